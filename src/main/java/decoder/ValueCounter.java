/*
 * Counts how often each int value is added and reports the values that share the highest count.
 */
package decoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.google.zxing.pdf417.PDF417Common;

/**
 * Counter for a set of integer values.
 */
public final class ValueCounter {

    public final Map counts;

    public ValueCounter() {
        this.counts = new HashMap();
    }

    /**
     * Returns every key tied for the top count, in HashMap iteration order; for example,
     * increments of 7, 7, 3, 3, 5 give 7 and 3. An empty counter gives an empty array.
     */
    public int[] bestValues() {
        Collection values = new ArrayList();
        int maxCount = -1;
        for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
            if ((Integer) entry.getValue() > maxCount) {
                maxCount = (Integer) entry.getValue();
                values.clear();
                values.add(entry.getKey());
            } else if ((Integer) entry.getValue() == maxCount) {
                values.add(entry.getKey());
            }
        }
        return PDF417Common.toIntArray(values);
    }

    public void increment(int value) {
        Integer count = (Integer) counts.get(value);
        counts.put(value, (count == null ? 0 : count) + 1);
    }
}
