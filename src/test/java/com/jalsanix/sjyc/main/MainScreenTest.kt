/*
 * Drives MainActivity under Robolectric with BackendServer running and checks the home screen. It
 * covers tab switching and back handling, the camera list in the "cameraArr" setting, and the
 * weather card with and without a location fix. It also covers the permission bar, the book
 * screen, and when ad slots are requested from AdNetwork. Settings a test needs are written
 * through KeyValueStore before launch, and GuangzhouGeocoder applies only where @Config names it.
 */
package com.jalsanix.sjyc.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import adnet.AdNetwork
import ads.AdManager
import backend.BackendServer
import com.amap.api.services.weather.CityWeather
import com.amap.api.services.weather.WeatherData
import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.activity.MainActivity
import com.jalsanix.sjyc.activity.feature.BookActivity
import com.jalsanix.sjyc.activity.feature.CameraActivity
import com.jalsanix.sjyc.activity.feature.MainFragment
import com.jalsanix.sjyc.activity.ui.SplashAdFragment
import model.AdStatus
import model.CamItem
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import testutil.waitUntil
import util.KeyValueStore
import java.util.Locale

/** Geocoder that places every fix in 广州市. */
@Implements(Geocoder::class)
class GuangzhouGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.CHINA).apply { locality = "广州市" })
}

@RunWith(RobolectricTestRunner::class)
@Suppress("DEPRECATION")
class MainScreenTest {
    @Before
    fun setUp() {
        BackendServer.start()
        BackendServer.reset()
        // Clearing here means each test sees only the slots its own launches asked for.
        AdNetwork.requests.clear()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup runs the activity through resume, then idle drains posted main-looper work so views
     * hold their loaded state when read.
     */
    private fun launch(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * The cast throws if no MainFragment is tagged "f0".
     */
    private fun MainActivity.home() = supportFragmentManager.findFragmentByTag("f0") as MainFragment

    private fun MainActivity.text(id: Int) = home().requireView().findViewById<TextView>(id).text.toString()

    /**
     * Turns ads on globally and stores each named slot as an enabled AdStatus under its own key.
     */
    private fun adsOn(vararg slots: String) {
        KeyValueStore.putBoolean("isShowAllAd", true)
        slots.forEach { KeyValueStore.putObject(it, AdStatus(it, true)) }
    }

    @Test
    fun tabsSwitchPagerAndColourTheChosenTab() {
        val a = launch()
        val b = a.mainBinding
        val chosen = ContextCompat.getColor(a, R.color.d)
        // Each pair is a tab and the page it should select, with secondTab as page 0; the order
        // visits all four pages and ends at home.
        for ((tab, page) in listOf(b.firstTab to 1, b.fourthTab to 2, b.thirdTab to 3, b.secondTab to 0)) {
            tab.performClick()
            idle()
            assertEquals(page, b.pager.currentItem)
            for (i in 0 until b.tabGroup.childCount) {
                val other = b.tabGroup.getChildAt(i) as RadioButton
                // Only the clicked tab may carry R.color.d.
                assertEquals(other === tab, other.currentTextColor == chosen)
            }
        }
    }

    @Test
    fun backOnAnotherTabReturnsHome() {
        val a = launch()
        a.mainBinding.thirdTab.performClick()
        a.onBackPressed()
        assertEquals(0, a.mainBinding.pager.currentItem)
        assertTrue(a.mainBinding.secondTab.isChecked)
        assertTrue(!a.isFinishing)
    }

    @Test
    fun backOnHomeClosesTheApp() {
        val a = launch()
        a.onBackPressed()
        assertTrue(a.isFinishing)
        // With no exit ad enabled, thirdPage stays hidden while the activity finishes.
        assertEquals(View.GONE, a.mainBinding.thirdPage.visibility)
    }

    @Test
    fun backOnHomeWithExitAdOnShowsSplashAdThenClosesWhenItFails() {
        adsOn("exitSplashFirst")
        val a = launch()
        a.onBackPressed()
        // With exitSplashFirst on, back shows thirdPage first. After idle, a SplashAdFragment sits
        // in l0 and the slot has been requested. The failed ad request then ends the activity.
        assertEquals(View.VISIBLE, a.mainBinding.thirdPage.visibility)
        idle()
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.l0) is SplashAdFragment)
        assertTrue("exitSplashFirst" in AdNetwork.requests)
        assertTrue(a.isFinishing)
    }

    @Test
    fun tabSwitchIsSentToTheBackend() {
        launch().mainBinding.firstTab.performClick()
        // The event reaches the server asynchronously, so the test polls for adType "tabSwitch".
        waitUntil { BackendServer.loggedEvents.any { it.adType == "tabSwitch" } }
    }

    @Test
    fun firstRunShowsTheAddCameraEntryAndCount() {
        val a = launch()
        // On first run only the add-camera entry exists, so the count reads 1 and that "header"
        // entry is saved to "cameraArr".
        assertEquals("1", a.text(R.id.text_header))
        val list = a.home().requireView().findViewById<RecyclerView>(R.id.recycler_list)
        val item = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("添加摄像头", item.findViewById<TextView>(R.id.U).text.toString())
        assertEquals(View.VISIBLE, item.findViewById<FrameLayout>(R.id.o0).visibility)
        assertTrue(KeyValueStore.getString("cameraArr").contains("header"))
    }

    @Test
    fun savedCameraOpensCameraActivityWithState2() {
        // The "header" entry takes position 0, so the saved camera c1 is at position 1 and the
        // count shows 2.
        val cams = listOf(CamItem("header", "添加摄像头", "", ""), CamItem("c1", "客厅", "127.0.0.1", "pw"))
        KeyValueStore.putString("cameraArr", Gson().toJson(cams))
        val a = launch()
        assertEquals("2", a.text(R.id.text_header))
        val list = a.home().requireView().findViewById<RecyclerView>(R.id.recycler_list)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.W).performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(CameraActivity::class.java.name, started.component!!.className)
        // 0 is read back if "state" is missing, so the extra must really be 2.
        assertEquals(2, started.getIntExtra("state", 0))
        assertEquals("客厅", Gson().fromJson(started.getStringExtra("cameraJson"), CamItem::class.java).title)
    }

    @Test
    fun withoutLocationPermissionBeijingWeatherShows() {
        // No location permission is granted here, so the card must show the default city and its
        // weather.
        val a = launch()
        assertEquals("北京市", a.text(R.id.text_entry_1))
        assertEquals("晴", a.text(R.id.text_entry_2))
        assertEquals("28", a.text(R.id.text_entry_3))
        assertEquals("/16℃", a.text(R.id.text_entry_4))
        assertEquals("天气渐热，注意补水", a.text(R.id.text_entry_5))
    }

    @Test
    @Config(shadows = [GuangzhouGeocoder::class])
    fun withPermissionAndAFixTheLocatedCityWeatherShows() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 23.13; longitude = 113.26 }
        // Granted permissions plus a last known GPS fix let the page locate; GuangzhouGeocoder
        // turns the coordinates into the city that is queried.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val a = launch()
        assertEquals("广州市", a.text(R.id.text_entry_1))
        assertEquals("雷阵雨", a.text(R.id.text_entry_2))
        assertEquals("34", a.text(R.id.text_entry_3))
        assertEquals("气温较高，小心中暑", a.text(R.id.text_entry_5))
    }

    @Test
    fun locateButtonAsksPermissionWithTopBarAndTellsDenial() {
        val a = launch()
        val root = a.home().requireView()
        // The top bar must appear with the permission request. Denying every requested permission
        // must remove the bar, toast the denial and leave the default city.
        root.findViewById<View>(R.id.layout_actions).performClick()
        assertEquals("权限使用说明", root.findViewById<TextView>(R.id.snacker_title).text.toString())
        val request = shadowOf(a).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
        val denied = IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied)
        idle()
        assertNull(root.findViewById(R.id.snacker_title))
        assertEquals("未授予权限，功能不可用", ShadowToast.getTextOfLatestToast())
        assertEquals("北京市", a.text(R.id.text_entry_1))
    }

    @Test
    fun bookButtonOpensBookWhoseBackAndBackKeyReturnHome() {
        val a = launch()
        a.home().requireView().findViewById<View>(R.id.image_avatar).performClick()
        val open = shadowOf(a).nextStartedActivity
        assertEquals(BookActivity::class.java.name, open.component!!.className)
        // Two separate BookActivity instances test the two ways back, the title bar's first child
        // and the back key. Both must finish and start MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
        val viaBar = Robolectric.buildActivity(BookActivity::class.java, open).setup().get()
        viaBar.binding.titleBar.getChildAt(0).performClick()
        val viaKey = Robolectric.buildActivity(BookActivity::class.java, open).setup().get()
        viaKey.onBackPressed()
        for (book in listOf(viaBar, viaKey)) {
            assertTrue(book.isFinishing)
            val home = shadowOf(book).nextStartedActivity
            assertEquals(MainActivity::class.java.name, home.component!!.className)
            assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        }
    }

    @Test
    fun homeAsksForAdsOnlyWhenTheConfigEnablesThem() {
        // The first launch has no ad settings and asks nothing; the second, after adsOn, asks both
        // slots and shows layout_header.
        launch()
        assertEquals(emptyList<String>(), AdNetwork.requests)
        adsOn("mainInsert", "mainFeed")
        val a = launch()
        assertTrue("mainInsert" in AdNetwork.requests && "mainFeed" in AdNetwork.requests)
        assertEquals(View.VISIBLE, a.home().requireView().findViewById<View>(R.id.layout_header).visibility)
    }

    @Test
    fun feedAreaHiddenWhenMainFeedIsOff() {
        adsOn("mainInsert")
        // A disabled mainFeed hides layout_header and skips its request even with ads on globally.
        KeyValueStore.putObject("mainFeed", AdStatus("mainFeed", false))
        val a = launch()
        assertEquals(View.GONE, a.home().requireView().findViewById<View>(R.id.layout_header).visibility)
        assertTrue("mainFeed" !in AdNetwork.requests)
    }

    @Test
    fun weatherTipFollowsTheTemperatureThresholds() {
        val home = launch().home()
        // Pairs are (high, low) to the expected tip. A high of 37 gives the hottest tip, and 36
        // and 33 give the next one. 32 and 27 give the warming tip, and at 26 the low decides: 0
        // gives the cold tip, 1 the comfortable one.
        val cases = listOf(
            "37" to "20" to "天气酷热，极易中暑", "36" to "20" to "气温较高，小心中暑",
            "33" to "20" to "气温较高，小心中暑", "32" to "0" to "天气渐热，注意补水",
            "27" to "-5" to "天气渐热，注意补水", "26" to "0" to "温度较低，避免冻伤",
            "26" to "1" to "体感舒适，注意昼夜温差", "-3" to "-15" to "温度较低，避免冻伤",
        )
        for ((temps, tip) in cases) {
            // Each case gets its own city, filled straight into WeatherData.cities, so no case
            // reads another's temperatures and failures name the case.
            val city = "test${temps.first}/${temps.second}"
            WeatherData.cities[city] = CityWeather("晴", temps.first, temps.second)
            home.queryWeatherForecast(city)
            idle()
            assertEquals(city, tip, home.requireView().findViewById<TextView>(R.id.text_entry_5).text.toString())
        }
    }

    @Test
    fun adIsAskedOnlyWhenShowAllIsOnBlackIsOffAndTheSlotIsEnabled() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val container = FrameLayout(activity)
        // showAll, isBlack, stored slot status (null = none) -> asked?
        val cases = listOf(
            Triple(false, 0, true) to false, Triple(true, 1, true) to false,
            Triple(true, 0, false) to false, Triple(true, 0, null) to false, Triple(true, 0, true) to true,
        )
        // Only the last case meets every condition; each other case breaks exactly one of them.
        for ((case, asked) in cases) {
            val (showAll, black, slotOn) = case
            KeyValueStore.putBoolean("isShowAllAd", showAll)
            KeyValueStore.putInt("isBlack", black)
            KeyValueStore.putString("slot", if (slotOn == null) "" else Gson().toJson(AdStatus("slot", slotOn)))
            AdNetwork.requests.clear()
            AdManager.showAd(activity, "slot")
            AdManager.showFeedAd(activity, container, "slot")
            // showAd and showFeedAd must both ask or both stay silent, so an allowed case expects
            // the slot twice.
            assertEquals("$case", if (asked) listOf("slot", "slot") else emptyList(), AdNetwork.requests)
        }
    }
}
