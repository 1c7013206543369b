/*
 * Builds a dialog with no title bar from a fixed layout, with an optional header, an optional
 * message and up to two buttons. The constructor stores its arguments and then calls init, which
 * must run after setContentView so that findViewById can locate the views. A button is shown only
 * when it has a click listener; a click runs that listener and then dismisses the dialog. The two
 * nested interfaces are the callbacks for those clicks.
 */
package com.et.reader.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.go.R;

public class CustomDialogView extends Dialog {

    private static final int layoutResID = R.layout.view_custom_dialog;
    private Context mContext = null;
    private String title = null;
    private String messaage = null;
    private String mPositiveButtonText, mNegativeButtonText;
    private OnPositiveButtonClickListener mOnPositiveButtonClickListener;
    private OnNegativeButtonClickListener mOnNegativeButtonClickListener;

    public CustomDialogView(Context context, String title, String messaage, String positiveButtonText, OnPositiveButtonClickListener onPositiveButtonClickListener, final String negativeButtonText, final OnNegativeButtonClickListener onNegativeButtonClickListener) {

        super(context);

        this.mContext = context;
        this.title = title;
        this.messaage = messaage;

        this.mPositiveButtonText = positiveButtonText;
        this.mNegativeButtonText = negativeButtonText;
        this.mOnPositiveButtonClickListener = onPositiveButtonClickListener;
        this.mOnNegativeButtonClickListener = onNegativeButtonClickListener;

        // The no-title feature has to be requested before setContentView; Android rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResID);
        init();
    }

    private void init() {

        final LinearLayout headerLayout = (LinearLayout) findViewById(R.id.dialog_header);
        final LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.dialog_button_layout);

        final TextView titleText = (TextView) findViewById(R.id.dialog_header_text);
        final TextView messageText = (TextView) findViewById(R.id.dialog_message_text);
        final Button negativeButton = (Button) findViewById(R.id.dialog_button_negative);
        final Button positiveButton = (Button) findViewById(R.id.dialog_button_positive);



        // An empty or null title hides the whole header, not just its text.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else
            headerLayout.setVisibility(View.GONE);


        // An empty message leaves whatever text the layout gives the message view.
        if (!TextUtils.isEmpty(messaage)) {
            messageText.setText(messaage);
        }

        // With no text for either button the whole button bar is hidden, even when listeners were
        // passed.
        if (TextUtils.isEmpty(mPositiveButtonText) && TextUtils.isEmpty(mNegativeButtonText)) {
            buttonLayout.setVisibility(View.GONE);
        }

        // An empty text paired with a listener keeps the layout's default label on that button.
        if (!TextUtils.isEmpty(mPositiveButtonText)) {
            positiveButton.setText(mPositiveButtonText);
        }

        if (!TextUtils.isEmpty(mNegativeButtonText)) {
            negativeButton.setText(mNegativeButtonText);
        }


        // Each button's visibility depends only on its listener: a null listener hides the button
        // even when text was given.
        if (mOnNegativeButtonClickListener != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnNegativeButtonClickListener.onNegativeButtonClick();
                    // The listener runs before dismiss, so the dialog is still showing while it
                    // executes.
                    CustomDialogView.this.dismiss();
                }
            });
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        if (mOnPositiveButtonClickListener != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnPositiveButtonClickListener.onPositiveButtonClick();
                    CustomDialogView.this.dismiss();
                }
            });
        } else {
            positiveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for the positive button; the dialog dismisses itself after it returns.
     */
    public interface OnPositiveButtonClickListener {
        public void onPositiveButtonClick();
    }

    public interface OnNegativeButtonClickListener {
        public void onNegativeButtonClick();
    }

}
