/*
 * One background attributes record: rank, label, title, size, timestamp, entry count, and enabled
 * and visible flags.
 */
package app.xml.model;

import org.apache.xmlbeans.XmlObject;

public interface ShapeAttributes extends XmlObject {
    int getRank();
    String getLabel();
    long getTimestamp();
    int getEntryCount();
    boolean isEnabled();
    long getSize();
    String getTitle();
    boolean isVisible();
}
