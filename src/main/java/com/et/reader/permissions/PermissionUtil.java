/*
 * Checks and requests Android runtime permissions for a fixed set of three: fine location, SMS
 * reading and accounts. It can also show a consent dialog that cannot be cancelled before it asks
 * for them. The static helpers wrap ContextCompat.checkSelfPermission and
 * ActivityCompat.requestPermissions, and the user's answers arrive later in the activity's
 * permission callback under the request code passed in. The dialog path keeps its state in static
 * fields: showPermissionsDialog stores the activity, the dialog and the button, and the shared
 * click listener reads them later. So the dialog has to be shown before any click on it is
 * handled.
 */
package com.et.reader.permissions;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.et.go.R;
import com.et.reader.activities.SplashActivity;

import java.util.ArrayList;

public class PermissionUtil {

    /**
     * Request codes that are handed back to the activity's permission callback so it can tell
     * requests apart; the batch, SMS and dialog requests below all use
     * REQUEST_CODE_MULTIPLE_PERMISSIONS.
     */
    public static int REQUEST_CODE_LOCATION = 1;
    public static int REQUEST_CODE_GET_LOCATION = 4;
    public static int REQUEST_CODE_GET_ACCOUNTS = 3;
    public static int REQUEST_CODE_MULTIPLE_PERMISSIONS= 2;
    private final String PERMISSION = "Permission";

    /**
     * One listener is shared by the checkbox, the agree button and the terms text, and it branches
     * on the id of the view that was clicked.
     */
    private static onPermissionsClickListener onPermissionsClickListener = new onPermissionsClickListener();
    private static Dialog dialog;
    private static Activity mActivity;

    private Context mContext;

    private static final String INSTALLED_APPS = "INSTALLED_APPS";

    /**
     * Static, so the checkbox state outlives a single dialog for the life of the process; it holds
     * at most one entry, INSTALLED_APPS, which the checkbox toggles.
     */
    private static ArrayList<String> etPermissionsChecked = new ArrayList<>();

    private static Button btnDone;

    /**
     * Order matters here, because checkMessagePermissionGranted reads index 1 as the SMS
     * permission.
     */
    private static final String[] ET_REQUIRED_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_SMS,
            Manifest.permission.GET_ACCOUNTS
    };


    public PermissionUtil(Context context){
        this.mContext = context;
    }

    public interface OnRequestProcessed {
        public void onPermissionGranted(String requestCode);

        public void onPermissionDenied();
    }

    /**
     * Shows the message as a short toast and issues the request at once; the request does not wait
     * for the toast, so the two appear together.
     */
    public void requestPermissionsWithExplanation(Activity context,String[] permissions, String message, int requestCode){
        showExplanation(context, message);
        requestPermissions(context,permissions,requestCode);
    }


    /**
     * Gathers each listed permission that is not yet granted and requests only those, in one
     * batch. True means nothing is missing; false means a request was started and its answer comes
     * later. Example: with location granted and SMS and accounts denied, the request holds just
     * those two.
     */
    public static boolean checkAllRequiredPermissionsGranted(Activity activity) {
        ArrayList<String> unGrantedPermissions = new ArrayList<>();
        for(String perLoop : ET_REQUIRED_PERMISSIONS){
            if (checkPermission(activity,perLoop) != PackageManager.PERMISSION_GRANTED){
                unGrantedPermissions.add(perLoop);
            }
        }
        String[] unGrantedPermissionsStr = new String[unGrantedPermissions.size()];
        unGrantedPermissionsStr = unGrantedPermissions.toArray(unGrantedPermissionsStr);
        if (unGrantedPermissionsStr.length!=0) {
            requestPermissions(activity,unGrantedPermissionsStr,REQUEST_CODE_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }


    /**
     * Requests only the SMS permission, and only when it is missing; it shares the batch request
     * code, so the callback cannot tell it from the full batch by code alone.
     */
    public static void checkMessagePermissionGranted(Activity activity) {
        if (checkPermission(activity, ET_REQUIRED_PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(activity, ET_REQUIRED_PERMISSIONS[1], REQUEST_CODE_MULTIPLE_PERMISSIONS);
        }
    }

    /**
     * Stores the activity and the dialog in static fields, which the click listener reads after
     * this method has returned.
     */
    private static void showPermissionsDialog(Activity context){
        mActivity = context;
        dialog = new Dialog(context);
        View viewInstalledApps = LayoutInflater.from(context.getBaseContext()).inflate(R.layout.permissions_pop_up, null);
        dialog.setContentView(viewInstalledApps);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Not cancellable, so the dialog goes away only when the agree button hides it.
        dialog.setCancelable(false);
        dialog.show();
        CheckBox cbInstalledApps = (CheckBox) viewInstalledApps.findViewById(R.id.cb_installed_apps);
        cbInstalledApps.setOnClickListener(onPermissionsClickListener);
        btnDone = (Button) viewInstalledApps.findViewById(R.id.btn_agree);
        TextView tvTC = (TextView) viewInstalledApps.findViewById(R.id.tv_tc);
        btnDone.setOnClickListener(onPermissionsClickListener);
        tvTC.setOnClickListener(onPermissionsClickListener);
    }

    private static class onPermissionsClickListener implements View.OnClickListener{
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.cb_installed_apps:
                    // Toggles the flag and relabels the button, "Agree" when checked and
                    // "Continue" when not; the agree branch compares against this exact text.
                    if (!etPermissionsChecked.contains(INSTALLED_APPS)){
                        etPermissionsChecked.add(INSTALLED_APPS);
                        btnDone.setText("Agree");
                    } else {
                        etPermissionsChecked.remove(INSTALLED_APPS);
                        btnDone.setText("Continue");
                    }
                    break;
                case R.id.btn_agree:
                    if ("Agree".equals(btnDone.getText())){
                    }
                    // Requests all three required permissions, then hides the dialog, which stays
                    // referenced in the static field.
                    requestPermissions(mActivity, ET_REQUIRED_PERMISSIONS, REQUEST_CODE_MULTIPLE_PERMISSIONS);
                    dialog.hide();
                    break;
                // Casts the stored activity to SplashActivity, so the dialog must have been opened
                // from that activity.
                case R.id.tv_tc:
                    ((SplashActivity) mActivity).openGenericChromeTab(mActivity,"http://m.news-reader.example/termsofusehtml.cms");
                    break;

            }
        }
    }

    /**
     * Returns PackageManager's granted or denied value. Any exception thrown by the check becomes
     * -1, the same value as PERMISSION_DENIED, so callers that compare with PERMISSION_GRANTED
     * treat a failure as not granted.
     */
    public static int checkPermission(Context context, String permission) {
        int permissionCheck;
        try {
            permissionCheck = ContextCompat.checkSelfPermission(context,
                    permission);
        } catch (Exception e) {
            permissionCheck = -1;
        }

        return permissionCheck;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode){
        ActivityCompat.requestPermissions(activity,
                new String[]{permission},
                requestCode);
    }

    /**
     * Instance form of requestPermission, with the same effect.
     */
    public void getRequiredPermission(Activity activity, String permission, int requestCode){
        ActivityCompat.requestPermissions(activity,
                new String[]{permission},
                requestCode);

    }

    public static void requestPermissions(Activity activity,  String[] permissions, int requestCode){
        ActivityCompat.requestPermissions(activity,
                permissions,
                requestCode);
    }

    private void showExplanation(Context context, String message){
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }

    /**
     * Pairs a permission with its request code; toString returns the permission name alone.
     */
    static class ETPermission{
        int requestCode;
        String permission;

        public ETPermission(String permission, int requestCode){
            this.permission = permission;
            this.requestCode = requestCode;
        }

        @Override
        public String toString() {
            return permission;
        }
    }
}
