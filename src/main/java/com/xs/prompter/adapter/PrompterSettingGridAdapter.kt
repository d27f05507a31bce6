/*
 * Draws each ColorItem as a 45 dp square card filled with its color, inside an outer card that
 * shows a highlight color only while the item is selected.
 */
package com.xs.prompter.adapter

import android.graphics.Color
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xs.prompter.R
import com.xs.prompter.entity.ColorItem

class PrompterSettingGridAdapter(layoutResId: Int) :
    BaseQuickAdapter<ColorItem, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: ColorItem) {
        helper.getView<CardView>(R.id.cardView).apply {
            val layoutParams = layoutParams
            layoutParams.width = SizeUtils.dp2px(45F)
            layoutParams.height = SizeUtils.dp2px(45F)
            setLayoutParams(layoutParams)
            // The stored color has no leading "#", so one is prepended. For example, "FF0000"
            // becomes "#FF0000". Color.parseColor throws IllegalArgumentException for text it
            // cannot parse.
            setCardBackgroundColor(Color.parseColor("#${item?.color?.trim()}"))
        }
        helper.getView<CardView>(R.id.root_cardView).apply {
            if (item?.selected == true) {
                this.setCardBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_FD4274
                    )
                )
            } else {
                // Rows are recycled, so the highlight is cleared explicitly; otherwise a reused
                // row could keep a previous selection.
                this.setCardBackgroundColor(Color.TRANSPARENT)

            }
        }
    }
}
