/*
 * Holds two fixed integer constants and nothing else.
 */
package app.drive;

public final class StringIds {
    public static final int firstId = 2131952424;
    public static final int secondId = 2131952425;
}
