/*
 * Data of the AMap weather stand-in (WeatherSearch.kt): the cities it knows, each with today's
 * weather text and day/night temperatures (°C, as the service sends them: strings).
 */
package com.amap.api.services.weather

class CityWeather(val weather: String, val dayTemp: String, val nightTemp: String)

object WeatherData {
    val cities = mutableMapOf(
        "北京市" to CityWeather("晴", "28", "16"),
        "上海市" to CityWeather("多云", "31", "24"),
        "广州市" to CityWeather("雷阵雨", "34", "26"),
        "哈尔滨市" to CityWeather("小雪", "-3", "-15"),
        "昆明市" to CityWeather("晴", "22", "12"),
    )
}
