/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: conversion of its data types to and from JSON, done by Jackson 1. Public fields are the JSON members, enums are written by name, nulls are left out. */
package net.xoaframework.ws.converters.json;

import java.io.IOException;
import java.util.List;

import net.xoaframework.ws.DataTypeBase;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.DeserializationProblemHandler;
import org.codehaus.jackson.map.JsonDeserializer;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize.Inclusion;

public final class JsonSupport {

    /** Where the conversion running on this thread notes what it skipped. */
    private static final ThreadLocal<List<String>> MESSAGES = new ThreadLocal<List<String>>();

    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        MAPPER.setVisibilityChecker(MAPPER.getVisibilityChecker()
                .withFieldVisibility(Visibility.PUBLIC_ONLY)
                .withGetterVisibility(Visibility.NONE)
                .withIsGetterVisibility(Visibility.NONE)
                .withSetterVisibility(Visibility.NONE));
        MAPPER.setSerializationInclusion(Inclusion.NON_NULL);
        MAPPER.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
        // A member the type doesn't know is skipped and noted in the caller's messages.
        MAPPER.getDeserializationConfig().addHandler(new DeserializationProblemHandler() {
            @Override
            public boolean handleUnknownProperty(DeserializationContext context, JsonDeserializer<?> deserializer,
                    Object bean, String property) throws IOException {
                List<String> messages = MESSAGES.get();
                if (messages != null) {
                    messages.add("unknown member " + property + " of " + bean.getClass().getSimpleName());
                }
                context.getParser().skipChildren();
                return true;
            }
        });
    }

    private JsonSupport() {
    }

    /** Null for null. */
    public static String convertToJsonString(DataTypeBase data) {
        if (data == null) {
            return null;
        }
        try {
            return MAPPER.writeValueAsString(data);
        } catch (IOException e) {
            throw new IllegalArgumentException("can't write " + data.getClass().getName(), e);
        }
    }

    /**
     * Reads json as an object of the given type. Members the type doesn't know are added to messages
     * (which may be null). Malformed JSON or a member of the wrong type throws.
     */
    public static Object createFromJsonString(Class<?> type, String json, List<String> messages, Object context)
            throws IOException {
        MESSAGES.set(messages);
        try {
            JsonParser parser = MAPPER.getJsonFactory().createJsonParser(json);
            return MAPPER.readValue(parser, type);
        } finally {
            MESSAGES.remove();
        }
    }
}
