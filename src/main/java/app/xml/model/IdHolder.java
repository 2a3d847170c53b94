/*
 * XML element with a single string id, used as the page layout reference.
 */
package app.xml.model;

import org.apache.xmlbeans.XmlObject;

public interface IdHolder extends XmlObject {
    String getId();
}
