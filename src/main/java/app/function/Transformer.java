package app.function;

import app.core.util.Function;

/**
 * Represents an operation that accept one parameter
 * and returns a <code>R</code> value.
 */
public interface Transformer<P1, R> extends Function<R> {
  R transform(P1 param1);
}
