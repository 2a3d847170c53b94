/*
 * Subtype of BaseShape with no added accessors, used as the style node of PageEntry and
 * PageRecord.
 */
package app.xml.model;

public interface PageNode extends BaseShape {
}
