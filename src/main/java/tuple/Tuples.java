/*
 * Builds a Kotlin Pair that holds its two arguments in the given order.
 */
package tuple;

import kotlin.Pair;

public abstract class Tuples {

    public static final Pair of(Object a, Object b) {
        return new Pair(a, b);
    }
}
