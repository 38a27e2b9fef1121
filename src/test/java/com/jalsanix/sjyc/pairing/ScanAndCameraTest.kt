/*
 * Covers adding a camera, from the home list's header row through the QR scanner to the camera
 * page, then saving, renaming and opening the viewer from that page. The scanner test drives
 * QRCodeActivity by hand. It fires the surface callbacks, takes the private camera by reflection
 * and pushes NV21 preview frames through the shadow's preview callback. It then hands the
 * scanner's result back to MainActivity. The camera-page tests seed the stored list with the
 * header entry and open CameraActivity through cameraPage.
 */
package com.jalsanix.sjyc.pairing

import android.Manifest.permission.CAMERA
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.util.Base64
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.activity.MainActivity
import com.jalsanix.sjyc.activity.feature.CameraActivity
import com.jalsanix.sjyc.activity.feature.ClientActivity
import com.jalsanix.sjyc.activity.feature.QRCodeActivity
import com.king.camera.scan.CameraScan
import model.CamItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import qrcode.QrCodeGenerator
import util.KeyValueStore

/** Adding a camera: the home list's header, the scanner, and the camera page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanAndCameraTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val gson = Gson()
    /**
     * The fixed first entry of the stored list; each test that seeds the list puts it at index 0,
     * so an added camera lands at index 1.
     */
    private val header = CamItem("header", "添加摄像头", "", "")

    // A 640x480 NV21 preview frame (ShadowCamera's preview size) showing the QR at its middle.
    private fun frame(qr: Bitmap) = ByteArray(640 * 480 * 3 / 2) { -1 }.also {
        // The buffer holds 640*480 luma bytes plus half as many chroma bytes, 460800 in all, each
        // set to -1 (0xFF), so the background is white. Each QR pixel's low byte goes into the
        // luma plane at row y+40, column x+120. For a 400 by 400 code, those offsets centre it:
        // (640-400)/2 = 120 and (480-400)/2 = 40.
        for (y in 0 until qr.height) for (x in 0 until qr.width)
            it[(y + 40) * 640 + x + 120] = (qr.getPixel(x, y) and 0xff).toByte()
    }

    @Test
    fun headerItemScansTheQrCodeAndOpensTheCameraPage() {
        shadowOf(app).grantPermissions(CAMERA)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val list = main.supportFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<RecyclerView>(R.id.recycler_list)
        // Clicking W on the header row starts the scanner for a result; its intent is kept so the
        // result can be returned against it.
        list.getChildAt(0).click(R.id.W)
        val scan = shadowOf(main).nextStartedActivityForResult.intent
        val scanner = Robolectric.buildActivity(QRCodeActivity::class.java, scan).setup().get()
        val holder = shadowOf(scanner.findViewById<SurfaceView>(R.id.preview_view)).fakeSurfaceHolder
        // Calls each registered surface callback by hand before the scanner's camera field is read
        // below.
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        val camera = QRCodeActivity::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(scanner) as Camera
        // An all-white frame holds no code, so the scanner keeps running.
        shadowOf(camera).invokePreviewCallback(ByteArray(640 * 480 * 3 / 2) { -1 })
        assertFalse(scanner.isFinishing)
        val json = gson.toJson(CamItem("", "", "127.0.0.1", ""))
        // The QR text is Base64 of a CamItem JSON, the form the app turns into a camera page.
        val code = Base64.encodeToString(json.toByteArray(), Base64.DEFAULT)
        shadowOf(camera).invokePreviewCallback(frame(QrCodeGenerator.createBitmap(code, 400)!!))
        assertTrue(scanner.isFinishing)
        // The scanner's result code and intent are handed to MainActivity as if the scanner had
        // returned them.
        shadowOf(main).receiveResult(scan, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        idle()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(CameraActivity::class.java.name, page.component!!.className)
        // The camera page receives the decoded JSON unchanged.
        assertEquals(json, page.getStringExtra("cameraJson"))

        // An ordinary QR code (not Base64) opens nothing.
        shadowOf(main).clearNextStartedActivities()
        list.getChildAt(0).click(R.id.W)
        val again = shadowOf(main).nextStartedActivity
        // A result that is not Base64 of a CamItem is ignored, and no page opens.
        shadowOf(main).receiveResult(again, android.app.Activity.RESULT_OK, Intent().putExtra(CameraScan.SCAN_RESULT, "https://example.com"))
        idle()
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /**
     * Opens CameraActivity with the camera JSON and a state extra; the tests below use 1, where v
     * is shown, and 2, where v is gone.
     */
    private fun cameraPage(cam: CamItem, state: Int) = Robolectric.buildActivity(
        CameraActivity::class.java,
        Intent(app, CameraActivity::class.java).putExtra("cameraJson", gson.toJson(cam)).putExtra("state", state)
    ).setup().get()

    @Test
    fun saveAndConnectAppendsTheNextNumberedCameraAndOpensTheViewer() {
        // Only the header is stored, so the saved camera becomes entry 1 and its expected title
        // ends in 2.
        KeyValueStore.putString("cameraArr", gson.toJson(listOf(header)))
        val page = cameraPage(CamItem("", "", "127.0.0.1", ""), 1)
        // Clicking v saves the camera and opens the viewer in one step.
        page.window.decorView.click(R.id.v)
        val saved = cameras()[1]
        assertEquals("摄像头2", saved.title)
        assertEquals("127.0.0.1", saved.address)
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(ClientActivity::class.java.name, opened.component!!.className)
        val sent = gson.fromJson(opened.getStringExtra("cameraJson"), CamItem::class.java)
        // The viewer gets the saved entry's uuid and title, so the uuid is filled in on save and
        // not left empty as passed in.
        assertEquals(listOf(saved.uuid, saved.title), listOf(sent.uuid, sent.title))
    }

    @Test
    fun editTitleFromTheListRenamesItAndRefusesAnEmptyName() {
        val cam = CamItem("u1", "摄像头2", "127.0.0.1", "")
        KeyValueStore.putString("cameraArr", gson.toJson(listOf(header, cam)))
        val page = cameraPage(cam, 2)
        val root = page.window.decorView
        assertEquals(View.GONE, root.findViewById<View>(R.id.v).visibility)
        // Clicking G1 on the page opens a dialog fragment tagged "dialog_tag"; the name goes into
        // its h0 field, and the dialog's own G1 confirms.
        fun rename(name: String) {
            root.click(R.id.G1)
            val dialog = page.supportFragmentManager.findFragmentByTag("dialog_tag")!!.requireView()
            dialog.findViewById<EditText>(R.id.h0).setText(name)
            dialog.click(R.id.G1)
        }
        rename("客厅")
        assertEquals("客厅", root.findViewById<TextView>(R.id.n1).text.toString())
        assertEquals("客厅", cameras()[1].title)
        // An empty name is refused with a toast, and the stored title keeps its last valid value.
        rename("")
        assertEquals("标题不能为空", toast())
        assertEquals("客厅", cameras()[1].title)
        // Clicking J1 opens the viewer.
        root.click(R.id.J1)
        assertEquals(ClientActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
