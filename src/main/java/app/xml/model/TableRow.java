/*
 * One TableRow with height, cells, a Del presence check and value, and getT.
 */
package app.xml.model;

import org.apache.xmlbeans.XmlObject;

public interface TableRow extends XmlObject {
    long getHeight();
    boolean isSetDel();
    boolean getDel();
    String getT();
    StyleStrings[] getCells();
}
