/*
 * Shows a prompter entry's title and content in an auto-scrolling view. VIP users can start and
 * stop scrolling after a countdown, change font size, color and speed, and switch between portrait
 * and landscape. The entry arrives as a serializable intent extra. Text appearance and speed are
 * read from LocalShared and written back whenever the settings dialog reports a change. The
 * scrolling flag keeps the preview button's icon in step with the scroll state. mContentTv and
 * mScrollView must be assigned in initView before initData uses them.
 */
package com.xs.prompter.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.dalmeren.data.LocalData
import com.xs.basecomponents.base.BaseActivity
import com.xs.basecomponents.extern.lastClickTime
import com.xs.prompter.R
import com.xs.prompter.entity.PrompterEntity
import com.xs.prompter.entity.SettingParam
import com.xs.prompter.fragment.CountTimeDialog
import com.xs.prompter.fragment.PrompterSettingDialogFragment
import com.xs.prompter.util.LocalShared
import com.xs.prompter.view.AutoScrollView
import org.greenrobot.eventbus.EventBus
import com.xs.basecomponents.extern.setTextViewDrawable

class PrompterPreviewActivity : BaseActivity() {
    private lateinit var mScrollView: AutoScrollView
    private lateinit var mLandscapeTv: TextView
    /**
     * Becomes true as soon as scrolling is requested, even before the countdown ends, so the
     * button already shows the stop icon during the countdown; it is cleared by a stop tap or by
     * reaching the bottom.
     */
    private var scrolling = false
    private lateinit var mContentTv: TextView
    private val prompter_preview_title by lazy { findViewById<TextView>(R.id.prompter_preview_title) }
    private val prompter_preview by lazy { findViewById<TextView>(R.id.prompter_preview) }
    private val prompter_setting by lazy { findViewById<TextView>(R.id.prompter_setting) }
    private val prompter_landscape by lazy { findViewById<TextView>(R.id.prompter_landscape) }

    override fun getLayoutId(): Int {
        return R.layout.activity_prompter_preview
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.base_backIv).setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The same lastClickTime is shared by every button here, so a tap on any of them
            // ignores taps on all of them for 400 ms; e.g. a tap at 1000 ms followed by one at
            // 1300 ms drops the second.
            if (lastClickTime != 0L && currentTimeMillis - lastClickTime < 400) return@setOnClickListener
            lastClickTime = currentTimeMillis
            onBackPressed()
        }
        findViewById<TextView>(R.id.base_titleTv).text = getString(R.string.prompter)
        mContentTv = findViewById(R.id.prompter_preview_content)
        mScrollView = findViewById(R.id.scrollView)
        mLandscapeTv = findViewById(R.id.prompter_landscape)
    }

    override fun initData() {
        super.initData()
        // The extra, keyed by the entity class's qualified name, is required: if it is missing,
        // the non-null cast throws.
        val entity = intent.getSerializableExtra(PrompterEntity::class.qualifiedName) as PrompterEntity
        prompter_preview_title.text = entity.title
        prompter_preview.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (lastClickTime != 0L && currentTimeMillis - lastClickTime < 400) return@setOnClickListener
            lastClickTime = currentTimeMillis
            if (LocalData.get().userInfo.isVip) {
                if (scrolling) {
                    scrolling = false
                    prompter_preview.setTextViewDrawable(R.drawable.prompter_ico_yulan_nor)
                    mScrollView.stopAutoScroll()
                } else {
                    //开始滚动
                    scrolling = true
                    prompter_preview.setTextViewDrawable(R.drawable.prompter_ico_stop_nor)
                    // A run that previously ended at the bottom restarts from the top.
                    if (mScrollView.isAtBottom()) {
                        mScrollView.scrollToTop()
                    }
                    // Scrolling starts only when the countdown dialog invokes its listener.
                    val dialog = CountTimeDialog.newInstance()
                    dialog.show(supportFragmentManager, "")
                    dialog.listener = {
                        startAutoScroll()
                    }
                }
            } else {
                // Non-VIP users do not scroll; an empty PrompterEntity is posted on EventBus
                // instead.
                EventBus.getDefault().post(PrompterEntity())
            }
        }

        mContentTv.text = entity.content
        mContentTv.textSize = LocalShared.fontSize.toFloat()
        // The stored color has no leading '#', so one is added before parsing.
        mContentTv.setTextColor(Color.parseColor("#${LocalShared.settingColor}"))
        // Auto-scroll stays off until the countdown finishes and startAutoScroll enables it.
        mScrollView.setAutoToScroll(false)
        mScrollView.setSpeed(LocalShared.animationSpeed)
        // Resets the flag and icon at the bottom, so the next tap starts a new run.
        mScrollView.onScrolledBottomListener = {
            scrolling = false
            prompter_preview.setTextViewDrawable(R.drawable.prompter_ico_yulan_nor)
        }
        prompter_setting.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (lastClickTime != 0L && currentTimeMillis - lastClickTime < 400) return@setOnClickListener
            lastClickTime = currentTimeMillis
            // Passes the current settings so the dialog opens showing them.
            val param = SettingParam().apply {
                fontSize = LocalShared.fontSize
                animationSpeed = LocalShared.animationSpeed
                color = LocalShared.settingColor
            }
            val fragment = PrompterSettingDialogFragment.newInstance(param);
            fragment.showNow(supportFragmentManager, "")
            fragment.onSelectFontColorListener = { it: String ->
                LocalShared.settingColor = it
                mContentTv.setTextColor(Color.parseColor("#${it}"))
            }
            fragment.onSelectFontSizeListener = { it: Int? ->
                LocalShared.fontSize = it ?: 20
                mContentTv.textSize = it?.toFloat()!!
            }
            fragment.onSelectSpeedListener = { it: Int? ->
                LocalShared.animationSpeed = it ?: 1
                mScrollView.setSpeed(it)
            }
        }
        prompter_landscape.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (lastClickTime != 0L && currentTimeMillis - lastClickTime < 400) return@setOnClickListener
            lastClickTime = currentTimeMillis

            val orientation = resources.configuration.orientation
            // An undefined orientation takes the else branch and requests portrait.
            if (orientation != Configuration.ORIENTATION_UNDEFINED && orientation != Configuration.ORIENTATION_LANDSCAPE) {
                //竖屏设置为横屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                //横屏设置为竖屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    private fun startAutoScroll() {
        mScrollView.setAutoToScroll(true)
        mScrollView.setScrollAble(true)
        mScrollView.startAutoScroll()
    }

    /**
     * The label names the orientation a tap will switch to: "landscape" while in portrait,
     * "portrait" otherwise.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation != Configuration.ORIENTATION_UNDEFINED && orientation != Configuration.ORIENTATION_LANDSCAPE) {
            //竖屏
            mLandscapeTv.text = getString(R.string.landscape)
        } else {
            //横屏
            mLandscapeTv.text = getString(R.string.portrait)
        }
    }
}
