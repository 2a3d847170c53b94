/*
 * XMLBeans shape element extended by GroupShape, PageNode and ShapeNode, exposing tables, cells
 * and style flags.
 */
package app.xml.model;

import org.apache.xmlbeans.XmlObject;

public interface BaseShape extends XmlObject {
    Table[] getTableArray();
    boolean isBold();
    long getLineStyle();
    boolean isDashed();
    long getFillStyle();
    long getLeft();
    boolean isItalic();
    StyleStrings[] getCells();
}
