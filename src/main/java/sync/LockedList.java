/*
 * Holds a list guarded by a lock on LockedList.class, so all instances share one monitor and calls
 * on different instances also wait for each other. Under that lock, items are appended as null,
 * joined into a string, checked or cleared.
 */
package sync;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class LockedList {

    public List items;

    public LockedList() {
        items = new ArrayList();
    }

    /**
     * Each call appends one null item, which joinItems and peekNull then reject through
     * checkNotNull.
     */
    public final void addNull() {
        synchronized (LockedList.class) {
            if (items != null) {
                items.add(null);
            }
        }
    }

    public final void scanFirst() {
        synchronized (LockedList.class) {
            for (Object item : items) {

            }
        }
    }

    public final void scanSecond() {
        synchronized (LockedList.class) {
            for (Object item : items) {

            }
        }
    }

    public final void scanThird() {
        synchronized (LockedList.class) {
            for (Object item : items) {

            }
        }
    }

    public final void clearItems() {
        synchronized (LockedList.class) {
            for (Object item : items) {

            }
            items.clear();
        }
    }

    /**
     * Concatenates the string form of each item in list order; for example, "a" and 1 give "a1". A
     * null item makes checkNotNull throw instead of appending anything.
     */
    public final String joinItems() {
        String result = "";
        synchronized (LockedList.class) {
            StringBuffer sb = new StringBuffer();
            for (Object item : items) {
                Intrinsics.checkNotNull(item);
                sb.append(item);
            }
            result = sb.toString();
        }
        return result;
    }

    public final void scanFourth() {
        synchronized (LockedList.class) {
            for (Object item : items) {

            }
        }
    }

    public final void scanFifth() {
        synchronized (LockedList.class) {
            for (Object item : items) {

            }
        }
    }

    /**
     * Always returns null, after running Intrinsics.checkNotNull on each item under the lock.
     */
    public final Object peekNull() {
        synchronized (LockedList.class) {
            for (Object item : items) {
                Intrinsics.checkNotNull(item);
            }
        }
        return null;
    }

}
