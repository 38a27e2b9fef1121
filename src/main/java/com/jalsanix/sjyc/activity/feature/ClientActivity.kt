/*
 * Shows the live RTSP stream of one camera and lets the user start or stop it, zoom, rotate the
 * screen, rename the camera or delete it. The camera record arrives as JSON in the launching
 * intent and sets the title, rtspUrl and cameraUuid. Bottom-bar clicks switch between
 * startPlayback and showStoppedState, chosen by the view's isStarted(). Surface size changes fill
 * videoWidth/videoHeight, which fitVideoToScreen and toggleZoom use to size layoutTop. Renaming
 * and deleting both read the whole "cameraArr" JSON list from KeyValueStore, change the entries
 * whose uuid matches, and write the full list back.
 */
package com.jalsanix.sjyc.activity.feature

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.SurfaceHolder
import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import ads.AdManager
import com.alexvas.rtsp.widget.RtspSurfaceView
import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.activity.MainActivity
import com.jalsanix.sjyc.databinding.FeatureActivityClientBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import model.CamItem
import util.KeyValueStore

class ClientActivity : AppCompatActivity() {
    private lateinit var binding: FeatureActivityClientBinding

    /**
     * Tracks only the orientation this activity last requested in toggleOrientation, not the
     * device's real orientation; since it starts false, the first tap requests landscape.
     */
    private var isLandscape = false // 是否为横屏
    /**
     * Set only by toggleZoom; a later fitVideoToScreen call from elsewhere resizes layoutTop
     * without clearing it.
     */
    private var isZoomed = false // 是否放大了
    /**
     * Last surface size reported by surfaceChanged; both stay 0 until then, and fitVideoToScreen
     * and toggleZoom read 0 as "no size yet".
     */
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Used only when zooming in: a 1080x607 surface makes layoutTop 1620x910.
     */
    private val scaleFactor = 1.5f  // 缩放倍数
    private var tag = "ClientActivity" // 日志
    private lateinit var gson: Gson
    /**
     * Both stay empty strings when the intent carries no cameraJson extra.
     */
    private var cameraUuid = ""
    private var rtspUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // 创建视图绑定对象并设置内容视图为根视图
        binding = FeatureActivityClientBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // 获取 SpannableString 对象
        val spannableString = SpannableString("查看原因")

        // 创建 UnderlineSpan 对象
        val underlineSpan = UnderlineSpan()

        // 设置下划线
        spannableString.setSpan(underlineSpan, 0, spannableString.length, 0)

        // 设置文本
        binding.textSubtitle.text = spannableString

        // 创建Gson对象
        gson = Gson()

        // 传递数据 拿IP ,标题的参数
        val cameraJson = intent.getStringExtra("cameraJson")

        // Without the extra, the title text is left as laid out and the stream URL stays empty.
        if (cameraJson != null) {
            val camItem = gson.fromJson(cameraJson, CamItem::class.java)
            binding.textInfo.text = camItem.title
            rtspUrl = "rtsp://${camItem.address}:1935"
            cameraUuid = camItem.uuid
        }

        // 当状态改变时设置监听器
        binding.videoView.setStatusListener(statusListener)

        // 播放直播
        binding.layoutBottom.setOnClickListener {
            onPlayButtonClick(it)
        }

        // 缩放
        binding.imageLeft.setOnClickListener {
            onZoomClick(it)
        }

        // 横竖屏切换
        binding.imageRight.setOnClickListener {
            toggleOrientation(it)
        }

        // 初始化 ActionBar
        setupActionBar()


        // 设置工具栏菜单
        binding.toolbar.inflateMenu(R.menu.menu_client)
        // Registered after setupActionBar has run; both this listener and onOptionsItemSelected
        // send action_more to showMoreMenu.
        binding.toolbar.setOnMenuItemClickListener {
            onToolbarMenuItemClick(it)
        }

        binding.toolbar.setNavigationOnClickListener {
            onNavigateUpClick(it)
        }

        // 为视频容器添加状态像素发生改变监听器
        binding.videoView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                // The size is the surface's as given by the holder; each change refits layoutTop
                // right away.
                videoWidth = width
                videoHeight = height
                fitVideoToScreen()
                Log.d(tag, "RTSP 流尺寸: ${videoWidth}x${videoHeight}")
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Playback is stopped whenever the surface is destroyed.
                binding.videoView.stop()
            }
        })

        // 查看原因
        binding.imageBottom.setOnClickListener {
            onReasonClick(it)
        }

        // 监控详情页插屏
        showDetailAd()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_client, menu)
        // Returning true lets the inflated menu_client items be shown.
        return true
    }

    // 设置状态栏按钮
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Goes through this activity's onBackPressed, so MainActivity is started again as
                // well.
                onBackPressed() // 当返回按钮被点击时调用 onBackPressed()
                true
            }

            // Reached once setupActionBar has run again (after zooming) and the action bar handles
            // the toolbar's items.
            R.id.action_more -> {
                showMoreMenu()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    // 返回时重新打开 MainActivity 并关闭当前页面
    override fun onBackPressed() {
        super.onBackPressed()

        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP brings an existing MainActivity to the front and removes the activities above
        // it; finish then ends this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    // 使用实时RTSP连接
    private fun startPlayback() {
        // Empty user name and password are passed; connection progress comes back later through
        // statusListener.
        binding.videoView.init(Uri.parse(rtspUrl), "", "", "rtsp-client-android")

        binding.videoView.start(true, false)


        // The started look is applied at once, before any connection is confirmed.
        binding.layoutBottom.setBackgroundResource(R.drawable.bg_play_on)
        binding.textStatus.text = "已开启"
        binding.imageBottom.visibility = View.GONE
        binding.imageTop.visibility = View.GONE
        binding.textTitle.visibility = View.GONE
        binding.textSubtitle.visibility = View.GONE
    }

    private fun showStoppedState() {
        // Reverses startPlayback: it stops the stream and shows the status texts and images again.
        binding.videoView.stop()
        binding.layoutBottom.setBackgroundResource(R.drawable.bg_play_off)
        binding.textStatus.text = "已关闭"
        binding.imageBottom.visibility = View.VISIBLE
        binding.imageTop.visibility = View.VISIBLE
        binding.textTitle.visibility = View.VISIBLE
        binding.textSubtitle.visibility = View.VISIBLE
    }

    private fun applyPortraitLayout() {
        val params = binding.layoutTop.layoutParams
        params.width = resources.displayMetrics.widthPixels
        // Height is 1.2 times the screen width, so a 1080 px wide screen gives 1080x1296.
        params.height = (params.width * 1.2).toInt()
        binding.layoutTop.layoutParams = params
        binding.layoutTop.requestLayout()
    }

    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar) // 使用 setSupportActionBar(binding.toolbar) 关联到自定义的 Toolbar
        supportActionBar?.setDisplayShowTitleEnabled(false) // 隐藏标题

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
    }

    private fun onPlayButtonClick(view: View) {
        showDetailAd()
        // When isStarted() returns true, the container goes back to the portrait size before the stopped
        // state is shown. Otherwise playback starts.
        if (binding.videoView.isStarted()) {
            applyPortraitLayout()
            showStoppedState()
        } else {
            startPlayback()
        }
    }

    private fun fitVideoToScreen() {
        // Leaves layoutTop untouched until a surface size has been reported.
        if (videoWidth == 0 || videoHeight == 0) return

        val params = binding.layoutTop.layoutParams
        val containerWidth = resources.displayMetrics.widthPixels
        val containerHeight = resources.displayMetrics.heightPixels

        val videoRatio = videoWidth.toFloat() / videoHeight
        val containerRatio = containerWidth.toFloat() / containerHeight

        // Fits the stream inside the screen while keeping its ratio: a 1920x1080 surface (1.78) on
        // a 1080x2340 screen (0.46) takes the first branch and becomes 1080x607; a 1080x1920
        // surface on a 1080x1920 screen has equal ratios and takes the else branch, giving
        // 1080x1920.
        if (videoRatio > containerRatio) {
            params.width = containerWidth
            params.height = (containerWidth / videoRatio).toInt()
        } else {
            params.height = containerHeight
            params.width = (containerHeight * videoRatio).toInt()
        }

        binding.layoutTop.layoutParams = params
        binding.layoutTop.requestLayout()
    }


    private fun onZoomClick(view: View) {
        // Zoom is only offered when isStarted() returns true. Otherwise the user gets a toast instead.
        if (binding.videoView.isStarted()) {
            toggleZoom() // 缩放
        } else {
            Toast.makeText(this, "摄像头未开启", Toast.LENGTH_SHORT).show()
        }
    }

    private fun toggleZoom() {
        // A started stream can still have no surface size yet, so this second check is needed
        // before scaling.
        if (videoWidth == 0 || videoHeight == 0) {
            Toast.makeText(this, "未开启无法缩放", Toast.LENGTH_SHORT).show()
            return
        }

        val params = binding.layoutTop.layoutParams

        if (isZoomed) {
            // Zooming out refits to the screen instead of going back to the portrait layout.
            fitVideoToScreen()
            isZoomed = false
        } else {
            // The zoomed size comes from the stored surface size, not from layoutTop's current
            // size.
            params.width = (videoWidth * scaleFactor).toInt()
            params.height = (videoHeight * scaleFactor).toInt()

            binding.layoutTop.layoutParams = params
            binding.layoutTop.requestLayout()
            isZoomed = true
        }

        // Runs after every toggle, so the toolbar is set as the support action bar again.
        setupActionBar()
    }

    private fun toggleOrientation(view: View) {
        // Flips between the two fixed orientations; isLandscape changes right after the request.
        requestedOrientation = if (isLandscape) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        isLandscape = !isLandscape
    }

    private fun showMoreMenu() {
        // Uses the whole toolbar as the anchor when no view with the action_more id is found.
        val anchor = binding.toolbar.findViewById<View>(R.id.action_more) ?: binding.toolbar
        val popup = PopupMenu(this, anchor)
        popup.menuInflater.inflate(R.menu.menu_client_more, popup.menu)
        popup.setOnMenuItemClickListener(::onPopupMenuItemClick)
        popup.show()
    }

    private fun onPopupMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit_title -> {
                showEditTitleDialog()
            }
            R.id.action_delete -> {
                // The toast appears before the removal; removeCamera also closes this activity.
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show()
                removeCamera(cameraUuid)

            }
        }
        // Reports every item as handled, including ids not listed above.
        return true
    }


    private fun showEditTitleDialog() {
        val input = EditText(this)
        input.setText(binding.textInfo.text)

        // Opens pre-filled with the current title; with setCancelable(false) only the two buttons
        // close it.
        val dialog = MaterialAlertDialogBuilder(this)
            .setTitle("编辑标题")
            .setView(input)
            .setPositiveButton("保存") { _, _ ->
                val newTitle = input.text.toString().trim()
                // Input is trimmed first, so "   " is refused with a toast and the store is not
                // touched.
                if (newTitle.isNotEmpty()) {
                    binding.textInfo.text = newTitle
                    updateCameraTitle(cameraUuid, newTitle)
                    Toast.makeText(this, "标题已更新为: $newTitle", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("取消", null)
            .setCancelable(false)
            .show()

        // getButton is called after show(), because the dialog's buttons exist only once it is
        // shown.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(this, R.color.dialog_button_text))

        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(this, R.color.dialog_button_text))

    }

    fun updateCameraTitle(uuid: String, newTitle: String) {
        Log.d(tag, "camListJson uuid:${uuid}")
        Log.d(tag, "camListJson title:${newTitle}")

        // 读取存储的摄像头列表
        val camListJson = KeyValueStore.getString("cameraArr")

        // 解析为摄像头列表
        val cameras = gson.fromJson<MutableList<CamItem>>(camListJson, object : com.google.gson.reflect.TypeToken<MutableList<CamItem>>() {}.type)

        for (camera in cameras) {
            // Every entry with this uuid is renamed; with no match the list is written back
            // unchanged.
            if (camera.uuid == uuid) {
                camera.title = newTitle
            }
        }

        // 序列化为 JSON 字符串
        val updatedCameraListJson = gson.toJson(cameras)
        Log.d(tag, "camListJson1:${updatedCameraListJson}")


        // 更新存储
        KeyValueStore.putString("cameraArr", updatedCameraListJson)
    }


    private fun onToolbarMenuItemClick(item: MenuItem): Boolean {
        // Returns false for other items so they are not consumed here.
        return when (item.itemId) {
            R.id.action_more -> {
                showMoreMenu() // 显示弹出菜单
                true
            }
            else -> false
        }
    }

    private fun onNavigateUpClick(view: View) {
        onBackPressed()
    }

    // 横竖屏切换时重新适配视频尺寸
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Both orientations run the same refit against the new screen size; with no surface size
        // yet nothing changes.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                fitVideoToScreen() // 横屏
                Log.d(tag, "横屏")
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                fitVideoToScreen() // 竖屏
                Log.d(tag, "竖屏")

            }
        }
    }

    // 查看原因
    private fun onReasonClick(view: View) {
        // ReasonActivity opens on top of this one, which stays in the back stack.
        startActivity(Intent(this, ReasonActivity::class.java))
    }

    // 监控详情页插屏
    private fun showDetailAd() {
        // Uses the "detailOpenInsert" placement; runs on create and on every play-button click.
        AdManager.showAd(this, "detailOpenInsert")
    }

    // 删除指定uuid的元素
    fun removeCamera(uuid: String) {
        // 获取当前的摄像头列表并更新
        val cameraArr = KeyValueStore.getString("cameraArr") // 获取存储的json数组
        Log.d(tag, "cameraArr0:${cameraArr}")

        // 使用Gson解析现有的摄像头列表
        val camList = gson.fromJson<MutableList<CamItem>>(cameraArr, object : com.google.gson.reflect.TypeToken<MutableList<CamItem>>() {}.type)

        // 移除指定uuid的元素
        camList.removeIf { it.uuid == uuid }



        // 序列化为 JSON 字符串
        val updatedCameraListJson = gson.toJson(camList)
        Log.d(tag, "camListJson:${updatedCameraListJson}")


        // 更新存储
        KeyValueStore.putString("cameraArr", updatedCameraListJson)
        // Closes with finish alone, so MainActivity is not restarted on this path as it is by
        // onBackPressed.
        finish()
    }

    /**
     * These callbacks only switch the progress bar and show toasts; they never change the play
     * button or the overlays.
     */
    private val statusListener = object : RtspSurfaceView.RtspStatusListener {
        override fun onRtspStatusDisconnected() {
            // Toasts here use baseContext rather than the activity.
            Toast.makeText(this@ClientActivity.baseContext, "监控端已关闭", Toast.LENGTH_SHORT).show()

        }

        override fun onRtspStatusConnected() {
            binding.progressBar.visibility = View.GONE
        }

        override fun onRtspStatusFailedUnauthorized() {
            binding.progressBar.visibility = View.GONE

            Toast.makeText(
                this@ClientActivity.baseContext,
                "    监控端已开启\n请重新打开设备端",
                Toast.LENGTH_SHORT
            ).show()
        }

        override fun onRtspStatusFailed(message: String?) {
            binding.progressBar.visibility = View.GONE
            Toast.makeText(this@ClientActivity.baseContext, "开启失败", Toast.LENGTH_SHORT).show()

        }

        override fun onRtspStatusConnecting() {
            binding.progressBar.visibility = View.VISIBLE
        }
    }

    // 暂停RTSP连接
    override fun onPause() {
        Log.d(tag, "onPause")
        // super.onPause() runs in both branches. The stream is stopped, and shown stopped, only
        // when isStarted() returns true.
        if(binding.videoView.isStarted()){
            super.onPause()
            // showStoppedState stops the stream, so after returning from the background the user
            // must tap play again.
            showStoppedState()
        }else{
            super.onPause()
        }
    }
}
