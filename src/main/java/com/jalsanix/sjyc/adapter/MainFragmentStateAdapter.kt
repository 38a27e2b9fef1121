/*
 * Supplies the four top-level fragments of a ViewPager2: main, func, toolbox and mine, in that
 * page order.
 */
package com.jalsanix.sjyc.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalsanix.sjyc.activity.feature.FuncFragment
import com.jalsanix.sjyc.activity.feature.MainFragment
import com.jalsanix.sjyc.activity.feature.MineFragment
import com.jalsanix.sjyc.activity.feature.ToolBoxFragment

class MainFragmentStateAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    /**
     * ViewPager2 only requests positions 0 to 3, matching the four branches below.
     */
    private val fragmentCount: Int = 4

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> MainFragment()
            1 -> FuncFragment()
            2 -> ToolBoxFragment()
            3 -> MineFragment()
            else -> MainFragment()

        }
    }

    override fun getItemCount(): Int {
        return fragmentCount
    }
}
