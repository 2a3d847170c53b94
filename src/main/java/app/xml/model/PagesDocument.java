/*
 * XMLBeans binding for the pages document, whose getPages returns the PageList. TYPE is resolved
 * once by handle from the shared compiled type system. PagesLoader parses an InputStream into this
 * type.
 */
package app.xml.model;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

public interface PagesDocument extends XmlObject {
    PageList getPages();
    
    SchemaType TYPE = (SchemaType) XmlBeans
            .typeSystemForClassLoader(
                PagesDocument.class.getClassLoader(), 
                "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2")
            .resolveHandle("pages52f4doctype");
            
    public final class PagesLoader {
        public static PagesDocument load(InputStream is) {
            try {
                // Both XmlException and IOException come out as a plain RuntimeException.
                return (PagesDocument) POIXMLTypeLoader.parse(is, TYPE, null);
            } catch (XmlException | IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
