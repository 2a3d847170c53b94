/*
 * One master slide entry, with ID, name, hidden flag, layout reference and style node.
 */
package app.xml.model;

import org.apache.xmlbeans.XmlObject;

public interface PageEntry extends XmlObject {
    long getID();
    boolean isHidden();
    String getName();
    IdHolder getLayout();
    PageNode getStyle();
}
