package tuple;

/**
 * Kotlin's Result as Java sees it: a result is held as the value itself (a failure as the object
 * kotlin.ResultKt.createFailure makes).
 */
public final class Outcome {

    public static Object of(Object value) {
        return value;
    }
}
