/*
 * Null and equality checks that fail fast with standard exceptions. Most failure paths build their
 * exception here and pass it through sanitizeThrowable, which strips this class's frames from the
 * stack trace so that the trace begins at the caller. throwUnsupported, and throwReifiedOnly and
 * throwInlineOnly through it, throw an UnsupportedOperationException whose trace is not trimmed.
 */
package app.checks;

import java.util.Arrays;
import java.util.List;

import kotlin.KotlinNullPointerException;

public class NullChecks {

    public static void throwNullPointer() {
        KotlinNullPointerException throwable = new KotlinNullPointerException();
        throw sanitizeThrowable(throwable);
    }

    public static void checkNotNullParam(Object value, String paramName) {
        if (value == null) {
            throwParamNull(paramName);
            throw null;
        }
    }

    public static void checkNotNull(Object value, String expression) {
        if (value == null) {
            IllegalStateException throwable;
            throwable = new IllegalStateException(expression + " must not be null");
            throw sanitizeThrowable(throwable);
        }
    }

    public static void throwReifiedOnly() {
        throwUnsupported("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
        throw null;
    }

    public static void throwParamNull(String paramName) {
                // Counting from getStackTrace itself, 0 is getStackTrace, 1 is this method, 2 is
                // checkNotNullParam and 3 is that method's caller. So the message names the method
                // that received the null, for example "method a.B.run, parameter name".
                StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
                String name = caller.getClassName();
                String methodName = caller.getMethodName();
                IllegalArgumentException exception = new IllegalArgumentException("Parameter specified as non-null is null: method " + name + "." + methodName + ", parameter " + paramName);
                throw NullChecks.sanitizeThrowable(exception);
    }

    public static void throwUnsupported(String reason) {
        throw new UnsupportedOperationException(reason);
    }

    /**
     * Two nulls are equal, and a null and a non-null are not. Otherwise first.equals(second)
     * decides, so the result follows the first argument's equals.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null :
                first.equals(second);
    }

    public static void throwInlineOnly(int id, String typeParameter) {
        throwReifiedOnly();
        throw null;
    }

    public static <T extends Throwable> T sanitizeThrowable(T throwable) {
        return trimStackTrace(throwable, NullChecks.class.getName());
    }

    // drops the frames up to and including the last one of the given class
    public static <T extends Throwable> T trimStackTrace(T throwable, String className) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int stackTraceCount = stackTrace.length;
        // Stays -1 when no frame matches, so subList starts at 0 and the whole trace is kept.
        int stripIndex = -1;

        // Scans the full trace instead of stopping at the first match, so the cut falls after the
        // last frame of the class. For example, [NullChecks.a, NullChecks.b, Caller.c] gives index
        // 1 and leaves [Caller.c].
        for (int i = 0; i < stackTraceCount; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                stripIndex = i;
            }
        }

        List<StackTraceElement> stackTraceList = Arrays.asList(stackTrace).subList(stripIndex + 1, stackTraceCount);
        throwable.setStackTrace(stackTraceList.toArray(new StackTraceElement[stackTraceList.size()]));
        return throwable;
    }

}
