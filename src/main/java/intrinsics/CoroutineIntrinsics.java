package intrinsics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineIntrinsics {

    /**
     * A not yet started coroutine running function on receiver, finishing into completion.
     */
    public static Continuation create(Function2 function, Object receiver, Continuation completion) {
        return IntrinsicsKt.createCoroutineUnintercepted(function, receiver, completion);
    }

    /**
     * The continuation wrapped by the dispatcher of its context (itself when there is none).
     */
    public static Continuation intercept(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
