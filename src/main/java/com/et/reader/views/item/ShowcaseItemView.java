/*
 * Renders one slide of a slideshow (headline, HTML caption, image with an optional play button and
 * an "n/total" label) and logs analytics each time a slide is bound. onGetViewCalled recovers the
 * cached ThisViewHolder, then calls setGAValues for the Segment read event and the GA screen name,
 * then setViewData, which also reports a ChartBeat view using mSlideURL set from outside. This
 * class listens for clicks on both the row and the play button, and its onClick acts only on the
 * play button by opening the video URL. mViewHolder and mIndex are overwritten on each bind, so
 * they describe the last bound slide.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.ChartBeatManager;
import com.et.reader.manager.CustomImageView;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.ChartBeatModel;
import com.et.reader.models.PropertiesModel;
import com.et.reader.models.SlideshowItem;
import com.et.reader.util.Segement;
import com.et.reader.util.Utils;

public class ShowcaseItemView extends BaseItemView implements View.OnClickListener {

    private ThisViewHolder mViewHolder;
    private int mLayoutId;
    /**
     * One-based slide number parsed from getPosition on each bind; 0 when parsing fails, which
     * hides the position label.
     */
    private int mIndex = 0;

    public ShowcaseItemView(Context context) {
        super(context);
        mLayoutId = R.layout.view_item_showcase;
    }


    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int layoutType) {
        // The holder is built once per inflated view and cached under view_item_showcase_id, which
        // onGetViewCalled reads back.
        CustomViewHolder viewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        View consentView = viewHolder.itemView;
        ThisViewHolder holder = new ThisViewHolder(consentView);
        viewHolder.itemView.setTag(R.id.view_item_showcase_id, holder);
        return viewHolder;
    }

    private int mSlideCount = 0;

    public void setSlideCount(int count) {
        this.mSlideCount = count;
    }

    /**
     * Read by setViewData for ChartBeat tracking; if setSlideURL is not called before binding, the
     * initial value is passed.
     */
    private String mSlideURL = "";

    public void setSlideURL(String url) {
        this.mSlideURL = url;
    }

    private String mSlideName = "";

    public void setSlideName(String slideName) {
        this.mSlideName = slideName;
    }


    @Override
    public View onGetViewCalled(View view, ViewGroup parent, Object object, Boolean selected) {
        View mView = view;
        ThisViewHolder holder;
        if (null == mView) {
            mView = super.getNewView(mLayoutId, parent);
        }
        holder = (ThisViewHolder) mView.getTag(R.id.view_item_showcase_id);
        mViewHolder = holder;

        BusinessObject businessObj = (BusinessObject) object;
        // Analytics run before the widgets are filled, on every bind, including rebinds of a
        // recycled view.
        setGAValues(businessObj);
        super.getPopulatedView(mView, parent, businessObj);
        mView.setTag(businessObj);
        // Clicks on the row reach onClick too; their ids match no case there, so only
        // super.onClick handles them.
        mView.setOnClickListener(this);
        setViewData(businessObj, selected);

        return mView;
    }

    /**
     * Builds the GA screen name as suffix followed directly by gaSuffix. For example, parent
     * "news", current "india", position "3" and web URL "abc" with no getGA value give
     * "news/india" + "slide/3/abc" = "news/indiaslide/3/abc".
     */
    private void setGAValues(BusinessObject businessObj) {
        String parentSection = null;
        String currentSection = "";
        String suffix = "";
        String gaSuffix = "";
        PropertiesModel model = null;
        // Without a navigation control, parentSection stays null in the PropertiesModel and suffix
        // is empty.
        if (null != mNavigationControl) {
            currentSection = mNavigationControl.getCurrentSection();
            parentSection = mNavigationControl.getParentSection();
            suffix = parentSection + (!TextUtils.isEmpty(currentSection) ? "/" + currentSection : "");
        }


        // A non-SlideshowItem leaves gaSuffix empty and gives the read event a null id.
        if (businessObj != null && businessObj instanceof SlideshowItem) {
            final SlideshowItem slideshowItem = (SlideshowItem) businessObj;
            if (!TextUtils.isEmpty(slideshowItem.getGA())) {
                gaSuffix = slideshowItem.getGA();
            } else {
                String url = "";
                if (!TextUtils.isEmpty(slideshowItem.getWebUrl())) {
                    url = "/" + slideshowItem.getWebUrl();
                }
                gaSuffix = "slide/" + slideshowItem.getPosition() + url;
            }

            model = new PropertiesModel("Slideshow", parentSection, slideshowItem.getId());
        } else {
            model = new PropertiesModel("Slideshow", parentSection, null);
        }
        Segement.updateReadEvent("Read", model);

        GoogleAnalyticsManager.getInstance().setGoogleAnalyticsScreen(suffix + gaSuffix);

    }

    private void setViewData(BusinessObject businessObj, Boolean selected) {
        // Precondition: the object must be a SlideshowItem; a null or other type fails on the cast
        // or on the first getter.
        SlideshowItem item = (SlideshowItem) businessObj;

        if (!TextUtils.isEmpty(item.getHeadline())) {
            mViewHolder.headline.setVisibility(View.VISIBLE);
            mViewHolder.headline.setText(item.getHeadline());
        } else {
            mViewHolder.headline.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getCaption())) {
            mViewHolder.imgCaption.setVisibility(View.VISIBLE);
            mViewHolder.imgCaption.setText(Html.fromHtml(item.getCaption()));
        } else {
            mViewHolder.imgCaption.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getImageUrl())) {
            mViewHolder.headline.setTypeface(mViewHolder.headline.getTypeface(), Typeface.BOLD);
            mViewHolder.imgView.setVisibility(View.VISIBLE);
            mViewHolder.imgView.bindImage(item.getImageUrl());
            if (!TextUtils.isEmpty(item.getVideoUrl())) {
                mViewHolder.ibPlayVideo.setVisibility(View.VISIBLE);
                // The tag carries the URL that onClick reads back to launch the player.
                mViewHolder.ibPlayVideo.setTag(item.getVideoUrl());
                mViewHolder.ibPlayVideo.setOnClickListener(this);
            } else {
                mViewHolder.ibPlayVideo.setVisibility(View.GONE);
            }
        } else {
            mViewHolder.imgView.setVisibility(View.GONE);
        }

        try {
            mIndex = Integer.parseInt(item.getPosition());
        } catch (Exception e) {
            mIndex = 0;
        }

        int totalPage = item.getTotalPages();
        // Position "2" with 5 total pages shows "2/5"; a zero count or an unparsable position
        // hides the label.
        if (totalPage > 0 && mIndex > 0) {
            mViewHolder.slidePosition.setText(mIndex + "/" + totalPage);
            mViewHolder.slidePosition.setVisibility(View.VISIBLE);
            mViewHolder.slidePosition.setTypeface(mViewHolder.slidePosition.getTypeface(), Typeface.BOLD);
        } else {
            mViewHolder.slidePosition.setVisibility(View.GONE);
        }
        setChartBeatForSlideShowItem(mSlideURL, item.getSlideName());
    }

    /**
     * Opens the tagged URL with an ACTION_VIEW intent typed video/mp4. Any failure, such as no app
     * able to handle it, shows a toast instead, and a null context skips the launch.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_play_video:
                String videoUrl = (String) v.getTag();
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
                    if (mContext != null)
                        mContext.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, R.string.no_application, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private class ThisViewHolder extends BaseViewHolder {
        TextView headline;
        TextView imgCaption;
        TextView slidePosition;
        CustomImageView imgView;
        ImageButton ibPlayVideo;
        RelativeLayout rlShowCase;

        /**
         * Looks up the slide widgets once and applies the fonts so later binds only set content.
         */
        public ThisViewHolder(View view) {
            rlShowCase = (RelativeLayout) view.findViewById(R.id.rl_showcase);
            headline = (TextView) view.findViewById(R.id.headline);
            imgCaption = (TextView) view.findViewById(R.id.imgCaption);
            slidePosition = (TextView) view.findViewById(R.id.slidePosition);
            imgView = (CustomImageView) view.findViewById(R.id.imgView);
            ibPlayVideo = (ImageButton) view.findViewById(R.id.ib_play_video);

            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", headline);
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", imgCaption);
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", slidePosition);
        }
    }

    //charBeat View Tracking
    private void setChartBeatForSlideShowItem(String mdUrl, String name) {
        // The model's view id is stored statically on BaseActivity, and then the view is reported
        // to ChartBeat.
        ChartBeatModel model = ChartBeatManager.getInstance().getChartBeatValuesWithSectionNUrl(mdUrl, name, "slideshow");
        BaseActivity.setChartBeatViewId(model.getViewId());
        ChartBeatManager.getInstance().trackView(model, mContext);
    }

    /**
     * Returns the container of the last bound slide, or null before any bind.
     */
    public RelativeLayout getItemView() {
        if (mViewHolder == null || mViewHolder.rlShowCase == null) {
            return null;
        }
        return mViewHolder.rlShowCase;
    }
}
