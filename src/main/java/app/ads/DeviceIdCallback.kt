/*
 * Result callback giving either a device id or an error message.
 */
package app.ads

interface DeviceIdCallback {
    fun onSuccess(deviceId: String)
    fun onError(errorMsg: String)
}
