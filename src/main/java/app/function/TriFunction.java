package app.function;

import app.core.util.Function;

/**
 * Represents an operation that accept three parameters
 * and returns a <code>R</code> value.
 */
public interface TriFunction<P1, P2, P3, R> extends Function<R> {

}
