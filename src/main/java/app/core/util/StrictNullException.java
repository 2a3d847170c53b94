/*
 * A NullPointerException subtype with no added state or constructors.
 */
package app.core.util;

public class StrictNullException extends NullPointerException {

}
