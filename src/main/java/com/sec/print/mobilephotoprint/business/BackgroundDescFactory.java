/*
 * Turns a numeric background id into a BackgroundDesc. It reads the XML template "mpp/<id>.xml"
 * from assets, copies the named background image out to a temporary file, and loads the frame's
 * sprite atlas, whose image is also copied out. The factory is a process-wide singleton, and init
 * must supply the Context and TmpFileMgr before createBackgroundDescription is called.
 * TemplateParser only gathers attribute values from the template. parseBackground and parseFrames
 * then turn those values into temporary files and a FrameDesc.
 */
package com.sec.print.mobilephotoprint.business;

import android.content.Context;
import android.graphics.Color;

import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.business.exceptions.MPPIOException;
import com.sec.print.mobilephotoprint.business.exceptions.MPPInvalidArgumentException;
import com.sec.print.mobilephotoprint.business.exceptions.MPPParseException;
import com.sec.print.mobilephotoprint.business.texturepacker.Atlas;
import com.sec.print.mobilephotoprint.localapi.BackgroundDesc;
import com.sec.print.mobilephotoprint.localapi.FrameDesc;
import com.sec.print.mobilephotoprint.utils.FileUtils;
import com.sec.print.mobilephotoprint.utils.MPPLog;
import com.sec.print.mobilephotoprint.utils.TmpFileMgr;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Background description factory.
 * <p>
 * This factory is responsible for creating the BackgroundDesc instances.
 * </p>
 */

public class BackgroundDescFactory {

    /**
     * Element and attribute names the template XML must use, a root "template" carrying "version",
     * with "background" (path, color) and "frame" (path, isOverlay) elements anywhere beneath it.
     */
    private static final String TEMPLATE_TAG = "template";
    private static final String VERSION_ATTR = "version";
    private static final String BACKGROUND_TAG = "background";
    private static final String PATH_ATTR = "path";
    private static final String COLOR_ATTR = "color";
    private static final String FRAME_TAG = "frame";
    private static final String IS_OVERLAY_ATTR = "isOverlay";

    //constants
    private static final String FRAME_TOP_LEFT = "mobile_frames_art_top_left.png";
    /**
     * With the name on the line above, these are the sprite names of the straight edge pieces that
     * parseFrames looks up in the atlas described by frames.xml.
     */
    private static final String FRAME_TOP_RIGHT = "mobile_frames_art_top_right.png";
    private static final String FRAME_RIGHT_TOP = "mobile_frames_art_right_top.png";
    private static final String FRAME_RIGHT_BOTTOM = "mobile_frames_art_right_bottom.png";
    private static final String FRAME_BOTTOM_RIGHT = "mobile_frames_art_bottom_right.png";
    private static final String FRAME_BOTTOM_LEFT = "mobile_frames_art_bottom_left.png";
    private static final String FRAME_LEFT_BOTTOM = "mobile_frames_art_left_bottom.png";
    private static final String FRAME_LEFT_TOP = "mobile_frames_art_left_top.png";

    /**
     * Sprite names of the four corner pieces, passed to the builder's corner setters in
     * parseFrames.
     */
    private static final String FRAME_TOP_LEFT_CORNER = "mobile_frames_art_top_left_corner.png";
    private static final String FRAME_TOP_RIGHT_CORNER = "mobile_frames_art_top_right_corner.png";
    private static final String FRAME_BOTTOM_LEFT_CORNER = "mobile_frames_art_bottom_left_corner.png";
    private static final String FRAME_BOTTOM_RIGHT_CORNER = "mobile_frames_art_right_bottom_corner.png";

    /**
     * Sprite names of the mirrored edge pieces, each paired with its unmirrored name in a
     * set...MirroredImg call in parseFrames.
     */
    private static final String FRAME_RIGHT_TOP_FLIP = "mobile_frames_art_right_top_flip.png";
    private static final String FRAME_RIGHT_BOTTOM_FLIP = "mobile_frames_art_right_bottom_flip.png";
    private static final String FRAME_LEFT_TOP_FLIP = "mobile_frames_art_left_top_flip.png";
    private static final String FRAME_LEFT_BOTTOM_FLIP = "mobile_frames_art_left_bottom_flip.png";
    private static final String FRAME_BOTTOM_LEFT_FLIP = "mobile_frames_art_bottom_left_flip.png";
    private static final String FRAME_BOTTOM_RIGHT_FLIP = "mobile_frames_art_bottom_right_flip.png";
    private static final String FRAME_TOP_LEFT_FLIP = "mobile_frames_art_top_left_flip.png";
    private static final String FRAME_TOP_RIGHT_FLIP = "mobile_frames_art_top_right_flip.png";

    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null reference also sees the finished construction.
     */
    private static volatile BackgroundDescFactory instance;

    /**
     * Both fields are set only by init and are shared by every caller of the singleton, so a later
     * init call replaces them for everyone.
     */
    private Context context;
    private TmpFileMgr tmpFileMgr;

    /**
     * TemplateParser needs to extract params from xml file, store it and return to the caller on request
     */
    static class TemplateParser {
        /**
         * Each field keeps the value from the last matching element parsed, so a repeated tag
         * overrides earlier ones; absent elements leave null, 0 or false.
         */
        private String version;

        private String bgPath;
        /**
         * Falls back to Color.WHITE when the color attribute cannot be parsed, but stays 0 when no
         * background element exists.
         */
        private int bgColor;

        private String framePath;
        private boolean isOverlay;

        /**
         * Parses xml file with template description and extracts parameters
         *
         * @param is     InputStream to parse
         * @throws XmlPullParserException parsing exceptions
         * @throws IOException parsing exceptions
         */
        public void parse(InputStream is) throws XmlPullParserException, IOException {
            // Namespace processing is off, so getName returns raw tag names compared literally
            // against the constants.
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect the input encoding itself.
            parser.setInput(is, null);
            // nextTag moves to the first start tag, and require then throws XmlPullParserException
            // unless that root element is "template" (no namespace check).
            parser.nextTag();

            parser.require(XmlPullParser.START_TAG, null, TEMPLATE_TAG);
            String version = parser.getAttributeValue(null, VERSION_ATTR);
            this.version = version;
            // Walks every remaining event to the end of the document, reacting only to start tags
            // at any depth, so nesting of background and frame does not matter.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals(BACKGROUND_TAG)) {
                    String path = parser.getAttributeValue(null, PATH_ATTR);
                    this.bgPath = path;

                    String color = parser.getAttributeValue(null, COLOR_ATTR);
                    try {
                        // parseColor accepts forms like "#RRGGBB" or "#AARRGGBB"; a string it
                        // rejects is logged and replaced by white rather than failing the parse.
                        this.bgColor = Color.parseColor(color);
                    } catch (IllegalArgumentException e) {
                        MPPLog.e(e.getMessage());
                        this.bgColor = Color.WHITE;
                    }
                } else if (parser.getName().equals(FRAME_TAG)) {
                    String path = parser.getAttributeValue(null, PATH_ATTR);
                    this.framePath = path;

                    String isOverlay = parser.getAttributeValue(null, IS_OVERLAY_ATTR);
                    // parseBoolean yields true only for "true" in any letter case; a missing
                    // attribute gives false.
                    this.isOverlay = Boolean.parseBoolean(isOverlay);
                }
            }
        }

        /**
         * @return versions number
         */
        public String getVersion() {
            return version;
        }

        /**
         * @return path to the background image in assets
         */
        public String getBgPath() {
            return bgPath;
        }

        /**
         * @return background color
         */
        public int getBgColor() {
            return bgColor;
        }

        /**
         * @return path to the frame images in assets
         */
        public String getFramePath() {
            return framePath;
        }

        /**
         * @return is overlay flag
         */
        public boolean isOverlay() {
            return isOverlay;
        }
    }

    /**
     * Private constructor used to enforce BackgroundDescFactory to become singleton
     */
    private BackgroundDescFactory() {
    }

    /**
     * Returns instance of BackgroundDescFactory
     *
     * @return Instance of BackgroundDescFactory
     */
    public static BackgroundDescFactory getInstance() {
        // First unsynchronised check avoids locking once the instance exists; the second check
        // inside the lock keeps two racing threads from both constructing one.
        if (instance == null) {
            synchronized (BackgroundDescFactory.class) {
                if (instance == null) {
                    instance = new BackgroundDescFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Initializes BackgroundDescFactory with needed parameters
     *
     * @param context    The context
     * @param tmpFileMgr The TmpFileMgr instance
     */
    public void init(Context context, TmpFileMgr tmpFileMgr) {
        // Must run before createBackgroundDescription; only the context is checked there, so a
        // missing tmpFileMgr is not caught up front.
        this.context = context;
        this.tmpFileMgr = tmpFileMgr;
    }

    /**
     * Initializes the description for the background image
     *
     * @param bgPath path of background image from the assets
     * @return Path to the temporary extracted file
     * @throws MPPException MPPException
     */
    private String parseBackground(String bgPath) throws MPPException {
        // Reserves a temporary ".png" file and copies the asset into it; the returned path, not
        // the asset path, goes into BackgroundDesc.
        String tmpFile = tmpFileMgr.getTmpFile("bckg", ".png");
        FileUtils.extractFileFromAssets(context, bgPath, tmpFile);
        return tmpFile;
    }

    /**
     * Initializes the frame description
     *
     * @param path     directory path with images for the frame
     * @param isOverlay if frame should be drawn over image or under
     * @return The description of the frame
     * @throws MPPException MPPException
     */
    private FrameDesc parseFrames(String path, boolean isOverlay) throws MPPException {
        // The frame directory must hold a "frames.xml" atlas description; an open failure is
        // rethrown as MPPIOException.
        InputStream is;
        try {
            is = context.getAssets().open(path + "/frames.xml");
        } catch (IOException e) {
            throw new MPPIOException(e.getMessage());
        }
        Atlas frames;
        try {
            // Parse errors map to MPPParseException and read errors to MPPIOException, keeping
            // callers to the MPPException family.
            frames = Atlas.parse(is);
        } catch (XmlPullParserException e) {
            throw new MPPParseException(e.getMessage());
        } catch (IOException e) {
            throw new MPPIOException(e.getMessage());
        } finally {
            // Closing in finally releases the asset stream whether or not parsing succeeded; a
            // failed close is only logged and does not mask the result.
            try {
                is.close();
            } catch (IOException e) {
                MPPLog.e(e.getMessage());
            }
        }

        // The atlas image path is relative to the frame directory, e.g. path "frames/wood" with
        // image "atlas.png" gives "frames/wood/atlas.png".
        String framePath = path + "/" + frames.getImagePath();
        String tmpFile = tmpFileMgr.getTmpFile("frame", ".png");
        FileUtils.extractFileFromAssets(context, framePath, tmpFile);

        // Every piece of the frame is stored as a window into the single extracted atlas image,
        // looked up by sprite name, plus the overlay flag from the template.
        return new FrameDesc.FrameDescriptionBuilder()
                .setAtlasImg(tmpFile)
                .setTopLeftCornerImg(frames.getSpriteByName(FRAME_TOP_LEFT_CORNER).getWindow())
                .setTopRightCornerImg(frames.getSpriteByName(FRAME_TOP_RIGHT_CORNER).getWindow())
                .setBottomLeftCornerImg(frames.getSpriteByName(FRAME_BOTTOM_LEFT_CORNER).getWindow())
                .setBottomRightCornerImg(frames.getSpriteByName(FRAME_BOTTOM_RIGHT_CORNER).getWindow())
                .setLeftTopImg(frames.getSpriteByName(FRAME_LEFT_TOP).getWindow())
                .setLeftTopMirroredImg(frames.getSpriteByName(FRAME_LEFT_TOP_FLIP).getWindow())
                .setLeftBottomImg(frames.getSpriteByName(FRAME_LEFT_BOTTOM).getWindow())
                .setLeftBottomMirroredImg(frames.getSpriteByName(FRAME_LEFT_BOTTOM_FLIP).getWindow())
                .setRightTopImg(frames.getSpriteByName(FRAME_RIGHT_TOP).getWindow())
                .setRightTopMirroredImg(frames.getSpriteByName(FRAME_RIGHT_TOP_FLIP).getWindow())
                .setRightBottomImg(frames.getSpriteByName(FRAME_RIGHT_BOTTOM).getWindow())
                .setRightBottomMirroredImg(frames.getSpriteByName(FRAME_RIGHT_BOTTOM_FLIP).getWindow())
                .setTopLeftImg(frames.getSpriteByName(FRAME_TOP_LEFT).getWindow())
                .setTopLeftMirroredImg(frames.getSpriteByName(FRAME_TOP_LEFT_FLIP).getWindow())
                .setTopRightImg(frames.getSpriteByName(FRAME_TOP_RIGHT).getWindow())
                .setTopRightMirroredImg(frames.getSpriteByName(FRAME_TOP_RIGHT_FLIP).getWindow())
                .setBottomLeftImg(frames.getSpriteByName(FRAME_BOTTOM_LEFT).getWindow())
                .setBottomLeftMirroredImg(frames.getSpriteByName(FRAME_BOTTOM_LEFT_FLIP).getWindow())
                .setBottomRightImg(frames.getSpriteByName(FRAME_BOTTOM_RIGHT).getWindow())
                .setBottomRightMirroredImg(frames.getSpriteByName(FRAME_BOTTOM_RIGHT_FLIP).getWindow())
                .setOverlay(isOverlay)
                .build();
    }

    /**
     * Creates the background description based on the background template
     *
     * @param backgroundId Resource ID of the background template
     * @return BackgroundDesc, or null for background id 0
     * @throws MPPException any error
     */
    public BackgroundDesc createBackgroundDescription(int backgroundId) throws MPPException {
        // Guards against use before init; throws MPPInvalidArgumentException rather than failing
        // later on a null context.
        if (context == null) {
            throw new MPPInvalidArgumentException("Context is null. Set the context first");
        }

        // Id 0 means no background, so callers must handle a null result.
        if (backgroundId == 0) {
            return null;
        }

        // The template is found purely by id, e.g. id 12 reads asset "mpp/12.xml".
        String path = "mpp/" + backgroundId + ".xml";
        InputStream is;

        try {
            is = context.getAssets().open(path);
        } catch (IOException e) {
            throw new MPPIOException(e.getMessage());
        }

        //parses the template xml
        TemplateParser parser = new TemplateParser();
        try {
            // The stream is closed in finally below, so it is released even when parsing throws.
            parser.parse(is);
        } catch (XmlPullParserException e) {
            throw new MPPParseException(e.getMessage());
        } catch (IOException e) {
            throw new MPPIOException(e.getMessage());
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                MPPLog.e(e.getMessage());
            }
        }

        // Background extraction runs before frame loading; any MPPException from either propagates
        // and no BackgroundDesc is built, though files already extracted remain.
        String bgPath = parseBackground(parser.getBgPath());
        int bgColor = parser.getBgColor();
        FrameDesc frameDesc = parseFrames(parser.getFramePath(), parser.isOverlay());

        // Combines the extracted background file path, the parsed color and the frame description
        // into the result.
        return new BackgroundDesc(bgPath, bgColor, frameDesc);
    }
}
