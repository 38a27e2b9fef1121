package j3

import android.content.Context
import com.jalsanix.sjyc.R

/** Where the user agreement and the privacy policy pages are. */
class PolicyUrls(private val context: Context) {
    fun userAgreementUrl(): String = context.getString(R.string.user_agreement_url)

    fun privacyPolicyUrl(): String = context.getString(R.string.privacy_policy_url)
}
