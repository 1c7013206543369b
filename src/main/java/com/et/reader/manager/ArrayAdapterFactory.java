package com.et.reader.manager;

import com.google.gson.c.a_2;
import com.google.gson.e;
import com.google.gson.v;
import com.google.gson.w;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson factory that gives List and ArrayList fields an ArrayAdapter for their element type. It
 * returns null for other types, so Gson falls back to its default adapters.
 */
public class ArrayAdapterFactory implements w {

    @SuppressWarnings("unchecked")
    @Override
    public <T> v<T> create(e gson, a_2<T> type) {

        ArrayAdapter adapter = null;
        try {
            if (type.a() == List.class || type.a() == ArrayList.class) {
                // Only works when the type argument is a plain Class; a wildcard or nested generic
                // throws ClassCastException, which is caught, and null is returned.
                Class elementType = (Class) ((ParameterizedType) type.b()).getActualTypeArguments()[0];
                adapter = new ArrayAdapter(elementType);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return adapter;
    }
}
