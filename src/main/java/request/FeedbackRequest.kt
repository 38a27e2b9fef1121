package request

/** The user's feedback: a contact number and the text. */
class FeedbackRequest(
    val authId: String,
    val versionName: String,
    val versionCode: String,
    val mobile: String,
    val content: String
)
