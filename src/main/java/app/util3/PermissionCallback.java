/*
 * Passes each permission outcome reported by the permissions library to the listeners given to
 * PermissionRequester. Every method ignores the context argument it receives and uses the
 * requester's own context instead. When an optional listener is null, blocked and denied outcomes
 * fall back to the requester's built-in dialogs.
 */
package app.util3;

import android.content.Context;

import java.util.ArrayList;

import com.nabinbhandari.android.permissions.PermissionHandler;

public class PermissionCallback extends PermissionHandler{

    public final PermissionRequester requester;
    public final PermissionRequester.GrantedListener grantedListener;
    public final PermissionRequester.DeniedListener deniedListener;
    public final String title;
    public final PermissionRequester.PermanentlyDeniedListener permanentlyDeniedListener;
    public final PermissionRequester.RationaleListener rationaleListener;
    public final String message;

    public PermissionCallback(PermissionRequester requester,PermissionRequester.GrantedListener grantedListener,PermissionRequester.DeniedListener deniedListener,String rationaleMessage,PermissionRequester.PermanentlyDeniedListener permanentlyDeniedListener,PermissionRequester.RationaleListener rationaleListener,String message){
        this.requester=requester;
        this.grantedListener=grantedListener;
        this.deniedListener=deniedListener;
        // Stores the rationale message, which is then used as the title of the fallback dialogs.
        this.title=rationaleMessage;
        this.permanentlyDeniedListener=permanentlyDeniedListener;
        this.rationaleListener=rationaleListener;
        this.message=message;
    }

    @Override
    public boolean onBlocked(Context context,ArrayList<String> arrayList){
        // A rationale listener takes priority over the default. Without one, a settings dialog is
        // shown that can open the app's system settings page.
        if(rationaleListener!=null) rationaleListener.onRationaleRequired(PermissionRequester.getContext(requester),arrayList);
        else PermissionRequester.createSettingsDialog(PermissionRequester.getContext(requester),title,message).show();
        return true;
    }

    @Override
    public void onDenied(Context context,ArrayList<String> list){
        // Without a denied listener, the rationale dialog is shown again, and its confirm button
        // does nothing beyond closing it.
        if(deniedListener==null) PermissionRequester.createRationaleDialog(PermissionRequester.getContext(requester),title,()->{}).show();
        else deniedListener.onDenied(PermissionRequester.getContext(requester),list);
    }

    @Override
    public void onGranted(){
        // grantedListener has no null check, so it must always be supplied.
        grantedListener.onAllGranted();
    }

    @Override
    public void onJustBlocked(Context context,ArrayList<String> firstList,ArrayList<String> secondList){
        // This outcome is silently ignored when no permanently-denied listener was given.
        if(permanentlyDeniedListener!=null) permanentlyDeniedListener.onPermanentlyDenied(PermissionRequester.getContext(requester),firstList,secondList);
    }
}
