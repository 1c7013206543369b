/*
 * Fills the left-hand navigation panel with expandable sections fetched through RootFeedManager.
 * onCreateView inflates the layout and finds the progress bar. initUiFirstTime then finds the
 * list, shows the progress bar and requests the feed; both callbacks hide the bar again. The
 * adapter exists only after a successful, non-null fetch, so every refresh path checks it for null
 * first.
 */
package com.et.reader.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.et.go.R;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.library.adapter.ExpandableListAdapter;
import com.et.reader.models.SectionFeedItems;

public class LeftFragment extends BaseFragment{
    private ExpandableListView mListView;
    private ExpandableListAdapter adapter;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh layout is inflated on every call. initUiFirstTime depends on mView and
        // progressBar set here, so it must run after this method.
        mView = inflater.inflate(R.layout.fragment_left, container, false);
        progressBar=(ProgressBar)mView.findViewById(R.id.progressBar);
        return mView;
    }

    @Override
    public void initUiFirstTime() {
        initUI();
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar is hidden on success and on error.
        RootFeedManager.getInstance().initLhsFeed(new RootFeedManager.iLHSFeedFetchedListener() {
            @Override
            public void onLHSFeedFetched(SectionFeedItems lhs) {
                progressBar.setVisibility(View.GONE);
                // A null feed leaves the list without an adapter, but addTopLHSView still runs.
                if (lhs != null) {
                    adapter = new ExpandableListAdapter(mContext, mListView, lhs.getSectionList());
                    mListView.setAdapter(adapter);
                }
                addTopLHSView();
            }

            @Override
            public void onLHSFeedError(int error) {
                progressBar.setVisibility(View.GONE);
            }


        });

    }

    @Override
    public void onRefresh() {


    }

    private void initUI() {
        mListView = (ExpandableListView) mView.findViewById(R.id.navigationList);
        mListView.setBackgroundColor(Color.WHITE);
    }

    private void addTopLHSView() {
    }

    public void updateLoginInfo(boolean login){

    }

    @Override
    public void onResume() {
        super.onResume();
       // The adapter is null until the feed has arrived, so resuming before that refreshes
       // nothing.
       if(adapter !=null)
        adapter.notifyDataSetChanged();
       updateLoginInfo(true);
    }

    /**
     * Other code can call this to redraw the list after its data changes; it does nothing before
     * the feed has loaded.
     */
    public void notifyDataSetChanged()
    {
        if(adapter !=null)
        adapter.notifyDataSetChanged();
    }

}
