package model

/**
 * The backend's ad config: whether ads are shown at all, the state of each ad slot, the app's
 * account at the ad network and the black mode (0 = off).
 */
class AppInfoResponse(
    val isShowAllAd: Boolean,
    val adList: MutableList<AdStatus>,
    val appInfo: AppInfo,
    val isBlack: Int
) {
    /** The app's name and id at the ad network. */
    class AppInfo(val name: String, val id: Long)
}
