/*
 * Shows the stored device id in a text view, reading it from the key-value store each time the
 * view is built.
 */
package com.jalsanix.sjyc.activity.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jalsanix.sjyc.R
import util.KeyValueStore

/** Shows the device id the backend gave on the splash; nothing until there is one. */
class DeviceFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_fragment_device, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once per view, so an id stored later shows only when the view is built again.
        view.findViewById<TextView>(R.id.tv_device_id).text = KeyValueStore.getString("device_id")
    }
}
