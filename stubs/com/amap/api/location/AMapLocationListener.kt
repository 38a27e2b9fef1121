/*
 * Stand-in for the AMap location SDK's listener (com.amap.api.location), which no package registry
 * serves.
 */
package com.amap.api.location

interface AMapLocationListener {
    fun onLocationChanged(location: AMapLocation?)
}
