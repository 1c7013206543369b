package com.et.reader.feed;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.reader.manager.DeepLinkingManager;
import com.et.reader.models.NavigationControl;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Splits story HTML into views, in document order: the text between the given tags becomes
 * TextViews, and each given tag (with everything inside it) is handed to the caller, which builds
 * the view for it.
 */
public class HtmlStringParser {
    /**
     * One shared instance: links read mNavigationControl when clicked, so the control set last
     * applies to texts built earlier as well.
     */
    private static HtmlStringParser mInstance;
    private NavigationControl mNavigationControl;

    public interface OnTagEncountered {
        /**
         * Returns the view for the tag's HTML, or null when there is none; nothing is shown for
         * the tag then.
         */
        public View getView(String tagHtml);
    }

    public static synchronized HtmlStringParser getInstance() {
        if (mInstance == null) {
            mInstance = new HtmlStringParser();
        }
        return mInstance;
    }

    /**
     * Web links in the text open inside the app with this navigation state.
     */
    public void setNavigationControl(NavigationControl navigationControl) {
        mNavigationControl = navigationControl;
    }

    /**
     * For example, with the tag "img", "a<br><img src=x>b" gives a TextView "a", the callback's
     * view for {@code <img src="x">} and a TextView "b". A tag nested inside another element is
     * found too; the element's text before and after it becomes TextViews of its own.
     */
    public ArrayList<View> getHtmlView(Context context, String html, OnTagEncountered onTagEncountered, String... tags) {
        ArrayList<View> views = new ArrayList<View>();
        if (TextUtils.isEmpty(html)) {
            return views;
        }
        Document document = Jsoup.parseBodyFragment(html);
        // Keeps the collected HTML as written; pretty-printing would add newlines and indentation
        // that show as extra spaces in the text.
        document.outputSettings().prettyPrint(false);
        // Compared with exact tag names; Jsoup lowercases HTML tag names, so tags must be passed
        // in lowercase.
        Set<String> tagNames = new HashSet<String>(Arrays.asList(tags));
        StringBuilder text = new StringBuilder();
        addViews(context, document.body(), tagNames, TextUtils.join(",", tags), onTagEncountered, text, views);
        // Adds the text left after the last tag.
        addTextView(context, text, views);
        return views;
    }

    private void addViews(Context context, Element parent, Set<String> tagNames, String tagQuery,
                          OnTagEncountered onTagEncountered, StringBuilder text, ArrayList<View> views) {
        for (Node node : parent.childNodes()) {
            if (node instanceof Element) {
                Element element = (Element) node;
                if (tagNames.contains(element.tagName())) {
                    // Flushing first keeps the text before the tag ahead of the tag's view.
                    addTextView(context, text, views);
                    // The tag goes whole, children included, to the callback; nothing inside it is
                    // scanned for further tags.
                    View view = onTagEncountered != null ? onTagEncountered.getView(element.outerHtml()) : null;
                    if (view != null) {
                        views.add(view);
                    }
                    continue;
                }
                // With no tags the query is empty, which Jsoup's select rejects; such elements are
                // then kept whole as text.
                if (tagQuery.length() > 0 && !element.select(tagQuery).isEmpty()) {
                    addTextView(context, text, views);
                    addViews(context, element, tagNames, tagQuery, onTagEncountered, text, views);
                    addTextView(context, text, views);
                    continue;
                }
            }
            // Text nodes and elements holding none of the tags are collected as HTML.
            text.append(node.outerHtml());
        }
    }

    /**
     * Adds the collected HTML as a TextView, unless it shows no text, and empties the collector.
     */
    private void addTextView(final Context context, StringBuilder text, ArrayList<View> views) {
        if (text.length() == 0) {
            return;
        }
        SpannableString spanned = new SpannableString(Html.fromHtml(text.toString()));
        // Cleared before the blank check, so blank HTML is dropped from the collector too.
        text.setLength(0);
        if (TextUtils.getTrimmedLength(spanned) == 0) {
            return;
        }
        for (URLSpan urlSpan : spanned.getSpans(0, spanned.length(), URLSpan.class)) {
            final String url = urlSpan.getURL();
            // Addresses starting with "http" (so http and https) are routed into the app; other
            // links keep their URLSpan.
            if (url == null || !url.startsWith("http")) {
                continue;
            }
            int start = spanned.getSpanStart(urlSpan);
            int end = spanned.getSpanEnd(urlSpan);
            spanned.removeSpan(urlSpan);
            spanned.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    DeepLinkingManager.getInstance().handleDeepLinkingSupport(context, "etandroidapp://" + url, mNavigationControl);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(spanned);
        // Without a LinkMovementMethod, taps never reach the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        views.add(textView);
    }
}
