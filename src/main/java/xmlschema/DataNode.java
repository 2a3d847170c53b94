/*
 * XmlBeans object that accepts an enum value and a data string.
 */
package xmlschema;

import xmltypes.EnumType;

import org.apache.xmlbeans.XmlObject;

public interface DataNode extends XmlObject {
    void bind(EnumType.Value value);

    void setData(String data);
}
