package com.jalsanix.sjyc.activity.feature

import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.databinding.ActivityQrcodeScanBinding
import com.king.camera.scan.CameraScan

/**
 * The QR scanner MainFragment opens for a result: the camera preview fills the screen and every
 * preview frame is decoded; the first QR text found is returned under CameraScan.SCAN_RESULT.
 */
@Suppress("DEPRECATION")
class QRCodeActivity : AppCompatActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {
    private val binding = ActivityQrcodeScanBinding()
    private var camera: Camera? = null
    private var surfaceHolder: SurfaceHolder? = null
    private val reader = QRCodeReader()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.root = layoutInflater.inflate(R.layout.activity_qrcode_scan, null) as FrameLayout
        setContentView(binding.root)
        val previewView = binding.root.findViewById<SurfaceView>(R.id.preview_view)
        previewView.holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The preview can only be shown once the surface exists.
        surfaceHolder = holder
        startCamera(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceHolder = null
        releaseCamera()
    }

    override fun onResume() {
        super.onResume()
        // Paused without losing the surface: the camera given back in onPause is taken again.
        val holder = surfaceHolder
        if (holder != null && camera == null) {
            startCamera(holder)
        }
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        // Frames are NV21: the first width * height bytes are the luminance plane ZXing reads.
        val size = camera.parameters.previewSize
        val source = PlanarYUVLuminanceSource(
            data, size.width, size.height, 0, 0, size.width, size.height, false
        )
        val text = try {
            reader.decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            // No QR code in this frame; the next one is tried.
            return
        } finally {
            reader.reset()
        }
        camera.setPreviewCallback(null)
        setResult(RESULT_OK, Intent().putExtra(CameraScan.SCAN_RESULT, text))
        finish()
    }

    override fun onPause() {
        super.onPause()
        releaseCamera()
    }

    private fun startCamera(holder: SurfaceHolder) {
        val opened = Camera.open()
        opened.setPreviewDisplay(holder)
        opened.setPreviewCallback(this)
        opened.startPreview()
        camera = opened
    }

    private fun releaseCamera() {
        camera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        camera = null
    }
}
