/*
 * Stand-in for the AMap location SDK's client options (com.amap.api.location), which no package
 * registry serves: the settings MainFragment makes.
 */
package com.amap.api.location

class AMapLocationClientOption {
    var locationMode: AMapLocationMode = AMapLocationMode.Hight_Accuracy
    var isOnceLocation: Boolean = false
    var interval: Long = 2000
    var isNeedAddress: Boolean = true

    enum class AMapLocationMode { Hight_Accuracy }
}
