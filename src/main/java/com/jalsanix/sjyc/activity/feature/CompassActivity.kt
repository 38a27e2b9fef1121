/*
 * Shows a compass heading. The activity listens to the accelerometer and the magnetometer and
 * keeps the latest copy of each reading. On every sensor event it combines the two into a rotation
 * matrix and orientation angles. The azimuth, in degrees from 0 up to 360, rotates a dial image,
 * fills a degree label and picks one of eight direction names. Listeners are registered in
 * onCreate and removed in onDestroy, and no heading appears until both sensors have reported at
 * least once.
 */
package com.jalsanix.sjyc.activity.feature

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.databinding.ActivityCompassBinding
import com.gyf.immersionbar.ImmersionBar

import ads.AdManager

class CompassActivity : AppCompatActivity(), SensorEventListener {
    private val tag = "CompassActivity"
    private lateinit var binding: ActivityCompassBinding
    private lateinit var sensorManager: SensorManager
    /**
     * Each reading stays null until its sensor first reports, and the heading cannot be calculated
     * while either is null.
     */
    private var accelerometerValues: FloatArray? = null
    private var magnetometerValues: FloatArray? = null
    private var azimuth = 0f // 方位角度

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompassBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //状态栏
        ImmersionBar.with(this)
            .statusBarColor(R.color.b)
            .init()

        initSensors()

        loadInsertAd()
    }


    private fun initSensors() {
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (accelerometer != null) {
            // A sensor the device lacks is not registered, so its reading stays null and the
            // heading is never computed.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
        }
        val magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        if (magnetometer != null) {
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI)
        }
        binding.b.setOnClickListener {
            onBackClick(it)
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    private fun loadInsertAd() {

        AdManager.showAd(this, "detailOpenInsert")
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                // Cloned so the stored reading is a copy rather than the event's own array.
                accelerometerValues = event.values.clone()
            }


            Sensor.TYPE_MAGNETIC_FIELD -> {
                magnetometerValues = event.values.clone()
            }
        }

        // Once both readings exist, an event from either sensor recomputes the heading from its
        // new values and the other sensor's latest ones.
        accelerometerValues?.let { accel ->
            magnetometerValues?.let { magnet ->
                val r = FloatArray(9)
                // When getRotationMatrix returns false, the views keep their previous values.
                if (SensorManager.getRotationMatrix(r, null, accel, magnet)) {
                    val values = FloatArray(3)
                    SensorManager.getOrientation(r, values)
                    azimuth = Math.toDegrees(values[0].toDouble()).toFloat()
                    // values[0] is in radians from -π to π, so the degrees run from -180 to 180;
                    // adding 360 and taking the remainder maps -90 to 270 and leaves 45 as 45.
                    azimuth = (azimuth + 360) % 360
                    // The dial turns against the heading, so facing 90° rotates it to -90°.
                    binding.c.rotation = -azimuth // 设置指南针图标旋转

                    // 更新方向文本
                    val direction = directionFromAzimuth(azimuth)
                    // toInt truncates, so 359.8 shows as 359°.
                    binding.d.text = "${azimuth.toInt()}°"
                    binding.e.text = direction
                }
            }
        }
    }

    /**
     * Some ranges share their end values, and the first matching branch wins. For example, 20
     * gives 北, 70 gives 东 and 290 gives 西. "未知" is returned only for values outside 0..360.
     */
    fun directionFromAzimuth(azimuth: Float): String {
        return when {
            azimuth in 340f..360f || azimuth in 0f..20f -> "北"
            azimuth in 70f..110f -> "东"
            azimuth in 160f..200f -> "南"
            azimuth in 250f..290f -> "西"
            azimuth in 290f..340f -> "西北"
            azimuth in 20f..70f -> "东北"
            azimuth in 110f..160f -> "东南"
            azimuth in 200f..250f -> "西南"
            else -> "未知"
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // 传感器精度变化时的回调
    }

    override fun onDestroy() {
        super.onDestroy()
        // This single call removes both sensor registrations made in initSensors.
        sensorManager.unregisterListener(this)
    }
}
