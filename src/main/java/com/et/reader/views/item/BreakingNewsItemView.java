/*
 * Shows a banner of breaking news that starts with the first item and, when there are two or more,
 * swaps to the next item every five seconds on a Handler, wrapping back to the first. nCounter
 * holds the index of the item to show next, so the item on screen is the one before it. initView
 * inflates the banner and starts the rotation; attaching to a window restarts the timer, and
 * detaching cancels it. Tapping the banner opens the on-screen item's link through the deep-link
 * manager.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.manager.DeepLinkingManager;
import com.et.reader.models.BreakingNewsModel.BreakingNewsItemModel;
import com.et.reader.util.Utils;

import java.util.ArrayList;

public class BreakingNewsItemView extends BaseItemView {

    private int mLayoutId = R.layout.view_breakingnews;
    private ArrayList<BreakingNewsItemModel> arrBNewsItemObj = null;

    private TextView tv_BreakingNews_type;
    private TextView tv_BreakingNews;
    private ImageView iv_BreakingNews_Cancel;

    private View mView;


    /**
     * Created on the constructing thread, so the rotation task runs on that thread's looper.
     */
    private Handler mHandler = new Handler();
    private int nCounter = 0;

    // Rotates through the breaking news items every 5 seconds
    private Runnable hMyTimeTask = new Runnable() {@Override
    public void run() {

        // Shows item nCounter and advances it, wrapping at the end: with 3 items the screen goes
        // 0, 1, 2, 0 while nCounter goes 1, 2, 0, 1.
        int nIndex = nCounter++;
        if(nCounter == arrBNewsItemObj.size()) nCounter=0;
        BreakingNewsItemModel objModel = arrBNewsItemObj.get(nIndex);

        tv_BreakingNews_type.setText(objModel.getType());
        tv_BreakingNews.setText(objModel.getNews());
        mHandler.postDelayed(hMyTimeTask, 5000);
    }
    };


    public BreakingNewsItemView(Context mContext, ArrayList<BreakingNewsItemModel> arrBNewsItemObj) {
        super(mContext);
        this.arrBNewsItemObj = arrBNewsItemObj;
    }

    public void initView() {

        // Inflates the layout into this view itself; a non-null mView is what lets
        // onAttachedToWindow start the timer.
        mView = mInflater.inflate(mLayoutId, this, true);

        tv_BreakingNews_type = (TextView)mView.findViewById(R.id.breakingnews_header);
        tv_BreakingNews = (TextView)mView.findViewById(R.id.breaking_news);
        iv_BreakingNews_Cancel = (ImageView)mView.findViewById(R.id.bnews_cancel_icon);

        Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[]{tv_BreakingNews_type});
        Utils.setFont(mContext, "HINDVADODARA_MEDIUM", new TextView[]{tv_BreakingNews});

        mView.setOnClickListener(this);
        setViewData();
    }

    private void setViewData() {

        if (arrBNewsItemObj != null && arrBNewsItemObj.size() > 0) {
            BreakingNewsItemModel objModel = arrBNewsItemObj.get(0);

            String strHeaderlines = objModel.getNews();
            String strBreakingNewsType = objModel.getType();
            tv_BreakingNews_type.setText(strBreakingNewsType);
            tv_BreakingNews.setText(strHeaderlines);
            // Item 0 is now on screen, so the next one to show is 1.
            nCounter = 1;

            if (arrBNewsItemObj.size() > 1) {
                startTimerForBNewsChange();
            }
        }
    }

    private void startTimerForBNewsChange(){

        try {
            // Removing any pending post first keeps a single timer running when both initView and
            // onAttachedToWindow start it.
            mHandler.removeCallbacks(hMyTimeTask);
            mHandler.postDelayed(hMyTimeTask, 5000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mView != null && arrBNewsItemObj != null && arrBNewsItemObj.size() > 1) {
            startTimerForBNewsChange();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the rotation while the banner is off screen; onAttachedToWindow starts it again.
        mHandler.removeCallbacks(hMyTimeTask);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int index = nCounter;
        String deepLink = "";
        // An nCounter of 0 means the last item is on screen, for example item 2 of 3; otherwise
        // the on-screen item is nCounter - 1.
        if (index == 0 && arrBNewsItemObj.size() > 0) {
            deepLink = arrBNewsItemObj.get(arrBNewsItemObj.size() - 1).getUrl();
        } else if (index > 0) deepLink = arrBNewsItemObj.get(index - 1).getUrl();
        if (!TextUtils.isEmpty(deepLink)) {
            // Links without the app scheme get it prefixed, so the deep-link manager receives a
            // full app URI.
            deepLink = deepLink.startsWith("etandroidapp://")?deepLink : "etandroidapp://"+deepLink;
            DeepLinkingManager.getInstance().handleDeepLinkingSupport(mContext, deepLink, mNavigationControl);
        }
    }
}
