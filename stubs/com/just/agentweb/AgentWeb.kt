/*
 * Stand-in for the AgentWeb web-view library (com.just.agentweb), which no package registry serves:
 * the builder chain WebBrowerActivity calls, over a platform WebView added to the given parent with
 * a thin progress bar in the given colour on top. go(url) loads the page.
 */
package com.just.agentweb

import android.app.Activity
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

class AgentWeb private constructor(val webCreator: WebCreator) {

    class WebCreator(val webView: WebView)

    class AgentBuilder(private val activity: Activity) {
        fun setAgentWebParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams): IndicatorBuilder =
            IndicatorBuilder(activity, parent, layoutParams)
    }

    class IndicatorBuilder(
        private val activity: Activity,
        private val parent: ViewGroup,
        private val layoutParams: ViewGroup.LayoutParams
    ) {
        fun useDefaultIndicator(color: Int): CommonBuilder =
            CommonBuilder(activity, parent, layoutParams, color)
    }

    class CommonBuilder(
        private val activity: Activity,
        private val parent: ViewGroup,
        private val layoutParams: ViewGroup.LayoutParams,
        private val color: Int
    ) {
        fun createAgentWeb(): PreAgentWeb {
            val frame = FrameLayout(activity)
            // This stub uses a platform WebView with default settings, so JavaScript stays off.
            // AgentWeb's default settings turn it on.
            val webView = WebView(activity)
            val progress = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal)
            progress.progressTintList = ColorStateList.valueOf(color)
            progress.max = 100
            webView.webViewClient = WebViewClient()
            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    progress.progress = newProgress
                    progress.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
                }
            }
            frame.addView(webView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            val height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2f, activity.resources.displayMetrics).toInt()
            frame.addView(progress, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP))
            parent.addView(frame, layoutParams)
            return PreAgentWeb(AgentWeb(WebCreator(webView)))
        }
    }

    class PreAgentWeb(private val agentWeb: AgentWeb) {
        /**
         * Here ready() sets nothing up and go() loads the url directly. In AgentWeb, ready()
         * prepares the web view first.
         */
        fun ready(): PreAgentWeb = this

        fun go(url: String?): AgentWeb {
            url?.let { agentWeb.webCreator.webView.loadUrl(it) }
            return agentWeb
        }
    }

    /** Takes the web view out of its parent and releases it. */
    fun destroy() {
        val webView = webCreator.webView
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): AgentBuilder = AgentBuilder(activity)
    }
}
