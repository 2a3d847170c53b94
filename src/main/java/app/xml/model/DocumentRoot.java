/*
 * XMLBeans binding for a document root whose getBody returns the page content. TYPE resolves its
 * schema type by handle from the XMLBeans type system on this interface's class loader, once when
 * the interface is initialized. DocumentLoader parses a stream into that type and converts checked
 * failures into unchecked ones.
 */
package app.xml.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

public interface DocumentRoot extends XmlObject {
    PageContent getBody();
    
    SchemaType TYPE = (SchemaType) XmlBeans
            .typeSystemForClassLoader(
                DocumentRoot.class.getClassLoader(), 
                "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2")
            .resolveHandle("mastercontentscb9edoctype");
            
    public final class DocumentLoader {
        public static DocumentRoot load(InputStream is) {
            try {
                // Parses with no options. An IOException becomes UncheckedIOException, and invalid
                // XML becomes IllegalArgumentException.
                return (DocumentRoot) POIXMLTypeLoader.parse(is, TYPE, null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (XmlException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
