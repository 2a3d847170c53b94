/*
 * Holds one fixed integer constant and nothing else.
 */
package app.drive;

public final class LayoutIds {
    public static final int resourceId = 2131558582;
}
