/*
 * Table element with a column count, its rows (all, or one by index) and cells.
 */
package app.xml.model;

import org.apache.xmlbeans.XmlObject;

public interface Table extends XmlObject {
    long getColumnCount();
    String getN();
    TableRow getRowArray(int i);
    TableRow[] getRowArray();
    StyleStrings[] getCells();
}
