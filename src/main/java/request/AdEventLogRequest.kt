package request

/** An event logged with the backend; its answer is not read. */
class AdEventLogRequest(
    val authId: String,
    val versionName: String,
    val channel: String,
    val versionCode: String,
    val adType: String,
    val ecpm: String,
    val adnName: String,
    val slotId: String,
    val mediaId: String,
    val eventType: Int,
    val logWxKey: String
)
