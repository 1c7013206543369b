/*
 * Home list that puts a breaking-news banner above the inherited list. After the parent
 * constructor builds the list, it requests the breaking-news feed from the URL given by
 * RootFeedManager. When the response has status "true" and holds items, it places a
 * BreakingNewsItemView in the sticky top frame. Shared preferences remember the last headline
 * shown and whether it was dismissed, so a dismissed headline stays hidden until a different one
 * arrives.
 */
package com.et.reader.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BreakingNewsModel;
import com.et.reader.models.SectionItem;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BreakingNewsItemView;

import java.util.ArrayList;

public class HomeListView extends MultiListWrapperView {

	public HomeListView(Context context, SectionItem mSection,
			Class<?> mModelClass) {
		super(context, mSection, mModelClass);
		this.mContext = context;
		addBNewsView();
	}
	
	/**
	 * Add bnews view
	 */
	private void addBNewsView() {
		String url = RootFeedManager.getInstance().getBreakingNewsUrl();
		displayBNews(url);
	}

	/**
	 * Requests the breaking news feed and shows it when it is active
	 */
	private void displayBNews(String url) {
		// An empty or null URL skips the request, and no banner is shown.
		if (TextUtils.isEmpty(url))
			return;
		FeedParams feedParams = new FeedParams(url, BreakingNewsModel.class,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						if (response != null
								&& response instanceof BreakingNewsModel) {
							BreakingNewsModel model = (BreakingNewsModel) response;
							// The status text is compared to "true" ignoring case; any other
							// value, or null, adds no banner.
							if (model != null && model.getBnewsStatus() != null
									&& model.getBnewsStatus().equalsIgnoreCase("true")) {
								ArrayList<BreakingNewsModel.BreakingNewsItemModel> arrayList = (ArrayList<BreakingNewsModel.BreakingNewsItemModel>) model
										.getmArrayListItem();
								if (arrayList != null && arrayList.size() > 0)
									initBNewsView(arrayList);
							}
						}
					}
				}, new Response.ErrorListener() {
					// A failed request is ignored and adds no banner.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});

		FeedManager.getInstance().queueJob(feedParams);
	}

	/**
	 * @param arrayList
	 *            BNews list
	 */
	private void initBNewsView(
			final ArrayList<BreakingNewsModel.BreakingNewsItemModel> arrayList) {
		final FrameLayout fl_HomeView = (FrameLayout) findViewById(R.id.llStickyParentTop);
		// The first item's news text is the key used to recognise a headline already dismissed.
		String latest_news = "";
		if (arrayList != null && arrayList.size() > 0) {
			latest_news = arrayList.get(0).getNews();
		}
		// checkBNewsInPref returns true only for the same headline already dismissed, so that case
		// adds nothing.
		if (!checkBNewsInPref(latest_news)) {
			fl_HomeView.setVisibility(View.VISIBLE);
			BreakingNewsItemView breakingNewsItemView = new BreakingNewsItemView(
					mContext, arrayList);
			breakingNewsItemView.initView();
			fl_HomeView.addView(breakingNewsItemView);
			// Showing a headline stores it and resets the dismissed flag to false.
			Utils.writeToPreferences(mContext,
					"PREFERENCE_BNEWS_VALUE", latest_news);
			Utils.addBooleanToSharedPref(mContext,
					"PREFERENCE_BNEWS_CANCELLED_STATUS",
					false);
			ImageView img_cancel_BNews = (ImageView) fl_HomeView
					.findViewById(R.id.bnews_cancel_icon);
			img_cancel_BNews.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissing removes the banner views and records the dismissal, so the same
					// headline is not shown again.
					fl_HomeView.removeAllViews();
					Utils.addBooleanToSharedPref(mContext,
							"PREFERENCE_BNEWS_CANCELLED_STATUS",
							true);
				}
			});
		}
	}

	/**
	 * Returns the stored dismissed flag only when the stored headline equals newNews ignoring
	 * case; otherwise it returns false. For example, with "A" stored and dismissed, a new "a"
	 * returns true and stays hidden, while "B" returns false and is shown.
	 */
	private boolean checkBNewsInPref(String newNews) {
		String latest_news = Utils.getStringPreferences(mContext,
				"PREFERENCE_BNEWS_VALUE");
		boolean cancelled_status = false;
		if (latest_news != null && latest_news.equalsIgnoreCase(newNews)) {
			cancelled_status = Utils.getBooleanDataFromSharedPref(mContext,
					"PREFERENCE_BNEWS_CANCELLED_STATUS");
			return cancelled_status;
		}
		return cancelled_status;

	}

}
