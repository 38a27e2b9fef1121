/*
 * Stand-in for the AMap search SDK's weather results (com.amap.api.services.weather), which no
 * package registry serves: the live weather text and the daily forecast temperatures.
 */
package com.amap.api.services.weather

class LocalWeatherLive(val weather: String)

class LocalWeatherLiveResult(private val live: LocalWeatherLive) {
    fun getLiveResult(): LocalWeatherLive = live
}

class LocalDayWeatherForecast(val dayTemp: String, val nightTemp: String)

class LocalWeatherForecast(val weatherForecast: List<LocalDayWeatherForecast>)

class LocalWeatherForecastResult(val forecastResult: LocalWeatherForecast)
