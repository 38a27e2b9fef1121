/*
 * Starts a suspending function, or an existing continuation, as a coroutine that is resumed
 * through its dispatcher in cancellable mode, with Unit as the first resume value. If creating,
 * intercepting or dispatching throws, resumeWithFailure hands the throwable to the completion
 * continuation and then throws it on to the caller, so both see the failure.
 */
package coroutine;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import tuple.Outcome;
import kotlin.ResultKt;
import kotlin.Unit;

public abstract class CoroutineUtils {
    public static final void startCancellable(Function2 function, Object receiver, Continuation completion, Function1 onCancellation) {
        try {
            // The coroutine is first created without an interceptor and then wrapped by its
            // context's dispatcher, so its first step is scheduled by that dispatcher.
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function, receiver, completion));
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Outcome.of(Unit.INSTANCE));
        } catch (Throwable e) {
            resumeWithFailure(completion, e);
        }
    }

    public static void startCancellableDefault(Function2 function, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object marker) {
        // When bit value 4 of mask is set, onCancellation counts as not supplied and is replaced
        // by null before delegating.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCancellable(function, receiver, completion, onCancellation);
    }

    public static final void startCancellableContinuation(Continuation continuation, Continuation completion) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(continuation);
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Outcome.of(Unit.INSTANCE));
        } catch (Throwable e) {
            resumeWithFailure(completion, e);
        }
    }

    /**
     * Resumes the completion with the failure, then rethrows it.
     */
    public static final void resumeWithFailure(Continuation completion, Throwable e) {
        try {
            completion.resumeWith(Outcome.of(ResultKt.createFailure(e)));
            // This throw is caught just below and rethrown unchecked; if resumeWith itself throws,
            // that throwable is rethrown instead of e.
            throw e;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
