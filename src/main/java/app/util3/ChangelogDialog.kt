/*
 * Shows a bottom-sheet dialog that lists changelog sections read from a JSON stream. During
 * construction the stream is read into text and parsed as a JSON object. Each key becomes a
 * ChangelogEntry holding the texts of its array. The entries are then flattened into header and
 * item rows and handed to ChangelogAdapter in a vertical RecyclerView. A show listener expands the
 * sheet when it appears. The stream is read and closed inside the constructor, so each instance
 * needs a fresh stream.
 */
package app.util3

import adapters.ChangelogAdapter
import air.gamediesel.rasgir.R
import android.content.Context
import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import changelog.ChangelogEntry
import changelog.ChangelogRow
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.IOException
import java.io.InputStream
import org.json.JSONArray
import org.json.JSONObject

class ChangelogDialog(private val mContext: Context, private val file: InputStream) :
    BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme) {

    init {
        // Registered before the content is set, but it only runs when the dialog is shown;
        // expandSheet then opens the sheet fully instead of leaving it part-way collapsed.
        this.setOnShowListener { dialog ->
            expandSheet(dialog)
        }

        // Must come before the findViewById calls below, which force non-null with !! and would
        // throw if the layout were not yet inflated.
        setContentView(R.layout.changelog_dialog)

        val changes: ArrayList<ChangelogEntry> = ArrayList()
        val jsonString = readFile()
        val config = JSONObject(jsonString)

        // Each top-level key becomes one section; its value must be a JSON array, or the casts
        // below throw ClassCastException.
        val keys: Iterator<String> = config.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val array: ArrayList<String> = ArrayList()
            val length: Int = (config.get(key) as JSONArray).length()
            for (i in 0 until length) {
                val item = (config.get(key) as JSONArray).get(i)
                // toString turns non-string array items, such as numbers, into display text.
                array.add(item.toString())
            }
            changes.add(ChangelogEntry(key, array))
        }

        // Flatten the entries into a header row followed by one row per item
        val rows: ArrayList<ChangelogRow> = ArrayList()
        // Example: {"1.2":["a","b"]} produces three rows: header "1.2", then item rows "a" and
        // "b".
        for (i in changes.indices) {
            val header = changes[i].name
            rows.add(ChangelogRow(header, true))
            val lines = changes[i].latestChangeVersionItems
            for (j in lines.indices) {
                val line = changes[i].latestChangeVersionItems[j]
                rows.add(ChangelogRow(line, false))
            }
        }

        findViewById<RecyclerView>(R.id.changelog_list)!!.layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.changelog_list)!!.adapter =
            ChangelogAdapter(mContext, rows)
    }

    /**
     * Reads the whole input stream into a string.
     */
    private fun readFile(): String {
        try {
            val targetStream = file
            // Sizes the buffer from available() and fills it with one read call, then closes the
            // stream.
            val length = targetStream.available()
            val data = ByteArray(length)
            targetStream.read(data)
            targetStream.close()
            return String(data, Charsets.UTF_8)
        } catch (exception: IOException) {
            // On IOException the trace is printed and control falls through to the empty-string
            // return.
            exception.printStackTrace()
        }
        return ""
    }

    companion object {
        /**
         * Expands the bottom sheet when opened.
         */
        @JvmStatic
        fun expandSheet(dialog: DialogInterface) {
            // The cast requires a BottomSheetDialog; design_bottom_sheet is Material's container
            // view for the sheet.
            val bottomSheet: FrameLayout? = (dialog as BottomSheetDialog).findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            // When the container is not found, the sheet state is left unchanged.
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
