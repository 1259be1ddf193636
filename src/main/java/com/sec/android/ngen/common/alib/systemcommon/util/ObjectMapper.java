/*
 * Converts a JSON string into an instance of the requested class through JsonSupport, turning
 * parse, mapping and I/O failures into a logged warning and a null result.
 */
package com.sec.android.ngen.common.alib.systemcommon.util;

import java.io.IOException;
import java.util.ArrayList;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.converters.json.JsonSupport;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * Class that helps developers to map JSON to Object or vice versa
 * @ingroup PPORT_ALIB_COMMON_SYSTEM_API
 */
public class ObjectMapper {

    private static final String TAG = "ObjectMapper";

    public static final <T> T map(String json, Class<T> clazz) {
        T tobject = null;
        try {
            // The result is cast unchecked to T; other runtime exceptions are not caught and reach
            // the caller.
            tobject = (T) JsonSupport.createFromJsonString(clazz, json, new ArrayList<String>(), null);
        } catch (JsonParseException e) {
            XLog.w(TAG, e.getMessage());
        } catch (JsonMappingException e) {
            XLog.w(TAG, e.getMessage());
        } catch (IOException e) {
            XLog.w(TAG, e.getMessage());
        }
        return tobject;
    }
}
