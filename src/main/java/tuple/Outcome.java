package tuple;

/**
 * Kotlin's Result as Java sees it: a result is held as the value itself (a failure as the object
 * OutcomeFactory.failure makes).
 */
public final class Outcome {

    public static final Companion COMPANION = new Companion();

    public static final class Companion {
    }

    public static Object of(Object value) {
        return value;
    }
}
