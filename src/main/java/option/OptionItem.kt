package option

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/**
 * One row of OptionsSheetDialog: its title, what a tap does, and the colour the row takes while
 * pressed. Rows that share a non-null grbCheckMark act as one radio group; hasCheckMark shows the
 * check mark.
 */
class OptionItem(
    context: Context,
    title: String,
    val onClick: OnClick,
    color: Int = android.R.color.transparent,
    var grbCheckMark: String? = null
) : AppCompatTextView(context) {

    fun interface OnClick {
        fun onClick(item: OptionItem)
    }

    var hasCheckMark = false
        set(value) {
            field = value
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, if (value) android.R.drawable.checkbox_on_background else 0, 0
            )
        }

    init {
        text = title
        gravity = Gravity.CENTER_VERTICAL or Gravity.START
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(ContextCompat.getColor(context, color)))
            addState(intArrayOf(), ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
        isClickable = true
    }
}
