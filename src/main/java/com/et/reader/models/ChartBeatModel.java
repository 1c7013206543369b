package com.et.reader.models;

import java.io.Serializable;

/**
 * One ChartBeat page view: the view id (the page path that ChartBeat keys the view on), its title
 * and its sections.
 */
public class ChartBeatModel implements Serializable {
    /**
     * A fixed id lets stored copies survive compatible changes. Changing it makes Serializer
     * return null for every stored copy.
     */
    private static final long serialVersionUID = 1L;

    private String viewId;
    private String title;
    private String sections;

    public ChartBeatModel(String viewId, String title, String sections) {
        this.viewId = viewId;
        this.title = title;
        this.sections = sections;
    }

    public String getViewId() {
        return viewId;
    }

    public String getTitle() {
        return title;
    }

    public String getSections() {
        return sections;
    }
}
