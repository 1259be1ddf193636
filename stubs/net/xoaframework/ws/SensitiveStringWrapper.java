/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a string that is not to be logged, such as a password, a token or a principal. On the wire it is a plain string. */
package net.xoaframework.ws;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public final class SensitiveStringWrapper {

    private final String mString;

    private SensitiveStringWrapper(String string) {
        mString = string;
    }

    /** Null for null. */
    @JsonCreator
    public static SensitiveStringWrapper create(String string) {
        return string == null ? null : new SensitiveStringWrapper(string);
    }

    @JsonValue
    public String getString() {
        return mString;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SensitiveStringWrapper && mString.equals(((SensitiveStringWrapper) other).mString);
    }

    @Override
    public int hashCode() {
        return mString.hashCode();
    }

    @Override
    public String toString() {
        return "***";
    }
}
