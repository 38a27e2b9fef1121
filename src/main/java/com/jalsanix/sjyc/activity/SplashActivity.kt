/*
 * Runs the app's launch screen. On first start a privacy dialog that cannot be cancelled must be
 * accepted, stored as "1", before the OAID is requested; the view model is set up only once the
 * OAID arrives. The view model's countdown drives the progress bar and can trigger the second
 * splash ad, and its navigateReady signal opens MainActivity. Unless launched with backTo, a
 * startup check returns a code that decides whether to initialise the ad SDK, show the first ad,
 * go to main, or exit. Every route to main passes through navigateToMain, which the mainStarted
 * flag limits to a single start.
 */
package com.jalsanix.sjyc.activity

import app.ads.DeviceIdCallback
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import model.AdStatus
import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.activity.ui.DeviceFragment
import com.jalsanix.sjyc.activity.ui.WebBrowerActivity
import com.jalsanix.sjyc.databinding.ActivitySplashBinding
import com.jalsanix.sjyc.databinding.UiActivityPrivacyPolicyDialogBinding
import com.jalsanix.sjyc.model.SplashViewModel
import startup.AppInitializer
import exit.ExitHelper
import util.KeyValueStore
import util.DeviceInfo
import util.OaidHelper
import util.SharedPreferencesHelper
import j3.AdSdkInitializer
import j3.PolicyUrls
import kotlinx.coroutines.launch
import device.DeviceChecker
import v2.StartupCallback
import v2.StartupChecker
import x2.SplashAdManager
import z2.AdListener
import app.ads.AdEventReporter

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding
    private lateinit var splashViewModel: SplashViewModel
    private lateinit var dialogBinding: UiActivityPrivacyPolicyDialogBinding
    private lateinit var sharedPrefsHelper: SharedPreferencesHelper
    private lateinit var dialog: AlertDialog
    private lateinit var splashManager: SplashAdManager
    private lateinit var progressBar: ProgressBar
    /**
     * Set by the first navigateToMain call so later calls from the countdown or ad callbacks do
     * not start MainActivity again.
     */
    private var mainStarted = false
    /**
     * Read from the launch intent; when true, setupViewModel skips the startup check and goes
     * straight to the ad-or-main decision.
     */
    private var backTo = false
    /**
     * These three flags are refreshed from KeyValueStore by refreshAdFlags; ads are shown only
     * when showAllAd and at least one slot flag are true.
     */
    private var showAllAd: Boolean = false
    private var showFirstAd: Boolean = false
    private var showSecondAd: Boolean = false
    private lateinit var adSdkInitializer: AdSdkInitializer
    /**
     * Becomes true once the first ad's onStart fires, which lets the countdown observer trigger
     * the second splash.
     */
    private var adStarted = false
    /**
     * Copied from the stored "isBlack" value by the startup check; 0 is required for the ad SDK to
     * be initialised and is also sent with the start event.
     */
    private var blackMode: Int = 0
    /**
     * Internal so PolicyLinkSpan can log under the same tag.
     */
    internal var logTag = "SplashActivity"
    private  var channel: String = ""
    companion object {
        /**
         * Shared across instances; filled from the stored "isOpenPolicy" flag when the policy is
         * accepted.
         */
        var policyOpened = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The device check runs first and stores its result before any other setup.
        storeCheckResult()
        backTo = intent.getBooleanExtra("backTo", false)
        // Must exist before isPolicyAccepted is called below and again in onDestroy.
        sharedPrefsHelper = SharedPreferencesHelper(this, "")
        binding = ActivitySplashBinding.inflate(layoutInflater)
        channel = DeviceInfo.getChannel(this)
        setupWindowInsets()
        hideSystemBars()
        setContentView(binding.root)
        progressBar = binding.progressBar
        splashManager = SplashAdManager(this)

        // Not yet accepted: the dialog's agree button later calls acceptPolicy, which requests the
        // OAID. Already accepted: the OAID is requested now. Either way setupViewModel runs only
        // from the OAID callback.
        if (!isPolicyAccepted()) {
            showPolicyDialog()
        } else {
            requestOaid()
        }
        showDeviceFragment()
    }

    private fun setupWindowInsets() {
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /**
     * Lets the layout extend past the screen limits, and into the display cutout on Android P and
     * later, then hides the status and navigation bars so the splash fills the display.
     */
    private fun hideSystemBars() {
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        val attributes = window.attributes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // draw into the display cutout area
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // The edited attributes object has to be assigned back to the window for the cutout mode
        // to apply.
        window.attributes = attributes
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.statusBars())
        controller.hide(WindowInsetsCompat.Type.navigationBars())
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is built only when the policy was not accepted at creation. If it is still
        // not accepted, it was built, so reading the lateinit field here is allowed.
        if (!isPolicyAccepted()) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Flags are reread each time the activity returns to the foreground, for example after the
        // policy web page closes.
        refreshAdFlags()
    }


    /**
     * Stores the OAID under "OAID" and only then builds the view model inside lifecycleScope, so
     * the countdown and startup check never run before an OAID is available.
     */
    private fun requestOaid() {
        OaidHelper.getOaid(this, object : OaidHelper.OaidCallback {
            override fun onGetOaid(oaid: String) {
                KeyValueStore.putString("OAID", oaid)
                lifecycleScope.launch {
                    setupViewModel()
                }
            }
        })
    }

    /**
     * Copies the "isOpenPolicy" flag set by openPolicyPage, records acceptance, reports activation
     * with the channel name, and then follows the same OAID path as an already accepted start.
     */
    private fun acceptPolicy() {
        policyOpened = KeyValueStore.getBoolean("isOpenPolicy", false)
        sharedPrefsHelper.putString("PrivacyPolicyAccepted", "1")
        val channelName = DeviceInfo.getChannel(this)
       AppInitializer().reportActivation(this, channelName)
        requestOaid()
    }

    private fun showPolicyDialog() {
        val builder = AlertDialog.Builder(this)
        dialogBinding = UiActivityPrivacyPolicyDialogBinding.inflate(layoutInflater)
        // The links are attached while the binding is inflated but before its view is handed to
        // the builder.
        setupPolicyLinks()
        builder.setView(dialogBinding.root)
        dialog = builder.create()

        dialogBinding.btnAgree.setOnClickListener {
            acceptPolicy()
            dialog.dismiss()
        }
        // Disagreeing closes every activity in the task.
        dialogBinding.btnDisagree.setOnClickListener { finishAffinity() }

        // Back and outside touches are disabled, so the only way out is one of the two buttons.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // The window is sized after show().
        configureDialogWindow(dialog)
    }

    private fun configureDialogWindow(dialog: AlertDialog) {
        dialog.window?.apply {
            val display = this@SplashActivity.windowManager.defaultDisplay
            attributes = attributes.also {
                // The dialog takes 55% of the display height and 70% of its width; on a 1080×2400
                // display that is 756×1320.
                it.height = (display.height * 0.55).toInt()
                it.width = (display.width * 0.7).toInt()
            }
            // The transparent window background lets the shape of the custom drawable show
            // through.
            setBackgroundDrawableResource(android.R.color.transparent)
            decorView.background = ContextCompat.getDrawable(this@SplashActivity, R.drawable.dialog_background)
        }
    }

    private fun isPolicyAccepted(): Boolean {
        // Only the exact string "1" counts as accepted; the default and any other stored value
        // count as not accepted.
        return sharedPrefsHelper.getString("PrivacyPolicyAccepted", "") == "1"
    }

    private fun storeCheckResult() {
        val isBlackApp = DeviceChecker(this).isBlocked()
        KeyValueStore.putBoolean("", isBlackApp)
    }

    private fun setupViewModel() {
        progressBar.max = 100
        splashViewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        splashViewModel.countdown.observe(this) { remaining ->
            Log.d(logTag, "time:$remaining")
            // Progress counts up as the countdown falls; for example, remaining 90 gives progress
            // 10.
            progressBar.progress = 100 - remaining

            // The second splash fires only when the count is exactly 90 and the first ad has
            // already started.
            if (adStarted && remaining == 90) {
                showSecondSplash()
            }
        }
        Log.d(logTag, "backTo:$backTo")
        refreshAdFlags()
        // On a return launch the startup check is skipped. The first ad is shown if all ads are
        // allowed and either slot is enabled; otherwise the splash finishes at once.
        if (backTo) {
            Log.d(logTag, "backTo:$backTo")
            if (showAllAd && (showFirstAd || showSecondAd)) {
                showAd("first")
            } else {
                finishSplash()
            }
        } else {
            runStartupCheck()
        }

        // Ready alone is not enough: the policy must also be accepted before main opens.
        splashViewModel.navigateReady.observe(this) { ready ->
            if (ready == true && isPolicyAccepted()) {
                navigateToMain()
            }
        }

        // The countdown starts only after both observers are registered.
        splashViewModel.startCountdown()
    }


    private fun runStartupCheck() {
        StartupChecker().check(applicationContext, object : StartupCallback {
            // Code 1 shows the first ad when ads are allowed and otherwise finishes like code 2.
            // Code 3 exits through ExitHelper and closes the splash. Any other code does nothing
            // here.
            override fun onResult(code: Int) {
                refreshAdFlags()
                blackMode = KeyValueStore.getInt("isBlack", 0)
                reportStartEvent()
                // The SDK is initialised only when blackMode is 0 and all ads are allowed, before
                // the ad decision below.
                if (blackMode == 0 && showAllAd) {
                    initAdSdk()
                }
                when (code) {
                    1, 2 -> {
                        Log.d(logTag,"${code}")
                        if (code == 1 && showAllAd &&( showFirstAd || showSecondAd) ) {
                            showAd("first")
                        } else {
                            finishSplash()
                        }
                    }
                    3 -> {
                        Log.d(logTag, "")
                        ExitHelper.exit(baseContext, "")
                        finish()
                    }
                }
            }
        })
    }

    /**
     * Sends a "start" event carrying blackMode. On success the returned device id is stored and
     * the device fragment is replaced again, so a fresh one is created after the id exists; errors
     * are only logged.
     */
    private fun reportStartEvent() {
        val listener = object : DeviceIdCallback {
            override fun onSuccess(deviceId: String) {
                Log.d(logTag,"deviceId:${deviceId}")
                KeyValueStore.putString("device_id", deviceId)
                showDeviceFragment()
            }

            override fun onError(errorMsg: String) {
                Log.d(logTag,"event_error:${errorMsg}")
            }
        }
        AdEventReporter.create()
            .sendAdEvent(application, "start", "", "0", "0", "0", blackMode, listener)
    }

    private fun initAdSdk() {
        adSdkInitializer = AdSdkInitializer()
        adSdkInitializer.init(this)
    }

    /**
     * showAllAd is overwritten on every call. The two slot flags change only when their stored
     * object exists, so a missing entry leaves the earlier value in place.
     */
    private fun refreshAdFlags() {
        showAllAd = KeyValueStore.getBoolean("isShowAllAd")
        val first = KeyValueStore.getObject("splashFirst", AdStatus::class.java)
        val second = KeyValueStore.getObject("splashSecond", AdStatus::class.java)
        if (first != null) {
            showFirstAd = first.isEnabled
        }
        if (second != null) {
            showSecondAd = second.isEnabled
        }
        Log.d(logTag,"isShowFirstAd:${showFirstAd}")
        Log.d(logTag,"isShowSecondAd:${showSecondAd}")
    }

    /**
     * Scans the Annotation spans in the policy string resource. Each span whose value is
     * user_agreement or privacy_policy gets a PolicyLinkSpan over the same range.
     */
    private fun setupPolicyLinks() {
        val spannable = SpannableStringBuilder(getText(R.string.privacy_policy_content))
        val annotations = spannable.getSpans(0, spannable.length, Annotation::class.java)
        for (annotation in annotations) {
            val type = annotation.value
            if (type == "user_agreement" || type == "privacy_policy") {
                val start = spannable.getSpanStart(annotation)
                val end = spannable.getSpanEnd(annotation)
                spannable.setSpan(
                    PolicyLinkSpan(annotation, this),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        dialogBinding.tvPolicyContent.text = spannable
        // Without LinkMovementMethod the text view would not pass taps to the clickable spans.
        dialogBinding.tvPolicyContent.movementMethod = LinkMovementMethod.getInstance()
    }

    fun openPolicyPage(type: String) {
        // This flag is what acceptPolicy later copies into policyOpened.
        KeyValueStore.putBoolean("isOpenPolicy",true)
        val urlHelper = PolicyUrls(this)
        // Any type other than the two known ones gets no page URL.
        val url = when (type) {
            "user_agreement" -> urlHelper.userAgreementUrl()
            "privacy_policy" -> urlHelper.privacyPolicyUrl()
            else -> ""
        }
        startActivity(Intent(this, WebBrowerActivity::class.java).apply {
            putExtra("url", url)
        })
    }

    private fun navigateToMain() {
        if (!mainStarted) {
            startActivity(Intent(this, MainActivity::class.java))
            mainStarted = true
            finish()
        }
    }





    /**
     * commitAllowingStateLoss lets the replace go ahead even when it runs from the device-id
     * callback after the activity's state was saved.
     */
    private fun showDeviceFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.p0, DeviceFragment())
            .commitAllowingStateLoss()

    }



    private fun showSecondSplash() {
        Log.d(logTag,"showSecondSplash")
        showAd("second")
    }
    /**
     * The first ad goes into splashContainer and the second into bottomContainer; any other type
     * shows nothing.
     */
    private fun showAd(type: String) {
        if (type == "first") {
            splashManager.show(binding.splashContainer, "splashFirst", object : AdListener() {
                override fun onStart() {
                    Log.d(logTag, "Adstart")
                    adStarted = true
                    // The countdown is stopped while the first ad shows.
                    splashViewModel.cancelCountdown()
                }

                override fun onFinish() {
                    Log.d(logTag, "showAdsuccess")
                }

                override fun onError(desc: String) {
                    Log.d(logTag, "showAdError:$desc")
                    // If the first ad fails, the second ad is tried when "isShowSplashSecondAd" is
                    // set; otherwise the splash goes to main.
                    if(KeyValueStore.getBoolean("isShowSplashSecondAd")) {
                        showSecondSplash()
                    } else {
                        finishSplash()
                    }
                }

                override fun onClose(closeType: Int) {
                    Log.d(logTag, "clostType:$closeType")
                    val secondAdStatus = KeyValueStore.getObject("splashSecond", AdStatus::class.java)
                    // When the first ad closes, control goes back to the view model if the second
                    // slot is enabled; otherwise the splash goes to main.
                    if( secondAdStatus?.isEnabled == true) {
                        splashViewModel.onFirstAdClosed()
                    } else {
                        finishSplash()
                    }
                }
            })
        }
        else if (type == "second") {
            splashManager.show(binding.bottomContainer,"splashSecond", object: AdListener() {
                override fun onStart() {
                    Log.d(logTag,"seAdstart")

                }

                override fun onFinish() {
                    Log.d(logTag,"showAdsuccess")
                }

                // Errors here are only logged; unlike onClose, this path does not call
                // finishSplash.
                override fun onError(desc: String) {
                    Log.d(logTag,"showAdError:$desc")

                }

                override fun onClose(closeType: Int) {
                    Log.d(logTag,"seCloseType:$closeType")
                    finishSplash()
                }
            })

        }
    }

    private fun finishSplash() {
        // The countdown is stopped before navigating, so every route to main also ends the timer.
        splashViewModel.cancelCountdown()
        navigateToMain()
    }


}
