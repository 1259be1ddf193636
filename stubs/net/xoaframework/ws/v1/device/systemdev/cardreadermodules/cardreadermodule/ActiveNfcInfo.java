/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: what an NFC card module is doing. Its kind travels in "@type". */
package net.xoaframework.ws.v1.device.systemdev.cardreadermodules.cardreadermodule;

import net.xoaframework.ws.DataTypeBase;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@type")
@JsonSubTypes({
        @JsonSubTypes.Type(ActiveNfcLocalLogin.class),
        @JsonSubTypes.Type(ActiveNfcRegistration.class)
})
public abstract class ActiveNfcInfo extends DataTypeBase {
}
