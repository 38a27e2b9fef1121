/*
 * Stand-in for the QR scanning library's result keys (com.king.camera.scan.CameraScan), which no
 * package registry serves: the extra a scanner puts its text under, and reading it back.
 */
package com.king.camera.scan

import android.content.Intent

object CameraScan {
    const val SCAN_RESULT = "SCAN_RESULT"

    fun parseScanResult(intent: Intent?): String? {
        return intent?.getStringExtra(SCAN_RESULT)
    }
}
