package tuple;

import kotlin.ResultKt;

public abstract class OutcomeFactory {

    /**
     * Kotlin's failed Result holding e.
     */
    public static Object failure(Throwable e) {
        return ResultKt.createFailure(e);
    }
}
