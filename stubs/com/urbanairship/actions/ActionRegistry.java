/*
 * Stand-in for the Urban Airship SDK (com.urbanairship), not the real library. It carries only the
 * members the app calls; no push is registered or delivered and nothing goes over the network.
 */
package com.urbanairship.actions;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds an entry for each of the default action names; an entry keeps the action that runs for
 * the name and the predicate that decides whether it may run.
 */
public class ActionRegistry {

    private final Map<String, Entry> entries = new HashMap<>();

    public ActionRegistry() {
        entries.put(DeepLinkAction.DEFAULT_REGISTRY_NAME, new Entry());
        entries.put(OpenExternalUrlAction.DEFAULT_REGISTRY_NAME, new Entry());
        entries.put(ShareAction.DEFAULT_REGISTRY_NAME, new Entry());
    }

    /**
     * The entry for the name, or null when no action is registered under it.
     */
    public Entry getEntry(String name) {
        return entries.get(name);
    }

    public interface Predicate {
        boolean apply(ActionArguments arguments);
    }

    public static class Entry {

        private Action defaultAction;
        private Predicate predicate;

        public void setDefaultAction(Action action) {
            defaultAction = action;
        }

        public void setPredicate(Predicate predicate) {
            this.predicate = predicate;
        }
    }
}
