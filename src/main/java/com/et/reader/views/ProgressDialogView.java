/*
 * A title-less dialog that uses layout_dialog and shows an optional message. A non-empty message
 * is put in the title view with the regular font. A null or empty message hides that view.
 */
package com.et.reader.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.util.Utils;

public class ProgressDialogView extends Dialog {

	private static final int layoutResID = R.layout.layout_dialog;
	private Context mContext = null;
	private TextView textView;

	public ProgressDialogView(Context context, String message) {
		super(context);
		mContext = context;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_dialog);
		textView = (TextView) findViewById(R.id.title);
		if (!TextUtils.isEmpty(message)) {
			textView.setText(message);
			Utils.setFont(mContext,  "HINDVADODARA_REGULAR", textView);
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
	}
}
