/*
 * XmlBeans object whose single operation binds an EnumType value.
 */
package xmlschema;

import xmltypes.EnumType;

import org.apache.xmlbeans.XmlObject;

public interface ElementHolder extends XmlObject {
    void bind(EnumType.Value value);
}
