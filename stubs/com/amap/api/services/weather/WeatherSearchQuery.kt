/*
 * Stand-in for the AMap search SDK's weather query (com.amap.api.services.weather), which no
 * package registry serves: a city and live or forecast.
 */
package com.amap.api.services.weather

class WeatherSearchQuery(val city: String, val type: Int) {
    companion object {
        const val WEATHER_TYPE_LIVE = 1
        const val WEATHER_TYPE_FORECAST = 2
    }
}
