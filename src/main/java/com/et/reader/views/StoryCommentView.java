/*
 * Fetches a story's comment feed from a URL and renders its top comments as child rows of this
 * vertical layout. loadComments queues the request through FeedManager, and the response listener
 * passes the first data entry's top-comment list to bindDetail. bindDetail sorts items by three
 * "1" flags. Items flagged by getTimesC are nested inside each container built for an item flagged
 * by getReC. Items flagged by getPreC get the sub-comment layout, and all other items get a plain
 * comment container. Rows are appended as children, and failed requests leave the view as it was.
 */
package com.et.reader.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.application.ETApplication;
import com.et.reader.manager.CustomImageView;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.StoryCommentItems;
import com.et.reader.models.StoryCommentItems.StoryCommentItem;
import com.et.reader.util.Utils;

import java.util.ArrayList;

public class StoryCommentView extends LinearLayout {

    /**
     * Holds the application object rather than the view's own context; it is used only as the
     * context for the font helper calls.
     */
    protected Context mContext = ETApplication.getInstance();
    protected LayoutInflater mInflater;

    public StoryCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflater comes from the view's own context, so inflated rows use that context's
        // theme and resources.
        mInflater = (LayoutInflater) this.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns right after queuing; rows are added later from the response listener, and nothing is
     * added when the feed has no usable top comments.
     */
    public void loadComments(String storyCommentUrl) {

        FeedParams feedParams = new FeedParams(storyCommentUrl,
                StoryCommentItems.class, new Response.Listener() {

            @Override
            public void onResponse(Object object) {
                // The instanceof test also rejects null, so the cast below only runs on a
                // StoryCommentItems response.
                if (null != object && object instanceof StoryCommentItems) {
                    StoryCommentItems storyCommentItems = (StoryCommentItems) object;

                    // Each link of data -> first entry -> top-comment list is checked for null or
                    // emptiness in order, so bindDetail always receives a non-empty list.
                    if (storyCommentItems != null
                            && null != storyCommentItems.getData()
                            && storyCommentItems.getData().size() > 0
                            && null != storyCommentItems.getData().get(0)
                            && null != storyCommentItems.getData().get(0).getTopComment()
                            && storyCommentItems.getData().get(0).getTopComment().size() > 0)
                        bindDetail(storyCommentItems.getData().get(0).getTopComment());

                }
            }
        }, new Response.ErrorListener() {

            // Errors are swallowed; no rows, message or retry follow a failed load.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        // Caching is requested for this feed, and false is passed to isToBeRefreshed before the
        // job is queued.
        feedParams.setShouldCache(true);
        feedParams.isToBeRefreshed(false);
        FeedManager.getInstance().queueJob(feedParams);

    }

    /**
     * Runs two passes over the same list. The first collects every item whose TimesC is "1". The
     * second adds one row per item and checks ReC, then PreC, then TimesC, so an item with several
     * flags takes the first match. For example, with [A(ReC), B(TimesC), C(no flag)], A's
     * container nests B, B adds no top-level row, and C gets a plain row. Every ReC item receives
     * the whole collected list, so two ReC items would each show B.
     */
    private void bindDetail(ArrayList<StoryCommentItem> commentItems) {

        ArrayList<StoryCommentItem> subCommentItems = new ArrayList<>();
        // equalsIgnoreCase returns false for null, so items without the flag are simply skipped.
        for (int i = 0; i < commentItems.size(); i++) {
            if (!TextUtils.isEmpty(commentItems.get(i).getTimesC())
                    && "1".equalsIgnoreCase(commentItems.get(i).getTimesC()))
                subCommentItems.add(commentItems.get(i));
        }

        for (int i = 0; i < commentItems.size(); i++) {

            if (!TextUtils.isEmpty(commentItems.get(i).getReC())
                    && "1".equalsIgnoreCase(commentItems.get(i).getReC()))
                addView(getCommentItemView(commentItems.get(i), subCommentItems));
            else if (!TextUtils.isEmpty(commentItems.get(i).getPreC())
                    && "1".equalsIgnoreCase(commentItems.get(i).getPreC()))
                addView(getSubCommentView(commentItems.get(i)));
            else if (!TextUtils.isEmpty(commentItems.get(i).getTimesC())
                    && "1".equalsIgnoreCase(commentItems.get(i).getTimesC())) {
                // shown inside the container of a reply item
            } else
                addView(getCommentItemView(commentItems.get(i), null));

        }

    }

    /**
     * Nesting goes only one level deep because each nested row is built with a null list. The
     * layout is inflated with no parent, so its root's layout attributes are not applied.
     */
    private View getCommentItemView(StoryCommentItem commentItem, ArrayList<StoryCommentItem> subCommentItems) {

        View layoutComment = mInflater.inflate(
                R.layout.story_comments_container_view, null, false);

        LinearLayout llSubCommentContainer = (LinearLayout) layoutComment
                .findViewById(R.id.llSubCommentContainer);

        // With a null or empty list the nested container is hidden, so plain comments show no
        // empty space below them.
        if (subCommentItems != null && subCommentItems.size() > 0) {
            llSubCommentContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < subCommentItems.size(); i++)
                llSubCommentContainer.addView(getCommentItemView(subCommentItems.get(i), null));
        } else
            llSubCommentContainer.setVisibility(View.GONE);

        // The nested rows are added before the outer item's own fields are bound; the two steps
        // touch different views.
        bindDetails(commentItem, layoutComment);

        return layoutComment;

    }

    /**
     * A null item returns at once, leaving the inflated layout with its default content.
     */
    private void bindDetails(StoryCommentItem commentItem, View layoutComment) {

        if (null == commentItem)
            return;

        CustomImageView imageView = (CustomImageView) layoutComment
                .findViewById(R.id.imgComment);
        TextView txtTitle = (TextView) layoutComment
                .findViewById(R.id.txtTitle);
        TextView txtDescription = (TextView) layoutComment
                .findViewById(R.id.expandable_text);
        TextView txtDate = (TextView) layoutComment
                .findViewById(R.id.txtDate);
        ((ExpandableTextView) layoutComment.findViewById(R.id.expand_text_view).findViewById(R.id.expand_text_view)).setText(commentItem
                .getCommentDetail());

        // The comment text goes through ExpandableTextView's setText on the line above.
        // txtDescription, the expandable_text child, only gets its font here and its visibility
        // below.
        Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{txtTitle});
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{txtDescription});

        // There is no else branch, so an empty title leaves the title view at whatever visibility
        // the layout gives it.
        if (!TextUtils.isEmpty(commentItem.getCommentTitle())) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(commentItem.getCommentTitle());
        }

        if (!TextUtils.isEmpty(commentItem.getCommentImage())) {
            imageView.bindImage(commentItem.getCommentImage());
            imageView.setVisibility(View.VISIBLE);
        } else
            imageView.setVisibility(View.GONE);

        // The detail text was already set above, so this only shows or hides its view.
        if (!TextUtils.isEmpty(commentItem.getCommentDetail()))
            txtDescription.setVisibility(View.VISIBLE);
        else
            txtDescription.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(commentItem.getCommentDate())) {
            txtDate.setVisibility(View.VISIBLE);
            txtDate.setText(commentItem.getCommentDate());
        } else
            txtDate.setVisibility(View.GONE);

    }

    /**
     * Inflating with this as the parent but not attaching it gives the row this LinearLayout's
     * layout params; bindDetail adds it itself.
     */
    private View getSubCommentView(StoryCommentItem subCommentItem) {

        View subCommentlayout = mInflater.inflate(
                R.layout.story_page_subcomment_item_view, this, false);

        CustomImageView imgSubComment = (CustomImageView) subCommentlayout
                .findViewById(R.id.imgSubCommentImage);

        TextView txtsubcommentTitle = (TextView) subCommentlayout
                .findViewById(R.id.txtsubcommentTitle);

        TextView txtSubCommentDate = (TextView) subCommentlayout
                .findViewById(R.id.txtSubCommentDate);

        TextView txtDescription = (TextView) subCommentlayout
                .findViewById(R.id.txtDescription);

        Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{txtsubcommentTitle});
        Utils.setFont(mContext, "HINDVADODARA_LIGHT", new TextView[]{txtSubCommentDate});
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{txtDescription});

        // Unlike the comment container, the detail is parsed as HTML here, so markup in the feed
        // is rendered rather than shown as text.
        if (!TextUtils.isEmpty(subCommentItem.getCommentDetail())) {
            txtDescription.setText(Html.fromHtml(subCommentItem
                    .getCommentDetail()));
        }

        // As in bindDetails, an empty title leaves this view at its layout default.
        if (!TextUtils.isEmpty(subCommentItem.getCommentTitle())) {
            txtsubcommentTitle.setVisibility(View.VISIBLE);
            txtsubcommentTitle.setText(subCommentItem.getCommentTitle());
        }

        if (!TextUtils.isEmpty(subCommentItem.getCommentImage())) {
            imgSubComment.bindImage(subCommentItem.getCommentImage());
            imgSubComment.setVisibility(View.VISIBLE);
        } else
            imgSubComment.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(subCommentItem.getCommentDate())) {
            txtSubCommentDate.setVisibility(View.VISIBLE);
            txtSubCommentDate.setText(subCommentItem.getCommentDate());
        } else
            txtSubCommentDate.setVisibility(View.GONE);

        return subCommentlayout;

    }
}
