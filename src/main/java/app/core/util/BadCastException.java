/*
 * A ClassCastException subtype that carries only a message supplied by the caller.
 */
package app.core.util;

public class BadCastException extends ClassCastException {
	public BadCastException(String string) {
		super(string);
	}
}
