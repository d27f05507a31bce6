/*
 * A centered dialog with a content text and a left and a right button. When it starts, it is sized
 * to 240 by 144 dp with window animations turned off. The view fields are nullable and bound in
 * initView, so the setters do nothing until that has run. Both buttons throttle clicks through the
 * package-level lastClickTime, which the no-repeat click listeners also use, so a click within 400
 * ms of any recorded click is dropped.
 */
package com.xs.basecomponents.common

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.xs.basecomponents.R
import com.xs.basecomponents.base.BaseDialogFragment
import com.xs.basecomponents.extern.lastClickTime

class CommonDialogFragment : BaseDialogFragment() {

    private var contentTv: TextView? = null
    private var leftBtn: TextView? = null
    private var rightBtn: TextView? = null

    override fun getLayoutId() = R.layout.fragment_common

    override fun initView(view: View) {
        super.initView(view)
        contentTv = view.findViewById(R.id.fragment_common_content)
        rightBtn = view.findViewById(R.id.fragment_common_right_btn)
        leftBtn = view.findViewById(R.id.fragment_common_left_btn)
    }

    override fun onStart() {
        super.onStart()
        //设置dialog宽度
        val window = dialog?.window
        // Without a dialog window, the gravity, animation and size settings are skipped.
        if (null != window) {
            val attributes = window.attributes
            attributes.gravity = Gravity.CENTER
            window.setWindowAnimations(0)
            window.attributes = attributes
            // dp2px converts to pixels for the screen density; at density 2.0 this gives 480 by
            // 288 px.
            window.setLayout(
                SizeUtils.dp2px(240f),
                SizeUtils.dp2px(144f)
            )
        }
    }

    companion object {
        /**
         * The arguments Bundle is empty, so nothing is passed through it.
         */
        fun newInstance(): CommonDialogFragment {
            val args = Bundle()
            val fragment = CommonDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    fun setContent(content: String?){
        contentTv?.text = content
    }

    /**
     * This replaces any earlier listener on the button. If rightBtn is not yet bound, both the
     * text and the block are discarded.
     */
    fun setRightButton(content: String?,block: () -> Unit){
        rightBtn?.let {
            it.text = content
            it.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                // A value of 0 means no click has been recorded yet. Example: after a click at
                // t=1000, a click at t=1300 is dropped (300 < 400), and one at t=1450 passes (450
                // since 1000).
                if (lastClickTime != 0L && currentTime - lastClickTime < 400) {
                    return@setOnClickListener
                }
                lastClickTime = currentTime
                block()
            }
        }
    }

    /**
     * This mirrors setRightButton and shares the same lastClickTime, so tapping one button blocks
     * the other for 400 ms.
     */
    fun setLeftButton(content: String?,block: () -> Unit){
        leftBtn?.let {
            it.text = content
            it.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (lastClickTime != 0L && currentTime - lastClickTime < 400) {
                    return@setOnClickListener
                }
                lastClickTime = currentTime
                block()
            }
        }
    }

}
