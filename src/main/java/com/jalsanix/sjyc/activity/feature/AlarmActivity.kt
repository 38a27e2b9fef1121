/*
 * Runs an alarm screen where one button toggles an asset sound and a repeating hint animation on
 * or off together. toggleAlarm keeps alarmOn, the button face and both effects in step. playAsset
 * reuses a single MediaPlayer. The animation loops on a main-thread Handler that stopBlinking
 * clears. onDestroy stops the loop and releases the player.
 */
package com.jalsanix.sjyc.activity.feature

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.databinding.ActivityAlarmBinding
import com.gyf.immersionbar.ImmersionBar
import ads.AdManager

class AlarmActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAlarmBinding
    /**
     * Null before the first playAsset call, and again after a failed load or onDestroy. A stopped
     * alarm keeps the reset instance for reuse.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Bound to the main looper so that posted runnables may touch views.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var blinking = false
    private var alarmOn = false
    private val tag = "AlarmActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlarmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ✅ 设置沉浸式状态栏
        ImmersionBar.with(this)
            .statusBarColor(R.color.alarm_bar_color)
            .init()

        showDetailAd()

        bindClicks()
    }

    private fun showDetailAd() {
        AdManager.showAd(this, "detailOpenInsert")
    }

    private fun bindClicks() {
        binding.backButton.setOnClickListener(::onBackClick)
        binding.toggleButton.setOnClickListener(::toggleAlarm)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun toggleAlarm(view: View) {
        if (!alarmOn) {
            binding.toggleButton.setBackgroundResource(R.drawable.bg_alarm_stop)
            binding.toggleButton.text = "关闭"
            alarmOn = true
            playAsset(this, "jingbao.mp3")
            startBlinking()
        } else {
            binding.toggleButton.setBackgroundResource(R.drawable.bg_alarm_start)
            binding.toggleButton.text = "开始"
            alarmOn = false
            // Stop and reset are used here instead of release, so the same instance is reused on
            // the next start.
            mediaPlayer?.apply {
                stop()
                reset()
            }
            stopBlinking()
        }
    }

    /**
     * 播放assets下的音频文件
     */
    private fun playAsset(context: Context, filename: String) {
        try {
            // Reuses an existing player after stopping and resetting it. A player is created only
            // on first use or after a failure.
            mediaPlayer?.apply {
                stop()
                reset()
            } ?: run {
                mediaPlayer = MediaPlayer()
            }
            val afd = context.assets.openFd(filename)
            mediaPlayer?.apply {
                // Offset and length are needed because the descriptor covers the whole package
                // file, not just this asset. The descriptor is closed once the source is set.
                afd.use { setDataSource(it.fileDescriptor, it.startOffset, it.length) }
                prepare()
                start()
            }
        } catch (e: Exception) {
            // Any failure, such as openFd not finding the asset, drops the player so that the next
            // call builds a fresh one.
            e.printStackTrace()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * Stops blinking and releases the native player with the screen. Nulling it keeps later calls
     * off the released instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopBlinking()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * 开始闪烁提示
     */
    private fun startBlinking() {
        blinking = true
        // One cycle lasts 3 s. Both hints are hidden at 0 s, the first is shown at 1 s and the
        // second at 2 s. At 3 s both are hidden and the runnable queues itself again with no
        // delay.
        handler.post(object : Runnable {
            override fun run() {
                if (!blinking) return

                // 先隐藏所有提示
                binding.firstHint.visibility = View.INVISIBLE
                binding.secondHint.visibility = View.INVISIBLE

                // 第一步：1秒后显示第一个提示
                handler.postDelayed({ binding.firstHint.visibility = View.VISIBLE }, 1000)

                // 第二步：2秒后显示第二个提示
                handler.postDelayed({ binding.secondHint.visibility = View.VISIBLE }, 2000)

                // 第三步：3秒后隐藏所有提示，并立即重复
                handler.postDelayed({
                    binding.firstHint.visibility = View.INVISIBLE
                    binding.secondHint.visibility = View.INVISIBLE
                    // Inside this lambda, this is the enclosing Runnable object, so the whole
                    // cycle is queued again.
                    handler.postDelayed(this, 0) // 立即重复
                }, 3000)
            }
        })
    }

    /**
     * 停止闪烁
     */
    private fun stopBlinking() {
        blinking = false
        // A null token removes every pending callback and message on this handler, including the
        // delayed show and hide steps.
        handler.removeCallbacksAndMessages(null)
    }
}
