/*
 * XML element holding an array of GroupShape, returned by VisioContent.getPages.
 */
package app.xml.model;

import org.apache.xmlbeans.XmlObject;

public interface GroupList extends XmlObject {
    GroupShape[] getGroupArray();
}
