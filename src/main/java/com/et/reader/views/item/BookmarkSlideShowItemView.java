/*
 * Binds a bookmarked slideshow into a row showing the first slide's image, a bold headline, a
 * photo count and, in selection mode, a selection marker. onCreateHolder finds the child views
 * once and stores them as a tag on the row. onGetViewCalled reads that tag into the shared
 * mViewHolder field before setViewData writes through it. toggleSelectOption sets the selection
 * mode and the selected ids, and must have been called before rows are bound while selection mode
 * is on.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.manager.CustomImageView;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.SlideshowItem;
import com.et.reader.models.SlideshowItems;

import java.util.ArrayList;

public class BookmarkSlideShowItemView extends BaseItemView {

    private int mLayoutId = R.layout.item_bookmark_slideshow;
    private ThisViewHolder mViewHolder;
    private boolean isSelect;
    private ArrayList<String> selectedIds;
    private View.OnClickListener onClickListener;

    public BookmarkSlideShowItemView(Context mContext, View.OnClickListener onclickListener) {
        super(mContext);
        this.onClickListener = onclickListener;
    }

    /**
     * The ids are copied, so the markers reflect the list as it stood at this call; passing null
     * throws.
     */
    public void toggleSelectOption(boolean isSelect, ArrayList<String> selectedIds) {
        this.isSelect = isSelect;
        this.selectedIds = new ArrayList<>(selectedIds);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        final CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder thisViewHolder = new ThisViewHolder(holder.itemView);
        holder.itemView.setTag(R.id.view_item_slideshow_group, thisViewHolder);
        return holder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object object, Boolean showHFView) {
        View view = convertView;
        if (view == null) {
            view = this.getNewView(mLayoutId, parent);
        }
        // Reads the holder stored under the same tag id by onCreateHolder; setViewData depends on
        // this field being set first.
        mViewHolder = (ThisViewHolder) view.getTag(R.id.view_item_slideshow_group);
        final BusinessObject businessObject = (BusinessObject) object;
        this.getPopulatedView(view, parent, businessObject);
        // Stores the slideshow on the row so the shared click listener can tell which bookmark was
        // tapped.
        view.setTag(R.string.business_object, businessObject);
        view.setOnClickListener(onClickListener);
        setViewData(businessObject, showHFView);
        return view;
    }

    private void setViewData(BusinessObject mBusinessObj, final Boolean showHFView) {

        SlideshowItems objItem = ((SlideshowItems) mBusinessObj);
        String mUrl = "";
        // Only the first slide's image serves as the thumbnail; a null item, a missing slide list
        // or an empty one leaves mUrl empty, which hides the image below.
        if (objItem != null && objItem.getArrlistItem() != null && objItem.getArrlistItem().size() > 0) {
            mUrl = ((SlideshowItem) objItem.getArrlistItem().get(0)).getImageUrl();
        }
        if (!TextUtils.isEmpty(mUrl)) {
            mViewHolder.imgView.setVisibility(View.VISIBLE);
            mViewHolder.imgView.bindImage(mUrl);
        } else {
            mViewHolder.imgView.setVisibility(View.GONE);
        }

        // Size and bold style are reapplied on every bind. setTextSize with a bare number uses
        // scaled pixels, so 20 means 20sp, and keeping the current typeface while adding BOLD
        // preserves the font family.
        mViewHolder.headline.setTextSize(20);
        Typeface typeface = mViewHolder.headline.getTypeface();
        mViewHolder.headline.setTypeface(typeface, Typeface.BOLD);

        mViewHolder.headline.setText(objItem.getSlideName());
        if (!TextUtils.isEmpty(objItem.getTotalImages())) {
            mViewHolder.photoCount.setVisibility(View.VISIBLE);
            // The count is shown as given, so "12" becomes "12 Photos"; an empty count hides the
            // view instead.
            mViewHolder.photoCount.setText(objItem.getTotalImages() + " Photos");
        } else {
            mViewHolder.photoCount.setVisibility(View.GONE);
        }

        if (isSelect) {
            int resource = R.drawable.ic_unselected;
            // An id found in the copied list gets the selected icon, and any other id gets the
            // unselected one.
            if (selectedIds.contains(mBusinessObj.getId())) {
                resource = R.drawable.ic_selected;
            }
            mViewHolder.ivSelect.setImageResource(resource);
            mViewHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.ivSelect.setVisibility(View.GONE);
        }
    }


    private class ThisViewHolder extends BaseViewHolder {

        public TextView headline;
        public CustomImageView imgView;
        public View llGroupButton;
        public ImageView arrowIcon;
        public TextView sectionName;
        public TextView photoCount;
        public ImageView ivSelect;

        public ThisViewHolder(View view) {

            headline = (TextView) view.findViewById(R.id.headline);
            llGroupButton = view.findViewById(R.id.llGroupButton);
            photoCount = (TextView) view.findViewById(R.id.photoCount);
            sectionName = (TextView) view.findViewById(R.id.sectionName);
            imgView = (CustomImageView) view.findViewById(R.id.imgView);
            arrowIcon = (ImageView) view.findViewById(R.id.arrowIcon);
            ivSelect = (ImageView) view.findViewById(R.id.iv_select_bookmark_slideshow);
        }

    }
}
