package app.ads

import android.content.Context
import android.util.Log
import callback.ErrorCallback
import model.ApiResponse
import model.AdStatus
import model.AppInfoResponse
import model.FuncConfigResponse
import network.RetrofitClient
import util.DeviceInfo
import util.KeyValueStore
import util.OaidHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PreConfigLoader {
    private val tag = "PreConfigFactory"

    /**
     * Every store write happens before fc.onSuccess, so a caller reading the store from the
     * callback sees the whole config.
     */
    fun loadAdConfig(context: Context, fc: ErrorCallback) {
        Log.i(tag, "getAdConfig: init")
        val authId = DeviceInfo.getAppId(context)
        val versionName = OaidHelper.getVersionName(context)
        var oaId = KeyValueStore.getString("OAID")
        // OAID 为空时改用版本号
        if (oaId.isEmpty())
            oaId = OaidHelper.getVersionCode(context).toString()
        val channel = DeviceInfo.getChannel(context)
        val deviceId = ""
        // These are sent as the strings "1"/"0". The proxy flag is read from the key
        // "isOpenPolicy".
        val isOpenVpn = if (KeyValueStore.getBoolean("isOpenVpn")) "1" else "0"
        val isOpenProxy =
            if (KeyValueStore.getBoolean("isOpenPolicy")) "1" else "0"
        RetrofitClient
            .getService()
            .getAdConfig(
                authId, versionName, channel, oaId, deviceId,
                isOpenVpn, isOpenProxy
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ h: ApiResponse<AppInfoResponse> ->
                if (h != null && h.a() == 200) {
                    val appInfo: AppInfoResponse = h.b() as AppInfoResponse
                    val adList: MutableList<AdStatus> = appInfo.b()
                    // Each item is stored under the key from its own b(). Items sharing a key
                    // overwrite each other, so the last one in the list wins.
                    for (ad in adList) {
                        KeyValueStore.putObject(ad.b(), ad)
                    }
                    KeyValueStore.putString("adAppId", appInfo.c().b().toString())
                    KeyValueStore.putString("adAppName", appInfo.c().a())
                    KeyValueStore.putObject("appInfo", appInfo.c())
                    KeyValueStore.putFlag("isBlack", appInfo.d())
                    KeyValueStore.putBoolean("isShowAllAd", appInfo.a())
                    Log.d(tag, "data:${h.b()}")
                    fc.onSuccess()
                } else {
                    //其他
                    val error = h.c()
                    Log.i(tag, "请求失败: $error")
                    fc.onError(error)
                }
            })
            { throwable: Throwable ->
                Log.d(tag, "data: $throwable")
                //失败
                fc.onError(throwable.toString())
            }
    }

    /**
     * Uses the same OAID fallback as loadAdConfig, so both requests send the same identifier.
     */
    fun loadFuncConfig(context: Context, fc: ErrorCallback) {
        Log.i(tag, "getFuncConfig: init")
        val authId = DeviceInfo.getAppId(context)
        val versionName = OaidHelper.getVersionName(context)
        var oaId = KeyValueStore.getString("OAID")
        // OAID 为空时改用版本号
        if (oaId.isEmpty())
            oaId = OaidHelper.getVersionCode(context).toString()
        val channel = DeviceInfo.getChannel(context)
        val deviceInfo = ""
        RetrofitClient
            .getService()
            .getFuncConfig(
                authId,
                versionName,
                channel,
                oaId,
                deviceInfo
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ h: ApiResponse<FuncConfigResponse> ->
                if (h != null && h.a() == 200) {
                    val funcConfig: FuncConfigResponse = h.b() as FuncConfigResponse
                    // Only b() == 1 gives true. Any other value, such as 0 or 2, stores false. For
                    // a repeated key, the last entry wins.
                    for (config in funcConfig.a()) {
                        KeyValueStore.putBoolean(
                            config.a(),
                            config.b() == 1
                        )
                    }
                    fc.onSuccess()
                } else {
                    //其他
                    val error = h.c()
                    Log.i(tag, "请求失败: $error")
                    fc.onError(error)
                }
            })
            { throwable: Throwable ->
                Log.d(tag, "data: $throwable")
                //失败
                fc.onError(throwable.toString())
            }
    }

    /**
     * The response body reaches the callback untyped, so the caller must cast it. Errors and
     * failures arrive as strings through onError.
     */
    fun fetchAppInfo(appAlias: String, channel: String, version: String, requestCallback: RequestCallback) {
        var appInfo: Any?
        Log.e(tag, "$appAlias---$channel---$version")
        RetrofitClient
            .getService()
            .getAppInfo(
                appNo = appAlias,
                channel = channel,
                version = version
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ h: ApiResponse<Any> ->
                if (h != null && h.a() == 200) {
                    appInfo = h.b()
                    requestCallback.onSuccess(appInfo)
                } else {
                    val error = h.c()
                    Log.e(tag, "请求失败: $error")
                    requestCallback.onError(error)
                }
            }) { throwable: Throwable ->
                Log.e(tag, "error: $throwable")
                requestCallback.onError(throwable.toString())
            }
    }
}
