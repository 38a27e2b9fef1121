/*
 * Checks that LockedList.joinItems concatenates the string form of every item in order, so "a" and
 * 1 give "a1". It also checks that joinItems throws NullPointerException once a null item has been
 * added.
 */
package lib

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import sync.LockedList

class LockedListTest {
    @Test
    fun joinItemsJoinsEveryItemAndRefusesANull() {
        val list = LockedList()
        list.items.add("a")
        list.items.add(1)
        assertEquals("a1", list.joinItems())
        list.addNull()
        assertThrows(NullPointerException::class.java) { list.joinItems() }
    }
}
