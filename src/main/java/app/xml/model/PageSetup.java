/*
 * Page settings from VisioContent: width, height, margin, orientation, grid, auto-fit and default
 * text style.
 */
package app.xml.model;

import org.apache.xmlbeans.XmlObject;

public interface PageSetup extends XmlObject {
    long getWidth();
    boolean isGrid();
    boolean isSetDefaultTextStyle();
    boolean isOrientationLandscape();
    boolean isAutoFit();
    long getHeight();
    long getDefaultTextStyle();
    long getMargin();
}
