/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a parameter an auth sequence asks for next. Lists of them carry each one's kind in "@type". */
package net.xoaframework.ws.v1.authc.authsequences.authsequence;

import net.xoaframework.ws.DataTypeBase;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@type")
@JsonSubTypes({
        @JsonSubTypes.Type(AuthBranchParamDescription.class),
        @JsonSubTypes.Type(BranchParamDescription.class),
        @JsonSubTypes.Type(CardConfirmParamDescription.class),
        @JsonSubTypes.Type(CardConfirmUnsolicitedParamDescription.class),
        @JsonSubTypes.Type(CardParamDescription.class),
        @JsonSubTypes.Type(DomainParamDescription.class),
        @JsonSubTypes.Type(PasswordParamDescription.class),
        @JsonSubTypes.Type(PinParamDescription.class),
        @JsonSubTypes.Type(UserNameParamDescription.class)
})
public abstract class AuthParamDescription extends DataTypeBase {
}
