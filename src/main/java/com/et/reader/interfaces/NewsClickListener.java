/*
 * Click handler that reads the NewsItem stored as the clicked view's tag and routes it by its
 * template, compared case-insensitively. Slide, liveblog and the default story case build a
 * fragment. That fragment is given the navigation control and, if it lacks a section item, the
 * current fragment's one, and then the activity swaps to it. Video, web, native and a liveblog
 * with no liveblog URL instead start an activity, open a browser tab or hand off to deep linking.
 */
package com.et.reader.interfaces;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.et.reader.activities.BaseActivity;
import com.et.reader.activities.VideoViewActivity;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.LiveBlogFragment;
import com.et.reader.fragments.ShowCaseFragment;
import com.et.reader.fragments.StoryPageFragment;
import com.et.reader.manager.DeepLinkingManager;
import com.et.reader.models.NavigationControl;
import com.et.reader.models.NewsItem;
import com.et.reader.models.SectionItem;

public class NewsClickListener implements View.OnClickListener {
    /**
     * Cast to BaseActivity on every path except native deep links, so it must be one.
     */
    private Context mContext = null;
    /**
     * Forwarded unchanged to each destination: the video intent extra, the browser tab, the deep
     * link or the new fragment.
     */
    private NavigationControl mNavigationControl = null;

    public NewsClickListener(Context mContext, NavigationControl navigationControl) {
        this.mContext = mContext;
        mNavigationControl = navigationControl;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a NewsItem or null; a null tag makes the click do nothing.
        NewsItem newsItem = (NewsItem) v.getTag();
        if (newsItem != null) {
            BaseFragment fragment = null;
            // A null template matches none of the named cases, since equalsIgnoreCase(null) is
            // false, and so falls through to the story page.
            if ("slide".equalsIgnoreCase(newsItem.getTemplate())) {
                fragment = new ShowCaseFragment();
                SectionItem sectionItem = new SectionItem();
                sectionItem.setName(newsItem.getHl());
                sectionItem.setDefaultName(newsItem.getHl());
                sectionItem.setTemplateName("Slide");
                // The headline serves as both names, and the slideshow URL becomes the section's
                // default URL.
                sectionItem.setDefaultUrl(newsItem.getSlideShowUrl());

                ((ShowCaseFragment) fragment).setSectionItem(sectionItem);
            } else if ("video".equalsIgnoreCase(newsItem.getTemplate())) {
                ((BaseActivity) mContext).sendApsalarEvent("live.tv");
                Intent intent = new Intent(mContext, VideoViewActivity.class);
                intent.putExtra("VideoDetailUrl", newsItem.getVideoUrl());
                intent.putExtra("navigationIntent", mNavigationControl);
                mContext.startActivity(intent);
            } else if ("web".equalsIgnoreCase(newsItem.getTemplate())) {
                BaseFragment currentFragment = ((BaseActivity) mContext).getCurrentFragment();
                // With an empty wu nothing opens and no fragment is set, so the click has no
                // effect.
                if (!TextUtils.isEmpty(newsItem.getWu())) {
                    currentFragment.openGenericChromeTab(null, mContext, mNavigationControl, newsItem.getWu());
                }
            } else if ("native".equalsIgnoreCase(newsItem.getTemplate())) {
                String id = newsItem.getWu();
                if (!TextUtils.isEmpty(newsItem.getWu())) {
                    if (!id.startsWith("etandroidapp://")) {
                        id = "etandroidapp://" + newsItem.getWu();
                    }

                    DeepLinkingManager.getInstance().handleDeepLinkingSupport(mContext, id, mNavigationControl);
                }
            } else if ("liveblog".equalsIgnoreCase(newsItem.getTemplate())) {
                // The liveblog URL takes precedence; otherwise wu opens in a browser tab, and if
                // both are empty nothing happens.
                if (!TextUtils.isEmpty(newsItem.getLiveblogUrl())) {
                    fragment = new LiveBlogFragment();
                    ((LiveBlogFragment) fragment).setLiveBlogUrl(newsItem.getLiveblogUrl());
                } else if (!TextUtils.isEmpty(newsItem.getWu())) {
                    BaseFragment currentFragment = ((BaseActivity) mContext).getCurrentFragment();
                    if (!TextUtils.isEmpty(newsItem.getWu())) {
                        currentFragment.openGenericChromeTab(null, mContext, mNavigationControl, newsItem.getWu());
                    }
                }
            } else {
                // Every other template opens the story page, seeded with the item's id, epoch
                // time, the item itself and its dust URL.
                fragment = new StoryPageFragment();
                ((StoryPageFragment) fragment).setClickedNewsItemId(newsItem.getId());
                ((StoryPageFragment) fragment).setEpochTime(newsItem.getEpochTime());
                ((StoryPageFragment) fragment).setNewsItem(newsItem, false);
                ((StoryPageFragment) fragment).setDustUrl(newsItem.getDustUrl());

            }
            if (fragment != null) {
                fragment.setNavigationControl(mNavigationControl);
                BaseFragment currentFragment = ((BaseActivity) mContext).getCurrentFragment();
                // Only a fragment without its own section item inherits the current one, so the
                // slide branch keeps the section it built.
                if (fragment.getSectionItem() == null && currentFragment != null && currentFragment.getSectionItem() != null) {
                    fragment.setSectionItem(currentFragment.getSectionItem());
                }
                ((BaseActivity) mContext).changeFragment(fragment);
            }
        }
    }
}
