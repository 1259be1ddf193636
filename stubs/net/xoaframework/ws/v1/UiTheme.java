/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: the look a login page asks for. On the wire it is a plain string. */
package net.xoaframework.ws.v1;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public final class UiTheme {

    private final String mJson;

    private UiTheme(String json) {
        mJson = json;
    }

    @JsonCreator
    public static UiTheme fromJsonString(String json) {
        return json == null ? null : new UiTheme(json);
    }

    @JsonValue
    public String getJsonString() {
        return mJson;
    }
}
