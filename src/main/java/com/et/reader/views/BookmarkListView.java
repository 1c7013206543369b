/*
 * Lists the user's bookmarked stories and slideshows and lets them select and remove them.
 * initView finds the views and loads the list from the BookmarkManager singleton, and
 * prepareAdapterParams turns that list into adapter rows: one ad row first, then one row per news
 * item or slideshow. A shared click listener either opens the tapped item or, in select mode, adds
 * or removes its id in selectedIds. The remove button hands those ids to a background operation,
 * whose listener takes the new list, leaves select mode and rebuilds the rows. Every rebuild goes
 * through notifyBookmarkView, so the rows always follow isSelect, selectedIds and arrList.
 */
package com.et.reader.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.ShowCaseFragment;
import com.et.reader.fragments.StoryPageFragment;
import com.et.reader.interfaces.OnBookmarkChangeListener;
import com.et.reader.interfaces.OnToggleChangeListener;
import com.et.reader.library.managers.BookmarkBackgroundOperations;
import com.et.reader.library.managers.BookmarkManager;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NewsItem;
import com.et.reader.models.PropertiesModel;
import com.et.reader.models.SlideshowItems;
import com.et.reader.util.Segement;
import com.et.reader.util.TemplateUtil;
import com.et.reader.util.ViewTemplate;
import com.et.reader.views.item.AdItemView;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BookmarkNewsItemView;
import com.et.reader.views.item.BookmarkSlideShowItemView;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleViewController;

import java.util.ArrayList;

/**
 * Shows the bookmarked stories and slideshows and lets the user select and remove them
 */
public class BookmarkListView extends BaseView {

    private BookmarkManager mBookmarkManager = null;
    /**
     * News bookmarks from the latest rebuild, in bookmark order; a tapped story receives this list
     * so its pager can move through all saved stories.
     */
    private ArrayList<BusinessObject> mArrListNewsBusinessObject = null;
    private ArrayList<BusinessObject> mArrListSlideShowBusinessObject = null;
    protected View viewReference = null;
    private LinearLayout llNoDataFound = null;
    private TextView tvNoDataFound = null;
    private ProgressBar progressBar = null;


    // Variable to set hide/show the select menu
    private boolean isSelect = false;

    private Button buttonRemoveBookmarks;

    // Ids of the selected items
    private ArrayList<String> selectedIds = new ArrayList<String>();
    /**
     * Current bookmarks, as read from the manager at start-up and replaced by the list returned
     * after a removal.
     */
    private ArrayList<BusinessObject> arrList;
    private TemplateUtil mTemplateUtil;
    /**
     * One shared view per item type, created on first need and used only to pass the select state;
     * each row still gets its own fresh view from getItemView.
     */
    private BookmarkNewsItemView mbookmarkNewsItemView;
    private BookmarkSlideShowItemView mBookmarkSlideShowItemView;
    private AdItemView adItemView;
    private OnToggleChangeListener toggleChangeListener;

    protected RecycleViewController mMultiItemListView;
    protected MultiItemRecycleAdapter mMultiItemRowAdapter;
    protected AdapterItem mAdapterParam;
    protected ArrayList<AdapterItem> mArrListAdapterParam;

    protected ViewGroup mListContainer;

    /**
     * Constructor of BookmarkListView
     */
    public BookmarkListView(Context pContext, AttributeSet attrs, int defStyleAttr, OnToggleChangeListener onToggleChangeListener) {
        super(pContext, attrs, defStyleAttr);
        viewReference = mInflater.inflate(R.layout.view_list_bookmark, this, true);
        this.toggleChangeListener = onToggleChangeListener;
    }

    public BookmarkListView(Context context, OnToggleChangeListener onToggleChangeListener) {
        this(context, null, onToggleChangeListener);
    }

    public BookmarkListView(Context context, AttributeSet attrs, OnToggleChangeListener onToggleChangeListener) {
        this(context, attrs, 0, onToggleChangeListener);
    }

    /**
     * Loads the bookmarked list and shows it
     */
    private void initializeList() {
        // Reads the bookmarks synchronously, so the progress bar shown in initView is hidden again
        // within the same call.
        arrList = mBookmarkManager.getBookmarksList();
        prepareAdapterParams();
        progressBar.setVisibility(GONE);
        populateList();
    }

    @Override
    public void initView() {
        mBookmarkManager = BookmarkManager.getInstance();
        mMultiItemListView = new RecycleViewController(mContext);
        mMultiItemListView.setSwipeEnabled(false);
        mListContainer = (ViewGroup) viewReference.findViewById(R.id.list_container);
        tvNoDataFound = (TextView) viewReference.findViewById(R.id.tvNoDataFound);
        llNoDataFound = (LinearLayout) viewReference.findViewById(R.id.ll_NoDataFound);
        progressBar = (ProgressBar) viewReference.findViewById(R.id.list_progressBar);
        buttonRemoveBookmarks = (Button) viewReference.findViewById(R.id.button_remove_bookmark);
        buttonRemoveBookmarks.setOnClickListener(onClickListener);
        progressBar.setVisibility(VISIBLE);
        mTemplateUtil = new TemplateUtil(mContext, onClickListener);
        mArrListAdapterParam = new ArrayList<>();
        initializeList();
    }

    /**
     * Initializes the View with data
     */
    private void populateList() {

        // The first call creates and attaches the adapter; later calls only refresh it, because
        // the adapter was given mArrListAdapterParam itself and sees its new contents.
        if (null == mMultiItemRowAdapter) {
            initMultiListAdapter();
        } else {
            mMultiItemRowAdapter.refresh();
        }
    }


    private BaseItemView getItemView(ViewTemplate viewTemplate) {
        // Each call builds a new view for the template and gives it this view's navigation
        // control, so the fragments opened from a row use the same navigation state.
        BaseItemView baseItemView = (BaseItemView) mTemplateUtil.getItemViewByTemplate(viewTemplate);
        baseItemView.setNavigationControl(mNavigationControl);
        return baseItemView;
    }

    /**
     * Appends rows to mArrListAdapterParam without clearing it, so every caller except the first
     * load must clear the list first, as notifyBookmarkView does. The no-data message is shown
     * first and hidden only when there is at least one bookmark. The ad row is added even when the
     * list is empty. Objects that are neither NewsItem nor SlideshowItems get no row.
     */
    private void prepareAdapterParams() {
        showNoDataFound();
        setAdAdapterParam(true);
        mArrListNewsBusinessObject = new ArrayList<>();
        if (null != arrList && arrList.size() > 0) {
            llNoDataFound.setVisibility(View.GONE);
            for (BusinessObject businessObject : arrList) {
                if (businessObject instanceof NewsItem) {
                    if (null == mbookmarkNewsItemView) {
                        mbookmarkNewsItemView = (BookmarkNewsItemView) getItemView(ViewTemplate.BOOKMARKS_NEWS);
                    }
                    // mArrListNewsBusinessObject collects the news bookmarks of this rebuild.
                    mArrListNewsBusinessObject.add(businessObject);
                    // Passes the list as built so far. With three news bookmarks, the calls
                    // receive one, two and then all three items.
                    mbookmarkNewsItemView.setNewsList(mArrListNewsBusinessObject, isSelect, selectedIds);
                    mAdapterParam = new AdapterItem(businessObject, getItemView(ViewTemplate.BOOKMARKS_NEWS));
                    mAdapterParam.setSpan(1);
                    mArrListAdapterParam.add(mAdapterParam);

                } else if (businessObject instanceof SlideshowItems) {
                    if (null == mBookmarkSlideShowItemView) {
                        mBookmarkSlideShowItemView = (BookmarkSlideShowItemView) getItemView(ViewTemplate.BOOKMARKS_SLIDESHOW);
                    }
                    mBookmarkSlideShowItemView.toggleSelectOption(isSelect, selectedIds);
                    mAdapterParam = new AdapterItem(businessObject, getItemView(ViewTemplate.BOOKMARKS_SLIDESHOW));
                    mAdapterParam.setSpan(1);
                    mArrListAdapterParam.add(mAdapterParam);
                }
            }
        }
    }

    /**
     * Only sets the text and shows the block; prepareAdapterParams hides it again when bookmarks
     * exist.
     */
    private void showNoDataFound() {
        String message = this.mContext.getResources().getString(R.string.no_saved_stories);
        tvNoDataFound.setText(message);
        llNoDataFound.setVisibility(View.VISIBLE);
    }

    /**
     * Method to intialize and attach adapter to listview
     */
    private void initMultiListAdapter() {
        // The adapter holds the same list object that later rebuilds clear and fill again, which
        // is why refresh alone is enough to show them.
        mMultiItemRowAdapter = new MultiItemRecycleAdapter();
        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemListView.setAdapter(mMultiItemRowAdapter);
        if (null != mListContainer) {
            // Clears the container so the list view is never added twice.
            mListContainer.removeAllViews();
            mListContainer.addView(mMultiItemListView.getRootView());
        }
    }


    /**
     * Handles the click and select for item view
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            NewsItem newsItem;
            String headLineId;
            switch (v.getId()) {

                // Slideshow rows keep their SlideshowItems under the business_object tag key; the
                // news case uses the same key for its NewsItem.
                case R.id.rl_bookmark_slide_show:
                    SlideshowItems slideshowItems = (SlideshowItems) v.getTag(R.string.business_object);
                    headLineId = slideshowItems.getId();
                    // In select mode a tap only flips the id in the selection and rebuilds the
                    // rows so they show the new state; nothing is opened.
                    if (isSelect) {
                        if (selectedIds.contains(headLineId)) {
                            selectedIds.remove(headLineId);
                        } else {
                            selectedIds.add(headLineId);
                        }
                        notifyBookmarkView();
                    } else {
                        ShowCaseFragment showCaseFragment = new ShowCaseFragment();
                        ((BaseActivity) mContext).getCurrentFragment();
                        mNavigationControl.setBusinessObjectId(headLineId);
                        mNavigationControl.setBusinessObject(slideshowItems);
                        showCaseFragment.setNavigationControl(mNavigationControl);
                        showCaseFragment.setSectionItem(getSectionItem());
                        showCaseFragment.setSlideshowItems(slideshowItems);
                        ((BaseActivity) mContext).changeFragment(showCaseFragment);
                        // Reports the read with the parent section when navigation control exists
                        // and null otherwise.
                        PropertiesModel propertiesModel = new PropertiesModel("A Slideshow", mNavigationControl != null ? mNavigationControl.getParentSection(): null, slideshowItems.getId());
                        Segement.updateReadEvent("BookMark", propertiesModel);
                    }
                    break;

                case R.id.ll_bookmark_news:
                    newsItem = (NewsItem) v.getTag(R.string.business_object);
                    headLineId = newsItem.getId();
                    if (isSelect) {
                        if (selectedIds.contains(headLineId)) {
                            selectedIds.remove(headLineId);
                        } else {
                            selectedIds.add(headLineId);
                        }
                        notifyBookmarkView();
                    } else {
                        StoryPageFragment storyPageFragment = new StoryPageFragment();
                        mNavigationControl.setBusinessObjectId(headLineId);
                        mNavigationControl.setBusinessObject(newsItem);
                        storyPageFragment.setNavigationControl(mNavigationControl);
                        storyPageFragment.setClickedNewsItemId(headLineId);
                        // Gives the story page every news bookmark, not only the tapped one,
                        // together with the tapped id where viewing should start.
                        storyPageFragment.setNewsItems(mArrListNewsBusinessObject, false);
                        ((BaseActivity) mContext).changeFragment(storyPageFragment);
                        String topic = null;
                        String company = null;
                        // Tags are optional, so topic and company stay null when a story has none.
                        if(newsItem.getTags() != null){
                            topic = newsItem.getTags().getTopic();
                            company = newsItem.getTags().getCompany();
                        }
                        PropertiesModel propertiesModel = new PropertiesModel("An Article", mNavigationControl != null ? mNavigationControl.getParentSection() : null, newsItem.getId(), topic, company);
                        Segement.updateReadEvent("BookMark", propertiesModel);
                    }
                    break;

                case R.id.button_remove_bookmark:
                    // Removal runs in the background and reports through onBookmarkChangeListener;
                    // an empty selection only shows a snackbar.
                    if (selectedIds.size() > 0) {
                        new BookmarkBackgroundOperations(mBookmarkManager, selectedIds, onBookmarkChangeListener).execute();

                    } else {
                        ((BaseActivity) mContext).showSnackBar("Please select atleast one item");

                    }
                    break;
            }
        }

    };



    private OnBookmarkChangeListener onBookmarkChangeListener = new OnBookmarkChangeListener() {

        @Override
        public void onBookmarkListChanged(ArrayList<BusinessObject> mArrListBusinessObject) {

            // A null result leaves the list, the selection and the select mode unchanged.
            if (null != mArrListBusinessObject) {
                arrList = mArrListBusinessObject;
                ((BaseActivity) mContext).showSnackBar(selectedIds.size() + " items deleted successfully");
                toggleSelectOption(false);
                toggleChangeListener.onToggle(false);
                // When nothing is left, toggleSelectOption takes its empty branch and does not
                // rebuild, so the rows are rebuilt here to drop the removed items and show the
                // no-data message.
                if (arrList != null && arrList.size() == 0) {
                    notifyBookmarkView();
                }
            }
        }
    };

    /**
     * Turning select mode off clears the selection. With no bookmarks the remove button stays
     * hidden and the listener is told the mode is off, whatever was asked. Otherwise the button
     * follows the mode and the rows are rebuilt to show or hide their select state.
     */
    public void toggleSelectOption(boolean isSelect) {
        this.isSelect = isSelect;
        if (!isSelect) {
            selectedIds.clear();
        }
        if (arrList == null || arrList.size() <= 0) {
            buttonRemoveBookmarks.setVisibility(GONE);
            toggleChangeListener.onToggle(false);
        } else {
            buttonRemoveBookmarks.setVisibility(isSelect ? VISIBLE : GONE);
            notifyBookmarkView();
        }
    }


    /**
     * Clearing first is required because prepareAdapterParams only appends; without it the rows
     * would double on every toggle.
     */
    private void notifyBookmarkView() {
        mArrListAdapterParam.clear();
        prepareAdapterParams();
        mMultiItemRowAdapter.refresh();
    }

    private void setAdAdapterParam(boolean refreshAdView) {
        // A single ad view is kept across rebuilds and only gets its refresh flag set again each
        // time.
        if(null == adItemView)
            adItemView = new AdItemView(mContext);
        adItemView.setRefreshAdView(refreshAdView);
        AdapterItem adAdapterParam = new AdapterItem(getSectionItem(), adItemView);
        adAdapterParam.setSpan(1);
        mArrListAdapterParam.add(adAdapterParam);
    }
}
