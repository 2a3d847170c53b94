/*
 * XMLBeans binding for the top-level document, whose getContent returns the VisioContent. TYPE is
 * resolved once by handle from the shared compiled type system. VisioLoader parses an InputStream
 * into this type and wraps the checked exceptions.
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
import org.apache.xmlbeans.XmlRuntimeException;

public interface VisioDocument extends XmlObject {
    VisioContent getContent();
    
    SchemaType TYPE = (SchemaType) XmlBeans
            .typeSystemForClassLoader(
                VisioDocument.class.getClassLoader(), 
                "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2")
            .resolveHandle("visiodocumentd431doctype");
            
    public final class VisioLoader {
        public static VisioDocument load(InputStream is) {
            try {
                // An IOException becomes UncheckedIOException, and an XmlException becomes the
                // XMLBeans XmlRuntimeException.
                return (VisioDocument) POIXMLTypeLoader.parse(is, TYPE, null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (XmlException e) {
                throw new XmlRuntimeException(e);
            }
        }
    }
}
