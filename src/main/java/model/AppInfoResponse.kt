package model

/**
 * The backend's ad config: whether ads are shown at all, the state of each ad slot, the app's
 * account at the ad network and the black mode (0 = off).
 */
class AppInfoResponse(
    private val isShowAllAd: Boolean,
    private val adList: MutableList<AdStatus>,
    private val appInfo: AppInfo,
    private val isBlack: Int
) {
    fun a(): Boolean = isShowAllAd
    fun b(): MutableList<AdStatus> = adList
    fun c(): AppInfo = appInfo
    fun d(): Int = isBlack

    /** The app's name and id at the ad network. */
    class AppInfo(private val name: String, private val id: Long) {
        fun a(): String = name
        fun b(): Long = id
    }
}
