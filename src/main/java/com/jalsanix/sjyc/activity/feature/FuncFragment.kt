/*
 * Turns the device into a camera source: it shows a QR code with Base64-encoded JSON carrying the
 * device's Wi-Fi IP address, asks for camera and microphone permissions, and starts or stops a
 * camera stream drawn into a texture view. Tapping layoutItem1 runs requestCameraPermissions, then
 * the launcher, handlePermissionResults and onPermissionsGranted, which creates rtspCamera through
 * initRtsp if needed and calls toggleStream. rtspCamera is shared by the click handlers, the
 * lifecycle callbacks and the surface callbacks, and only initRtsp assigns it. The surface
 * listener starts the preview once the texture exists and stops recording, streaming and preview
 * when it is destroyed.
 */
package com.jalsanix.sjyc.activity.feature

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.databinding.FeatureFragmentFuncBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.pedro.library.view.AutoFitTextureView

import ads.AdManager
import camerautil.CameraException
import camerautil.DeviceUtils
import device.DeviceChecker
import exit.ExitHelper
import model.CamItem
import qrcode.QrCodeGenerator
import rtspclient.RtspClient
import rtspclient.RtspClientListener
import rtspevent.RtspEventListener
import rtspserver.RtspCameraBuilder
import screen.ScreenWakeHelper
import screen.StreamNotifier
import snackbar.SnackbarHelper

import java.nio.charset.StandardCharsets

class FuncFragment : Fragment(), RtspEventListener, RtspClientListener,
    TextureView.SurfaceTextureListener {
    /**
     * Inflated in onCreateView; every view access below assumes that has already run.
     */
    private lateinit var binding: FeatureFragmentFuncBinding
    /**
     * Exists only after initRtsp, which runs once permissions are held; onPause,
     * onPermissionsGranted and onSwitchCameraClick check isInitialized before using it.
     */
    private lateinit var rtspCamera: RtspCameraBuilder
    /**
     * JSON built by buildQrPayload; an empty string means the fragment had no context, and no QR
     * code is drawn.
     */
    private var qrContent: String = ""
    private var mediaUrl: String = ""
    private lateinit var surfaceView: AutoFitTextureView
    private val logTag = "FuncFragment"
    /**
     * Holds the orientation that the next toggleOrientation call will request, not the current
     * one.
     */
    private var landscape = true
    private val requiredPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )
    /**
     * Assigned in showPermissionExplanation, which requestCameraPermissions calls before every
     * launch, so it is set by the time handlePermissionResults dismisses it.
     */
    private lateinit var snackbar: SnackbarHelper
    // 权限请求回调
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        handlePermissionResults(permissions)
    }

    // 处理权限请求结果
    private fun handlePermissionResults(permissions: Map<String, Boolean>) {
        // An empty result map means the request was cancelled: nothing was granted or denied.
        val allGranted = permissions.values.all { it }
        // Dismissed on every result, including a cancelled request, so the explanation never stays
        // up after the system prompt closes.
        snackbar.dismiss()
        when {
            permissions.isEmpty() -> {}
            allGranted-> {
                onPermissionsGranted()
            }
            else -> {
                // 检查是否有权限被拒绝
                val deniedPermissions = permissions.filter { !it.value }

                // shouldShowRequestPermissionRationale returns true when a denied permission may
                // still be asked for again, and false once the user has chosen not to be asked
                // again, which leads to the settings dialog.
                if (deniedPermissions.keys.any {
                        shouldShowRequestPermissionRationale(it)
                    }) {
                    // 用户拒绝了权限，但未选择"不再询问"
                    showPermissionRationaleDialog()
                } else {
                    // 用户选择了"不再询问"
                    showPermanentDenialDialog()
                }
            }
        }
    }
    // 权限被拒绝时的友好提示
    private fun showPermissionRationaleDialog() {
        // With setCancelable(false), back or an outside tap cannot close the dialog, so one of the
        // two buttons must be pressed. The colours are set after show() because getButton returns
        // the buttons only once the dialog is shown.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle("权限被拒绝")
            .setMessage("您拒绝了部分权限，某些功能可能无法使用。是否重新请求？")
            .setPositiveButton("重新请求") { di, i -> onRetryPermissionClick(di, i) }
            .setNegativeButton("取消") { di, i -> onRetryDeniedClick(di, i) }
            .setCancelable(false)
            .show()
        // 设置按钮文字颜色
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.dialog_button_text)
        )
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.dialog_button_text)
        )
    }

    // 权限被永久拒绝时的提示
    private fun showPermanentDenialDialog() {
        // Same layout as the rationale dialog, but the positive button opens system settings,
        // since asking again would no longer show a prompt.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle("权限被永久拒绝")
            .setMessage("您已永久拒绝权限，请前往设置手动开启相机和录音权限。")
            .setPositiveButton("去设置") { di, i -> onOpenSettingsClick(di, i) }
            .setNegativeButton("取消") { di, i -> onSettingsCancelClick(di, i) }
            .setCancelable(false)
            .show()
        // 设置按钮文字颜色
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.dialog_button_text)
        )
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.dialog_button_text)
        )
    }
    // 重新请求权限的方法
    private fun requestCameraPermissions() {
        // The explanation is shown first, and this also creates the snackbar that the result
        // handler dismisses.
        showPermissionExplanation()
        permissionLauncher.launch(requiredPermissions)
    }

    fun onRetryDeniedClick(di: DialogInterface, i: Int) {
        Toast.makeText(requireContext(), "未获取到权限功能不可用", Toast.LENGTH_SHORT)
            .show()
    }

    fun onRetryPermissionClick(di: DialogInterface, i: Int) {
        requestCameraPermissions()
    }

    fun onSettingsCancelClick(di: DialogInterface, i: Int) {
        Toast.makeText(requireContext(), "未获取到权限功能不可用", Toast.LENGTH_SHORT)
            .show()
    }

    fun onOpenSettingsClick(di: DialogInterface, i: Int) {
        // Opens this app's details page in system settings. Nothing here watches for the return,
        // so streaming starts only after the next tap on layoutItem1, when the grant comes back
        // without a prompt.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", requireContext().packageName, null)
        }
        startActivity(intent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FeatureFragmentFuncBinding.inflate(layoutInflater)
        // Built before encoding; buildQrPayload returns an empty string only when context is null.
        qrContent = buildQrPayload()
        if (qrContent!=""){
            // The JSON is turned into UTF-8 bytes and Base64-encoded. Base64.DEFAULT breaks long
            // output into lines, and that text is passed to the QR generator as is.
            val encodedPayload = Base64.encodeToString(
                qrContent.toByteArray(StandardCharsets.UTF_8),
                Base64.DEFAULT
            )
            renderQrCode(encodedPayload)
        }else{
            ExitHelper.showMessage(context, "二维码生成错误")
        }
        // The camera is created here only when both permissions are already granted. Otherwise
        // onPermissionsGranted or onSwitchCameraClick creates it later.
        if (hasAllPermissions()) {
            initRtsp()
        }

        binding.layoutItem1.setOnClickListener { onStreamToggleClick(it) }
        binding.layoutItem2.setOnClickListener { onSwitchCameraClick(it) }
        binding.layoutItem3.setOnClickListener { onRotateClick(it) }
        return binding.root
    }
    fun adjustPreviewSize(){
        val previewWidth: Int
        val previewHeight: Int
        // In landscape the ratio is width:height as streamed; in portrait it is swapped. For a
        // 1280x960 stream this gives 960:1280 in portrait and 1280:960 in landscape.
        val swapDimensions = DeviceUtils.isPortrait(context)
        if (swapDimensions) {
            previewWidth = rtspCamera.getStreamHeight()
            previewHeight = rtspCamera.getStreamWidth()
        } else {
            previewWidth = rtspCamera.getStreamWidth()
            previewHeight = rtspCamera.getStreamHeight()
        }
        // setAspectRatio receives the swapped or unswapped pair, so the view keeps the stream's
        // proportions in either orientation.
        surfaceView.setAspectRatio(previewWidth, previewHeight)
    }
    @SuppressLint("ClickableViewAccessibility")
    private fun initRtsp(){
        Log.d(logTag,"initRtsp:")
        binding.imageItem1.visibility = View.GONE
        surfaceView = binding.textureView
        // The builder draws into the texture view and reports events to this fragment through
        // RtspEventListener.
        rtspCamera = RtspCameraBuilder(
            surfaceView,
            this,
            1935
        )
        rtspCamera.getRtspServer().setClientListener(this)
        // The listener is attached only after rtspCamera is assigned, because each surface
        // callback reads it.
        surfaceView.surfaceTextureListener = this
    }


    override fun onPause() {
        super.onPause()
        // The camera may never have been created if permissions were not granted, so the guard
        // keeps onPause from touching an unassigned lateinit.
        if (::rtspCamera.isInitialized) {
            if (rtspCamera.isRecording()) {
                rtspCamera.stopRecord()
            }
            if (rtspCamera.isStreaming()) {
                rtspCamera.stopStream()
            }
            // The camera is released only after recording and streaming have stopped, and the icon
            // is reset to match the stopped stream.
            rtspCamera.releaseCamera()
            binding.imageItem2.setImageResource(R.mipmap.ic_stream_off)
        }
    }

    fun onStreamToggleClick(view: View) {
        requestCameraPermissions()
    }
    private fun onPermissionsGranted() {
        // Permissions granted in the settings screen reach here without the camera set up.
        if (!::rtspCamera.isInitialized) {
            initRtsp()
        }
        toggleStream()
    }
    @SuppressLint("WakelockTimeout")
    private fun toggleStream() {
        // A running stream is stopped and the placeholder image returns; otherwise a new stream is
        // prepared and started.
        if (rtspCamera.isStreaming()) {
            showInterstitialAd()
            binding.imageItem2.setImageResource(R.mipmap.ic_stream_off)
            rtspCamera.stopStream()
            // The screen wake lock stays held while a recording is still running, even though the
            // stream has stopped.
            if (!rtspCamera.isRecording()) activity?.let { ScreenWakeHelper.release(it) }
            ExitHelper.showMessage(context, "设备端已关闭")
            binding.imageItem1.visibility = View.VISIBLE
            binding.textureView.visibility=View.INVISIBLE
        } else {
            // When recording is already running, the || operator skips prepareStream, so the
            // encoders are not prepared a second time.
            if (rtspCamera.isRecording() || prepareStream()) {
                binding.imageItem1.visibility = View.INVISIBLE
                binding.textureView.visibility=View.VISIBLE
                binding.imageItem2.setImageResource(R.mipmap.ic_stream_on)
                rtspCamera.startStream()
                activity?.let { ScreenWakeHelper.acquire(it) }
                ExitHelper.showMessage(context, "设备端已开启")
            } else {
                Toast.makeText(
                    context,
                    "Error preparing stream, This device cant do it",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
    fun prepareStream(): Boolean {
        // && short-circuits: if prepareAudio returns false, prepareVideo is never called and
        // prepared is false.
        val prepared = rtspCamera.prepareAudio() && rtspCamera.prepareVideo(
                1280, 960, 30,
                1280 * 960, 90
        )
        // The aspect ratio is updated even when preparation fails, so it follows whatever stream
        // size the builder reports afterwards.
        adjustPreviewSize()
        return prepared
    }
    override fun onConnected() {
        Toast.makeText(context, "连接成功", Toast.LENGTH_SHORT).show()
    }

    override fun onDisconnected(client: RtspClient) {
        Toast.makeText(context, "连接断开", Toast.LENGTH_SHORT).show()
    }

    override fun onClientClosed(client: RtspClient) {
    }

    override fun onStreamStarted() {
    }

    override fun onError(reason: String) {
    }

    override fun onBitrateChanged(bitrate: Long) {
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // The isOnPreview check stops a second startPreview call if the surface becomes available
        // again while a preview is still running.
        if (!rtspCamera.isOnPreview()) {
            rtspCamera.startPreview()
            adjustPreviewSize()
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Teardown runs from recording to stream to preview, and each step runs only if that
        // activity is active, so a partly started camera still shuts down.
        if (rtspCamera.isRecording()) {
            rtspCamera.stopRecord()
            context?.let { StreamNotifier.notifyStopped(it, mediaUrl) }
        }
        if (rtspCamera.isStreaming()) {
            rtspCamera.stopStream()
        }
        if (rtspCamera.isOnPreview()) {
            rtspCamera.stopPreview()
        }
        activity?.let { ScreenWakeHelper.release(it) }
        // Returning true tells TextureView that it should release the SurfaceTexture itself, and
        // no more frames are drawn into it.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}


    /**
     * Returns true only when CAMERA and RECORD_AUDIO are both granted; the denied ones are
     * collected only to test whether any exist.
     */
    private fun hasAllPermissions(): Boolean {
        val notGranted = mutableListOf<String>()

        for (permission in requiredPermissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) !=
                PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permission)
            }
        }

        return notGranted.isEmpty()
    }

    private fun renderQrCode(content: String) {
        val qrCodeBitmap = QrCodeGenerator.createBitmap(content, 200)
        // The bitmap is built on the calling thread, and the ImageView is set later in a message
        // posted to the main looper, after onCreateView has returned.
        Handler(Looper.getMainLooper()).post {
            showQrBitmap(qrCodeBitmap)
        }
    }
    private fun showQrBitmap(bitmap: Bitmap?){
        binding.imageBackground.setImageBitmap(bitmap)
    }

    private fun buildQrPayload(): String {
        val gson = Gson()
        // With no attached context there is no IP address to read, so an empty payload is returned
        // and onCreateView shows the error message.
        val context = context ?: return ""
        return gson.toJson(
            CamItem(
                "",
                 "",
                DeviceChecker(context).getWifiIpAddress().orEmpty(),"")
                )
    }

    // 显示权限请求解释
    private fun showPermissionExplanation() {
        snackbar = SnackbarHelper(requireContext(), binding.root)
        snackbar.show("权限使用说明", "申请相机权限和录音权限，用于拍摄画面和录制声音进行远程传输")
    }
    // 显示广告
    private fun showInterstitialAd() {
        AdManager.showAd(activity as AppCompatActivity, "detailOpenInsert")
    }
    @SuppressLint("SourceLockedOrientationActivity")
    private fun toggleOrientation() {
        // landscape starts as true, so the first tap requests landscape and sets the flag to
        // false, and the second tap requests portrait. Each change of activity orientation then
        // leads to adjustPreviewSize through the surface callbacks or the next prepareStream.
        requireActivity().requestedOrientation = if (landscape) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        landscape = !landscape
    }
    /**
     * Switches between cameras; a CameraException is reported to the user
     * through a toast instead of being thrown.
     */
    fun onSwitchCameraClick(view: View){
        // Without both permissions the camera is neither created nor switched; a toast is shown
        // instead.
        if (hasAllPermissions()){
            if (!::rtspCamera.isInitialized) initRtsp()
            try{
                rtspCamera.switchCamera()
            }catch (e:CameraException){
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            }
        }else{
            Toast.makeText(context, "未开启权限", Toast.LENGTH_SHORT).show()
        }
    }
    fun onRotateClick(view:View){
        toggleOrientation()
    }
}
