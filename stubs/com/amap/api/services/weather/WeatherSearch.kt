/*
 * Stand-in for the AMap search SDK's weather search (com.amap.api.services.weather), which no
 * package registry serves: live and forecast queries answered on the main thread from the small
 * table in WeatherData.kt; a city not in it gets an error code and no result.
 */
package com.amap.api.services.weather

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amap.api.services.core.AMapException

class WeatherSearch(context: Context) {
    private var listener: OnWeatherSearchListener? = null
    private var query: WeatherSearchQuery? = null

    interface OnWeatherSearchListener {
        fun onWeatherLiveSearched(result: LocalWeatherLiveResult?, rCode: Int)
        fun onWeatherForecastSearched(result: LocalWeatherForecastResult?, rCode: Int)
    }

    fun setOnWeatherSearchListener(listener: OnWeatherSearchListener) {
        this.listener = listener
    }

    fun setQuery(query: WeatherSearchQuery) {
        this.query = query
    }

    fun searchWeatherAsyn() {
        val query = this.query ?: return
        val data = WeatherData.cities[query.city]
        val code = if (data != null) AMapException.CODE_AMAP_SUCCESS else CODE_NO_SUCH_CITY
        Handler(Looper.getMainLooper()).post {
            if (query.type == WeatherSearchQuery.WEATHER_TYPE_LIVE) {
                listener?.onWeatherLiveSearched(
                    data?.let { LocalWeatherLiveResult(LocalWeatherLive(it.weather)) }, code)
            } else {
                listener?.onWeatherForecastSearched(
                    data?.let {
                        LocalWeatherForecastResult(
                            LocalWeatherForecast(listOf(LocalDayWeatherForecast(it.dayTemp, it.nightTemp))))
                    }, code)
            }
        }
    }

    private companion object {
        const val CODE_NO_SUCH_CITY = 1802
    }
}
