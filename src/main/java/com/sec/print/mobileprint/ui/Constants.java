/*
 * Holds app-wide values: intent extra keys, preference keys, default print settings, discovery
 * flags, request codes, file extensions and debug switches. Three static helpers pick Letter or A4
 * defaults from the current default locale. They share one locale test, so under an unchanged
 * locale the media name, width and height they return describe the same paper size. The only state
 * is a few non-final static fields, which any code may reassign at runtime.
 */
package com.sec.print.mobileprint.ui;

import com.lenovo.printdep.mpa.R;

import java.util.Locale;

public class Constants {
	public static final int DISCOVERY_TIMEOUT = 10;
	public static final String DEFAULT_HOSTJOBID = "MobileHostJobID";
	public static final String DEFAULT_USERNAME = "MobilePrint";
	
	public static final int DISCOVER_PRINTERS = 0;
	/**
	 * The connection-type values 1, 2, 4, 8 and 16 are distinct powers of two, so they can be
	 * OR-ed into one mask and tested with AND. For example, NETWORK | USB gives 6, and 6 &
	 * WIFIDIRECT is 0. DISCOVER_PRINTERS, at 0, sets no bit in such a mask.
	 */
	public static final int DISCOVER_CONNECTION_TYPE_ALL = 1;
	public static final int DISCOVER_CONNECTION_TYPE_NETWORK = 2;
	public static final int DISCOVER_CONNECTION_TYPE_USB = 4;
	public static final int DISCOVER_CONNECTION_TYPE_WIFIDIRECT = 8;
	public static final int DISCOVER_CONNECTION_TYPE_MANUAL= 16;
	
	/**
	 * JOBMANAGER_CANCEL_ID and DEVICE_DISCOVERY_RUNNING share the value 1, so only the code
	 * reading them tells them apart.
	 */
	public static final int JOBMANAGER_CANCEL_ID = 1;
	public static final int DEVICE_DISCOVERY_RUNNING = 1;
	public static final int DEVICE_DISCOVERY_STOP = 2;
	
	public static final int USAGE_AGREEMENT = 11;
	public static final int NAVIGATION_DRAWER = 12;
	public static final int AUTO_TONER_REPLENISHMENT = 13;
	
	public static final String THIRD_APP_INTENT_SKIP_PREVIEW = "skip_preview";
	public static final String THIRD_APP_INTENT_AUTO_RETURN_AFTER_PRINT = "auto_return_after_print";
	public static final String THIRD_APP_INTENT_AUTO_RETURN = "auto_return";
	public static final String THIRD_APP_INTENT_FIT_TO_PAGE = "fit_to_page";
	public static final String THIRD_APP_INTENT_AUTO_CREATE_WEBPAGE = "auto_create_webpage";
	public final static String INTENT_PREVIEW_MODE = "preview_mode";
	
	public static final boolean WFD_DEBUG = true;
	public static final String DATA_PREVIEW_FILE_PATH = "preview_file_path";
	public static final String DATA_IMAGE_FILES_PATH = "image_files_path";
	public static final String DATA_IMAGE_FILES_EXTENSION = "image_files_extension";
	public static final String DATA_PDF_FILE_PATH = "pdf_file_path";
	public static final String DATA_PDF_FILE_PASSWORD = "pdf_file_password";
	public static final String DATA_PHOTO_CONTENTS = "photo_contents";
	public static final String DATA_DOCUMENT_SCALE_MODE = "document_scale_mode";
	
	public static final String PREVIEW_ZOOM_VALUE = "zoom_value";
	public static final String PREVIEW_ZOOM_POSITION = "zoom_position";
	public static final String PREVIEW_ZOOM_FILE_PATH = "zoom_file_image";
	public static final String PREVIEW_ZOOM_COLOR = "zoom_color";
	public static final String PREVIEW_ZOOM_FILE_TYPE = "zoom_file_type";
	/**
	 * Holds a full class name whose prefix equals PACKAGE_NAME below; the two are separate
	 * literals, so changing one leaves the other as it was.
	 */
	public static final String PREVIEW_PACKAGE = "com.lenovo.printdep.mpa.ui.printpreviewer.PrintPreviewerForMPP";
	public static final String PACKAGE_NAME = "com.lenovo.printdep.mpa";
	public final static int PRINT_PREVIEW_ZOOM = 6;
	public final static int PRINT_PREVIEW_CROP = 7;
	
	public static final String MYDOCUMENT_FILE_PREFIX = "LEN_IMG_"; 
	public static final int DEVICE_DISCOVERY_FAVORITE_COUNT_MAX = 3;
	
	public static final String EMAIL_DEFAULT_FOLDER = "INBOX";
	public static final String FILE_UP_TO = "up_to";

	/**
	 * Stored lower-case with no leading dot, so String.equals against "JPG" or ".jpg" does not
	 * match.
	 */
	public static final String FILE_EXTENTION_JPG = "jpg";
	public static final String FILE_EXTENTION_JPEG = "jpeg";
	public static final String FILE_EXTENTION_PNG = "png";
	public static final String FILE_EXTENTION_GIF = "gif";
	public static final String FILE_EXTENTION_BMP = "bmp";
	public static final String FILE_EXTENTION_FOLDER = "folder";
	public static final String FILE_EXTENTION_PDF = "pdf";
	public static final int EMPTY_PIXELS_SEARCH_COUNT = 300;

	public static final int LIMIT_IMAGE_COUNT = 50;
	
	public static final String INTENT_WITH_ORIGINAL_SIZE = "with_original_size";
	public final static String INTENT_APP_AUTO_PRINT = "auto_print";
	public final static String INTENT_NAVIGATION_DRAWER = "navigation_drawer";
	public final static String INTENT_CALLER_TYPE = "caller_type";
	public final static String INTENT_CALLER_TYPE_ALBUMPRINT = "album_print";
	public final static String INTENT_CALLER_TYPE_LAUNCHSCREEN = "launch_screen";
	public final static String INTENT_CALLER_TYPE_ABOUT_GUIDELINE = "about_guideline";
	public final static String INTENT_CALLER_TYPE_DOC = "doc_print";
	public final static String INTENT_CALLER_TYPE_EXTERNAL_REQUEST_IR = "external_request_ir";
	
	public static final String INTENT_PRINT_INFO = "print_info";
	public static final String INTENT_SHARE_PRINT_LIST_IMAGES = "intent_share_print_list_images";
	public final static String INTENT_SELECT_DEVICE = "select_device";
	public final static String INTENT_DOCUMENT_PATH = "document_path";
	public final static String INTENT_IPP_URL = "ipp_url";
	public final static String INTEMT_WEB_TITLE = "web_title";
	public final static String INTENT_WEB_IMAGE_LIST = "web_image_list";
	public static final String INTENT_STATUS_REQUEST_ID = "status_request_id";
	
	public static final String INTENT_FILTER_PLAIN_TEXT= "text/plain";
	public static final String INTENT_CONNECTION_TYPE = "connection_type";
	public static final String INTENT_CONTENTS_NAME = "print_contents_name";
	public static final String INTENT_WEB_URL= "web_page_url";
	public final static String INTENT_CONNECT_ADDRESS = "connect_address";
	public static final String INTENT_OPTION_TYPE = "print_options_type";
	public static final String INTENT_PRINT_OPTION = "print_options";
	public static final String INTENT_PRINT_JOBNAME = "print_job_name";
	/**
	 * Only the "image/" prefix with no subtype, so it works with startsWith on a MIME type rather
	 * than with an exact comparison.
	 */
	public static final String INTENT_FILTER_IMAGE_TYPE= "image/";
	public static final String INTENT_PRINT_OPTION_VALUE_IS_DOCUMENT_TYPE = "is_document_type";
	
	// preference keys
	public static final String KEY_COMMON_IP_DEFAULT = "IP";
	public static final String KEY_SELECTPAGES_PREFERENCE = "page_select_preference";
	public static final String KEY_SCALE_PREFERENCE = "size_scaling_preference";
	public static final String KEY_PRINTER_NAME_PREFERENCE = "printer_name_preference";
	public static final String KEY_COPIES_PREFERENCE = "copies_preference";
	public static final String KEY_COLLATE_PREFERENCE = "collate_preference";
	public static final String KEY_COLOR_PREFERENCE = "color_preference";
	public static final String KEY_DUPLEX_PREPERENCE = "duplex_preference";
	public static final String KEY_MEDIATYPE_PREFERENCE = "media_type_preference";
	public static final String KEY_MEDIASIZE_PREFERENCE = "media_size_preference";
	public static final String KEY_N_UP_PREPERENCE = "n_up_preference";
	public static final String KEY_IMAGE_LAYOUT_PREFERENCE = "image_layout_preference";
	
	// preference defaults
	public static final String KEY_COPIES_DEFAULT = "1";
	public static final String KEY_MEDIATYPE_DEFAULT = "Normal";
	public static final String KEY_MEDIATYPE_LABEL = "Label";
	public static final String KEY_MEDIATYPE_LABEL2 = "Label2";
	public static final String KEY_MEDIATYPE_LABEL4 = "Label4";
	public static final String KEY_MEDIATYPE_LABEL8 = "Label8";
	public static final String KEY_IMAGESIZE_DEFAULT_FULL = "Full Page";
	public static final String KEY_IMAGESIZE_DEFAULT_IMAGE = "4x6";
	/**
	 * getDefaultMediaSizeName returns one of these two strings, so code comparing against its
	 * result should use these constants instead of new literals.
	 */
	public static final String KEY_MEDIASIZE_DEFAULT_LETTER = "Letter";
	public static final String KEY_MEDIASIZE_DEFAULT_A4 = "A4";
	public static final String KEY_ORIENTATION_PORTRAIT_DEFAULT = "Portrait";
	public static final String KEY_ORIENTATION_LANDSCAPE = "Landscape";
	
	public static final int KEY_N_UP_DEFAULT_1_UP = 1;
	/**
	 * Defaults returned by getDefaultMediaHeight and getDefaultMediaWidth; both sizes are
	 * portrait, with height above width (3300 > 2550, 3507 > 2480). The four margins are 50 each,
	 * and taking both side margins from the A4 width leaves 2480 - 50 - 50 = 2380.
	 */
	public static final int KEY_MEDIA_HEIGHT_DEFAULT_LETTER = 3300;
	public static final int KEY_MEDIA_HEIGHT_DEFAULT_A4 = 3507;
	public static final int KEY_MEDIA_WIDTH_DEFAULT_LETTER = 2550;
	public static final int KEY_MEDIA_WIDTH_DEFAULT_A4 = 2480;
	public static final int KEY_MEDIA_MARGIN_TOP_DEFAULT = 50;
	public static final int KEY_MEDIA_MARGIN_BOTTOM_DEFAULT = 50;
	public static final int KEY_MEDIA_MARGIN_LEFT_DEFAULT = 50;
	public static final int KEY_MEDIA_MARGIN_RIGHT_DEFAULT = 50;

	/**
	 * Not final, so any code can reassign it at runtime and later readers see the new value; the
	 * address lies in the 127.x.x.x loopback range.
	 */
	public static String FOUR_GEN_UI_IP_ADDRESS = "127.254.254.254";

	/**
	 * These static final fields have literal values, so Java inlines them into the classes that
	 * read them; changing one requires rebuilding those classes.
	 */
	public static final int LOGLEVEL = 1;
	public static final boolean DEBUG = true;
	public static final boolean WARN = false;
	
	public static final int PICK_IMAGE_REQUEST = 0;
	public static final int CHOOSE_PRINT_OPTIONS = 2;
	
	/**
	 * Holds a style resource id from R, not a theme object.
	 */
	public static final int BASIC_THEME = R.style.Widget_MyTheme_BasicActivity;
	
	/**
	 * Not final, so these two flags can be switched at runtime, unlike SUPPORT_TO_SEARCH_USB.
	 */
	public static boolean SUPPROT_EXTRACT_PRN_FILE = false;
	public static boolean SUPPROT_PRINT_PRN_FILE = false;
	public static final boolean SUPPORT_TO_SEARCH_USB = true;
	
	/**
	 * Locale.equals compares language, country and variant, so only en_US, en_CA and fr_CA get
	 * Letter; es_US or en_GB, for example, gets A4. It reads Locale.getDefault() on each call, so
	 * a locale change between calls can make the name and the sizes disagree.
	 */
	public static String getDefaultMediaSizeName(){
		Locale locale = Locale.getDefault();
		if(locale.equals(Locale.US)||locale.equals(Locale.CANADA)||locale.equals(Locale.CANADA_FRENCH)){
			return KEY_MEDIASIZE_DEFAULT_LETTER;
		}else{
			return KEY_MEDIASIZE_DEFAULT_A4;
		}
	}
	
	/**
	 * Keep the locale test in step with getDefaultMediaSizeName.
	 */
	public static int getDefaultMediaWidth(){
		// Returns 2550 for en_US, en_CA or fr_CA and 2480 otherwise, re-reading the default locale
		// on each call.
		Locale locale = Locale.getDefault();
		if(locale.equals(Locale.US)||locale.equals(Locale.CANADA)||locale.equals(Locale.CANADA_FRENCH)){
			return KEY_MEDIA_WIDTH_DEFAULT_LETTER;
		}else{
			return KEY_MEDIA_WIDTH_DEFAULT_A4;
		}
	}
	
	/**
	 * Same locale test as the width and name methods.
	 */
	public static int getDefaultMediaHeight(){
		// Returns 3300 for those three locales and 3507 otherwise, so under an unchanged locale it
		// pairs with the width as 2550x3300 or 2480x3507.
		Locale locale = Locale.getDefault();
		if(locale.equals(Locale.US)||locale.equals(Locale.CANADA)||locale.equals(Locale.CANADA_FRENCH)){
			return KEY_MEDIA_HEIGHT_DEFAULT_LETTER;
		}else{
			return KEY_MEDIA_HEIGHT_DEFAULT_A4;
		}
	}
}
