/*
 * XMLBeans binding for the master document, whose getMasterSlide returns the master slide list.
 * TYPE is resolved once by handle from the shared compiled type system. MasterLoader parses an
 * InputStream into this type.
 */
package app.xml.model;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

public interface MasterDocument extends XmlObject {
    MasterSlideList getMasterSlide();
    
    SchemaType TYPE = (SchemaType) XmlBeans
            .typeSystemForClassLoader(
                MasterDocument.class.getClassLoader(), 
                "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2")
            .resolveHandle("masters0341doctype");
            
    public final class MasterLoader {
        public static MasterDocument load(InputStream is) {
            try {
                // Both XmlException and IOException come out as IllegalStateException.
                return (MasterDocument) POIXMLTypeLoader.parse(is, TYPE, null);
            } catch (XmlException | IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
