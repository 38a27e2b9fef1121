/*
 * Fetches remote configuration through the shared Retrofit service, running each request on an IO
 * thread and delivering results on the Android main thread. loadAdConfig and loadFuncConfig
 * identify the device by the stored OAID, fall back to the version code when it is empty, and
 * write what the server returns into KeyValueStore before signalling success. fetchAppInfo stores
 * nothing and hands the raw data to a RequestCallback. The OAID must be stored before these calls
 * for it to be sent instead of the version code.
 */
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
     * Every store write happens before callback.onSuccess, so a caller reading the store from the
     * callback sees the whole config.
     */
    fun loadAdConfig(context: Context, callback: ErrorCallback) {
        Log.i(tag, "getAdConfig: init")
        val authId = DeviceInfo.getAppId(context)
        val versionName = OaidHelper.getVersionName(context)
        var oaId = KeyValueStore.getString("OAID")
        // OAID 为空时改用版本号
        if (oaId.isEmpty())
            oaId = OaidHelper.getVersionCode(context).toString()
        val channel = DeviceInfo.getChannel(context)
        val deviceId = ""
        // A stored true becomes "1" and anything else "0". The flags are read at call time, so
        // later changes only affect the next request.
        val isOpenVpn = if (KeyValueStore.getBoolean("isOpenVpn")) "1" else "0"
        // This value is sent as isOpenProxy but read from the "isOpenPolicy" key.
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
            .subscribe({ response: ApiResponse<AppInfoResponse> ->
                if (response != null && response.code == 200) {
                    val adConfig: AppInfoResponse = response.data as AppInfoResponse
                    val adList: MutableList<AdStatus> = adConfig.adList
                    // Each item is stored under its own key. Items sharing a key
                    // overwrite each other, so the last one in the list wins.
                    for (ad in adList) {
                        KeyValueStore.putObject(ad.key, ad)
                    }
                    // The app id is stored as a string, and the whole appInfo object is also
                    // stored under "appInfo". Readers can use either form.
                    KeyValueStore.putString("adAppId", adConfig.appInfo.id.toString())
                    KeyValueStore.putString("adAppName", adConfig.appInfo.name)
                    KeyValueStore.putObject("appInfo", adConfig.appInfo)
                    // isBlack is stored as an Int and isShowAllAd as a Boolean, so readers must
                    // use the matching typed getter.
                    KeyValueStore.putInt("isBlack", adConfig.isBlack)
                    KeyValueStore.putBoolean("isShowAllAd", adConfig.isShowAllAd)
                    Log.d(tag, "data:${response.data}")
                    callback.onSuccess()
                } else {
                    //其他
                    val error = response.message
                    Log.i(tag, "请求失败: $error")
                    callback.onError(error)
                }
            })
            { throwable: Throwable ->
                Log.d(tag, "data: $throwable")
                //失败
                callback.onError(throwable.toString())
            }
    }

    /**
     * Uses the same identity and OAID fallback as loadAdConfig but without the VPN and proxy
     * flags. Each returned item becomes a Boolean entry under its own key, and keys absent from
     * the response keep whatever value they already had.
     */
    fun loadFuncConfig(context: Context, callback: ErrorCallback) {
        Log.i(tag, "getFuncConfig: init")
        val authId = DeviceInfo.getAppId(context)
        val versionName = OaidHelper.getVersionName(context)
        var oaId = KeyValueStore.getString("OAID")
        // OAID 为空时改用版本号
        if (oaId.isEmpty())
            oaId = OaidHelper.getVersionCode(context).toString()
        val channel = DeviceInfo.getChannel(context)
        val deviceId = ""
        RetrofitClient
            .getService()
            .getFuncConfig(
                authId,
                versionName,
                channel,
                oaId,
                deviceId
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<FuncConfigResponse> ->
                if (response != null && response.code == 200) {
                    val funcConfig: FuncConfigResponse = response.data as FuncConfigResponse
                    // Only status 1 gives true. Any other value, such as 0 or 2, stores false. For
                    // a repeated key, the last entry wins.
                    for (config in funcConfig.items) {
                        KeyValueStore.putBoolean(
                            config.key,
                            config.status == 1
                        )
                    }
                    // This runs only after every item has been written, so a callback reading the
                    // store sees the full set.
                    callback.onSuccess()
                } else {
                    //其他
                    val error = response.message
                    Log.i(tag, "请求失败: $error")
                    callback.onError(error)
                }
            })
            { throwable: Throwable ->
                Log.d(tag, "data: $throwable")
                //失败
                callback.onError(throwable.toString())
            }
    }

    /**
     * Logs its three inputs at error level, then requests app info by alias, channel and version.
     * On code 200 the untyped data is forwarded as is, so the callback must cast it itself.
     */
    fun fetchAppInfo(appAlias: String, channel: String, version: String, requestCallback: RequestCallback) {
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
            .subscribe({ response: ApiResponse<Any> ->
                if (response != null && response.code == 200) {
                    requestCallback.onSuccess(response.data)
                } else {
                    val error = response.message
                    Log.e(tag, "请求失败: $error")
                    // Server errors and transport failures both end in onError, so the callback
                    // can only tell them apart by the text.
                    requestCallback.onError(error)
                }
            }) { throwable: Throwable ->
                Log.e(tag, "error: $throwable")
                requestCallback.onError(throwable.toString())
            }
    }
}
