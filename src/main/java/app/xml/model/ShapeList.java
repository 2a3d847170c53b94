/*
 * XML element holding ShapeNode entries; ShapeNode.getShapes returns another ShapeList, so shapes
 * nest.
 */
package app.xml.model;

import org.apache.xmlbeans.XmlObject;

public interface ShapeList extends XmlObject {
    ShapeNode[] getShapeArray();
}
