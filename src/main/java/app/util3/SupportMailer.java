/*
 * Opens an email client with a prefilled support message and can attach a copy of one of the app's
 * databases. The message body combines the stored user number, the app version, store and device
 * details, and a screen-size label. To attach a database, the file is copied into the external
 * cache directory and shared through a FileProvider URI. If the copy fails, the email is sent
 * without the attachment.
 */
package app.util3;

import air.gamediesel.rasgir.R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class SupportMailer{

    public static final MailHelper helper=new MailHelper();

    public final static class MailHelper{
        public void sendSupportEmail(Context context,String appName,String fileName){
            Uri value;
            Intrinsics.checkNotNullParameter(context,"context");
            Intrinsics.checkNotNullParameter(appName,"appName");
            Intrinsics.checkNotNullParameter(fileName,"fileName");
            String versionCode;
            try{
                // A missing package is rethrown unchanged as an unchecked exception through
                // sneakyThrow, so this method does not declare it.
                versionCode=String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode);
            }catch(PackageManager.NameNotFoundException e){
                throw sneakyThrow(e);
            }
            String subject=context.getResources().getString(R.string.support_email_subject)+" "+appName;
            // The user number is shown in Persian digits. Category 2 is labeled Large, 3 is
            // XLarge, and both 1 and 4 are labeled Normal.
            String body=  "\"" + context.getResources().getString(R.string.support_user_number_label) + " " + DigitConverter.helper.toPersianDigits(AppPreferences.helper.getValue("TX_USER_NUMBER")) + "\n" +
                            "                    " + context.getResources().getString(R.string.support_email_intro) + "\n" +
                            "                    appVersion: " + AppInfo.Companion.getAppVersion() + "(" + versionCode + ")" + "\n" +
                            "                    store: " + AppInfo.Companion.getAppSource() + "\n" +
                            "                    deviceOS: Android" + "\n" +
                            "                    deviceModel: " + Build.MANUFACTURER + " " + Build.MODEL + "\n" +
                            "                    androidVersion: " + Build.VERSION.SDK_INT + "\n" +
                            "                    screenSize: " + switch(getScreenSizeCategory(context)){
                                                                        case 2->"Large";
                                                                        case 3->"XLarge";
                                                                        default->"Normal";
                                                                    };
            Intent emailIntent=new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{"support@app.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT,body);
            // An empty fileName means no attachment.
            if(fileName.length()>0){
                File databaseFile=context.getDatabasePath(fileName);
                File destinationFile=null;
                try{
                    // The copy keeps the database file's name and overwrites any earlier copy
                    // there. Any exception, including a failed copy, ends the method with the
                    // plain email.
                    destinationFile=new File(context.getExternalCacheDir(),databaseFile.getName());
                    copyFile(databaseFile,destinationFile);
                }catch(Exception e){
                    context.startActivity(emailIntent);
                    return;
                }
                // The authority must match a FileProvider the app declares under its package name
                // plus ".provider".
                String authorities=context.getPackageName()+".provider";
                Intrinsics.checkNotNull(destinationFile);
                value=FileProvider.getUriForFile(context,authorities,destinationFile);
                emailIntent.putExtra(Intent.EXTRA_STREAM,value);
                // The grant flags let the receiving mail app open the attached content URI.
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                context.startActivity(emailIntent);
            }
            else context.startActivity(emailIntent);
        }

        /**
         * Copies in 1024-byte chunks until read returns -1 at end of file. Both streams are closed
         * by try-with-resources even when the copy fails, and an existing destination file is
         * overwritten.
         */
        public void copyFile(File sourceFile,File destFile) throws IOException {
            try(InputStream myInput=new FileInputStream(sourceFile);
                OutputStream myOutput=new FileOutputStream(destFile)){
                byte[] buffer=new byte[1024];
                int length;
                while((length=myInput.read(buffer))>0){
                    myOutput.write(buffer,0,length);
                }
            }
        }

        // 1 normal, 2 large, 3 xlarge, 4 anything else
        public int getScreenSizeCategory(Context context){
            Intrinsics.checkNotNullParameter(context,"context");
            // The mask keeps only the size bits of screenLayout, and these are then matched
            // against the size constants.
            int screenSize=context.getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK;
            return switch(screenSize){
                case Configuration.SCREENLAYOUT_SIZE_NORMAL->1;
                case Configuration.SCREENLAYOUT_SIZE_LARGE->2;
                case Configuration.SCREENLAYOUT_SIZE_XLARGE->3;
                default->4;
            };
        }

        // rethrows a checked exception unchanged, without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
