/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: an application's own JSON data, held as text and carried on the wire as the JSON value itself. */
package net.xoaframework.ws;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(using = AppData.Writer.class)
@JsonDeserialize(using = AppData.Reader.class)
public class AppData extends DataTypeBase {

    /** JSON text, e.g. {"a":1}. */
    public String value;

    public AppData(String value) {
        this.value = value;
    }

    static final class Writer extends JsonSerializer<AppData> {
        @Override
        public void serialize(AppData data, JsonGenerator out, SerializerProvider provider) throws IOException {
            out.writeRawValue(data.value);
        }
    }

    static final class Reader extends JsonDeserializer<AppData> {
        @Override
        public AppData deserialize(JsonParser in, DeserializationContext context) throws IOException {
            return new AppData(in.readValueAsTree().toString());
        }
    }
}
