/*
 * Wraps an inflated layout holding a swipe-to-refresh container, a list, a loading row and a
 * sticky header row, and exposes its root through getPopulatedView. Callers must register a row
 * callback with setOnGetViewCalledListner before setUpdateListItems, which builds or refreshes the
 * adapter and adds a loading footer when a load-more listener exists. Paging stops once a batch is
 * smaller than the page size. A scroll listener, installed only with a sticky-header callback,
 * asks that callback for header text and shows or hides the header row. The swipe gesture sets a
 * flag that pullToRefreshComplete clears when it stops the spinner.
 */
package com.et.reader.library.controls;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.library.adapter.CustomListAdapter;
import com.obbenor.recyclerview.RecycleCallbacks;

import java.util.ArrayList;

public class CustomListView {

	private LayoutInflater mInflater = null;
	protected ListView mListViewHome;
	private LinearLayout mEmptyView = null;
	private FrameLayout.LayoutParams mLayoutParams = null;
	private View mView = null;
	private Context mContext;
	protected CustomListAdapter mAdapter = null;
	protected OnGetViewCalledListner onGetViewCalledListner;
	private SwipeRefreshLayout mSwipeRefreshLayout = null;
	protected ArrayList<?> mListItems;
	private LinearLayout mParentStickyHeaedr;
	private TextView mHeaderText;
	private String mStrHeaderText = "";
	protected LinearLayout mParentLoadingRow;
	protected OnLoadMoreCalledListner onLoadMoreListner;
	protected View mListFooterView = null;
	/**
	 * Page size that each list update is compared against; it defaults to 10 and is replaced by
	 * setOnLoadMoreListner.
	 */
	private int mCountPerPage = 10;
	private OnGetStickyHeaderViewCalledListner onGetStickyHeaderViewCalledListner;
	private RecycleCallbacks.RefreshListener mPullToRefreshListener = null;
	/**
	 * Set by the swipe gesture; pullToRefreshComplete stops the spinner only while this is true.
	 */
	private Boolean isPullToRefreshCalled = false;
	private boolean isPullToRefreshEnabled =  true;
	
	public CustomListView(Context context){
		this.mContext = context;
		mEmptyView = new LinearLayout(mContext);

		mLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mEmptyView.setLayoutParams(mLayoutParams);

		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mInflater.inflate(R.layout.view_custom_listview, null);
		mSwipeRefreshLayout =  (SwipeRefreshLayout) mView.findViewById(R.id.swiperefresh);
		mListViewHome = (ListView) mView.findViewById(R.id.listViewHome);
		mParentLoadingRow = (LinearLayout)mView.findViewById(R.id.llParentLoading);
		// The loading row stays visible until hideProgressBar or the first setUpdateListItems
		// hides it.
		mParentLoadingRow.setVisibility(View.VISIBLE);
		setPullRefreshListner();
		mParentStickyHeaedr = (LinearLayout)mView.findViewById(R.id.llParentStickyHeader);
	}

	public void setOnGetViewCalledListner(
			OnGetViewCalledListner mOnGetViewCalledListner) {
		this.onGetViewCalledListner = mOnGetViewCalledListner;
	}
	
	public Boolean isLoadMoreImplemented(){
		if(this.onLoadMoreListner == null){
			return false;
		}
		else{
			return true;
		}
	}
	
	public void hideProgressBar(){
		mParentLoadingRow.setVisibility(View.GONE);
	}
	
	/**
	 * The listener reaches the adapter only when setUpdateListItems next builds a new adapter, so
	 * call this before that point.
	 */
	public void setOnLoadMoreListner(OnLoadMoreCalledListner mListner,int pageCount){
		this.onLoadMoreListner = mListner;
		this.mCountPerPage = pageCount;
	}
	
	public void removeOnLoadMoreListner(){
		if(mAdapter != null){
			mAdapter.removeOnLoadMoreListner();
		}
		
		if(mListViewHome != null){
			mListViewHome.removeFooterView(mListFooterView);
		}
	}
	
	/**
	 * A null callback is ignored, leaving any earlier scroll listener and callback in place.
	 */
	public void setOnGetStickyHeaderCalledListner(OnGetStickyHeaderViewCalledListner mOnGetStickyHeaderViewCalledListner){
		if(mOnGetStickyHeaderViewCalledListner !=null){
			mHeaderText = (TextView)mView.findViewById(R.id.tvHeaderText);
			mListViewHome.setOnScrollListener(onScrollListner);
			this.onGetStickyHeaderViewCalledListner = mOnGetStickyHeaderViewCalledListner;
		}
		
	}
	
	
	public interface OnLoadMoreCalledListner {
		public void loadMoreData(int pageNumber);
	}
	
	public interface OnGetStickyHeaderViewCalledListner{
		public String getHeader(int firstVisibleItem);
		public void onStickyHeaderListner(TextView mTextViewHeader);
	}
	
	public interface OnGetViewCalledListner {
		public View onGetViewCalled(int position,Object obj,View convertView,ViewGroup parent);
	}
	
	public void setUpdateListItems(ArrayList<?> mListArray, Boolean isRecreateAdapter) {
		mParentLoadingRow.setVisibility(View.GONE);
		// Both null and empty input throw, after the loading row has already been hidden.
		if (mListArray == null || mListArray.size() == 0)
			throw new NullPointerException("Please make sure your arraylist is not null and empty.");
			mListItems = mListArray;
			// A new adapter is built the first time or when requested; otherwise the existing
			// adapter receives the new list and keeps its load-more setup.
			if (mAdapter == null || isRecreateAdapter) {
				if(onGetViewCalledListner == null)
					throw new NullPointerException("Please make sure to call setOnGetViewCalledListner before calling setUpdateListItems.");
				else{
					mAdapter = new CustomListAdapter(mContext);
					mAdapter.setParamaters(mListItems, onGetViewCalledListner);
					if(this.onLoadMoreListner != null){
						mAdapter.setOnLoadMoreListner(onLoadMoreListner);
						// The footer-count check keeps rebuilds from stacking a second loading
						// footer.
						if(mListViewHome.getFooterViewsCount() == 0){
							LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							mListFooterView =  inflater.inflate(R.layout.list_loading_row, null);
							mListViewHome.addFooterView(mListFooterView);
						}
					}
					mListViewHome.setAdapter(mAdapter);
				}
				
			} else {
				mAdapter.updateAdapterArrayList(mListItems);
			}

			// fewer items than a full page means there is nothing more to load
			if(mListItems.size() < mCountPerPage){
				removeOnLoadMoreListner();
			}
	}

	public View getPopulatedView(){
		return mView;
	}

	public  CustomListAdapter getListAdapter(){
		return mAdapter;
	}

	/**
	 * Stores the new text as a side effect, so each distinct header triggers the header update
	 * once rather than on every scroll event.
	 */
	private Boolean hasHeaderTextChanged(String mStrTemp){
		if(mStrHeaderText.compareTo(mStrTemp) == 0){
			return false;
		}else{
			mStrHeaderText = mStrTemp;
			return true;
		}
	}
	
	private AbsListView.OnScrollListener onScrollListner = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
			// Scroll events with the first row at the top are skipped, so the header row keeps
			// whatever state it had.
			if(firstVisibleItem > 0){
				String headerText = onGetStickyHeaderViewCalledListner.getHeader(firstVisibleItem);
				if(headerText == null){
					throw new IllegalStateException("You can't return null from onGetStickyHeaderViewCalledListner.getHeader.Please init with empty string.");
				}
				// On each header change the swipe container is also re-enabled or disabled
				// according to the stored pull-to-refresh setting.
				if(hasHeaderTextChanged(headerText)){
					mParentStickyHeaedr.setVisibility(View.VISIBLE);
					mSwipeRefreshLayout.setEnabled(isPullToRefreshEnabled);
					mHeaderText.setText(mStrHeaderText);
					onGetStickyHeaderViewCalledListner.onStickyHeaderListner(mHeaderText);
				}else{
					// Unchanged text hides the row only when it is empty; since the stored text
					// starts as "", a getHeader that always returns "" keeps the row hidden.
					if(mStrHeaderText.length() == 0){
						mParentStickyHeaedr.setVisibility(View.GONE);
					}
				}
			}
		}
		
	};
	
    public ListView getListView() {    	
		return mListViewHome;
	}
    
    private void setPullRefreshListner(){
    	mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				isPullToRefreshCalled = true;
				if(mPullToRefreshListener != null)
					mPullToRefreshListener.onPulltoRefreshCalled();
			}
		});
    }
    
    public void setPullToRefreshListener(RecycleCallbacks.RefreshListener mListner){
    	this.mPullToRefreshListener = mListner;
    }
    
	/**
	 * Calls made when no swipe gesture is pending are ignored.
	 */
	public void pullToRefreshComplete(){
    	if(isPullToRefreshCalled){
    		isPullToRefreshCalled = false;
        	mSwipeRefreshLayout.setRefreshing(false);
    	}
    }
	/**
	 * The stored flag is reapplied whenever the sticky header text changes.
	 */
	public void setPullRefreshEnabled(boolean enabled){
		isPullToRefreshEnabled = enabled;
		mSwipeRefreshLayout.setEnabled(enabled);
	}
	
}
