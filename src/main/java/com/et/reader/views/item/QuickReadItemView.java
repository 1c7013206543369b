/*
 * Builds a card-style quick-read page for one news item, shown inside a DialogFragment: image,
 * headline, time, synopsis, a share bar and a full-article link. initView inflates the card, or
 * returns a blank View for the "col" template. Once the share bar has its first layout,
 * setUpAnimation makes two translate animations sized from its height. An upward fling slides the
 * card up to reveal the share bar. A downward fling or a tap slides it back, and a tap while it is
 * not raised opens StoryPageFragment through readFullArticle. isUpAnimationDone records which
 * position the card is in, and onSwipeUpListener hears of each move.
 */
package com.et.reader.views.item;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.OnSwipeUpListener;
import com.et.reader.fragments.StoryPageFragment;
import com.et.reader.manager.CustomImageView;
import com.et.reader.manager.ShareManager;
import com.et.reader.models.NavigationControl;
import com.et.reader.models.NewsItem;
import com.et.reader.util.Utils;

public class QuickReadItemView extends View implements View.OnClickListener {
    private ViewGroup parent;
    private Context mContext;
    private NewsItem newsItem;
    /**
     * Distance in pixels the card slides, set in setUpAnimation as the share bar's measured height
     * plus 50.
     */
    private int height = 0;
    /**
     * Both animations stay null until the share bar's first global layout has run setUpAnimation.
     */
    private TranslateAnimation translateAnimation;
    private TranslateAnimation translateAnimationBack;
    private RelativeLayout quickReadViewRl;
    private LinearLayout shareViewRl;
    /**
     * True once the upward slide has finished and false again when the slide back ends; taps and
     * flings read it to choose what to do.
     */
    private boolean isUpAnimationDone = false;
    private ImageView nativeShareView;
    private OnSwipeUpListener onSwipeUpListener;
    private ProgressDialog progressDialog;

    /**
     * The hosting dialog, dismissed one second after a full article is opened, but only if it is
     * still visible at that moment.
     */
    private DialogFragment mDialogFragment = null;
    protected  NavigationControl mNavigationControl = null;

    public QuickReadItemView(Context context, DialogFragment dialogFragment, NewsItem newsItem, ViewGroup parent) {
        super(context);
        this.mContext = context;
        this.newsItem = newsItem;
        this.mDialogFragment = dialogFragment;
        this.parent = parent;
    }

    public void setNavigationControl(NavigationControl navigationControl){
        // Cloning means the setters called in readFullArticle act on a copy, not on the caller's
        // instance; a null argument leaves any earlier control in place.
        if(navigationControl !=null)
            mNavigationControl = (NavigationControl) navigationControl.clone();
    }

    public void setOnSwipeUpListener(OnSwipeUpListener onSwipeUpListener) {
        // A null listener is ignored; the animation and fling code call onSwipe without a check,
        // so a listener must be set before the card is swiped.
        if (onSwipeUpListener != null)
            this.onSwipeUpListener = onSwipeUpListener;
    }

    public View initView(int pos) {

        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View quickReadView = null;

        // The "col" template returns a blank placeholder at once, before quickReadViewRl is
        // assigned and before any gesture setup runs.
        if ("col".equalsIgnoreCase(newsItem.getTemplate())) {
            return new View(mContext);
        } else {
            // Inflated against parent so layout params fit it, but not attached, leaving it to the
            // caller to add the returned view.
            quickReadView = layoutInflater.inflate(R.layout.quick_read_item_view,
                    parent, false);
            CustomImageView story_page_image = (CustomImageView) quickReadView
                    .findViewById(R.id.story_page_image);

            TextView headlineText = (TextView) quickReadView.findViewById(R.id.headlineText);
            TextView headlineTime = (TextView) quickReadView.findViewById(R.id.headlineTime);
            TextView headlineStory = (TextView) quickReadView.findViewById(R.id.headlineStory);
            TextView tvFullArticle = (TextView) quickReadView.findViewById(R.id.tv_full_article);
            quickReadViewRl = (RelativeLayout) quickReadView.findViewById(R.id.quickReadView);

            Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[]{headlineText});
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{tvFullArticle});
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{headlineStory});
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", new TextView[]{headlineTime});

            tvFullArticle.setOnClickListener(this);
            quickReadViewRl.setOnClickListener(this);
            shareViewRl = (LinearLayout) quickReadView.findViewById(R.id.shareView);
            // Heights read zero before layout, so the animations are built on the first global
            // layout pass; the listener removes itself, so this runs only once.
            shareViewRl.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The older removeGlobalOnLayoutListener is needed below Jelly Bean,
                            // because removeOnGlobalLayoutListener exists only from that API
                            // level.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                shareViewRl.getViewTreeObserver().removeGlobalOnLayoutListener(
                                        this);
                            } else {
                                shareViewRl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            setUpAnimation();
                        }
                    });

            quickReadView.findViewById(R.id.share_whatsapp).setOnClickListener(this);
            quickReadView.findViewById(R.id.share_facebook).setOnClickListener(this);
            quickReadView.findViewById(R.id.share_twitter).setOnClickListener(this);
            quickReadView.findViewById(R.id.share_sms).setOnClickListener(this);

            nativeShareView = (ImageView) quickReadView.findViewById(R.id.share);
            nativeShareView.setOnClickListener(this);

            if (null != newsItem) {
                String img = newsItem.getIm();
                // Each field is set only when non-empty, so missing data leaves the layout's own
                // text or image in place.
                if (!TextUtils.isEmpty(img)) {
                    story_page_image.bindImage(img, ImageView.ScaleType.CENTER_CROP);
                }
                String hl = newsItem.getHl();
                if (!TextUtils.isEmpty(hl)) {
                    headlineText.setText(hl);
                }
                String da = newsItem.getDa();
                if (!TextUtils.isEmpty(da)) {
                    headlineTime.setText(da);
                }
                String syn = newsItem.getSyn();
                if (!TextUtils.isEmpty(syn)) {
                    headlineStory.setText(syn);
                }
            }
        }

        // Gestures are read only on the card body; returning the detector's result lets events it
        // does not consume, such as a plain tap, reach the card's click listener.
        final GestureDetector gestureDetector = new GestureDetector(mContext, new SwipeGestureDetector());

        View.OnTouchListener gestureListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        quickReadViewRl.setOnTouchListener(gestureListener);

        return quickReadView;
    }

    @Override
    public void onClick(View view) {

        // With no item there is nothing to share or open, so every click, including a tap on the
        // card, is ignored.
        if (null == newsItem)return;
        switch (view.getId()) {
            case R.id.quickReadView:
                setNormalView();
                break;
            case R.id.share_whatsapp:

                // Each network share passes the headline and the web URL from getWu, tagged
                // "article".
                ShareManager.getInstance().shareOnWhatsapp(mContext, newsItem.getHl(), newsItem.getWu(), false, "article");

                break;
            case R.id.share_facebook:
                // Facebook receives footer share text built with the flag true, while the native
                // share in shareArticle uses false.
                ShareManager.getInstance().shareWithFB(mContext, newsItem.getWu(), newsItem.getHl(),
                        Utils.getFooterShareText(newsItem.getHl() + "\n" + newsItem.getWu(), true),
                        newsItem.getIm(), "article");
                break;
            case R.id.share_twitter:
                ShareManager.getInstance().shareOnTwitter(mContext, newsItem.getHl(), newsItem.getWu(), false, "article");
                break;
            case R.id.share_sms:
                ShareManager.getInstance().shareOnSms(mContext, newsItem.getHl(), newsItem.getWu(), "article");
                break;
            case R.id.share:
                shareArticle();
                break;
            case R.id.tv_full_article:
                readFullArticle();
                break;
        }
    }

    private void readFullArticle() {
        if (newsItem == null) return;

        // A blocking, indeterminate progress dialog covers the change of fragment; it is dismissed
        // only by the delayed runnable below.
        progressDialog = ProgressDialog.show(mContext,"","Loading...",true);
        StoryPageFragment fragment = new StoryPageFragment();
        mNavigationControl.setBusinessObject(newsItem);
        mNavigationControl.setBusinessObjectId(newsItem.getId());
        if(mNavigationControl != null)
           mNavigationControl.setParentSection(mNavigationControl.getParentSection()+"/article");
        fragment.setNavigationControl(mNavigationControl);
        fragment.setClickedNewsItemId(newsItem.getId());
        fragment.setNewsItem(newsItem,false);
        ((BaseActivity) mContext).changeFragment(fragment);
        // When the hosting dialog is already gone or not visible, the method returns here and
        // schedules no dismissal.
        if(mDialogFragment == null || !mDialogFragment.isVisible()) return;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(progressDialog !=null)
                        progressDialog.dismiss();
                    // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss
                    // throws if the activity has already saved its state during the one-second
                    // wait.
                    mDialogFragment.dismissAllowingStateLoss();
                }
            },1000);
    }

    private void setNormalView() {
        // A tap on a raised card slides it back down; a tap on a resting card opens the full
        // article.
        if (isUpAnimationDone) {
            quickReadViewRl.startAnimation(translateAnimationBack);
        } else {
            readFullArticle();
        }
    }

    private void setUpAnimation() {
        // For example, a 120-pixel share bar gives height 170, so the up animation moves the card
        // from 0 to -170 over 50 ms and the back animation from -170 to 0.
        height = shareViewRl.getHeight();
        height = height + 50;
        translateAnimation = new TranslateAnimation(
                0, 0, 0, -height);
        translateAnimation.setDuration(50);
        translateAnimation.setRepeatCount(0);
        // Fill-after keeps the card drawn at its end position, but a view animation moves only the
        // drawing, not the view's real bounds.
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(animationListener);

        translateAnimationBack = new TranslateAnimation(
                0, 0, -height, 0);
        translateAnimationBack.setDuration(50);
        translateAnimationBack.setRepeatCount(0);
        translateAnimationBack.setFillAfter(true);
        translateAnimationBack.setAnimationListener(animationListenerBack);
    }


    private void shareArticle() {
        try {
            // Shares plain text through the system chooser; any exception, such as no activity
            // able to handle it, is dropped and nothing is shown.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, newsItem.getHl());
            String shareText = Utils.getFooterShareText(newsItem.getHl() + "\n" + newsItem.getWu(), false);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            mContext.startActivity(Intent.createChooser(shareIntent, "Insert share chooser title here"));
        } catch (Exception e) {

        }
    }

    Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The share bar is brought to the front because the card's real bounds never moved;
            // without this, touches on the revealed bar would still land on the card.
            shareViewRl.bringToFront();
            isUpAnimationDone = true;

        }
    };
    Animation.AnimationListener animationListenerBack = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            // The card is put back on top at the start so it draws over the share bar while it
            // slides down.
            quickReadViewRl.bringToFront();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {


        }

        @Override
        public void onAnimationEnd(Animation animation) {
            isUpAnimationDone = false;
            // The listener gets true once the card is back in place, and false when an upward
            // slide starts in onFling.
            onSwipeUpListener.onSwipe(true);
        }
    };

    class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            // Code 1 is up and 3 is down; left and right flings are consumed with no effect, and
            // code 0 returns false.
            switch (this.getSlope(e1.getX(), e1.getY(), e2.getX(), e2.getY())) {
                case 1:
                    // An upward fling on a card that is already raised is still consumed but does
                    // nothing.
                    if (!isUpAnimationDone) {
                        quickReadViewRl.startAnimation(translateAnimation);
                        onSwipeUpListener.onSwipe(false);
                    }
                    return true;
                case 2:
                    // left
                    return true;
                case 3:
                    if (isUpAnimationDone) quickReadViewRl.startAnimation(translateAnimationBack);
                    return true;
                case 4:
                    // right

                    return true;

            }
            return false;
        }

        private int getSlope(float x1, float y1, float x2, float y2) {
            // Using y1 - y2 flips screen y, which grows downward, so an upward swipe gives a
            // positive angle; for example, from (100,500) to (110,200) gives atan2(300,10), about
            // 88°, which is code 1.
            Double angle = Math.toDegrees(Math.atan2(y1 - y2, x2 - x1));
            if (angle > 45 && angle <= 135)
                // top
                return 1;
            // The ranges share 135°, where the first test wins and gives up. Exactly -45° or 180°
            // match no range and give 0, so onFling returns false.
            if (angle >= 135 && angle < 180 || angle < -135 && angle > -180)
                // left
                return 2;
            if (angle < -45 && angle >= -135)
                // down
                return 3;
            if (angle > -45 && angle <= 45)
                // right
                return 4;
            return 0;
        }
    }
}
