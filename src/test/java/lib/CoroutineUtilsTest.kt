/*
 * Calls CoroutineUtils.startCancellable with a hand-built Continuation whose resumeWith stores the
 * result in outcome, so each test reads what the completion received. One test uses a dispatcher
 * that runs the work in place; the other uses one that refuses to dispatch.
 */
package lib

import coroutine.CoroutineUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class CoroutineUtilsTest {
    private var outcome: Result<Any?>? = null

    @Suppress("UNCHECKED_CAST")
    private fun start(context: CoroutineContext) {
        // The receiver lambda is cast to the raw two-argument function form of receiver and
        // continuation. With the receiver "camera", it returns 6.
        val length: suspend String.() -> Int = { length }
        CoroutineUtils.startCancellable(length as Function2<Any?, Any?, Any?>, "camera", object : Continuation<Any?> {
            override val context = context
            override fun resumeWith(result: Result<Any?>) { outcome = result }
        }, null)
    }

    @Test
    fun completionGetsTheResult() {
        start(Dispatchers.Unconfined)
        assertEquals(Result.success(6), outcome)
    }

    @Test
    fun dispatchFailureReachesCompletionAndIsRethrown() {
        val refusing = object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, block: Runnable) = throw IllegalStateException("refused")
        }
        // The failure is both rethrown to the caller and delivered to the completion as the same
        // object. Its message may sit on the cause of a wrapping exception.
        val thrown = assertThrows(Throwable::class.java) { start(refusing) }
        assertSame(thrown, outcome!!.exceptionOrNull())
        assertEquals("refused", (thrown.cause ?: thrown).message)
    }
}
