package com.jalsanix.sjyc.activity.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.jalsanix.sjyc.R
import x2.SplashAdManager
import z2.AdListener

/**
 * The exit splash ad (slot "exitSplashFirst") that MainActivity shows on back from the home page;
 * the app is closed once that ad closes or fails.
 */
class SplashAdFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_splash_ad, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adContainer: FrameLayout = view.findViewById(R.id.splash_ad_container)
        SplashAdManager(requireActivity()).show(adContainer, "exitSplashFirst", object : AdListener() {
            override fun onError(desc: String) {
                requireActivity().finishAffinity()
            }

            override fun onClose(closeType: Int) {
                requireActivity().finishAffinity()
            }
        })
    }
}
