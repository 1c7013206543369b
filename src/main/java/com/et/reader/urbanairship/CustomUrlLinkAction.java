package com.et.reader.urbanairship;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.et.reader.activities.SplashActivity;
import com.urbanairship.UAirship;
import com.urbanairship.actions.Action;
import com.urbanairship.actions.ActionArguments;
import com.urbanairship.actions.ActionResult;
import com.urbanairship.util.UriUtils;

import java.util.Date;

public class CustomUrlLinkAction extends Action {


    public boolean isUrlClickDisabled = false;

    public CustomUrlLinkAction() {
        super();
    }

    public void setUrlClickDisabled(boolean isUrlClickDisabled) {
        this.isUrlClickDisabled = isUrlClickDisabled;
    }

    @Override
    public ActionResult perform(ActionArguments actionArguments) {

        String link = UriUtils.parse(actionArguments.getValue().getString()).toString();
        UAirship.shared();
        Context context = UAirship.getApplicationContext();
        String showPara = "w|";
        showPara = showPara + link;
        launchDeeplinkPage(context, showPara);
        return ActionResult.newEmptyResult();

    }

    @Override
    public boolean acceptsArguments(ActionArguments actionArguments) {

        boolean result = false;
        // A disabled action is rejected whatever its value.
        if (isUrlClickDisabled) {
            return false;
        } else if (actionArguments.getValue().getString() != null) {
            result = (UriUtils.parse(actionArguments.getValue().getString()) != null);
        }
        return result;
    }


    /**
     * Opens the splash screen with the web link scheme of the notification.
     */
    private void launchDeeplinkPage(Context mContext, String deeplinkScheme) {

        if (!TextUtils.isEmpty(deeplinkScheme) && deeplinkScheme.equalsIgnoreCase("/home")) {
            deeplinkScheme = "";
        }

        Intent intent = new Intent(mContext, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notificationtime", new Date().getTime());
        if (!TextUtils.isEmpty(deeplinkScheme)) {
            intent.putExtra("NotificationScheme", "etandroidapp://" + deeplinkScheme);
        }
        else {
            intent.putExtra("NotificationScheme", "");
        }
        mContext.startActivity(intent);
    }
}
