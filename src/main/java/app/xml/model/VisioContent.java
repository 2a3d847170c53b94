/*
 * Content of a VisioDocument: page setup, group list, and read-only and hidden flags.
 */
package app.xml.model;

import org.apache.xmlbeans.XmlObject;

public interface VisioContent extends XmlObject {
    PageSetup getPageSetup();
    GroupList getPages();
    boolean isReadOnly();
    boolean isHidden();
}
