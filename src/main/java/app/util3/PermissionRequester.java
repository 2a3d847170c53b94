/*
 * Asks the user for the runtime permissions that are not yet granted. First it shows a styled
 * rationale dialog, and only when the user taps OK does it hand the request to the permissions
 * library, with a PermissionCallback routing the results to the listeners. If every permission is
 * already granted, the granted listener runs straight from the constructor and no dialog appears.
 * The static dialog builders are shared with PermissionCallback, and the settings dialog reads the
 * DARK_THEME preference, so AppPreferences must be initialized first.
 */
package app.util3;

import air.gamediesel.rasgir.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import com.nabinbhandari.android.permissions.Permissions;

public class PermissionRequester{

    public Context context;

    public interface RationaleListener{
        void onRationaleRequired(Context context,ArrayList<String> paramArrayList);
    }

    public interface PermanentlyDeniedListener{
        void onPermanentlyDenied(Context context,ArrayList<String> firstList,ArrayList<String> secondList);
    }

    public interface DeniedListener{
        void onDenied(Context context,ArrayList<String> paramArrayList);
    }

    public interface GrantedListener{
        void onAllGranted();
    }

    public PermissionRequester(Context context,String rationaleMessage,String settingsMessage,String[] perms,GrantedListener grantedListener,DeniedListener deniedListener,PermanentlyDeniedListener permanentlyDeniedListener,RationaleListener rationaleListener){
        this.context=context;
        ArrayList<String> permissionNeeded=new ArrayList();
        // Null entries and permissions that are already granted are dropped.
        for(String permission:perms){if((permission!=null)&&(ContextCompat.checkSelfPermission(context,permission)!=PackageManager.PERMISSION_GRANTED)) permissionNeeded.add(permission);}
        // Overwrites the first entries of the caller's array with the needed permissions and
        // leaves later entries as they were. For example, with {CAMERA, STORAGE} and CAMERA
        // already granted, the array becomes {STORAGE, STORAGE}.
        for(int i=0;i<permissionNeeded.size();i++) perms[i]=permissionNeeded.get(i);
        String[] neededPerms=permissionNeeded.toArray(new String[0]);
        if(permissionNeeded.size()>0) {
            // The request only starts from the OK button. Touching outside the dialog closes it
            // without requesting anything.
            createRationaleDialog(context, rationaleMessage, () -> this.requestPermissions(neededPerms, grantedListener, deniedListener, rationaleMessage, permanentlyDeniedListener, rationaleListener, settingsMessage)).show();
        }
        else grantedListener.onAllGranted();
    }

    private void requestPermissions(String[] permissions,GrantedListener grantedListener,DeniedListener deniedListener,String rationaleMessage,PermanentlyDeniedListener permanentlyDeniedListener,RationaleListener rationaleListener,String settingsMessage){
        // The two nulls leave the library's rationale text and options unset. The callback object
        // holds this requester, so results use this.context.
        Permissions.check(context,permissions,null,null,new PermissionCallback(this,grantedListener,deniedListener,rationaleMessage,permanentlyDeniedListener,rationaleListener,settingsMessage));
    }

    public static Context getContext(PermissionRequester permissionRequester){
        return permissionRequester.context;
    }

    /**
     * The string resource must contain a format slot and the word ALLOW, and the formatted text
     * must also contain appName, so that both color spans find their ranges. The span indices are
     * taken from the text before the Persian digit conversion. They still hold afterwards because
     * that conversion swaps characters one for one.
     */
    public static Dialog createRationaleDialog(Context context,String appName,AppUtils.Helper.Callback callback){
        Dialog rationaleDialog=new Dialog(context,R.style.PermissionDialogTheme);
        rationaleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rationaleDialog.setContentView(R.layout.dialog_permission_rationale);
        rationaleDialog.setCanceledOnTouchOutside(true);
        // A transparent background with a full-screen layout lets the dialog's own layout draw all
        // the visible chrome.
        rationaleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        rationaleDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        TextView rationaleTV=rationaleDialog.findViewById(R.id.permission_rationale_text);
        TextView okTV=rationaleDialog.findViewById(R.id.permission_ok_button);
        String span=String.format(context.getResources().getString(R.string.permission_rationale),appName);
        Spannable sb=new SpannableString(DigitConverter.helper.toPersianDigits(span));
        ForegroundColorSpan appNameSpan=new ForegroundColorSpan(Color.parseColor("#36B19E"));
        sb.setSpan(appNameSpan,span.indexOf(appName),span.indexOf(appName)+appName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan allowSpan=new ForegroundColorSpan(Color.parseColor("#36B19E"));
        sb.setSpan(allowSpan,span.indexOf("ALLOW"),span.indexOf("ALLOW")+5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rationaleTV.setText(sb);
        okTV.setOnClickListener(v->dismissAndConfirm(rationaleDialog,callback,v));
        return rationaleDialog;
    }

    /**
     * Dismisses first, so the callback runs after this dialog has closed.
     */
    public static void dismissAndConfirm(Dialog rationaleDialog,AppUtils.Helper.Callback callback,View v){
        rationaleDialog.dismiss();
        callback.onConfirm();
    }

    /**
     * Accepting opens this package's system app-details page. FLAG_ACTIVITY_NEW_TASK allows the
     * start from a non-activity context, and the other two flags keep that page out of the back
     * stack and the recent apps list. Cancel does nothing.
     */
    public static Dialog createSettingsDialog(Context context,String appName,String message){
        ConfirmDialog.ConfirmCallback callback=new ConfirmDialog.ConfirmCallback(){
            @Override
            public void onAccept(){
                Intent intent=new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }

            @Override
            public void cancel(){}
        };
        // Boolean.parseBoolean gives true only for the text "true" in any letter case, so any
        // other stored value selects the light theme.
        String boolVal=AppPreferences.helper.getValue("DARK_THEME");
        ConfirmDialog dialog=new ConfirmDialog(context,appName,message,context.getString(R.string.confirm_dialog_accept),context.getString(R.string.confirm_dialog_cancel),callback,Boolean.parseBoolean(boolVal));
        return dialog;
    }
}
