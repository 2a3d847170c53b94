/*
 * XMLBeans binding for one page document, whose getContent returns the page's PageContent. TYPE is
 * resolved once by handle from the shared compiled type system. PageLoader parses an InputStream
 * into this type.
 */
package app.xml.model;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

public interface PageDocument extends XmlObject {
    PageContent getContent();

    SchemaType TYPE = (SchemaType) XmlBeans
            .typeSystemForClassLoader(
                PageDocument.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2")
            .resolveHandle("pagecontentsfc8bdoctype");
            
    public final class PageLoader {
        public static PageDocument load(InputStream is) {
            try {
                // Both XmlException and IOException come out as IllegalStateException.
                return (PageDocument) POIXMLTypeLoader.parse(is, TYPE, null);
            } catch (XmlException | IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
