/*
 * Drives the start-up check and the main screen's return to the foreground against a local test
 * backend. Each test starts and resets BackendServer first and stops it afterwards, so config set
 * in one test never leaks into the next. check() turns the checker's callback into a plain return
 * value by polling for it. The first test covers what the check stores and which code it reports.
 * The second steps MainActivity through its lifecycle and reads the intents it starts.
 */
package com.jalsanix.sjyc.startup

import backend.BackendServer
import com.jalsanix.sjyc.activity.MainActivity
import com.jalsanix.sjyc.activity.SplashActivity
import com.jalsanix.sjyc.activity.ui.UninstallDialogActivity
import model.AdStatus
import model.AppInfoResponse
import model.FuncConfigResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.waitUntil
import util.KeyValueStore
import v2.StartupCallback
import v2.StartupChecker

/** The rules the start-up rests on: the check's codes, the flags it stores, the restart. */
@RunWith(RobolectricTestRunner::class)
class StartupRulesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        BackendServer.start()
        BackendServer.reset()
    }

    @After
    fun tearDown() = BackendServer.stop()

    /**
     * Zero marks "no answer yet": the loop waits until the callback writes a nonzero code, so a
     * checker that reported 0 would never be seen as finished.
     */
    private fun check(): Int {
        var code = 0
        StartupChecker().check(app, object : StartupCallback {
            override fun onResult(result: Int) {
                code = result
            }
        })
        waitUntil { code != 0 }
        return code
    }

    @Test
    fun checkStoresTheConfigFlagsAndGives2WhenTheBackendFails() {
        BackendServer.adConfig = AppInfoResponse(
            true, mutableListOf(AdStatus("feedAd", true)), AppInfoResponse.AppInfo("cam", 7), 2
        )
        BackendServer.funcConfig = FuncConfigResponse(
            listOf("on" to 1, "off" to 0, "two" to 2).map { FuncConfigResponse.FuncItem(it.first, it.second) }
        )
        // These two flags are preset to true so the asserts below show that the check overwrites
        // them. Only a value of 1 stores true; 0 and 2 both store false.
        KeyValueStore.putBoolean("off", true)
        KeyValueStore.putBoolean("two", true)
        assertEquals(1, check())
        assertTrue(KeyValueStore.getBoolean("isShowAllAd"))
        // The fourth AppInfoResponse argument, 2, is stored under isBlack, and the app info number
        // 7 is kept as the string "7".
        assertEquals(2, KeyValueStore.getInt("isBlack"))
        assertEquals("7", KeyValueStore.getString("adAppId"))
        assertTrue(KeyValueStore.getObject("feedAd", AdStatus::class.java)!!.isEnabled)
        assertTrue(KeyValueStore.getBoolean("on"))
        assertFalse(KeyValueStore.getBoolean("off"))
        assertFalse(KeyValueStore.getBoolean("two"))

        // With the backend down, the same check reports 2 instead of 1.
        BackendServer.stop()
        assertEquals(2, check())
    }

    @Test
    fun backFromBackgroundRestartsAtSplashOnlyWithAdsOnAndNotBlack() {
        val shadowApp = shadowOf(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(shadowApp.nextStartedActivity)

        KeyValueStore.putBoolean("isShowAllAd", true)
        KeyValueStore.putInt("isBlack", 1)
        // With ads on but isBlack set to 1, coming back starts nothing.
        main.pause().stop().restart()
        assertNull(shadowApp.nextStartedActivity)

        KeyValueStore.putInt("isBlack", 0)
        main.stop().restart()
        val intent = shadowApp.nextStartedActivity
        assertEquals(SplashActivity::class.java.name, intent.component?.className)
        assertTrue(intent.getBooleanExtra("backTo", false))

        // Opening UninstallDialogActivity while MainActivity sits stopped must not start the
        // splash screen.
        main.stop()
        Robolectric.buildActivity(UninstallDialogActivity::class.java).setup()
        assertNull(shadowApp.nextStartedActivity)
    }
}
