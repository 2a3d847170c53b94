/*
 * Holds one fixed integer constant and nothing else.
 */
package app.drive;

public final class ColorIds {
    public static final int resourceId = 2131099846;
}
