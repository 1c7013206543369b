package com.et.reader.manager;

import com.et.reader.models.BusinessObject;
import com.google.gson.i;
import com.google.gson.j;
import com.google.gson.k;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Deserializes a field that may be a JSON array or a single object into a List of BusinessObject.
 * A single object becomes a one-element list.
 */
public class ArrayObjectChanger implements j<List<BusinessObject>> {

    @Override
    public List<BusinessObject> deserialize(final k json, final Type typeOfT, final i context) {
        List<BusinessObject> trendingList = null;
        // JSON that is null, or neither an array nor an object (such as a primitive or JsonNull),
        // yields null, not an empty list.
        if (json != null) {
            trendingList = new ArrayList<>();
            if (json.g()) {

                for (k object : json.l()) {
                    trendingList.add(context.a(object, BusinessObject.class));
                }
            } else if (json.h()) {
                trendingList.add(context.a(json, BusinessObject.class));
            } else {
                // neither an array nor an object
                return null;
            }
        }
        return trendingList;
    }
}
