/*
 * XML element holding the master slides, each read as a PageEntry.
 */
package app.xml.model;

import org.apache.xmlbeans.XmlObject;

public interface MasterSlideList extends XmlObject {
    PageEntry[] getMasterSlides();
}
