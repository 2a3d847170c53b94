/*
 * Holds a fixed array of resource ids with named constants for its three positions.
 */
package resourceids;

public final class ResourceIds {

    // Positions inside iconIds
    public static final int INDEX_FIRST = 0;
    public static final int INDEX_SECOND = 1;
    public static final int INDEX_THIRD = 2;

    public static final int[] iconIds = new int[] { 2130969347, 2130969441, 2130969530 };
}
