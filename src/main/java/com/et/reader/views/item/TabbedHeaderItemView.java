/*
 * Draws a horizontally scrollable row of radio-button tabs, one for each SectionItem in a
 * NewsItems list, and reports tab changes to a listener. setViewData rebuilds the buttons on each
 * bind. Each button's list index is its view id and its SectionItem is its tag. mSelectedId keeps
 * the chosen index across rebinds so the same tab comes back checked. When the checked id changes,
 * onCheckedChanged shows the activity's progress bar, scrolls and restyles the group, and passes
 * the selected SectionItem to OnTabbedItemSelectedListener. Tabbed position, array length and a
 * URL are only stored for callers through getters and setters.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.AppThemeChanger;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NewsItems;
import com.et.reader.models.SectionItem;

import java.util.ArrayList;

public class TabbedHeaderItemView extends BaseItemView implements RadioGroup.OnCheckedChangeListener {

	private ThisViewHolder mViewHolder;
	private int mLayoutId = R.layout.view_item_tabbed_header;
	private OnTabbedItemSelectedListener mOnTabbedItemSelectedListener;
	/**
	 * Index of the checked tab, which is also that RadioButton's id. It starts at 0, so the first
	 * tab is checked on the first bind.
	 */
	private int mSelectedId = 0;
	/**
	 * Stays -1 until setTabbedPosition is called.
	 */
	private int mTabbedPosition = -1;
	private int mTabbedArrayLength = 0;
	private String dustUrl = null;

	public TabbedHeaderItemView(Context activity) {
		super(activity);
	}

	public void setTabbedPosition(int tabbedPosition) {
		this.mTabbedPosition = tabbedPosition;
	}

	public void setTabbedArrayLength(int tabbedArrayLength) {
		this.mTabbedArrayLength = tabbedArrayLength;
	}

	public String getDustUrl() {
		return dustUrl;
	}

	public void setDustUrl(String dustUrl) {
		this.dustUrl = dustUrl;
	}

	public int getTabbedPosition() {
		return mTabbedPosition;
	}

	public int getTabbedArrayLength() {
		return mTabbedArrayLength;
	}

	public void setOnTabbedItemSelectedListener(OnTabbedItemSelectedListener onTabbedItemSelectedListener) {
		this.mOnTabbedItemSelectedListener = onTabbedItemSelectedListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		CustomViewHolder customViewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
		View view = customViewHolder.itemView;
		ThisViewHolder viewHolder = new ThisViewHolder(view);
		customViewHolder.itemView.setTag(R.id.view_item_tabbed_header_id, viewHolder);
		return customViewHolder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object item, Boolean isDayTheme) {
		if (convertView == null)
			convertView = super.getNewView(mLayoutId, parent);
		mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_item_tabbed_header_id);
		BusinessObject obj = (BusinessObject) item;
		super.getPopulatedView(convertView, parent, obj);
		convertView.setTag(obj);
		setViewData(convertView, obj, isDayTheme);
		return convertView;
	}

	private void setViewData(View convertView, BusinessObject businessObject, Boolean isDayTheme) {
		ArrayList<SectionItem> tabbedList = ((NewsItems) businessObject).getSectionList();

		// With a null or empty list, the existing buttons are left as they are. Otherwise the old
		// buttons are removed first so rebinding does not duplicate tabs.
		if (tabbedList != null && tabbedList.size() > 0) {
			mViewHolder.mParentRadioGroup.removeAllViews();
			for (int i = 0; i < tabbedList.size(); i++) {
				// Inflated with a null root, so addView gives each button the group's default
				// layout params.
				RadioButton childRadioButton = (RadioButton) mInflater.inflate(R.layout.view_item_radiobutton, null, false);
				childRadioButton.setTag(tabbedList.get(i));
				childRadioButton.setText(tabbedList.get(i).getName());
				// Ids 0 to n-1 match list indexes, which lets onCheckedChanged find the tapped
				// button with findViewById(checkedId).
				childRadioButton.setId(i);
				if (mSelectedId == i)
					childRadioButton.setChecked(true);

				mViewHolder.mParentRadioGroup.addView(childRadioButton);
			}
		}

		AppThemeChanger.getInstance();
		AppThemeChanger.setRadioGroupStyle(mContext, mViewHolder.mParentRadioGroup, mSelectedId);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ignoring an unchanged id keeps a re-check of the current tab, such as one during
		// rebinding, from showing the progress bar or notifying the listener again.
		if (checkedId == mSelectedId)
			return;

		((BaseActivity) mContext).showProgressBar();

		// Updated before the lookup below, which finds the button by this id, and kept so later
		// rebinds check this tab.
		mSelectedId = checkedId;
		AppThemeChanger.moveHorizontalScrollViewToCenter(group, checkedId, mViewHolder.horizontalScrollView);

		AppThemeChanger.getInstance();
		AppThemeChanger.setRadioGroupStyle(mContext, group, checkedId);
		RadioButton radioButton = (RadioButton) group.findViewById(mSelectedId);
		SectionItem sectionItem = (SectionItem) radioButton.getTag();
		// The listener is called without a null check, so setOnTabbedItemSelectedListener must run
		// before any tab change. It receives this view so it can read the stored position, length
		// and URL.
		mOnTabbedItemSelectedListener.onTabItemSelected(sectionItem, this);
	}

	private class ThisViewHolder extends BaseViewHolder {
		private HorizontalScrollView horizontalScrollView;
		private RadioGroup mParentRadioGroup;

		public ThisViewHolder(View itemView) {
			super();

			horizontalScrollView = (HorizontalScrollView) itemView.findViewById(R.id.hScrollView);

			mParentRadioGroup = (RadioGroup) itemView.findViewById(R.id.parent_radio_group);
			// Attached once per holder, so every tab change in this group reaches the
			// onCheckedChanged of the TabbedHeaderItemView that built the holder.
			mParentRadioGroup.setOnCheckedChangeListener(TabbedHeaderItemView.this);
		}
	}

	/**
	 * Receives the newly chosen tab's SectionItem and the header that raised it.
	 */
	public interface OnTabbedItemSelectedListener {
		public void onTabItemSelected(SectionItem item, TabbedHeaderItemView tabbedHeaderItemView);
	}
}
