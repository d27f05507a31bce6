/*
 * A template base activity. onCreate sets the subclass layout, replaces the action bar contents
 * with a custom top bar, and optionally tints the status bar white. It then calls initView and
 * initData, in that order. Subclasses must supply getLayoutId and may override the hooks
 * isStatusBarEnabled, isLightStatusBar, initView and initData. The top bar's back icon routes to
 * onBackPressed, and setTitleText writes into its title view.
 */
package com.xs.basecomponents.base

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.xs.basecomponents.R
import com.xs.basecomponents.utils.StatusBarUtil

abstract class BaseActivity : AppCompatActivity() {

    private lateinit var backIv: ImageView
    private lateinit var titleTv: TextView
    private lateinit var rightTv: TextView

    protected abstract fun getLayoutId(): Int


    /**
     * If supportActionBar is null, the custom view is still inflated and its views are bound, but
     * it is never attached to anything.
     */
    private fun initTopBar() {
        val actionBar = supportActionBar
        actionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        val view = LayoutInflater.from(this).inflate(R.layout.base_top_bar_view, null)
        val lp = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.WRAP_CONTENT
        )
        actionBar?.setCustomView(view, lp)

        backIv = view.findViewById(R.id.base_backIv)
        titleTv = view.findViewById(R.id.base_titleTv)
        rightTv = view.findViewById(R.id.base_right_tv)
        val rightIv: ImageView = view.findViewById(R.id.base_rightIv)

        if (Build.VERSION.SDK_INT >= 21) {
            actionBar?.elevation = 0f
        }
        backIv.setOnClickListener(this::onBackClicked)
    }


    private fun onBackClicked(view: View) {
        this.onBackPressed()
    }

    /**
     * Light mode follows isLightStatusBar, so dark status bar icons are the default unless a
     * subclass returns false.
     */
    open fun setStatusBarColor(@ColorRes color: Int) {
        StatusBarUtil.setLightMode(this, isLightStatusBar())
        StatusBarUtil.initStatusBar(this)
        StatusBarUtil.setColor(this, color)
        StatusBarUtil.applyStatusBar(this)
    }

    /**
     * This is valid only after onCreate has run initTopBar. titleTv is lateinit, so an earlier
     * call throws UninitializedPropertyAccessException.
     */
    protected fun setTitleText(text: String?) {
        titleTv.text = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before initView runs, so subclasses can look up their own views
        // there.
        setContentView(getLayoutId())
        initTopBar()
        if (isStatusBarEnabled()) {
            setStatusBarColor(android.R.color.white)
        }
        initView()
        initData()
    }


    open fun initData(){

    }

    open fun isLightStatusBar(): Boolean {
        return true
    }

    open fun isStatusBarEnabled(): Boolean {
        return true
    }

    open fun initView(){

    }

}
