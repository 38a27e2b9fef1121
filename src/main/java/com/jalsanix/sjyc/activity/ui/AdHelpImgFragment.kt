/*
 * Shows one help page: inflates a fixed layout and puts the image resource it was built with into
 * help_image.
 */
package com.jalsanix.sjyc.activity.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.jalsanix.sjyc.R

/**
 * One page of AdHelpStep2Activity: shows the image it is given.
 */
class AdHelpImgFragment(private val imageRes: Int) : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here; the fragment manager adds it to container.
        return inflater.inflate(R.layout.ui_fragment_ad_help_img, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // imageRes must name a drawable; it replaces whatever image the layout set.
        view.findViewById<ImageView>(R.id.help_image).setImageResource(imageRes)
    }
}
