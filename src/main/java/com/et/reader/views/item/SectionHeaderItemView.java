/*
 * Binds a section heading row for a news list. The row has an optional arrow that opens the
 * section's full list and an optional quick-read strip that opens a quick-read fragment.
 * onGetViewCalled reads the holder stored by onCreateHolder into the shared mViewHolder, tags the
 * row with its NewsItems object, loads a fresh slide-up animation and hands off to setViewData.
 * setViewData sets visibility and listeners according to which URLs the item carries. Its click
 * handlers capture that item, so each bind installs listeners for the current data.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.NewsListFragment;
import com.et.reader.fragments.QuickReadFragment;
import com.et.reader.helper.GeneralizedPopupWindowHelper;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NewsItems;
import com.et.reader.models.SectionItem;
import com.et.reader.util.Utils;

public class SectionHeaderItemView extends BaseItemView {

    private GeneralizedPopupWindowHelper generalizedPopupWindowHelper;
    private int mLayoutId;
    private ThisViewHolder mViewHolder;
    private Animation slide_up;

    public SectionHeaderItemView(Context context) {
        super(context);
        mLayoutId = R.layout.view_item_section_header;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        CustomViewHolder customViewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder viewHolder = new ThisViewHolder(customViewHolder.itemView);
        // The holder lives on the item view under view_item_section_header_id, which
        // onGetViewCalled reads back on each bind.
        customViewHolder.itemView.setTag(R.id.view_item_section_header_id, viewHolder);
        return customViewHolder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object data, Boolean isLoadingTaken) {

        if (convertView == null) {
            convertView = super.getNewView(mLayoutId, parent);
        }
        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_item_section_header_id);
        BusinessObject businessObject = (BusinessObject) data;
        super.getPopulatedView(convertView, parent, businessObject);
        // Loaded anew on every bind and used only if the quick-read strip is shown.
        slide_up = AnimationUtils.loadAnimation(mContext, R.anim.quick_read_anim);

        convertView.setTag(businessObject);
        setViewData(convertView, businessObject, isLoadingTaken);
        return convertView;

    }

    private void setViewData(View convertView, BusinessObject businessObject, Boolean isLoadingTaken) {
        // The bound object must be a NewsItems; any other type makes this cast throw.
        final NewsItems newsItems = (NewsItems) businessObject;

        if (newsItems == null) {
            convertView = new View(mContext);
        }

        // An empty section name leaves the text from the row's earlier bind in place.
        if (!TextUtils.isEmpty(newsItems.getSectionName())) {
            mViewHolder.sectionName.setText(newsItems.getSectionName());
        }

        // A section URL both shows the arrow and makes the whole row clickable.
        if (!TextUtils.isEmpty(newsItems.getSectionUrl())) {
            mViewHolder.arrowIcon.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String sectionName = newsItems.getSectionName();

                    // Without a navigation control the analytics action falls back to Click, and
                    // an empty section name labels the event Section Header.
                    String parentSection =  mNavigationControl != null ? mNavigationControl.getParentSection() : "Click";

                    GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("General", parentSection, !TextUtils.isEmpty(sectionName) ? sectionName :  "Section Header");

                    NewsListFragment newsListFragment = new NewsListFragment();
                    newsListFragment.setNavigationControl(mNavigationControl);
                    // The list fragment is handed a new SectionItem holding the header's name,
                    // with the section URL as its default URL.
                    SectionItem item = new SectionItem();
                    item.setName(sectionName);
                    item.setDefaultUrl(newsItems.getSectionUrl());
                    newsListFragment.setSectionItem(item);
                    newsListFragment.setNavigationControl(mNavigationControl);
                    ((BaseActivity) mContext).changeFragment(newsListFragment);
                }
            });

        } else {
            // With no URL the arrow hides; a click listener set by an earlier bind of this
            // recycled view was already replaced by getPopulatedView above.
            mViewHolder.arrowIcon.setVisibility(View.GONE);
        }

        // A quick-read URL shows the strip and plays the slide-up animation each time the row is
        // bound. Without one the strip is hidden, and any listener left on it from an earlier bind
        // cannot be tapped while it is gone.
        if (!TextUtils.isEmpty(newsItems.getQuickReadUrl())) {
            mViewHolder.llQuickRead.setVisibility(View.VISIBLE);
            mViewHolder.llQuickRead.startAnimation(slide_up);

            mViewHolder.llQuickRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuickReadFragment quickReadFragment = new QuickReadFragment();
                    if (!TextUtils.isEmpty(newsItems.getSectionName()))
                        quickReadFragment.setSectionName(newsItems.getSectionName());

                    quickReadFragment.setQuickReadUrl(mContext, newsItems.getQuickReadUrl());
                    quickReadFragment.setNavigationControl(mNavigationControl);
                    // Shown through the activity's support fragment manager under the tag
                    // quick_read, not swapped in with changeFragment.
                    quickReadFragment.show(((BaseActivity) mContext).getSupportFragmentManager(), "quick_read");
                }
            });
        } else {
            mViewHolder.llQuickRead.setVisibility(View.GONE);
        }

    }

    private class ThisViewHolder extends BaseViewHolder {

        TextView sectionName;
        TextView quickRead;
        ImageView quickReadIcon;
        View llQuickRead;
        ImageView arrowIcon;

        /**
         * Uses bold for the section name and regular for the quick-read label; quickReadIcon is
         * looked up but not styled.
         */
        public ThisViewHolder(View itemView) {
            this.sectionName = (TextView) itemView.findViewById(R.id.sectionName);
            this.quickRead = (TextView) itemView.findViewById(R.id.quickRead);
            this.quickReadIcon = (ImageView) itemView.findViewById(R.id.quickReadIcon);
            this.llQuickRead = itemView.findViewById(R.id.llQuickRead);
            this.arrowIcon = (ImageView) itemView.findViewById(R.id.arrowIcon);

            Utils.setFont(mContext, "HINDVADODARA_BOLD", sectionName);
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", quickRead);

        }
    }
}
