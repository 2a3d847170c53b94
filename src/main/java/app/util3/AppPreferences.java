/*
 * Keeps the app's settings as strings in Android SharedPreferences, split across two files: a main
 * file opened by initialize, and a second file named by sharedFileName that holds only the keys
 * listed in separateKeys. The static fields are the shared state, and PreferenceAccessor is the
 * only code that reads and writes them. initialize must run before any other accessor call,
 * because the getters for the preferences, the editor and the context throw until it has set them.
 * After that, putValue and getValue send each key to one of the two files by checking whether it
 * is in separateKeys, and getDefaultValue supplies the value for any key not yet stored.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppPreferences{

    /**
     * Set by initialize and needed to open the second file. It is read through getAppContext,
     * which throws while this is still null.
     */
    public static Context context;
    public static SharedPreferences sharedPreferences;
    /**
     * A single editor on the main file that every main-file write goes through. Each write applies
     * it straight away.
     */
    public static SharedPreferences.Editor editor;
    /**
     * Name of the second preferences file. It can be null, and in that case initialize empties
     * separateKeys so that this name is never needed on the routing path.
     */
    public static String sharedFileName;
    public static final PreferenceAccessor helper=new PreferenceAccessor();
    // keys kept in the separate shared preferences file
    public static final ArrayList<String> separateKeys;

    static{
        // Six keys that live in the second file. This static list is shared and can be changed: a
        // call to initialize with no second file name clears it for the rest of the process.
        separateKeys=CollectionsKt.arrayListOf(new String[]{"CASH_TYPE_INDEX","GOOGLE_DRIVE_AUTO_BACKUP","BACKUP_IMAGE","BACKUP_PERIOD","BACKUP_MAXIMUM_FILE_COUNT","BACKUP_LAST_TIME"});
    }

    public final static class PreferenceAccessor{
        /**
         * Kotlin's Intrinsics helper throws UninitializedPropertyAccessException when the field is
         * still null, so the return null after it is never reached. The same pattern guards
         * getEditor and getAppContext.
         */
        public SharedPreferences getSharedPreferences(){
            SharedPreferences sharedPreferences=(SharedPreferences) AppPreferences.sharedPreferences;
            if(sharedPreferences==null){
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                return null;
            }
            return sharedPreferences;
        }

        public void setSharedPreferences(SharedPreferences sharedPreferences){
            Intrinsics.checkNotNullParameter(sharedPreferences,"<set-?>");
            AppPreferences.sharedPreferences=sharedPreferences;
        }

        public SharedPreferences.Editor getEditor(){
            SharedPreferences.Editor editor=(SharedPreferences.Editor) AppPreferences.editor;
            if(editor==null){
                Intrinsics.throwUninitializedPropertyAccessException("editor");
                return null;
            }
            return editor;
        }

        public void setEditor(SharedPreferences.Editor editor){
            Intrinsics.checkNotNullParameter(editor,"<set-?>");
            AppPreferences.editor=editor;
        }

        public String getSharedFileName(){
            return (String) AppPreferences.getSharedFileName();
        }

        public void setSharedFileName(String sharedFileName){
            AppPreferences.setSharedFileName(sharedFileName);
        }

        public Context getAppContext(){
            Context context=(Context) AppPreferences.context;
            if(context==null){
                Intrinsics.throwUninitializedPropertyAccessException("context");
                return null;
            }
            return context;
        }

        public void setAppContext(Context context){
            Intrinsics.checkNotNullParameter(context,"<set-?>");
            AppPreferences.context=context;
        }

        public ArrayList<String> getSeparateKeys(){
            return (ArrayList<String>) AppPreferences.getSeparateKeys();
        }

        /**
         * The order matters here. The preferences must be set before edit() is called on them, and
         * the context and second file name must be set before the first putValue, because putValue
         * may open the second file. APP_LOCALE and DARK_THEME are overwritten on every call. The
         * other keys get a default only when they are absent, and four flags are then rewritten
         * from legacy 0/1 form.
         */
        public void initialize(Context context,String fileName,String locale,boolean isNight,String secondSharedFileName){
            Intrinsics.checkNotNullParameter(context,"context");
            Intrinsics.checkNotNullParameter(fileName,"sharedFileName");
            Intrinsics.checkNotNullParameter(locale,"appLocaleStr");
            SharedPreferences sharedPrefs=context.getSharedPreferences(fileName,Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPrefs,"context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
            setSharedPreferences(sharedPrefs);
            SharedPreferences.Editor prefsEditor=getSharedPreferences().edit();
            Intrinsics.checkNotNullExpressionValue(prefsEditor,"sharedPreferences.edit()");
            setEditor(prefsEditor);
            setAppContext(context);
            setSharedFileName(secondSharedFileName);
            putValue("APP_LOCALE",locale);
            putValue("DARK_THEME",String.valueOf(isNight));
            // With no second file, every key, including the six listed ones, is stored in and read
            // from the main file from here on.
            if(secondSharedFileName==null) getSeparateKeys().clear();
            ensureDefaultValue("CASH_TYPE_INDEX");
            ensureDefaultValue("APP_RUN_COUNT");
            ensureDefaultValue("HELP_SHOWN");
            ensureDefaultValue("APP_PIN");
            ensureDefaultValue("FINGER_PRINT_IS_ENABLE");
            ensureDefaultValue("APP_VERSION");
            ensureDefaultValue("APP_VERSION_CODE");
            ensureDefaultValue("TX_USER_NUMBER");
            ensureDefaultValue("GOOGLE_DRIVE_AUTO_BACKUP");
            ensureDefaultValue("BACKUP_IMAGE");
            ensureDefaultValue("BACKUP_PERIOD");
            ensureDefaultValue("BACKUP_MAXIMUM_FILE_COUNT");
            ensureDefaultValue("BACKUP_LAST_TIME");
            ensureDefaultValue("BAN_TIMER");
            ensureDefaultValue("SAVED_LAST_PIN_TIME");
            ensureDefaultValue("DEVICE_GENERATED_UUID");
            ensureDefaultValue("DATE_PICKER_MODE");
            ensureDefaultValue("IRANIAN_STORE_PURCHASE_TOKEN");
            normalizeBooleanValue("HELP_SHOWN");
            normalizeBooleanValue("FINGER_PRINT_IS_ENABLE");
            normalizeBooleanValue("GOOGLE_DRIVE_AUTO_BACKUP");
            normalizeBooleanValue("BACKUP_IMAGE");
        }

        /**
         * The existence check uses the same file that putValue will write to, so a default is only
         * ever added where it will later be read. For example, if BACKUP_PERIOD is missing from
         * the second file, "Daily" is written there. The final apply always runs on the main
         * editor, even when nothing changed.
         */
        public void ensureDefaultValue(String key){
            // separate keys are stored in their own file, so look for an existing value there
            SharedPreferences target=getSeparateKeys().contains(key)?getAppContext().getSharedPreferences(getSharedFileName(),Context.MODE_PRIVATE):getSharedPreferences();
            if(!target.contains(key)) putValue(key,getDefaultValue(key));
            getEditor().apply();
        }

        // converts legacy "0"/"1" values to "false"/"true"
        public void normalizeBooleanValue(String key){
            // getValue follows the same routing, so separate keys are normalized in the second
            // file. A missing key reads back its default, which is already "true" or "false".
            // Values other than "0" and "1" are left unchanged.
            String value=getValue(key);
            if(Intrinsics.areEqual(value,"0")) putValue(key,"false");
            else if(Intrinsics.areEqual(value,"1")) putValue(key,"true");
        }

        public void putValue(String key,String value){
            Intrinsics.checkNotNullParameter(key,"key");
            Intrinsics.checkNotNullParameter(value,"value");
            // A separate key is written through a fresh editor on the second file, not through the
            // shared main editor.
            if(getSeparateKeys().contains(key)) putSeparateValue(key,value);
            else{
                getEditor().putString(key,value);
                getEditor().apply();
            }
        }

        public String getValue(String key){
            Intrinsics.checkNotNullParameter(key,"key");
            if(getSeparateKeys().contains(key)) return getSeparateValue(key);
            // A missing key returns its default without storing it. Only ensureDefaultValue
            // actually writes defaults.
            String value=getSharedPreferences().getString(key,getDefaultValue(key));
            Intrinsics.checkNotNull(value);
            return value;
        }

        /**
         * Maps a key to the string it starts with. Keys listed without an assignment, and any key
         * not listed, give the empty string. For example, BAN_TIMER gives "20000", and
         * LICENSES_DATA_2 gives "[]", an empty JSON-style list.
         */
        public String getDefaultValue(String key){
            String defaultValue="";
            switch(key){
                case "APP_PIN":
                case "APP_VERSION_CODE":
                case "APP_VERSION":
                case "IRANIAN_STORE_PURCHASE_TOKEN":
                case "TX_USER_NUMBER":
                    break;
                case "HELP_SHOWN":
                case "DARK_THEME":
                    defaultValue="false";
                    break;
                case "GOOGLE_DRIVE_AUTO_BACKUP":
                case "FINGER_PRINT_IS_ENABLE":
                    defaultValue="true";
                    break;
                case "APP_LOCALE":
                    defaultValue="fa";
                    break;
                case "BACKUP_IMAGE":
                    defaultValue="false";
                    break;
                case "DEVICE_GENERATED_UUID":
                    break;
                case "DATE_PICKER_MODE":
                    defaultValue="SELECT";
                    break;
                case "SAVED_LAST_PIN_TIME":
                case "BACKUP_LAST_TIME":
                case "CASH_TYPE_INDEX":
                case "APP_RUN_COUNT":
                    defaultValue="0";
                    break;
                case "BAN_TIMER":
                    defaultValue="20000";
                    break;
                case "BACKUP_MAXIMUM_FILE_COUNT":
                    defaultValue="5";
                    break;
                case "BACKUP_PERIOD":
                    defaultValue="Daily";
                    break;
                case "LICENSES_DATA_2":
                    defaultValue="[]";
                    break;
                default:
                    defaultValue="";
                    break;
            }
            return defaultValue;
        }

        /**
         * Opens the second file by name on each call. Through getValue this is only reached for
         * keys in separateKeys, and that list is empty whenever no second name was given.
         */
        public String getSeparateValue(String str){
            SharedPreferences mySharedPref=getAppContext().getSharedPreferences(getSharedFileName(),Context.MODE_PRIVATE);
            String value=mySharedPref.getString(str,getDefaultValue(str));
            Intrinsics.checkNotNull(value);
            return value;
        }

        /**
         * Uses a new editor for each write and applies it at once, independent of the shared
         * editor for the main file.
         */
        public void putSeparateValue(String key,String value){
            SharedPreferences mySharedPref=getAppContext().getSharedPreferences(getSharedFileName(),Context.MODE_PRIVATE);
            SharedPreferences.Editor myEditer=mySharedPref.edit();
            myEditer.putString(key,value);
            myEditer.apply();
        }
    }

    /**
     * Static access to the key list and file name, used by the accessor's matching methods.
     */
    public static ArrayList<String> getSeparateKeys(){
        return separateKeys;
    }

    public static String getSharedFileName(){
        return sharedFileName;
    }

    public static void setSharedFileName(String str){
        sharedFileName=str;
    }
}
