/*
 * Builds a new Throwable from a given cause through a reflected constructor, for use as a Kotlin
 * function object. The mode matches the constructor's parameter list: message and cause, message
 * only, cause only, or none. When the constructor cannot take the cause, it is attached afterwards
 * with initCause. Any failure, reflection errors included, propagates unchanged.
 */
package unnamed;

import java.lang.reflect.Constructor;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.ExceptionsConstructorKt;

public final class ConstructorExceptionMapper implements Function1 {
    public final byte mode;
    public final Constructor constructor;

    public ConstructorExceptionMapper(Constructor constructor, byte mode) {
        this.mode = mode;
        this.constructor = constructor;
    }
    @Override
    public final Object invoke(Object obj) {
        return c(obj);
    }

    /**
     * Example: with mode 1 and an IOException whose message is disk full, the constructor gets
     * disk full, and the new exception's cause is that IOException.
     */
    public final Object c(Object obj) {
        try {
            byte mode = this.mode;
            Constructor constructor = this.constructor;
            Throwable cause = (Throwable) obj;
            switch (mode) {
                case 0:
                    int unusedForMessageAndCause = ExceptionsConstructorKt.a;
                    Object messageAndCauseInstance = constructor.newInstance(cause.getMessage(), cause);
                    messageAndCauseInstance.getClass();
                    return (Throwable) messageAndCauseInstance;
                case 1:
                    int unusedForMessage = ExceptionsConstructorKt.a;
                    Object messageInstance = constructor.newInstance(cause.getMessage());
                    messageInstance.getClass();
                    Throwable messageException = (Throwable) messageInstance;
                    messageException.initCause(cause);
                    return messageException;
                case 2:
                    int unusedForCause = ExceptionsConstructorKt.a;
                    Object causeInstance = constructor.newInstance(cause);
                    causeInstance.getClass();
                    return (Throwable) causeInstance;
                default:
                    int unusedForNoArgs = ExceptionsConstructorKt.a;
                    // A null argument array counts as zero arguments to Constructor.newInstance,
                    // so this calls a no-argument constructor, and the cause's message is not
                    // carried over.
                    Object emptyInstance = constructor.newInstance(null);
                    emptyInstance.getClass();
                    Throwable emptyException = (Throwable) emptyInstance;
                    emptyException.initCause(cause);
                    return emptyException;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rethrows the caught Throwable itself without wrapping; the unchecked generic cast lets
     * checked exceptions escape although c declares none.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
