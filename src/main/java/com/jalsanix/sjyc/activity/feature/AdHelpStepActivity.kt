/*
 * Shows a static help layout whose only behaviour is closing the screen when the title bar's left
 * button is tapped.
 */
package com.jalsanix.sjyc.activity.feature

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalsanix.sjyc.databinding.UiActivityAdHelpStepBinding
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

class AdHelpStepActivity : AppCompatActivity() {

    lateinit var binding: UiActivityAdHelpStepBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UiActivityAdHelpStepBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // finish() returns to whichever screen started this one, and no result is passed back.
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })
    }
}
