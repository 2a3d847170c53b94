/*
 * Holds three fixed integer constants and nothing else.
 */
package app.drive;

public final class ViewIds {
    public static final int firstId = 2131363050;
    public static final int secondId = 2131363051;
    public static final int thirdId = 2131363123;
}
