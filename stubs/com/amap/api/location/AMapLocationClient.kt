/*
 * Stand-in for the AMap location SDK's client (com.amap.api.location), which no package registry
 * serves: one fix from the platform LocationManager's last known location (GPS, else network), the
 * city from android.location.Geocoder, handed to the listener on the main thread.
 */
package com.amap.api.location

import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import java.io.IOException

class AMapLocationClient(private val context: Context) {
    private var listener: AMapLocationListener? = null
    private val handler = Handler(Looper.getMainLooper())

    fun setLocationListener(listener: AMapLocationListener) {
        this.listener = listener
    }

    /** Options are ignored: the stand-in answers once, a fix with its city or an error code. */
    fun setLocationOption(option: AMapLocationClientOption) {
    }

    fun startLocation() {
        val result = locate()
        handler.post { listener?.onLocationChanged(result) }
    }

    fun stopLocation() {
        handler.removeCallbacksAndMessages(null)
    }

    private fun locate(): AMapLocation {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            ?: return AMapLocation(ERROR_NO_FIX, "no location fix")
        val address = try {
            @Suppress("DEPRECATION")
            Geocoder(context).getFromLocation(fix.latitude, fix.longitude, 1)?.firstOrNull()
        } catch (e: IOException) {
            null
        }
        val city = address?.locality ?: address?.adminArea
            ?: return AMapLocation(ERROR_NO_ADDRESS, "no address for the location")
        return AMapLocation(0, "", fix.latitude, fix.longitude, city)
    }

    private companion object {
        const val ERROR_NO_FIX = 12
        const val ERROR_NO_ADDRESS = 13
    }
}
