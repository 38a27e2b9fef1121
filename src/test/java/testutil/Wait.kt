package testutil

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, letting real time pass for work on other threads, until [done] holds. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
