package app.function;

import app.core.util.Function;

/**
 * Represents an operation that accept two parameters
 * and returns a <code>R</code> value.
 */
public interface Combiner<P1, P2, R> extends Function<R> {
  R combine(P1 param1, P2 param2);
}
