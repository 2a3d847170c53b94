/*
 * Immutable two-value holder whose equality and hash come from both components, with nulls allowed
 * in either slot.
 */
package app.core.util;

import app.util2.Intrinsics;

import java.io.Serializable;

public final class Pair<A, B> implements Serializable {

    public final A first;

    public final B second;

    public final A component1() {
        return this.first;
    }

    public final B component2() {
        return this.second;
    }

    
    public String toString() {
        return new StringBuilder().append('(').append(this.first).append(", ").append(this.second).append(')').toString();
    }

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    /**
     * Equal only to another Pair whose two components are each equal by Intrinsics.areEqual; the
     * type arguments are not compared, so two pairs holding equal values match whatever their
     * declared types.
     */
    public boolean equals(Object other) {
        if ((this == other)) {
            return true;
        }
        if ((!(other instanceof Pair))) {
            return false;
        }
        Pair<?, ?> pair = (Pair) other;
        if ((!Intrinsics.areEqual(this.first, pair.first))) {
            return false;
        }
        if ((!Intrinsics.areEqual(this.second, pair.second))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A null component counts as 0, so a pair of a value hashing to 1 and a value hashing to 2
        // gives 1*31+2 = 33, and (null, null) gives 0.
        int result = this.first == null ? 0 : this.first.hashCode();
        result = (result * 31) + (this.second == null ? 0 : this.second.hashCode());
        return result;
    }


    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
