/*
 * Provides one shared, always-empty, read-only Map. Lookups report absence, the key, value and
 * entry views are shared empty collections, and every mutator throws
 * UnsupportedOperationException.
 */
package readonly;

import markers.MapMarker;
import params.ParamChecks;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class EmptyMap
        implements Map, Serializable, MapMarker {
    /**
     * Set once in the static initializer below; callers share this single instance.
     */
    public static final EmptyMap INSTANCE;

    @Override
    public final boolean containsValue(Object obj) {
        // Only a Void argument reaches containsVoid; null and every other type return false at
        // once.
        if (!(obj instanceof Void)) {
            return false;
        }
        return containsVoid((Void) obj);
    }

    public Set<Map.Entry> emptyEntries() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final Set<Map.Entry> entrySet() {
        return emptyEntries();
    }

    @Override
    public boolean equals(Object obj) {
        // Equal to any empty Map of any class, as the Map contract requires; hashCode returning 0
        // matches the hash of an empty map.
        if ((obj instanceof Map)) {
            if (((Map) obj).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public Set<Object> emptyKeys() {
        return EmptySet.INSTANCE;
    }

    public Collection emptyValues() {
        return EmptyCollection.INSTANCE;
    }

    @Override
    public final Set<Object> keySet() {
        return emptyKeys();
    }

    @Override
    public final int size() {
        return emptySize();
    }

    @Override
    public final Collection values() {
        return emptyValues();
    }

    /**
     * Runs ParamChecks on the argument under the name "value" before giving the constant false
     * answer.
     */
    public boolean containsVoid(Void v) {
        ParamChecks.checkParam(v, "value");
        return false;
    }

    static {
        EmptyMap emptyMap = new EmptyMap();
        INSTANCE = emptyMap;
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean containsKey(Object obj) {
        return false;
    }

    /**
     * Every key maps to null, consistent with containsKey always returning false.
     */
    @Override
    public Void get(Object obj) {
        return null;
    }

    /**
     * size() goes through here, so the map always reports 0 entries.
     */
    public int emptySize() {
        return 0;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public Void remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Object put(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void putAll(Map map) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Prints like any empty map.
     */
    @Override
    public String toString() {
        return "{}";
    }
}
