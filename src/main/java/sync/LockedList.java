package sync;

import java.util.ArrayList;
import java.util.List;

import util.Checks;

/**
 * Every method locks on LockedList.class, so all instances share a single lock.
 */
public class LockedList {

    /**
     * Public, so access from outside these methods is not covered by the lock.
     */
    public List items;

    public LockedList() {
        items = new ArrayList();
    }

    /**
     * Adds nothing when items has been set to null.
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
            // Runs under the class lock, so no other method of this class iterates during the
            // clear.
            items.clear();
        }
    }

    public final String joinItems() {
        String result = "";
        synchronized (LockedList.class) {
            StringBuffer sb = new StringBuffer();
            for (Object item : items) {
                Object obj = item;
                Checks.check(obj);
                sb.append(obj);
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
     * Always returns null, after running Checks.check on each item under the lock.
     */
    public final Object peekNull() {
        synchronized (LockedList.class) {
            for (Object item : items) {
                Object obj = item;
                Checks.check(obj);
            }
        }
        return null;
    }

}
