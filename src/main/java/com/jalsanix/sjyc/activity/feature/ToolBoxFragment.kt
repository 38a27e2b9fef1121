/*
 * Builds the tool tab from its inflated layout. Once the view exists, it wires four entries that
 * each start their own activity.
 */
package com.jalsanix.sjyc.activity.feature

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.jalsanix.sjyc.R

/**
 * Tab 2: one entry per tool, each starting its screen.
 */
class ToolBoxFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here; the fragment manager adds the returned view to container.
        return inflater.inflate(R.layout.feature_fragment_toolbox, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each tool gets a plain intent with no extras and no result expected, so the tool screens
        // need nothing from this tab.
        view.findViewById<View>(R.id.tool_calculator).setOnClickListener {
            startActivity(Intent(requireContext(), CalculatorAcctivity::class.java))
        }
        view.findViewById<View>(R.id.tool_compass).setOnClickListener {
            startActivity(Intent(requireContext(), CompassActivity::class.java))
        }
        view.findViewById<View>(R.id.tool_flashlight).setOnClickListener {
            startActivity(Intent(requireContext(), FlashlightActivity::class.java))
        }
        view.findViewById<View>(R.id.tool_alarm).setOnClickListener {
            startActivity(Intent(requireContext(), AlarmActivity::class.java))
        }
    }
}
