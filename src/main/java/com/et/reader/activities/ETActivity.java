/*
 * Picks and shows the screen for the intent the activity was started or reused with, reading a
 * NavigationControl that may name a screen through its menu id and extra parameters. Most menu ids
 * map straight to a new fragment filled from extraParam1 (and sometimes extraParam2 or the
 * business object). Drawer-section links instead wait for the section feed from RootFeedManager
 * and open the matching section through SectionManager, while the home tabs show in the meantime.
 * A linked screen also sets the deeplink fields (isFromDeeplinking, isFromDeeplinkPath,
 * isFromAppIndexing) kept by the base activity. The toolbar's search action starts SearchActivity,
 * and updateLeftFragment refreshes the drawer list.
 */
package com.et.reader.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.et.go.R;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.CustomWebViewFragment;
import com.et.reader.fragments.DailyBriefFragment;
import com.et.reader.fragments.LeftFragment;
import com.et.reader.fragments.LiveBlogFragment;
import com.et.reader.fragments.SettingsFragment;
import com.et.reader.fragments.ShowCaseFragment;
import com.et.reader.fragments.StoryPageFragment;
import com.et.reader.fragments.TabbedFragment;
import com.et.reader.fragments.TopicPageFragment;
import com.et.reader.fragments.market.CommodityDetailFragment;
import com.et.reader.fragments.market.CompanyDetailFragment;
import com.et.reader.fragments.market.CurrencyDetailFragment;
import com.et.reader.fragments.market.IndexFragment;
import com.et.reader.fragments.market.MutualFundDetailFragment;
import com.et.reader.manager.AppVersionManager;
import com.et.reader.manager.SectionManager;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Commodity;
import com.et.reader.models.ForexCurrencyItem;
import com.et.reader.models.NavigationControl;
import com.et.reader.models.SectionFeedItems;
import com.et.reader.models.SectionItem;
import com.et.reader.util.PreferenceKeys;

/**
 * The home screen with the section drawer. It opens on the home tabs, or on the screen named by
 * the NavigationControl in the "DeeplinkBundle" extra; back from such a screen returns to home.
 */
public class ETActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(-1);
        // AppVersionManager runs the update check itself on every fifth home start only.
        AppVersionManager.getInstance().checkUpdatedVersion(this);
        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return this link, not the one the
        // activity was first started with.
        setIntent(intent);
        // A running activity gets a new link here, so the linked screen replaces the shown one
        // without a new activity.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Null when the intent has no such extra, as for a plain launcher start, which then falls
        // through to the home tabs.
        NavigationControl navigationControl = (NavigationControl) intent.getSerializableExtra(PreferenceKeys.KEY_DEEPLINK_BUNDLE);
        BaseFragment fragment = null;
        if (navigationControl != null) {
            fragment = retrieveFragmentFromNavigationControl(navigationControl, true);
        }
        // Links without a screen of their own (or opening one later) leave the home tabs below.
        if (fragment == null) {
            fragment = new TabbedFragment();
        } else {
            // Only a linked screen gets the control, and BaseFragment keeps a clone of it; the
            // fallback home tabs keep their own fresh control even when a drawer link was given.
            fragment.setNavigationControl(navigationControl);
        }
        changeFragment(fragment, null, true);
    }

    /**
     * Maps the link's menu id and parameters to its screen. Returns null when the link opens no
     * screen here: links handled by the drawer's sections (they open once the section list has
     * loaded) and links whose screens the app does not have. With isFromDeeplink set, back and
     * home on the returned screen lead to the home tabs.
     */
    public BaseFragment retrieveFragmentFromNavigationControl(NavigationControl navigationControl, boolean isFromDeeplink) {
        // extraParam1 carries whatever the chosen screen needs: a story id, web address, topic
        // query, blog or slideshow msid, company or scheme id, or a drawer deep link.
        int menuId = navigationControl.getMenuId();
        String extraParam1 = navigationControl.getExtraParam1();
        String extraParam2 = navigationControl.getExtraParam2();
        BusinessObject businessObject = navigationControl.getBusinessObject();
        BaseFragment fragment = null;

        if (menuId == R.id.HomePage) {
            fragment = new TabbedFragment();
        } else if (menuId == R.id.ArticleShow || menuId == R.id.Article || menuId == R.id.NewsWidget
                || menuId == R.id.NewsWidgetWifi || menuId == R.id.NewsWidgetOffline) {
            // Five ids, covering article links and the three news-widget variants, all open the
            // story page for the item id in extraParam1.
            fragment = new StoryPageFragment();
            ((StoryPageFragment) fragment).setClickedNewsItemId(extraParam1);
        } else if (menuId == R.id.QuickRead) {
            // Quick read has no screen of its own; it opens the home tabs and asks them to show
            // the quick-read view for extraParam1.
            fragment = new TabbedFragment();
            ((TabbedFragment) fragment).showQuickReadFragment(extraParam1, true);
        } else if (menuId == R.id.WebView) {
            fragment = new CustomWebViewFragment();
            ((CustomWebViewFragment) fragment).setWebUrl(extraParam1);
        } else if (menuId == R.id.DailyBrief) {
            fragment = new DailyBriefFragment();
            ((DailyBriefFragment) fragment).setBriefType(extraParam1, extraParam2);
        } else if (menuId == R.id.TopicPage || menuId == R.id.TP) {
            fragment = new TopicPageFragment();
            ((TopicPageFragment) fragment).setQuery(extraParam1);
        } else if (menuId == R.id.LiveBlog) {
            fragment = new LiveBlogFragment();
            ((LiveBlogFragment) fragment).setLiveBlogMsid(extraParam1);
        } else if (menuId == R.id.Slideshow) {
            fragment = new ShowCaseFragment();
            ((ShowCaseFragment) fragment).setMsid(extraParam1);
        } else if (menuId == R.id.Settings) {
            fragment = new SettingsFragment();
        } else if (menuId == R.id.CompanyDetail || menuId == R.id.Company) {
            fragment = new CompanyDetailFragment();
            ((CompanyDetailFragment) fragment).setCompanyId(extraParam1);
        } else if (menuId == R.id.MutualFundDetail) {
            fragment = new MutualFundDetailFragment();
            ((MutualFundDetailFragment) fragment).setSchemeId(extraParam1);
        } else if (menuId == R.id.SensexPage || menuId == R.id.NiftyPage) {
            fragment = new IndexFragment();
            Bundle args = new Bundle();
            // The same index page serves both links, with the "segment" argument choosing the
            // exchange: "bse" for Sensex and "nse" for Nifty.
            args.putString("segment", menuId == R.id.SensexPage ? "bse" : "nse");
            fragment.setArguments(args);
            // The section the drawer opens it with: the page reads its names for title and tracking.
            SectionItem sectionItem = new SectionItem();
            sectionItem.setName(menuId == R.id.SensexPage ? "Sensex" : "Nifty");
            sectionItem.setDefaultName(sectionItem.getName());
            fragment.setSectionItem(sectionItem);
        } else if (menuId == R.id.Commodity && businessObject instanceof Commodity) {
            fragment = new CommodityDetailFragment();
            ((CommodityDetailFragment) fragment).setCommodityDetailItem((Commodity) businessObject);
        } else if (menuId == R.id.Currency && businessObject instanceof ForexCurrencyItem) {
            fragment = new CurrencyDetailFragment();
            ((CurrencyDetailFragment) fragment).setCurrencySpotPairName(((ForexCurrencyItem) businessObject).getCurrencyPairName());
        } else if (menuId == R.id.LiveTvPage) {
            // Live TV is found by template rather than by link, so the first section whose
            // template equals "LiveTv" ignoring case opens; fragment stays null here.
            openLeftSection(null, "LiveTv");
        } else if (menuId == R.id.LHSNavigation) {
            // Opens the drawer section whose deep link or name matches extraParam1, once the
            // section feed arrives.
            openLeftSection(extraParam1, null);
        }

        // Home tabs that report isHomeFragment are already home, so they do not mark the activity
        // as showing a linked screen and back needs no special return.
        if (fragment != null && isFromDeeplink
                && !(fragment instanceof TabbedFragment && ((TabbedFragment) fragment).isHomeFragment())) {
            isFromDeeplinking = true;
            isFromDeeplinkPath = fragment.hashCode();
            isFromAppIndexing = navigationControl.isFromAppIndexing();
        }
        return fragment;
    }

    /**
     * Opens the drawer section whose deep link or name equals deepLink (ignoring case and a
     * trailing "/"), or, when template is given, the first section with that template.
     */
    private void openLeftSection(final String deepLink, final String template) {
        RootFeedManager.getInstance().initLhsFeed(new RootFeedManager.iLHSFeedFetchedListener() {
            @Override
            public void onLHSFeedFetched(SectionFeedItems sectionFeedItems) {
                // A missing feed or section list opens nothing, and feed errors below are ignored
                // too, so the user stays on the home tabs.
                if (sectionFeedItems == null || sectionFeedItems.getSectionList() == null) {
                    return;
                }
                // Each top-level section is checked before its own subsections, and the first
                // match wins; a top-level match passes a null parent to handleSectionClicked, a
                // subsection passes its parent section.
                for (SectionItem section : sectionFeedItems.getSectionList()) {
                    if (isSection(section, deepLink, template)) {
                        SectionManager.getInstance().handleSectionClicked(ETActivity.this, null, section);
                        return;
                    }
                    if (section.getSectionItems() != null) {
                        for (SectionItem subSection : section.getSectionItems()) {
                            if (isSection(subSection, deepLink, template)) {
                                SectionManager.getInstance().handleSectionClicked(ETActivity.this, section, subSection);
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onLHSFeedError(int error) {
            }
        });
    }

    private boolean isSection(SectionItem section, String deepLink, String template) {
        // A template, when given, decides alone and deepLink is not consulted.
        if (template != null) {
            return template.equalsIgnoreCase(section.getTemplate());
        }
        String link = trimSlash(deepLink);
        // An empty or null link matches nothing. For example, "markets/" matches a section whose
        // deep link is "Markets" or whose name is "markets/", since both sides lose one trailing
        // slash and case is ignored.
        return !TextUtils.isEmpty(link) && (link.equalsIgnoreCase(trimSlash(section.getDeepLink()))
                || link.equalsIgnoreCase(trimSlash(section.getName())));
    }

    private String trimSlash(String value) {
        // Only one trailing slash is removed: "news//" becomes "news/".
        if (value != null && value.endsWith("/")) {
            return value.substring(0, value.length() - 1);
        }
        return value;
    }

    @Override
    public void updateLeftFragment() {
        // The drawer lives in the navigationView container; if that holds anything other than a
        // LeftFragment, nothing is refreshed.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.navigationView);
        if (fragment instanceof LeftFragment) {
            ((LeftFragment) fragment).notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true here stops the item from being passed on; any other item, such as
        // refresh, goes to super so the shown fragment can handle it.
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
