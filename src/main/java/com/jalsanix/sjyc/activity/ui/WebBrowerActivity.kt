/*
 * Displays a web page in an embedded AgentWeb view below a title bar, taking the page title and
 * URL from intent extras. The left title-bar button finishes the activity, and onDestroy clears
 * the web view's cache before destroying the AgentWeb instance.
 */
package com.jalsanix.sjyc.activity.ui

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.databinding.UiActivityWebBrowerBinding
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.just.agentweb.AgentWeb

class WebBrowerActivity :AppCompatActivity(){
    private lateinit var binding: UiActivityWebBrowerBinding
    private lateinit var agentWeb: AgentWeb
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UiActivityWebBrowerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing "title" extra shows an empty title. "url" is passed to go() as is, even when
        // it is null.
        val title = intent.getStringExtra("title")?:""
        val url = intent.getStringExtra("url")
        binding.titleBar.setTitle(title)
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })
        // Builds the web view inside flWebContainer so that it fills the container, with a loading
        // indicator colored from R.color.e.
        agentWeb = AgentWeb
            .with(this)
            .setAgentWebParent(
                binding.flWebContainer,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
            .useDefaultIndicator(ContextCompat.getColor(this,R.color.e))
            .createAgentWeb()
            .ready()
            .go(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is read before destroy() so its cache, disk files included, is cleared while
        // the view is still live.
        agentWeb.webCreator.webView.clearCache(true)
        agentWeb.destroy()
    }
}
