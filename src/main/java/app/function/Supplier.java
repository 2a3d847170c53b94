package app.function;

import app.core.util.Function;

/**
 * Represents an operation that supply a result.
 */

public interface Supplier<R> extends Function<R> {
  R supply();
}
