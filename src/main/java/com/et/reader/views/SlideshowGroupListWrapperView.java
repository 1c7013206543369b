/*
 * Shows a paged, pull-to-refresh list of slideshow groups for one section, fetched as feeds
 * through FeedManager. The constructor inflates the wrapper layout, wires the error and retry
 * views, and seeds the row list with an ad row. initView then calls requestData, whose success
 * listener turns each group's items into adapter rows through populateListView or
 * populateListViewForPagination. mArrListAdapterParam is the shared row list the adapter reads:
 * paging appends a load-more row that the next response removes, and mTotalPages, taken from the
 * first non-empty response, bounds later load-more requests. Failed first loads show a full error
 * panel, while failed paging shows a snackbar.
 */
package com.et.reader.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.constants.UrlConstants;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.SectionItem;
import com.et.reader.models.SlideshowGroupItem;
import com.et.reader.models.SlideshowGroupItems;
import com.et.reader.models.SlideshowGroupListItemModel;
import com.et.reader.util.TemplateUtil;
import com.et.reader.util.Utils;
import com.et.reader.util.ViewTemplate;
import com.et.reader.views.item.AdItemView;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.LoadMoreView;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleCallbacks;
import com.obbenor.recyclerview.RecycleViewController;

import java.util.ArrayList;
import java.util.List;

public class SlideshowGroupListWrapperView extends BaseView {

    protected RecycleViewController mMultiItemListView;
    protected AdapterItem mAdapterParam;
    protected ArrayList<AdapterItem> mArrListAdapterParam;
    protected BusinessObject mBusinessObject;
    protected Context mContext;
    protected SectionItem mSection;
    protected String mScreenTitle;
    protected LinearLayout ll_NoDataFound;
    protected TextView tvNoDataFound;
    protected LinearLayout ll_somethingWentWrong;
    protected TextView tv_try_again;
    protected TextView tv_textResponse;
    protected TextView tv_oops;
    protected View dummy_view_select_photos;
    protected MultiItemRecycleAdapter mMultiItemRowAdapter;
    protected ProgressBar list_progressBar;
    protected ViewGroup mListContainer;
    protected View viewReference = null;
    /**
     * -1 means the page count is not yet known. It is set from the first non-empty response's
     * pagination block, and loadMoreData compares each requested page against it.
     */
    private int mTotalPages = -1;
    private BusinessObject cachedObject;
    private Class<?> mModelClass;
    private int mTaskId;
    protected String mUrl;
    private TemplateUtil mTemplateUtil;
    private AdItemView adItemView;
    protected boolean isRequestDataCompleted;

    private int mSlideCount = 0;
    private LinearLayout llNoInternet;
    private TextView tvErrorMessage;
    private Button buttonTryAgain;

    /**
     * Only the no-internet panel's try-again button is handled here; it forces a reload of the
     * section's default URL.
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.button_try_again)
                requestData(mUrl, true, false);
        }
    };

    public SlideshowGroupListWrapperView(final Context context) {
        super(context);
        mContext = context;
    }

    /**
     * With a null section, mUrl and the screen title stay null, and the ad row is built with a
     * null section.
     */
    public SlideshowGroupListWrapperView(final Context context, SectionItem section, Class<?> cls) {

        super(context);

        this.mContext = context;

        if (section != null) {
            this.setSection(section);
            mUrl = section.getDefaultUrl();
        }

        this.mModelClass = cls;
        mTemplateUtil = new TemplateUtil(mContext);
        mTaskId = mContext.hashCode();
        // inflate with attachToRoot true returns the root passed in, so viewReference ends up
        // referring to this view itself.
        viewReference = (ViewGroup) mInflater.inflate(R.layout.view_wrapper_multi_list, this, true);
        this.mListContainer = (ViewGroup) viewReference.findViewById(R.id.list_container);
        tvNoDataFound = (TextView) viewReference.findViewById(R.id.tvNoDataFound);
        ll_NoDataFound = (LinearLayout) viewReference.findViewById(R.id.ll_NoDataFound);
        list_progressBar = (ProgressBar) viewReference.findViewById(R.id.list_progressBar);
        mMultiItemListView = new RecycleViewController(context);

        // Exceptions reported by the list controller are ignored.
        mMultiItemListView.setCrashListener(new RecycleViewController.CrashObserver() {
            @Override
            public void onCrashObserved(Exception ex) {
            }
        });


        dummy_view_select_photos = (View) viewReference.findViewById(R.id.dummy_view_select_photos);
        ll_somethingWentWrong = (LinearLayout) viewReference.findViewById(R.id.ll_somethingWentWrong);
        // Both error panels start hidden, and requestData hides them again at the start of every
        // request.
        ll_somethingWentWrong.setVisibility(View.GONE);
        tv_try_again = (TextView) viewReference.findViewById(R.id.tv_try_again);
        tv_textResponse = (TextView) viewReference.findViewById(R.id.tv_textResponse);
        tv_oops = (TextView) viewReference.findViewById(R.id.tv_textResponse);
        Utils.setFonts(context, tv_try_again);
        Utils.setFonts(context, tv_oops);
        Utils.setFonts(context, tv_textResponse);
        llNoInternet = (LinearLayout) viewReference.findViewById(R.id.layout_no_internet);
        llNoInternet.setVisibility(GONE);
        tvErrorMessage = (TextView) viewReference.findViewById(R.id.tv_no_internet);
        Utils.setFont(context, "HINDVADODARA_REGULAR", tvErrorMessage);
        buttonTryAgain = (Button) viewReference.findViewById(R.id.button_try_again);
        buttonTryAgain.setOnClickListener(onClickListener);

        // This retry link runs the same forced reload as the no-internet panel's button.
        tv_try_again.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View view) {

                requestData(mUrl, true, false);
            }
        });
        // The list must exist before setAdAdapterParam adds to it, so a fresh list always starts
        // with the ad row at index 0.
        mArrListAdapterParam = new ArrayList<>();
        setAdAdapterParam(true);
    }

    /**
     * mContext must be a BaseActivity here, because it is cast without a check. Missing internet
     * always shows the retry button. Otherwise shouldShowTryAgain picks between the generic error
     * with retry and the "No content available" panel without one.
     */
    private void showErrorView(boolean shouldShowTryAgain) {

        hideProgessBar();
        ((BaseActivity) mContext).hideProgressBar();

        llNoInternet.setVisibility(VISIBLE);
        if (!Utils.hasInternetAccess(mContext)) {
            buttonTryAgain.setVisibility(VISIBLE);
            tvErrorMessage.setText(R.string.no_internet_connection);
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);

        } else if (shouldShowTryAgain) {
            buttonTryAgain.setVisibility(VISIBLE);
            tvErrorMessage.setText("Oops, something went wrong. Please try after sometime.");
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
        } else {
            buttonTryAgain.setVisibility(GONE);
            tvErrorMessage.setText("No content available");
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_content, 0, 0);
        }
    }

    /**
     * Picks the snackbar text by connectivity alone; as in showErrorView, mContext must be a
     * BaseActivity.
     */
    private void showErrorMessageSnackbar() {
        if (!Utils.hasInternetAccess(mContext)) {
            ((BaseActivity) mContext).showSnackBar(mContext.getString(R.string.no_internet_connection_found));
        } else {
            ((BaseActivity) mContext).showSnackBar("Oops, something went wrong. Please try after sometime.");
        }
    }

    /**
     * Adds the ad item to the adapter params.
     *
     * @param isFromPaging whether the ad view should be refreshed
     */
    private void setAdAdapterParam(boolean isFromPaging) {
        // One AdItemView is reused across reloads; each call only updates its refresh flag and
        // wraps it in a new row.
        if (adItemView == null) {
            adItemView = new AdItemView(mContext);
        }
        adItemView.setRefreshAdView(isFromPaging);
        AdapterItem mAdParam = new AdapterItem(getSection(), adItemView);
        // The ad row gets span 1, the same value getNumColumn gives every fifth item.
        mAdParam.setSpan(1);
        mArrListAdapterParam.add(mAdParam);
    }

    /**
     * Gets the adapter param for loadmore.
     *
     * @param context the context
     * @return the adapter param for loadmore
     */
    public static AdapterItem getLoadMoreAdapterParam(final Context context) {
        LoadMoreView view = new LoadMoreView(context);
        AdapterItem adapterParam = new AdapterItem("Load More", view);
        // The selected flag is the marker that the response handler in requestData checks on the
        // last row to find and remove the load-more row.
        adapterParam.setSelected(true);
        adapterParam.setSpan(1);
        return adapterParam;
    }

    /**
     * Inits the view.
     */
    public void initView() {
        // The first load is neither forced nor paged, so it shows the progress bar and, if no
        // items arrive, the "No content available" panel.
        requestData(mUrl, false, false);
    }

    /**
     * Gets the section.
     *
     * @return section
     */
    public SectionItem getSection() {
        return mSection;
    }

    /**
     * Sets the section.
     *
     * @param section the new section
     */
    protected void setSection(SectionItem section) {
        this.mSection = section;
        mScreenTitle = mSection.getName();
    }

    /*
     * (non-Javadoc)
     * @see com.et.reader.views.BaseView#getScreenTitle()
     */
    @Override
    public String getScreenTitle() {
        return mScreenTitle;
    }

    /**
     * On pagination.
     *
     * @param url the url
     */
    protected void onPagination(final String url) {
        // The load-more row is added and drawn first. The request is then posted to the view's
        // message queue with a 10 ms delay, so it runs after the current callback returns.
        final AdapterItem loadMoreAdapterParam = getLoadMoreAdapterParam(mContext);
        mArrListAdapterParam.add(loadMoreAdapterParam);
        mMultiItemRowAdapter.refresh();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData(url, false, true);

            }
        }, 10);
    }

    protected void onPullToRefresh() {
        // The page counter is reset before the forced reload, so paging restarts from the
        // controller's first page.
        mMultiItemListView.resetPage();
        requestData(mUrl, true, false);
        //serve footer ad on pull to refresh
        if (mContext instanceof BaseActivity)
            ((BaseActivity) mContext).serveFooterAd(getSection());
    }

    /**
     * Request data.
     *
     * @param url              the url
     * @param forceFetch       the force fetch
     * @param isPaginationCall the paging call
     */
    private void requestData(final String url, final boolean forceFetch, final boolean isPaginationCall) {
        // Any error panel left by an earlier attempt is hidden. Paging requests skip the
        // full-screen progress bar because the load-more row already shows progress.
        ll_somethingWentWrong.setVisibility(View.GONE);
        llNoInternet.setVisibility(GONE);
        if (!isPaginationCall)
            showProgessBar();
        // The response is parsed into mModelClass, but the listener only uses it when it is a
        // SlideshowGroupListItemModel; any other type is treated as empty.
        FeedParams feedParam = new FeedParams(url, mModelClass,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object responseObj) {
                        hideProgessBar();

                        isRequestDataCompleted = true;
                        // position records where the load-more row sat, so paged rows are reported
                        // from there. For example, with an ad row, 10 items and the load-more row
                        // there are 12 rows: position becomes 11, the row is removed, and new rows
                        // are appended from index 11.
                        int position = 0;
                        // checking for load more item
                        if (mArrListAdapterParam.size() > 0
                                && mArrListAdapterParam.get(mArrListAdapterParam.size() - 1).isSelected()) {
                            position = mArrListAdapterParam.size() - 1;
                            mArrListAdapterParam.remove(mArrListAdapterParam.size() - 1);
                        }
                        ArrayList<SlideshowGroupItems> businessObjectList = null;
                        // The instanceof test already rejects null, so a null response also falls
                        // through as an empty result.
                        if (responseObj != null && responseObj instanceof SlideshowGroupListItemModel) {
                            SlideshowGroupListItemModel imageGroupListItemModel = ((SlideshowGroupListItemModel) responseObj);
                            if (imageGroupListItemModel.getArrlistItem() != null && imageGroupListItemModel.getArrlistItem().size() > 0) {
                                businessObjectList = (ArrayList<SlideshowGroupItems>) imageGroupListItemModel.getArrlistItem();
                            }
                        }
                        // populate the list with the received items
                        if (businessObjectList != null && businessObjectList.size() > 0) {
                            // The page counter only advances once a paged response actually brings
                            // items.
                            if (isPaginationCall) {
                                mMultiItemListView.incrementPage();
                            }
                            // A forced fetch rebuilds everything. Rows are cleared and the adapter
                            // dropped so that the first populateListView call goes through
                            // initMultiListAdapter, with a new ad row first.
                            if (forceFetch) {
                                mArrListAdapterParam.clear();
                                mMultiItemRowAdapter = null;
                                setAdAdapterParam(true);
                            }
                            // The page count is read only once; later refreshes keep the first
                            // value.
                            if (mTotalPages == -1) {
                                setTotalPages((SlideshowGroupListItemModel) responseObj);
                            }
                            // Each group's section name and URL are copied onto its first item. An
                            // empty group or a first item of another type throws, and that
                            // exception is swallowed, leaving the item unchanged.
                            for (int i = 0; i < businessObjectList.size(); i++) {
                                try {
                                    if (!TextUtils.isEmpty(businessObjectList.get(i).getSectionName())) {
                                        ((SlideshowGroupItem) businessObjectList.get(i).getArrlistItem().get(0)).setSectionName(businessObjectList.get(i).getSectionName());
                                    }
                                    if (!TextUtils.isEmpty(businessObjectList.get(i).getSectionUrl())) {
                                        ((SlideshowGroupItem) businessObjectList.get(i).getArrlistItem().get(0)).setSectionUrl(businessObjectList.get(i).getSectionUrl());
                                    }
                                } catch (Exception ex) {

                                }
                                // Groups are added one after another. For paging, each call
                                // reports the range from position to the current last index, so
                                // that range widens with every group.
                                if (isPaginationCall) {
                                    populateListViewForPagination(businessObjectList.get(i), position);
                                }
                                else {
                                    populateListView(businessObjectList.get(i));
                                }

                            }
                            // Ends the pull-to-refresh spinner only for forced loads, the only
                            // ones that can come from a pull.
                            if (forceFetch && mMultiItemListView != null) {
                                mMultiItemListView.stopRefreshing();
                            }

                        } else if (!isPaginationCall) {
                            if (forceFetch && mMultiItemListView != null) {
                                mMultiItemListView.stopRefreshing();
                            }
                            showErrorView(false);
                        } else {
                            ll_somethingWentWrong.setVisibility(View.GONE);
                            if (mMultiItemRowAdapter != null) {
                                mMultiItemRowAdapter.refresh();
                            }
                            // The empty page is done; the next load-more asks for the page after it.
                            mMultiItemListView.incrementPage();
                        }

                    };
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Error path: forced loads stop the refresh spinner, first loads get the retry
                // panel, and paging gets a snackbar.
                if (forceFetch && mMultiItemListView != null)
                    mMultiItemListView.stopRefreshing();

                if (!isPaginationCall)
                    showErrorView(true);
                else
                    showErrorMessageSnackbar();

                hideProgessBar();

                // The controller's loading state is cleared 100 ms later, after the list has been
                // refreshed without the load-more row.
                if (isPaginationCall) {
                    if (mArrListAdapterParam.size() > 0) {
                        // Removes the last entry, assumed to be the load-more row added by
                        // onPagination; the page counter stays, so the page can be fetched again.
                        mArrListAdapterParam.remove(mArrListAdapterParam.size() - 1);
                    }

                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMultiItemListView.finishLoading();
                        }
                    },100);
                    mMultiItemRowAdapter.refresh();
                }
                // A null adapter on a non-paged failure means no list has been built yet, so the
                // full error panel is used instead of a snackbar.
                if (mMultiItemRowAdapter == null && !isPaginationCall) {

                    showErrorView(true);

                }
                else {
                    ll_somethingWentWrong.setVisibility(View.GONE);
                    showErrorMessageSnackbar();
                }
            };
        });
        // The same flag drives both settings, so only forced loads set them: retry buttons,
        // pull-to-refresh and any reload after a forced fetch.
        feedParam.setRetrying(forceFetch);
        feedParam.isToBeRefreshed(forceFetch);
        FeedManager.getInstance().queueJob(feedParam);
    }


    /**
     * Populate listview.
     *
     * @param businessObject the business object
     */
    protected void populateListView(BusinessObject businessObject) {
        // mBusinessObject keeps the last group passed in, so after a multi-group response it holds
        // the final group.
        mBusinessObject = businessObject;
        prepareAdapterParams(businessObject);
        // The first call builds the adapter over the shared list; later calls only refresh it,
        // because the adapter reads the same list.
        if (mMultiItemRowAdapter == null) {
            initMultiListAdapter();
        } else {
            mMultiItemRowAdapter.refresh();
        }
    }

    /**
     * Unlike populateListView, this requires an existing adapter and reports only the changed
     * range instead of a full refresh.
     */
    protected void populateListViewForPagination(BusinessObject businessObject, int position) {
        prepareAdapterParams(businessObject);
        mMultiItemRowAdapter.rangeChanged(position, mArrListAdapterParam.size() - 1);
    }

    /**
     * Prepare adapter params.
     *
     * @param businessObject the business object
     */
    protected void prepareAdapterParams(BusinessObject businessObject) {

        final List<?> mArrListItems = businessObject.getArrlistItem();

        if (mArrListAdapterParam == null) {
            mArrListAdapterParam = new ArrayList<>();
        }

        // A group with a null or empty item list adds no rows.
        if (mArrListItems == null || mArrListItems.size() <= 0) {
            return;
        }
        BaseItemView mItemView;

        // Each item gets its own view from the SLIDESHOWGROUP template. The row data is the pair
        // of the item and its index within this group.
        for (int i = 0; i < mArrListItems.size(); i++) {
            mItemView = getItemView(ViewTemplate.SLIDESHOWGROUP);
            mItemView.setNavigationControl(mNavigationControl);
            mAdapterParam = new AdapterItem(new Object[]{mArrListItems.get(i), i}, mItemView);
            // Spans follow the index within the group, not the list. A 7-item group gets spans
            // 1,2,2,2,2,1,2.
            mAdapterParam.setSpan(getNumColumn(i));
            mArrListAdapterParam.add(mAdapterParam);
        }
    }

    /**
     * Returns 1 for indices 0, 5, 10, and so on, and 2 for all others.
     */
    public int getNumColumn(int position) {
        if ( position % 5 == 0)
            return 1;
        else
            return 2;
    }

    protected BaseItemView getItemView(ViewTemplate viewType) {
        return (BaseItemView) mTemplateUtil.getItemViewByTemplate(viewType);
    }

    /**
     * Inits the multi list adapter.
     */
    private void initMultiListAdapter() {
        // When the controller asks for a page, the request goes out only while that page is within
        // mTotalPages. With 3 pages, a request for page 4 resets the controller instead. While
        // mTotalPages is still -1, any non-negative page resets it.
        mMultiItemRowAdapter = new MultiItemRecycleAdapter();
        mMultiItemListView.setLoadMoreListener(new RecycleCallbacks.LoadMoreListener() {
            @Override
            public void loadMoreData(int page) {
                if (mTotalPages >= page) {
                    onPagination(UrlConstants.appendPaginationUrl(mUrl, page));
                } else {
                    mMultiItemListView.reset();
                }
            }
        });
        mMultiItemListView.setRefreshListener(new RecycleCallbacks.RefreshListener() {
            @Override
            public void onPulltoRefreshCalled() {
                onPullToRefresh();
            }
        });

        // The adapter is given the shared list itself, so later adds and removes take effect only
        // after refresh or rangeChanged.
        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemListView.setAdapter(mMultiItemRowAdapter);
        // Replaces whatever the container held with the list's root view.
        if (mListContainer != null) {
            mListContainer.removeAllViews();
            mListContainer.addView(mMultiItemListView.getRootView());
        }
    }

    /**
     * Sets the total pages.
     *
     * @param businessObject the new total pages
     */
    private void setTotalPages(BusinessObject businessObject) {
        // Blank or unparsable counts leave mTotalPages at -1, so load-more stops at the first
        // request.
        if (!(businessObject instanceof SlideshowGroupListItemModel))
            return;
        SlideshowGroupListItemModel multiListItemModel = (SlideshowGroupListItemModel) businessObject;
        if (multiListItemModel.getPagination() != null && !TextUtils.isEmpty(multiListItemModel.getPagination().getTotalPages())) {
            try {
                mTotalPages = Integer.parseInt(((SlideshowGroupListItemModel) businessObject).getPagination().getTotalPages());
            } catch (NumberFormatException e) {

            }
        }
    }

    /**
     * Returns viewReference, which is this view, since the layout was inflated into it.
     */
    public View getView() {
        return viewReference;
    }




    public void hideProgessBar() {
        if (list_progressBar != null) {
            list_progressBar.setVisibility(View.GONE);
        }
    }

    protected void showProgessBar() {
        if (list_progressBar != null) {
            list_progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing the rows and dropping the adapter means the next populateListView builds a new
     * adapter. When cachedObject is null, no rows or ad row are restored.
     */
    private void setNewData() {
        mArrListAdapterParam.clear();
        mMultiItemRowAdapter = null;
        if (cachedObject != null) {
            populateListView(cachedObject);
        }
    }

    /**
     * The font is applied after the text is set, each time the message is shown.
     */
    public void showNoDataFound(String dataToShow) {
        if (ll_NoDataFound != null) {
            ll_NoDataFound.setVisibility(View.VISIBLE);
            tvNoDataFound.setText(dataToShow);
            Utils.setFonts(mContext, tvNoDataFound);
        }

    }

    public void hideNoDataFound() {
        if (ll_NoDataFound != null) {
            ll_NoDataFound.setVisibility(View.GONE);
        }
    }
}
