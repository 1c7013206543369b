package com.et.reader.feed;

import com.et.reader.manager.ArrayAdapterFactory;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

/**
 * Parses feed JSON into models outside the Volley queue, with the same Gson settings as
 * FeedRequest.
 */
public class JsonParser {

    /**
     * Returns null when the JSON is empty or does not parse into the class.
     */
    public static Object getBusinessObject(String json, Class<?> className) {
        try {
            // Static and protected fields are skipped. A new Gson is built on every call, and any
            // exception, malformed JSON included, gives null.
            return new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC, Modifier.PROTECTED)
                    .registerTypeAdapterFactory(new ArrayAdapterFactory()).create().fromJson(json, className);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
