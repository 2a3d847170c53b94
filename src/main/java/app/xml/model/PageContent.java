/*
 * Page body with its shape list, background attributes list, and visibility and lock flags.
 */
package app.xml.model;

import org.apache.xmlbeans.XmlObject;

public interface PageContent extends XmlObject {
    ShapeList getShapes();
    boolean isVisible();
    boolean isLocked();
    ShapeAttributesList getBackground();
}
