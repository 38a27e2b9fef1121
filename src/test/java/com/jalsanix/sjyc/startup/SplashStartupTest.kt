/*
 * Runs SplashActivity against BackendServer and checks each path from launch to MainActivity: the
 * policy dialog, its links, the event calls, the VPN check and the splash ads. setUp starts and
 * resets the server and clears the recorded ad requests, so no test sees another's calls. tearDown
 * stops the server and resets RxJava's global hooks, which one test replaces. Tests poll with
 * waitUntil and read started activities by peeking, so a later check still sees them.
 */
package com.jalsanix.sjyc.startup

import adnet.AdNetwork
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.Process
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import backend.BackendServer
import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.activity.MainActivity
import com.jalsanix.sjyc.activity.PolicyLinkSpan
import com.jalsanix.sjyc.activity.SplashActivity
import com.jalsanix.sjyc.activity.ui.WebBrowerActivity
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
import io.reactivex.plugins.RxJavaPlugins
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowProcess
import testutil.waitUntil
import util.KeyValueStore
import util.SharedPreferencesHelper
import java.time.Duration

/** The splash screen's jobs, from its start to MainActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SplashStartupTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        BackendServer.start()
        BackendServer.reset()
        AdNetwork.requests.clear()
    }

    @After
    fun tearDown() {
        BackendServer.stop()
        // One test installs a global RxJava error handler; resetting keeps it out of later tests.
        RxJavaPlugins.reset()
    }

    /**
     * Marks the privacy policy as accepted; the tests that call this never touch a dialog, and the
     * splash goes on to its start jobs.
     */
    private fun acceptPolicy() =
        SharedPreferencesHelper(app, "").putString("PrivacyPolicyAccepted", "1")

    private fun launch(): SplashActivity =
        Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Peeks rather than pops, so repeated polling in waitForMain does not consume the intent.
     */
    private fun started(activity: Activity): String? =
        shadowOf(activity).peekNextStartedActivity()?.component?.className

    private fun waitForMain(activity: Activity) =
        waitUntil { started(activity) == MainActivity::class.java.name }

    @Test
    fun firstStartAgreeReachesMainAndLaterStartShowsNoDialog() {
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Agreeing dismisses the dialog and lets startup continue.
        dialog.findViewById<View>(R.id.btn_agree).performClick()
        assertFalse(dialog.isShowing)
        waitForMain(splash)
        // The splash closes behind MainActivity, so back there does not return to it.
        assertTrue(splash.isFinishing)
        // Agreement leads to an activation event, which the server logs with the "official"
        // channel.
        waitUntil { BackendServer.loggedEvents.isNotEmpty() }
        val activation = BackendServer.loggedEvents[0]
        assertEquals("activate", activation.adType)
        assertEquals("official", activation.channel)

        launch()
        // The acceptance persists, so the second launch shows no dialog and the total stays at
        // one.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun disagreeClosesTheApp() {
        val splash = launch()
        // Disagreeing finishes the splash and starts nothing.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_disagree).performClick()
        assertTrue(splash.isFinishing)
        assertNull(started(splash))
    }

    @Test
    fun policyLinksOpenTheirPagesInWebBrower() {
        val splash = launch()
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_policy_content)
        // Every PolicyLinkSpan in the policy text; each one is clicked in turn.
        val links = (text.text as Spanned).getSpans(0, text.text.length, PolicyLinkSpan::class.java)
        val urls = links.map { link ->
            link.onClick(text)
            // Each click starts WebBrowerActivity; building that activity loads the link's URL,
            // which is read back from the WebView's shadow.
            val intent: Intent = shadowOf(splash).nextStartedActivity
            assertEquals(WebBrowerActivity::class.java.name, intent.component?.className)
            val web = Robolectric.buildActivity(WebBrowerActivity::class.java, intent).setup().get()
            shadowOf(findWebView(web.window.decorView)).lastLoadedUrl
        }
        assertEquals(
            listOf("file:///android_asset/user_agreement.html", "file:///android_asset/privacy_policy.html"),
            urls
        )
        // Opening each file by its path under android_asset checks that the asset exists;
        // AssetManager.open throws if it does not.
        urls.forEach { app.assets.open(it.substringAfter("android_asset/")).close() }
    }

    /**
     * Searches the view tree depth-first and returns the first WebView found, or null.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun unreachableBackendStillReachesMain() {
        val errors = mutableListOf<Throwable>()
        // RxJava sends errors it cannot deliver to a subscriber to this handler; the list must
        // stay empty.
        RxJavaPlugins.setErrorHandler { errors += it }
        // Stopped before launch, so every backend call fails.
        BackendServer.stop()
        val splash = launch()
        // Agreeing reports the activation, which fails here without an unhandled error.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_agree).performClick()
        waitForMain(splash)
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun vpnExitsTheApp() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        // The active network reports a VPN transport.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        acceptPolicy()
        val splash = launch()
        // With a VPN present, the splash finishes, kills its own process and starts nothing.
        waitUntil { splash.isFinishing }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertNull(started(splash))
    }

    @Test
    fun startEventDeviceIdIsStoredAndShown() {
        acceptPolicy()
        val splash = launch()
        // The device id appears in storage once the start event's reply has been handled.
        waitUntil { KeyValueStore.getString("device_id").isNotEmpty() }
        // single() fails if no event or more than one event was uploaded.
        val event = BackendServer.uploadedEvents.single()
        assertEquals("start", event.adType)
        assertEquals(KeyValueStore.getString("log_event"), event.logWxKey)
        // Idling the main looper lets the posted UI update show the id.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = splash.findViewById<TextView>(R.id.tv_device_id).text.toString()
        assertEquals(KeyValueStore.getString("device_id"), shown)
    }

    @Test
    fun deviceIdArrivingAfterTheSplashClosedIsStoredWithoutError() {
        acceptPolicy()
        // Only create() runs, so the activity is never resumed; it is destroyed before the reply
        // is handled.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create()
        // The start event is sent; its reply is handled only after the splash is gone.
        waitUntil { BackendServer.uploadedEvents.isNotEmpty() }
        splash.destroy()
        waitUntil { KeyValueStore.getString("device_id").isNotEmpty() }
        // No log line under the SplashActivity tag starts with "event_error", so the late reply
        // was stored without error.
        assertEquals(emptyList<String>(), ShadowLog.getLogsForTag("SplashActivity").map { it.msg }.filter { it.startsWith("event_error") })
    }

    @Test
    fun splashAdsAskTheAdNetworkThenTheCountdownReachesMain() {
        // Enables both splash ad slots and sets the app id 7.
        BackendServer.adConfig = AppInfoResponse(
            true,
            mutableListOf(AdStatus("splashFirst", true), AdStatus("splashSecond", true)),
            AppInfoResponse.AppInfo("cam", 7), 0
        )
        // A value of 1 for "isShowSplashSecondAd" turns on the second splash ad.
        BackendServer.funcConfig =
            FuncConfigResponse(listOf(FuncConfigResponse.FuncItem("isShowSplashSecondAd", 1)))
        acceptPolicy()
        val splash = launch()
        // Both slots are requested in order and the app id is passed as the string "7", while
        // MainActivity has not started yet.
        waitUntil { AdNetwork.requests.size == 2 }
        assertEquals(listOf("splashFirst", "splashSecond"), AdNetwork.requests)
        assertEquals("7", AdNetwork.appId)
        assertNull(started(splash))

        // Advancing the main looper clock by four seconds runs the countdown to its end: the
        // progress bar reaches 100 and MainActivity starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(100, splash.findViewById<ProgressBar>(R.id.W0).progress)
        assertEquals(MainActivity::class.java.name, started(splash))
    }
}
