/*
 * Shows a custom uninstall-prompt dialog over an otherwise empty activity and routes each button
 * to a different destination. showDialog, called from onCreate, inflates the layout, wires three
 * click handlers and sizes the dialog window; it is also what initializes both lateinit fields.
 * The confirm button opens SplashActivity with a "backTo" flag, the cancel text opens this app's
 * system settings page, and the close button finishes the activity. onDestroy dismisses the dialog
 * if it is still showing.
 */
package com.jalsanix.sjyc.activity.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.jalsanix.sjyc.activity.SplashActivity
import com.jalsanix.sjyc.databinding.ActivityUninstallDialogBinding

class UninstallDialogActivity : AppCompatActivity() {
    private lateinit var dialogBinding: ActivityUninstallDialogBinding
    private lateinit var dialog:AlertDialog
    /**
     * Starts SplashActivity with "backTo" set to true but does not finish this activity, so it
     * stays in the back stack.
     */
    private fun returnToSplash() {
        val intent = Intent(this, SplashActivity::class.java)
        intent.putExtra("backTo", true)
        startActivity(intent)
    }

    /**
     * Opens the system "app details" page for this app's own package, built as a package: URI.
     */
    private fun openAppSettings() {
        val packageName = applicationContext.packageName
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.setData(Uri.fromParts("package", packageName, null))
        startActivity(intent)
    }

    private fun showDialog() {
        val builder = AlertDialog.Builder(this)
        dialogBinding = ActivityUninstallDialogBinding.inflate(layoutInflater)
        builder.setView(dialogBinding.root)
        dialog = builder.create()
        dialogBinding.confirmButton.setOnClickListener {
            returnToSplash()
        }
        dialogBinding.cancelText.setOnClickListener {
            openAppSettings()
        }
        dialogBinding.closeButton.setOnClickListener {
            finish()
        }
        // The back key can cancel the dialog, but a touch outside cannot; cancelling only
        // dismisses the dialog, and the activity stays open.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // The window is adjusted after show(). On a 1080 px wide screen the dialog becomes 810 by
        // 860 px.
        val window: Window? = dialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Three quarters of the screen width, fixed height
        window?.setLayout(
            resources.displayMetrics.widthPixels * 3 / 4,
            860
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showDialog()
    }

    /**
     * dialog is always assigned by onCreate, so this check does not touch an uninitialized
     * lateinit field.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (dialog.isShowing){
            dialog.dismiss()
        }
    }

}
