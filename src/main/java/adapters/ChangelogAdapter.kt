/*
 * The view type ties each row to its layout. getItemViewType turns a row's isHeader flag into 1 or
 * 0, and onCreateViewHolder maps that number back to a layout, so both methods must use the same
 * numbers. One holder class serves both layouts, so each layout must contain changelog_row_text.
 */
package adapters

import air.gamediesel.rasgir.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import changelog.ChangelogRow

/**
 * Shows the changelog rows: headers in the header layout, lines in the item layout.
 */
class ChangelogAdapter(private val context: Context, private val rows: ArrayList<ChangelogRow>) :
    RecyclerView.Adapter<ChangelogAdapter.RowHolder>() {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.changelog_row_text)
    }

    override fun getItemViewType(position: Int): Int = if (rows[position].isHeader) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val layout = if (viewType == 1) R.layout.itm_changelog_header else R.layout.itm_changelog_line
        return RowHolder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // Only the text is set here: RecyclerView reuses a holder only for the same view type, so
        // the inflated layout already fits the row.
        holder.text.text = rows[position].text
    }

    override fun getItemCount(): Int = rows.size
}
