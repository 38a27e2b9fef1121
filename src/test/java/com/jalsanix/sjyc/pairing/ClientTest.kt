/*
 * Drives the camera viewer page, ClientActivity, against a camera list kept in KeyValueStore. It
 * also holds top-level helpers that the other pairing tests reuse. Each test opens the page
 * through openClient with one camera's JSON. It clicks views with click, which idles the main
 * looper afterwards so posted work lands before the assertions, and reads toasts and the stored
 * list back. statusSeen must be called after setup and before playing starts, because it records
 * only the callbacks that arrive after its spy is installed.
 */
package com.jalsanix.sjyc.pairing

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import com.alexvas.rtsp.widget.RtspSurfaceView
import com.google.gson.Gson
import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.activity.MainActivity
import com.jalsanix.sjyc.activity.feature.ClientActivity
import com.jalsanix.sjyc.activity.feature.ReasonActivity
import model.CamItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import testutil.waitUntil
import util.KeyValueStore
import java.lang.reflect.Proxy

/**
 * Robolectric's main looper is paused, so queued work runs only when idled; this runs everything
 * due now.
 */
internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

internal fun toast(): String? = ShadowToast.getTextOfLatestToast()

internal fun View.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

/**
 * Parses the JSON array stored under "cameraArr" back into CamItem objects in stored order, so
 * assertions see what the app persisted.
 */
internal fun cameras(): List<CamItem> =
    Gson().fromJson(KeyValueStore.getString("cameraArr"), Array<CamItem>::class.java).toList()

/** The names of the statuses the viewer's player reports from now on (still handed to the page). */
internal fun statusSeen(client: ClientActivity): List<String> {
    val seen = mutableListOf<String>()
    // Reads the activity's private statusListener by reflection, so the spy can forward every call
    // to it and the page still reacts as usual.
    val real = ClientActivity::class.java.getDeclaredField("statusListener")
        .apply { isAccessible = true }.get(client)
    // The dynamic proxy implements RtspStatusListener, records each method name in call order,
    // then invokes the same method on the real listener; args is null for methods without
    // parameters, hence the empty array.
    val spy = Proxy.newProxyInstance(client.javaClass.classLoader, arrayOf(RtspSurfaceView.RtspStatusListener::class.java)) { _, m, args ->
        seen += m.name
        m.invoke(real, *(args ?: emptyArray()))
    }
    // Swaps the spy onto the video view, so callbacks made before this line are not in the
    // returned list.
    client.findViewById<RtspSurfaceView>(R.id.video_view).setStatusListener(spy as RtspSurfaceView.RtspStatusListener)
    return seen
}

/**
 * setup() runs create, start and resume; the camera travels as JSON under "cameraJson", the extra
 * name every test here passes.
 */
internal fun openClient(json: String): ClientActivity = Robolectric.buildActivity(
    ClientActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), ClientActivity::class.java).putExtra("cameraJson", json)
).setup().get()

@RunWith(RobolectricTestRunner::class)
@Suppress("DEPRECATION")
class ClientTest {
    // setUp stores this camera second, after the header entry, so cameras()[1] is its stored copy.
    private val cam = CamItem("u1", "摄像头2", "127.0.0.1", "")

    @Before
    fun setUp() {
        // Runs before each test, so every test starts from the same two-entry list; after a delete
        // only the "header" entry should remain.
        KeyValueStore.putString("cameraArr", Gson().toJson(listOf(CamItem("header", "添加摄像头", "", ""), cam)))
    }

    private fun ClientActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun playAreaPlaysAndStopsAndZoomNeedsAPlayingStream() {
        val client = openClient(Gson().toJson(cam))
        val root = client.window.decorView
        assertEquals("摄像头2", client.text(R.id.text_info))
        // Before playing starts, this click only toasts and zooms nothing.
        root.click(R.id.image_left)
        assertEquals("摄像头未开启", toast())
        // Installed before the play click, so the first status, connecting, is caught.
        val seen = statusSeen(client)
        root.click(R.id.layout_bottom)
        assertEquals("已开启", client.text(R.id.text_status))
        assertEquals(View.GONE, root.findViewById<View>(R.id.text_title).visibility)
        // Nothing serves port 1935 here: connecting, then failed.
        waitUntil { "onRtspStatusFailed" in seen }
        // The list must hold exactly these two callbacks in this order; any connected or
        // disconnected call would make it differ.
        assertEquals(listOf("onRtspStatusConnecting", "onRtspStatusFailed"), seen)
        assertEquals("开启失败", toast())
        assertEquals(View.GONE, root.findViewById<View>(R.id.progress_bar).visibility)
        // Gives the video surface a 640 by 480 size; the zoom click after it resizes the top
        // layout, and the test expects a width of 960.
        shadowOf(root.findViewById<SurfaceView>(R.id.video_view)).fakeSurfaceHolder.emitSurfaceChanged(0, 640, 480)
        root.click(R.id.image_left)
        assertEquals(960, root.findViewById<View>(R.id.layout_top).layoutParams.width)
        // Zooming sets the action bar up again; the more item still opens its menu.
        idle()
        // Opens the more popup, which getLatestPopupMenu then returns so its first item can be
        // checked.
        client.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_more, 0)
        assertEquals(R.id.action_edit_title, ShadowPopupMenu.getLatestPopupMenu().menu.getItem(0).itemId)
        // A second click on the play area stops playing and shows the title again.
        root.click(R.id.layout_bottom)
        assertEquals("已关闭", client.text(R.id.text_status))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.text_title).visibility)
        // The rotate click requests landscape orientation.
        root.click(R.id.image_right)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, client.requestedOrientation)
    }

    @Test
    fun moreMenuRetitlesRefusingBlankAndDeletes() {
        val client = openClient(Gson().toJson(cam))
        idle()
        // Taps the toolbar's more item, then the chosen popup entry, then idles so any dialog or
        // toast appears.
        fun more(item: Int) {
            client.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_more, 0)
            ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(item, 0)
            idle()
        }
        fun retitle(title: String) {
            more(R.id.action_edit_title)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // Searches the dialog's view tree depth-first and returns the first EditText found, or
            // null.
            fun View.input(): EditText? = this as? EditText ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.input() }
            dialog.window!!.decorView.input()!!.setText(title)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
        }
        // A whitespace-only title is refused with a toast, and the stored title stays unchanged.
        retitle("  ")
        assertEquals("标题不能为空", toast())
        assertEquals("摄像头2", cameras()[1].title)
        // A valid title updates both the text on the page and the stored list entry.
        retitle("门口")
        assertEquals("门口", client.text(R.id.text_info))
        assertEquals("门口", cameras()[1].title)
        // Deleting removes the entry from the stored list, leaving only the header, and finishes
        // the page.
        more(R.id.action_delete)
        assertEquals(listOf("header"), cameras().map { it.uuid })
        assertTrue(client.isFinishing)
    }

    @Test
    fun reasonPageOpensAndClosesAndBackGoesHome() {
        val client = openClient(Gson().toJson(cam))
        // The bottom image starts ReasonActivity; its intent is taken from the shadow and used to
        // build that page.
        client.window.decorView.click(R.id.image_bottom)
        val reasonIntent = shadowOf(client).nextStartedActivity
        assertEquals(ReasonActivity::class.java.name, reasonIntent.component!!.className)
        val reason = Robolectric.buildActivity(ReasonActivity::class.java, reasonIntent).setup().get()
        // Clicking the toolbar's first child view finishes the reason page.
        reason.findViewById<ViewGroup>(R.id.toolbar).getChildAt(0).performClick()
        assertTrue(reason.isFinishing)
        // Back on the viewer starts MainActivity and finishes the viewer, instead of only closing
        // it.
        client.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(client).nextStartedActivity.component!!.className)
        assertTrue(client.isFinishing)
    }
}
