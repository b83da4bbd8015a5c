/* Stand-in for the engine's level loader: hands each element's attributes to the loader of its tag. */
package org.andengine.e.g;

import android.content.res.AssetManager;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class b {
    public interface TagLoader {
        void load(Attributes attributes);
    }

    private String base = "";
    private final HashMap<String, TagLoader> loaders = new HashMap<>();

    public void a(String path) { base = path; }

    public void a(String tag, TagLoader loader) { loaders.put(tag, loader); }

    public void a(AssetManager assets, String asset) throws IOException {
        try (InputStream in = assets.open(base + asset)) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String tag, Attributes attributes) {
                    TagLoader loader = loaders.get(tag);
                    // Tags with no loader are skipped silently here, whereas AndEngine's level
                    // loader throws for an unexpected tag unless a default loader is set.
                    if (loader != null) loader.load(attributes);
                }
            });
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(e);
        }
    }
}
