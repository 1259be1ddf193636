/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a parameter sent to an auth sequence. Lists of them carry each one's kind in "@type". */
package net.xoaframework.ws.v1.authc.authsequences.authsequence;

import net.xoaframework.ws.DataTypeBase;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@type")
@JsonSubTypes({
        @JsonSubTypes.Type(BranchParam.class),
        @JsonSubTypes.Type(CardConfirmParam.class),
        @JsonSubTypes.Type(CardConfirmUnsolicitedParam.class),
        @JsonSubTypes.Type(DomainParam.class),
        @JsonSubTypes.Type(PasswordParam.class),
        @JsonSubTypes.Type(PinParam.class),
        @JsonSubTypes.Type(UserNameParam.class)
})
public abstract class AuthParam extends DataTypeBase {
}
