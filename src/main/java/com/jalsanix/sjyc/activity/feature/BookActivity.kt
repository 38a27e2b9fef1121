/*
 * Shows the book screen and asks AdManager for the detailOpenInsert ad on open. The title bar's
 * back button and the system back key both go through onBackPressed, which brings the main screen
 * forward and ends this one.
 */
package com.jalsanix.sjyc.activity.feature

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.jalsanix.sjyc.activity.MainActivity
import com.jalsanix.sjyc.databinding.FeatureActivityBookBinding
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import ads.AdManager

class BookActivity : AppCompatActivity() {

    lateinit var binding: FeatureActivityBookBinding

    var tag = "BookActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = FeatureActivityBookBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                onBackPressed()
            }
        })

        showDetailAd()
    }

    private fun showDetailAd() {
        AdManager.showAd(this, "detailOpenInsert")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities stacked above an existing MainActivity
        // and brings that instance to the front, rather than adding a second copy.
        val intent = Intent(this, MainActivity::class.java).apply {
            // 清除首页之上的页面，然后回到首页
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        finish()
    }
}
