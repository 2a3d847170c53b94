/*
 * XmlBeans type with a bind operation and a DataNode child, whose schema type is resolved once
 * from a compiled type system through this interface's class loader. Factory builds empty
 * instances or parses XML text through POIXMLTypeLoader, and parse throws XmlException on input
 * that fails to parse.
 */
package xmlschema;

import xmltypes.EnumType;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public interface ShapeLayout extends XmlObject {
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ShapeLayout.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("ctshapelayoutbda4type");

    void bind(EnumType.Value value);

    DataNode getData();

    public static final class Factory {
        public static ShapeLayout newInstance() {
            return (ShapeLayout) POIXMLTypeLoader.newInstance(ShapeLayout.type, null);
        }

        public static ShapeLayout parse(String str, XmlOptions options) throws XmlException {
            return (ShapeLayout) POIXMLTypeLoader.parse(str, ShapeLayout.type, options);
        }
    }
}
