/*
 * A CardView button that inflates a label, a progress bar and an optional icon, all set from the
 * ProgressButton XML attributes. initView reads the texts, text colour, gravity codes, icon and
 * background colour, then places the label and icon through setTextGravity and setIconGravity.
 * startLoading and stopLoading share the isLoading flag with onTouchEvent. While the flag is set,
 * the label shows the loading text, the spinner is visible and touches are swallowed. Only
 * stopLoading clears the flag, so each startLoading needs a matching stopLoading to make the
 * button clickable again.
 */
package com.et.reader.login.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.util.Utils;

public class ProgressButton extends CardView {
    /**
     * Codes compared with the text gravity attribute at index 6.
     */
    public static final int TEXT_GRAVITY_LEFT = 200;
    public static final int TEXT_GRAVITY_CENTER = 201;
    public static final int TEXT_GRAVITY_RIGHT = 202;

    /**
     * Codes compared with the icon gravity attribute at index 2.
     */
    public static final int ICON_GRAVITY_TOP = 100;
    public static final int ICON_GRAVITY_BOTTOM = 101;
    public static final int ICON_GRAVITY_CENTER = 102;

    private ImageView imageViewIcon;
    private TextView textViewButton;
    private ProgressBar progressBar;

    /**
     * Set by startLoading and cleared by stopLoading. onTouchEvent reads it to block clicks.
     */
    private boolean isLoading;
    /**
     * Kept so stopLoading can restore the label after the loading text replaced it.
     */
    private String defaultText;
    private int iconGravity;
    private String loadingText;

    private int textColor;
    private int textgravity;
    private Context mContext;

    public ProgressButton(Context context) {
        super(context);
        initView(null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context; initView(attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_progress_button, this, true);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressButton, 0, 0);

        // Styleable indices: 0 background colour, 1 default text, 2 icon gravity, 3 icon, 4
        // loading text, 5 text colour, 6 text gravity. Missing values give white text, icon code
        // 102 (centre) and text code 201 (centre).
        defaultText = array.getString(1);
        loadingText = array.getString(4);
        textColor = array.getColor(5, Color.WHITE);
        iconGravity = array.getInt(2, 102);
        textgravity = array.getInt(6, 201);

        Drawable buttonDrawable = ContextCompat.getDrawable(getContext(), R.drawable.button_fb_login);

        Drawable drawable = null;
        // A resource id of 0 means no icon was given, which leads to the icon being hidden below.
        if (array.getResourceId(3, 0) != 0) {
            drawable = ContextCompat.getDrawable(getContext(), array.getResourceId(3, 0));
        }
        // stays null unless a background colour is given
        GradientDrawable gDrawable = null;
        int defualtColor = 0;
        // A colour of 0 is treated as "not given", so a fully transparent background attribute
        // leaves the card colour unchanged.
        if (array.getColor(0, 0) != 0) {
            new ColorDrawable(array.getColor(0, 0));
            // The cast requires button_fb_login to be a GradientDrawable. mutate() keeps the
            // recolour off other users of that drawable.
            gDrawable = (GradientDrawable) buttonDrawable.mutate();
            gDrawable.setColor(array.getColor(0, 0));
            defualtColor = array.getColor(0, 0);
        }
        textViewButton = (TextView) findViewById(R.id.tv_button);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        imageViewIcon = (ImageView) findViewById(R.id.iv_icon);
        Utils.setFonts(mContext, textViewButton);
        // The card takes the attribute colour through setCardBackgroundColor, which keeps the
        // CardView's rounded corners and elevation.
        if (gDrawable != null) {
            this.setCardBackgroundColor(defualtColor);
        }  textViewButton.setText(defaultText);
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
        // Values outside 200–202 match no case and keep the gravity from the inflated layout.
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
        // The casts require iv_icon to sit in a RelativeLayout. ICON_GRAVITY_CENTER and unknown
        // codes add no rule and keep the layout's placement.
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
        // Returning true consumes every touch while loading, so super never sees it and no click
        // fires. After stopLoading, touches reach super again.
        if(isLoading) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void startLoading() {
        isLoading = true;
        // If no loading text was given, loadingText is null and the label shows empty text.
        textViewButton.setText(loadingText);
        progressBar.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        isLoading = false;
        textViewButton.setText(defaultText);
        progressBar.setVisibility(GONE);
    }

    public boolean isLoading() {
        return isLoading;
    }
}
