/*
 * Shows a story's premium top comments as rows stacked in a single LinearLayout. onCreateHolder
 * stores the holder in the item view's tag under R.id.view_item_premium_comment_id, and
 * onGetViewCalled reads it back into mViewHolder before binding. setViewData looks only at the
 * first entry of the item's data, clears the container, and inflates one row through
 * getSubCommentView for each top comment whose getPreC equals "1", ignoring case. When that entry
 * has no top comments, the container is hidden.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.manager.CustomImageView;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.StoryCommentItems;

public class PremiumCommentItemView extends BaseItemView {

	/**
	 * Set by each onGetViewCalled and used by setViewData right after it, so the two calls must
	 * stay in that order.
	 */
	private PremiumCommentViewHolder mViewHolder;
	private int mLayoutId = R.layout.view_item_premium_comment;

	public PremiumCommentItemView(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		CustomViewHolder holder;
		holder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
		PremiumCommentViewHolder viewHolder = new PremiumCommentViewHolder(
				holder.itemView);
		holder.itemView.setTag(R.id.view_item_premium_comment_id, viewHolder);
		return holder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object item, Boolean isDetailPage) {
		if (convertView == null) {
			convertView = super.getNewView(mLayoutId, parent);
		}
		// The holder must already be in the keyed tag; a view just made by getNewView is used
		// without attaching one here.
		mViewHolder = (PremiumCommentViewHolder) convertView
				.getTag(R.id.view_item_premium_comment_id);
		BusinessObject storyCommentItems = (BusinessObject) item;

		setViewData(storyCommentItems);

		return convertView;
	}

	private void setViewData(BusinessObject newsItems) {
		// A null item passes this cast and leads to the hidden branch below; a non-null item of
		// another type throws ClassCastException.
		StoryCommentItems strCommentItems = (StoryCommentItems) newsItems;
		// Every part of the path is checked, from the item through the first data entry to its top
		// comment list, before anything is shown; any null or empty step hides the container
		// instead.
		if (strCommentItems != null && strCommentItems.getData() != null
				&& strCommentItems.getData().size() > 0
				&& ((StoryCommentItems.StoryComments) strCommentItems.getData().get(0)).getTopComment() != null
				&& ((StoryCommentItems.StoryComments) strCommentItems.getData().get(0)).getTopComment().size() > 0)
		{
			mViewHolder.parentLayout.setVisibility(View.VISIBLE);
			// Clearing first is needed because the same container can be bound again for another
			// story; without it, old rows would pile up under the new ones.
			mViewHolder.parentLayout.removeAllViews();
			for (int i = 0; i < ((StoryCommentItems.StoryComments) strCommentItems.getData().get(0)).getTopComment().size(); i++) {

				// Rows with an empty or different flag are skipped, so the container can be
				// visible but hold fewer rows; for example, flags "1", "0" and "" give one row.
				if (!TextUtils.isEmpty(((StoryCommentItems.StoryCommentItem) ((StoryCommentItems.StoryComments) strCommentItems.getData().get(0)).getTopComment()
						.get(i)).getPreC())
						&& ((StoryCommentItems.StoryCommentItem) ((StoryCommentItems.StoryComments) strCommentItems.getData().get(0)).getTopComment().get(i)).getPreC()
						.equalsIgnoreCase("1"))
				{
					mViewHolder.parentLayout
							.addView(getSubCommentView((StoryCommentItems.StoryCommentItem) ((StoryCommentItems.StoryComments) strCommentItems.getData().get(0))
									.getTopComment().get(i)));
				}
			}
		} else {
			mViewHolder.parentLayout.setVisibility(View.GONE);
		}
	}

	private View getSubCommentView(StoryCommentItems.StoryCommentItem commentItem) {
		// Inflated with no parent, so the layout_ attributes on the row's root are ignored and
		// addView gives the row the container's default layout params.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.story_page_subcomment_item_view, null, false);
		CustomImageView imgSubCommentImage = (CustomImageView) view
				.findViewById(R.id.imgSubCommentImage);
		TextView txtsubcommentTitle = (TextView) view.findViewById(R.id.txtsubcommentTitle);
		TextView txtSubCommentDate = (TextView) view.findViewById(R.id.txtSubCommentDate);
		TextView txtDescription = (TextView) view.findViewById(R.id.txtDescription);

		txtDescription.setText(commentItem.getCommentDetail());
		// The title is only ever made visible here, never hidden, so when it is empty it keeps the
		// visibility the freshly inflated layout declares.
		if (!TextUtils.isEmpty(commentItem.getCommentTitle())) {
			txtsubcommentTitle.setVisibility(View.VISIBLE);
			txtsubcommentTitle.setText(commentItem.getCommentTitle());
		}

		// The image and the date are hidden outright when empty, unlike the title, so no leftover
		// space shows for them.
		if (!TextUtils.isEmpty(commentItem.getCommentImage())) {
			imgSubCommentImage.bindImage(commentItem.getCommentImage());
			imgSubCommentImage.setVisibility(View.VISIBLE);
		} else {
			imgSubCommentImage.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(commentItem.getCommentDate())) {
			txtSubCommentDate.setVisibility(View.VISIBLE);
			txtSubCommentDate.setText(commentItem.getCommentDate());
		} else {
			txtSubCommentDate.setVisibility(View.GONE);
		}
		return view;

	}

	/**
	 * 
	 * View holder for page item views.
	 * 
	 */
	private class PremiumCommentViewHolder {
		LinearLayout parentLayout;

		public PremiumCommentViewHolder(View view) {
			parentLayout = (LinearLayout) view.findViewById(R.id.parentLayout);
		}

	}
}
