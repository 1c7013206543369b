package com.et.reader.pushnotification;

/**
 * Content of one push notification: the alert text, the deep link to open, the url to share and
 * the image to show; any of the last three may be null.
 */
public class NotificationModel {

    private String message;
    private String deepLinkURL;
    private String shareUrl;
    private String imageUrl;

    /**
     * Four strings in a fixed order. Swapping two still compiles but mixes up the links.
     */
    public NotificationModel(String message, String deepLinkURL, String shareUrl, String imageUrl) {
        this.message = message;
        this.deepLinkURL = deepLinkURL;
        this.shareUrl = shareUrl;
        this.imageUrl = imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getDeepLinkURL() {
        return deepLinkURL;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
