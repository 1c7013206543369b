/*
 * RecyclerView adapter for rows of mixed kinds, each drawn by its own ItemRenderer. setItems keeps
 * the caller's source list by reference and flattens it through ItemFlattener. It then maps each
 * renderer class's hash code to a renderer; that hash code is also the row's view type, so
 * creating and binding go through that map. refresh, rangeChanged and removeRange re-flatten the
 * same list before they notify, so the caller edits its list in place first. setItems must run
 * before the adapter is attached, because the item count reads the flattened list.
 */
package com.obbenor.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obbenor.R;
import com.obbenor.recyclerview.RecycleCallbacks.ItemRenderer;
import com.obbenor.stickyheaders.api.StickyHeaderHandler;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class MultiItemRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderHandler {
  private List<AdapterItem> flatItems;
  private ArrayList<AdapterItem> sourceItems;
  private Boolean animateEnabled = false;
  private ItemFlattener flattener;
  private SparseBooleanArray expandedStates;
  private Context context;
  private int lastAnimatedPosition = -1;
  private SparseArray<ItemRenderer> binders = new SparseArray<>();

  public MultiItemRecycleAdapter() {
    super();
    setHasStableIds(false);
  }

  public void setItems(ArrayList<AdapterItem> items) {
    sourceItems = items;
    flattener = new ItemFlattener(sourceItems);
    flatItems = flattener.flatten();
    binders = buildBinders();
    expandedStates = new SparseBooleanArray();
  }

  public void refresh() {
    if (sourceItems != null && sourceItems.size() >= 0) {
      flattener = new ItemFlattener(sourceItems);
      flatItems = flattener.flatten();
      binders = buildBinders();
      notifyDataSetChanged();
    }
  }

  /**
   * position and range are positions in the flattened list, not in the source list.
   */
  public void rangeChanged(int position, int range) {
    if (sourceItems != null && sourceItems.size() >= 0) {
      flattener = new ItemFlattener(sourceItems);
      flatItems = flattener.flatten();
      binders = buildBinders();
      notifyItemRangeChanged(position, range);
    }
  }

  public void removeRange(int position, int range) {
    if (sourceItems != null && sourceItems.size() >= 0) {
      flattener = new ItemFlattener(sourceItems);
      flatItems = flattener.flatten();
      binders = buildBinders();
      notifyItemRangeRemoved(position, range);
    }
  }

  /**
   * Gives the largest span from the last flatten, or 1 before setItems; RecycleViewController uses
   * it as the grid's column count.
   */
  public int getSpanCount() {
    if (flattener == null) {
      return 1;
    }
    return flattener.getMaxSpanSize();
  }

  /**
   * Keeps one renderer per renderer class. Because of the remove-then-append step, the last row's
   * instance stays in the map and creates and binds every row of that class.
   */
  @SuppressWarnings("unchecked")
  private SparseArray<ItemRenderer> buildBinders() {
    SparseArray<ItemRenderer> binders = new SparseArray<>();
    for (int i = 0; i < flatItems.size(); i++) {
      ItemRenderer t = flatItems.get(i).getRenderer();
      binders.remove(t.getClass().hashCode());
      binders.append(t.getClass().hashCode(), t);
    }
    return binders;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return binders.get(viewType).onCreateHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() <= flatItems.size()) {
      binders.get(getItemViewType(holder.getAdapterPosition())).onBindViewHolder(
              holder,
              flatItems.get(holder.getAdapterPosition()).getData(),
              animateEnabled);
    } else {
      binders.get(getItemViewType(position)).onBindViewHolder(holder, flatItems.get(position).getData(), animateEnabled);
    }
    if (context != null && (lastAnimatedPosition < position || lastAnimatedPosition == -1)) {
      Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
      holder.itemView.startAnimation(animation);
      lastAnimatedPosition = position;
    }
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {

    //Nothing to do here.
  }

  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    // Stops any running animation so a row detached mid-animation is not reused while it is still
    // moving.
    holder.itemView.clearAnimation();
  }

  @Override
  public int getItemViewType(int position) {
    // A negative position gives view type 0 instead of an index error.
    if (position < 0) {
      return 0;
    }
    int t = flatItems.get(position).getRenderer().getClass().hashCode();
    return t;
  }

  @Override
  public int getItemCount() {
    return flatItems.size();
  }

  /**
   * Returns the AdapterItem itself, not its data; the grid's span lookup reads the span from it.
   */
  public Object getItem(int position) {
    return flatItems.get(position);
  }

  public void setAnimateEnabled(boolean state) {
    animateEnabled = state;
  }

  @Override
  public List<?> getAdapterData() {
    return flatItems;
  }

  /**
   * Ids are plain positions. Stable ids are off in the constructor, so an id does not follow its
   * item when rows move.
   */
  @Override
  public long getItemId(int position) {
    return position;
  }
}
