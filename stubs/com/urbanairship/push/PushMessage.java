/*
 * Stand-in for the Urban Airship SDK (com.urbanairship), not the real library. It carries only the
 * members the app calls; no push is registered or delivered and nothing goes over the network.
 */
package com.urbanairship.push;

import android.os.Bundle;

import com.urbanairship.actions.ActionValue;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A received push: its extras bundle, with the actions read from the "com.urbanairship.actions"
 * JSON extra.
 */
public class PushMessage {

    private static final String EXTRA_ACTIONS = "com.urbanairship.actions";

    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = pushBundle;
    }

    public Bundle getPushBundle() {
        return pushBundle;
    }

    /**
     * Action name to value; empty when the push has no actions or they are not a JSON object.
     */
    public Map<String, ActionValue> getActions() {
        Map<String, ActionValue> actions = new HashMap<>();
        String json = pushBundle.getString(EXTRA_ACTIONS);
        if (json == null) {
            return actions;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> names = object.keys();
            while (names.hasNext()) {
                String name = names.next();
                // This stub stores every value as its string form; the SDK keeps each as its JSON
                // value.
                actions.put(name, ActionValue.wrap(object.optString(name, null)));
            }
        } catch (JSONException e) {
            actions.clear();
        }
        return actions;
    }
}
