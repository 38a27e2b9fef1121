package model

/** The id the backend gives this device for an uploaded start event. */
class DeviceIdResponse(private val deviceId: String) {
    fun a(): String = deviceId
}
