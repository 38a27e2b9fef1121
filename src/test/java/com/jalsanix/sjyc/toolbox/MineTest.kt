/*
 * Checks the mine tab of MainActivity and the screens it leads to: the contact page, the policy
 * web pages, the feedback form, the help pages and the uninstall dialog. Helpers build activities
 * through Robolectric, click views by id and pop the next started intent from the shadow. The test
 * then feeds that intent into a new activity to follow the navigation. Tests that need the network
 * start BackendServer through mineTab(), and every test stops it afterwards.
 */
package com.jalsanix.sjyc.toolbox

import android.app.Activity
import app.ads.FeedbackReporter
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Rect
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import backend.BackendServer
import callback.ErrorCallback
import com.hjq.bar.TitleBar
import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.activity.MainActivity
import com.jalsanix.sjyc.activity.SplashActivity
import com.jalsanix.sjyc.activity.feature.AdHelpStep2Activity
import com.jalsanix.sjyc.activity.feature.AdHelpStepActivity
import com.jalsanix.sjyc.activity.feature.ConnectUsActivity
import com.jalsanix.sjyc.activity.ui.UninstallDialogActivity
import com.jalsanix.sjyc.activity.ui.WebBrowerActivity
import j3.PolicyUrls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.xmlpull.v1.XmlPullParser
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class MineTest {
    @After
    fun stopBackend() = BackendServer.stop()

    private fun <T : Activity> start(c: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(c, intent).setup().get()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Each call consumes one queued intent, so a second call returns the next one, or null if none
     * is queued.
     */
    private fun Activity.next() = shadowOf(this).nextStartedActivity
    /**
     * Treats the TitleBar's first child as its back control; the policy test reads the title text
     * from child 1.
     */
    private fun Activity.backByTitleBar(id: Int) = findViewById<TitleBar>(id).getChildAt(0).performClick()
    /**
     * Searches depth-first through view groups for the first WebView and returns null when the
     * tree holds none.
     */
    private fun View.webView(): WebView? = this as? WebView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }

    /**
     * The third tab's content appears asynchronously, so the helper waits for the feedback submit
     * button before returning. The backend is reset so that feedback recorded earlier does not
     * count.
     */
    private fun mineTab(): MainActivity {
        BackendServer.start()
        BackendServer.reset()
        val main = start(MainActivity::class.java)
        main.mainBinding.tabGroup.check(main.mainBinding.thirdTab.id)
        waitUntil { main.findViewById<View>(R.id.feedback_submit) != null }
        return main
    }

    @Test
    fun mineTabOpensContactUsAndPolicyPagesWithTitle() {
        val main = mineTab()
        main.click(R.id.mine_contact_us)
        assertEquals(ConnectUsActivity::class.java.name, main.next().component!!.className)
        val urls = PolicyUrls(main)
        for ((id, url, title) in listOf(
            Triple(R.id.mine_user_agreement, urls.userAgreementUrl(), "用户协议"),
            Triple(R.id.mine_privacy_policy, urls.privacyPolicyUrl(), "隐私政策")
        )) {
            main.click(id)
            // The intent the click produced is replayed into a real WebBrowerActivity so that its
            // title and loaded URL can be checked.
            val page = start(WebBrowerActivity::class.java, main.next())
            assertEquals(title, (page.findViewById<TitleBar>(R.id.title_bar).getChildAt(1) as TextView).text.toString())
            // The expected URLs come from PolicyUrls, so the test follows whatever address that
            // class builds.
            assertEquals(url, shadowOf(page.findViewById<View>(R.id.fl_web_container).webView()).lastLoadedUrl)
            page.backByTitleBar(R.id.title_bar)
            assertTrue(page.isFinishing)
        }
    }

    @Test
    fun feedbackIsSentAndThanked() {
        val main = mineTab()
        main.findViewById<EditText>(R.id.feedback_mobile).setText("13800000000")
        main.findViewById<EditText>(R.id.feedback_content).setText("画面有点卡")
        main.click(R.id.feedback_submit)
        waitUntil { ShadowToast.getTextOfLatestToast() == "反馈成功，感谢您的支持" }
        // single() also fails if the form sent the feedback more than once.
        val sent = BackendServer.feedback.single()
        assertEquals(listOf("13800000000", "画面有点卡"), listOf(sent.mobile, sent.content))
    }

    @Test
    fun feedbackRefusedWhenEmptyAndFailureTold() {
        val main = mineTab()
        main.click(R.id.feedback_submit)
        // The empty-content refusal is checked without waiting, so it must show its toast
        // synchronously on the click.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        main.findViewById<EditText>(R.id.feedback_content).setText("打不开")
        BackendServer.stop()
        try {
            main.click(R.id.feedback_submit)
            waitUntil { ShadowToast.getTextOfLatestToast() == "反馈失败，请稍后重试" }
        } finally {
            // Restarted in finally so that the direct reporter call below reaches a backend even
            // if the wait fails.
            BackendServer.start()
        }
        // Neither the refused empty attempt nor the offline attempt left a record.
        assertTrue(BackendServer.feedback.isEmpty())
        // A refusal by the backend (any code but 200) reaches onError with its message.
        var told: String? = null
        // Called directly with empty strings, this skips the screen's own check, so the refusal
        // comes from the backend's reply.
        FeedbackReporter().sendFeedback(main, "", "", object : ErrorCallback {
            override fun onSuccess() { told = "ok" }
            override fun onError(message: String) { told = message }
        })
        waitUntil { told != null }
        assertEquals("content is empty", told)
    }

    @Test
    fun qqPopupShowsNumber() {
        val a = start(ConnectUsActivity::class.java)
        a.click(R.id.h)
        val popup = shadowOf(a.application).latestPopupWindow
        assertTrue(popup.isShowing)
        // Expects the popup opened by clicking h to show 123456789 in its L1 text view.
        assertEquals("123456789", popup.contentView.findViewById<TextView>(R.id.L1).text.toString())
    }

    @Test
    fun contactQqOpensChatOnlyWhenQqInstalled() {
        val a = start(ConnectUsActivity::class.java)
        a.click(R.id.c)
        assertEquals("未安装QQ，请先安装QQ应用", ShadowToast.getTextOfLatestToast())
        assertNull(a.next())
        // Android 11 and later show QQ to getPackageInfo only when the manifest queries it.
        val manifest = a.assets.openXmlResourceParser("AndroidManifest.xml")
        // Walks every XML event up to END_DOCUMENT and keeps the android:name of each package tag,
        // which gives the packages the manifest queries.
        val queried = generateSequence { manifest.next().takeIf { it != XmlPullParser.END_DOCUMENT } }
            .filter { it == XmlPullParser.START_TAG && manifest.name == "package" }
            .map { manifest.getAttributeValue("http://schemas.android.com/apk/res/android", "name") }
        assertTrue("com.tencent.mobileqq" in queried.toList())
        // Registering the package with the shadow package manager makes the same click open the
        // chat URI instead of showing a toast.
        shadowOf(a.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        a.click(R.id.c)
        val chat = a.next()
        assertEquals(Intent.ACTION_VIEW, chat.action)
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", chat.dataString)
    }

    @Test
    fun helpEntriesOpenHelpPagesAndTitleBarBackClosesEach() {
        val a = start(ConnectUsActivity::class.java)
        a.click(R.id.b)
        val step = start(AdHelpStepActivity::class.java, a.next())
        a.click(R.id.i)
        // Kept as a controller so that the configuration change below can be driven on the same
        // instance.
        val step2Controller = Robolectric.buildActivity(AdHelpStep2Activity::class.java, a.next()).setup()
        val step2 = step2Controller.get()
        val tabs = step2.binding.tabLayout
        assertEquals(listOf("微信账单查询示例", "支付宝账单查询示例"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(1)!!.select()
        // Selecting the second tab creates the f1 page; the test waits for its view before reading
        // both image pages.
        waitUntil { step2.supportFragmentManager.findFragmentByTag("f1")?.view != null }
        val images = listOf("f0", "f1").map {
            // createdFromResId links each page's drawable back to the resource it was loaded from.
            shadowOf((step2.supportFragmentManager.findFragmentByTag(it)!!.view as ImageView).drawable).createdFromResId
        }
        assertEquals(listOf(R.drawable.ad_help_wechat_bill, R.drawable.ad_help_alipay_bill), images)
        // Turning the phone keeps the page (its image pages have no empty constructor).
        RuntimeEnvironment.setQualifiers("+land")
        step2Controller.configurationChange()
        assertSame(step2, step2Controller.get())
        // Closes the two help pages and then the contact page through their title bars; the
        // contact page's bar has id f.
        for ((screen, bar) in listOf(step to R.id.title_bar, step2 to R.id.title_bar, a to R.id.f)) {
            screen.backByTitleBar(bar)
            assertTrue(screen.isFinishing)
        }
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun uninstallDialogReturnsToAppOrOpensSettingsOrCloses() {
        // An explicit intent, like one a launcher shortcut sends, naming the app's package and the
        // dialog activity.
        val shortcut = Intent(Intent.ACTION_VIEW).setClassName("com.jalsanix.sjyc", UninstallDialogActivity::class.java.name)
        val a = start(UninstallDialogActivity::class.java, shortcut)
        val dialog = ShadowDialog.getLatestDialog()
        // The page behind the dialog is see-through; all three controls lie wholly inside the dialog.
        assertTrue(a.theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent)).getBoolean(0, false))
        for (id in listOf(R.id.Z, R.id.U0, R.id.j2)) {
            val v = dialog.findViewById<View>(id)
            val seen = Rect()
            // getGlobalVisibleRect returns true only if part of the view is visible, and equal
            // heights show that none of it is clipped.
            assertTrue(v.getGlobalVisibleRect(seen) && seen.height() == v.height)
        }
        dialog.findViewById<View>(R.id.U0).performClick()
        val splash = a.next()
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        assertTrue(splash.getBooleanExtra("backTo", false))
        dialog.findViewById<View>(R.id.j2).performClick()
        val settings = a.next()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.jalsanix.sjyc", settings.dataString)
        // Opening settings leaves the dialog screen running; only the click on Z is expected to
        // finish it.
        assertFalse(a.isFinishing)
        dialog.findViewById<View>(R.id.Z).performClick()
        assertTrue(a.isFinishing)
    }
}
