package com.sec.android.ngen.common.alib.systemcommon.util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
* Holds Event names and other Utility methods
* @ingroup PPORT_ALIB_COMMON_SYSTEM_API
*/
public class EventUtil {

    private static final String EVENT_TOPIC_PREFIX_FOR_ACTION = "net.xoaframework.";

    /**
     * Key for the time the event occurred
     */
    public static final String EVENT_TIME_KEY = "time";

    /**
     * Key for the timezone id of the event occurred
     */
    public static final String EVENT_TIMEZONE_KEY = "timezone";

    public static final String EVENT_RESOURCE_PATH_KEY = "resourcePath";

    /**
     * Key for the parcelable data model object attached
     * to an event Intent.
     */
    public static final String EVENT_PARCELABLE_KEY = "eventParcelable";

    /**
     * Gets an Intent Action from a EventIdGlob Topic
     * @param topic The topic to be translated
     * @return The Intent Action value
     */
    public static String getIntentActionFromEventTopic(String topic) {
        if (null != topic) {
            // Drops the last dot-separated segment, so "a.b.C" becomes "net.xoaframework.a.b". A
            // topic with no dot makes substring(0, -1) throw StringIndexOutOfBoundsException.
            String eventName = topic.substring(0, topic.lastIndexOf('.'));
            return EVENT_TOPIC_PREFIX_FOR_ACTION + eventName;
        } else {
            return null;
        }
    }

    /**
     * Returns the distinct package names of the given classes. Null entries and classes without a
     * package are skipped, and a null list throws NullPointerException.
     */
    public static Set<String> getIntentActionsFromClassPackages(List<Class<?>> classList) {
        final Set<String> packageNames = new HashSet<String>();
        for (Class<?> clazz : classList) {
            if (clazz != null && clazz.getPackage() != null) {
                packageNames.add(clazz.getPackage().getName());
            }
        }
        return packageNames;
    }

}
