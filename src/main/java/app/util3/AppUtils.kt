/*
 * Collects Android helpers behind one object: each static wrapper forwards to a single shared
 * Helper, which does the work. Helper shares files, images and text through the system chooser,
 * opens chat, messaging and dialer intents, switches the app locale, saves, loads and scales
 * bitmaps, shows a styled toast, clears the cache, formats sizes and numbers, reports Firebase
 * Analytics data and builds a device identifier. Helper has no fields, so its methods can be
 * called in any order; the state they touch lives in AppPreferences, the analytics SDK and the
 * default Locale. Every FileProvider URI uses the authority packageName + ".provider", which must
 * match a provider declared for the app.
 */
package app.util3

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.Gravity
import android.view.Window
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider

import com.google.firebase.analytics.FirebaseAnalytics

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.NetworkInterface
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.math.ln
import kotlin.math.pow

import air.gamediesel.rasgir.R
import air.gamediesel.rasgir.Rasgir3
import analytics.AnalyticsEvent

object AppUtils {

    @JvmField
    val impl: Helper = Helper()

    /**
     * Besides updating the activity's resources, this replaces the process-wide default Locale
     * (see Helper.setAppLocale).
     */
    @JvmStatic
    fun setLocale(activity: Activity, lang: String) {
        impl.setAppLocale(activity, lang)
    }

    /**
     * The returned File comes back even when writing failed, because Helper.saveBitmapToFile only
     * prints IOExceptions. Check its existence or length before relying on it.
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, filePath: String, fileName: String, format: Bitmap.CompressFormat, quality: Int): File {
        return impl.saveBitmapToFile(bitmap, filePath, fileName, format, quality)
    }

    /**
     * BitmapFactory returns null when the path is missing or the data can't be decoded, so callers
     * must handle null.
     */
    @JvmStatic
    fun loadBitmap(filePath: String): Bitmap? {
        return impl.decodeBitmap(filePath)
    }

    /**
     * The context must be an Activity, or a ContextWrapper whose baseContext is an Activity;
     * otherwise Helper.showToast throws.
     */
    @JvmStatic
    fun showToast(context: Context, description: String, toastType: ToastType, toastGravity: ToastGravity) {
        impl.showToast(context, description, toastType, toastGravity)
    }

    /**
     * Returns the same Bitmap instance when both sides already fit within maxSize. Otherwise it
     * returns a new scaled copy.
     */
    @JvmStatic
    fun resizeBitmap(image: Bitmap, maxSize: Int): Bitmap {
        return impl.scaleBitmap(image, maxSize)
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        return impl.isNetworkConnected(context)
    }

    /**
     * Selects which background drawable Helper.showToast puts on the toast root.
     */
    enum class ToastType {
        NORMAL, SUCCESS, FAILED
    }

    /**
     * CENTER has no offset. TOP and BOTTOM are pushed 300 pixels away from their edge.
     */
    enum class ToastGravity {
        CENTER, BOTTOM, TOP
    }

    /**
     * The constant's name is sent verbatim as the category query parameter in openChat.
     */
    enum class ChatCategory {
        WEBSHOP, PAYMENT, SETTINGS
    }

    class Helper {

        /**
         * Sends the file as a FileProvider content URI. getUriForFile throws
         * IllegalArgumentException when the path is outside the provider's configured roots.
         */
        fun shareFile(context: Context, filePath: String) {
            // An empty VmPolicy disables every StrictMode VM check for the whole process, and it
            // stays in effect after this method returns.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    context,
                    context.packageName + ".provider",
                    File(filePath)
                )
            )
            // The generic type lets the chooser list any app that accepts application content. The
            // flag below grants the receiver read access to the URI.
            shareIntent.type = "application/*"
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Wrapping in a chooser always shows the picker rather than a remembered default app.
            context.startActivity(Intent.createChooser(shareIntent, "Share by"))
        }

        /**
         * The shared URI points at a copy in externalCacheDir, so the provider must expose that
         * directory. The copy keeps the source extension: photo.png becomes shareImage_<current
         * millis>.png.
         */
        fun shareImage(context: Context, imagePath: String) {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            val fileToShare = File(imagePath)
            val name = "shareImage_${Date().time}.${fileToShare.extension}"
            val sourcePath = File(context.externalCacheDir, name)
            // The image is copied into the external cache under a timestamped name so the shared
            // URI points at a copy; a failed copy is logged and nothing is shared.
            try {
                copyFile(fileToShare, sourcePath)
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    context,
                    context.packageName + ".provider",
                    sourcePath
                )
            )
            shareIntent.type = "image/*"
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(shareIntent, "Share by"))
        }

        fun shareDocument(context: Context, filePath: String) {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    context,
                    context.packageName + ".provider",
                    File(filePath)
                )
            )
            shareIntent.type = "application/*"
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(shareIntent, "Share by"))
        }

        fun openFile(context: Context, filePath: String) {
            val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", File(filePath))
            val mimeType = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(filePath).extension) ?: "application/*"
            val viewIntent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                context.startActivity(Intent.createChooser(viewIntent, "Open by"))
            } catch (e: Exception) {
                e.printStackTrace()
                showToast(context, context.getString(R.string.error), ToastType.FAILED)
            }
        }

        /**
         * The text travels in EXTRA_TEXT, so no file, URI or provider is involved.
         */
        fun shareText(context: Context, text: String){
            val dialog = createLoadingDialog(context)
            dialog.show()

            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, text)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            dialog.dismiss()
            context.startActivity(Intent.createChooser(shareIntent, "Share by"))
        }

        /**
         * Opens the chat link with whichever app handles https URLs. App id, category name,
         * mobile, app version and push token are concatenated into the query as given, so they
         * must already be URL-safe; an & or space inside mobile or pushToken changes the parsed
         * query.
         */
        fun openChat(context: Context, category: AppUtils.ChatCategory, mobile: String, pushToken: String) {
            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://chat.example/${AppInfo.appId}?category=${category.name}&mobile=${mobile}&version=${AppInfo.appVersion}&firebase_token=$pushToken"))
                )
            }catch (ex: Exception){
                ex.printStackTrace()
                showToast(context, context.getString(R.string.error), ToastType.FAILED)
            }
        }

        /**
         * Tries the first package name, then the alternate one if the first is not installed. The
         * intent itself names no package, so the system routes the link to whatever handles it.
         * When neither package exists, the phone dialer opens with the number prefilled instead.
         */
        fun openWhatsApp(context: Context, phoneNumber: String) {
            val packageName = "com.whatsapp"
            val url = "https://api.whatsapp.com/send?phone=$phoneNumber"
            try {
                var p = packageName
                val pm: PackageManager = context.packageManager
                if (!isPackageInstalled(context, packageName)) {
                    p = "com.whatsapp.w4b"
                }
                // Called only for its exception: it throws NameNotFoundException when p is missing
                // as well, which reaches the dialer fallback.
                pm.getPackageInfo(p, PackageManager.GET_ACTIVITIES)
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                context.startActivity(i)
            } catch (e: PackageManager.NameNotFoundException) {
                val dialIntent = Intent(Intent.ACTION_DIAL)
                dialIntent.data = Uri.parse("tel:$phoneNumber")
                context.startActivity(dialIntent)
            }
        }

        /**
         * Only NameNotFoundException counts as "not installed"; any other exception propagates to
         * the caller.
         */
        fun isPackageInstalled(context: Context, name: String): Boolean {
            val pm: PackageManager = context.packageManager
            try {
                pm.getPackageInfo(name, PackageManager.GET_ACTIVITIES)
                return true
            } catch (e: PackageManager.NameNotFoundException) {
            }
            return false
        }

        fun setAppLocale(activity: Activity, localeName: String) {
            // Change locale settings in the app.
            var conf: Configuration

            // This is an exact match, so only API 24 uses the activity's resources directly. Every
            // other level, older or newer, goes through baseContext. Locale(localeName) takes a
            // bare language code: "en" yields a locale with no country.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                val locale = Locale(localeName)
                Locale.setDefault(locale)
                conf = activity.resources.configuration
                conf.setLocale(locale)
                activity.resources.updateConfiguration(conf, activity.resources.displayMetrics)
            } else {
                val locale = Locale(localeName)
                Locale.setDefault(locale)
                conf = activity.baseContext.resources.configuration
                conf.setLocale(locale)
                activity.baseContext.resources.updateConfiguration(conf, activity.baseContext.resources.displayMetrics)

                // The same mutated Configuration is pushed to the application context's resources
                // too, so strings read through the application pick up the new locale.
                activity.baseContext.applicationContext.resources.updateConfiguration(conf, activity.baseContext.resources.displayMetrics)
                activity.baseContext.createConfigurationContext(conf)
            }

        }

        /**
         * Uses decimal units (1000, not 1024). exp is the base-1000 logarithm rounded down and
         * picks the prefix: 1,500,000 bytes gives about 2.06, so exp is 2, the prefix is M, and
         * 1500000 / 1000² prints "1.5 MB". Values below 1000 print the raw double, such as "512.0
         * B". At 1e21 bytes or more exp reaches 7 and indexing the prefix string throws.
         * String.format uses the default locale, so the decimal separator varies.
         */
        fun formatFileSize(bytes: Double): String {
            val unit = 1000.0
            if (bytes < unit) return "$bytes B"
            val exp = (ln(bytes) / ln(unit)).toInt()
            val pre = "" + "kMGTPE"[exp - 1]
            return String.format("%.1f %sB", bytes / unit.pow(exp.toDouble()), pre)
        }

        fun hideSoftKeyboard(act: Activity) {
            Rasgir3.hideKeyboard(act)
        }

        /**
         * Compresses into memory first, then writes the bytes in one call. The directory must
         * already exist: createNewFile does not create parents, and the resulting IOException is
         * only printed. An existing file with the same name is overwritten. quality follows
         * Bitmap.compress, which takes 0–100 and ignores it for PNG.
         */
        fun saveBitmapToFile(image: Bitmap, dirPath: String, fileName: String, format: Bitmap.CompressFormat, quality: Int): File {
            val directory = File(dirPath)
            var file = File(directory, fileName)
            try {
                file.createNewFile()

                val bos = ByteArrayOutputStream()
                image.compress(format, quality, bos)
                val bitmapdata = bos.toByteArray()
                val fos = FileOutputStream(file)
                fos.use {
                    fos.write(bitmapdata)
                    fos.flush()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return file
        }

        /**
         * Decodes at full resolution with default options. Large images can use a lot of memory,
         * so pair this with scaleBitmap if needed.
         */
        fun decodeBitmap(filePath: String): Bitmap? {
            return BitmapFactory.decodeFile(filePath)
        }

        /**
         * Copies in 1 KB chunks, creating or truncating dst. The nested use blocks close both
         * streams even when read or write throws, and the IOException reaches the caller, which
         * shareImage relies on to abort.
         */
        @Throws(IOException::class)
        fun copyFile(src: File, dst: File) {
            val `in`: InputStream = FileInputStream(src)
            `in`.use {
                val out: OutputStream = FileOutputStream(dst)
                out.use {
                    val buf = ByteArray(1024)
                    var len: Int
                    // The assignment inside also{} stores each chunk length. read returns -1 at
                    // end of stream, which ends the loop.
                    while (`in`.read(buf).also { len = it } > 0) {
                        out.write(buf, 0, len)
                    }
                }
            }
        }

        /**
         * The context is resolved to an Activity to get its layoutInflater. The Activity case must
         * stay first because Activity is itself a ContextWrapper. Other wrappers are unwrapped one
         * level only, so a baseContext that is not an Activity fails the cast with
         * ClassCastException, and non-wrapper contexts throw IllegalStateException.
         */
        fun showToast(context: Context, description: String, toastType: ToastType, toastGravity: ToastGravity = ToastGravity.CENTER) {
            val activity = when (context) {
                is Activity -> context
                is ContextWrapper -> context.baseContext
                else -> error("No Activity based context")
            } as Activity

            val layout = activity.layoutInflater.inflate(R.layout.custom_toast, activity.findViewById(R.id.custom_toast_layout_root))
            // Each type only changes the background drawable of the layout root; text and layout
            // stay the same.
            when(toastType){
                ToastType.NORMAL -> layout.findViewById<ConstraintLayout>(R.id.custom_toast_layout_root).setBackgroundResource(R.drawable.bg_toast_normal)
                ToastType.SUCCESS -> layout.findViewById<ConstraintLayout>(R.id.custom_toast_layout_root).setBackgroundResource(R.drawable.bg_toast_success)
                ToastType.FAILED -> layout.findViewById<ConstraintLayout>(R.id.custom_toast_layout_root).setBackgroundResource(R.drawable.bg_toast_failed)
            }

            val textView = layout.findViewById<TextView>(R.id.custom_toast_text)
            textView.text = description
            val toast = Toast(context)
            when(toastGravity){
                ToastGravity.CENTER -> toast.setGravity(Gravity.CENTER, 0, 0)
                // The y offset is measured from the chosen edge, so 300 moves TOP down and BOTTOM
                // up.
                ToastGravity.TOP -> toast.setGravity(Gravity.TOP, 0, 300)
                ToastGravity.BOTTOM -> toast.setGravity(Gravity.BOTTOM, 0, 300)
            }
            toast.duration = Toast.LENGTH_SHORT
            toast.setView(layout)
            toast.show()
        }

        /**
         * Clear the cache directory utility for Android
         * Remove files and folders except the extra folder and file names
         * @param context
         * @param extraList, list of files or folders you want to keep in cache directory
         * @return true on success
         */
        fun clearCache(context: Context, extraList: ArrayList<String>): Boolean {
            return try {
                val dir = context.cacheDir
                // list() returns null when the directory can't be read. The !! then throws, and
                // the catch turns that into false.
                for (child in dir.list()!!) {
                    // extraList is matched against bare child names of cacheDir: "images" keeps
                    // the whole images folder, but a nested path such as "images/a.png" matches
                    // nothing. The first failed deletion returns false at once, leaving later
                    // children in place.
                    if (!extraList.contains(child) && !deleteRecursively(File(dir, child))) {
                        return false
                    }
                }
                true
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Delete the files and folders recursively
         *
         * @param dir
         * directory
         * @return true on success
         */
        fun deleteRecursively(dir: File?): Boolean {
            // Works depth-first: children go before their directory, because File.delete fails on
            // a non-empty directory. A null or nonexistent path returns false.
            return if (dir != null && dir.isDirectory) {
                val children = dir.list()
                for (child in children) {
                    val success = deleteRecursively(File(dir, child))
                    if (!success) {
                        return false
                    }
                }
                dir.delete()
            } else if (dir != null && dir.isFile) {
                dir.delete()
            } else {
                false
            }
        }

        /**
         * BACKUP_LAST_TIME must hold a number of epoch milliseconds. parseLong throws
         * NumberFormatException on an empty or non-numeric stored value. A positive value is
         * written as yyyy.MM.dd; zero or less leaves x_backup_date as "0".
         */
        fun setAnalyticsUserProperties(context: Context, appSource: String, installReferrer: String, isPurchased: Boolean, userNumber: String){
            val backupLastTime = java.lang.Long.parseLong(AppPreferences.helper.getValue("BACKUP_LAST_TIME"))
            var backupDate = "0"
            if(backupLastTime > 0){
                val cal: Calendar = Calendar.getInstance()
                cal.timeInMillis = backupLastTime
                // An English locale keeps the digits ASCII whatever the device locale is.
                backupDate = SimpleDateFormat("yyyy.MM.dd", Locale("en")).format(cal.timeInMillis)
            }

            val fa = FirebaseAnalytics.getInstance(context)
            // The analytics user ID comes from the stored TX_USER_NUMBER, independently of the
            // userNumber argument, which is sent as x_username.
            fa.setUserId(AppPreferences.helper.getValue("TX_USER_NUMBER"))
            fa.setUserProperty("x_appsource", appSource)
            fa.setUserProperty("x_backup_date", backupDate)
            fa.setUserProperty("x_install_referrer", installReferrer)
            fa.setUserProperty("x_purchased", if(isPurchased) "1" else "0")
            fa.setUserProperty("x_username", userNumber)
        }

        /**
         * Every event carries the same three parameters: app source, stored user number and app
         * version. Only the event name varies, via firebaseEventType.value.
         */
        fun logFirebaseEvent(context: Context, firebaseEventType: AnalyticsEvent) {

            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)

            val bundle = Bundle()
            bundle.putString("source", AppInfo.appSource)
            bundle.putString("username", AppPreferences.helper.getValue("TX_USER_NUMBER"))
            bundle.putString("version", AppInfo.appVersion)

            mFirebaseAnalytics.logEvent(firebaseEventType.value, bundle)
        }

        /**
         * Fills the placeholders in always_deny_desc in this order. For example, "Allow
         * PERMISSION_NAME for FEATURE in APP_NAME" with camera, MyApp and scanning becomes "Allow
         * camera for scanning in MyApp". Each placeholder is a regex and each argument is
         * replacement text, so a $ or backslash in an argument is read as a group reference or
         * escape. A later placeholder name appearing inside an earlier argument would also be
         * replaced.
         */
        fun buildPermissionMessage(context: Context, permissionName: String, appName: String, feature: String): String{
            val pattern = context.resources.getString(R.string.always_deny_desc)
            val withPermission = Regex("PERMISSION_NAME").replace(pattern, permissionName)
            val withAppName = Regex("APP_NAME").replace(withPermission, appName)
            return Regex("FEATURE").replace(withAppName, feature)
        }

        /**
         * Builds a DecimalFormat pattern: "#,###" with grouping or "#" without, plus "." and one
         * "#" per decimal place. decimalCount 2 with notation gives "#,###.##", so 1234.567 prints
         * "1,234.57" and trailing fraction zeros are dropped. With decimalCount 0, no fraction
         * part is added and values round to whole numbers.
         */
        fun formatNumber(number: Double, notation: Boolean, locale: String? = null, decimalCount: Int = 2): String {

            val numberFormat: DecimalFormat
            // A null or empty locale uses the default locale's symbols. Otherwise the symbols
            // follow the given language: "de" turns the example above into "1.234,57".
            if(!locale.isNullOrEmpty()){
                numberFormat = NumberFormat.getNumberInstance(Locale(locale)) as DecimalFormat
            } else {
                numberFormat = DecimalFormat.getInstance() as DecimalFormat
            }
            var formatting = if(notation) "#,###" else "#"
            var decimalFormat = ""
            for (i in 0 until decimalCount) {
                if(i == 0)
                    decimalFormat += "."
                decimalFormat += "#"
            }
            if (decimalFormat.length > 0){
                formatting += decimalFormat
            }

            numberFormat.applyPattern(formatting)
            var directionPad = ""

            // Negative results get U+200E, the left-to-right mark, in front. This keeps the minus
            // sign at the start when the text sits inside right-to-left text.
            if(number < 0)
                directionPad = "\u200E"
            return "$directionPad${numberFormat.format(number)}"
        }

        /**
         * Reads one string resource in the given locale through a temporary configuration context.
         * The app's current resources and the default Locale are left unchanged. No format
         * arguments are passed, so placeholders come back as written.
         */
        fun getLocalizedString(context: Context, formatId: Int, locale: Locale): String {
            val config = context.createConfigurationContext(createLocaleConfiguration(context, locale))
            val text = config.resources.getString(formatId)
            return text
        }

        /**
         * Looks only for the interface named wlan0. It returns "" when that interface has no
         * hardware address. It returns 02:00:00:00:00:00 when no wlan0 exists or enumeration
         * throws, including when getNetworkInterfaces yields null.
         */
        @SuppressLint("HardwareIds")
        fun getMacAddress(): String {
            try {
                val all: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
                for (nif in all) {
                    if (!nif.name.equals("wlan0", ignoreCase = true)) continue

                    val macBytes: ByteArray = nif.hardwareAddress ?: return ""

                    val macText = StringBuilder()
                    for (b in macBytes) {
                        // Masking with 0xFF stops a negative byte from becoming "ffffffff…".
                        // Prefixing "00" and keeping the last two characters zero-pads: 0x0A gives
                        // "000a" then "0a", and 0xFF gives "00ff" then "ff". The result is
                        // lowercase hex.
                        var macHex = "00" + Integer.toHexString((b.toInt() and 0xFF))
                        if (macHex.length > 2) {
                            macHex = macHex.substring(macHex.length - 2)
                        }
                        macText.append("$macHex:")
                    }

                    // Removes the trailing colon; the builder stays empty only when the address
                    // has no bytes.
                    if (macText.isNotEmpty()) {
                        macText.deleteCharAt(macText.length - 1)
                    }
                    return macText.toString()
                }
            } catch (ignored: Exception) {
            }

            return "02:00:00:00:00:00"
        }

        /**
         * Fits the longer side to maxSize, keeps the aspect ratio and truncates the other side.
         * 3000x1500 with maxSize 1000 has ratio 2.0, giving 1000x500; 1500x3000 has ratio 0.5,
         * giving 500x1000. An oversized square takes the else branch and becomes maxSize on both
         * sides. A very thin image such as 5000x2 truncates the short side to 0, and
         * createScaledBitmap throws.
         */
        fun scaleBitmap(image: Bitmap, maxSize: Int): Bitmap {
            var width = image.width
            var height = image.height
            return if (width <= maxSize && height <= maxSize) {
                image
            } else {
                val ratio = width.toFloat() / height.toFloat()
                if (1 < ratio) {
                    width = maxSize
                    height = (width / ratio).toInt()
                } else {
                    height = maxSize
                    width = (height * ratio).toInt()
                }
                Bitmap.createScaledBitmap(image, width, height, true)
            }
        }

        fun isDarkMode(activity: Activity): Boolean {
            // Only the night bits of uiMode are kept. UI_MODE_NIGHT_UNDEFINED therefore counts as
            // not dark.
            val currentNightMode: Int = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_YES -> true
                else -> false
            }
        }

        /**
         * Reports only what the active NetworkInfo says about being available and connected; it
         * does not test whether the internet is actually reachable.
         */
        fun isNetworkConnected(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isAvailable && activeNetwork.isConnected
        }

        fun isTablet(context: Context): Boolean {
            // Infix and binds tighter than ==, so each line compares the masked screen-size class.
            val xlarge = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == 4
            val large = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_LARGE
            return xlarge || large
        }

        /**
         * Returns the dialog without showing it. Touches outside don't close it, but back can,
         * since setCancelable is left unchanged. The transparent window background drops the
         * default frame, so only the layout is visible.
         */
        fun createLoadingDialog(activity: Context): Dialog {
            val dialog = Dialog(activity)
            // Must come before setContentView; requesting a window feature after content is set
            // throws AndroidRuntimeException.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_loading)
            dialog.setCanceledOnTouchOutside(false)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            return dialog
        }

        /**
         * The result is appNameUpperCase followed by the uppercased MAC address with colons
         * removed, where each character is swapped for the one at the same position in the second
         * alphabet. When getMacAddress returns "", a random UUID is created once, stored under
         * DEVICE_GENERATED_UUID and reused on later calls. The 02:00:00:00:00:00 fallback is not
         * empty, so it goes through the substitution like a real address.
         */
        fun generateDeviceId(appNameUpperCase: String): String {
            val en = "abcdefghijklmnopqrstuvwxyz0123456789".uppercase()
            val uniques = "012345abcdef6789ghmrijklstuvwnopqxyz".uppercase()
            val macAddress = getMacAddress().uppercase()
            Log.i("macAddress", macAddress)
            var macAddressWithoutColon = macAddress.replace(":", "")
            Log.i(
                "macAddress",
                "Without ':' is $macAddressWithoutColon"
            )

            // Each pass copies the string, replaces character i and keeps the copy; indices stay
            // aligned because the length never changes. Uppercase hex digits all occur in the
            // first alphabet, so indexOf does not return -1 for getMacAddress output.
            for (i in 0 until macAddressWithoutColon.length) {
                val index = en.indexOf(macAddressWithoutColon[i])
                val builder = StringBuilder(macAddressWithoutColon)
                builder.setCharAt(i, uniques[index])
                macAddressWithoutColon = builder.toString()
            }

            // Without a MAC address, fall back to a stored random UUID
            if (macAddressWithoutColon.isEmpty()) {
                var deviceId =
                    AppPreferences.helper.getValue("DEVICE_GENERATED_UUID")
                if (deviceId.isEmpty()) {
                    deviceId = UUID.randomUUID().toString().uppercase()
                    AppPreferences.helper.putValue("DEVICE_GENERATED_UUID", deviceId)
                }

                // The UUID keeps its hyphens, so this branch yields the app name plus 36
                // characters.
                macAddressWithoutColon = appNameUpperCase + deviceId
            } else {
                macAddressWithoutColon = appNameUpperCase + macAddressWithoutColon
            }
            Log.i(
                "macAddress",
                "Final macAddress with appName is $macAddressWithoutColon"
            )
            return macAddressWithoutColon
        }

        /**
         * Copies the current configuration before setting the locale, so the context's own
         * resources stay untouched; getLocalizedString relies on this.
         */
        fun createLocaleConfiguration(context: Context, locale: Locale): Configuration {
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            return configuration
        }

        fun isValidPhoneNumber(phone: String): Boolean {
            // Accepts exactly 11 ASCII digits starting with 0, such as 01234567890. A leading +,
            // spaces or dashes make it fail.
            return Regex("^0\\d{10}$").matches(phone)
        }

        interface Callback {
            fun onConfirm()
        }

        interface OnActionListener {
            fun onAction()
        }
    }
}
