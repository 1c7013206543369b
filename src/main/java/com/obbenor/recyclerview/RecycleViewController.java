/*
 * Builds a swipe-to-refresh list from an inflated layout and drives it. setAdapter picks a
 * sticky-header or grid layout manager, attaches the adapter, hooks up pull-to-refresh and
 * installs a scroll listener. Each scroll records the visible count, the first visible position
 * and the total. checkLoadMore uses these, with the loading flag and the page counter, to ask the
 * load-more listener for the next page. The adapter must be a MultiItemRecycleAdapter with its
 * items already set, and the host calls incrementPage or finishLoading after each page arrives.
 */
package com.obbenor.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.obbenor.R;
import com.obbenor.stickyheaders.StickyLayoutManager;

public class RecycleViewController {

  private Boolean refreshing = false;
  protected RecycleCallbacks.LoadMoreListener loadMoreListener;
  private RecycleCallbacks.RefreshListener refreshListener = null;
  private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
  /**
   * Scroll counters written by onScrolled and read by checkLoadMore; they stay 0 until the first
   * scroll.
   */
  private int firstVisiblePosition, visibleCount, totalCount, page;
  private boolean loading, atTop;
  protected RecyclerView recyclerView;
  private View rootView = null;
  private SwipeRefreshLayout swipeRefresh = null;
  private CrashObserver crashListener;
  private RecyclerView.OnScrollListener scrollListener;
  private boolean swipeEnabled = true;
  private LinearLayoutManager layoutManager;
  private Context context;

  public void setCrashListener(CrashObserver crashListener) {
    this.crashListener = crashListener;
  }

  public RecycleViewController(Context context) {
    this.context = context;
    // Inflated with no parent; the caller adds getRootView to its own view hierarchy.
    this.rootView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_multi_item_recycleview, null);
    this.swipeRefresh = (SwipeRefreshLayout) this.rootView.findViewById(R.id.swiperefresh);
    this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycleViewHome);
    this.recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
      @Override
      public void onViewRecycled(RecyclerView.ViewHolder holder) {

      }
    });
    // Paging starts disarmed at page 2. Load-more requests begin only once a listener is set,
    // because setting one clears loading.
    loading = true;
    page = 2;
  }

  private RecycleCallbacks.LoadMoreListener getLoadMoreListener() {
    if (loadMoreListener != null) {
      return loadMoreListener;
    } else {
      return null;
    }
  }

  public void setLoadMoreListener(RecycleCallbacks.LoadMoreListener listener) {
    this.loadMoreListener = listener;
    if (listener != null) {
      loading = false;
    }
  }

  public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
    setAdapter(adapter, false);
  }

  public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, boolean useStickyHeader) {
    try {
      this.adapter = adapter;
      stopRefreshing();
      // Read once and captured here, so a later refresh that changes the largest span does not
      // change the grid's column count.
      final int spanCount = ((MultiItemRecycleAdapter) this.adapter).getSpanCount();
      if (useStickyHeader) {
        layoutManager = new StickyLayoutManager(context, (MultiItemRecycleAdapter) this.adapter);
      } else {
        layoutManager = new TOIGridLayoutManager(context, spanCount);
        ((TOIGridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
          @Override
          public int getSpanSize(int position) {
            if (position >= RecycleViewController.this.adapter.getItemCount()) {
              return 0;
            }
            // Example with spanCount 3: a span of 1 takes all 3 columns, a full line, and a span
            // of 3 takes 1 column, three per line.
            int requiredSize = ((AdapterItem) ((MultiItemRecycleAdapter) RecycleViewController.this.adapter).getItem(position)).getSpan();
            // The division is done in floating point so ceil rounds up: 3 / 2 gives 2. A span of 0
            // gives Integer.MAX_VALUE.
            return (int) Math.ceil((double) spanCount / requiredSize);
          }
        });
      }
      recyclerView.setLayoutManager(layoutManager);
      if (this.recyclerView != null) {
        this.recyclerView.setAdapter(adapter);
      }
      initRefreshListener();
      this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          if (scrollListener != null) {
            scrollListener.onScrollStateChanged(recyclerView, newState);
              // The animation flag handed to binders is on only while the user drags, and it
              // changes only when a scroll listener is present.
              if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                ((MultiItemRecycleAdapter) RecycleViewController.this.adapter).setAnimateEnabled(true);
              } else {
                ((MultiItemRecycleAdapter) RecycleViewController.this.adapter).setAnimateEnabled(false);
              }
            }
          }

          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!(RecycleViewController.this.recyclerView == null || RecycleViewController.this.recyclerView.getChildCount() <= 0)) {
              boolean fpiZero = true;
              if (layoutManager.findFirstVisibleItemPosition() != 0) {
                fpiZero = false;
              }
              boolean topZero = true;
              if (RecycleViewController.this.recyclerView.getChildAt(0).getTop() != 0) {
                topZero = false;
              }
              boolean topVisible = true;
              if (RecycleViewController.this.recyclerView.getChildAt(0).getBottom() < 0) {
                topVisible = false;
              }
              atTop = fpiZero && topVisible;
            }
            // Re-applies the swipe setting on each scroll so the refresh gesture follows
            // setSwipeEnabled.
            swipeRefresh.setEnabled(swipeEnabled);
            visibleCount = layoutManager.getChildCount();
            totalCount = layoutManager.getItemCount();
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

            // Only downward or zero scrolls check for more; scrolling up never asks for a page.
            if (dy >= 0) {
              checkLoadMore();
            }
            if (RecycleViewController.this.scrollListener == null) {
              return;
            }
            RecycleViewController.this.scrollListener.onScrolled(recyclerView, dx, dy);
          }
        });
    } catch (Exception e) {
      // Any failure, including a ClassCastException from another adapter type, goes to the crash
      // listener if one is set and is otherwise dropped. Fields set before the failure stay set.
      if (crashListener != null) {
        crashListener.onCrashObserved(e);
      }
    }
  }

  /**
   * Fires when the last loaded row is in view: 5 visible rows from position 15 of 20 gives 20 >=
   * 20. With a listener, it requests page and sets loading until incrementPage, finishLoading or
   * resetPage runs; without one, it only advances the page.
   */
  public void checkLoadMore() {
    if (!loading && (visibleCount + firstVisiblePosition >= totalCount)) {
      if (getLoadMoreListener() != null) {
        getLoadMoreListener().loadMoreData(page);
        loading = true;
      } else {
        incrementPage();
      }
    }
  }

  /**
   * Leaves no listener, so later checks only advance the page; incrementPage also clears loading.
   */
  public void reset() {
    setLoadMoreListener(null);
    incrementPage();
  }

  /**
   * Acts only after a pull has started a refresh; otherwise it does nothing.
   */
  public void stopRefreshing() {
    if (refreshing) {
      refreshing = false;
      swipeRefresh.setRefreshing(false);
    }
  }

  public void setSwipeEnabled(boolean enabled) {
    swipeEnabled = enabled;
    this.swipeRefresh.setEnabled(enabled);
  }

  /**
   * Unboxing makes a null argument throw NullPointerException.
   */
  public void setSwipeEnabled(Boolean enabled) {
    swipeEnabled = enabled;
    this.swipeRefresh.setEnabled(enabled);
  }

  public RecyclerView getRecyclerView() {
    return this.recyclerView;
  }

  public View getRootView() {
    return this.rootView;
  }

  public void incrementPage() {
    this.loading = false;
    this.page++;
  }

  public void finishLoading() {
    this.loading = false;
  }

  /**
   * Returns paging to its starting state: page 2, with requests allowed.
   */
  public void resetPage() {
    this.page = 2;
    this.loading = false;
  }

  private void initRefreshListener() {
    this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Recorded so stopRefreshing knows to hide the spinner.
        RecycleViewController.this.refreshing = true;
        if (refreshListener != null) {
          refreshListener.onPulltoRefreshCalled();
        }
      }
    });
  }

  public void setRefreshListener(RecycleCallbacks.RefreshListener listener) {
    this.refreshListener = listener;
  }

  public interface CrashObserver {
    void onCrashObserved(Exception exception);
  }
}
