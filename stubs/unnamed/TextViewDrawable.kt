// Stand-in for the Kotlin top-level extension unnamed.setTextViewDrawable: puts a drawable above the TextView's text.
package unnamed

import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun TextView.setTextViewDrawable(@DrawableRes id: Int) {
    val drawable = ContextCompat.getDrawable(context, id)
    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    setCompoundDrawables(null, drawable, null, null)
}
