/*
 * Renders one live-blog row on the home feed and routes taps on it. onCreateHolder inflates the
 * layout and stores a ThisViewHolder under a keyed view tag. onGetViewCalled reads that holder
 * back into mViewHolder, stores the item as the row's plain tag and calls setViewData. setViewData
 * fills the row from a NewsItem and also tags lbContainer with it. onClick later reads the
 * NewsItem back from the tapped view's tag and opens either a LiveBlogFragment or a browser tab
 * through the current fragment.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.activities.VideoViewActivity;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.LiveBlogFragment;
import com.et.reader.manager.CustomImageView;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NewsItem;
import com.et.reader.util.Utils;

public class HomeLiveBlogNewItemView extends BaseItemView implements View.OnClickListener {

    /**
     * Both inflation paths use this id, onCreateHolder and the getNewView fallback, so both build
     * the same layout.
     */
    private int mLayoutId = R.layout.view_liveblog_home;

    /**
     * Holds the holder of the row bound most recently; setViewData writes through it, so it must
     * be set just before each call.
     */
    private ThisViewHolder mViewHolder;

    public HomeLiveBlogNewItemView(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(final ViewGroup parent, int viewType) {

        final CustomViewHolder trendingViewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        final ThisViewHolder itemHolder = new ThisViewHolder(trendingViewHolder.itemView);
        // A keyed tag uses a separate slot from the plain tag set in onGetViewCalled, so storing
        // the bound item there later does not overwrite this holder.
        trendingViewHolder.itemView.setTag(R.id.view_item_home_liveblog_id, itemHolder);

        return trendingViewHolder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object object, Boolean isForDone) {

        View itemView = convertView;
        if (itemView == null) {
            itemView = super.getNewView(mLayoutId, parent);
        }

        // The cast assumes the view carries the holder under this key; a missing tag gives null
        // and the first field access in setViewData throws.
        mViewHolder = (ThisViewHolder) itemView.getTag(R.id.view_item_home_liveblog_id);
        final BusinessObject bObj = (BusinessObject) object;
        super.getPopulatedView(itemView, parent, bObj);

        itemView.setTag(bObj);

        setViewData(bObj, isForDone);
        return itemView;
    }

    /**
     * Looks up each child once and applies fonts by key at creation, so rebinding a recycled row
     * repeats neither step.
     */
    private class ThisViewHolder extends BaseViewHolder {
        TextView lbLabelLive, lbLabelUpdate, lbTitle, lbMessage, lbWatchNow;

        CustomImageView lbImgView;
        ImageView imgViewPlay;
        View lbContainer,rlVideoParent;

        public ThisViewHolder(View itemView) {
            super();
            lbLabelLive = itemView.findViewById(R.id.lbLabelLive);
            lbLabelUpdate = itemView.findViewById(R.id.lbLabelUpdate);
            lbTitle = itemView.findViewById(R.id.lbTitle);
            lbMessage = itemView.findViewById(R.id.lbMessage);
            lbWatchNow = itemView.findViewById(R.id.lbWatchNow);
            lbImgView = itemView.findViewById(R.id.lbImgView);
            imgViewPlay = itemView.findViewById(R.id.imgViewPlay);
            rlVideoParent = itemView.findViewById(R.id.rlVideoParent);
            lbContainer = itemView.findViewById(R.id.lbContainer);
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", lbLabelLive);
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", lbLabelUpdate);
            Utils.setFont(mContext, "HINDVADODARA_BOLD", lbTitle);
            Utils.setFont(mContext, "HINDVADODARA_BOLD", lbMessage);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", lbWatchNow);

        }
    }

    private void setViewData(BusinessObject object, Boolean doneLastCall) {
        // The cast assumes every bound object is a NewsItem; any other BusinessObject subtype
        // throws ClassCastException.
        final NewsItem newsItem = (NewsItem) object;
        // onClick reads this tag back, so it is reset on every bind; a recycled row therefore
        // opens its current item, not an earlier one.
        mViewHolder.lbContainer.setTag(newsItem);
        mViewHolder.lbContainer.setOnClickListener(this);

        // A null status is not equal to "1", so it takes the else branch. For "1" the label loops
        // red for 1000 ms, then transparent for 1000 ms, a 2-second cycle.
        if("1".equalsIgnoreCase(newsItem.getLiveblogBlinkStatus())){
            final AnimationDrawable animDrawable = new AnimationDrawable();
            animDrawable.addFrame(ContextCompat.getDrawable(mContext,R.drawable.shape_rectangle_red),1000);
            animDrawable.addFrame(new ColorDrawable(0),1000);
            animDrawable.setOneShot(false);
            // setBackground exists from API 16; older devices fall back to setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16)
                mViewHolder.lbLabelLive.setBackground(animDrawable);
            else
                mViewHolder.lbLabelLive.setBackgroundDrawable(animDrawable);
            animDrawable.start();
        }else{
            // Clearing the background stops a blink left over from a recycled row whose item had
            // status "1".
            mViewHolder.lbLabelLive.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        }

        // TextUtils.isEmpty treats both null and "" as empty, so either hides the title.
        if (!TextUtils.isEmpty(newsItem.getLiveblogSpecialText())) {
            mViewHolder.lbTitle.setVisibility(View.VISIBLE);
            mViewHolder.lbTitle.setText(newsItem.getLiveblogSpecialText());
        } else mViewHolder.lbTitle.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(newsItem.getHl())) {
            mViewHolder.lbMessage.setVisibility(View.VISIBLE);
            mViewHolder.lbMessage.setText(newsItem.getHl());
        } else mViewHolder.lbMessage.setVisibility(View.GONE);

        // When there is no image, rlVideoParent is hidden, so a recycled row shows no stale
        // picture.
        if (!TextUtils.isEmpty(newsItem.getIm())) {
            mViewHolder.rlVideoParent.setVisibility(View.VISIBLE);
            mViewHolder.lbImgView.bindImage(newsItem.getIm());
        } else
            mViewHolder.rlVideoParent.setVisibility(View.GONE);

        // The play icon and the watch-now label are hidden on every bind, whatever the item holds.
        mViewHolder.imgViewPlay.setVisibility(View.GONE);
        mViewHolder.lbWatchNow.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // This is the NewsItem that setViewData stored on lbContainer.
        NewsItem mNewsItem = (NewsItem) view.getTag();
        switch (view.getId()) {
            case R.id.lbContainer:
                // The live-blog URL takes priority over the web URL; when both are empty the tap
                // does nothing.
                if(!TextUtils.isEmpty(mNewsItem.getLiveblogUrl())) {
                    LiveBlogFragment mFragment = new LiveBlogFragment();
                    // These casts assume mContext is a BaseActivity that has a current fragment.
                    mFragment.setSectionItem(((BaseActivity) mContext).getCurrentFragment().getSectionItem());
                    mFragment.setNavigationControl(mNavigationControl);
                    // setNewsItem is handed the item's video URL string, not the item itself.
                    mFragment.setNewsItem(mNewsItem.getVideoUrl());
                    mFragment.setLiveBlogUrl(mNewsItem.getLiveblogUrl());
                    ((BaseActivity) mContext).changeFragment(mFragment);
                }else if(!TextUtils.isEmpty(mNewsItem.getWu())) {
                    BaseFragment baseFragment=((BaseActivity) mContext).getCurrentFragment();
                    baseFragment.openGenericChromeTab(baseFragment.getSectionItem(),mContext,mNavigationControl, mNewsItem.getWu());

                }
                break;
            case R.id.lbWatchNow:
                // Passes the video URL and the navigation control to VideoViewActivity as extras.
                Intent intent = new Intent(mContext, VideoViewActivity.class);
                intent.putExtra("VideoDetailUrl", mNewsItem.getVideoUrl());
                intent.putExtra("navigationIntent", mNavigationControl);
                mContext.startActivity(intent);
                break;
        }
    }
}
