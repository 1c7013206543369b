/*
 * Binds a bookmarked news item into a row showing its headline, an optional image and, in
 * selection mode, a selected or unselected marker. onCreateHolder looks up the row's child views
 * once and stores them as a tag on the row. onGetViewCalled reads that tag back into the shared
 * mViewHolder field, and setViewData then fills it, so the field only refers to the row currently
 * being bound. setNewsList supplies the selection mode and the selected ids, and must run before
 * any row is bound while selection mode is on.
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
import com.et.reader.manager.CustomImageView;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NewsItem;

import java.util.ArrayList;

public class BookmarkNewsItemView extends BaseItemView {

    private int mLayoutId = R.layout.item_bookmark_news;
    private ThisViewHolder mViewHolder;
    private ArrayList<BusinessObject> mArrListItems = null;
    private boolean isSelect;
    private View.OnClickListener onClickListener;
    private ArrayList<String> selectedIds;

    public BookmarkNewsItemView(Context mContext, View.OnClickListener onClickListener) {
        super(mContext);
        this.onClickListener = onClickListener;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object object, Boolean showHFView) {
        View view = convertView;
        if (view == null) {
            view = this.getNewView(mLayoutId, parent);
        }
        // The holder comes from the tag that onCreateHolder wrote under this id; setViewData
        // writes through this field, so it must be assigned first.
        mViewHolder = (ThisViewHolder) view.getTag(R.id.view_item_news_id);
        BusinessObject businessObject = ((BusinessObject) object);
        this.getPopulatedView(view, parent, businessObject);
        // Storing the item on the row lets the shared click listener find which bookmark was
        // tapped.
        view.setTag(R.string.business_object, businessObject);
        view.setOnClickListener(onClickListener);
        setViewData(businessObject, showHFView);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        final CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder thisViewHolder = new ThisViewHolder(
                holder.itemView);
        holder.itemView.setTag(R.id.view_item_news_id,
                thisViewHolder);
        return holder;
    }

    private void setViewData(BusinessObject mBusinessObj, final Boolean showHFView) {

        NewsItem objItem = (NewsItem) mBusinessObj;
        mViewHolder.headline.setText(objItem.getHl());

        // With no image URL, the image view is removed from the layout rather than left blank, so
        // the headline takes its space.
        if (!TextUtils.isEmpty(objItem.getIm())) {
            mViewHolder.imgView.setVisibility(View.VISIBLE);
            mViewHolder.imgView.bindImage(objItem.getIm());
        } else {
            mViewHolder.imgView.setVisibility(View.GONE);
        }


        if (isSelect) {
            int resource = R.drawable.ic_unselected;
            // The id decides the marker: an item whose id is in the copied list shows the selected
            // icon, and any other item shows the unselected one.
            if (selectedIds.contains(mBusinessObj.getId())) {
                resource = R.drawable.ic_selected;
            }
            mViewHolder.ivSelect.setImageResource(resource);
            mViewHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.ivSelect.setVisibility(View.GONE);
        }


        mViewHolder.timeLeft.setVisibility(View.GONE);
    }

    /**
     * Sets the bookmarked items and the selection state.
     */
    public void setNewsList(ArrayList<BusinessObject> arrayList, boolean isSelect, ArrayList<String> selectedIds) {
        this.mArrListItems = arrayList;
        this.isSelect = isSelect;
        // Copying means later edits to the caller's list do not change the markers until
        // setNewsList is called again; passing a null list here throws.
        this.selectedIds = new ArrayList<>(selectedIds);
    }

    private class ThisViewHolder extends BaseViewHolder {

        public TextView headline;
        public TextView timeLeft;
        public CustomImageView imgView;
        public ImageView ivSelect;

        public ThisViewHolder(View view) {

            headline = (TextView) view.findViewById(R.id.headline);
            timeLeft = (TextView) view.findViewById(R.id.timeLeft);
            imgView = (CustomImageView) view.findViewById(R.id.imgView);
            ivSelect = (ImageView) view.findViewById(R.id.iv_select_bookmark_news);
        }

    }
}
