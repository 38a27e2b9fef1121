package model

/** The id the backend gives this device for an uploaded start event. */
class DeviceIdResponse(val deviceId: String)
