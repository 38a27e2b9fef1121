/*
 * Builds the third tab from its layout and, once the view exists, wires its rows. The contact row
 * starts its screen, and the two policy rows open the in-app browser. A form sends feedback. The
 * policy URLs come from one PolicyUrls made per view, and the feedback fields are read only when
 * submit is tapped.
 */
package com.jalsanix.sjyc.activity.feature

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.activity.ui.WebBrowerActivity

import app.ads.FeedbackReporter
import callback.ErrorCallback
import j3.PolicyUrls

/**
 * Tab 3: contact us, the two policy pages and the feedback form.
 */
class MineFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here; the fragment manager adds the returned view to container itself.
        return inflater.inflate(R.layout.feature_fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Made once per view and captured by both policy listeners.
        val policyUrls = PolicyUrls(requireContext())
        view.findViewById<View>(R.id.mine_contact_us).setOnClickListener {
            startActivity(Intent(requireContext(), ConnectUsActivity::class.java))
        }
        view.findViewById<View>(R.id.mine_user_agreement).setOnClickListener {
            openPage(policyUrls.userAgreementUrl(), getString(R.string.mine_user_agreement))
        }
        view.findViewById<View>(R.id.mine_privacy_policy).setOnClickListener {
            openPage(policyUrls.privacyPolicyUrl(), getString(R.string.mine_privacy_policy))
        }
        val mobileInput = view.findViewById<EditText>(R.id.feedback_mobile)
        val contentInput = view.findViewById<EditText>(R.id.feedback_content)
        view.findViewById<View>(R.id.feedback_submit).setOnClickListener {
            // Text is read at tap time, so the latest typed values are sent; nothing is trimmed.
            sendFeedback(mobileInput.text.toString(), contentInput.text.toString())
        }
    }

    /**
     * Shared by both policy rows; only the URL and the title string differ.
     */
    private fun openPage(url: String, title: String) {
        val intent = Intent(requireContext(), WebBrowerActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    /**
     * Empty content is refused here, before anything is sent. The outcome is told with a toast.
     */
    private fun sendFeedback(mobile: String, content: String) {
        // Taken once so the callbacks below reuse this context rather than calling requireContext
        // again after the fragment may have detached.
        val context = requireContext()
        // Only length zero is refused: content of three spaces passes and is sent, and the mobile
        // number is never checked, so it may be empty.
        if (content.isEmpty()) {
            Toast.makeText(context, "请输入反馈内容", Toast.LENGTH_SHORT).show()
            return
        }
        FeedbackReporter().sendFeedback(context, mobile, content, object : ErrorCallback {
            override fun onSuccess() {
                Toast.makeText(context, "反馈成功，感谢您的支持", Toast.LENGTH_SHORT).show()
            }

            // message is ignored; every failure shows the same fixed text.
            override fun onError(message: String) {
                Toast.makeText(context, "反馈失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
        })
    }
}
