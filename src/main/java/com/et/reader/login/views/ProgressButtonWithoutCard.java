/*
 * Gives the same loading button as ProgressButton on a plain FrameLayout, reusing its layout, its
 * attribute set and its attribute indices. initView reads the default and loading texts, text
 * colour, gravity codes, icon and background colour, and applies them to the inflated label and
 * icon views. A background colour recolours a drawable that becomes the view's own background,
 * since there is no card colour to set. startLoading and stopLoading toggle the shared isLoading
 * flag. onTouchEvent consumes all touches while that flag is set. Callers must pair the two calls
 * to restore normal clicks.
 */
package com.et.reader.login.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.util.Utils;

public class ProgressButtonWithoutCard extends FrameLayout {
    /**
     * Matched against the text gravity attribute at index 6.
     */
    public static final int TEXT_GRAVITY_LEFT = 200;
    public static final int TEXT_GRAVITY_CENTER = 201;
    public static final int TEXT_GRAVITY_RIGHT = 202;

    /**
     * Matched against the icon gravity attribute at index 2.
     */
    public static final int ICON_GRAVITY_TOP = 100;
    public static final int ICON_GRAVITY_BOTTOM = 101;
    public static final int ICON_GRAVITY_CENTER = 102;

    private ImageView imageViewIcon;
    private TextView textViewButton;
    private ProgressBar progressBar;

    /**
     * Written only by startLoading and stopLoading, and read by onTouchEvent to block touches.
     */
    private boolean isLoading;
    /**
     * Restored onto the label by stopLoading.
     */
    private String defaultText;
    private int iconGravity;
    private String loadingText;

    private int textColor;
    private int textgravity;
    private Context mContext;

    public ProgressButtonWithoutCard(Context context) {
        super(context);
        initView(null);
    }

    public ProgressButtonWithoutCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context; initView(attrs);
    }

    public ProgressButtonWithoutCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_progress_button, this, true);

        // Uses the ProgressButton styleable, so XML for this view takes the same attributes as
        // ProgressButton.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressButton, 0, 0);

        // Index map: 0 background colour, 1 default text, 2 icon gravity, 3 icon, 4 loading text,
        // 5 text colour, 6 text gravity. The fallbacks are white text and centre codes 102 and
        // 201.
        defaultText = array.getString(1);
        loadingText = array.getString(4);
        textColor = array.getColor(5, Color.WHITE);
        iconGravity = array.getInt(2, 102);
        textgravity = array.getInt(6, 201);

        Drawable buttonDrawable = ContextCompat.getDrawable(getContext(), R.drawable.button_fb_login);

        Drawable drawable = null;
        // A resource id of 0 marks a missing icon, which hides the icon view below.
        if (array.getResourceId(3, 0) != 0) {
            drawable = ContextCompat.getDrawable(getContext(), array.getResourceId(3, 0));
        }
        // A background colour recolours a private copy of the button_fb_login drawable, which must be a
        // GradientDrawable, and sets that copy as the view's background.
        if (array.getColor(0, 0) != 0) {
            new ColorDrawable(array.getColor(0, 0));
            // mutate() makes the recolour apply only to this view's copy, not to every view that
            // loads the same drawable.
            buttonDrawable = buttonDrawable.mutate();
            ((GradientDrawable) buttonDrawable).setColor(array.getColor(0, 0));
            // ViewCompat picks the right background setter for the device's API level.
            ViewCompat.setBackground(this, buttonDrawable);
            array.getColor(0, 0);
        }
        textViewButton = (TextView) findViewById(R.id.tv_button);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        imageViewIcon = (ImageView) findViewById(R.id.iv_icon);
        Utils.setFonts(mContext, textViewButton);
         // The label starts with the default text, which may be null if the attribute is absent.
         textViewButton.setText(defaultText);
        textViewButton.setTextColor(textColor);
        setTextGravity();

        if (drawable != null) {
            imageViewIcon.setVisibility(VISIBLE);
            imageViewIcon.setImageDrawable(drawable);
        } else {
            imageViewIcon.setVisibility(GONE);
        }
        setIconGravity();
    }

    private void setTextGravity() {
        // Codes other than 200–202 fall through and leave the label's gravity as inflated.
        switch (textgravity) {
            case TEXT_GRAVITY_CENTER:
                textViewButton.setGravity(Gravity.CENTER);
                break;
            case TEXT_GRAVITY_LEFT:
                textViewButton.setGravity(Gravity.LEFT);
                break;
            case TEXT_GRAVITY_RIGHT:
                textViewButton.setGravity(Gravity.RIGHT);
                break;
        }
    }

    private void setIconGravity() {
        // Only top and bottom add a RelativeLayout rule. The centre code 102, the default, leaves
        // the icon where the layout puts it.
        switch (iconGravity) {
            case ICON_GRAVITY_TOP: {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageViewIcon.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                imageViewIcon.setLayoutParams(layoutParams);
                break;
            }
            case ICON_GRAVITY_BOTTOM: {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageViewIcon.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                imageViewIcon.setLayoutParams(layoutParams);
                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While loading, every touch is consumed here and never reaches super, so click listeners
        // do not fire.
        if(isLoading) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void startLoading() {
        isLoading = true;
        // The spinner is shown next to the loading text until stopLoading hides it.
        textViewButton.setText(loadingText);
        progressBar.setVisibility(VISIBLE);
    }
    public void stopLoading() {
        // Clearing the flag makes onTouchEvent pass touches to super again.
        isLoading = false;
        textViewButton.setText(defaultText);
        progressBar.setVisibility(GONE);
    }

    public boolean isLoading() {
        return isLoading;
    }
}
