/*
 * Shows a full-screen countdown dialog that the user cannot cancel. It displays 3, 2, 1, and each
 * digit fades in while growing from half to double size over one second. animateCount calls itself
 * again from each animation's end callback and decrements count each time. When count reaches
 * zero, the dialog dismisses itself and invokes listener. The caller must assign listener before
 * the countdown finishes.
 */
package com.xs.prompter.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.xs.basecomponents.base.BaseDialogFragment
import com.xs.prompter.R
import timber.log.Timber

class CountTimeDialog : BaseDialogFragment() {
    /**
     * The first digit shown; each finished animation lowers it by one.
     */
    private var count = 3
    lateinit var listener: () -> Unit

    override fun getLayoutId(): Int {
        return R.layout.fragment_count_view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // Blocks both the back key and outside taps, so the countdown always runs to
            // completion.
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            setDimAmount(0.7f)
            val lp = this.attributes
            lp.gravity = Gravity.CENTER
            // Zero turns off the window's enter and exit animations so only the digit animation
            // plays.
            setWindowAnimations(0)
            attributes = lp
            // An uncolored ColorDrawable is transparent, so only the 0.7 dim shows behind the
            // digit.
            setBackgroundDrawable(ColorDrawable())
            setLayout(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
        }
        dialog?.setOnDismissListener {
            Timber.d("setOnDismissListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val countViewTv = view.findViewById<TextView>(R.id.count_view_tv)
        animateCount(countViewTv)
    }

    private fun animateCount(textView: TextView) {
        textView.text = count.toString()
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 1000
        val animationSet = AnimationSet(false)
        // Pivots at 0.5 relative to the view itself, so the digit scales around its center.
        val scaleAnimation = ScaleAnimation(
            0.5f, 2.0f, 0.5f, 2.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 1000
        animationSet.addAnimation(alphaAnimation)
        animationSet.addAnimation(scaleAnimation)
        textView.startAnimation(animationSet)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                count--
                if (count > 0) {
                    animateCount(textView)
                } else {
                    // Dismisses first, so the listener's work starts with the dialog already
                    // closing.
                    dismiss()
                    listener.invoke()
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    companion object {
        fun newInstance(): CountTimeDialog {
            val args = Bundle()
            val fragment = CountTimeDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
