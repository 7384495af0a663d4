// Stand-in for the scanning SDK's frame handler result: exactly Success or Failure.
package io.gallero.sdk.camera;

/**
 * Result of handling one preview frame. Success and Failure extend the raw type on purpose, so
 * that callers can cast a wildcard result to either of them.
 */
@SuppressWarnings("rawtypes")
public abstract class FrameHandlerResult<T, E> {

    private FrameHandlerResult() {
    }

    public static final class Success<T> extends FrameHandlerResult {

        private final T value;

        public Success(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }
    }

    public static final class Failure<E> extends FrameHandlerResult {

        private final E error;

        public Failure(E error) {
            this.error = error;
        }

        public E getError() {
            return error;
        }
    }
}
