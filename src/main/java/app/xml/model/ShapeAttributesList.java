/*
 * XML element holding the ShapeAttributes array returned by PageContent.getBackground.
 */
package app.xml.model;

import org.apache.xmlbeans.XmlObject;

public interface ShapeAttributesList extends XmlObject {
    ShapeAttributes[] getShapeAttributesArray();
}
