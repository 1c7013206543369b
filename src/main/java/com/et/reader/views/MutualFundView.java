/*
 * Shows the top mutual fund schemes for one primary objective, filtered by a secondary objective
 * the user picks from a popup, with a period selector and a top ad above the list. Construction
 * inflates the layout and starts loadSecondaryObjectives. Its success picks the first secondary
 * objective and calls loadMutualFundSchemes, whose response or failure fills mSchemeList and goes
 * through populateListView. One MutualFundItemView renders every row, so a period change updates
 * that shared view and refreshes the adapter. Pull to refresh, the popup and the retry button each
 * re-enter these same load steps.
 */
package com.et.reader.views;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.adapter.MFSecondaryObjectivesArrayAdapter;
import com.et.reader.manager.AdManager;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.MutualFundSchemesObject;
import com.et.reader.models.MutualFundSchemesObject.MutualFundSchemeObject;
import com.et.reader.models.MutualFundSecondaryObjectives;
import com.et.reader.models.SectionItem;
import com.et.reader.util.Utils;
import com.et.reader.views.item.market.MutualFundItemView;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleCallbacks;
import com.obbenor.recyclerview.RecycleViewController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class MutualFundView extends BaseView implements View.OnClickListener{

	/**
	 * Holds only the last item built by the loop in prepareAdapterParams.
	 */
	private AdapterItem mAdapterParam = null;

	/**
	 * Shared renderer for every row. It stays null until the first scheme list is prepared, which
	 * the period listener checks before refreshing.
	 */
	private MutualFundItemView mutualFundItemView = null;

	/**
	 * Created by initMultiListAdapter on the first populateListView call. Once non-null, later
	 * calls only swap items and refresh.
	 */
	private MultiItemRecycleAdapter mMultiItemRowAdapter = null;
	private ArrayList<AdapterItem> mArrListAdapterParam = null;

	private View mView = null;
	private ViewGroup parentLayout = null;
	private RecycleViewController mMultiItemListView = null;
	private ViewGroup mListContainer = null;

	private TextView periodLabel;
	private TextView topMutualFund;
	private TextView textViewSecondaryObj;
	private TextView tvErrorMessage;

	/**
	 * The constructor argument replaces this default. It goes into both feed URLs without URL
	 * encoding.
	 */
	private String primaryObjective = "Equity";
	private ArrayList<String> mSecondaryObjectives = null;
	/**
	 * Starts as the first objective returned by the feed and changes when the user picks from the
	 * popup. It is URL-encoded before it is put into the schemes URL.
	 */
	private String mSelectedSecondaryObjective = null;
	private ArrayList<MutualFundSchemeObject> mSchemeList = null;

	/**
	 * Passed to the popup adapter to mark the current choice. Only a popup click updates it.
	 */
	private int mSelectedSecondaryObjectivePosition = 0;
	private int mSelectedPeriodIndex = 0;

	private Button buttonTryAgain;

	private LinearLayout llNoInternet, llTopAd;

	public MutualFundView(Context pContext, String primaryObjective,
			SectionItem pSectionItem) {
		super(pContext);
		this.primaryObjective = primaryObjective;
		setSectionItem(pSectionItem);
		// This call must come after setSectionItem, because initView serves the top ad from
		// getSectionItem.
		initView();
	}

	public void initView(){
		// Inflation happens only once, so a repeated initView looks up the same children instead
		// of adding a second copy of the layout.
		if(mView == null)
			mView = mInflater.inflate(R.layout.view_mutual_fund, this, true);

		llNoInternet = (LinearLayout) mView.findViewById(R.id.layout_no_internet);
		llNoInternet.setVisibility(GONE);

		tvErrorMessage = (TextView) mView.findViewById(R.id.tv_no_internet);
		Utils.setFont(mContext, "HINDVADODARA_REGULAR", tvErrorMessage);

		buttonTryAgain = (Button) mView.findViewById(R.id.button_try_again);
		buttonTryAgain.setOnClickListener(onClickListener);

		parentLayout = (ViewGroup) mView.findViewById(R.id.parentLayout);
		mMultiItemListView = new RecycleViewController(mContext);
		mListContainer = (ViewGroup) mView.findViewById(R.id.list_container);

		periodLabel = (TextView) mView.findViewById(R.id.periodLabel);
		topMutualFund = (TextView) mView.findViewById(R.id.top_Mutual_fund);
		textViewSecondaryObj = (TextView) mView.findViewById(R.id.tv_secondary_obj);
		llTopAd = (LinearLayout) mView.findViewById(R.id.mutual_fund_top_ad);



		Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", periodLabel);
		Utils.setFont(mContext, "HINDVADODARA_BOLD", topMutualFund);
		Utils.setFont(mContext, "HINDVADODARA_REGULAR", textViewSecondaryObj);

		serveTopAd(getSectionItem());

		mView.findViewById(R.id.secondary_options).setOnClickListener(this);

		PeriodCompoundButton mNseBseTagLayoutButton = (PeriodCompoundButton)mView.findViewById(R.id.fund_period_button);
		mNseBseTagLayoutButton.setOnCheckChangedListener(new PeriodCompoundButton.OnCheckChangedListener() {

			@Override
			public void onCheckChanged(int checkedIndex) {
				// Stored so that an item view built later in prepareAdapterParams keeps the period
				// the user chose. The period bar fires once while the view is being built, before
				// any scheme list exists, so the null check drops only that call's refresh.
				mSelectedPeriodIndex = checkedIndex;
				if(mutualFundItemView != null){
					mutualFundItemView.setPeriod(checkedIndex);
					mMultiItemRowAdapter.refresh();
				}
			}
		});

		// Starts the fetch chain: secondary objectives first, then schemes.
		loadSecondaryObjectives();

	}

	/**
	 * Only the retry button uses this listener. The secondary options row uses the view itself
	 * through onClick.
	 */
	private OnClickListener onClickListener =  new OnClickListener() {

		@Override
		public void onClick(View view) {
			if(view.getId() == R.id.button_try_again){
				loadSecondaryObjectives();
			}
		}
	};

	/**
	 * Hides the error panel, shows progress and requests the secondary objectives for
	 * primaryObjective, cached and without a forced refresh. A non-null list is stored, and if it
	 * is non-empty its first entry is selected and schemes are loaded. A null response, a wrong
	 * type or a null list shows the error view without retry (when online). A network error shows
	 * it with retry.
	 */
	private void loadSecondaryObjectives() {
		llNoInternet.setVisibility(GONE);
		((BaseActivity)mContext).showProgressBar();
		final String secondaryObjectivesUrl = "http://feeds.example/mf/secondaryobj.htm?isschemeexist=true&primaryobj={primaryobj}".replace("{primaryobj}", primaryObjective);
		FeedParams feedParams = new FeedParams(secondaryObjectivesUrl, MutualFundSecondaryObjectives.class, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				((BaseActivity)mContext).hideProgressBar();
				if (null != response && response instanceof MutualFundSecondaryObjectives) {

					MutualFundSecondaryObjectives mutualfundSecondaryObjectives = (MutualFundSecondaryObjectives) response;
					if (mutualfundSecondaryObjectives.getArrlistItem()!= null) {
						hideErrorPage();

						mSecondaryObjectives = (ArrayList<String>) mutualfundSecondaryObjectives.getArrlistItem();

						// An empty list stops here: no schemes request and no error view are made.
						if(mSecondaryObjectives.size() > 0) {
							mSelectedSecondaryObjective = mSecondaryObjectives.get(0);
							loadMutualFundSchemes(true);
						}

						return;
					}
				}
				showErrorView(false);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				((BaseActivity)mContext).hideProgressBar();
				showErrorView(true);
			}
		});
		feedParams.setShouldCache(true);
		feedParams.isToBeRefreshed(false);
		FeedManager.getInstance().queueJob(feedParams);
	}

	/**
	 * The flag b is passed to isToBeRefreshed. The popup and pull to refresh pass true, and the
	 * first load also passes true. The request asks for five schemes. An empty response, a wrong
	 * type and a network error all end in an empty list rather than the error panel.
	 */
	private void loadMutualFundSchemes(boolean b) {
		textViewSecondaryObj.setText(mSelectedSecondaryObjective);
		((BaseActivity)mContext).showProgressBar();

		String secondaryObjective = mSelectedSecondaryObjective;
		try {
			// Form encoding turns spaces into plus signs, e.g. "Large Cap" becomes "Large+Cap". If
			// the charset is rejected, the unencoded name stays in the URL.
			secondaryObjective = URLEncoder.encode(mSelectedSecondaryObjective, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		final String mutualFundsUrl = "http://feeds.example/mf/topfund.htm?count=5&fivestarreturn=true&primaryobj={primaryobj}&secondaryobj={secondaryobj}".replace("{primaryobj}", primaryObjective).replace("{secondaryobj}", secondaryObjective);
		FeedParams feedParams = new FeedParams(mutualFundsUrl, MutualFundSchemesObject.class, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				((BaseActivity)mContext).hideProgressBar();
				// Ends the pull-to-refresh indicator that the refresh listener may have started.
				if (mMultiItemListView != null)
					mMultiItemListView.stopRefreshing();

				if (null != response && response instanceof MutualFundSchemesObject) {

					mSchemeList = (ArrayList<MutualFundSchemeObject>) ((MutualFundSchemesObject) response).getArrlistItem();

					if(mSchemeList != null && mSchemeList.size() > 0){
						populateListView();
					}else{
						showNoDataFound();
					}
				}else{
					showNoDataFound();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				((BaseActivity)mContext).hideProgressBar();
				if (mMultiItemListView != null)
					mMultiItemListView.stopRefreshing();

				// A failed request is shown as an empty list, not as the error panel.
				mSchemeList = new ArrayList<MutualFundSchemeObject>();
				populateListView();
			}
		});
		feedParams.setShouldCache(true);
		feedParams.isToBeRefreshed(b);
		FeedManager.getInstance().queueJob(feedParams);
	}


	/**
	 * When there is no internet access, this always shows the no-connection text with retry,
	 * whatever the flag says. When online, true gives the generic failure text with retry, and
	 * false gives "No content available" with no retry.
	 */
	private void showErrorView(boolean showTryAgain) {
		llNoInternet.setVisibility(VISIBLE);
		
		if(!Utils.hasInternetAccess(mContext)){
			buttonTryAgain.setVisibility(VISIBLE);
			tvErrorMessage.setText(R.string.no_internet_connection);
			tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
		}else{
			if(showTryAgain){
				buttonTryAgain.setVisibility(VISIBLE);
				tvErrorMessage.setText("Oops, something went wrong. Please try after sometime.");
				tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
			}else{
				buttonTryAgain.setVisibility(GONE);
				tvErrorMessage.setText("No content available");
				tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_content, 0, 0);
			}
		}

	}

	private void hideErrorPage(){
		
	}

	/**
	 * Sends an empty list through the normal path, so the list is cleared to zero rows.
	 */
	private void showNoDataFound() {
		mSchemeList = new ArrayList<MutualFundSchemesObject.MutualFundSchemeObject>();
		populateListView();
	}

	/**
	 * Runs once, when the adapter is still null. It reveals parentLayout and wires pull to refresh
	 * to serve the ad again and force-reload schemes. It then replaces whatever the list container
	 * holds with the recycler's root view.
	 */
	private void initMultiListAdapter() {
		parentLayout.setVisibility(VISIBLE);
		mMultiItemRowAdapter = new MultiItemRecycleAdapter();

		mMultiItemListView.setRefreshListener(new RecycleCallbacks.RefreshListener() {

			@Override
			public void onPulltoRefreshCalled() {
				serveTopAd(getSectionItem());
				loadMutualFundSchemes(true);
			}
		});

		mMultiItemRowAdapter.setItems(mArrListAdapterParam);
		mMultiItemListView.setAdapter(mMultiItemRowAdapter);
		if (mListContainer != null) {
			mListContainer.removeAllViews();
			mListContainer.addView(mMultiItemListView.getRootView());
		}
	}

	/**
	 * prepareAdapterParams must run first, because both branches hand mArrListAdapterParam to the
	 * adapter.
	 */
	private void populateListView() {
		prepareAdapterParams();
		if (mMultiItemRowAdapter == null) {
			initMultiListAdapter();
		} else {
			mMultiItemRowAdapter.setItems(mArrListAdapterParam);
			mMultiItemRowAdapter.refresh();
		}

	}

	/**
	 * Builds a new shared item view on each call, carrying the navigation control and the stored
	 * period, so a reload keeps the period the user chose. Each scheme becomes one AdapterItem
	 * with span 1, and an empty list gives an empty item list.
	 */
	private void prepareAdapterParams(){
		if (null != mSchemeList && mSchemeList.size() >= 0){	
			mArrListAdapterParam = new ArrayList<AdapterItem>();
			mutualFundItemView = new MutualFundItemView(mContext);
			mutualFundItemView.setNavigationControl(mNavigationControl);
			mutualFundItemView.setPeriod(mSelectedPeriodIndex);
			for (MutualFundSchemeObject item : mSchemeList) {
				mAdapterParam = new AdapterItem(item,mutualFundItemView);
				mAdapterParam.setSpan(1);
				mArrListAdapterParam.add(mAdapterParam);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.secondary_options){
			showSecondaryObjectivesPopUpMenu(v);
		}
	}


	/**
	 * Shown only after objectives have loaded. The popup is half the display width, e.g. 540 px on
	 * a 1080 px screen. Picking an entry stores its position and name, force-reloads schemes and
	 * closes the popup.
	 */
	public void showSecondaryObjectivesPopUpMenu(View anchor){

		if(mSecondaryObjectives != null && mSecondaryObjectives.size() > 0) {
			final ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);
			listPopupWindow.setModal(true);
			listPopupWindow.setAdapter(new MFSecondaryObjectivesArrayAdapter(mContext, mSecondaryObjectives, mSelectedSecondaryObjectivePosition));
			listPopupWindow.setAnchorView(anchor);
			listPopupWindow.setWidth(((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 2);
			listPopupWindow.show();
			// The item listener is attached after show(), because ListPopupWindow creates its list
			// view only when it is shown.
			listPopupWindow.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					mSelectedSecondaryObjectivePosition = position;
					mSelectedSecondaryObjective = mSecondaryObjectives.get(position);
					loadMutualFundSchemes(true);
					listPopupWindow.dismiss();
				}
			});
		}
	}

	private void serveTopAd(SectionItem item){
		// Skips the ad request when the layout has no ad container.
		if(llTopAd != null){
			AdManager.getInstance().serveTopAd(mContext, item, llTopAd);
		}
	}

}
