/*
 * Turns the first camera's torch on and off through CameraManager from a single button. torchOn
 * mirrors the torch state and changes only after setTorchMode returns without an exception. The
 * toggle handler reads it both to pick a branch and to decide whether to update the overlay and
 * icon. Closing the screen switches a lit torch off.
 */
package com.jalsanix.sjyc.activity.feature

import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.databinding.ActivityFlashlightBinding
import com.gyf.immersionbar.ImmersionBar

import ads.AdManager

class FlashlightActivity : AppCompatActivity() {
    private val tag = "FlashlightActivity"
    private lateinit var binding: ActivityFlashlightBinding
    private lateinit var cameraManager: CameraManager
    /**
     * Null when the device lists no cameras; both torch calls then do nothing, and torchOn stays
     * false.
     */
    private var cameraId: String? = null
    private var torchOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFlashlightBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //状态栏
        ImmersionBar.with(this)
            .statusBarColor(R.color.c)
            .init()
        initCamera()

        loadInsertAd()
    }

    private fun initCamera() {
        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
        // Takes whichever camera is listed first; a setTorchMode exception for it is caught in
        // turnOnTorch and turnOffTorch.
        cameraId = cameraManager.cameraIdList.firstOrNull()
        binding.firstImage.setOnClickListener {
            onBackClick(it)
        }

        binding.thirdImage.setOnClickListener {
            onTorchToggleClick(it)
        }
    }
    fun onBackClick(view: View) {
        finish()
    }

    /**
     * The branch depends on torchOn, which changes only after setTorchMode succeeds. Turning on
     * switches the icon and overlay only when the torch did turn on.
     */
    fun onTorchToggleClick(view: View) {
        if (!torchOn) {
            turnOnTorch()
            if (torchOn) {
                binding.secondImage.visibility = View.VISIBLE
                binding.thirdImage.setBackgroundResource(R.mipmap.b)
            }
        } else {
            binding.secondImage.visibility = View.GONE
            binding.thirdImage.setBackgroundResource(R.mipmap.a)
            turnOffTorch()
        }
    }

    /** The torch goes off with the screen. */
    override fun onDestroy() {
        super.onDestroy()
        if (torchOn) turnOffTorch()
    }

    private fun loadInsertAd() {

        AdManager.showAd(this, "detailOpenInsert")
    }

    fun turnOnTorch() {
        // On an exception torchOn stays false, so onTorchToggleClick leaves the icon unchanged and
        // a toast reports the failure.
        try {
            cameraId?.let {
                cameraManager.setTorchMode(it, true)
                torchOn = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "无法打开手电筒", Toast.LENGTH_SHORT).show()
        }
    }

    fun turnOffTorch() {
        try {
            cameraId?.let {
                cameraManager.setTorchMode(it, false)
                // If switching off throws, torchOn stays true, so the next tap takes the off
                // branch again.
                torchOn = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
