/*
 * Callback interfaces used by the list code: creating and binding rows, marking sections, and
 * reporting pull-to-refresh and load-more requests.
 */
package com.obbenor.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class RecycleCallbacks {

  public interface ItemRenderer<D> {
    RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType);
    void onBindViewHolder(final RecyclerView.ViewHolder holder, D item, boolean animation);
  }

  public interface SectionTag {

  }

  public interface RefreshListener {
    public void onPulltoRefreshCalled();
  }

  public interface LoadMoreListener {
    /**
     * page is the next page number kept by RecycleViewController, starting at 2.
     */
    public void loadMoreData(int page);
  }
}
