/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a status an auth sequence reports. Lists of them carry each one's kind in "@type". */
package net.xoaframework.ws.v1.authc.authsequences.authsequence;

import net.xoaframework.ws.DataTypeBase;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@type")
@JsonSubTypes({
        @JsonSubTypes.Type(AuthFailure.class),
        @JsonSubTypes.Type(CardNotRegistered.class),
        @JsonSubTypes.Type(CardRegistered.class),
        @JsonSubTypes.Type(CardRegistrationDbFull.class),
        @JsonSubTypes.Type(CardRegistrationDuplicate.class),
        @JsonSubTypes.Type(LockedOut.class),
        @JsonSubTypes.Type(NoCard.class),
        @JsonSubTypes.Type(NoCardReader.class),
        @JsonSubTypes.Type(NoNfcPasscode.class),
        @JsonSubTypes.Type(PasswordError.class),
        @JsonSubTypes.Type(PasswordExpired.class),
        @JsonSubTypes.Type(PasswordExpiring.class),
        @JsonSubTypes.Type(PasswordWeak.class)
})
public abstract class AuthStatus extends DataTypeBase {
}
