package com.et.reader.library.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Turns Serializable objects into Base64 text for preferences and database columns, and back.
 * Reading back gives null when there is nothing stored or when the stored object no longer fits
 * its class (for example after the class changed in an update), so callers treat it as not stored.
 */
public class Serializer {

    /**
     * Returns null when the object cannot be serialized.
     */
    public static String serialize(Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the stream's buffered data; without it the byte array can be cut
            // short.
            out.close();
            // NO_WRAP keeps the text on one line with no line breaks.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object deserialize(String serialized) {
        // Both null and "" give null.
        if (TextUtils.isEmpty(serialized)) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(serialized, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A stored bookmark; null marks a row whose item must be fetched and stored again.
     */
    public static Object deserializeBookmark(String serialized) {
        return deserialize(serialized);
    }
}
