/*
 * Builds a tooltip-style popup from a fixed layout, fills its two text views and background, and
 * shows it next to an anchor view on screen. The constructor stores the texts, anchor, alignment
 * and flags; showPopup inflates the layout, asks getLocationCoordinates for screen coordinates and
 * then posts the display through a Handler. getLocationCoordinates measures the anchor and the
 * popup, stores those sizes in fields, and shifts the anchor's on-screen top-left according to the
 * alignment. hidePopup only has an effect after showPopup has created the window.
 */
package com.et.reader.helper;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.util.Utils;

public class GeneralizedPopupWindowHelper {

    private Context mContext;
    private View mParentView;
    private String mPopupText;
    private String mPopupTextBottom;
    private int mResource;
    private int mBackgroundResource;
    private View mDestinationView;
    private boolean hasAnimation;
    /**
     * When null, getLocationCoordinates applies no offset, so the popup's top-left lands on the
     * anchor's top-left.
     */
    private ALIGNMENT alignment;

    /**
     * Mutable x/y pair in screen pixels, filled by getLocationCoordinates and read later inside
     * the delayed Runnable.
     */
    class LocationCoordinates {
        private int x;
        private int y;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }

    private PopupWindow mPopupWindow;
    /**
     * These four sizes are overwritten by every getLocationCoordinates call and come from
     * unconstrained measuring, not from a finished layout.
     */
    private int destinationWidth;
    private int destinationHeight;
    private int popupWidth;
    private int popupHeight;
    /**
     * Pixel gap kept between the anchor and the popup for TOP_LEFT and BOTTOM_LEFT only.
     */
    private final static int deltaHeightFactor = 10;
    private final static int deltaWidthFactor = 5;

    /**
     * Sets only the context; every other field keeps its default (null, 0 or false).
     */
    public GeneralizedPopupWindowHelper(Context context) {
        mContext = context;
    }

    public GeneralizedPopupWindowHelper(Context context, String popupText, String popupTextBottom, int resource, View destinationView, View parentView, boolean hasAnimation, ALIGNMENT alignment,int mBackgroundResource) {
        mContext = context;
        mPopupText = popupText;
        mDestinationView = destinationView;
        mParentView = parentView;
        mResource = resource;
        this.hasAnimation = hasAnimation;
        this.alignment = alignment;
        this.mBackgroundResource = mBackgroundResource;
        this.mPopupTextBottom = popupTextBottom;
    }

    /**
     * Leaves the bottom text, parent view, alignment, background and animation flag at their
     * defaults, so the popup shows at once at the anchor's top-left.
     */
    public GeneralizedPopupWindowHelper(Context context, String popupText, int resource, View destinationView) {
        mContext = context;
        mPopupText = popupText;
        mResource = resource;
        mDestinationView = destinationView;

    }

    /**
     * Inflates a new layout and PopupWindow on every call, replacing the reference hidePopup uses,
     * so only the latest window can be dismissed through this helper.
     */
    public void showPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedLayout = layoutInflater.inflate(R.layout.intro_screens_popup, null);
        RelativeLayout layout = (RelativeLayout)inflatedLayout.findViewById(R.id.popup_relative_layout);
        RelativeLayout llPopup = (RelativeLayout) inflatedLayout.findViewById(R.id.popup_inner_layout);
        TextView txtpopup = (TextView) inflatedLayout.findViewById(R.id.introText);
        TextView txtpopupBottom = (TextView) inflatedLayout.findViewById(R.id.introTextBottom);
        txtpopup.setText(mPopupText);
        layout.setBackgroundResource(mBackgroundResource);
        txtpopupBottom.setText(mPopupTextBottom);
        Utils.setFont(mContext,"HINDVADODARA_REGULAR", new TextView[]{txtpopup});
        Utils.setFont(mContext,"HINDVADODARA_REGULAR", new TextView[]{txtpopupBottom});

        // Creation of popup
        mPopupWindow = new PopupWindow(
                inflatedLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // On older platform releases a PopupWindow reacts to outside touches and back presses only
        // when it has a background, hence the empty drawable.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A 300 ms delay is used only when hasAnimation is true; the animation style itself is
        // applied either way.
        int animDelay = 0;
        if (hasAnimation) {
            animDelay = 300;
        }
        mPopupWindow.setAnimationStyle(R.style.AnimationWindowPopup);

        // Coordinates are computed now, before the delay, so they reflect where the anchor was at
        // call time.
        final LocationCoordinates locationCoordinates = getLocationCoordinates(alignment, inflatedLayout);
        // Displaying the popup at the specified location, + offsets.
        Handler handler = new Handler();
        // A Handler created without a Looper binds to the calling thread's looper, so this must
        // run on a thread that has one, normally the main thread.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // With NO_GRAVITY the x/y values act as offsets from the top-left, matching the
                // screen coordinates computed above.
                mPopupWindow.showAtLocation(mDestinationView, Gravity.NO_GRAVITY, locationCoordinates.getX(), locationCoordinates.getY());
            }
        }, animDelay);

    }

    /**
     * Does nothing if showPopup never ran or the window is already dismissed.
     */
    public void hidePopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Returns the view's on-screen bounds, or null for a null view or a failed lookup; e.g. a
     * 50x30 view at (100,400) gives left 100, top 400, right 150, bottom 430.
     */
    public static Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null) {
            return null;
        }
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * The alignment parameter shadows the field; showPopup passes the field.
     */
    public LocationCoordinates getLocationCoordinates(ALIGNMENT alignment, View inflatedLayout) {

        LocationCoordinates locationCoordinates = new LocationCoordinates();

        Rect location = locateView(mDestinationView);

        mDestinationView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        destinationWidth = mDestinationView.getMeasuredWidth();
        destinationHeight = mDestinationView.getMeasuredHeight();

        inflatedLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWidth = inflatedLayout.getMeasuredWidth();
        popupHeight = inflatedLayout.getMeasuredHeight();
        // fallback size when the popup could not be measured
        if (popupHeight == 0 && popupWidth == 0) {
            popupHeight = 89;
            popupWidth = 304;
        }

        int clickLocationX = 0;
        int clickLocationY = 0;

        // If the anchor could not be located, the position starts from (0,0).
        if (location != null) {
            clickLocationX = location.left;
            clickLocationY = location.top;
            Log.d("Location is des", location.right + "-" + clickLocationY);
        }

        WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Screen width is only used by CENTER.
        int width = size.x;

        // Any zero size skips the alignment, leaving the anchor's top-left as the result.
        if (alignment != null && popupWidth != 0 && destinationWidth != 0 && popupHeight != 0 && destinationHeight != 0) {
            switch (alignment) {
                case TOP_LEFT:
                    // Right edges line up and the popup sits above: anchor left 600, width 48, top
                    // 200 with a 304x89 popup gives x = 600-304+48 = 344, y = 200-89-10 = 101.
                    clickLocationX = clickLocationX - popupWidth + destinationWidth;
                    clickLocationY = clickLocationY - popupHeight - deltaHeightFactor;
                    break;
                case BOTTOM_LEFT:
                    // Same x as TOP_LEFT but below the anchor: with anchor height 48, y =
                    // 200+48+10 = 258.
                    clickLocationX = clickLocationX - popupWidth + destinationWidth;
                    clickLocationY = clickLocationY + destinationHeight + deltaHeightFactor;
                    break;
                case CENTER:
                    // Centered on the screen, not the anchor: screen width 1080 gives x =
                    // (1080-304)/2 = 388; y sits directly above the anchor with no gap.
                    clickLocationX = (width - popupWidth) / 2;
                    clickLocationY = clickLocationY - popupHeight;
                    break;
                case TOP_CENTER:
                    // Centered over the anchor: 600 + (48-304)/2 = 472; integer division truncates
                    // odd differences toward zero.
                    clickLocationX = clickLocationX + ((destinationWidth - popupWidth) / 2);
                    clickLocationY = clickLocationY - popupHeight;

            }
        }

        locationCoordinates.setX(clickLocationX);
        locationCoordinates.setY(clickLocationY);

        return locationCoordinates;
    }


    public enum ALIGNMENT {
        TOP_LEFT, BOTTOM_LEFT, TOP_CENTER, CENTER

    }
}
