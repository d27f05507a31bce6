/*
 * Binds each PrompterEntity's title, content and time text into a list row and wires three views
 * in the row (two text views and the delete icon) to one shared listener. Clicks pass through a
 * throttle that uses the shared lastClickViewTime. A click that comes less than 400 ms after the
 * last accepted click is dropped. An accepted click tags the view with its row position before the
 * listener runs.
 */
package com.xs.prompter.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xs.basecomponents.extern.lastClickViewTime
import com.xs.prompter.R
import com.xs.prompter.entity.PrompterEntity

class PrompterListAdapter(layoutResId: Int) :
    BaseQuickAdapter<PrompterEntity, BaseViewHolder>(layoutResId) {

    /**
     * Must be assigned before the first click, or the lateinit access throws.
     */
    lateinit var listener: (View) -> Unit

    override fun convert(helper: BaseViewHolder, entity: PrompterEntity) {
        entity ?: return
        helper.setText(R.id.item_title_tv, entity.title)
        helper.setText(R.id.item_content_tv, entity.content)
        helper.setText(R.id.item_time_tv, entity.time)
        arrayOf<View>(
            helper.getView(R.id.item_xunfu_tv),
            helper.getView(R.id.item_prompter_tv),
            helper.getView(R.id.item_delete_iv)
        ).forEach {
            it.setOnClickListener (object : View.OnClickListener {
                override fun onClick(view: View) {
                    // ignore clicks within 400 ms of the previous one
                    val currentClickTime = System.currentTimeMillis()
                    // A zero timestamp means no click has been accepted yet, so the first click
                    // always passes.
                    if (lastClickViewTime != 0L) {
                        if (currentClickTime - lastClickViewTime < 400L) {
                            return
                        }
                    }
                    lastClickViewTime = currentClickTime
                    // The position is read at click time, so the listener sees the row's current
                    // position rather than its position at bind time.
                    view.tag = helper.adapterPosition
                    listener.invoke(view)
                }
            })
        }
    }
}
