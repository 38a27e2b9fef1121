/*
 * Exercises the toolbox tab and its four tools: calculator, compass, flashlight and alarm. Device
 * hardware is faked through Robolectric shadows before each screen starts, so the activities find
 * it during setup. Sensors are added to the SensorManager, a camera with a flash to the
 * CameraManager, and a media source to ShadowMediaPlayer. The main looper is advanced by hand with
 * idle() to step through timed behaviour such as the alarm's blinking.
 */
package com.jalsanix.sjyc.toolbox

import android.app.Activity
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.jalsanix.sjyc.R
import com.jalsanix.sjyc.activity.MainActivity
import com.jalsanix.sjyc.activity.feature.AlarmActivity
import com.jalsanix.sjyc.activity.feature.CalculatorAcctivity
import com.jalsanix.sjyc.activity.feature.CompassActivity
import com.jalsanix.sjyc.activity.feature.FlashlightActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import testutil.waitUntil
import java.time.Duration
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class ToolboxTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private fun <T : Activity> start(c: Class<T>) = Robolectric.buildActivity(c).setup().get()
    /**
     * Moves the main looper's clock forward and runs every task that falls due within that time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun toolboxTabOpensEachTool() {
        BackendServer.start()
        val main = start(MainActivity::class.java)
        // Checking T switches MainActivity to the toolbox tab; its buttons load asynchronously,
        // hence the wait.
        main.mainBinding.tabGroup.check(R.id.T)
        waitUntil { main.findViewById<View>(R.id.tool_alarm) != null }
        mapOf(
            R.id.tool_calculator to CalculatorAcctivity::class.java, R.id.tool_compass to CompassActivity::class.java,
            R.id.tool_flashlight to FlashlightActivity::class.java, R.id.tool_alarm to AlarmActivity::class.java
        ).forEach { (id, screen) ->
            main.click(id)
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    /**
     * Returns the screen and a function that clicks one button per character. getValue throws for
     * a character with no button, so 6 and 8 cannot be typed.
     */
    private fun calculator(): Pair<CalculatorAcctivity, (String) -> Unit> {
        val a = start(CalculatorAcctivity::class.java)
        val b = a.binding
        val keys = mapOf(
            '0' to b.buttonZero, '1' to b.buttonOne, '2' to b.buttonTwo, '3' to b.buttonThree, '4' to b.buttonFour,
            '5' to b.buttonFive, '7' to b.buttonSeven, '9' to b.buttonNine, '+' to b.buttonAdd, '-' to b.buttonSubtract,
            '×' to b.buttonMultiply, '÷' to b.buttonDivide, '.' to b.buttonDecimal, '%' to b.buttonPercent,
            '=' to b.buttonEquals, 'C' to b.buttonClear, '<' to b.buttonBackspace
        )
        return a to { s -> s.forEach { keys.getValue(it).performClick() } }
    }

    @Test
    fun calculatorComputesAndCloses() {
        val (a, press) = calculator()
        press("12+7=")
        assertEquals("19", a.text(R.id.result_text))
        assertEquals("12 + 7 = 19", a.text(R.id.formula_text))
        // Pressing = again after 19 is expected to show 38.
        press("=")
        assertEquals("38", a.text(R.id.result_text))
        // A leading point starts the number 0.1. The shown 0.3 proves the sum is formatted without
        // the binary rounding tail of 0.1 + 0.2.
        press(".1+.2=")
        assertEquals("0.3", a.text(R.id.result_text))
        press("C")
        assertEquals("0", a.text(R.id.result_text))
        assertEquals("0", a.text(R.id.formula_text))
        a.binding.buttonClose.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun calculatorRules() {
        val (a, press) = calculator()
        // The cases run in order on one screen, and only those starting with C clear first, so
        // each one continues from the state the previous case left. For example, 200+50% shows 0.5
        // and the next = gives 200 + 0.5 = 200.5. Likewise, +1= after 1÷0 works on Infinity.
        val cases = listOf(
            "5+×2=" to "10",      // a second operator replaces the first
            "200+50%" to "0.5",   // percent divides the typed number by 100 …
            "=" to "200.5",       // … and keeps the pending operation
            "C123<" to "12",      // backspace drops the last digit
            "C7÷2=" to "3.5",
            "C1..5" to "1.5",     // a second point is ignored
            "C9-4=-1=" to "4",    // an operator after = continues from the result
            "C9-4=3" to "3",      // a digit after = starts a new number
            "C2+3+4=" to "9",     // a second operator completes the pending one
            "C1÷0=" to "Infinity",
            "+1=" to "Infinity",  // the result of a division by zero is read back
            "%" to "Infinity"
        )
        for ((keys, shown) in cases) {
            press(keys)
            // The key string doubles as the failure message, so a failure names the case that
            // broke.
            assertEquals(keys, shown, a.text(R.id.result_text))
        }
        press("C123<")
        // Backspace shortens the formula line too, not only the result.
        assertEquals("12", a.text(R.id.formula_text))
        // A comma locale: results keep a point, so they are read back.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            // Under a comma locale, 1÷4 shows 0.25, and adding 1 must read that back as 0.25 to
            // reach 1.25. The locale is restored in finally so that other tests keep the default
            // even if a click throws.
            press("C1÷4=+1=")
        } finally {
            Locale.setDefault(locale)
        }
        assertEquals("1.25", a.text(R.id.result_text))
    }

    @Test
    fun compassTurnsDialAndShowsDirection() {
        val sm = app.getSystemService(SensorManager::class.java)!!
        val accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        // Both sensors are registered before the activity starts so that it can find them and
        // listen to them.
        shadowOf(sm).addSensor(accel)
        shadowOf(sm).addSensor(magnet)
        val a = start(CompassActivity::class.java)
        // Phone lying flat, magnetic north 135.5° round from its top.
        val r = Math.toRadians(135.5)
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, floatArrayOf(0f, 0f, 9.81f)).build())
        // Gravity pointing straight through the screen marks the phone as lying flat. For 135.5°,
        // the horizontal field is about (-21.0, -21.4) µT, which gives an azimuth of 135.5°.
        shadowOf(sm).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(magnet, floatArrayOf((-30 * sin(r)).toFloat(), (30 * cos(r)).toFloat(), -40f)).build()
        )
        // The dial turns opposite to the heading: to -135.5°, within 0.1°.
        assertEquals(-135.5f, a.findViewById<View>(R.id.c).rotation, 0.1f)
        // The text drops the fraction, so 135.5 is shown as 135°.
        assertEquals("135°", a.text(R.id.d))
        assertEquals("东南", a.text(R.id.e))
        a.click(R.id.b)
        assertTrue(a.isFinishing)
    }

    @Test
    fun compassDirectionRanges() {
        // The activity is only constructed, not set up, because directionFromAzimuth is called
        // directly.
        val a = Robolectric.buildActivity(CompassActivity::class.java).get()
        // Covers each sector and its edges: 0 and 360 both count as north, while -1 and 361 fall
        // outside 0..360 and give the unknown label.
        mapOf(
            0f to "北", 20f to "北", 45f to "东北", 70f to "东", 110f to "东", 135f to "东南", 160f to "南", 200f to "南",
            225f to "西南", 250f to "西", 290f to "西", 315f to "西北", 340f to "北", 360f to "北", -1f to "未知", 361f to "未知"
        ).forEach { (azimuth, direction) -> assertEquals("$azimuth", direction, a.directionFromAzimuth(azimuth)) }
    }

    private fun flashlight(): Pair<ActivityController<FlashlightActivity>, CameraManager> {
        val cm = app.getSystemService(CameraManager::class.java)!!
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        // Camera 0 with a flash is added before setup so the screen finds it.
        shadowOf(cm).addCamera("0", characteristics)
        return Robolectric.buildActivity(FlashlightActivity::class.java).setup() to cm
    }

    @Test
    fun flashlightSwitchTurnsTorchOnAndOff() {
        val (screen, cm) = flashlight()
        val a = screen.get()
        val overlay = a.findViewById<View>(R.id.v0)
        val switch = a.findViewById<View>(R.id.J0)
        switch.performClick()
        assertTrue(shadowOf(cm).getTorchMode("0"))
        assertEquals(View.VISIBLE, overlay.visibility)
        // The switch's background is expected to be mipmap b while the torch is lit and mipmap a
        // while it is off.
        assertEquals(R.mipmap.b, shadowOf(switch.background).createdFromResId)
        switch.performClick()
        assertFalse(shadowOf(cm).getTorchMode("0"))
        assertEquals(View.GONE, overlay.visibility)
        assertEquals(R.mipmap.a, shadowOf(switch.background).createdFromResId)
        a.click(R.id.a)
        assertTrue(a.isFinishing)
    }

    @Test
    fun flashlightTurnsTheTorchOffWhenTheScreenCloses() {
        val (screen, cm) = flashlight()
        screen.get().click(R.id.J0)
        assertTrue(shadowOf(cm).getTorchMode("0"))
        // Destroying the screen while the torch is on must switch the torch off.
        screen.pause().stop().destroy()
        assertFalse(shadowOf(cm).getTorchMode("0"))
    }

    @Test
    fun flashlightToastsWhenTorchCannotTurnOn() {
        val (screen, cm) = flashlight()
        val a = screen.get()
        // Removing the camera after setup makes the next switch-on fail, which must end in a toast
        // rather than a crash.
        shadowOf(cm).removeCamera("0")
        a.click(R.id.J0)
        assertEquals("无法打开手电筒", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun alarmPlaysAndBlinksUntilStopped() {
        // Only the asset's own bytes are known media: any other source fails to play.
        DataSource.setFileDescriptorTransform { _, offset -> "apk@$offset" }
        // The asset's start offset inside the APK names its data source. MediaInfo gives that
        // source a 3000 ms duration and no preparation delay.
        val offset = app.assets.openFd("jingbao.mp3").use { it.startOffset }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("apk@$offset"), ShadowMediaPlayer.MediaInfo(3000, 0))
        var player: MediaPlayer? = null
        val players = mutableListOf<MediaPlayer>()
        // Records every MediaPlayer the screen creates, so the counts below can show that one
        // player is reused.
        ShadowMediaPlayer.setCreateListener { p, _ -> player = p; players += p }
        val screen = Robolectric.buildActivity(AlarmActivity::class.java).setup()
        val a = screen.get()
        val first = a.findViewById<View>(R.id.first_hint)
        val second = a.findViewById<View>(R.id.second_hint)
        // Not yet started: no hint says the alarm is on.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE), listOf(first.visibility, second.visibility))
        a.click(R.id.toggle_button)
        assertEquals("关闭", a.text(R.id.toggle_button))
        assertTrue(player!!.isPlaying)
        // One player serves every start; none is left unreleased.
        assertEquals(1, players.size)
        // idle(0) runs only what is already due, showing that no hint lights up the moment the
        // alarm starts.
        idle(0)
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE), listOf(first.visibility, second.visibility))
        idle(1000)
        // The hints come on one per second: the first after 1000 ms and the second after 2000 ms.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(first.visibility, second.visibility))
        idle(1000)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(first.visibility, second.visibility))
        a.click(R.id.toggle_button)
        assertEquals("开始", a.text(R.id.toggle_button))
        assertFalse(player!!.isPlaying)
        idle(5000)
        // Stopping halts the blinking but leaves both hints as they were.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(first.visibility, second.visibility))
        // On again, then the screen closes while blinking: the player is released, the blinking stops.
        a.click(R.id.toggle_button)
        assertTrue(player!!.isPlaying)
        assertEquals(1, players.size)
        idle(0)
        a.click(R.id.back_button)
        assertTrue(a.isFinishing)
        screen.pause().stop().destroy()
        // END is the state a released player reaches.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[0]).state)
        idle(2000)
        // Two seconds later both hints are invisible, so no blink task shows them once the screen
        // is gone.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE), listOf(first.visibility, second.visibility))
    }
}
