/*
 * Renders a list row that holds one native ad, keyed by the id of the bound news item. Binding
 * first collapses the row to one pixel and leaves it that way when there is no network, when the
 * ad-free setting and user status are both on, or when no usable id exists. Otherwise
 * initialiseAdView builds a hidden ad container and loadNativeAd fills it, either at once from
 * views cached in DfpAdUtil or later from LibAdManager's callback, which also caches the result.
 * setViewData shows the container with an "advertisement" label above the ad view.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.manager.LibAdManager;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NewsItem;
import com.et.reader.util.DfpAdUtil;
import com.et.reader.util.Utils;

public class DfpAdView extends BaseItemView {
    private BusinessObject mBusinessObject;
    private ViewGroup dfpView;
    private DfpAdUtil dfpAdUtil;

    public DfpAdView(Context context) {
        this(context, null);
    }

    public DfpAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null argument is replaced by a new DfpAdUtil, so after this call the cache lookups in
     * loadNativeAd always have an instance.
     */
    public void setDfpAdUtil(DfpAdUtil adUtil) {
        this.dfpAdUtil = adUtil;
        if (adUtil == null)
            dfpAdUtil = new DfpAdUtil();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return getViewHolder(R.layout.dfp_ad_row_new, parent);
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object object, Boolean IsListView) {

        if (convertView == null)
            convertView = mInflater.inflate(R.layout.ad_layout_file, parent, false);

        // The row starts collapsed on every bind and is only widened further down once an ad
        // container has been added.
        convertView.getLayoutParams().height = 1;

        if (!Utils.hasInternetAccess(mContext)) {
            return convertView;
        }

        if (object instanceof BusinessObject)
            mBusinessObject = (BusinessObject) object;

        ViewGroup adCard = (ViewGroup) convertView;
        // Clears whatever a previous bind left in a reused row before any new ad is added.
        adCard.removeAllViews();

        boolean isAdViewLoaded = false;

        // The ad-free branch comes first, so it wins even when MREC is also enabled.
        if (RootFeedManager.getInstance().isAdFreeEnabled() &&
                (Utils.getUserStatus(mContext))) {
            convertView.getLayoutParams().height = 1;
        } else if (RootFeedManager.getInstance().isMrecEnabled()) {
            String id = "";
            // Only NewsItem objects supply an id. For any other object the id stays empty and no
            // ad is requested.
            if (mBusinessObject instanceof NewsItem)
                id = ((NewsItem) mBusinessObject).getId();

            if (!TextUtils.isEmpty(id)) {
                initialiseAdView(adCard, parent, id);
                isAdViewLoaded = true;
                convertView.setVisibility(View.GONE);
            } else {
                isAdViewLoaded = false;
            }
        }

        // Reached with true only after initialiseAdView, so this overrides the earlier GONE and
        // shows the row at its content height.
        if (isAdViewLoaded) {
            convertView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            convertView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private void initialiseAdView(ViewGroup adCard, ViewGroup parent, String unitId) {
        dfpView = (ViewGroup) super.getNewView(R.layout.dfp_ad_row_new, parent);
        // The unit id is kept on the container's tag under its own key, beside the ad itself.
        dfpView.setTag(R.id.param_ad_code_id, unitId);
        dfpView.setVisibility(View.GONE);

        // UI initialised
        super.getPopulatedView(adCard, parent, mBusinessObject);
        // On a cache hit this fills dfpView right away, while on a miss the fill happens later in
        // the ad callback. Either way dfpView is attached below, so a late result lands in the
        // row's container.
        loadNativeAd(dfpView, unitId);
        adCard.removeAllViews();
        // A view can have only one parent, so it is detached from any earlier container before
        // being added here.
        if (dfpView.getParent() != null)
            ((ViewGroup) dfpView.getParent()).removeView(dfpView);
        adCard.addView(dfpView);
    }

    private void loadNativeAd(final ViewGroup dfpView, final String unitId) {
        // A cached view for this unit id is reused instead of making a new network request.
        if (dfpAdUtil != null && dfpAdUtil.isExist(unitId)) {
            View view = dfpAdUtil.getAd(unitId);
            setViewData(dfpView, view);
        } else {

            String secName = "http://news.example/";
            // The section name passed with the request is the current fragment's section default
            // name when one is available, and the fixed default otherwise.
            if (mContext instanceof BaseActivity) {
                BaseFragment baseFragment = ((BaseActivity) mContext).getCurrentFragment();
                if (baseFragment != null)
                    if (baseFragment.getSectionItem() != null && !TextUtils.isEmpty(baseFragment.getSectionItem().getDefaultName()))
                        secName = baseFragment.getSectionItem().getDefaultName();
            }

            LibAdManager.getInstance().loadAd(mContext, unitId, secName, new LibAdManager.AdManagerListener() {

                @Override
                public void AdLoaded(View view) {
                    if (dfpAdUtil != null) {
                        // The loaded view is cached under its unit id, so later binds of the same
                        // item take the cache path above.
                        dfpAdUtil.putAd(unitId, view);
                        dfpAdUtil.putReqCode(unitId);
                    }
                    setViewData(dfpView, view);
                }

                @Override
                public void AdFailed(int what) {
                    // On failure the container stays hidden, and the row keeps the height it was
                    // given at bind time.
                    if (dfpView != null)
                        dfpView.setVisibility(View.GONE);
                }
            }, null, null, new Object());

        }
    }

    private void setViewData(ViewGroup dfpView, View view) {
        if (dfpView != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            int p4 = Utils.convertDpToPixelInt(4, mContext);
            int p30 = Utils.convertDpToPixelInt(30, mContext);
            // The bottom margin is half of 30dp, i.e. 15dp.
            layoutParams.setMargins(0, 0, 0, p30 / 2);
            dfpView.setLayoutParams(layoutParams);

            dfpView.setVisibility(View.VISIBLE);

            dfpView.removeAllViews();

            if (view != null) {
                // Cached ad views can still sit in another row's container, so the view is
                // detached before being added here.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }

            TextView adText;
            // The label spans the full width above the ad, with 30dp side padding and 4dp top and
            // bottom padding.
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            adText = new TextView(mContext);
            adText.setLayoutParams(parms);
            adText.setPadding(p30, p4, p30, p4);
            adText.setText(R.string.advertisement);
            adText.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            adText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            Utils.setFont(mContext, "HINDVADODARA_REGULAR", adText);

            dfpView.addView(adText);

            // The ad is added last, so it sits under the label in the container.
            dfpView.addView(view);
        }
    }

}
