package dispatch;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class CancellableResume {

    /**
     * Resumes through the continuation's dispatcher, or with a CancellationException when its job
     * is already cancelled. kotlinx-coroutines 1.10 takes no cancellation handler here, so
     * onCancellation is not passed on.
     */
    public static void resume(Continuation continuation, Object result, Function1 onCancellation) {
        DispatchedContinuationKt.resumeCancellableWith(continuation, result);
    }

    /**
     * When bit value 2 is set in mask, onCancellation is replaced by null. The marker argument is
     * not read.
     */
    public static void resumeWithDefaults(Continuation continuation, Object result, Function1 onCancellation, int mask, Object marker) {
        if ((mask & 2) != 0) {
            onCancellation = null;
        }
        resume(continuation, result, onCancellation);
    }
}
