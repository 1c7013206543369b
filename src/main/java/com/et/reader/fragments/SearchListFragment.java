/*
 * Searches the feed for typed words and lists the grouped results. The keyboard's search action
 * calls search(), which records the query in mQuery, builds the feed URL and queues a feed job.
 * Its reply is dropped unless it belongs to the latest query. Otherwise showResults clears and
 * refills mAdapterItems through addGroup: one header row plus its item rows per non-empty group.
 * The adapter holds that same list, so a refresh is enough to show the new rows.
 */
package com.et.reader.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.models.SearchItemModel;
import com.et.reader.views.item.SearchHeaderItemView;
import com.et.reader.views.item.SearchListItemView;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleViewController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Search box and its results: the root feed's search feed is asked for the typed words, and the
 * answer is listed in groups (News, Company, Commodity, Forex, Indices, Mutual Fund), each row
 * opening its detail screen.
 */
public class SearchListFragment extends NewsBaseFragment {
    private EditText mSearchEditText;
    private TextView tvNoResult;
    private RecycleViewController mRecycleViewController;
    private MultiItemRecycleAdapter mAdapter;
    /**
     * The one list the adapter was given; it is cleared and refilled, never replaced, or the
     * adapter would keep showing stale rows.
     */
    private ArrayList<AdapterItem> mAdapterItems = new ArrayList<AdapterItem>();
    /**
     * One header view and one row view serve every header and result row respectively.
     */
    private SearchHeaderItemView mHeaderItemView;
    private SearchListItemView mListItemView;
    /**
     * The words of the latest search; answers to older searches are dropped.
     */
    private String mQuery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_search, container, false);
            mSearchEditText = (EditText) mView.findViewById(R.id.search_edit_text);
            tvNoResult = (TextView) mView.findViewById(R.id.tv_no_result);
            mHeaderItemView = new SearchHeaderItemView(mContext);
            mListItemView = new SearchListItemView(mContext);
            mListItemView.setNavigationControl(mNavigationControl);
            mRecycleViewController = new RecycleViewController(mContext);
            mRecycleViewController.setSwipeEnabled(false);
            mAdapter = new MultiItemRecycleAdapter();
            mAdapter.setItems(mAdapterItems);
            mRecycleViewController.setAdapter(mAdapter);
            ((ViewGroup) mView.findViewById(R.id.list_container)).addView(mRecycleViewController.getRootView());
            // Only the IME search action is handled. Returning false for other actions leaves them
            // to the default handling.
            mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Trimming makes "  tata " search "tata", and a blank box becomes empty,
                        // which search() ignores.
                        search(textView.getText().toString().trim());
                        return true;
                    }
                    return false;
                }
            });
            setScreenName("search");
            UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
        } else if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    private void search(final String query) {
        String searchUrl = RootFeedManager.getInstance().getSearchFeedUrl();
        // An empty query or no configured search URL does nothing: no progress bar, and the
        // previous results stay.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(searchUrl)) {
            return;
        }
        // Set before the request goes out. Example: searching "tata" and then "infy" leaves mQuery
        // at "infy". The "tata" reply then returns early, and the progress bar is left for the
        // "infy" reply to hide.
        mQuery = query;
        ((BaseActivity) mContext).hideSoftKeyBoard();
        ((BaseActivity) mContext).showProgressBar();
        try {
            // The encoded words are appended straight to the feed URL; form encoding turns "tata
            // steel" into "tata+steel". UTF-8 is a charset every Java platform must support, so
            // the catch branch appends the raw words only in theory.
            searchUrl = searchUrl + URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            searchUrl = searchUrl + query;
        }
        FeedParams feedParams = new FeedParams(searchUrl, SearchItemModel.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                if (!query.equals(mQuery)) {
                    return;
                }
                ((BaseActivity) mContext).hideProgressBar();
                // Stays null when the reply is not a SearchItemModel, which showResults treats
                // like an empty answer.
                SearchItemModel.SearchListItems results = null;
                if (response instanceof SearchItemModel) {
                    results = ((SearchItemModel) response).getSearchListItems();
                }
                showResults(results);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (query.equals(mQuery)) {
                    ((BaseActivity) mContext).hideProgressBar();
                    // A failed request for the current query shows the same no-result state as an
                    // empty answer.
                    showResults(null);
                }
            }
        });
        FeedManager.getInstance().queueJob(feedParams);
        // Logged when the request is queued, not when results arrive.
        setGoogleAnalyticsEvent("Search", "Query", query);
    }

    private void showResults(SearchItemModel.SearchListItems results) {
        // Cleared first so an error or an empty answer also removes the previous query's rows.
        mAdapterItems.clear();
        if (results != null) {
            // The group titles are also the tags SearchListItemView opens a row by.
            addGroup("News", results.getSearchNewsItems());
            addGroup("Company", results.getSearchCompanyItems());
            addGroup("Commodity", results.getSearchCommodityItems());
            addGroup("Forex", results.getSearchForexItems());
            addGroup("Indices", results.getSearchIndexItems());
            addGroup("Mutual Fund", results.getSearchMutualFundItems());
        }
        // The no-result text shows when no group added a row, e.g. when all six lists are null or
        // empty.
        tvNoResult.setVisibility(mAdapterItems.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.refresh();
    }

    private void addGroup(String title, ArrayList<SearchItemModel.SearchListItems.SearchItem> items) {
        // Groups with no items get no header row.
        if (items == null || items.isEmpty()) {
            return;
        }
        mAdapterItems.add(new AdapterItem(title, mHeaderItemView));
        for (SearchItemModel.SearchListItems.SearchItem item : items) {
            // The tag is written onto the response's own item objects.
            item.setSearchItemTag(title);
            mAdapterItems.add(new AdapterItem(item, mListItemView));
        }
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        ((BaseActivity) mContext).setToolbarBackButtonEnabled(true);
        ((BaseActivity) mContext).setToolbarTitle("Search");
    }

    @Override
    public void updateNavigationControl() {
        super.updateNavigationControl();
        mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.SEARCH);
        mNavigationControl.setParentSection("search");
    }
}
