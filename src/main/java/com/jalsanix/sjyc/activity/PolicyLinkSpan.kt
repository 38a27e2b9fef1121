/*
 * Makes an annotated stretch of the policy text clickable and styles it in the app's link color
 * with no underline. Each tap is handed back to the splash activity that owns the dialog.
 */
package com.jalsanix.sjyc.activity

import android.text.Annotation
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.jalsanix.sjyc.R

class PolicyLinkSpan(
    private val annotation: Annotation,
    private val activity: SplashActivity
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val type = annotation.value
        // Only the two known annotation values open a page, and each passes the same key on to
        // openPolicyPage; any other value makes the tap do nothing.
        when (type) {
            "privacy_policy" -> {
                Log.e(activity.logTag, "打开隐私政策")
                activity.openPolicyPage("privacy_policy")
            }

            "user_agreement" -> {
                Log.e(activity.logTag, "打开服务协议")
                activity.openPolicyPage("user_agreement")
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(activity.application, R.color.link_color) // 设定链接样式
        ds.isUnderlineText = false
    }
}
