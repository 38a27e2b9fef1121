/*
 * Initialises storage at process start, records a random launch ID, and counts activity starts and
 * stops to spot returns from the background. After MainActivity has been created, the first start
 * seen while no other activity is started can relaunch SplashActivity in a cleared task, if stored
 * flags allow.
 */
package com.jalsanix.sjyc

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.jalsanix.sjyc.activity.MainActivity
import com.jalsanix.sjyc.activity.SplashActivity
import com.jalsanix.sjyc.activity.ui.UninstallDialogActivity

import startup.AppInitializer

import util.KeyValueStore

import java.util.UUID

class MainApplication : Application(), Application.ActivityLifecycleCallbacks {
    private var wasInBackground: Boolean = false
    private var startedActivityCount: Int = 0
    /**
     * Stays true until a MainActivity is created, and until then neither lifecycle branch below
     * runs, so the splash and early screens never trigger a restart.
     */
    private var awaitingMainActivity: Boolean = true
    private val logTag = MainApplication::class.java.simpleName

    fun logLaunchEvent() {
        KeyValueStore.putString("log_event", UUID.randomUUID().toString())
    }

    fun restartToSplash() {
        // 重新启动到进入屏
        val intent = Intent(applicationContext, SplashActivity::class.java).apply {
            // NEW_TASK is required to start an activity from the application context, and
            // CLEAR_TASK drops the existing stack so the splash screen becomes the root.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("backTo", true)
        }
        startActivity(intent)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity) {
            awaitingMainActivity = false
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // 进入过主页面后，应用从后台回到前台
        if (startedActivityCount == 0 && !wasInBackground && !awaitingMainActivity) {
            wasInBackground = true
            val showAllAd = KeyValueStore.getBoolean("isShowAllAd")
            val blackMode = KeyValueStore.getInt("isBlack")
            // The flag above is set even when the restart is skipped here, so later starts do not
            // retry until the count drops to zero again.
            if (activity.javaClass != UninstallDialogActivity::class.java && blackMode == 0&& showAllAd ){
                Log.d(logTag, "后台回到前台重新进app")
                restartToSplash()
            }
        }
        // Incrementing after the check means the check sees the count from before this activity
        // started. For example, with one activity in the background the count is 0 at the check
        // and 1 afterwards.
        startedActivityCount++
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Decrementing first makes zero mean the last visible activity just stopped, and
        // wasInBackground is then reset so the next start at zero checks again.
        startedActivityCount--
        if (startedActivityCount == 0 && wasInBackground && !awaitingMainActivity) {
            wasInBackground = false
            Log.d(logTag, "后台")
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onCreate() {
        super.onCreate()
        KeyValueStore.init(baseContext)
        AppInitializer().initialize(baseContext)
        logLaunchEvent()
        registerActivityLifecycleCallbacks(this)
    }
}
