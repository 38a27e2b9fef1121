/*
 * Tests the device tab of MainActivity, which runs a server on port 1935 from the phone's camera,
 * along with its buttons, its permission flow and a viewer connecting to it. deviceTab opens the
 * activity on that tab and must run first in each test, because it sets the controller that
 * tearDown pauses and destroys. Permissions are granted with grant or refused through deny, which
 * answers the activity's pending request the way the system does. Native graphics mode gives real
 * bitmap pixels, so the tab's QR code can be decoded.
 */
package com.jalsanix.sjyc.pairing

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.activity.MainActivity
import model.CamItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import testutil.waitUntil
import java.net.ConnectException
import java.net.InetAddress
import java.net.Socket
import java.time.Duration

/** The device tab (MainActivity page 1, FuncFragment) and a viewer pairing with it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Suppress("DEPRECATION")
class DeviceTabTest {
    /**
     * lateinit: deviceTab assigns it, and tearDown relies on that having happened.
     */
    private lateinit var main: ActivityController<MainActivity>
    private val app get() = RuntimeEnvironment.getApplication()

    // Pausing the tab stops the server on 1935.
    @After
    fun tearDown() {
        main.pause().stop().destroy()
    }

    /**
     * Grants both permissions the tab asks for; without them, the tab's buttons go down the
     * permission path tested below.
     */
    private fun grant() = shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO)

    private fun deviceTab(): View {
        // setup() runs create, start and resume and makes the activity visible.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = main.get()
        // Checking the first tab's button switches to page 1, whose fragment carries the tag "f1".
        home.mainBinding.tabGroup.check(home.mainBinding.firstTab.id)
        // Waits until that fragment is resumed, then idles so its posted work runs before its view
        // is returned.
        waitUntil { home.supportFragmentManager.findFragmentByTag("f1")?.isResumed == true }
        idle()
        return home.supportFragmentManager.findFragmentByTag("f1")!!.requireView()
    }

    @Test
    fun streamItemStartsAndStopsTheServerKeepingTheScreenOn() {
        grant()
        val tab = deviceTab()
        // The start button should toast, take a wake lock and open port 1935.
        tab.click(R.id.image_button_3)
        assertEquals("设备端已开启", toast())
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        // Opening and closing a plain socket shows that something accepts connections on port
        // 1935.
        Socket("127.0.0.1", 1935).close()
        // In portrait the 1280x960 stream's preview stands upright.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        tab.findViewById<View>(R.id.texture_view).run { assertTrue("${width}x$height", height > width) }
        // Turning the phone (as the rotate item asks) keeps the activity, so the stream goes on.
        tab.click(R.id.image_right)
        // Switching qualifiers to landscape and calling configurationChange delivers the new
        // configuration; the second socket shows the server still listens afterwards.
        RuntimeEnvironment.setQualifiers("+land")
        main.configurationChange()
        Socket("127.0.0.1", 1935).close()
        tab.click(R.id.image_button_3)
        assertEquals("设备端已关闭", toast())
        // Stopping releases the wake lock and closes the port, so a new connection is refused.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
        assertThrows(ConnectException::class.java) { Socket("127.0.0.1", 1935) }
    }

    @Test
    fun switchTellsASingleCameraAndRotateFlipsOrientation() {
        grant()
        val tab = deviceTab()
        // With no camera info registered, the switch button toasts; after two entries are added,
        // the same click adds no toast, as the unchanged count shows.
        tab.click(R.id.image_left)
        assertEquals("Only one camera available", toast())
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo())
        val toasts = ShadowToast.shownToastCount()
        tab.click(R.id.image_left)
        assertEquals(toasts, ShadowToast.shownToastCount())
        // Each rotate click flips the requested orientation, from portrait to landscape and then
        // back.
        tab.click(R.id.image_right)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.get().requestedOrientation)
        tab.click(R.id.image_right)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.get().requestedOrientation)
    }

    private fun deny(rationale: Boolean): AlertDialog {
        // The activity's last permission request; both permissions must be asked in one request,
        // CAMERA first.
        val asked = shadowOf(main.get()).lastRequestedPermission
        assertEquals(listOf(CAMERA, RECORD_AUDIO), asked.requestedPermissions.toList())
        asked.requestedPermissions.forEach {
            // Sets what shouldShowRequestPermissionRationale returns. The test below shows that
            // true leads to a retry dialog and false to a dialog that opens settings.
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, rationale)
        }
        // As the system answers a permission request.
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(2) { PackageManager.PERMISSION_DENIED })
        // Delivers the answer through the activity-result path, using the
        // "@android:requestPermissions:" who and the framework's extra names, with a denial for
        // each of the two permissions.
        shadowOf(main.get()).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer)
        idle()
        // Returns the dialog that the denial opened.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun permissionAskShowsTheExplanationAndDenialsTheirDialogs() {
        val tab = deviceTab()
        // Without permissions, the switch button only toasts.
        tab.click(R.id.image_left)
        assertEquals("未开启权限", toast())
        // Start first shows the explanation snackbar and issues the permission request.
        tab.click(R.id.image_button_3)
        assertEquals("权限使用说明", tab.findViewById<TextView>(R.id.snacker_title).text)
        // A cancelled request (an empty answer) starts nothing.
        val toasts = ShadowToast.shownToastCount()
        val asked = shadowOf(main.get()).lastRequestedPermission
        shadowOf(main.get()).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_CANCELED, null)
        idle()
        // The toast count is unchanged, so the cancelled answer started nothing.
        assertEquals(toasts, ShadowToast.shownToastCount())
        tab.click(R.id.image_button_3)
        // A denial with rationale removes the explanation snackbar and shows a dialog whose
        // positive button asks again.
        val retry = deny(rationale = true)
        assertNull(tab.findViewById(R.id.snacker_title))
        assertEquals("重新请求", retry.getButton(AlertDialog.BUTTON_POSITIVE).text)
        // Retrying makes a fresh request, which deny answers again, this time without rationale.
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val settings = deny(rationale = false)
        // This dialog's positive button opens the app details settings screen.
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main.get()).nextStartedActivity.action)
        // Granted there, back in the app: switch and start set the camera up first.
        main.pause().stop()
        // The grant happens between stop and restart, as when the user comes back from settings;
        // after resume, both buttons behave as they do with permissions given.
        grant()
        main.restart().start().resume()
        tab.click(R.id.image_left)
        assertEquals("Only one camera available", toast())
        tab.click(R.id.image_button_3)
        assertEquals("设备端已开启", toast())
    }

    @Test
    fun viewerOfTheQrCodeConnectsToTheDeviceOverLoopback() {
        val wifi = ShadowWifiInfo.newInstance()
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"))
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(wifi)
        grant()
        val tab = deviceTab()
        // Reads the QR code straight from the image view's bitmap.
        val qr = (tab.findViewById<ImageView>(R.id.image_view).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height)
        qr.getPixels(pixels, 0, qr.width, 0, 0, qr.width, qr.height)
        // ZXing decodes the ARGB pixels to text, which is Base64 of a CamItem JSON.
        val code = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        val json = String(Base64.decode(code, Base64.DEFAULT))
        assertEquals("127.0.0.1", Gson().fromJson(json, CamItem::class.java).address)

        // The server must run before the viewer starts playing.
        tab.click(R.id.image_button_3)
        // The decoded JSON is passed as is, so the viewer connects with the device's own camera
        // data.
        val client = openClient(json)
        val seen = statusSeen(client)
        client.window.decorView.click(R.id.layout_bottom)
        waitUntil { "onRtspStatusConnected" in seen }
        // showedToast searches the whole toast history, not only the latest toast.
        assertTrue(ShadowToast.showedToast("连接成功"))
        // The device side stops: the viewer is told the server went away.
        tab.click(R.id.image_button_3)
        waitUntil { "onRtspStatusDisconnected" in seen }
        // Exactly these three callbacks, in order: no failure before the connection and none after
        // the disconnect.
        assertEquals(listOf("onRtspStatusConnecting", "onRtspStatusConnected", "onRtspStatusDisconnected"), seen)
    }
}
