/*
 * Gson factory that supplies an ArrayAdapter for List and ArrayList types, passing it the element
 * class. For any other type it returns null, so Gson falls through to its other adapters.
 */
package com.et.reader.manager;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public class ArrayAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

        ArrayAdapter adapter = null;
        try {
            if (type.getRawType() == List.class || type.getRawType() == ArrayList.class) {
                // Only a type argument that is a plain Class works. A raw List, a wildcard or a
                // nested generic throws here, is printed, and leaves the result null.
                Class elementType = (Class) ((ParameterizedType) type.getType()).getActualTypeArguments()[0];
                adapter = new ArrayAdapter(elementType);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return adapter;
    }
}
