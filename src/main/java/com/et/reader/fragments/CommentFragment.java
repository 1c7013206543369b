/*
 * Shows the comment list of one news item in a paged, pull-to-refresh recycler list, and holds the
 * comment-posting and speech-input helpers. Loading runs initView, then optionally loadComments
 * for premium top comments, then fetchData for the root feed, then fetchCommentList for one page.
 * Each parsed page goes through handlePagination and then populate, which builds or extends
 * mArrListAdapterParam. Scrolling calls onPagination, which adds a temporary "Load More" row and
 * asks for the next page. setNewsItem must run before the view is created, because initView and
 * the comment URL read the item's id.
 */
package com.et.reader.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.CommentListModel;
import com.et.reader.models.NewsItem;
import com.et.reader.models.RootFeedItems;
import com.et.reader.models.StoryCommentItems;
import com.et.reader.sso.library.models.User;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.views.item.CommentHeadlineItemView;
import com.et.reader.views.item.CommentsItemView;
import com.et.reader.views.item.PremiumCommentItemView;
import com.et.reader.views.video.IndexView;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleCallbacks;
import com.obbenor.recyclerview.RecycleViewController;

import java.util.ArrayList;
import java.util.Locale;

public class CommentFragment extends NewsBaseFragment
		implements View.OnClickListener {

	private LinearLayout mListContainer;
	private ProgressBar mProgressBar;

	/**
	 * Id of the news item, set by setNewsItem; while it is empty fetchCommentList returns without
	 * sending any request.
	 */
	private String msid = "";
	private NewsItem mNewsItem = null;
	private CommentsItemView itemView;

	private RecycleViewController mMultiItemListView;

	private AdapterItem mAdapterParam;
	private ArrayList<AdapterItem> mArrListAdapterParam;

	private MultiItemRecycleAdapter mMultiItemRowAdapter;

	/**
	 * Premium comment data from the brandwire feed; it stays null when that feed is off or fails,
	 * and populate then adds no premium row.
	 */
	private StoryCommentItems storyCommentItems;
	private Button mPostButton;
	private Button mPostLoginButton;
	private EditText etComment;
	/**
	 * Base URL for posting a comment, taken from the root feed in fetchData; postComment appends
	 * the query string to it.
	 */
	private String postCommentUrl;

	/**
	 * Total page count from the last response's pagination block; it is 0 until a page arrives, so
	 * the load-more callback sends no request before that.
	 */
	private int mTotalPages = 0;
	//swipe refresh will reset it to default
	private int mPageNo = 1;
	/**
	 * Set by onPagination and cleared only by resetPaginationParams; it decides whether populate
	 * rebuilds the list or appends to it, and whether a failed request rolls the page back.
	 */
	private boolean isPaginationCall = false;


	@Override
	public void setActionBar() {
		super.setActionBar();
		((BaseActivity) mContext).setToolbarTitle("Comments");
		((BaseActivity) mContext).setToolbarBackButtonEnabled(true);
	}

	/**
	 * Retitles only while this fragment is still the activity's current one, so a late response
	 * cannot rename another screen; a total of "42" gives "Comments(42)".
	 */
	private void setTitle(String totalComments) {
		if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getCurrentFragment() instanceof CommentFragment) {
			((BaseActivity) mContext).setToolbarTitle("Comments" + "(" + totalComments + ")");
		}
	}

	public void setNewsItem(NewsItem mNewsItem) {
		this.mNewsItem = mNewsItem;
		this.msid = mNewsItem.getId();
	}

	/**
	 * view needs to be called when first time view is being created
	 * and other time only parent needs to be refereshed.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		super.onCreateView(inflater, container, bundle);
		// The view is inflated and loaded only once; later calls detach the kept view from its old
		// parent, since a view with a parent cannot be added to a new container.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_comment, container, false);
			initView();
		} else if (mView.getParent() != null) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		return mView;
	}

	private void initView() {
		setScreenName("commentspage");
		mListContainer = (LinearLayout) mView.findViewById(R.id.comment_list_container);
		mProgressBar = (ProgressBar) mView.findViewById(R.id.comment_progress_bar);
		etComment = (EditText) mView.findViewById(R.id.comment_edit_text);
		etComment.setHint("Add Your Comment");
		mPostButton = (Button) mView.findViewById(R.id.comment_post);
		mPostLoginButton = (Button) mView.findViewById(R.id.comment_post_login);
		mPostButton.setOnClickListener(this);
		mPostLoginButton.setOnClickListener(this);

		// The controller exists before any data arrives, but its root view goes into the container
		// only in initMultiListAdapter, after the first page is parsed.
		mMultiItemListView = new RecycleViewController(mContext);
		mMultiItemListView.setLoadMoreListener(new RecycleCallbacks.LoadMoreListener() {
			@Override
			public void loadMoreData(int page) {
				// The controller passes the page it wants; with mTotalPages 3, a request for page
				// 4 does nothing.
				if (mTotalPages >= page) {
					onPagination();
				}
			}
		});

		boolean isEnabled = RootFeedManager.getInstance().isBrandwireEnabled();
		String brandwireUrl = RootFeedManager.getInstance().getBrandwireUrl();
		// With brandwire on, loadComments fetches premium comments first and then calls fetchData,
		// so storyCommentItems is set before the first populate.
		if (isEnabled && !TextUtils.isEmpty(brandwireUrl)) {
			loadComments(brandwireUrl + mNewsItem.getId());
		} else {
			fetchData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		updateLoginStatus();
	}

	/**
	 * Needs a populated list and adapter, because it appends to both. The "Load More" row added
	 * here is always the last item, and handlePagination or the error handler removes it. mPageNo
	 * is raised before the request, so page 1 becomes 2 in the URL.
	 */
	private void onPagination() {
		isPaginationCall = true;
		AdapterItem loadMoreAdapterParam = IndexView.getLoadMoreAdapterParam(mContext, "Load More");
		mArrListAdapterParam.add(loadMoreAdapterParam);
		mMultiItemRowAdapter.refresh();
		mPageNo++;
		// An empty URL is passed because fetchCommentList builds its own URL from msid and
		// mPageNo.
		fetchCommentList("");
	}

	/**
	 * Both the response and the error path continue into fetchData, so comments still load when
	 * this feed fails; only a StoryCommentItems response is kept.
	 */
	private void loadComments(String url) {
		FeedParams feedParams = new FeedParams(url, StoryCommentItems.class, new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				if (response != null && (response instanceof StoryCommentItems)) {
					storyCommentItems = (StoryCommentItems) response;
				}
				fetchData();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				fetchData();
			}
		});
		feedParams.setShouldCache(true);
		feedParams.isToBeRefreshed(false);
		FeedManager.getInstance().queueJob(feedParams);
	}

	/**
	 * Shows the progress bar, then reads the list and post URLs from the root feed; on a root feed
	 * error only the bar is hidden.
	 */
	private void fetchData() {
		mProgressBar.setVisibility(View.VISIBLE);
		RootFeedManager.getInstance().initRootFeed(new RootFeedManager.iRootFeedFetched() {
			@Override
			public void onRootFeedFetched(RootFeedItems itemsRootFeed) {
				String commentListUrl = itemsRootFeed.getCommentListUrl();
				postCommentUrl = itemsRootFeed.getCommentPostUrl();
				if (!TextUtils.isEmpty(commentListUrl)) {
					fetchCommentList(commentListUrl);
				}
			}

			@Override
			public void onRootFeedError(int code) {
				mProgressBar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Fills the template's placeholders from msid and mPageNo; for example, msid "123" and page 2
	 * give msid=123 and pagenum=2 in the query.
	 */
	private void fetchCommentList(String commentUrl) {

		if (!TextUtils.isEmpty(msid)) {
			String commentListUrl = "http://comments.example/service/mobile/comment/feed?msid={msid}&appkey=APP_KEY&sortcriteria=CREATIONDATE&order=asc&size=10&pagenum={pageNum}";
			commentUrl = commentListUrl.replace("{msid}", msid);
			commentUrl = commentUrl.replace("{pageNum}", Integer.toString(mPageNo));
		} else {
			return;
		}
		FeedParams feedParams = new FeedParams(commentUrl, CommentListModel.class, new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				// Success hides the spinner and sets the title from pg.getTr. handlePagination
				// must run before populate, because it removes the last row, which is the "Load
				// More" row only until the new page is appended.
				mProgressBar.setVisibility(View.GONE);
				if (response != null && (response instanceof CommentListModel)) {
					CommentListModel model = (CommentListModel) response;
					if (null != model) {
						if (null != model.getPg()) {
							CommentListModel.Pagination pg = model.getPg();
							String totalComments = pg.getTr();
							setTitle(totalComments);
						}
						handlePagination(model);
						populate(model);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed first load only hides the spinner, leaving the list as it was.
				mProgressBar.setVisibility(View.GONE);
				if (isPaginationCall) {
					// On a failed page load the trailing "Load More" row is dropped and mPageNo
					// is stepped back, so the next attempt asks for the same page again. Loading
					// is finished 100 ms later, after the refresh below, so a later scroll retries.
					mPageNo--;
					mArrListAdapterParam.remove(mArrListAdapterParam.size() - 1);
					mMultiItemRowAdapter.setItems(mArrListAdapterParam);
					mMultiItemRowAdapter.refresh();
					mMultiItemListView.getRootView().postDelayed(new Runnable() {
						@Override
						public void run() {
							mMultiItemListView.finishLoading();
						}
					}, 100);
				}
			}
		});
		feedParams.setShouldCache(true);


		FeedManager.getInstance().queueJob(feedParams);
	}

	/**
	 * On a first or refreshed load it builds a new list: the headline row for mNewsItem, then a
	 * premium row if the first data entry has top comments, then the whole page of comments as one
	 * item. A paginated load appends one item per page. The first call creates the adapter; later
	 * calls reset its items and refresh.
	 */
	private void populate(CommentListModel model) {
		mMultiItemListView.stopRefreshing();
		if (!isPaginationCall) {

			mArrListAdapterParam = new ArrayList<AdapterItem>();

			CommentHeadlineItemView headlineItemView = new CommentHeadlineItemView(mContext);
			mAdapterParam = new AdapterItem(mNewsItem, headlineItemView);
			mAdapterParam.setSpan(1);
			mArrListAdapterParam.add(mAdapterParam);
			//populate premium comments first
			if (storyCommentItems != null && storyCommentItems.getData() != null && storyCommentItems.getData().size() > 0
					&& storyCommentItems.getData().get(0).getTopComment() != null && storyCommentItems.getData().get(0).getTopComment().size() > 0) {
				PremiumCommentItemView premiumItemView = new PremiumCommentItemView(mContext);
				mAdapterParam = new AdapterItem(storyCommentItems, premiumItemView);
				mAdapterParam.setSpan(1);
				mArrListAdapterParam.add(mAdapterParam);
			}

			if (model.getCommentList() != null && model.getCommentList().size() > 0) {
				ArrayList<CommentListModel.CommentListItem> arrCommentList = model.getCommentList();
				// One CommentsItemView instance is shared by every comment-page item.
				if (itemView == null) {
					itemView = new CommentsItemView(mContext);
				}
				mAdapterParam = new AdapterItem(arrCommentList, itemView);
				mAdapterParam.setSpan(1);
				mArrListAdapterParam.add(mAdapterParam);
			}
		} else if (mArrListAdapterParam != null) {
			if (model.getCommentList() != null && model.getCommentList().size() > 0) {
				ArrayList<CommentListModel.CommentListItem> arrCommentList = model.getCommentList();
				if (itemView == null) {
					itemView = new CommentsItemView(mContext);
				}
				mAdapterParam = new AdapterItem(arrCommentList, itemView);
				mAdapterParam.setSpan(1);
				mArrListAdapterParam.add(mAdapterParam);
			}
		}
		if (mMultiItemRowAdapter == null) {
			initMultiListAdapter();
		} else {
			mMultiItemRowAdapter.setItems(mArrListAdapterParam);
			mMultiItemRowAdapter.refresh();
		}

	}

	private void handlePagination(CommentListModel model) {
		if (model != null && model.getPg() != null) {
			// tp must be a numeric string, since Integer.parseInt throws NumberFormatException
			// otherwise.
			mTotalPages = Integer.parseInt(model.getPg().getTp());
		}
		if (isPaginationCall) {
			// Tells the controller the page arrived, then drops the trailing "Load More" row added
			// by onPagination.
			mMultiItemListView.incrementPage();
			if (mArrListAdapterParam != null) {
				mArrListAdapterParam.remove(mArrListAdapterParam.size() - 1);
			}
		}
	}

	/**
	 * Called on pull-to-refresh before fetchData, so the next response rebuilds the list from page
	 * 1 and populate takes its first-load branch.
	 */
	private void resetPaginationParams() {
		mMultiItemListView.resetPage();
		isPaginationCall = false;
		mTotalPages = 0;
		mPageNo = 1;
	}

	/**
	 * Runs once, on the first populated list. Pull-to-refresh is registered here, so it exists
	 * only after the list has shown. The list's root view then replaces the container's contents
	 * and the spinner is hidden.
	 */
	private void initMultiListAdapter() {
		mMultiItemRowAdapter = new MultiItemRecycleAdapter();

		mMultiItemListView.setRefreshListener(new RecycleCallbacks.RefreshListener() {
			@Override
			public void onPulltoRefreshCalled() {
				resetPaginationParams();
				fetchData();
			}
		});
		mMultiItemRowAdapter.setItems(mArrListAdapterParam);
		mMultiItemListView.setAdapter(mMultiItemRowAdapter, true);
		if (mListContainer != null) {
			mListContainer.removeAllViews();
			mListContainer.addView(mMultiItemListView.getRootView());
			mProgressBar.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.comment_post:
				break;
			case R.id.comment_post_login:
				break;
		}
	}

	private void voiceToText() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra("android.speech.extra.DICTATION_MODE", true);
		intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false);

		SpeechRecognizer speech = SpeechRecognizer.createSpeechRecognizer(mContext);
		speech.setRecognitionListener(new RecognitionListener() {
			@Override
			public void onResults(Bundle results) {
				Log.d("VoiceText", "OnResult");

				ArrayList<String> matches = results
						.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
				if (null != matches) {
					for (String s : matches) {
						Log.d("VoiceText", s);
						etComment.setText(s);
					}
				}
			}

			@Override
			public void onReadyForSpeech(Bundle params) {
				Log.d("VoiceText", "readyforspeech");
			}

			@Override
			public void onError(int error) {
				Log.d("VoiceText", "error");
			}

			@Override
			public void onBeginningOfSpeech() {
				Log.d("VoiceText", "beginning speech");
			}

			@Override
			public void onBufferReceived(byte[] buffer) {
				Log.d("VoiceText", "buffer received");
			}

			@Override
			public void onEndOfSpeech() {
				Log.d("VoiceText", "endofspeech");
			}

			@Override
			public void onEvent(int eventType, Bundle params) {
				Log.d("VoiceText", "onevent");
			}

			@Override
			public void onPartialResults(Bundle partialResults) {
				Log.d("VoiceText", "partialresults" + partialResults);
			}

			@Override
			public void onRmsChanged(float rmsdB) {
				Log.d("VoiceText", "rmschanged");
			}
		});
		speech.startListening(intent);

		try {
			startActivityForResult(intent, 1);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mContext, "Not Supported", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Request code 1 matches the one used by voiceToText; the first recognized phrase fills the
	 * editor and the cursor moves to its end.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			ArrayList<String> result = data.getStringArrayListExtra("android.speech.extra.RESULTS");
			etComment.setText(result.get(0));
			etComment.setSelection(result.get(0).length());
		}
	}

	private void postComment(User ssoUserDetails) {
		((BaseActivity) mContext).sendApsalarEvent("article.commented");

		// Empty profile fields are sent as the literal text "null".
		String ssoId = !TextUtils.isEmpty(ssoUserDetails.getSsoid()) ? ssoUserDetails.getSsoid() : "null";
		String name = !TextUtils.isEmpty(ssoUserDetails.getFirstName()) ? ssoUserDetails.getFirstName() : "null";
		String emailId = !TextUtils.isEmpty(ssoUserDetails.getEmailId()) ? ssoUserDetails.getEmailId() : "null";
		String address = !TextUtils.isEmpty(ssoUserDetails.getAddress()) ? ssoUserDetails.getAddress() : "null";

		// Text made only of whitespace counts as empty and shows the prompt instead of posting.
		if (!TextUtils.isEmpty(etComment.getText().toString().trim())) {
			// user-provided values are encoded so they cannot alter the query string
			String url = postCommentUrl + "?roaltdetails=1&parentid=0&rootid=0" + "&userid=" + Uri.encode(ssoId) + "&ArticleID=" + msid + "&msid=" + msid + "&fromname=" + Uri.encode(name) + "&fromaddress=" + Uri.encode(emailId) + "&location=" + Uri.encode(address)
					+ "&message=" + Uri.encode(etComment.getText().toString());

			callSubmitFeed(url);
		} else {
			((BaseActivity) mContext).showMessageSnackbar("Please enter comment for posting");
		}
	}

	/**
	 * Calling the Comment Submittion url
	 *
	 * @param postUrl comment submission url
	 */
	private void callSubmitFeed(String postUrl) {
		String postComment = etComment.getText().toString();
		// Text equal to the current hint is rejected as well as empty text.
		if (postComment.compareTo(etComment.getHint().toString()) != 0 && postComment.length() != 0) {
			FeedParams feedParams = new FeedParams(postUrl, String.class, new Response.Listener<Object>() {

				@Override
				public void onResponse(Object response) {
					if (null != response && (response instanceof String)) {
						String resp = (String) response;
						// Success is detected by case-insensitive substring match on either
						// spelling; any other text counts as failure.
						if (resp.toLowerCase().contains("success") || resp.toLowerCase().contains("sucess")) {
							((BaseActivity) mContext).showMessageSnackbar("Thank you for commenting. You will be intimated by email when your post appears in the comment's list.");
							etComment.setText("");
							// After a post the hint changes, so the hint check above compares
							// against this new text from then on.
							etComment.setHint("Add Your Review here");
							UrbanAirshipManager.getInstance().tag("article.commented");
							if (mContext instanceof BaseActivity) {
								if (null != mNavigationControl) {
									// The Lotame event uses the personalised parent section,
									// falling back to the plain parent section when that is empty.
									String personalizedSection = mNavigationControl.getPersonlisedParentSection();
									if (TextUtils.isEmpty(personalizedSection)) {
										personalizedSection = mNavigationControl.getParentSection();
									}
									((BaseActivity) mContext).sendLotameEvents("ua", "cmt:newsapp/" + personalizedSection);
								}
							}
						} else {
							// Skips the failure message when the activity is already finishing.
							if (!((BaseActivity) mContext).isFinishing()) {
								((BaseActivity) mContext).showMessageSnackbar("Unable to post comment. Please try after some time.");
							}
						}
					} else {
						((BaseActivity) mContext).showMessageSnackbar("Unable to post comment. Please try after some time.");
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					((BaseActivity) mContext).showMessageSnackbar("Unable to post comment. Please try after some time.");
				}
			});

			feedParams.isToBeRefreshed(true);
			FeedManager.getInstance().queueJob(feedParams);
		} else {
			((BaseActivity) mContext).hideSoftKeyBoard();
			((BaseActivity) mContext).showMessageSnackbar("Please enter comment for posting");
		}
	}

	/**
	 * Runs on every resume and always shows the login button while hiding the post button and the
	 * editor.
	 */
	private void updateLoginStatus() {
		mPostLoginButton.setVisibility(View.VISIBLE);
		mPostButton.setVisibility(View.GONE);
		etComment.setVisibility(View.GONE);

	}
}
