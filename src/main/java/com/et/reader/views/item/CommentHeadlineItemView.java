/*
 * Renders a comment page heading made of the item's headline and a share button that opens the
 * system share sheet. onCreateHolder finds the title and share views once, sets the title font,
 * and stores them as a tag on the row. onGetViewCalled reads that tag back, and setViewData binds
 * the item, keeping it on the share button as its tag. onClick routes share taps to share, which
 * sends the headline and the item's getWu value as plain text.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NewsItem;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Utils;

public class CommentHeadlineItemView extends BaseItemView {

    private int mLayoutId = R.layout.view_item_comment_heading;
    private ThisViewHolder mViewHolder;

    public CommentHeadlineItemView(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        final CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder thisViewHolder = new ThisViewHolder(holder.itemView);
        holder.itemView.setTag(R.id.view_item_comment_heading_id, thisViewHolder);
        return holder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object object, Boolean showHFView) {
        View view = convertView;
        if (view == null) {
            view = this.getNewView(mLayoutId, parent);
        }
        // Reads the holder stored under this id by onCreateHolder; setViewData writes through this
        // shared field.
        mViewHolder = (ThisViewHolder) view.getTag(R.id.view_item_comment_heading_id);
        BusinessObject businessObject = ((BusinessObject) object);
        setViewData(businessObject);
        return view;
    }


    private void setViewData(BusinessObject mBusinessObj) {


        NewsItem objItem = (NewsItem) mBusinessObj;
        if(objItem != null) {
            if (!TextUtils.isEmpty(objItem.getHl())) {
                mViewHolder.mTitle.setText(objItem.getHl());
            }
        }
        // The item rides on the share button's tag, so onClick can recover it from the tapped view
        // alone.
        mViewHolder.mShare.setTag(mBusinessObj);
        mViewHolder.mShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int nId = v.getId();
        // Only taps on the share button act here; the tag is cast back to the item that
        // setViewData stored.
        if(nId == R.id.comment_share) share((NewsItem) v.getTag());
    }

    public void share(NewsItem objNewsItem) {
        try {
            // Records a "share" tag with the push-messaging manager before the null check, so it
            // is sent even when there is no item.
            UrbanAirshipManager.getInstance().tag("share");
            if(objNewsItem != null) {

                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");

                //add a subject
                share.putExtra(android.content.Intent.EXTRA_SUBJECT, objNewsItem.getHl());


                //use the text in parameter
                share.putExtra(android.content.Intent.EXTRA_TEXT, Utils.getFooterShareText(objNewsItem.getHl() + "\n" + objNewsItem.getWu(), false));
                // Intent.createChooser makes the system show an app picker rather than opening a
                // default target.
                mContext.startActivity(Intent.createChooser(share,
                        "Insert share chooser title here"));
            }
        } catch (Exception mException) {

        }
    }

    private class ThisViewHolder {
        public TextView mTitle;
        public ImageView mShare;

        public ThisViewHolder(View view) {
            mTitle = (TextView) view.findViewById(R.id.comment_headline);
            mShare = (ImageView) view.findViewById(R.id.comment_share);
            Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[]{mTitle});
        }
    }
}
