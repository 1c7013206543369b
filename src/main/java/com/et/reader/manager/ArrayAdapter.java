package com.et.reader.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson adapter for a list field whose feed value may be a JSON array or a single element. A single
 * element becomes a one-element list and JSON null stays null. The list is always an ArrayList,
 * because most model fields are declared as ArrayList.
 */
public class ArrayAdapter<T> extends TypeAdapter<List<T>> {

    /**
     * Elements are read with the same settings as FeedRequest, so their own list fields go through
     * this adapter too.
     */
    private static Gson elementGson;

    private final Class<T> adapterclass;

    public ArrayAdapter(Class<T> adapterclass) {
        this.adapterclass = adapterclass;
    }

    /**
     * Built once and shared by every ArrayAdapter; synchronized so two threads cannot both build
     * it.
     */
    private static synchronized Gson getElementGson() {
        if (elementGson == null) {
            elementGson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC, Modifier.PROTECTED)
                    .registerTypeAdapterFactory(new ArrayAdapterFactory()).create();
        }
        return elementGson;
    }

    @Override
    public List<T> read(JsonReader reader) throws IOException {
        // The null has to be consumed so the reader moves past it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        TypeAdapter<T> elementAdapter = getElementGson().getAdapter(adapterclass);
        ArrayList<T> list = new ArrayList<T>();
        // An empty array gives an empty list, not null.
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                list.add(elementAdapter.read(reader));
            }
            reader.endArray();
        } else {
            // Any other token counts as one element: an object such as {"id":1} gives a list of
            // size 1.
            list.add(elementAdapter.read(reader));
        }
        return list;
    }

    @Override
    public void write(JsonWriter writer, List<T> list) throws IOException {
        // A null list is written back as JSON null, matching read.
        if (list == null) {
            writer.nullValue();
            return;
        }
        TypeAdapter<T> elementAdapter = getElementGson().getAdapter(adapterclass);
        // Always writes an array. A single element that was read in comes back out as a
        // one-element array.
        writer.beginArray();
        for (T element : list) {
            elementAdapter.write(writer, element);
        }
        writer.endArray();
    }
}
