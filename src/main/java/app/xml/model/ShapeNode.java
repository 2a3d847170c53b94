/*
 * Shape element that adds ID, name, type, text, pin position, a Del presence check and value,
 * master, group and visible flags, and nested shapes.
 */
package app.xml.model;

public interface ShapeNode extends BaseShape {
    long getID();
    ShapeText getText();
    boolean isSetDel();
    long getPinX();
    long getPinY();
    boolean getDel();
    String getName();
    ShapeList getShapes();
    boolean isMaster();
    boolean isGroup();
    boolean isVisible();
    String getType();
}
