/*
 * Contact screen. Two buttons open help activities, and the title bar's left button closes the
 * screen. One view shows a popup with a QQ number above the tapped view, and another starts a QQ
 * chat. The chat path first checks that the QQ package is installed, then fires a VIEW intent
 * whose custom URI scheme carries the number, and reports either failure with a short toast. The
 * popup is measured before it is shown so that it can be centred over its anchor.
 */
package com.jalsanix.sjyc.activity.feature

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.databinding.UiActivityConnectUsBinding
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

class ConnectUsActivity : AppCompatActivity() {
    private lateinit var binding: UiActivityConnectUsBinding

    fun openAdHelpStep2(view: View) {
        startActivity(Intent(this,AdHelpStep2Activity::class.java))
    }
    fun onQqPopupClick(view:View) {
        showPopupWindow(view) // 显示PopupWindow
    }
    fun onContactQqClick(view:View){
        openQqChat()
    }

    fun openAdHelpStep(view: View) {
        startActivity(Intent(this,AdHelpStepActivity::class.java))
    }

    //检查QQ是否安装
    fun isQqInstalled(): Boolean {
        return try {
            // Only whether this throws matters; the returned info is discarded.
            packageManager.getPackageInfo("com.tencent.mobileqq", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
    //打开QQ聊天窗口
    fun openQqChat() {
        if (isQqInstalled()) {
            try {
                // 构建QQ聊天URL Scheme
                val uri = "mqqwpa://im/chat?chat_type=wpa&uin=${"123456789"}"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(this, "无法打开QQ，请确保QQ应用正常", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, "未安装QQ，请先安装QQ应用", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = UiActivityConnectUsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.b.setOnClickListener {
            openAdHelpStep(it)
        }

        binding.i.setOnClickListener {
            openAdHelpStep2(it)
        }

        // Only the left click is overridden, and it closes the screen.
        binding.f.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {

                finish()
            }

        })

        binding.h.setOnClickListener {
           onQqPopupClick(it)
        }
        binding.c.setOnClickListener {
            onContactQqClick(it)
        }

    }



    @SuppressLint("SetTextI18n")
    fun showPopupWindow(anchorView: View) {
        val inflater = LayoutInflater.from(this)
        // Inflated with a null parent, so the layout params of the popup's root are not applied
        // and the PopupWindow sizes it instead.
        val popupView = inflater.inflate(R.layout.E, null)

        // 设置QQ号码
        val qqTextView = popupView.findViewById<TextView>(R.id.L1)
        qqTextView.text = "123456789"

        // 创建PopupWindow
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true // 设置为可获取焦点，点击外部可关闭
        )

        // 计算显示位置（在图标上方）
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // The window's size is WRAP_CONTENT, so the popup's own measured size is used. x centres
        // the popup horizontally over the anchor. y places it above the anchor's top edge by the
        // popup height plus another 100 px.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // With the anchor at x 200, an anchor width of 100 and a popup width of 300: 200 + 50 -
        // 150 = 100.
        val x = location[0] + anchorView.width / 2 - popupView.measuredWidth / 2
        // With the anchor's top at y 800 and a popup height of 150: 800 - 150 - 100 = 550.
        val y = location[1] - popupView.measuredHeight - 100 // 向上偏移100像素

        // 显示PopupWindow
        popupWindow.showAtLocation(anchorView.rootView, Gravity.NO_GRAVITY, x, y)

        // 点击外部区域关闭PopupWindow
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(null) // 移除默认背景
    }



}
