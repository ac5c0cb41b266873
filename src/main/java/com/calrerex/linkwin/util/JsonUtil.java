/*
 * Converts between objects and JSON through one lazily created static Jackson ObjectMapper. Each
 * read method first sets two features on that shared mapper, so they also hold for every later
 * read through any method. Every method logs the exception and returns null instead of throwing
 * when conversion fails.
 */
package com.calrerex.linkwin.util;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;
import org.codehaus.jackson.type.TypeReference;

public class JsonUtil {
    private static ObjectMapper mapper;

    private JsonUtil() {
    }

    /**
     * The read features do not touch serialization, so toJson behaves the same whether or not a
     * read ran first.
     */
    public static String toJson(Object obj) {
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        String result = null;
        try {
            result = mapper.writeValueAsString(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @SuppressWarnings("unchecked")
	public static <T> T fromJson(String json, Class<T> tClass) {
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        // A lone JSON value is accepted where a collection is expected, and fields with no
        // matching property are skipped instead of failing the read.
        mapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        Object result = null;
        try {

            result = mapper.readValue(json, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast is unchecked, but readValue with tClass yields that type, or the result stays
        // null after a failure.
        return (T) result;

    }
    
    @SuppressWarnings("unchecked")
	public static <T> T fromJsonType(String json, TypeReference<T> typeReference) {
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        mapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.getDeserializationConfig().without(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
        Object result = null;
        try {

            result = mapper.readValue(json, typeReference);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) result;

    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJavaType(String json, JavaType javaType) {
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        mapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.getDeserializationConfig().without(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
        Object result = null;
        try {

            result = mapper.readValue(json, javaType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) result;

    }
}
