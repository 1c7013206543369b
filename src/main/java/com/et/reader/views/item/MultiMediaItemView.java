/*
 * Renders a multimedia news card: an image, a headline and an overlay badge for slideshow or video
 * templates. There are two ways to bind it. onGetViewCalled uses the base getPopulatedView and
 * makes this object the click listener. The getPopulatedView override inflates the row itself when
 * none is given and attaches a NewsClickListener instead. Both paths look up the tagged
 * ThisViewHolder into mViewHolder before setViewData reads it.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.interfaces.NewsClickListener;
import com.et.reader.manager.CustomImageView;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NewsItem;
import com.et.reader.util.Utils;

public class MultiMediaItemView extends BaseItemView implements
        View.OnClickListener {

    private int mLayoutId = R.layout.view_item_multimedia;
    private ThisViewHolder mViewHolder;

    public MultiMediaItemView(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder sectionViewHolder = new ThisViewHolder(holder.itemView);
        holder.itemView.setTag(R.id.view_item_multimedia, sectionViewHolder);
        return holder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent,
                                Object item, Boolean enableImageLoading) {
        if (convertView == null) {
            convertView = super.getNewView(mLayoutId, parent);
        }
        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_item_multimedia);
        BusinessObject businessObject = (BusinessObject) item;
        // This calls the base class version directly, so the override below and its
        // NewsClickListener are not used on this path.
        super.getPopulatedView(convertView, parent, businessObject);
        convertView.setTag(businessObject);
        convertView.setOnClickListener(this);
        setViewData(businessObject, enableImageLoading);
        return convertView;
    }

    @Override
    public View getPopulatedView(View convertView, ViewGroup parent,
                                 BusinessObject businessObject) {
        // With no row to reuse, this builds the holder the same way onCreateHolder does and uses
        // its item view.
        if (convertView == null) {
            CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
            ThisViewHolder sectionViewHolder = new ThisViewHolder(holder.itemView);
            holder.itemView.setTag(R.id.view_item_multimedia, sectionViewHolder);
            convertView = holder.itemView;
        }

        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_item_multimedia);
        super.getPopulatedView(convertView, parent, businessObject);
        convertView.setTag(businessObject);
        convertView.setOnClickListener(new NewsClickListener(mContext, mNavigationControl));
        // On this path the image-loading flag is always passed as false.
        setViewData(businessObject, false);
        return convertView;
    }

    private void setViewData(BusinessObject mObj, Boolean enableImageLoading) {
        // The item must be a NewsItem, or this cast throws.
        NewsItem obj = (NewsItem) mObj;

        // An empty image URL removes the image entirely, and the placeholder is set first so
        // nothing stale is left on it.
        if(!TextUtils.isEmpty(obj.getIm())){
            mViewHolder.imgView.setVisibility(View.VISIBLE);
            mViewHolder.imgView.bindImage(obj.getIm());
        }else {
            mViewHolder.imgView.setImageResource(R.drawable.placeholder_white);
            mViewHolder.imgView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(obj.getHl())) {
            mViewHolder.headline.setVisibility(View.VISIBLE);
            mViewHolder.headline.setText(obj.getHl());
        } else {
            // INVISIBLE keeps the headline's space, so card heights stay consistent.
            mViewHolder.headline.setVisibility(View.INVISIBLE);
        }

        // The template is matched without regard to case. "slide" shows the slideshow badge and
        // "video" shows the play badge, and any other value hides the badge so a recycled card
        // keeps no stale icon.
        if("slide".equalsIgnoreCase(obj.getTemplate())){
            mViewHolder.imgType.setVisibility(View.VISIBLE);
            mViewHolder.imgType.setImageResource(R.drawable.ic_slide_show_white);
        }else if("video".equalsIgnoreCase(obj.getTemplate())){
            mViewHolder.imgType.setVisibility(View.VISIBLE);
            mViewHolder.imgType.setImageResource(R.drawable.ic_action_video_play);
        }else{
            mViewHolder.imgType.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the card's headline, image and badge views, and applies the semibold font to the
     * headline once per inflated row.
     */
    private class ThisViewHolder extends BaseViewHolder {
        TextView headline;
        CustomImageView imgView;
        ImageView imgType;

        public ThisViewHolder(View v) {
            headline = (TextView) v.findViewById(R.id.headline);
            imgView = (CustomImageView) v.findViewById(R.id.imgView);
            imgType = (ImageView) v.findViewById(R.id.imgType);

            Utils.setFont(mContext,"HINDVADODARA_SEMIBOLD",new TextView[]{headline});
        }

    }
}
