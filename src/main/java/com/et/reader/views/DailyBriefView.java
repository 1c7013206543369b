/*
 * Shows a vertically paged brief of news stories loaded page by page through FeedManager, and
 * reads them aloud through a bound EtTtsService. loadFeed appends each response's items to
 * finalNewsItmesArray. NewsItemAdapter renders each item as a story page, a blank page for "col"
 * items, or an archive page for items without a headline. The pager's page-change listener is the
 * hub: it records mPagerPosition, starts or stops speech, skips collapsed items, requests the next
 * feed page near the end, and reports the selected story to analytics. Service callbacks in
 * remoteViewClickListener move the pager through readNextStory, sharing isSpeak, isPlay and
 * mPagerPosition with it. initView must be called first, since it inflates the layout, creates the
 * service Intent and starts the first load.
 */
package com.et.reader.views;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.DailyBriefFragment;
import com.et.reader.fragments.StoryPageFragment;
import com.et.reader.fragments.TabbedFragment;
import com.et.reader.framework.EtTtsService;
import com.et.reader.interfaces.OnArchiveBriefClickListener;
import com.et.reader.interfaces.OnTTSSpeakListener;
import com.et.reader.interfaces.OnTtsRemoteViewClickListener;
import com.et.reader.library.managers.BookmarkManager;
import com.et.reader.manager.ChartBeatManager;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.ChartBeatModel;
import com.et.reader.models.DailyBriefItemsModel;
import com.et.reader.models.NavigationControl;
import com.et.reader.models.NewsItem;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BlankItemView;
import com.et.reader.views.item.VerticalStoryPageItemView;

import java.util.ArrayList;

public class DailyBriefView extends BaseView implements ServiceConnection,
		OnArchiveBriefClickListener {

	private VerticalViewPager mCustomViewPager;

	private NewsItemAdapter mNewsItemAdapter;

	/**
	 * Starts at 1 and is replaced only by the pagination total of the first response, which is the
	 * one that builds the pager.
	 */
	private int totalPages = 1;

	/**
	 * Next feed page to request; starts at 2 because defaultUrl itself returns the first page, and
	 * is incremented after each request.
	 */
	private int currentPage = 2;

	/**
	 * Index of the selected pager page, set in onPageSelected and read by every TTS control.
	 */
	private int mPagerPosition = 0;

	private View viewReference = null;

	/**
	 * Items of all loaded pages in order; the adapter reads this list directly, and it may end
	 * with an empty NewsItem that acts as the archive page.
	 */
	private ArrayList<BusinessObject> finalNewsItmesArray = new ArrayList<>();

	private String defaultUrl;

	/**
	 * Reused by the Try again button, so a failed later page is retried rather than the first one.
	 */
	private String lastFeedUrl;

	private ProgressBar mProgressBar;

	/**
	 * False while a request is pending, so that onPageSelected does not request the same page
	 * twice; it is also left false once the archive page is appended, which stops further loads.
	 */
	private boolean isResponseLoaded = true;

	/**
	 * Set when no more feed pages remain; isLastItem depends on it, and with an archive URL it
	 * triggers appending the archive page.
	 */
	private boolean showArchivePage = false;

	private boolean isHomeTab = false;

	private Handler handler = new Handler();

	/**
	 * Closing text from the feed's pagination block, spoken after the last story.
	 */
	private String ttsLastPageMessage;

	private Intent intentService;

	private EtTtsService etTtsService;

	private boolean isSpeak;

	private String actionBarHeading;

	/**
	 * Limits clearTTS to one run per service connection; onServiceDisconnected resets it.
	 */
	private boolean isFirstTime = true;

	private LinearLayout llNoInternet;

	private TextView tvErrorMessage;

	private Button buttonTryAgain;

	private String archieveUrl;

	private VerticalStoryPageItemView verticalStoryPageItemView;

	private ProgressDialog progressDialog;
	
	private boolean isPlay;
	
	/**
	 * Position selected before the current one, compared with the new position to tell the swipe
	 * direction when skipping "col" items.
	 */
	private int lastPage;

	/**
	 * Becomes true once the placeholder archive item is appended, and is passed to
	 * StoryPageFragment with the list.
	 */
	private boolean removeLastItem = false;

	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.button_try_again) {
				loadFeed(lastFeedUrl);
			}
		}
	};

	/**
	 * Each tap on a story's speaker icon toggles reading. On the first tap etTtsService is still
	 * null, so nothing is spoken here; speech starts once onServiceConnected runs and
	 * onInitTTSSuccess sees isSpeak or isPlay set.
	 */
	private OnTTSSpeakListener onTTSSpeakListener = new OnTTSSpeakListener() {

		@Override
		public void onSpeak(ImageView ivSpeaker, NewsItem newsItem) {
			isSpeak = !isSpeak;
			isPlay = isSpeak;
			newsItem.getSyn();

			if (isSpeak) {
				intentService.putExtra("news", newsItem);
				GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent(
						"TTS", "Click", "TTS_CLICK");
				mContext.bindService(intentService, DailyBriefView.this,
						BaseActivity.BIND_AUTO_CREATE);

				if (etTtsService != null) {
					clearTTS();
					ivSpeaker.setImageResource(R.drawable.ic_stop);
					speak(newsItem);
				}
			} else {
				ivSpeaker.setImageResource(R.drawable.ic_play);
				stopSpeech(false);
			}
		}
	};

	/**
	 * Receives the service's notification button presses and speech progress events; the handlers
	 * navigate by moving the pager, and onPageSelected then speaks the new item.
	 */
	private OnTtsRemoteViewClickListener remoteViewClickListener = new OnTtsRemoteViewClickListener() {

		@Override
		public void onClickStop() {
			isPlay = false;
			stopSpeech(false);

		}

		@Override
		public void onClickStart() {
			isPlay = true;
			if (finalNewsItmesArray != null
					&& finalNewsItmesArray.size() > 0
					&& finalNewsItmesArray.get(mPagerPosition) != null) {
				final NewsItem newsItem = (NewsItem) finalNewsItmesArray
						.get(mPagerPosition);
				changeIcon(mPagerPosition, true);
				speak(newsItem);
			}
		}

		// A "col" item next in line is skipped by jumping two pages, e.g. from position 3 with
		// item 4 collapsed it goes to 5. isLastItem is true only after showArchivePage is set, so
		// before that only the size check stops the move.
		@Override
		public void onClickNext() {

			if (!isLastItem(mPagerPosition)) {
				if(isPlay && etTtsService != null){
					etTtsService.stopSpeech();
				}
				if (finalNewsItmesArray != null
						&& finalNewsItmesArray.size() > mPagerPosition + 1
						&& finalNewsItmesArray.get(mPagerPosition + 1) != null) {
					// collapsed items are skipped
					if ("col"
							.equalsIgnoreCase(((NewsItem) finalNewsItmesArray.get(
									mPagerPosition + 1)).getTemplate())) {
						readNextStory(mPagerPosition + 2);
						
					} else {
						readNextStory(mPagerPosition + 1);
					}
					
				}

			}
		}

		@Override
		public void onClickPrev() {
			// Mirrors onClickNext backwards: from position 5 with item 4 collapsed it moves to 3.
			if (mPagerPosition > 0) {
				if(isPlay && etTtsService != null){
					etTtsService.stopSpeech();
				}
				if (finalNewsItmesArray != null
						&& finalNewsItmesArray.size() > 0
						&& finalNewsItmesArray.get(mPagerPosition - 1) != null) {
					if ("col"
							.equalsIgnoreCase(((NewsItem) finalNewsItmesArray.get(
									mPagerPosition - 1)).getTemplate())) {
						readNextStory(mPagerPosition - 2);
						
					} else {
						readNextStory(mPagerPosition - 1);
					}
				}

			}
		}

		@Override
		public void onTTSDone(String utteranceId) {
			// "et_tts" marks the end of one story. The pager index is captured now, and the
			// delayed runnable advances only if mPagerPosition still equals it, so a manual swipe
			// during the one-second pause cancels the auto-advance.
			if(utteranceId.equalsIgnoreCase("et_tts")){
				if (mCustomViewPager != null) {
					isSpeak = true;
					final int currentItem = mCustomViewPager.getCurrentItem();
					if (!isLastItem(mPagerPosition)) {
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								if (currentItem == mPagerPosition) {
									readNextStory(mPagerPosition + 1);
								}
							}
						}, 1000L);


					} else {
						// On the last item, reading stops and the closing message is spoken only
						// while the visible fragment is the tabbed brief or a DailyBriefFragment
						// with no archive URL.
						isSpeak = false;
						// stopSpeech
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {

								stopSpeech(false);

								final BaseFragment currentFragment = (mContext 
										instanceof BaseActivity) ? ((BaseActivity) mContext)
										.getCurrentFragment() : null;
						
										if (etTtsService != null
												&& currentFragment !=  null 
												&& (currentFragment instanceof TabbedFragment &&  ((TabbedFragment) currentFragment).isDailyBriefView()
												|| (currentFragment instanceof DailyBriefFragment && TextUtils.isEmpty(archieveUrl))) ){
										if(!TextUtils.isEmpty(ttsLastPageMessage))
										etTtsService.speakText(ttsLastPageMessage);
								}
							}
						}, 1000L);
						
					}

				}
			}else if(utteranceId.equalsIgnoreCase("et_tts_end")){
				isSpeak = false;
				isPlay = false;
				if( etTtsService != null){
					if(mContext != null){
						etTtsService.notificationCancel();
					}
				}
			
						handler.post(new Runnable() {
							@Override
							public void run() {
								final BaseFragment currentFragment = (mContext instanceof BaseActivity) ? ((BaseActivity) mContext)
										.getCurrentFragment() : null;
								if(isHomeTab){
								if(currentFragment != null && currentFragment instanceof TabbedFragment){
								 if(((TabbedFragment) currentFragment).isDailyBriefView()){
									 ((TabbedFragment) currentFragment).setHomePage();
								 }
								}
							}else{
							
									if(mContext != null && mContext instanceof BaseActivity && currentFragment != null && currentFragment instanceof DailyBriefFragment && TextUtils.isEmpty(archieveUrl)){
										((BaseActivity) mContext)
												.changeFragment(new TabbedFragment(), null,
														true);
								
									}
								}
								}
						});
				
				
			
			}
		}

		// Called once the service's engine is ready; it starts the current item if a reading was
		// requested while the engine was not yet available.
		@Override
		public void onInitTTSSuccess() {
			if (finalNewsItmesArray != null
					&& finalNewsItmesArray.size() > 0
					&& finalNewsItmesArray.get(mPagerPosition) != null && (isSpeak || isPlay)) {
				final NewsItem newsItem = (NewsItem) finalNewsItmesArray
						.get(mPagerPosition);
				changeIcon(mPagerPosition, true);
				speak(newsItem);
			}
		}

		// Dismisses the "Loading..." dialog that clearTTS shows.
		@Override
		public void onTTSStart() {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}
	};

	public DailyBriefView(Context context) {
		super(context);
	}

	public DailyBriefView(Context context, String feedUrl,
			String actionBarHeading) {
		super(context);
		this.defaultUrl = feedUrl;
		this.actionBarHeading = actionBarHeading;
	}

	/**
	 * A non-empty archive URL adds an archive page after the last story and changes the
	 * end-of-reading behaviour.
	 */
	public DailyBriefView(Context context, String feedUrl,
			String archieveFeedUrl, String actionBarHeading) {
		super(context);
		this.defaultUrl = feedUrl;
		this.archieveUrl = archieveFeedUrl;
		this.actionBarHeading = actionBarHeading;
	}

	/**
	 * Affects the story view mode, the analytics label and where the screen goes when reading
	 * ends, so it should be set before initView instantiates pages.
	 */
	public void isHomeTabbed(boolean isHome) {
		this.isHomeTab = isHome;
	}

	public void initView() {
		intentService = new Intent(mContext, EtTtsService.class);
		viewReference = mInflater.inflate(R.layout.view_daily_brief, this,
				true);

		// progressbar
		mProgressBar = (ProgressBar) viewReference
				.findViewById(R.id.daily_brief_progress_bar);
		llNoInternet = (LinearLayout) viewReference
				.findViewById(R.id.layout_no_internet);
		llNoInternet.setVisibility(View.GONE);
		tvErrorMessage = (TextView) viewReference
				.findViewById(R.id.tv_no_internet);
		Utils.setFont(mContext, "HINDVADODARA_REGULAR", tvErrorMessage);
		buttonTryAgain = (Button) viewReference
				.findViewById(R.id.button_try_again);
		buttonTryAgain.setOnClickListener(onClickListener);
		// Load data
		loadFeed(defaultUrl);

	}

	/**
	 * Each successful response appends its items to the shared list. The first response creates
	 * the pager and reads the total page count; later ones only refresh the adapter. A response
	 * with no items hides the progress bar but leaves isResponseLoaded false, so no further pages
	 * are requested.
	 */
	private void loadFeed(final String feedUrl) {
		lastFeedUrl = feedUrl;
		viewReference.findViewById(R.id.daily_brief_pager).setVisibility(
				View.VISIBLE);
		llNoInternet.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);

		isResponseLoaded = false;
		FeedParams feedParam = new FeedParams(feedUrl,
				DailyBriefItemsModel.class, new Response.Listener<Object>() {

					@Override
					public void onResponse(Object response) {

						if (response != null
								&& response instanceof DailyBriefItemsModel) {
							mProgressBar.setVisibility(View.GONE);

							final DailyBriefItemsModel mDailyBriefItemsModel = (DailyBriefItemsModel) response;
							if (mDailyBriefItemsModel != null
									&& mDailyBriefItemsModel.getNewsItems() != null
									&& mDailyBriefItemsModel.getNewsItems()
											.size() > 0) {
								if (mDailyBriefItemsModel.getPagination() != null) {
									if (!TextUtils
											.isEmpty(mDailyBriefItemsModel
													.getPagination()
													.getTtsMessage())) {
										ttsLastPageMessage = mDailyBriefItemsModel
												.getPagination()
												.getTtsMessage();
									}
								}

								for (int i = 0; i < mDailyBriefItemsModel
										.getNewsItems().size(); i++) {
									finalNewsItmesArray
											.add(mDailyBriefItemsModel
													.getNewsItems().get(i));
								}
								// A null pager means this is the first page; only then are the
								// pager views and pagination total set up.
								if (mCustomViewPager == null) {

									addPagerItems();

									if (mDailyBriefItemsModel != null
											&& mDailyBriefItemsModel
													.getPagination() != null
											&& !TextUtils
													.isEmpty(mDailyBriefItemsModel
															.getPagination()
															.getTotalPages())) {
										totalPages = Integer
												.parseInt(mDailyBriefItemsModel
														.getPagination()
														.getTotalPages());
									} else {
										// With no total page count, the feed is treated as one
										// page, so the archive page is appended on the next page
										// selection.
										showArchivePage = true;

									}

								} else {
									mNewsItemAdapter.notifyDataSetChanged();
								}
								isResponseLoaded = true;
							}
						} else {
							// A response that is not a DailyBriefItemsModel is shown as "No
							// content available" without a retry button.
							showErrorView(false);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						showErrorView(true);
						mProgressBar.setVisibility(View.GONE);
					}
				});

		FeedManager.getInstance().queueJob(feedParam);
	}

	/**
	 * Offline always shows the no-internet message with retry. Online, a request error shows a
	 * generic error with retry, and an unusable response shows "No content" with no retry.
	 */
	private void showErrorView(boolean isException) {
		viewReference.findViewById(R.id.daily_brief_pager).setVisibility(
				View.GONE);
		llNoInternet.setVisibility(View.VISIBLE);
		if (!Utils.hasInternetAccess(mContext)) {
			buttonTryAgain.setVisibility(View.VISIBLE);
			tvErrorMessage.setText(R.string.no_internet_connection);
			tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_alert, 0, 0);
		} else {
			if (isException) {
				buttonTryAgain.setVisibility(View.VISIBLE);
				tvErrorMessage
						.setText("Oops, something went wrong. Please try after sometime.");
				tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_alert, 0, 0);

			} else {
				buttonTryAgain.setVisibility(View.GONE);
				tvErrorMessage.setText("No content available");
				tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_no_content, 0, 0);
			}
		}

	}

	/**
	 * ViewPager does not call onPageSelected for the initial page, so item 0 is reported to
	 * UIChangeReportManager here.
	 */
	private void addPagerItems() {
		createPagerViews();
		if (mPagerPosition == 0) {
			mNavigationControl.setBusinessObject((NewsItem) finalNewsItmesArray
					.get(mPagerPosition));
			mNavigationControl
					.setBusinessObjectId(((NewsItem) finalNewsItmesArray
							.get(mPagerPosition)).getId());
			UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
		}
	}

	/**
	 * Builds a screen name of section, 1-based position and headline; with no parent section,
	 * position 2 gives "dailyBrief/3/" followed by that item's headline.
	 */
	private void setGAValues(NavigationControl navigationControl, int position) {
		String prefix = "";
		if (navigationControl != null
				&& !TextUtils.isEmpty(mNavigationControl.getParentSection())) {
			prefix = navigationControl.getParentSection() + "/";
		} else {
			prefix = "dailyBrief/";
		}
		String appendSHL = "";
		if (finalNewsItmesArray != null && finalNewsItmesArray.size() > position
				&& finalNewsItmesArray.get(position) != null
				&& finalNewsItmesArray.get(position) instanceof NewsItem) {
			appendSHL = "/"
					+ ((NewsItem) finalNewsItmesArray.get(position)).getHl();
		}
		String appendScreenName = prefix + String.valueOf(position + 1) + appendSHL;

		((BaseActivity) mContext).getCurrentFragment().setScreenName(
				appendScreenName);
	}

	private void createPagerViews() {

		mCustomViewPager = (VerticalViewPager) viewReference
				.findViewById(R.id.daily_brief_pager);
		mCustomViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(final int position) {
						mPagerPosition = position;
						if (finalNewsItmesArray != null
								&& finalNewsItmesArray.size() > 0
								&& finalNewsItmesArray.get(position) != null){
						final NewsItem newsItem = (NewsItem) finalNewsItmesArray
								.get(position);

						if (isSpeak) {
							
							if (etTtsService != null) {
								etTtsService.stopSpeech();
							}
							// Landing on a collapsed item moves on in the swipe direction: with
							// lastPage 4 and position 5 it goes to 6, and coming back from 6 it
							// goes to 4.
							if ("col"
									.equalsIgnoreCase(((NewsItem) finalNewsItmesArray.get(position))
											.getTemplate()) && lastPage < position) {
								lastPage = position;
								readNextStory(position + 1);
								
							}else if ("col"
									.equalsIgnoreCase(((NewsItem) finalNewsItmesArray.get(position))
											.getTemplate()) && lastPage > position) {
								 lastPage = position; 
								readNextStory(position -1);
							
							}else if(!TextUtils.isEmpty(archieveUrl) && position == finalNewsItmesArray.size() - 1
									&& etTtsService != null && !TextUtils.isEmpty(ttsLastPageMessage)){
								etTtsService.speakText(ttsLastPageMessage);
							}
							speak(newsItem);
						
							changeIcon(position, true);
							setGAEvent();
						
						} else if (isPlay) {
							if (etTtsService != null) {
								etTtsService.stopSpeech();
							}
							if ("col"
									.equalsIgnoreCase(((NewsItem) finalNewsItmesArray.get(
											position)).getTemplate())
									&& lastPage < position) {
								lastPage = position;
								readNextStory(position + 1);
							} else if ("col"
									.equalsIgnoreCase(((NewsItem) finalNewsItmesArray.get(
											position)).getTemplate())
									&& lastPage > position) {
								lastPage = position;
								readNextStory(position - 1);
							}else if (!TextUtils.isEmpty(archieveUrl)
									&& position == finalNewsItmesArray.size() - 1 && etTtsService != null && !TextUtils.isEmpty(ttsLastPageMessage)){
								etTtsService.speakText(ttsLastPageMessage);
							}
							
							// Resets the neighbours' icons so only the selected page shows the
							// stop icon.
							if (position > 0) {
								changeIcon(position - 1, false);
							}
							if (position < finalNewsItmesArray.size()) {
								changeIcon(position + 1, false);
							}
							speak(newsItem);

							changeIcon(position, true);
							setGAEvent();
							
						} else {
							// While not reading, the service only receives the selected item, so a
							// later start reads that one.
							if (etTtsService != null) {
								etTtsService.updateNewsText(newsItem);	
							}
							changeIcon(position, false);
						}
							lastPage = position;
					}

						// load the next page when three items are left
						if(isResponseLoaded){
							if (finalNewsItmesArray.size() - 3 == position
									&& currentPage <= totalPages) {
	
								loadFeed(defaultUrl + "&curpg=" + currentPage);
								currentPage++;
							} else if (currentPage > totalPages) {
								showArchivePage = true;
							}
						}

						// Appends one empty NewsItem, which the adapter shows as the archive page
						// because it has no headline. Clearing showArchivePage keeps it to a
						// single append, and isResponseLoaded false blocks further page loads.
						if (!TextUtils.isEmpty(archieveUrl)
								&& showArchivePage) {
							removeLastItem = true;
							showArchivePage = false;
							isResponseLoaded = false;
							finalNewsItmesArray.add(new NewsItem());
							mNewsItemAdapter.notifyDataSetChanged();
						}

						setGAValues(mNavigationControl, position);
						mNavigationControl
								.setBusinessObject((NewsItem) finalNewsItmesArray
										.get(position));
						mNavigationControl
								.setBusinessObjectId(((NewsItem) finalNewsItmesArray
										.get(position)).getId());
						UIChangeReportManager.reportUiChanges(mContext,
								mNavigationControl);
						setChartBeatForStoryItem((NewsItem) finalNewsItmesArray
								.get(position));
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});

		// The adapter is reused if present; it holds no item data of its own and reads the shared
		// list.
		if (mNewsItemAdapter == null) {
			mNewsItemAdapter = new NewsItemAdapter();
		}
		mNewsItemAdapter.setNavigationControl(mNavigationControl);
		mCustomViewPager.setAdapter(mNewsItemAdapter);
		ReaderViewPagerTransformer transformer = new ReaderViewPagerTransformer(
				ReaderViewPagerTransformer.TransformType.DEPTH);
		mCustomViewPager.setPageTransformer(true, transformer);
	}

	/**
	 * Sends a TTS event whose label comes from the heading or the home tab and whose value is the
	 * pager position; any other brief sends nothing.
	 */
	private void setGAEvent() {
		if ("Evening Brief".equalsIgnoreCase(actionBarHeading)) {
			GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent(
					"TTS",
					"Evening Brief",
					""
							+ mPagerPosition);

		} else if ("Morning Brief".equalsIgnoreCase(actionBarHeading)) {
			GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent(
					"TTS",
					"Morning Brief",
					""
							+ mPagerPosition);

		} else if (isHomeTab) {
			GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent(
					"TTS",
					"Quick Read",
					""
							+ mPagerPosition);
		}
	}

	/**
	 * Does nothing until the service is bound.
	 */
	public void speak(NewsItem newsItem) {
		newsItem.getSyn();
		if (etTtsService != null) {
			etTtsService.speak(newsItem);

		}

	}

	/**
	 * Opens the full story page with the whole loaded list; removeLastItem tells it whether the
	 * last entry is the archive placeholder.
	 */
	public void itemClicked(int position) {
		stopSpeech(false);
		NewsItem item = (NewsItem) finalNewsItmesArray.get(position);
		StoryPageFragment storyPage = new StoryPageFragment();
		mNavigationControl.setBusinessObject(item);
		mNavigationControl.setBusinessObjectId(item.getId());
		storyPage.setNavigationControl(mNavigationControl);
		storyPage.setClickedPosition(position);
		storyPage.setNewsItems(finalNewsItmesArray, removeLastItem);
		((BaseActivity) mContext).changeFragment(storyPage);

	}

	/**
	 * getCount follows the shared list, so notifyDataSetChanged must follow every change to it.
	 */
	public class NewsItemAdapter extends PagerAdapter {
		private NavigationControl mNavigationControl = null;

		public void setNavigationControl(NavigationControl navigationControl) {
			mNavigationControl = navigationControl;
		}

		@Override
		public boolean isViewFromObject(View view, Object mObject) {
			// instantiateItem returns the page view itself, so identity comparison is enough.
			return view == mObject;
		}

		@Override
		public int getCount() {
			return finalNewsItmesArray.size();
		}

		/**
		 * Chooses a page type per item: a headline gives a story view, a "col" template gives a
		 * blank page, and anything else becomes the archive page.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = null;

			if (!TextUtils
					.isEmpty(((NewsItem) finalNewsItmesArray.get(position))
							.getHl())) {
				// The field keeps only the most recently created story view; ViewPager also
				// instantiates neighbouring pages, so it may not be the visible one.
				verticalStoryPageItemView = new VerticalStoryPageItemView(
						mContext, DailyBriefView.this);
				if ("Evening Brief".equalsIgnoreCase(actionBarHeading)) {
					verticalStoryPageItemView.setIsEveningBrief(true);
				}
				verticalStoryPageItemView.setHomeDailyBrief(isHomeTab);
				// Positions are 1-based and counted against the items loaded so far, so the total
				// grows as pages arrive.
				verticalStoryPageItemView.setStoryPosition(position + 1,
						finalNewsItmesArray.size());
				verticalStoryPageItemView
						.setNewsItem((NewsItem) finalNewsItmesArray
								.get(position));

				verticalStoryPageItemView
						.setNavigationControl(mNavigationControl);
				verticalStoryPageItemView.setOnTTSSpeakListener(
						onTTSSpeakListener);
				view = verticalStoryPageItemView.getPopulatedView(null,
						container, (BusinessObject) finalNewsItmesArray
								.get(position));
				container.addView(view, 0);
			} else if ("col"
					.equalsIgnoreCase(((NewsItem) finalNewsItmesArray
							.get(position)).getTemplate())) {
				final BlankItemView blankItemView = new BlankItemView(mContext);
				container.addView(blankItemView, 0);
				view = blankItemView;
			} else {
				// item without headline is the archive page
				final ArchiveBriefPageItemView archiveItemView = new ArchiveBriefPageItemView(
						mContext);
				archiveItemView.setArchiveUrl(archieveUrl);
				archiveItemView.setOnArchiveItemClickListener(DailyBriefView.this);
				view = archiveItemView.getPopulatedView(null, container, null);
				container.addView(view, 0);
			}

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return position + "Position";
		}
	}

	/**
	 * Looks up the current page's bookmark icon by the tag "Bookmark_" plus its index and
	 * refreshes it from BookmarkManager with a scale-up animation.
	 */
	public void updateBookmarkStatus() {
		if (mCustomViewPager != null) {
			int current = mCustomViewPager.getCurrentItem();
			ImageView bookmark = (ImageView) mCustomViewPager
					.findViewWithTag("Bookmark_" + String.valueOf(current));

			if (bookmark != null) {
				NewsItem newsItem = (NewsItem) finalNewsItmesArray.get(current);
				if (BookmarkManager.getInstance().isBookmarked(newsItem)) {
					bookmark.setImageResource(R.drawable.daily_brief_ic_bookmart_active);
				} else {
					bookmark.setImageResource(R.drawable.daily_brief_ic_bookmark);
				}
				bookmark.startAnimation(AnimationUtils.loadAnimation(mContext,
						R.anim.scaleup_animation));
			}
		}
	}

	/**
	 * Looks up tracking values by the item's web URL field and records a ChartBeat page view.
	 */
	private void setChartBeatForStoryItem(NewsItem newsItem) {
		ChartBeatModel chartBeatModel = ChartBeatManager.getInstance()
				.getChartBeatValues(newsItem.getWu());
		BaseActivity.setChartBeatViewId(chartBeatModel.getViewId());
		ChartBeatManager.getInstance().trackView(chartBeatModel, mContext);
	}

	/**
	 * Posted to the handler so that the page change runs after the current callback returns rather
	 * than inside it; setCurrentItem then fires onPageSelected, which does the reading.
	 */
	public void readNextStory(final int position) {

		handler.post(new Runnable() {

			@Override
			public void run() {
				mCustomViewPager.setCurrentItem(position);
			}
		});

	}

	public void speakQuickReadFromHome() {

	}

	/**
	 * Also sets isSpeak, so resetting an icon to play marks reading as stopped; icons are found by
	 * the tag "Position_" plus the page index.
	 */
	private void changeIcon(int position, boolean isPositiveAction) {
		isSpeak = isPositiveAction;
		if (mCustomViewPager != null) {
			ImageView ivSpeaker = (ImageView) mCustomViewPager
					.findViewWithTag("Position_" + String.valueOf(position));
			if (ivSpeaker != null) {
				ivSpeaker
						.setImageResource(isPositiveAction ? R.drawable.ic_stop
								: R.drawable.ic_play);
			}
		}
	}

	/**
	 * The notification is cancelled only when isCloseApp is true; otherwise it stays so that
	 * reading can be restarted from it.
	 */
	public void stopSpeech(boolean isCloseApp) {
		if (etTtsService != null) {
			etTtsService.updateStartStop(false);
			etTtsService.stopSpeech();
		}
		isPlay = false;
		changeIcon(mPagerPosition, false);
		if (isCloseApp && etTtsService != null){
			if(mContext != null){
				etTtsService.notificationCancel();
			}
		}
	}

	/**
	 * Runs once per connection: shows a loading dialog, which onTTSStart dismisses, and asks the
	 * service to prepare its engine.
	 */
	private void clearTTS() {
		if (isFirstTime) {

			progressDialog = ProgressDialog.show(mContext, "", "Loading...",
					true);
			etTtsService.clearTTS();
			etTtsService.textToSpeech();
			isFirstTime = false;
		}
	}

	/**
	 * True only for the final list entry after all feed pages are known, so auto-advance stops
	 * there.
	 */
	public boolean isLastItem(int position) {
		return showArchivePage && finalNewsItmesArray != null
				&& position == finalNewsItmesArray.size() - 1;
	}

	
	/**
	 * Shows the home-tab coach mark on the most recently created story view, if any.
	 */
	public void isDailyViewSelected() {
		if(verticalStoryPageItemView != null){
			verticalStoryPageItemView.showHomeTabCoachMark();
		}
		
	}
	/**
	 * Registers the navigation and progress callbacks as soon as the binder arrives, then prepares
	 * the engine.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		etTtsService = ((EtTtsService.NotificationBinder) service)
				.getEtTtsService();
		etTtsService.setOnRemoteViewClickListener(remoteViewClickListener);
		clearTTS();

	}

	/**
	 * Resets isFirstTime so the next connection prepares the engine again.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
		isFirstTime = true;
		if (etTtsService != null) {
			etTtsService.notificationCancel();
		}
	
		etTtsService = null;

	}

	/**
	 * Opening the archive stops any reading and removes the notification.
	 */
	@Override
	public void onArchiveItemClick() {
	
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (etTtsService != null){
					if(mContext != null){
						stopSpeech(false);
						etTtsService.notificationCancel();
					}
				}
			}
		});
	}

	/**
	 * Animates pages while swiping; this view uses only DEPTH. Each type sets alpha, vertical
	 * translation and scale, except FLOW, which only rotates.
	 */
	static class ReaderViewPagerTransformer implements ViewPager.PageTransformer {
		private static final float MIN_ALPHA_SLIDE = 0.35F;
		private static final float MIN_ALPHA_ZOOM = 0.5F;
		private static final float MIN_SCALE_DEPTH = 0.75F;
		private static final float MIN_SCALE_ZOOM = 0.85F;
		private static final float SCALE_FACTOR_SLIDE = 0.85F;
		private final TransformType mTransformType;

		ReaderViewPagerTransformer(TransformType transformType) {
			this.mTransformType = transformType;
		}

		@Override
		public void transformPage(View view, float position) {
			float translation = 0.0F;
			float alpha = 1.0F;
			float scale;
			switch (mTransformType) {
				case FLOW:
					view.setRotationY(position * -30.0F);
					return;
				case SLIDE_OVER:
					// For a page leaving at position -0.5, scale is 0.5 * 0.15 + 0.85 = 0.925,
					// alpha is max(0.35, 0.5) = 0.5, and translation is half the view width.
					if (position < 0.0F && position > -1.0F) {
						scale = Math.abs(Math.abs(position) - 1.0F)
								* (1.0F - SCALE_FACTOR_SLIDE) + SCALE_FACTOR_SLIDE;
						alpha = Math.max(MIN_ALPHA_SLIDE, 1.0F - Math.abs(position));
						float minTranslation = -view.getWidth();
						float slideTranslation = position * minTranslation;
						if (slideTranslation > minTranslation) {
							translation = slideTranslation;
						}
						break;
					}
					scale = 1.0F;
					break;
				case DEPTH:
					// For a page half way in at position 0.5, scale is 0.5 * 0.25 + 0.75 = 0.875
					// and alpha is 0.5, and it is shifted up by half its height; pages at 0 or 1
					// and beyond are left at full size.
					if (position > 0.0F && position < 1.0F) {
						scale = (1.0F - Math.abs(position)) * (1.0F - MIN_SCALE_DEPTH)
								+ MIN_SCALE_DEPTH;
						translation = view.getHeight() * -position;
						alpha = 1.0F - position;
						break;
					}
					scale = 1.0F;
					break;
				case ZOOM:
					// Scale never drops below 0.85; at position 0.1 it is 0.9 and alpha is 0.5 +
					// (0.05 / 0.15) * 0.5, about 0.67.
					if (position >= -1.0F && position <= 1.0F) {
						scale = Math.max(MIN_SCALE_ZOOM, 1.0F - Math.abs(position));
						float vertMargin = view.getHeight() * (1.0F - scale) / 2.0F;
						float horzMargin = view.getWidth() * (1.0F - scale) / 2.0F;
						translation = position < 0.0F ? horzMargin - vertMargin / 2.0F
								: -horzMargin + vertMargin / 2.0F;
						alpha = MIN_ALPHA_ZOOM + (scale - MIN_SCALE_ZOOM)
								/ (1.0F - MIN_SCALE_ZOOM) * (1.0F - MIN_ALPHA_ZOOM);
						break;
					}
					scale = 1.0F;
					break;
				default:
					return;
			}
			view.setAlpha(alpha);
			view.setTranslationY(translation);
			view.setScaleX(scale);
			view.setScaleY(scale);
		}

		enum TransformType {
			FLOW,
			DEPTH,
			ZOOM,
			SLIDE_OVER
		}
	}
}
