/*
 * Builds and launches share intents for Facebook, WhatsApp, email, SMS and Twitter, and records a
 * share event for each channel through the app's analytics helpers. Each public share method first
 * works out a source-screen label from its optional trailing argument, logs the event, then checks
 * whether the target app is installed and either starts an intent or shows a toast or snackbar.
 * The instance field info is shared by every method and is overwritten on each installed-app
 * check. Twitter sharing with an article URL first asks a URL-shortening service through
 * FeedManager and posts the text only when the response arrives.
 */
package com.et.reader.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.et.reader.activities.BaseActivity;
import com.et.reader.models.PropertiesModel;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Segement;
import com.et.reader.util.Utils;

import java.util.List;

import org.json.JSONObject;

public class ShareManager {

    private static final String PACKAGE_FACEBOOK = "com.facebook.katana";
    private static final String PACKAGE_TWITTER  = "com.twitter.android";
    private static final String PACKAGE_WHATSAPP = "com.whatsapp";
    /**
     * Holds the result of the most recent getPackageInfo lookup, or null when that package was not
     * found. Every share method overwrites it before reading it, so its value never carries
     * meaning from one call to the next.
     */
    private PackageInfo                      info = null;
    public static        ShareManager        mInstance;
    public static final  int                 DIALOG_TYPE_FEED    = 101;
    public static final  int                 DIALOG_TYPE_REQUEST = 102;

    /**
     * Creates the single instance lazily on the first call and returns that same instance on every
     * later call.
     */
    public static ShareManager getInstance() {
        if (mInstance == null) {
            mInstance = new ShareManager();
        }
        return mInstance;
    }

    /**
     * logoUrl, captionTitle and mShareUrl are not used on this path; only descText reaches the
     * intent. The first element of source, when present and non-empty, replaces the default "On
     * Page" screen label in the analytics event.
     */
    public void shareWithFB(Context context, String logoUrl, String captionTitle, String descText, String mShareUrl, String entityType, String... source) {
        String sourceScreen = "On Page";
        if (source.length > 0 && !TextUtils.isEmpty(source[0])) {
            sourceScreen = source[0];
        }
        GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("Share", sourceScreen, "FB");
        Segement.updateShareEvent("Share", new PropertiesModel("On FB", entityType));
        shareWithFB(context, descText);
    }

    public void shareWithFB(Context context, String text) {
        try {
            // getPackageInfo throws NameNotFoundException when the Facebook package is absent, so
            // a null info afterwards means "not installed" and leads to the toast.
            info = context.getPackageManager().getPackageInfo(PACKAGE_FACEBOOK, 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }
        if (info != null) {
            Intent pictureIntent = new Intent(Intent.ACTION_SEND);
            pictureIntent.setType("text/plain");

            PackageManager packManager = context.getPackageManager();
            // Lists every activity that accepts a plain-text ACTION_SEND, so the Facebook activity
            // can be targeted by its exact component instead of by package alone.
            List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(pictureIntent, 0);

            for (ResolveInfo resolveInfo : resolvedInfoList) {
                // Takes the first matching activity and stops. If Facebook is installed but none
                // of its activities accepts plain-text sends, the loop finds nothing and the
                // method returns without any message.
                if (resolveInfo.activityInfo.packageName.endsWith(PACKAGE_FACEBOOK)) {

                    Intent intent = new Intent();
                    intent.setType("text/plain");
                    ComponentName name = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    intent.setComponent(name);

                    intent.setAction(Intent.ACTION_SEND);
                    context.startActivity(Intent.createChooser(intent, "Insert share chooser title here"));
                    break;
                }
            }
        } else
            Toast.makeText(context, "Facebook not installed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike the other channels, this one also sends the sendApsalarEvent, sendLotameEvents and
     * UrbanAirshipManager events before checking installation, so they are recorded even when
     * WhatsApp is missing.
     */
    public void shareOnWhatsapp(Context context, String logoUrl, String captionTitle, boolean isFromWidget, String entityType, String... source) {
        String sourceScreen = "On Page";
        if (source.length > 0 && !TextUtils.isEmpty(source[0])) {
            sourceScreen = source[0];
        }
        GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("Share", sourceScreen, "Whatsapp");
        Segement.updateShareEvent("Share", new PropertiesModel("On Whatsapp", entityType));

        // The instanceof check lets a plain Context, such as an application context, skip the
        // activity-only events without failing.
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.sendApsalarEvent("article.shared.whatsapp");
            baseActivity.sendLotameEvents("share.whatsapp");
        }
        UrbanAirshipManager.getInstance().event("share.whatsapp");
        try {
            info = context.getPackageManager().getPackageInfo(PACKAGE_WHATSAPP, 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }
        if (info == null) {
            // The widget path casts context to BaseActivity without checking, so isFromWidget may
            // be true only when the caller passes a BaseActivity.
            if (isFromWidget) {
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.showSnackBar("Whatsapp not installed");
            } else {
                Toast.makeText(context, "Whatsapp not installed", Toast.LENGTH_SHORT).show();
            }
        } else {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The message is the logoUrl, a newline, the caption, and then the footer added by
            // Utils.getFooterShareText. For example, logoUrl "u" and captionTitle "t" give "u\nt"
            // before the footer is added.
            String shareText = logoUrl + "\n";
            shareText = shareText + captionTitle;
            shareIntent.setType("text/plain");
            // setPackage limits intent resolution to WhatsApp, so the chooser offers only WhatsApp
            // targets.
            shareIntent.setPackage(PACKAGE_WHATSAPP);
            shareText = Utils.getFooterShareText(shareText, true);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            context.startActivity(Intent.createChooser(shareIntent, "Insert share chooser title here"));
        }
    }

    public void shareOnMail(Context context, String subject, String body, String entityType, String... source) {
        String sourceScreen = "On Page";
        if (source.length > 0 && !TextUtils.isEmpty(source[0])) {
            sourceScreen = source[0];
        }
        GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("Share", sourceScreen, "Email");
        Segement.updateShareEvent("Share", new PropertiesModel("On Email", entityType));

        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.sendLotameEvents("share.email");
        }
        UrbanAirshipManager.getInstance().event("share.email");

        ResolveInfo resolveInfo = null;
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        try {
            List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(emailIntent, 0);
            for (ResolveInfo info : resInfo) {
                // The loop has no break, so when several activities match, the last match in the
                // returned list wins. A package ending in ".gm" or an activity name containing
                // "gmail" counts as a match.
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                    resolveInfo = info;
                }
            }
            // If no match is found, the intent stays implicit and the system picks or offers any
            // handler for plain-text ACTION_SEND.
            if (resolveInfo != null)
                emailIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            body = Utils.getFooterShareText(body, true);

            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
            context.startActivity(emailIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.showSnackBar("There is no email client installed.");
        }
    }

    public void shareOnSms(Context context, String logoUrl, String captionTitle, String entityType, String... source) {
        String sourceScreen = "On Page";
        if (source.length > 0 && !TextUtils.isEmpty(source[0])) {
            sourceScreen = source[0];
        }
        GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("Share", sourceScreen, "SMS");
        Segement.updateShareEvent("Share", new PropertiesModel("On SMS", entityType));

        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.sendApsalarEvent("article.shared.sms");
            baseActivity.sendLotameEvents("share.sms");
        }
        UrbanAirshipManager.getInstance().event("share.sms");

        // Uses ACTION_VIEW on "sms:" with the non-standard "sms_body" extra, which the default SMS
        // app reads. A device without an SMS handler shows a toast instead.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The SMS body is built the same way as for WhatsApp: logoUrl, a newline, the caption,
        // then the footer.
        String shareText = logoUrl + "\n";
        shareText = shareText + captionTitle;
        shareText = Utils.getFooterShareText(shareText, true);
        intent.setData(Uri.parse("sms:"));
        intent.putExtra("sms_body", shareText);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(context, "SMS not supported", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the Twitter package is missing, the not-installed message follows the same widget or
     * toast rule as WhatsApp. The analytics share event is logged only inside the shortening
     * response handler, so a direct post without a URL records only the events that postOnTwitter
     * sends.
     */
    public void shareOnTwitter(final Context context, final String text, String articleURL, final boolean isFromWidget, String entityType, final String... source) {

        try {
            info = context.getPackageManager().getPackageInfo(PACKAGE_TWITTER, 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }
        if (info == null) {
            if (isFromWidget) {
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.showSnackBar("Twitter not installed");
            } else {
                Toast.makeText(context, "Twitter not installed", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Only a non-empty articleURL goes through URL shortening. With an empty one, text is
            // posted as is and no progress dialog is shown.
            if (!TextUtils.isEmpty(articleURL)) {
                ((BaseActivity) context).showProgressDialog(true, "Posting on twitter");
                String TINY_URL_SERVICE = "http://tinyurl.example/speeds/tinyjson.ep?outputtype=json&callback=jQu&url=<webUrl>";
                // The <webUrl> placeholder is replaced with articleURL exactly as given, with no
                // encoding step.
                String requestUrl = TINY_URL_SERVICE.replace("<webUrl>", articleURL);
                com.android.volley.Response.Listener<Object> listener = new com.android.volley.Response.Listener<Object>() {

                    @Override
                    public void onResponse(Object response) {
                        boolean isPosted = false;
                        // A null or non-String response skips parsing and leaves isPosted false,
                        // so it falls through to the error snackbar.
                        if (response != null && response instanceof String) {
                            try {
                                String resp = (String) response;
                                String sourceScreen = "On Page";
                                if (source.length > 0 && !TextUtils.isEmpty(source[0])) {
                                    sourceScreen = source[0];
                                }
                                GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("Share", sourceScreen, "Twitter");
                                Segement.updateShareEvent("Share", new PropertiesModel("On Twitter", entityType));

                                JSONObject obj = new JSONObject(resp);
                                String tinyUrl = null;
                                // The shortened URL is read from the "output" key, or else from a
                                // key whose name itself includes the quote characters. If neither
                                // key exists, tinyUrl stays null and no post is made.
                                if (obj.has("output"))
                                    tinyUrl = obj.getString("output");
                                else if (obj.has("\"output\""))
                                    tinyUrl = obj.getString("\"output\"");
                                if (tinyUrl != null) {
                                    // For example, text "Headline" and tinyUrl "s" produce
                                    // "Headline\ns".
                                    String shareText = text + "\n" + tinyUrl;
                                    postOnTwitter(context, shareText);
                                    isPosted = true;
                                }
                            } catch (Exception e) {
                                isPosted = false;
                            }
                        }
                        if (!isPosted) {
                            ((BaseActivity) context).showSnackBar("Some error occurred in posting on twitter");
                        }
                        ((BaseActivity) context).hideProgressDialog();
                    }
                };

                Class<String> responseClass = String.class;
                // The network error path only hides the progress dialog and shows no message to
                // the user.
                com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ((BaseActivity) context).hideProgressDialog();
                    }
                };

                FeedParams params = new FeedParams(requestUrl, responseClass, listener, errorListener);
                // The request runs asynchronously, so shareOnTwitter returns before either
                // listener runs. Both listeners cast context to BaseActivity, as the progress
                // dialog step already required.
                FeedManager.getInstance().queueJob(params);
            } else {
                postOnTwitter(context, text);
            }
        }
    }

    /**
     * Records the Twitter share events, then targets the first plain-text ACTION_SEND activity in
     * the Twitter package through an explicit component inside a chooser. If none matches, nothing
     * is started.
     */
    private void postOnTwitter(Context context, String text) {
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.sendApsalarEvent("article.shared.twitter");
            baseActivity.sendLotameEvents("share.twitter");
        }
        UrbanAirshipManager.getInstance().event("share.twitter");

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : resInfo) {

            if (info.activityInfo.packageName.endsWith(PACKAGE_TWITTER)) {
                Intent newintent = new Intent();
                newintent.setType("text/plain");
                ComponentName name = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                newintent.putExtra(Intent.EXTRA_TEXT, text);
                newintent.setComponent(name);
                newintent.setAction(Intent.ACTION_SEND);
                context.startActivity(Intent.createChooser(newintent, "Insert share chooser title here"));
                break;
            }
        }

    }

    // No-op.
    public void shareOnGplus(Context context, String logoUrl, String captionTitle) {
    }
}
