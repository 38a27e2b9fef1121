/*
 * Shows two help images as swipeable pages with a text tab above each, and closes when the title
 * bar's left button is tapped. onCreate sets the adapter first, then TabLayoutMediator builds one
 * tab per adapter page and calls setTabTitle for each position.
 */
package com.jalsanix.sjyc.activity.feature

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.activity.ui.AdHelpImgFragment
import com.jalsanix.sjyc.databinding.UiActivityAdHelpStep2Binding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

class AdHelpStep2Activity : AppCompatActivity() {

    lateinit var binding: UiActivityAdHelpStep2Binding

    /**
     * Titles only positions 0 and 1, matching the two entries in imageIds; any further page would
     * get a tab with no text.
     */
    private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.setText("微信账单查询示例")
            1 -> tab.setText("支付宝账单查询示例")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化
        binding = UiActivityAdHelpStep2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // 设置适配器 绑定数据
        val adapter = ImageFragmentAdapter(this)
        // The adapter must be in place before the mediator below is attached, because attach reads
        // it to create the tabs.
        binding.viewPager.setAdapter(adapter)

        // 绑定 TabLayout 和 ViewPager2
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            setTabTitle(tab, position)
        }.attach()
        // A height of 0 and a transparent colour together hide the underline on the selected tab.
        binding.tabLayout.setSelectedTabIndicatorHeight(0) // 高度为0
        binding.tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT)  // 透明颜色

        // 返回按钮
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })
    }

    // 定义 ViewPager2 的适配器
    inner class ImageFragmentAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        /**
         * The order here fixes which title each page gets: index 0 pairs with the first title in
         * setTabTitle, and index 1 with the second.
         */
        val imageIds = intArrayOf(R.drawable.ad_help_wechat_bill, R.drawable.ad_help_alipay_bill)

        override fun getItemCount(): Int = imageIds.size

        override fun createFragment(position: Int): Fragment {
            // 每个页面传递对应的图片资源 ID 到 AdHelpImgFragment
            return AdHelpImgFragment(imageIds[position])
        }
    }
}
