/*
 * Exercises PoolFactory's pools under Robolectric. One test checks that a list pool gives the same
 * list back, emptied, after a release. The other checks that a pooled item's ReleaseGuard throws
 * only while the item sits released in the pool.
 */
package lib

import androidx.core.util.Pools
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pool.PoolFactory
import pool.ReleaseGuard

@RunWith(RobolectricTestRunner::class)
class PoolFactoryTest {
    class Item : PoolFactory.Poolable {
        private val guard = ReleaseGuard.create()
        override fun getState() = guard
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun listPoolCreatesOnEmptyAndClearsOnRelease() {
        val pool = PoolFactory.listPool(2) as Pools.Pool<MutableList<Any?>>
        val list = pool.acquire()!!
        list.add("x")
        assertTrue(pool.release(list))
        // The next acquire returns the very list that was released, and its earlier element is
        // gone, so releasing it cleared it.
        assertSame(list, pool.acquire())
        assertTrue(list.isEmpty())
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun guardThrowsOnlyWhileReleased() {
        val pool = PoolFactory.createPool(1) { Item() } as Pools.Pool<Item>
        val item = pool.acquire()!!
        item.state.checkNotReleased()
        pool.release(item)
        assertThrows(IllegalStateException::class.java) { item.state.checkNotReleased() }
        // Acquiring the item again lifts its released mark, so the later check passes.
        assertSame(item, pool.acquire())
        item.state.checkNotReleased()
    }
}
