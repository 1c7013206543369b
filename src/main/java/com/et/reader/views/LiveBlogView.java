/*
 * Shows a live blog as a scrolling list of an ad row, a header row and the blog entries, with an
 * optional 16:9 video above it, and polls for newer entries. initView wires the views and calls
 * loadLiveBlogFeed, which either fetches a given blog URL directly or first reads the URL
 * templates from RootFeedManager's check feed and builds the blog and video URLs from msid. Each
 * response goes to setViewItems, which rebuilds the row list and creates or refreshes the shared
 * adapter. updateLiveBlogCount starts a timer whose fetch compares a server count with
 * previousLiveBlogItemCount and shows a "New Updates" banner; tapping that banner or pulling to
 * refresh reloads the feed.
 */
package com.et.reader.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.CheckFeedItems;
import com.et.reader.models.LiveBlogModel;
import com.et.reader.models.LiveBlogNewCount;
import com.et.reader.models.LiveBlogVideoURL;
import com.et.reader.views.item.AdItemView;
import com.et.reader.views.item.LiveBlogItemView;
import com.et.reader.views.video.VideoView;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleViewController;
import com.obbenor.recyclerview.RecycleCallbacks;
import com.obbenor.recyclerview.AdapterItem;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LiveBlogView extends BaseView implements View.OnClickListener {

	private View mView = null;
	private int mWidthParent = 0;
	private AdapterItem mAdapterParam = null;
	private ArrayList<AdapterItem> mArrListAdapterParam = null;
	private ProgressBar mProgressBar = null;
	private LinearLayout mListContainer = null;
	private MultiItemRecycleAdapter mMultiItemRowAdapter = null;
	private RecycleViewController mMultiItemListView = null;

	private String msid = null;
	private String liveblogUrl = null;
	/**
	 * Video address shown above the list; set by the four-argument constructor or by the video
	 * feed response, and read by setVideoView on every rebuild.
	 */
	private String mVideoURL = null;
	private AdItemView adItemView = null;
	private LinearLayout ll_live_blog_new_count = null;
	private TextView live_blog_new_count = null;
	/**
	 * Holds the polling timer; replaced on each updateLiveBlogCount call after the old one is
	 * cancelled, so only one poll loop runs.
	 */
	private Timer timer;
	/**
	 * Number of blog entries in the last rendered response; the polled count must exceed it for
	 * the banner to appear.
	 */
	private int previousLiveBlogItemCount = 0;

	/**
	 * With only msid, the blog and video URLs are later built from the check feed templates.
	 */
	public LiveBlogView(Context mContext, String msid) {
		super(mContext);
		this.msid = msid;
		this.liveblogUrl = null;
	}

	public LiveBlogView(Context mContext, String msid, String liveblogUrl) {
		super(mContext);
		this.msid = msid;
		this.liveblogUrl = liveblogUrl;
	}

	/**
	 * The given video URL is used as is when liveblogUrl is set, since that path makes no video
	 * request.
	 */
	public LiveBlogView(Context mContext, String msid, String liveblogUrl, String mVideoURL) {
		super(mContext);
		this.msid = msid;
		this.liveblogUrl = liveblogUrl;
		this.mVideoURL = mVideoURL;
	}

	public void initView() {

		mView = mInflater.inflate(R.layout.view_live_blog, this, true);
		mListContainer = (LinearLayout) mView.findViewById(R.id.list_container);
		mProgressBar = (ProgressBar) mView.findViewById(R.id.lb_progress_bar);
		ll_live_blog_new_count = (LinearLayout) mView.findViewById(R.id.live_blog_new_count_container);
		ll_live_blog_new_count.setOnClickListener(this);
		live_blog_new_count = (TextView) mView.findViewById(R.id.live_blog_new_count);
		videoView = (VideoView) mView.findViewById(R.id.videoView_liveblog);
		live_blog_new_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_up_arrow, 0, 0, 0);
		mMultiItemListView = new RecycleViewController(mContext);
		// The first load passes true, the same flag used by later reloads.
		loadLiveBlogFeed(true);

	}

	/**
	 * Needs msid or liveblogUrl; with both empty nothing is requested and the progress bar stays
	 * visible.
	 */
	private void loadLiveBlogFeed(boolean shouldBeCached) {

		if (TextUtils.isEmpty(msid) && TextUtils.isEmpty(liveblogUrl)) {
			return;
		}

		if (!TextUtils.isEmpty(liveblogUrl)) {
			retrieveLiveblog(liveblogUrl, shouldBeCached);
		} else {

			RootFeedManager.getInstance().initCheckFeed(new RootFeedManager.iCheckFeedFetchedListener() {

				@Override
				public void onCheckedFeedFetched(CheckFeedItems checkFeedItems) {

					// If the check feed has no liveblog entry, no request is made and the view is
					// left as it was.
					if (checkFeedItems != null && checkFeedItems.getLiveblogCheckFeedItem() != null) {
						String videoFeedUrl = checkFeedItems.getLiveblogCheckFeedItem().getVideo();

						if (!TextUtils.isEmpty(videoFeedUrl)) {
							// The video template is completed by appending msid, e.g. a template
							// ending in "id=" becomes "id=" plus the msid.
							videoFeedUrl = videoFeedUrl + msid;
						}

						// The blog URL is msid placed between the two template halves: lbdescurl1
						// + msid + lbdescurl2.
						String liveblogFeedUrl = checkFeedItems.getLiveblogCheckFeedItem().getLbdescurl1() + msid
								+ checkFeedItems.getLiveblogCheckFeedItem().getLbdescurl2();

						retrieveLiveblog(liveblogFeedUrl, videoFeedUrl, shouldBeCached);
					}
				}

				@Override
				public void onCheckedFeedError(int errorCode) {
					// On a check feed failure the spinner, the updating indicator and any
					// pull-to-refresh animation are all cleared.
					mProgressBar.setVisibility(View.GONE);
					hideUpdatingLiveBlogView();
					if (mMultiItemListView != null) {
						mMultiItemListView.stopRefreshing();
					}
				}
			});

		}

	}

	/**
	 * Fetches the blog alone; any video URL already in mVideoURL is kept.
	 */
	private void retrieveLiveblog(String url, boolean shouldBeCached) {
		FeedParams mParam = null;

		mParam = new FeedParams(url, LiveBlogModel.class, new Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				if (response != null) {
					if (response instanceof LiveBlogModel) {
						LiveBlogModel mLiveBlogModel = (LiveBlogModel) response;

						setViewItems(mLiveBlogModel);
						hideUpdatingLiveBlogView();
					}
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideUpdatingLiveBlogView();
				if (mMultiItemListView != null) {
					mMultiItemListView.stopRefreshing();
				}
			}
		});
		mParam.isToBeRefreshed(shouldBeCached);
		FeedManager.getInstance().queueJob(mParam);
	}

	/**
	 * Chains two requests: the blog first, then, only when a video feed URL exists, the video URL,
	 * so the list is rendered once with mVideoURL already known.
	 */
	private void retrieveLiveblog(String url, final String video, boolean shouldBeCached) {
		FeedParams mParam = null;

		mParam = new FeedParams(url, LiveBlogModel.class, new Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				if (response != null) {
					if (response instanceof LiveBlogModel) {
						final LiveBlogModel liveModelModel = (LiveBlogModel) response;

						if (!TextUtils.isEmpty(video)) {
							FeedParams mParam2 = null;

							mParam2 = new FeedParams(video, LiveBlogVideoURL.class,
									new Listener<Object>() {

										@Override
										public void onResponse(Object response) {
											if (response != null) {
												if (response instanceof LiveBlogVideoURL) {
													LiveBlogVideoURL mLiveBlogURLModel = (LiveBlogVideoURL) response;

													mVideoURL = mLiveBlogURLModel.getVdu();
													setViewItems(liveModelModel);
													hideUpdatingLiveBlogView();

												}
											}
										}
									}, new ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// If the video request fails the blog is still shown, using
									// whatever mVideoURL held before.
									setViewItems(liveModelModel);
									hideUpdatingLiveBlogView();
								}
							});
							mParam2.isToBeRefreshed(shouldBeCached);
							FeedManager.getInstance().queueJob(mParam2);
						} else {
							setViewItems(liveModelModel);
							hideUpdatingLiveBlogView();
						}

					}
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideUpdatingLiveBlogView();
				if (mMultiItemListView != null) {
					mMultiItemListView.stopRefreshing();
				}
			}
		});
		mParam.isToBeRefreshed(shouldBeCached);
		FeedManager.getInstance().queueJob(mParam);
	}

	/**
	 * Rebuilds the whole row list from scratch on every response, in the order ad, header,
	 * entries; a null model changes nothing.
	 */
	private void setViewItems(LiveBlogModel mLiveBlogModel) {

		if (mLiveBlogModel != null) {
			// Ends any pull-to-refresh spinner started by onPulltoRefreshCalled.
			mMultiItemListView.stopRefreshing();

			// create multiRow object here
			mArrListAdapterParam = new ArrayList<AdapterItem>();
			setAdAdapterParam(true);

			setVideoView();

			if (mLiveBlogModel.getLbcontainer() != null) {
				LiveBlogHeaderItemView mLiveBlogHeaderItemView = new LiveBlogHeaderItemView(mContext);
				mAdapterParam = new AdapterItem(mLiveBlogModel.getLbcontainer(), mLiveBlogHeaderItemView);
				mAdapterParam.setSpan(1);
				mArrListAdapterParam.add(mAdapterParam);
			}

			if (mLiveBlogModel.getLbcontent() != null && mLiveBlogModel.getLbcontent().size() > 0) {
				ArrayList<LiveBlogModel.Lbcontent> mArrLiveBlogDetails = mLiveBlogModel.getLbcontent();
				LiveBlogItemView mLiveBlogItemView = new LiveBlogItemView(mContext);
				mLiveBlogItemView.setNavigationControl(mNavigationControl);
				mAdapterParam = new AdapterItem(mArrLiveBlogDetails, mLiveBlogItemView);
				mAdapterParam.setSpan(1);
				mArrListAdapterParam.add(mAdapterParam);
				// Recorded only when entries exist, so an empty response keeps the earlier count.
				previousLiveBlogItemCount = mArrLiveBlogDetails.size();
			}

			// The adapter is created on the first response only; later responses swap its items
			// and refresh it.
			if (mMultiItemRowAdapter == null) {
				initMultiListAdapter();
			} else {
				mMultiItemRowAdapter.setItems(mArrListAdapterParam);
				mMultiItemRowAdapter.refresh();
			}

		}
	}

	private VideoView videoView = null;
	private int videoViewHeight;

	/**
	 * Hides the video area when no URL is known, otherwise sizes and starts it.
	 */
	public void setVideoView() {
		if (TextUtils.isEmpty(mVideoURL)) {
			videoView.setVisibility(View.GONE);
		} else {
			launchVideo();
		}

	}

	private void launchVideo() {
		videoView.setVisibility(View.VISIBLE);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		mWidthParent = displaymetrics.widthPixels;

		// 16:9 video area across the full screen width
		videoViewHeight = mWidthParent * 9 / 16;
		videoView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoViewHeight));
		videoView.setVideoUrl(mVideoURL, true);
		videoView.initView();
	}

	/**
	 * Runs once; besides attaching the adapter it routes pull-to-refresh to the same reload used
	 * by the banner.
	 */
	private void initMultiListAdapter() {
		mMultiItemRowAdapter = new MultiItemRecycleAdapter();

		mMultiItemListView.setRefreshListener(new RecycleCallbacks.RefreshListener() {

			@Override
			public void onPulltoRefreshCalled() {
				fetchNewLiveBlogData();
			}
		});

		mMultiItemRowAdapter.setItems(mArrListAdapterParam);
		mMultiItemListView.setAdapter(mMultiItemRowAdapter, true);

		if (mListContainer != null) {
			// Replaces the container contents with the list and hides the spinner, which until now
			// covered the loading phase.
			mListContainer.removeAllViews();
			mListContainer.addView(mMultiItemListView.getRootView());
			mProgressBar.setVisibility(View.GONE);
		}

	}

	/**
	 * One AdItemView is reused across rebuilds; it is always the first row because setViewItems
	 * calls this right after creating the list.
	 */
	private void setAdAdapterParam(boolean refreshAd) {
		if (adItemView == null) {
			adItemView = new AdItemView(mContext);
		}
		adItemView.setRefreshAdView(refreshAd);
		AdapterItem adAdapter = new AdapterItem(getSectionItem(), adItemView);
		adAdapter.setSpan(1);
		mArrListAdapterParam.add(adAdapter);
	}

	/**
	 * Starts polling only when the check feed is already held by RootFeedManager; otherwise no
	 * timer is created.
	 */
	public void updateLiveBlogCount() {

		CheckFeedItems checkFeedItems = RootFeedManager.getInstance().getCheckFeedItems();
		if (checkFeedItems != null && checkFeedItems.getLiveblogCheckFeedItem() != null) {
			cancelNewCountTimer();

			timer = new Timer();

			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					// TimerTask runs on the Timer's own thread, so the fetch is posted to the main
					// looper before it touches views.
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							fetchLiveBlogNewCount();
						}
					});
				}
			};
			// lbtimer is given in seconds
			timer.schedule(task, checkFeedItems.getLiveblogCheckFeedItem().getLbtimer() * 1000L,
					1000L * checkFeedItems.getLiveblogCheckFeedItem().getLbtimer());

		}

	}

	/**
	 * Compares the server's total entry count with the rendered count; e.g. previous 12 and count
	 * "15" shows the banner, "12" hides it.
	 */
	private void fetchLiveBlogNewCount() {
		findViewById(R.id.liveBlogUpdating).setVisibility(View.GONE);
		FeedParams mParam = null;

		if (!TextUtils.isEmpty(RootFeedManager.getInstance().getLiveBlogNewCountFeedUrl(msid))) {
			mParam = new FeedParams(RootFeedManager.getInstance().getLiveBlogNewCountFeedUrl(msid), LiveBlogNewCount.class,
					new Listener<Object>() {

						@Override
						public void onResponse(Object response) {
							if (response != null) {
								if (response instanceof LiveBlogNewCount) {
									LiveBlogNewCount liveBlogNewCountModel = (LiveBlogNewCount) response;

									if (liveBlogNewCountModel != null && !TextUtils.isEmpty(liveBlogNewCountModel.getCount())) {
										int totalCount = 0;
										try {
											totalCount = Integer.parseInt(liveBlogNewCountModel.getCount());
										} catch (Exception ex) {
										}
										if (totalCount > previousLiveBlogItemCount) {
											updateNewLiveBlogCount(View.VISIBLE);
										}else{
											updateNewLiveBlogCount(View.GONE);
										}
									}

								}

							}
						}
					}, new ErrorListener() {

				// A failed poll leaves the banner as it was; the timer keeps running.
				@Override
				public void onErrorResponse(VolleyError error) {

				}
			});
			mParam.isToBeRefreshed(true);
			FeedManager.getInstance().queueJob(mParam);
		}

	}

	private void updateNewLiveBlogCount(int visibility) {
		if (visibility == View.VISIBLE) {
			ll_live_blog_new_count.setVisibility(View.VISIBLE);
			live_blog_new_count.setText(" New Updates");
		} else {
			ll_live_blog_new_count.setVisibility(View.GONE);
		}

	}

	/**
	 * Must be called when the view goes away, since the timer thread otherwise keeps scheduling
	 * fetches.
	 */
	public void cancelNewCountTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.live_blog_new_count_container) {
			mMultiItemListView.getRecyclerView().scrollToPosition(0);
			// The updating indicator shown here is hidden by hideUpdatingLiveBlogView once the
			// reload answers.
			findViewById(R.id.liveBlogUpdating).setVisibility(View.VISIBLE);
			fetchNewLiveBlogData();

		}

	}

	/**
	 * Shared by the banner tap and pull-to-refresh: hides the banner, reloads the feed and asks a
	 * BaseActivity host for a new footer ad.
	 */
	private void fetchNewLiveBlogData() {
		ll_live_blog_new_count.setVisibility(View.GONE);
		loadLiveBlogFeed(true);

		if (mContext instanceof BaseActivity) {
			((BaseActivity) mContext).serveFooterAd(getSectionItem());
		}

	}

	/**
	 * Hides the updating indicator one second after the call rather than at once.
	 */
	private void hideUpdatingLiveBlogView() {
		new Handler(mContext.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				findViewById(R.id.liveBlogUpdating).setVisibility(View.GONE);
			}
		}, 1000);
	}

}
