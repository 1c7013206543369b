/*
 * Renders one comment row with the author's picture, name, comment text and a relative or dated
 * timestamp. onCreateHolder finds the row's views once, sets their icons and fonts, and stores
 * them as a tag on the row. onGetViewCalled reads that tag into the shared mViewHolder field, and
 * setViewData fills it from a CommentListItem. parseTime turns the comment time into text such as
 * "05 mins ago" or "03 hrs ago", a weekday and time within a week, or a full date beyond that.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.manager.CustomImageView;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.CommentListModel;
import com.et.reader.util.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommentsItemView extends BaseItemView {

    private int mLayoutId=R.layout.view_item_comments;
    private ThisViewHolder mViewHolder;

    public CommentsItemView(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        final CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder thisViewHolder = new ThisViewHolder(holder.itemView);
        holder.itemView.setTag(R.id.view_item_comment_id, thisViewHolder);
        return holder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object object, Boolean showHFView) {
        View v=convertView;
        if(v==null) v=this.getNewView(mLayoutId,parent);
        mViewHolder= (ThisViewHolder) v.getTag(R.id.view_item_comment_id);
        final BusinessObject objItem=((BusinessObject)object);
        // The comment itself becomes the row's plain tag, so it can be recovered from the view.
        v.setTag(objItem);
        setViewData(objItem,false);
        return v;
    }


    private void setViewData(BusinessObject mBusinessObj,final Boolean showHFView){


        CommentListModel.CommentListItem objItem=(CommentListModel.CommentListItem)mBusinessObj;


        // A null item hides the text, name and time views, so a recycled row does not show an
        // earlier comment.
        if(objItem != null){

            mViewHolder.commentText.setVisibility(View.VISIBLE);
            mViewHolder.name.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(objItem.getcommentText())) {
                // The comment text is HTML and is displayed with its markup interpreted.
                mViewHolder.commentText.setText(Html.fromHtml(objItem.getcommentText()));
            }

            if (TextUtils.isEmpty(objItem.getfLN())) {
                // Comments with no author name are shown as "Anonymous".
                mViewHolder.name.setText("Anonymous");
            } else {
                mViewHolder.name.setText(objItem.getfLN());
            }

            String strTime =parseTime(objItem.getaDT());
            if(!TextUtils.isEmpty(strTime)){
                mViewHolder.timeline.setVisibility(View.VISIBLE);
                mViewHolder.timeline.setText(strTime);
            }

            String strProfile = objItem.getProfile();
            // The placeholder is set before loading, so a recycled row does not briefly show
            // another user's picture; the same icon is shown if loading fails.
            mViewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_user_dark));
            mViewHolder.imageView.setErrorImageResId(R.drawable.ic_user_dark);
            if(!TextUtils.isEmpty(strProfile)){
                mViewHolder.imageView.bindImage(strProfile);
            } else {
                // Without a profile URL, a fixed default profile image URL is loaded instead.
                mViewHolder.imageView.bindImage("http://profiles.example/image/profile/0/default");
            }
            boolean isUserComment = objItem.getMine();

            if(isUserComment){
                mViewHolder.reply.setVisibility(View.GONE);

            } else {
                mViewHolder.reply.setVisibility(View.GONE);
            }

        } else {
            mViewHolder.commentText.setVisibility(View.GONE);
            mViewHolder.name.setVisibility(View.GONE);
            mViewHolder.timeline.setVisibility(View.GONE);
        }
    }

    private String parseTime(long lTime){
        try {
            // lTime is treated as epoch milliseconds, the same base as the current Calendar time;
            // a time at or after now gives "0 min ago".
            long diffMilli = Calendar.getInstance().getTimeInMillis() - lTime;
            if(diffMilli > 0) {
                // Minutes and hours are the remainders within the hour and the day, and days are
                // the whole count. A gap of 9,000,000 ms gives 30 minutes, 2 hours and 0 days, so
                // the result is "02 hrs ago".
                long diffMinutes = diffMilli / (60 * 1000) % 60;
                long diffHours = diffMilli / (60 * 60 * 1000) % 24;
                long diffDays = diffMilli / (24 * 60 * 60 * 1000);


                SimpleDateFormat sdf = null;
                DecimalFormat dformat = new DecimalFormat("00");

                // Seven or more days shows day, short month and year; one to six days shows
                // weekday and 12-hour time. Both use the default locale and time zone.
                if (diffDays >= 7) {
                    sdf = new SimpleDateFormat("dd MMM, yyyy");
                    return sdf.format(new Date(lTime));
                } else if (diffDays > 0) {
                    sdf = new SimpleDateFormat("EEE, hh:mm aa");
                    return sdf.format(new Date(lTime));
                } else {
                    // DecimalFormat "00" pads to two digits, and the singular is used for exactly
                    // one. So 90 seconds gives "01 min ago" and 3 minutes gives "03 mins ago".
                    if (diffHours > 1) return dformat.format(diffHours) + " hrs ago";
                    else if (diffHours > 0) return dformat.format(diffHours) + " hr ago";
                    else if (diffMinutes > 1) return dformat.format(diffMinutes) + " mins ago";
                    else if (diffMinutes > 0) return dformat.format(diffMinutes) + " min ago";
                    else return "0 min ago";
                }
            } else {
                return "0 min ago";
            }
        } catch (Exception ex){

        }

        // Reached only when formatting throws; setViewData shows the time view only for a
        // non-empty result, so this empty string leaves it unchanged.
        return "";
    }

    private class ThisViewHolder extends BaseViewHolder {

        public CustomImageView imageView;
        public TextView commentText;
        public TextView name;
        public TextView timeline;
        public TextView reply;
        public TextView tv_up_vote_count;
        public TextView tv_down_vote_count;


        public ThisViewHolder(View view) {
            imageView=(CustomImageView) view.findViewById(R.id.news_comments_user_icon);
            commentText=(TextView)view.findViewById(R.id.news_comments_comment);
            name=(TextView)view.findViewById(R.id.news_comments_name);
            timeline=(TextView)view.findViewById(R.id.news_comments_timeline);
            reply = (TextView)view.findViewById(R.id.tv_reply);
            tv_up_vote_count = (TextView)view.findViewById(R.id.tv_up_vote_count);
            tv_down_vote_count = (TextView)view.findViewById(R.id.tv_down_vote_count);


            // Icons are placed at the left of each text, and fonts are set once per holder rather
            // than on every bind.
            reply.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_reply, 0, 0, 0);
            tv_down_vote_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.downvote_grey, 0, 0, 0);
            tv_up_vote_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.upvote_grey, 0, 0, 0);

            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{commentText});
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{reply});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{name});
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", new TextView[]{timeline});

        }

    }
}
