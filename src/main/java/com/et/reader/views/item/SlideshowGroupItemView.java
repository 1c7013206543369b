/*
 * Shows slideshow groups as grid tiles and opens either the slideshow or its subgroup when tapped.
 * Every fifth position, starting at 0, is a big tile with a larger headline. The adapter passes
 * each item as a two-element array holding the SlideshowGroupItem and its list position. That
 * position sets the headline size through isBigPicture and the tile margins through setMargin.
 * Binding also fills a photo count and a section button, and reports a view for the section to
 * ChartBeatManager. Tapping the tile opens a ShowCaseFragment; tapping the section button opens a
 * SlideshowSubGroupFragment. Both copy empty ad slots from the current fragment's section.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.ShowCaseFragment;
import com.et.reader.fragments.SlideshowSubGroupFragment;
import com.et.reader.manager.ChartBeatManager;
import com.et.reader.manager.CustomImageView;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.ChartBeatModel;
import com.et.reader.models.SectionItem;
import com.et.reader.models.SlideshowGroupItem;
import com.et.reader.util.Utils;

public class SlideshowGroupItemView extends BaseItemView {

	/**
	 * Reassigned on each onGetViewCalled; setViewData and setMargin both read the holder through
	 * this field.
	 */
	private ThisViewHolder mViewHolder;
	private int mLayoutId = R.layout.view_item_slideshow_group;
	private boolean isBigPicture = false;

	public SlideshowGroupItemView(Context activity) {
		super(activity);

	}

	public void setIsBigPicture(boolean isBigPicture) {
		this.isBigPicture = isBigPicture;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		CustomViewHolder customViewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
		View view = customViewHolder.itemView;
		ThisViewHolder viewHolder = new ThisViewHolder(view);
		// Keyed by a resource id so the plain tag slot stays free for the bound item.
		customViewHolder.itemView.setTag(R.id.view_item_slideshow_group, viewHolder);
		return customViewHolder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object item, Boolean isDayTheme) {
		if (convertView == null)
			convertView = super.getNewView(mLayoutId, parent);
		mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_item_slideshow_group);
		// The item must be an array whose first element is the BusinessObject and whose second is
		// its Integer position; other shapes fail on these casts.
		Object[] object = (Object[]) item;
		BusinessObject obj = (BusinessObject) object[0];
		int position = (Integer) object[1];
		super.getPopulatedView(convertView, parent, obj);
		convertView.setTag(obj);
		// The whole tile goes to this class's onClick, which reads the item back from the tag set
		// just above.
		convertView.setOnClickListener(this);
		setViewData(obj, isDayTheme, position);
		return convertView;
	}

	private void setViewData(BusinessObject item, Boolean isDayTheme, int position) {
		SlideshowGroupItem obj = (SlideshowGroupItem) item;
		if (!TextUtils.isEmpty(obj.getIm())) {
			mViewHolder.imgView.setVisibility(View.VISIBLE);
			mViewHolder.imgView.bindImage(obj.getIm());
		} else
			mViewHolder.imgView.setVisibility(View.GONE);

		// Font and size are set on every bind because a recycled tile can move between big and
		// small positions. Position 10 gets bold at size 20; position 7 gets regular at size 15.
		if (isBigPicture(position)) {
			Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[] { mViewHolder.headline });
			mViewHolder.headline.setTextSize(20);

		} else {
			Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[] { mViewHolder.headline });
			mViewHolder.headline.setTextSize(15);

		}

		setMargin(position);

		// Bold is added on top of whichever family was just chosen, so small tiles also show a
		// bold headline.
		mViewHolder.headline.setTypeface(mViewHolder.headline.getTypeface(), Typeface.BOLD);
		mViewHolder.headline.setText(obj.getHl());

		if (!TextUtils.isEmpty(obj.getTotal())) {
			mViewHolder.photoCount.setVisibility(View.VISIBLE);
			// The total is shown as given, so "12" displays as "12 Photos".
			mViewHolder.photoCount.setText(obj.getTotal() + " Photos");

		} else
			mViewHolder.photoCount.setVisibility(View.GONE);

		// The section button appears only when the item names a section. When there is no name,
		// the whole button is hidden.
		if (!TextUtils.isEmpty(obj.getSectionName())) {

			mViewHolder.llGroupButton.setVisibility(View.VISIBLE);
			// Only a section with a URL gets the arrow and a click handler. The else branch clears
			// the tag and the handler so a recycled tile does not keep the previous item's link.
			if (!TextUtils.isEmpty(obj.getSectionUrl())) {
				mViewHolder.arrowIcon.setVisibility(View.VISIBLE);
				mViewHolder.llGroupButton.setTag(obj.getSectionUrl());
				mViewHolder.llGroupButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The URL comes from the button's tag and the name from the sectionName
						// text inside the button, so the new section takes the label the user
						// sees.
						String sectionUrl = (String) v.getTag();
						TextView tv = ((TextView) v.findViewById(R.id.sectionName));
						String sectionName = null;
						if (tv != null)
							sectionName = tv.getText().toString();

						// Both values must be present, or the tap is ignored.
						if (!TextUtils.isEmpty(sectionName) && !TextUtils.isEmpty(sectionUrl)) {
							SlideshowSubGroupFragment slideshowSubGroupFragment = new SlideshowSubGroupFragment();

							SectionItem sectionItem = new SectionItem();
							sectionItem.setName(sectionName);
							sectionItem.setDefaultName(sectionName);
							sectionItem.setDefaultUrl(sectionUrl);
							sectionItem.setTemplateName("slideshowgroup");

							// Assumes the context is a BaseActivity with a current fragment; empty
							// ad slots inherit the current section's values.
							SectionItem currentSectionItem = ((BaseActivity) mContext).getCurrentFragment().getSectionItem();
							if (currentSectionItem != null) {
								if (TextUtils.isEmpty(sectionItem.getFooterAd()))
									sectionItem.setFooterAd(currentSectionItem.getFooterAd());
								if (TextUtils.isEmpty(sectionItem.getHeaderAd()))
									sectionItem.setHeaderAd(currentSectionItem.getHeaderAd());
								if (TextUtils.isEmpty(sectionItem.getInterstitialAd()))
									sectionItem.setInterstitialAd(currentSectionItem.getInterstitialAd());
							}
							slideshowSubGroupFragment.setNavigationControl(mNavigationControl);
							slideshowSubGroupFragment.setSectionItem(sectionItem);
							((BaseActivity) mContext).changeFragment(slideshowSubGroupFragment);
						}
					}
				});
			} else {
				mViewHolder.arrowIcon.setVisibility(View.GONE);
				mViewHolder.llGroupButton.setTag(null);
				mViewHolder.llGroupButton.setOnClickListener(null);
			}

			mViewHolder.sectionName.setText(obj.getSectionName());
			// Runs on every bind that has a section name, so each such tile drawn makes a tracking
			// call.
			setChartBeatForSlideShowItem(obj.getSectionName());
		} else
			mViewHolder.llGroupButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The tag is the SlideshowGroupItem set in onGetViewCalled; its slideshow URL becomes the
		// new section's default URL.
		SlideshowGroupItem obj = (SlideshowGroupItem) v.getTag();
		String slideShowUrl = obj.getSsu();
		ShowCaseFragment slideShowFragment = new ShowCaseFragment();

		SectionItem sectionItem = new SectionItem();
		sectionItem.setName(obj.getHl());
		sectionItem.setDefaultName(obj.getHl());
		sectionItem.setTemplateName("Slide");
		sectionItem.setDefaultUrl(slideShowUrl);
		if (mNavigationControl != null) {
			// The item's section name replaces the current section only when present. This happens
			// before the fragment receives the navigation control.
			if (!TextUtils.isEmpty(obj.getSectionName()))
				mNavigationControl.setCurrentSection(obj.getSectionName());
			mNavigationControl.setBusinessObject(sectionItem);
			slideShowFragment.setNavigationControl(mNavigationControl);
		}

		SectionItem currentSectionItem = ((BaseActivity) mContext).getCurrentFragment().getSectionItem();
		if (currentSectionItem != null) {
			if (TextUtils.isEmpty(sectionItem.getFooterAd()))
				sectionItem.setFooterAd(currentSectionItem.getFooterAd());
			if (TextUtils.isEmpty(sectionItem.getHeaderAd()))
				sectionItem.setHeaderAd(currentSectionItem.getHeaderAd());
			if (TextUtils.isEmpty(sectionItem.getInterstitialAd()))
				sectionItem.setInterstitialAd(currentSectionItem.getInterstitialAd());

		}

		slideShowFragment.setSectionItem(sectionItem);
		((BaseActivity) mContext).changeFragment(slideShowFragment);

	}

	/**
	 * Builds the key "slideshow/" plus the section name, for example "slideshow/Markets", and
	 * looks up tracking values for it. When values are found, their view id is stored on
	 * BaseActivity. trackView runs either way, with a null model when nothing matched.
	 */
	private void setChartBeatForSlideShowItem(String sectionName) {

		ChartBeatModel chartBeatModel = null;
		if (!TextUtils.isEmpty(sectionName)) {
			StringBuilder tempString = new StringBuilder();
			tempString.append("slideshow");
			tempString.append("/");
			tempString.append(sectionName);
			chartBeatModel = ChartBeatManager.getInstance().getChartBeatValuesForSectionsOnly(tempString.toString());

		}

		if (chartBeatModel != null) {
			BaseActivity.setChartBeatViewId(chartBeatModel.getViewId());
		}
		ChartBeatManager.getInstance().trackView(chartBeatModel, mContext);
	}

	/**
	 * Returns true when position is a multiple of 5, so positions 0, 5 and 10 are big tiles and 1
	 * to 4 are not.
	 */
	public boolean isBigPicture(int position) {

		/*
		 * Logic for Big Pictures In Slide Show View Logic :- All The 5th Item
		 * of a CollectionView is a Big Picture
		 */
		int bigPictureCounter = 5;

		if (position % bigPictureCounter == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Gives the image, its container and the shade overlay identical margins so the three layers
	 * stay aligned. Their layout params must be FrameLayout.LayoutParams for these casts to
	 * succeed.
	 */
	public void setMargin(int position) {
		int bigPictureCounter = 5;

		int pos = position % bigPictureCounter;
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mViewHolder.imgView.getLayoutParams();
		FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) mViewHolder.relativeLayout.getLayoutParams();
		FrameLayout.LayoutParams shadesLayoutParams = (FrameLayout.LayoutParams) mViewHolder.shadeView.getLayoutParams();
		// Uses the parity of position % 5. pos 0, 2 and 4 get only a 1-pixel bottom gap; pos 1 and
		// 3 also get a 1-pixel right gap. For example, position 6 gives pos 1, so it gets the
		// right gap.
		if (pos % 2 == 0) {
			lp.setMargins(0, 0, 0, 1);
			imageLayoutParams.setMargins(0, 0, 0, 1);
			shadesLayoutParams.setMargins(0, 0, 0, 1);
		} else {
			lp.setMargins(0, 0, 1, 1);
			imageLayoutParams.setMargins(0, 0, 1, 1);
			shadesLayoutParams.setMargins(0, 0, 1, 1);

		}

	}

	/**
	 * Finds every widget once and fixes the fonts of the section label and photo count. The
	 * headline font is left to setViewData because it depends on position.
	 */
	private class ThisViewHolder extends BaseViewHolder {
		TextView headline;
		TextView photoCount;
		TextView sectionName;

		CustomImageView imgView;

		ImageView arrowIcon;
		ImageView imageViewPhotoCount;

		View llGroupButton;

		View shadeView;
		RelativeLayout relativeLayout;

		public ThisViewHolder(View itemView) {

			headline = (TextView) itemView.findViewById(R.id.headline);
			llGroupButton = itemView.findViewById(R.id.llGroupButton);
			photoCount = (TextView) itemView.findViewById(R.id.photoCount);
			sectionName = (TextView) itemView.findViewById(R.id.sectionName);
			imgView = (CustomImageView) itemView.findViewById(R.id.imgView);

			arrowIcon = ((ImageView) itemView.findViewById(R.id.arrowIcon));
			shadeView = itemView.findViewById(R.id.shadesView);
			relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_container);

			imageViewPhotoCount = (ImageView) itemView.findViewById(R.id.photoCountImage);

			Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[] { sectionName });
			Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[] { photoCount });
		}
	}
}
