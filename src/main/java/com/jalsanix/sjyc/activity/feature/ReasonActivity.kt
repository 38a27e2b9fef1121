/*
 * Shows the reasons layout edge to edge, and the title bar's left button closes the screen.
 */
package com.jalsanix.sjyc.activity.feature

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.jalsanix.sjyc.databinding.FeatureActivityReasonBinding

/**
 * Why a camera may fail to play, opened from ClientActivity's "查看原因".
 */
class ReasonActivity : AppCompatActivity() {
    private lateinit var binding: FeatureActivityReasonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the status and navigation bars.
        enableEdgeToEdge()
        binding = FeatureActivityReasonBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only the left click is overridden; the listener's other callbacks keep their default
        // behaviour.
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })
    }
}
