package com.et.reader.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.go.R;

/**
 * Holds the text view R.id.expandable_text. Text longer than MAX_COLLAPSED_LINES lines is shown
 * cut to that many lines, and a tap on it opens or closes the full text.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 3;

    private TextView mTextView;
    private boolean mCollapsed = true;
    private boolean mCollapsible;
    /**
     * Set only by setText, so the next measure works out again whether the text needs collapsing;
     * every other measure keeps the current line limit.
     */
    private boolean mRelayout;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextView = (TextView) findViewById(R.id.expandable_text);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setOnClickListener(this);
    }

    /**
     * New text starts collapsed.
     */
    public void setText(CharSequence text) {
        mRelayout = true;
        mCollapsed = true;
        mTextView.setText(text);
        requestLayout();
    }

    /**
     * Measures the full text first; only when it runs past MAX_COLLAPSED_LINES is it cut and made
     * tappable.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // The limit is lifted first so the line count below is of the whole text, not of a layout
        // already cut to three lines.
        mTextView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mCollapsible = mTextView.getLineCount() > MAX_COLLAPSED_LINES;
        if (mCollapsible && mCollapsed) {
            mTextView.setMaxLines(MAX_COLLAPSED_LINES);
            // Measured a second time so the view takes the height of the collapsed lines rather
            // than of the full text.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onClick(View view) {
        // Text of MAX_COLLAPSED_LINES lines or fewer ignores taps.
        if (!mCollapsible) {
            return;
        }
        mCollapsed = !mCollapsed;
        // mRelayout stays false, so the next onMeasure keeps this limit instead of collapsing
        // again.
        mTextView.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}
