/*
 * Parses a texture-atlas XML document into the atlas image path, the image size and a list of
 * named sprite rectangles, and then looks sprites up by name. parse reads the attributes of the
 * root TextureAtlas element, then walks the rest of the document, turning each sprite start tag at
 * any depth into a Sprite with an MPPWindow; other elements are skipped.
 */
package com.sec.print.mobilephotoprint.business.texturepacker;

import com.sec.print.mobilephotoprint.business.exceptions.MPPParseException;
import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobilephotoprint.utils.MPPWindow;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Atlas {

    private List<Sprite> sprites = new ArrayList<Sprite>();
    /**
     * Defaults for an Atlas built directly; parse overwrites both, and imagePath becomes null if
     * the attribute is absent.
     */
    private String imagePath = "unnamed";
    MPPSize imageSize = new MPPSize(0, 0);

    private static final String TEXTURE_ATLAS_TAG = "TextureAtlas";
    private static final String SPRITE_TAG = "sprite";
    private static final String IMAGE_PATH_ATTR = "imagePath";
    private static final String WIDTH_ATTR = "width";
    private static final String HEIGHT_ATTR = "height";
    private static final String N_ATTR = "n";
    private static final String X_ATTR = "x";
    private static final String Y_ATTR = "y";
    private static final String W_ATTR = "w";
    private static final String H_ATTR = "h";

    public static Atlas parse(InputStream is) throws XmlPullParserException, IOException {

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // A null encoding lets the parser detect the encoding from the stream.
        parser.setInput(is, null);
        parser.nextTag();

        // Throws XmlPullParserException unless the first tag is TextureAtlas.
        parser.require(XmlPullParser.START_TAG, null, TEXTURE_ATLAS_TAG);

        Atlas atlas = new Atlas();
        atlas.imagePath = parser.getAttributeValue(null, IMAGE_PATH_ATTR);
        // A missing width or height passes null to parseInt, which throws NumberFormatException;
        // the same holds for the sprite coordinates below.
        atlas.imageSize = new MPPSize(Integer.parseInt(parser.getAttributeValue(null, WIDTH_ATTR)),
                Integer.parseInt(parser.getAttributeValue(null, HEIGHT_ATTR)));


        while (parser.next() != XmlPullParser.END_DOCUMENT) {

            if (parser.getEventType() == XmlPullParser.START_TAG) {
                // For example, <sprite n="a" x="10" y="20" w="30" h="40"/> becomes sprite a with
                // MPPWindow(10, 20, 30, 40).
                if (parser.getName().equals(SPRITE_TAG)) {
                    Sprite sprite = new Sprite();
                    sprite.setName(parser.getAttributeValue(null, N_ATTR));
                    int x = Integer.parseInt(parser.getAttributeValue(null, X_ATTR));
                    int y = Integer.parseInt(parser.getAttributeValue(null, Y_ATTR));
                    int w = Integer.parseInt(parser.getAttributeValue(null, W_ATTR));
                    int h = Integer.parseInt(parser.getAttributeValue(null, H_ATTR));

                    sprite.setWindow(new MPPWindow(x, y, w, h));

                    atlas.sprites.add(sprite);
                }
            }
        }

        return atlas;
    }

    public List<Sprite> getSprites() {
        // Read-only view of the live list, so callers cannot add or remove sprites.
        return Collections.unmodifiableList(this.sprites);
    }

    /**
     * Scans the sprites in document order, so with duplicate names the first sprite wins; an
     * absent name throws MPPParseException rather than returning null.
     */
    public Sprite getSpriteByName(String name) throws MPPParseException {
        for (Sprite sprite : this.sprites) {
            if (sprite.getName().equals(name)) {
                return sprite;
            }
        }
        throw new MPPParseException("Sprite " + name + " not found in atlas");
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public MPPSize getImageSize() {
        return imageSize;
    }

    public void setImageSize(MPPSize imageSize) {
        this.imageSize = imageSize;
    }
}
