/*
 * Runs the launch path end to end and in order, since each step needs the state the one before it
 * leaves. The policy dialog must exist before agree is clicked, and the splash must start
 * MainActivity before that intent can be built. The finally block stops the server even when a
 * step fails.
 */
package com.jalsanix.sjyc

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import backend.BackendServer
import com.jalsanix.sjyc.activity.MainActivity
import com.jalsanix.sjyc.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testutil.waitUntil
import java.io.File

/**
 * The app's start (README): the backend stand-in, then MainApplication and SplashActivity as the
 * launcher starts them; agrees to the policy, lets the splash run on to MainActivity and saves a
 * PNG of each screen it reaches under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        BackendServer.start()
        try {
            run()
        } finally {
            BackendServer.stop()
        }
    }

    private fun run() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Read right after setup, so this is the dialog the splash showed while it was being
        // created.
        val dialog = ShadowDialog.getLatestDialog()
        save(splash.window.decorView, "1-splash")
        save(dialog.window!!.decorView, "2-policy-dialog")
        dialog.findViewById<View>(R.id.btn_agree).performClick()
        val app = shadowOf(splash.application)
        var next: Intent? = null
        // next is held once found, because nextStartedActivity removes each intent it returns.
        waitUntil(20_000) { next = next ?: app.nextStartedActivity; next?.component?.className == MainActivity::class.java.name }
        save(splash.window.decorView, "3-splash-countdown")
        // Building from the captured intent gives MainActivity whatever extras the splash sent.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitUntil { main.mainBinding.pager.childCount > 0 }
        assertEquals(0, main.mainBinding.pager.currentItem)
        save(main.window.decorView, "4-main-home")
    }

    private fun save(view: View, name: String) {
        // Draining the main looper first lets pending layout and posted work finish before
        // drawing.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // coerceAtLeast(1) keeps createBitmap from throwing when a view measures zero.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.path}")
    }
}
