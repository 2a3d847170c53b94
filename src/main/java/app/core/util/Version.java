/*
 * Major.minor.patch version packed into one int, code, which drives ordering, equality and
 * hashing. The constructor validates each component and packs them. toString prints the three
 * parts. The static block fills CURRENT from Versions.current().
 */
package app.core.util;

import app.ranges.IntRange;
import app.util2.DefaultConstructorMarker;
import app.util2.Intrinsics;

public final class Version implements Comparable<Version> {

    public final int major;

    public final int minor;

    public final int patch;

    public final int code;

    /**
     * Subtraction cannot overflow, because packed codes are at most 0xFFFFFF.
     */
    public int compareTo(Version other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return this.code - other.code;
    }


    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.code = pack(major, minor, patch);
    }
    
    // Packs the three components (each 0..255) into one comparable int
    public final int pack(int major, int minor, int patch) {
        // Each component must lie in 0..255 so that it fits in its own byte of the packed code.
        boolean bl = new IntRange (0, (int)255).contains(major) && new IntRange (0, (int)255).contains(minor) && new IntRange (0, (int)255).contains(patch);
        if ((!bl)) {
            String message = new StringBuilder().append("Version components are out of range: ").append(major).append('.').append(minor).append('.').append(patch).toString();
            throw new IllegalArgumentException(message.toString());
        }
        // Example: 1.7.10 gives 65536 + 1792 + 10 = 67338.
        return ((major << 16) + (minor << 8) + patch);
    }
    
    public boolean equals(Object other) {
        Version version;
        if (this == other) {
            return true;
        }
        if (other instanceof Version) {
            version = (Version)other;
        } else {
            version = null;
        }
        // Compares only the packed code, which for valid inputs matches comparing all three
        // components.
        return version == null ? false : this.code == version.code;
    }

    public int hashCode() {
        return this.code;
    }

    public String toString() {
        return new StringBuilder().append(this.major).append('.').append(this.minor).append('.').append(this.patch).toString();
    }

    public static final class Companion {
        public Companion() {
            
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {

        CURRENT = Versions.current();
    }

    public static final Companion Companion = new Companion(null);
    
    public static final Version CURRENT;
}
