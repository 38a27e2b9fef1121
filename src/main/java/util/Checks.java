package util;

public abstract class Checks {

    /**
     * Throws NullPointerException when obj is null.
     */
    public static void check(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
    }
}
