/*
 * XML element exposing four string accessors: getE, getF, getN and getV.
 */
package app.xml.model;

import org.apache.xmlbeans.XmlObject;

public interface StyleStrings extends XmlObject {
    String getE();
    String getF();
    String getN();
    String getV();
}
