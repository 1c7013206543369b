/*
 * Gson deserializer that turns either a JSON array or a single JSON object into a list of
 * BusinessObject, so a field holding one item or many reads as a list in both cases.
 */
package com.et.reader.manager;

import com.et.reader.models.BusinessObject;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ArrayObjectChanger implements JsonDeserializer<List<BusinessObject>> {

    @Override
    public List<BusinessObject> deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        List<BusinessObject> trendingList = null;
        // A null element gives null. A JSON null or a primitive also gives null through the branch
        // below, while an empty array gives an empty list.
        if (json != null) {
            trendingList = new ArrayList<>();
            if (json.isJsonArray()) {

                for (JsonElement object : json.getAsJsonArray()) {
                    trendingList.add(context.deserialize(object, BusinessObject.class));
                }
            } else if (json.isJsonObject()) {
                // A lone object becomes a one-element list.
                trendingList.add(context.deserialize(json, BusinessObject.class));
            } else {
                // neither an array nor an object
                return null;
            }
        }
        return trendingList;
    }
}
