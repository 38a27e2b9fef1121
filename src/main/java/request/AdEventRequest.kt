package request

/** An ad or app event sent to the backend, which answers with the device's id. */
class AdEventRequest(
    val authId: String,
    val versionName: String,
    val channel: String,
    val versionCode: String,
    val version: String,
    val adType: String,
    val ecpm: String,
    val adnName: String,
    val slotId: String,
    val mediaId: String,
    val eventType: Int,
    val logWxKey: String,
    val platform: Int
)
