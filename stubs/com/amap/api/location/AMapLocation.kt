/*
 * Stand-in for the AMap location SDK's result (com.amap.api.location), which no package registry
 * serves: errorCode 0 for a fix, else a non-zero code and errorInfo.
 */
package com.amap.api.location

class AMapLocation(
    val errorCode: Int,
    val errorInfo: String,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val city: String = ""
)
