/*
 * Supplies the fixed version 1.7.10 that Version.CURRENT is built from.
 */
package app.core.util;

public final class Versions {

    public static final Versions INSTANCE = new Versions();

    public static final Version current() {
        return new Version(0x1, 0x7, 0xA);
    }
    
}
