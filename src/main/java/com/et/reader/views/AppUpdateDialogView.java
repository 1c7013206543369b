/*
 * Shows a title-less, alert-themed dialog that asks the user to update the app. The constructor
 * stores the title, header and message, sets up the window and inflates the layout. Then init
 * binds each text and hides any view whose string is null or empty, rendering the message as HTML.
 * The update button writes 0 to the APP_UPDATE_SHOWN preference, opens the store listing through a
 * market URI and dismisses; the other button only dismisses.
 */
package com.et.reader.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.manager.AppVersionManager;
import com.et.reader.util.Utils;

public class AppUpdateDialogView extends Dialog {

	private Context mContext = null;
	private String title = null;
	private String header = null;
	private String messaage = null;
	private static final int layoutResID = R.layout.view_app_update_dialog;

	public AppUpdateDialogView(Context context, String title, String header,
			String messaage) {
		super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
		this.mContext = context;
		this.title = title;
		this.header = header;
		this.messaage = messaage;

		// Window features must be requested before content is set, so this has to come before
		// setContentView or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(layoutResID);

		// init looks views up by id, so it can only run once the layout is inflated.
		init();
	}

	private void init() {

		TextView titleTextView = (TextView) findViewById(R.id.app_update_dialog_title);
		TextView headerTextView = (TextView) findViewById(R.id.app_update_dialog_header);
		TextView messageTextView = (TextView) findViewById(R.id.app_update_dialog_message);
		Button updateButton = (Button) findViewById(R.id.app_update_dialog_update_button);
		Button notNowButton = (Button) findViewById(R.id.app_update_dialog_not_now_button);

		if (!TextUtils.isEmpty(title)) {
			titleTextView.setText(title);
		} else {
			titleTextView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(header)) {
			headerTextView.setText(header);
		} else {
			headerTextView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(messaage)) {
			messageTextView.setText(Html.fromHtml(messaage));

		} else {
			messageTextView.setVisibility(View.GONE);
		}

		updateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.writeToPreferences(mContext,
						AppVersionManager.APP_UPDATE_SHOWN, 0);
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.et.reader.activities")));
				dismiss();
			}
		});

		notNowButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}
}
