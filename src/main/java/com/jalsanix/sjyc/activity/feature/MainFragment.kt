/*
 * Main screen fragment that lists saved cameras, adds new ones through QR scanning, and shows
 * local weather and ads. The camera list is stored as JSON under "cameraArr" in KeyValueStore and
 * is parsed again on every resume. The header entry leads through a camera permission request to
 * the scanner, whose Base64 result is decoded and sent to CameraActivity. A one-shot AMap location
 * fix supplies the city name for separate live and forecast weather queries. Without location
 * permission, the weather falls back to Beijing. Both permission callbacks dismiss `snackbar`, so
 * `showPermissionTip` must run before either launcher is started.
 */
package com.jalsanix.sjyc.activity.feature

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.LocalWeatherLive
import com.amap.api.services.weather.LocalWeatherLiveResult
import com.amap.api.services.weather.WeatherSearch
import com.amap.api.services.weather.WeatherSearchQuery
import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.adapter.CamAdapter
import com.jalsanix.sjyc.databinding.FeatureFragmentMainBinding
import com.jalsanix.sjyc.utils.GridSpacingItemDecoration
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.king.camera.scan.CameraScan
import model.AdStatus
import com.google.gson.reflect.TypeToken
import util.KeyValueStore
import exit.ExitHelper
import snackbar.SnackbarHelper
import model.CamItem
import ads.AdManager
import java.nio.charset.StandardCharsets

/**
 * The fragment itself is the listener passed to CamAdapter, to the live weather search and to the
 * location client, so their callbacks arrive in the overrides below.
 */
class MainFragment : Fragment(), CamAdapter.CamItemClickListener, WeatherSearch.OnWeatherSearchListener,
    AMapLocationListener {
    private var logTag = "MainFragment"
    /**
     * Assigned in onCreateView; the location and weather callbacks write to it, so they rely on
     * the view already existing.
     */
    private lateinit var binding: FeatureFragmentMainBinding

    /**
     * Registered in onCreate because activity-result launchers have to be registered before the
     * fragment reaches the started state.
     */
    private lateinit var qrLauncher: ActivityResultLauncher<Intent>
    private lateinit var snackbar: SnackbarHelper
    /**
     * Read once from "isBlack"; only the value 0 allows the "detailBackInsert" ad after a scan.
     */
    private var blackMode = 0
    // 定义权限数组
    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION)

    // 注册权限请求回调
    private val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                // 权限被授予，执行相关操作
                snackbar.dismiss()
                openQrScanner()
            } else {
                // 权限未被授予
                Toast.makeText(context, "权限未授予，无法开启功能", Toast.LENGTH_SHORT).show()
            }
        }

    // 定位
    private lateinit var locationClient: AMapLocationClient
    /**
     * Set only after a successful fix; from then on startLocation returns at once, so later taps
     * on the relocate area do nothing.
     */
    private var locationDone = false

    // 默认位置（北京）
    private var location = LatLonPoint(39.9042, 116.4074)

    // 注册权限请求回调
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        // 处理权限请求结果
        // An empty result is a cancelled request: nothing is started or told.
        if (result.isNotEmpty()) result.values.any { it }.let { isGranted ->
            snackbar.dismiss()
            // One answer for the whole request: location starts once when fine or coarse
            // location was granted, and a denial is told once.
            if (isGranted) {
                // 权限被授予
                startLocation()
            } else {
                // 权限被拒绝
                ExitHelper.showMessage(context, "未授予权限，功能不可用")
            }
        }
    }

    private lateinit var gson: Gson
    /**
     * Latest raw copy of "cameraArr", refreshed in onResume; refreshCameraList parses this field
     * rather than reading the store.
     */
    private var cameraJson = ""

    // CameraArr模型
    class CameraListType : TypeToken<List<CamItem>>()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        blackMode = KeyValueStore.getInt("isBlack")
        // 注册 ActivityResultLauncher
        qrLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // 扫码处理
            if (result.resultCode == Activity.RESULT_OK ) {
                val data: Intent? = result.data
                if (data != null) {
                    // The scanned text is expected to be Base64 of a camera JSON string.
                    val cameraCodeBase64 = CameraScan.parseScanResult(data)
                    // Text that is not valid Base64 (an ordinary QR code) decodes to nothing.
                    val decodedBytes = try {
                        Base64.decode(cameraCodeBase64, Base64.DEFAULT)
                    } catch (e: IllegalArgumentException) {
                        ByteArray(0)
                    }
                    // Bytes that are not valid UTF-8 become replacement characters rather than an
                    // error.
                    val decodeStr = String(decodedBytes, StandardCharsets.UTF_8)
                    Log.d(logTag,"decodeStr:${decodeStr}")
                    // An empty decoded string opens nothing.
                    if (decodeStr != "") {
                        val intent = Intent(context, CameraActivity::class.java).apply {
                            // Unlike onItemClick, no "state" extra is added for a freshly scanned
                            // camera.
                            putExtra("cameraJson", decodeStr)
                        }
                        startActivity(intent)
                    }
                    // The flag is read from the scanner activity's result intent.
                    val showBackAd = data.getBooleanExtra("showBackAd", false)
                    Log.d(logTag,"showBackAd:$showBackAd")
                    // 显示广告
                    if (showBackAd && blackMode == 0) {
                        showAd("detailBackInsert")
                    }
                }
            }
            // Runs for every return from the scanner, including a cancelled scan with no data.
            showAd("detailBack")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment returns the root itself.
        binding = FeatureFragmentMainBinding.inflate(layoutInflater)

        // 列表
        binding.recyclerList.layoutManager = GridLayoutManager(context, 2)
        // Spacing is converted with system density, e.g. 8 dp at density 2.75 gives 22 px between
        // cells.
        binding.recyclerList.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                dpToPx(8),
                true
            )
        )
        binding.recyclerList.setHasFixedSize(true)
        gson = Gson()

        cameraJson = KeyValueStore.getString("cameraArr")
        // On a first run the store holds nothing, so a list with one header item is saved.
        // cameraJson stays empty, so the grid is first drawn by onResume, which reads the seeded
        // value back.
        if (cameraJson == "") {
            // 创建初始数组并添加占位元素
            val camList = mutableListOf<CamItem>().apply {
                add(CamItem("header", "添加摄像头", "", ""))
            }
            val initJson = gson.toJson(camList)
            KeyValueStore.putString("cameraArr", initJson)
        }
        if (cameraJson != "") {
            refreshCameraList()
        }

        // 跳转书籍
        binding.imageAvatar.setOnClickListener {
            startActivity(Intent(activity, BookActivity::class.java))
        }
        showAd("mainInsert")
        // The feed ad container is shown or hidden from stored flags; it is evaluated again at the
        // end of this method.
        loadFeedAd()

        // 定位
        if (hasLocationPermission()) {
            startLocation()
        } else {
            queryWeatherLive("北京市")
            queryWeatherForecast("北京市")
        }

        // 重新定位
        binding.layoutActions.setOnClickListener {
            // With permission this tries a new fix; without it, the explanatory snackbar is shown
            // first so the launcher callback has one to dismiss.
            if (hasLocationPermission()) {
                startLocation()
            } else {
                showPermissionTip("申请位置信息权限，用于展示当前城市的天气信息")
                locationPermissionLauncher.launch(locationPermissions)
            }
        }

        loadFeedAd()

        return binding.root
    }

    // 检查位置权限
    fun hasLocationPermission(): Boolean {
        // Either permission counts, because a user may grant only approximate location.
        val fine = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        val coarse = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
        // Fine or coarse location is enough: a user may grant approximate location alone.
        return fine == PackageManager.PERMISSION_GRANTED || coarse == PackageManager.PERMISSION_GRANTED
    }

    // 开始定位
    fun startLocation() {
        if (locationDone) return
        try {
            // A new client is created on each call until a fix succeeds.
            locationClient = AMapLocationClient(requireContext())
            locationClient.setLocationListener(this)

            val option = AMapLocationClientOption()
            option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy //高精度模式
            // With one-shot mode the client reports a single result, which onLocationChanged
            // answers by stopping the client.
            option.isOnceLocation = true //只定位一次
            option.interval = 2000 //可选：设置定位间隔
            option.isNeedAddress = true //可选：设置是否返回逆地理地址信息

            locationClient.setLocationOption(option)
            locationClient.startLocation()
        } catch (e: Exception) {
            // Creating the client can throw, for example when the SDK's privacy consent has not
            // been set, so failure is only reported.
            Toast.makeText(requireContext(), "Location init failed: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    // 定位变化
    @SuppressLint("SetTextI18n")
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (aMapLocation != null && aMapLocation.errorCode == 0) {
            locationDone = true
            // 定位成功回调信息，设置相关消息
            location = LatLonPoint(aMapLocation.latitude, aMapLocation.longitude)
            // The city name drives both weather queries and replaces the Beijing fallback.
            val cityName = aMapLocation.city
            binding.textItem1.text = cityName
            Log.d(logTag,"cityName:${cityName}")

            // 获取天气
            queryWeatherLive(cityName)
            queryWeatherForecast(cityName)
        } else {
            val errInfo = aMapLocation?.errorInfo ?: "Unknown error"
            Log.e(logTag,"定位失败: $errInfo")
        }
        // 停止定位
        locationClient.stopLocation()
    }

    // dp转px
    fun dpToPx(dp: Int): Int {
        // Uses the system display metrics rather than the fragment's context. For example, dp 8 at
        // density 3.0 gives 24.
        val displayMetrics = Resources.getSystem().displayMetrics
        return (dp * displayMetrics.density).toInt()
    }

    // 点击摄像头Item
    override fun onItemClick(index: Int, cam: CamItem) {
        // The header is recognised by the same title and uuid that are used for the seed item in
        // onCreateView.
        if (cam.title == "添加摄像头" && cam.uuid == "header") {
            // Without permission, a rationale dialog is shown first. When permission is already
            // held, the request still runs and the grant callback opens the scanner.
            if (!hasCameraPermission()) {
                showCameraRationale()
            } else {
                requestCameraPermission()
            }
        } else {
            // Existing cameras are passed as JSON with state 2, while scanned cameras carry only
            // the JSON.
            val camJson = gson.toJson(cam,CamItem::class.java)
            val intent = Intent(context, CameraActivity::class.java).apply {
                putExtra("cameraJson", camJson)
                putExtra("state",2)
            }
            startActivity(intent)
        }
    }

    // 刷新列表
    @SuppressLint("SetTextI18n")
    fun refreshCameraList() {
        val camList: List<CamItem> = if (cameraJson != "") {
            // The TypeToken subclass keeps the List<CamItem> element type for Gson.
            gson.fromJson(cameraJson,CameraListType().type)
        } else {
            mutableListOf<CamItem>()
        }
        // The count includes the header item, so a freshly seeded list shows "1".
        binding.textHeader.text =  camList.size.toString()
        // A new adapter is built on each refresh.
        binding.recyclerList.adapter = CamAdapter(context, camList, this)
    }


    override fun onResume() {
        super.onResume()
        cameraJson = KeyValueStore.getString("cameraArr")
        Log.d(logTag,"cameraArr:${cameraJson}")
        // "[]" counts as empty. The header then shows 0 and the adapter already on screen is left
        // as it was.
        if (cameraJson != "" && cameraJson != "[]") {
            refreshCameraList()
        } else {
            binding.textHeader.text = "0"
        }
    }

    // 检查是否有相机权限
    private fun hasCameraPermission(): Boolean {
        // Every permission in the array must be granted.
        return cameraPermissions.all {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
    }

    // 权限请求提示
    fun showCameraRationale() {
        // The dialog cannot be cancelled, so the user must pick a button: agreeing requests the
        // permission, refusing leads to showDeniedDialog, which offers one more request.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle("权限请求")
            .setMessage("此应用需要相机权限来正常工作，请授予权限。")
            .setPositiveButton("同意") { _, _ ->
                requestCameraPermission()
            }
            .setNegativeButton("拒绝") { _, _ ->
                showDeniedDialog()
            }
            .setCancelable(false)
            .show()
        // Buttons can only be fetched after show(), which is why the colours are set on the
        // returned dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button_text))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button_text))
    }

    // 权限被拒绝Dialog
    private fun showDeniedDialog() {
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle("权限被拒绝")
            .setMessage("您拒绝了相机权限，某些功能将不可用。是否重新请求？")
            .setPositiveButton("重新请求") { _, _ ->
                requestCameraPermission()
            }
            .setNegativeButton("取消") { _, _ ->
                Toast.makeText(requireContext(), "功能不可用", Toast.LENGTH_SHORT).show()
            }
            .setCancelable(false)
            .show()
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button_text))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button_text))
    }

    // 权限请求提示
    fun showPermissionTip(message: String) {
        // 创建一个 SnackbarHelper
        snackbar = SnackbarHelper(requireContext(),binding.root)
        snackbar.show(
            "权限使用说明",
            message)
    }

    // 请求开启相机权限处理
    fun requestCameraPermission() {
        showPermissionTip("申请相机权限，用于拍摄画面进行扫描连接二维码")
        // 启动权限请求
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    // 显示广告
    private fun showAd(adTag:String) {
        // The host must be an AppCompatActivity, because the cast fails otherwise.
        AdManager.showAd(activity as AppCompatActivity, adTag)
    }

    // 打开二维码扫描页面
    fun openQrScanner() {
        // 启动扫码 Activity
        val intent = Intent(activity, QRCodeActivity::class.java)
        qrLauncher.launch(intent)
    }

    // 加载信息流广告
    fun loadFeedAd() {
        val isShowAllAd = KeyValueStore.getBoolean("isShowAllAd")
        // A missing "mainFeed" status counts as disabled; the feed needs both this status and the
        // global "isShowAllAd" flag.
        val adStatus: AdStatus? = KeyValueStore.getObject("mainFeed", AdStatus::class.java)
        val feedEnabled: Boolean = adStatus?.isEnabled ?: false
        if (isShowAllAd && feedEnabled) {
            binding.layoutHeader.visibility = View.VISIBLE
            // The header layout is made visible only when the feed is actually requested.
            AdManager.showFeedAd(requireActivity(), binding.frameContent, "mainFeed")
        } else {
            binding.layoutHeader.visibility = View.GONE
        }
    }

    // 查询天气实况
    fun queryWeatherLive(cityName:String) {
        val query = WeatherSearchQuery(cityName, WeatherSearchQuery.WEATHER_TYPE_LIVE)
        val weatherSearch = WeatherSearch(requireContext())
        // The result comes back to this fragment's onWeatherLiveSearched.
        weatherSearch.setOnWeatherSearchListener(this)
        weatherSearch.setQuery(query)
        weatherSearch.searchWeatherAsyn() // 异步查询天气
    }


    // 天气响应
    @SuppressLint("SetTextI18n")
    override fun onWeatherForecastSearched(result: LocalWeatherForecastResult?, rCode: Int) {
    }
    @SuppressLint("SetTextI18n")
    override fun onWeatherLiveSearched(result: LocalWeatherLiveResult?, rCode: Int) {
        Log.d(logTag,"rCode:${rCode}")
        // Only a success code with a non-null live result updates the weather text; other outcomes
        // are only logged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getLiveResult() != null) {
                val liveResult: LocalWeatherLive = result.getLiveResult()
                binding.textItem2.text = liveResult.weather
            } else {
                Log.d(logTag,"未找到结果")
            }
        } else {
            Log.d(logTag,"请求错误")
        }
    }

    // 获取天气预报
    @SuppressLint("SetTextI18n")
    fun queryWeatherForecast(cityName:String) {
        val query = WeatherSearchQuery(cityName, WeatherSearchQuery.WEATHER_TYPE_FORECAST)
        val weatherSearch = WeatherSearch(requireContext())
        // A separate listener keeps forecast handling apart from the fragment's live-weather
        // listener.
        weatherSearch.setOnWeatherSearchListener(object :
            WeatherSearch.OnWeatherSearchListener {
            // This search only asks for a forecast, so live callbacks are ignored.
            override fun onWeatherLiveSearched(localWeatherLiveResult: LocalWeatherLiveResult?, rCode: Int) {

            }
            @SuppressLint("SetTextI18n")
            override fun onWeatherForecastSearched(result: LocalWeatherForecastResult?, rCode: Int) {
                // 解析返回结果
                if (result != null && rCode == AMapException.CODE_AMAP_SUCCESS) {
                    // Only the first forecast entry is used; an empty forecast list changes nothing.
                    result.forecastResult.weatherForecast.firstOrNull()?.let {
                        binding.textItem3.text = it.dayTemp
                        binding.textItem4.text = "/" + it.nightTemp + "℃"
                        // Branches are checked in order from hottest to coldest, so the cold
                        // warning is reached only when the day high is 26 or less. For example,
                        // day "34" gives the second message, and day "20" with night "0" gives the
                        // frost warning.
                        if (it.dayTemp.toInt() > 36) {
                            binding.textItem5.text = "天气酷热，极易中暑"
                        } else if (it.dayTemp.toInt() > 32) {
                            binding.textItem5.text = "气温较高，小心中暑"
                        } else if (it.dayTemp.toInt() > 26) {
                            binding.textItem5.text = "天气渐热，注意补水"
                        } else if (it.nightTemp.toInt() < 1) {
                            binding.textItem5.text = "温度较低，避免冻伤"
                        } else {
                            binding.textItem5.text = "体感舒适，注意昼夜温差"
                        }
                    }
                }
            }
        })
        // The query is set on this search before the asynchronous request starts.
        weatherSearch.setQuery(query)
        weatherSearch.searchWeatherAsyn() // 异步搜索
    }

}
