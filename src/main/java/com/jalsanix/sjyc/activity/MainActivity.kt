/*
 * Shows a four-page pager driven only by a radio-button tab bar and handles back presses. Every
 * tab change greys all tabs, moves the pager, highlights the chosen tab and reports a tabSwitch
 * event. Back on page 0 either puts a SplashAdFragment into a container, when two stored flags
 * allow it, or finishes the task's activities. On other pages it returns to page 0.
 */
package com.jalsanix.sjyc.activity

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RadioButton

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import model.AdStatus

import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.activity.ui.SplashAdFragment
import com.jalsanix.sjyc.adapter.MainFragmentStateAdapter
import com.jalsanix.sjyc.databinding.ActivityMainBinding
import com.gyf.immersionbar.ImmersionBar

import util.KeyValueStore

import util.SystemBarUtils

import ads.AdManager

class MainActivity : AppCompatActivity() {
    lateinit var mainBinding: ActivityMainBinding
    private var logTag =MainActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
        //沉浸式
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        SystemBarUtils.applyStatusBarStyle(this, true)
        SystemBarUtils.applySystemBarStyle(this, true, true)
        val pagerAdapter = MainFragmentStateAdapter(this)
        // Swiping is off, so the page changes only through the tab listener and the highlighted
        // tab stays in step with the page.
        mainBinding.pager.isUserInputEnabled = false
        mainBinding.pager.adapter = pagerAdapter
        // This check runs before the listener is attached, so it does not fire. The pager keeps
        // its default page 0, and the colour is set by hand on the next line.
        mainBinding.tabGroup.check(mainBinding.secondTab.id)
        mainBinding.secondTab.setTextColor(ContextCompat.getColor(this, R.color.d))
        mainBinding.tabGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == mainBinding.secondTab.id) {
                resetTabTextColors()
                mainBinding.pager.currentItem = 0
                mainBinding.secondTab.setTextColor(ContextCompat.getColor(this, R.color.d))
            } else if (checkedId == mainBinding.firstTab.id) {
                resetTabTextColors()
                mainBinding.pager.currentItem = 1
                mainBinding.firstTab.setTextColor(ContextCompat.getColor(this, R.color.d))
            } else if (checkedId == R.id.T) {
                resetTabTextColors()
                mainBinding.pager.currentItem = 2
                mainBinding.fourthTab.setTextColor(ContextCompat.getColor(this, R.color.d))
            } else if (checkedId == mainBinding.thirdTab.id) {
                resetTabTextColors()
                mainBinding.pager.currentItem = 3
                mainBinding.thirdTab.setTextColor(ContextCompat.getColor(this, R.color.d))
            }
            // 点击tab切换
            trackTabSwitch()
        }
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (mainBinding.pager.currentItem == 0) {
                        val showAllAd = KeyValueStore.getBoolean("isShowAllAd")
                        // A null AdStatus from the store fails the == true comparison and is
                        // treated as disabled.
                        val exitAdEnabled = KeyValueStore.getObject("exitSplashFirst",AdStatus::class.java)?.isEnabled == true
                        Log.d("TAGUI=======","----"+exitAdEnabled)
                        if(showAllAd&& exitAdEnabled) {
                            mainBinding.thirdPage.visibility = View.VISIBLE
                            supportFragmentManager.beginTransaction()
                                .replace(R.id.l0, SplashAdFragment()).commit()
                            // Returning leaves the activity open with the fragment showing, so
                            // this back press finishes nothing.
                            return
                        }else{
                            // Finishes this activity and those below it in the task that share its
                            // affinity.
                            finishAffinity()
                        }
                    } else {
                        resetTabTextColors()
                        // Checking secondTab fires the listener when the checked id changes, which
                        // moves the pager back to page 0 and reports a tab switch.
                        mainBinding.tabGroup.check(mainBinding.secondTab.id)
                        mainBinding.secondTab.setTextColor(ContextCompat.getColor(this@MainActivity,R.color.d))
                    }
                }
            },
        )
    }
    fun resetTabTextColors() {
        // Every child of tabGroup is cast to RadioButton, so any other kind of view added to the
        // group would throw a ClassCastException here.
        for (i in 0 until mainBinding.tabGroup.childCount) {
            val view = mainBinding.tabGroup.getChildAt(i)
            val radio = view as RadioButton
            radio.setTextColor(Color.parseColor("#ffb7b7b7"))
        }
    }
    fun trackTabSwitch() {
        AdManager.trackEvent(this@MainActivity, "tabSwitch")
    }
}
