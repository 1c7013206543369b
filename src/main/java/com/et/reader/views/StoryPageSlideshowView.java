/*
 * Builds a one-time paged slideshow from a SlideshowItems model and opens the slideshow as a new
 * screen when a page is tapped. setSlideshowData inflates the layout, sets the title, and gives
 * CustomViewPager a page count and a callback that builds each page on demand with getSlideItem.
 * Each page carries its item and the slideshow's URL as view tags. onClick reads those tags to
 * build a "Slide" SectionItem, copies ad settings from the current fragment's section into it, and
 * hands a ShowCaseFragment to the activity.
 */
package com.et.reader.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.ShowCaseFragment;
import com.et.reader.library.controls.CustomViewPager;
import com.et.reader.manager.CustomImageView;
import com.et.reader.models.SectionItem;
import com.et.reader.models.SlideshowItem;
import com.et.reader.models.SlideshowItems;
import com.et.reader.util.Utils;

import java.util.ArrayList;

public class StoryPageSlideshowView extends BaseView implements View.OnClickListener {

    /**
     * Stays null until the first successful setSlideshowData call; once set, later calls do
     * nothing.
     */
    private CustomViewPager slideshowPager = null;
    /**
     * Captured on the first call and read by the pager callback, so pages keep showing this list
     * even if a later model is passed in.
     */
    private ArrayList<SlideshowItem> arrayList = null;
    private View view;
    private TextView slideshowTitle;

    public StoryPageSlideshowView(Context context) {
        super(context);
    }

    public StoryPageSlideshowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoryPageSlideshowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setSlideshowData(final SlideshowItems slideshowItem) {
        // Null or empty data returns without touching visibility, so the view keeps whatever state
        // it had.
        if (slideshowItem == null || slideshowItem.getArrlistItem() == null || slideshowItem.getArrlistItem().size() <= 0)
            return;

        if (slideshowPager == null) {
            setVisibility(View.VISIBLE);
            arrayList = slideshowItem.getArrlistItem();
            // With attachToRoot true, LayoutInflater returns the root, so view is this same layout
            // and the lookups below search its newly added children.
            view = mInflater.inflate(R.layout.view_storypage_related_slideshow,
                    this, true);
            slideshowTitle = (TextView)view.findViewById(R.id.slideshowTitle);
            if (!TextUtils.isEmpty(slideshowItem.getSlideName())) {

                Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[]{slideshowTitle});
                slideshowTitle.setText(slideshowItem.getSlideName());
                slideshowTitle.setVisibility(VISIBLE);
            }else{
                slideshowTitle.setVisibility(GONE);
            }
            slideshowPager = (CustomViewPager) view.findViewById(R.id.slideshowPager);
            // Every page callback is empty; no page change has any effect here.
            slideshowPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // The page count is fixed at the list size on setup. Each page is built lazily from
            // arrayList at its position when the pager asks for it.
            slideshowPager.setAdapterParams(arrayList.size(),
                    new CustomViewPager.OnGetViewCalledListner() {

                        @Override
                        public View onGetViewCalled(int position, ViewGroup viewGroup) {
                            // Every page gets the same getSsu URL, so a tap on any page opens the
                            // same slideshow section.
                            return getSlideItem(viewGroup, arrayList.get(position), slideshowItem.getSsu());
                        }
                    },0.9f);
        }
    }

    /**
     * Inflates against the pager's container without attaching it, since the pager adds the view
     * itself.
     */
    private View getSlideItem(ViewGroup viewGroup, SlideshowItem item, String url) {
        View view = mInflater.inflate(R.layout.view_item_storypage_slideshow, viewGroup, false);

        CustomImageView imageView = (CustomImageView) view.findViewById(R.id.slideImage);
        TextView caption = (TextView) view.findViewById(R.id.slideCaption);
        Utils.setFont(mContext, "HINDVADODARA_LIGHT", new TextView[]{caption});
        // No else branch: a page without an image URL keeps the layout's default image view state.
        if(!TextUtils.isEmpty(item.getImageUrl())){
            imageView.bindImage(item.getImageUrl());
        }
        if(!TextUtils.isEmpty(item.getCaption())){
            caption.setVisibility(VISIBLE);
            caption.setText(item.getCaption());
        }else{
            caption.setVisibility(GONE);
        }
        // The default tag and the param_url_id keyed tag are separate slots, so onClick can read
        // both the item and the URL back.
        view.setTag(item);
        view.setTag(R.id.param_url_id, url);

        view.setOnClickListener(this);

        return view;
    }

    /**
     * Acts only when the tapped view carries both a SlideshowItem tag and a non-empty URL tag,
     * which only pages from getSlideItem set.
     */
    @Override
    public void onClick(View view) {
        SlideshowItem item = (SlideshowItem) view.getTag();
        String slideSectionUrl = (String) view.getTag(R.id.param_url_id);
        if(item != null && !TextUtils.isEmpty(slideSectionUrl)){
            ShowCaseFragment fragment = new ShowCaseFragment();
            SectionItem section = new SectionItem();
            section.setName(item.getHeadline());
            section.setDefaultName(item.getHeadline());
            // The new section uses the slideshow's URL as its default URL and the tapped item's
            // headline as both of its names.
            section.setTemplateName("Slide");
            section.setDefaultUrl(slideSectionUrl);
            // mContext is cast to BaseActivity here, so this view must run inside one, and that
            // activity must have a current fragment.
            SectionItem sectionItem = ((BaseActivity)mContext).getCurrentFragment().getSectionItem();
            if (sectionItem != null) {
                // Each ad slot is copied from the current section only when the new section's
                // value is empty, so a value already on the new section is kept.
                if (TextUtils.isEmpty(section.getFooterAd())) {
                    section.setFooterAd(sectionItem.getFooterAd());
                }

                if (TextUtils.isEmpty(section.getHeaderAd())) {
                    section.setHeaderAd(sectionItem.getHeaderAd());
                }

                if (TextUtils.isEmpty(section.getInterstitialAd())) {
                    section.setInterstitialAd(sectionItem.getInterstitialAd());
                }
            }

            // The section must be attached before changeFragment hands the fragment over.
            fragment.setSectionItem(section);
            ((BaseActivity)mContext).changeFragment(fragment);
        }
    }
}
