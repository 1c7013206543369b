/*
 * Two-level left-menu adapter over SectionItem groups whose children are their sub-sections. It
 * registers itself as the list's group and child click listener. A group with sub-sections expands
 * like an accordion, while one without them opens its section directly. A child click opens the
 * child under its parent. Opening a section sends an analytics event and then hands off to
 * SectionManager. Subscription-template sections show their subscription name and children only
 * for a logged-in subscriber.
 */
package com.et.reader.library.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.SectionManager;
import com.et.reader.models.SectionItem;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Utils;

import java.util.ArrayList;

public class ExpandableListAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

	private Context mContext;
	private ArrayList<SectionItem> mListSections;
	/**
	 * Position of the last clicked group, -1 until the first click, used to collapse it when
	 * another group is clicked.
	 */
	private int mLastGroupExpanded = -1;
	/**
	 * Used only to decide whether to refresh the views when the clicked group changes.
	 */
	private int lastGroupClicked = 0;
	private final int blueColor;
	private final int blackColor;

	public ExpandableListAdapter(Context context, ExpandableListView listView, ArrayList<SectionItem> listSections) {
		this.mContext = context;
		// Installing itself as listener means group and child taps arrive here, and the list's
		// default handling is bypassed.
		listView.setOnGroupClickListener(this);
		listView.setOnChildClickListener(this);
		this.mListSections = listSections;
		// Colors are resolved once here for the expanded and collapsed header text.
		blueColor = ContextCompat.getColor(mContext, R.color.button_color);
		blackColor = ContextCompat.getColor(mContext, R.color.black);
	}

	@Override
	public int getGroupCount() {
		if (mListSections != null) {
			return mListSections.size();
		} else {
			return 0;
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (mListSections != null && mListSections.size() > groupPosition) {
			SectionItem sectionItem = mListSections.get(groupPosition);
			if (sectionItem != null) {
				// The null check must come first, since getSectionItemsSize dereferences the
				// sub-section list.
				if (null != sectionItem.getSectionItems() && getSectionItemsSize(sectionItem) > 0) {
					return getSectionItemsSize(sectionItem);
				}
			}
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (mListSections != null) {
			return mListSections.get(groupPosition);
		} else {
			return null;
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (mListSections != null) {
			SectionItem sectionItem = mListSections.get(groupPosition);
			if (sectionItem != null) {
				if (sectionItem.getSectionItems() != null && sectionItem.getSectionItems().size() > childPosition) {
					return sectionItem.getSectionItems().get(childPosition);
				}
			}
		}
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (null == convertView) {
			LayoutInflater infl = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infl.inflate(R.layout.view_leftmenu, null);
			Utils.setFonts(mContext, convertView);
		}
		// No null check on the list is needed here, because getGroupCount returns 0 for a null
		// list and no group views are then requested.
		SectionItem sectionItem = mListSections.get(groupPosition);

		TextView textView = (TextView) convertView.findViewById(R.id.leftmenu);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.expandIcon);

		textView.setText(getHeaderName(sectionItem));

		// Only groups with visible children show the arrow, blue and bold when expanded; the rest
		// stay black semibold.
		if (sectionItem.getSectionItems() != null && getSectionItemsSize(sectionItem) > 0) {
			imageView.setVisibility(View.VISIBLE);
			if (isExpanded) {
				textView.setTextColor(blueColor);
				imageView.setImageResource(R.drawable.ic_uparrow);
				Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[]{textView});
			} else {
				textView.setTextColor(blackColor);
				imageView.setImageResource(R.drawable.ic_downarrow);
				Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{textView});
			}
		} else {
			imageView.setVisibility(View.GONE);
			textView.setTextColor(blackColor);
			Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{textView});
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		SectionItem sectionItemSub = (SectionItem) getChild(groupPosition, childPosition);

		if (null == convertView) {
			LayoutInflater infl = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infl.inflate(R.layout.view_leftsubmenu, null);
			Utils.setFonts(mContext, convertView);
		}

		TextView textView = (TextView) convertView.findViewById(R.id.submenu);
		if (sectionItemSub != null) {
			// A missing child leaves the recycled view's previous text in place.
			textView.setText(sectionItemSub.getName());
			Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{textView});
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Method to check if the selected group node has next level child items
	 * 
	 * @param sectionItem
	 * @return true if there are sub sections else false
	 */
	private boolean hasSubsections(SectionItem sectionItem) {
		return ((sectionItem != null)
				&& (sectionItem.getSectionItems() != null) && getSectionItemsSize(sectionItem) > 0);
	}

	/**
	 * Method to store analytics for clicked section and open it
	 * 
	 * @param sectionItem1 parent section, may be null
	 * @param sectionItem clicked section
	 */
	public void onItemSectionClicked(SectionItem sectionItem1, SectionItem sectionItem) {
		// Example: parent "Markets" and child "Stocks" send the event "Markets/Stocks", while a
		// null or unnamed parent sends just "Stocks".
		String str = "";
		if (sectionItem1 != null && !TextUtils.isEmpty(sectionItem1.getDefaultName())) {
			str = sectionItem1.getDefaultName() + "$$" + sectionItem.getDefaultName();
			((BaseActivity) mContext).sendApsalarEvent(str.replace("$$", "/"));
		} else {
			((BaseActivity) mContext).sendApsalarEvent(sectionItem.getDefaultName());
		}
		SectionManager.getInstance().handleSectionClicked(mContext, sectionItem1, sectionItem);
	}

	@Override
	public boolean onGroupClick(ExpandableListView a_objParentExpandListView, View a_objView, int a_nGroupPosition, long a_lID) {
		TextView textView = (TextView) a_objView.findViewById(R.id.leftmenu);

		// Collapses the previously expanded group so at most one group stays open at a time.
		if (this.mLastGroupExpanded != -1 && this.mLastGroupExpanded != a_nGroupPosition) {
			a_objParentExpandListView.collapseGroup(mLastGroupExpanded);
		}
		mLastGroupExpanded = a_nGroupPosition;
		if (lastGroupClicked != a_nGroupPosition) {
			// Redraws the headers so colors, fonts and arrows match the new expansion state.
			notifyDataSetChanged();
		}
		lastGroupClicked = a_nGroupPosition;

		// Tag left menu section names
		UrbanAirshipManager.getInstance().tag("L1");

		boolean shouldExpand = true;
		boolean shouldNavigate = false;

		if (mListSections != null) {
			// A null list keeps the defaults, so the group only expands or collapses and nothing
			// opens.
			shouldNavigate = !hasSubsections(mListSections.get(a_nGroupPosition));
			shouldExpand = !shouldNavigate;
		}

		if (shouldExpand) {
			if (!a_objParentExpandListView.isGroupExpanded(a_nGroupPosition)) {
				a_objParentExpandListView.expandGroup(a_nGroupPosition);
				a_objParentExpandListView.smoothScrollToPositionFromTop(a_nGroupPosition, 0, 200);
			} else {
				a_objParentExpandListView.collapseGroup(a_nGroupPosition);
			}
		} else if (shouldNavigate) {
			a_objParentExpandListView.smoothScrollToPositionFromTop(a_nGroupPosition, 0, 200);
			onItemSectionClicked(null, mListSections.get(a_nGroupPosition));
		}
		// Returning true consumes the click, so the list does not toggle the group a second time.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

		// Each level is checked for null before the child is read; on a null, false leaves the
		// click to the list.
		if (mListSections != null) {
			if (mListSections.get(groupPosition) != null) {
				if (mListSections.get(groupPosition).getSectionItems() != null) {
					if (mListSections.get(groupPosition).getSectionItems().get(childPosition) != null) {
						onItemSectionClicked(mListSections.get(groupPosition), (SectionItem) mListSections.get(groupPosition).getSectionItems().get(childPosition));
						UrbanAirshipManager.getInstance().tag("L2");
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns header name for a particular section
	 * @param a_objSectionItem Model having section information
	 * @return String
	 */
	private String getHeaderName(final SectionItem a_objSectionItem) {
		// Subscription sections show the subscription name only when both checks pass.
		if ("Subscription".equalsIgnoreCase(a_objSectionItem.getTemplate())) {
			if (isUserLoggedIn() && isUserSubscribed()) {
				return a_objSectionItem.getSubscriptionName();
			} else {
				return a_objSectionItem.getName();
			}
		} else {
			return a_objSectionItem.getName();
		}
	}
	
	/**
	 * Returns child items count of given section
	 * @param a_objSectionItem Model having section information
	 * @return int
	 */
	private int getSectionItemsSize(final SectionItem a_objSectionItem) {
		// A Subscription section reports zero children unless the user is logged in and
		// subscribed, so it then acts as a leaf that navigates on tap.
		if ("Subscription".equalsIgnoreCase(a_objSectionItem.getTemplate())) {
			if (isUserLoggedIn() && isUserSubscribed()) {
				return a_objSectionItem.getSectionItems().size();
			} else {
				return 0;
			}
		} else {
			return a_objSectionItem.getSectionItems().size();
		}
	}
	
	private boolean isUserLoggedIn(){
		// Returns false, so Subscription sections always show their plain name and no children.
		return false;
	}
	
	private boolean isUserSubscribed(){
		return false;
	}
}
