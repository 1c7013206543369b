/*
 * Shows a card listing top five-star mutual fund schemes for one of four primary objectives,
 * picked with a row of radio buttons. Binding reads the secondary objectives and section title
 * from a NewsItems or NewsItem, builds the radio buttons, and queues a cached feed request built
 * from the selected primary and secondary objectives. The response listener stores the returned
 * schemes in mSchemeList and rebuilds the list rows, or shows a no-records message when nothing
 * usable arrives. mSelectedIndex, the selected objectives and mViewHolder are shared by binding,
 * the radio listener and the asynchronous callbacks. Clicking a scheme row opens its detail
 * fragment.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.market.MutualFundDetailFragment;
import com.et.reader.manager.AppThemeChanger;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.MutualFundSchemesObject;
import com.et.reader.models.MutualFundSchemesObject.MutualFundSchemeObject;
import com.et.reader.models.NewsItem;
import com.et.reader.models.NewsItems;
import com.et.reader.util.Utils;
import com.et.reader.views.StarView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class TopMutualFundView extends BaseItemView implements View.OnClickListener {
	private int mLayoutId = R.layout.top_mutual_funds_view;
	/**
	 * Holder of the most recently bound view; feed callbacks that arrive later fill whichever
	 * holder this points at then.
	 */
	private ThisViewHolder mViewHolder;
	private BusinessObject businessObject;
	/**
	 * Index into primaryObjectives and secondaryObjectives, and also the id of the checked radio
	 * button; it stays within 0..3.
	 */
	private int mSelectedIndex = 0;
	private ArrayList<MutualFundSchemeObject> mSchemeList;
	private String[] primaryObjectives = { "Equity", "Debt", "Hybrid",
			"Commodities" };
	/**
	 * Parallel to primaryObjectives by index, e.g. entry 1 is sent as the secondary objective when
	 * "Debt" is selected.
	 */
	private ArrayList<String> secondaryObjectives;
	private String sectionName = null;

	private String selectedPrimaryObjective = primaryObjectives[mSelectedIndex];
	private String selectedSecondaryObjective;
	private final int positiveTextColor = ContextCompat.getColor(mContext,
			R.color.positive_text_color);
	private final int negativeTextColor = ContextCompat.getColor(mContext,
			R.color.negative_text_color);

	public TopMutualFundView(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		// The ThisViewHolder is stored under a keyed tag so that onGetViewCalled can fetch it,
		// while the plain tag stays free for the bound object.
		CustomViewHolder viewHolder = (CustomViewHolder) getViewHolder(
				mLayoutId, parent);
		View v = viewHolder.itemView;
		ThisViewHolder thisViewHolder = new ThisViewHolder(v);
		viewHolder.itemView.setTag(R.id.view_stock_share_holding_item,
				thisViewHolder);
		return viewHolder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object obj,
			Boolean autoRefresh) {
		if (convertView == null) {
			convertView = super.getNewView(mLayoutId, parent);
		}

		mViewHolder = (ThisViewHolder) convertView
				.getTag(R.id.view_stock_share_holding_item);

		this.businessObject = ((BusinessObject) obj);

		super.getPopulatedView(convertView, parent, this.businessObject);

		// The plain tag lets onClick read the bound object back; only scheme tags lead anywhere
		// there.
		convertView.setTag(this.businessObject);
		convertView.setOnClickListener(this);

		if (businessObject != null) {
			if (businessObject instanceof NewsItems) {
				secondaryObjectives = ((NewsItems) businessObject).getSobj();
				sectionName = ((NewsItems) businessObject).getSectionName();
			} else {
				if (businessObject instanceof NewsItem) {
					secondaryObjectives = ((NewsItem) businessObject).getSobj();
					sectionName = ((NewsItem) businessObject).getSectionName();

				}
			}
			// The index is used only when at least four entries exist, one per primary objective;
			// otherwise the previous value stays, and a null value is later sent as an empty
			// string.
			if (secondaryObjectives != null && secondaryObjectives.size() >= 4)
				selectedSecondaryObjective = secondaryObjectives
						.get(mSelectedIndex);
			populateStaticView();
			// false keeps any cached response usable on an ordinary bind, while a radio change
			// passes true.
			loadMutualFundSchemes(false);
		}
		return convertView;
	}

	private void populateView() {
		// Rows from any earlier response are cleared first so repeated loads do not stack rows.
		mViewHolder.llParent.removeAllViews();

		if (mSchemeList != null && mSchemeList.size() > 0) {
			for (int i = 0; i < mSchemeList.size(); i++) {
				View listItemView = getListItem(i);
				mViewHolder.llParent.addView(listItemView);
			}

		} else {
			View noRecordsView = getZeroRecordsView();
			mViewHolder.llParent.addView(noRecordsView);
		}

	}

	private void populateStaticView() {

		// The listener is detached before the buttons are rebuilt so the rebuild cannot trigger
		// onCheckedChanged and queue an extra load.
		mViewHolder.radioGroup.setOnCheckedChangeListener(null);
		mViewHolder.radioGroup.removeAllViews();

		// One radio button per primary objective; the button id is its index
		for (int i = 0; i < primaryObjectives.length; i++) {
			RadioButton radioButton = (RadioButton) mInflater.inflate(
					R.layout.view_item_radiobutton, null, false);
			radioButton.setText(primaryObjectives[i]);
			radioButton.setId(i);
			if (mSelectedIndex == i)
				radioButton.setChecked(true);
			mViewHolder.radioGroup.addView(radioButton);
		}
		AppThemeChanger.getInstance().setRadioGroupStyle(mContext,
				mViewHolder.radioGroup, mSelectedIndex);

		mViewHolder.radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// Storing the index keeps the same button checked when the view is bound
						// again.
						mSelectedIndex = checkedId;
						AppThemeChanger.moveHorizontalScrollViewToCenter(
								mViewHolder.radioGroup, checkedId,
								mViewHolder.horizontalScrollView);
						AppThemeChanger.getInstance().setRadioGroupStyle(
								mContext, group, checkedId);
						selectedPrimaryObjective = primaryObjectives[checkedId];

						// Radio button ids are the indices 0..3, so checkedId indexes both arrays
						// directly; without an entry for checkedId the secondary objective keeps
						// its previous value.
						if (secondaryObjectives != null && secondaryObjectives.size() > checkedId)
							selectedSecondaryObjective = secondaryObjectives
									.get(checkedId);
						loadMutualFundSchemes(true);
					}

				});

		if (businessObject != null && !TextUtils.isEmpty(sectionName)) {
			mViewHolder.tvTitle.setText(sectionName);
		}
	}

	/**
	 * If index is past the end of mSchemeList, the inflated row is returned empty, with no tag and
	 * no click listener.
	 */
	private View getListItem(int index) {
		View listItemView = mInflater.inflate(R.layout.top_mutual_fund_item_view, null);

		if (mSchemeList != null && mSchemeList.size() > index) {
			MutualFundSchemeObject schemeObject = mSchemeList.get(index);
			TextView rating_label = (TextView) listItemView
					.findViewById(R.id.rating_label);
			TextView header1M = (TextView) listItemView
					.findViewById(R.id.tv_1M_header);
			TextView header3M = (TextView) listItemView
					.findViewById(R.id.tv_3M_header);
			TextView header6M = (TextView) listItemView
					.findViewById(R.id.tv_6M_header);
			TextView header1Y = (TextView) listItemView
					.findViewById(R.id.tv_1Y_header);
			TextView header3Y = (TextView) listItemView
					.findViewById(R.id.tv_3Y_header);

			StarView star_rating = (StarView) listItemView
					.findViewById(R.id.star_rating);
			TextView tv_fundName = (TextView) listItemView
					.findViewById(R.id.tv_fundName);
			TextView tv_1M_value = (TextView) listItemView
					.findViewById(R.id.tv_1M_value);
			TextView tv_3M_value = (TextView) listItemView
					.findViewById(R.id.tv_3M_value);
			TextView tv_6M_value = (TextView) listItemView
					.findViewById(R.id.tv_6M_value);
			TextView tv_1YR_value = (TextView) listItemView
					.findViewById(R.id.tv_1YR_value);
			TextView tv_3YR_value = (TextView) listItemView
					.findViewById(R.id.tv_3YR_value);

			// Star count comes from the scheme's rating value; the other cells are filled below.
			star_rating.setValues(schemeObject.getVRRatings());

			Utils.setFont(mContext, "HINDVADODARA_REGULAR",
					new TextView[] { tv_fundName });
			Utils.setFont(mContext, "HINDVADODARA_REGULAR",
					new TextView[] { tv_1M_value });
			Utils.setFont(mContext, "HINDVADODARA_REGULAR",
					new TextView[] { tv_3M_value });
			Utils.setFont(mContext, "HINDVADODARA_REGULAR",
					new TextView[] { tv_6M_value });
			Utils.setFont(mContext, "HINDVADODARA_REGULAR",
					new TextView[] { tv_1YR_value });
			Utils.setFont(mContext, "HINDVADODARA_REGULAR",
					new TextView[] { tv_3YR_value });

			Utils.setFont(mContext, "HINDVADODARA_LIGHT",
					new TextView[] { header1M });
			Utils.setFont(mContext, "HINDVADODARA_LIGHT",
					new TextView[] { header3M });
			Utils.setFont(mContext, "HINDVADODARA_LIGHT",
					new TextView[] { header6M });
			Utils.setFont(mContext, "HINDVADODARA_LIGHT",
					new TextView[] { header1Y });
			Utils.setFont(mContext, "HINDVADODARA_LIGHT",
					new TextView[] { header3Y });

			Utils.setFont(mContext, "HINDVADODARA_REGULAR",
					new TextView[] { rating_label });

			tv_fundName.setText(schemeObject.getShortName());
			// Each return period goes through showValue, so a missing or non-numeric value shows
			// "N.A." instead of failing the row.
			showValue(schemeObject.getR1Month(), tv_1M_value);
			showValue(schemeObject.getR3Month(), tv_3M_value);
			showValue(schemeObject.getR6Month(), tv_6M_value);
			showValue(schemeObject.getR1Year(), tv_1YR_value);
			showValue(schemeObject.getR3Year(), tv_3YR_value);

			listItemView.setOnClickListener(this);
			// The scheme tag is what onClick checks for to open the detail screen.
			listItemView.setTag(schemeObject);

		}
		return listItemView;
	}

	/**
	 * Shown whenever the scheme list is null or empty, including after a failed request.
	 */
	private View getZeroRecordsView() {
		View view = mInflater.inflate(R.layout.view_textview, null);
		TextView textview = (TextView) view.findViewById(R.id.textview);
		Utils.setFont(mContext, "HINDVADODARA_REGULAR",
				new TextView[] { textview });
		textview.setText("This category has no 5 star rated MF schemes");
		textview.setGravity(Gravity.LEFT);
		return view;
	}

	private void showValue(String value, TextView textView) {
		// Starts true so that text which fails to parse, shown as "N.A.", gets the positive
		// colour.
		boolean isValuePositive = true;
		try {
			// Float.parseFloat throws for null or non-numeric text, and the catch below handles
			// both, e.g. "-2.5" gets the negative colour while "abc" shows "N.A.".
			if (Float.parseFloat(value) < 0)
				isValuePositive = false;
			// The value is parsed again and passed to Utils.round with 2 as the second argument.
			textView.setText(String.valueOf(Utils.round(
					Float.parseFloat(value), 2)));
		} catch (Exception e) {
			textView.setText("N.A.");
		}
		if (isValuePositive)
			textView.setTextColor(positiveTextColor);
		else
			textView.setTextColor(negativeTextColor);
	}

	/**
	 * Holds the fixed parts of the card: the scrolling radio row, the title and the container that
	 * receives one row per scheme.
	 */
	private class ThisViewHolder extends BaseViewHolder {
		LinearLayout llParent;
		TextView tvTitle;
		RadioGroup radioGroup;
		HorizontalScrollView horizontalScrollView;

		public ThisViewHolder(View view) {
			super();
			horizontalScrollView = (HorizontalScrollView) view
					.findViewById(R.id.horizScroll);
			llParent = (LinearLayout) view.findViewById(R.id.llParent);
			radioGroup = (RadioGroup) view.findViewById(R.id.parent_radio_group);
			tvTitle = (TextView) view.findViewById(R.id.tv_title);

			Utils.setFont(mContext, "HINDVADODARA_BOLD",
					new TextView[] { tvTitle });
		}
	}

	/**
	 * Builds the feed URL from the current selection and queues it through FeedManager with
	 * caching on; refreshCacheJob is passed to isToBeRefreshed.
	 */
	private void loadMutualFundSchemes(boolean refreshCacheJob) {
		// A null secondary objective becomes an empty parameter rather than the text "null".
		String selectedSubObjective = selectedSecondaryObjective != null ? selectedSecondaryObjective : "";
		try {
			// Only the secondary objective is URL-encoded; if encoding throws, the unencoded text
			// is used.
			selectedSubObjective = URLEncoder.encode(
					selectedSubObjective, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String eNewsUrl = "http://feeds.example/mf/topfund.htm?count=5&fivestarreturn=true"
				+ "&primaryobj="
				+ "{primaryobj}"
				+ "&secondaryobj="
				+ "{secondaryobj}";

		// E.g. primary "Debt" and secondary "Gilt Fund" give
		// ...&primaryobj=Debt&secondaryobj=Gilt+Fund.
		String feedUrl = eNewsUrl.replace("{primaryobj}",
				selectedPrimaryObjective).replace("{secondaryobj}",
				selectedSubObjective);

		FeedParams feedParams = new FeedParams(feedUrl,
				MutualFundSchemesObject.class, new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						((BaseActivity) mContext).hideProgressBar();
						if (response != null
								&& response instanceof MutualFundSchemesObject) {
							mSchemeList = (ArrayList<MutualFundSchemeObject>) ((MutualFundSchemesObject) response)
									.getArrlistItem();
							// Both branches call populateView; a null or empty result is replaced
							// by an empty list so the no-records view is shown.
							if (mSchemeList != null && mSchemeList.size() > 0)
								populateView();
							else {
								mSchemeList = new ArrayList<>();
								populateView();
							}
						} else {
							// A response of any other type is treated like an empty result.
							mSchemeList = new ArrayList<>();
							populateView();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						((BaseActivity) mContext).hideProgressBar();
						// On a network or parse error the card still renders, showing the
						// no-records message.
						mSchemeList = new ArrayList<>();
						populateView();
					}
				});
		feedParams.setShouldCache(true);
		feedParams.isToBeRefreshed(refreshCacheJob);
		FeedManager.getInstance().queueJob(feedParams);

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The tag is either the card's bound object or a scheme from a list row; only a
		// MutualFundSchemeObject opens the detail screen.
		BusinessObject businessObject = (BusinessObject) view.getTag();
		if (businessObject instanceof MutualFundSchemeObject) {
			MutualFundDetailFragment detailFragment = new MutualFundDetailFragment();
			// The detail fragment reuses the section item of the fragment now shown in the
			// activity.
			detailFragment
					.setSectionItem(((BaseActivity) mContext)
							.getCurrentFragment().getSectionItem());
			MutualFundSchemeObject toSend = (MutualFundSchemeObject) businessObject;
			detailFragment.setSchemeId(toSend.getSchemeId(),
					toSend.getNameOfScheme());

			// Without a navigation control the detail fragment is still opened, just without the
			// business object and id being passed on.
			if (mNavigationControl != null) {
				mNavigationControl
						.setBusinessObject((MutualFundSchemeObject) businessObject);
				mNavigationControl
						.setBusinessObjectId(((MutualFundSchemeObject) businessObject)
								.getSchemeId());
				detailFragment.setNavigationControl(mNavigationControl);
			}

			((BaseActivity) mContext).changeFragment(detailFragment);
		}

	}

}
