/*
 * Group element: every BaseShape accessor plus a numeric ID.
 */
package app.xml.model;

public interface GroupShape extends BaseShape {
    long getID();
}
