/*
 * XML element holding the PageRecord array returned by PagesDocument.getPages.
 */
package app.xml.model;

import org.apache.xmlbeans.XmlObject;

public interface PageList extends XmlObject {
    PageRecord[] getPageArray();
}
