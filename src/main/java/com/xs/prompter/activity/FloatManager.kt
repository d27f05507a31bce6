/*
 * Shows a floating teleprompter window through EasyFloat and manages three helper overlays: a
 * settings panel, a minimized icon and a start countdown. The main window's size, position, text
 * color, font size, scroll speed and background alpha come from LocalShared, and its controls
 * write changes back there. The settings panel reports each committed change through a callback
 * that passes the changed view, with the new value in its tag. The main window assigns
 * rotateLayout when its layout is inflated, and the settings and countdown overlays copy its
 * angle, so they can only open after the main window exists. remainingCount is shared between the
 * play button and the countdown, and every button shares lastClickTime for a 400 ms debounce.
 */
package com.xs.prompter.activity

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.xs.basecomponents.extern.lastClickTime
import com.xs.basecomponents.utils.StatusBarUtil
import com.xs.prompter.R
import com.xs.prompter.adapter.PrompterSettingGridAdapter
import com.xs.prompter.entity.ColorItem
import com.xs.prompter.entity.PrompterEntity
import com.xs.prompter.entity.SettingParam
import com.xs.prompter.util.DisplayUtils
import com.xs.prompter.util.LocalShared
import com.xs.prompter.util.TgSystem
import com.xs.prompter.view.AutoScrollView
import com.xs.prompter.view.RotateLayout
import com.xs.prompter.view.ScaleImage
import timber.log.Timber
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.math.max

/**
 * Owns the overlays for one teleprompter script. prompterEntity supplies the text to show, and
 * floatIcon is the image used by the minimized icon.
 */
class FloatManager(
    val context: Context,
    private val prompterEntity: PrompterEntity,
    private val floatIcon: Int
) {

    /**
     * Usable height, which is the screen height minus the navigation bar. It limits resizing and
     * positions the minimized icon.
     */
    private val contentHeight: Int by lazy { ScreenUtils.getScreenHeight() - DisplayUtils.getNavigationBarHeight(context) }
    /**
     * Subtracted from the y position saved on close.
     */
    private val statusBarHeight: Int by lazy { StatusBarUtil.getStatusBarHeight(context) }
    /**
     * Assigned only in showPrompterFloat's layout callback. openSettingFloat and openCountFloat
     * read its angle, so reaching them before the main layout is inflated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rotateLayout: RotateLayout
    /**
     * Countdown counter. The play button resets it to 3 and startCountdown decrements it to 0.
     */
    private var remainingCount = 3

    /**
     * 悬浮窗
     **/
    fun showPrompterFloat(tag: String) {
        // The close button writes these saved coordinates. The defaults of x 40 and y 0 apply on
        // first launch.
        val x = LocalShared.getInt("FLOAT_LOCATION_X", 40)
        val y = LocalShared.getInt("FLOAT_LOCATION_Y", 0)
        Timber.d("x $x y: $y")
        EasyFloat.with(context.applicationContext)
            .setTag(tag)
            .setLayout(R.layout.prompter_float_view) { v ->
                val params = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50f)
                val w = LocalShared.getInt("FLOAT_VIEW_WIDTH", params)
                val h = LocalShared.getInt("FLOAT_VIEW_HEIGHT", params * 1)
                val cardView: CardView = v.findViewById(R.id.root_cardView)
                val layoutParams: ViewGroup.LayoutParams = cardView.layoutParams
                layoutParams.width = w
                layoutParams.height = h
                cardView.layoutParams = layoutParams
                val cl: ConstraintLayout = v.findViewById(R.id.cl)
                // Background alpha uses the 0–255 range, and the settings panel's alpha bar edits
                // the same stored value with the same default of 51.
                cl.background.alpha = LocalShared.getFloatAlpha(51)
                val scrollView: AutoScrollView = v.findViewById(R.id.scrollView)
                val contentTextView: TextView = v.findViewById(R.id.prompter_preview_content)
                val scaleImage: ScaleImage = v.findViewById(R.id.prompter_ico_hengping_nor)
                rotateLayout = v.findViewById(R.id.rotateLl)
                // Each scale event adds its deltas to the current size. The step is applied only
                // if both the new width is below the screen width and the new height is below
                // contentHeight, and each side is floored at 200 px. For example, width 930 with
                // dx 40 gives 970, which is accepted on a 1080 screen. With dx −800 the width
                // becomes 130, which is stored as 200.
                scaleImage.onScaledListener = (object : ScaleImage.OnScaledListener {
                    override fun onScale(x: Float, y: Float, event: MotionEvent) {
                        val dx: Int = x.toInt()
                        val dy: Int = y.toInt()
                        val width = layoutParams.width + dx
                        val height = layoutParams.height + dy
                        // When either dimension would reach its limit, the whole step is dropped,
                        // including the other axis.
                        if (width < ScreenUtils.getScreenWidth() && height < contentHeight) {
                            layoutParams.width = max(width, 200)
                            layoutParams.height = max(height, 200)
                            cardView.layoutParams = layoutParams
                        }
                    }
                })
                contentTextView.text = prompterEntity.content
                contentTextView.textSize = LocalShared.floatFontSize.toFloat()
                // Colors are stored without the leading '#'. Color.parseColor throws
                // IllegalArgumentException for a malformed value.
                contentTextView.setTextColor(Color.parseColor("#" + LocalShared.floatSettingColor))
                val prompterIcoCancel: View = v.findViewById(R.id.prompter_ico_cancel)
                prompterIcoCancel.setOnClickListener {
                    // ignore repeated clicks within 400 ms
                    val currentTimeMillis = System.currentTimeMillis()
                    // Ignores a click that comes within 400 ms of the previous click on any of
                    // these buttons, because lastClickTime is shared.
                    if (lastClickTime != 0L && currentTimeMillis - lastClickTime < 400L) {
                        return@setOnClickListener
                    }
                    lastClickTime = currentTimeMillis
                    // layoutParams holds the size after any resizing, so saving it here lets the
                    // next showPrompterFloat restore both size and position.
                    LocalShared.setInt("FLOAT_VIEW_WIDTH", layoutParams.width)
                    LocalShared.setInt("FLOAT_VIEW_HEIGHT", layoutParams.height)
                    val location = IntArray(2)
                    cardView.getLocationOnScreen(location)
                    LocalShared.setInt("FLOAT_LOCATION_X", location[0])
                    // The y value read from the screen location is reduced by the status bar
                    // height before it is saved, and the next show passes it to setLocation.
                    LocalShared.setInt("FLOAT_LOCATION_Y", location[1] - statusBarHeight)
                    Timber.d("left: ${location[0]} top: ${location[1] - statusBarHeight}")
                    EasyFloat.dismiss(tag)
                    TgSystem.exitApp(context)
                }
                // Play state that is local to this inflated layout. It is cleared both by the play
                // button and when scrolling reaches the bottom.
                var isScroll = false
                val prompterIcoYulanNor: ImageView = v.findViewById(R.id.prompter_ico_yulan_nor)
                prompterIcoYulanNor.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (lastClickTime != 0L && currentTimeMillis - lastClickTime < 400L) {
                        return@setOnClickListener
                    }
                    lastClickTime = currentTimeMillis
                    if (isScroll) {
                        isScroll = false
                        prompterIcoYulanNor.setImageResource(R.drawable.prompter_ico_yulan_nor)
                        scrollView.stopAutoScroll()
                    } else {
                        isScroll = true
                        prompterIcoYulanNor.setImageResource(R.drawable.prompter_ico_stop_nor)
                        // Rewinds a script that has already finished, so playback has text to
                        // scroll.
                        if (scrollView.isAtBottom()) {
                            scrollView.scrollToTop()
                        }
                        // startCountdown leaves the shared counter at 0, so it must be reset
                        // before every countdown.
                        remainingCount = 3
                        // Auto-scroll is switched on only after the countdown overlay finishes and
                        // is dismissed. Until then it stays off, as set below.
                        openCountFloat(
                            "FLOAT_COUNT"
                        ) {
                            EasyFloat.dismiss("FLOAT_COUNT")
                            scrollView.setAutoToScroll(true)
                            scrollView.setScrollAble(true)
                            scrollView.startAutoScroll()
                        }
                    }
                }
                scrollView.setAutoToScroll(false)
                scrollView.setSpeed(LocalShared.floatAnimationSpeed)
                // Reaching the bottom only resets the play state and the icon, so the next press
                // rewinds and counts down again.
                scrollView.onScrolledBottomListener = {
                    isScroll = false
                    prompterIcoYulanNor.setImageResource(R.drawable.prompter_ico_yulan_nor)
                }
                val prompterSettingNor: View = v.findViewById(R.id.prompter_ico_setting_nor)
                prompterSettingNor.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (lastClickTime != 0L && currentTimeMillis - lastClickTime < 400L) {
                        return@setOnClickListener
                    }
                    lastClickTime = currentTimeMillis
                    // Dispatches on the id of the changed control and reads its tag. The color
                    // grid's tag is a String without '#', and the tag of each seek bar is an Int
                    // set just before the callback.
                    openSettingFloat("FLOAT_SETTING") {
                        when (it.id) {
                            R.id.rv -> {
                                contentTextView.setTextColor(Color.parseColor("#" + it.tag))
                            }
                            R.id.size_seek_bar -> {
                                contentTextView.textSize = (it.tag as Int).toFloat()
                            }
                            R.id.speed_seek_bar -> {
                                scrollView.setSpeed(it.tag as Int)
                            }
                            R.id.alph_seek_bar -> {
                                cl.background.alpha = it.tag as Int
                            }
                        }
                    }
                }
                val prompterIcoZuixiaohua: View = v.findViewById(R.id.prompter_ico_zuixiaohua)
                prompterIcoZuixiaohua.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (lastClickTime != 0L && currentTimeMillis - lastClickTime < 400L) {
                        return@setOnClickListener
                    }
                    lastClickTime = currentTimeMillis
                    // The main window is hidden rather than dismissed, so its state survives.
                    // Tapping the icon dismisses the icon and shows the main window again.
                    EasyFloat.hide(tag)
                    openMinIconFloat(
                        "FLOAT_MIN_ICON"
                    ) {
                        EasyFloat.show(tag)
                    }
                }
                val prompterIcoTuozhuai: View = v.findViewById(R.id.prompter_ico_tuozhuai)
                prompterIcoTuozhuai.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (lastClickTime != 0L && currentTimeMillis - lastClickTime < 400L) {
                        return@setOnClickListener
                    }
                    lastClickTime = currentTimeMillis
                    // Rotation cycles 0 → 270 → 90 → 360 → 270 → 90 and so on. Any angle not
                    // listed, such as 180, maps to 0.
                    var angle = 0
                    when (rotateLayout.angle) {
                        0 -> { //0->270
                            angle = 270
                        }
                        90 -> { //90->360
                            angle = 360
                        }
                        270 -> { //270->90
                            angle = 90
                        }
                        360 -> { //360->270
                            angle = 270
                        }
                    }
                    rotateLayout.angle = angle
                }
            }
            .setShowPattern(ShowPattern.ALL_TIME)
            .setLocation(x, y)
            .setAnimator(null)
            .show()
    }

    /**
     * 悬浮窗
     **/
    private fun openMinIconFloat(tag: String, result: (view: View) -> Unit) {
        // Places the icon 60 dp in from the right edge and 150 dp above the bottom of the usable
        // area.
        val x = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60f)
        val y = contentHeight - SizeUtils.dp2px(150f)
        EasyFloat.with(context.applicationContext)
            .setTag(tag)
            .setLayout(R.layout.fragment_min_icon) { v ->
                val minIv: ImageView = v.findViewById(R.id.minIv)
                minIv.setImageResource(floatIcon)
                // The whole icon view is the click target. The icon is dismissed before result
                // runs, so the callback can show the main window again.
                v.setOnClickListener { view ->
                    EasyFloat.dismiss(tag)
                    result(view)
                }
            }
            .setShowPattern(ShowPattern.ALL_TIME)
            .setLocation(x, y)
            .setAnimator(null)
            .show()
    }

    /**
     * 悬浮窗
     **/
    private fun openSettingFloat(
        tag: String,
        result: (view: View) -> Unit
    ) {
        // Full-screen and non-draggable, with the panel at the bottom. Each control commits only
        // when released or tapped: it saves to LocalShared, puts the value in its tag and then
        // calls result.
        EasyFloat.with(context.applicationContext).setLayout(R.layout.fragment_prompter_setting, { v ->
            val r: RecyclerView = v.findViewById(R.id.rv)
            val sizeSeekBar: AppCompatSeekBar = v.findViewById(R.id.size_seek_bar)
            val speedSeekBar: AppCompatSeekBar = v.findViewById(R.id.speed_seek_bar)
            val prompterSettingTitle: TextView = v.findViewById(R.id.prompter_setting_title)
            val textColor: TextView = v.findViewById(R.id.text_color)
            val textSize: TextView = v.findViewById(R.id.text_size)
            val animationSpeed: TextView = v.findViewById(R.id.animation_speed)
            val textSizeTv: TextView = v.findViewById(R.id.text_size_tv)
            val animationSpeedTv: TextView = v.findViewById(R.id.animation_speed_tv)
            // Sets all labels to white.
            prompterSettingTitle.setTextColor(ContextCompat.getColor(this.context, android.R.color.white))
            textColor.setTextColor(ContextCompat.getColor(this.context, android.R.color.white))
            textSize.setTextColor(ContextCompat.getColor(this.context, android.R.color.white))
            animationSpeed.setTextColor(ContextCompat.getColor(this.context, android.R.color.white))
            textSizeTv.setTextColor(ContextCompat.getColor(this.context, android.R.color.white))
            animationSpeedTv.setTextColor(ContextCompat.getColor(this.context, android.R.color.white))

            val bgAlph: TextView = v.findViewById(R.id.bg_alph)
            val alphSeekBar: AppCompatSeekBar = v.findViewById(R.id.alph_seek_bar)
            val alphTv: TextView = v.findViewById(R.id.alph_tv)
            bgAlph.visibility = View.VISIBLE
            alphSeekBar.visibility = View.VISIBLE
            alphTv.visibility = View.VISIBLE
            // Uses the same key and default of 51 as the main window, so the bar starts at the
            // current alpha.
            val alphLocal = LocalShared.getFloatAlpha(51)
            alphSeekBar.progress = alphLocal
            alphTv.text = alphSeekBar.progress.toString()
            alphSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                // Commits only when the bar is released. onProgressChanged is empty, so dragging
                // shows no live preview.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    LocalShared.setFloatAlpha(alphSeekBar.progress)
                    alphTv.text = alphSeekBar.progress.toString()
                    alphSeekBar.tag = alphSeekBar.progress
                    result(alphSeekBar)
                }

            })

            val rootView: ConstraintLayout = v.findViewById(R.id.rootView)
            rootView.setBackgroundResource(R.drawable.float_setting_bg)
            // Stretches the panel to the screen width while its height follows its content.
            val layoutParams: ViewGroup.LayoutParams = rootView.layoutParams
            layoutParams.width = ScreenUtils.getScreenWidth()
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            rootView.layoutParams = layoutParams

            val rotateLayout2: RotateLayout = v.findViewById(R.id.rotateLl2)
            // Matches the panel's rotation to the main window.
            rotateLayout2.angle = rotateLayout.angle
            // Only at 270 degrees is a top margin of screen height minus screen width added. For
            // example, 2340 − 1080 gives 1260 px. Other angles get no margin.
            if(rotateLayout.angle == 270){
                val max = ScreenUtils.getScreenHeight() - ScreenUtils.getScreenWidth()
                if (rotateLayout2.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams: ViewGroup.MarginLayoutParams = rotateLayout2.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.setMargins(0, max, 0, 0)
                    rotateLayout2.requestLayout();
                }
            }


            // Snapshot of the saved values, used to preselect the controls.
            val settingParam = SettingParam()
            settingParam.fontSize = LocalShared.floatFontSize
            settingParam.animationSpeed = LocalShared.floatAnimationSpeed
            settingParam.color = LocalShared.floatSettingColor

            setupColorGrid(
                r,
                settingParam,
                result
            )
            setupFontSizeSeekBar(
                sizeSeekBar,
                textSizeTv,
                settingParam,
                result
            )
            setupSpeedSeekBar(
                speedSeekBar,
                animationSpeedTv,
                settingParam,
                result
            )
            v.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (lastClickTime != 0L && currentTimeMillis - lastClickTime < 400L) {
                    return@setOnClickListener
                }
                lastClickTime = currentTimeMillis
                EasyFloat.dismiss(tag)
            }

            //布局获取焦点
            v.isFocusableInTouchMode = true
            v.requestFocus()
            v.isFocusable = true
            v.setOnKeyListener { _, _, _ ->
                EasyFloat.dismiss(tag)
                false
            }
        }).setTag(tag)
            .setShowPattern(ShowPattern.ALL_TIME)
            .setLocation(0, 0)
            .setAnimator(null)
            .setDragEnable(false)
            .hasEditText(true)
            .setGravity(Gravity.BOTTOM)
            .setMatchParent(true, true)
            .show()
    }

    /**
     * Font size bar. Its minimum of 10 is set only on API 26 and above; older versions keep a
     * minimum of 0.
     */
    private fun setupFontSizeSeekBar(
        sizeSeekBar: AppCompatSeekBar,
        textSizeTv: TextView,
        settingParam: SettingParam?,
        result: (view: View) -> Unit
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sizeSeekBar.min = 10
        }
        // Falls back to 20 when no saved size is available.
        sizeSeekBar.progress = settingParam?.fontSize ?: 20
        textSizeTv.text = sizeSeekBar.progress.toString()
        sizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // Saves and reports the size only when the bar is released.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                textSizeTv.text = sizeSeekBar.progress.toString()
                LocalShared.floatFontSize = sizeSeekBar.progress
                sizeSeekBar.tag = sizeSeekBar.progress
                result(sizeSeekBar)
            }
        })
    }

    /**
     * Speed bar with a minimum of 1 on API 26 and above, and a fallback of 1 when no saved speed
     * exists.
     */
    private fun setupSpeedSeekBar(
        speedSeekBar: AppCompatSeekBar,
        animalSpeedTv: TextView,
        settingParam: SettingParam?,
        result: (view: View) -> Unit
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            speedSeekBar.min = 1
        }
        speedSeekBar.progress = settingParam?.animationSpeed ?: 1
        animalSpeedTv.text = speedSeekBar.progress.toString()
        speedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // Commits on release, like the other bars. The main window passes the value to
            // AutoScrollView.setSpeed.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                LocalShared.floatAnimationSpeed = speedSeekBar.progress
                animalSpeedTv.text = speedSeekBar.progress.toString()
                speedSeekBar.tag = speedSeekBar.progress
                result(speedSeekBar)
            }
        })
    }

    /**
     * Builds the color list from the asset color.txt. The lines are joined without separators and
     * then split on '#', so every color must start with '#'. For example, "#FFFFFF#000000" splits
     * into "", "FFFFFF" and "000000", and dropping the first element leaves two colors.
     */
    private fun setupColorGrid(
        rv: RecyclerView,
        settingParam: SettingParam?,
        result: (view: View) -> Unit
    ) {
        val ipsString = StringBuilder()
        val isr = InputStreamReader(context.resources.assets.open("color.txt"))
        val br = BufferedReader(isr)
        var line: String? = ""
        while (br.readLine().also { line = it } != null) {
            ipsString.append(line)
        }
        isr.close()
        br.close()
        // An empty file leaves the RecyclerView without an adapter.
        if (ipsString.isEmpty()) return
        val arr: MutableList<String> = ipsString.split("#").toMutableList()
        if (arr.isEmpty()) return
        val mAdapter = PrompterSettingGridAdapter(R.layout.prompter_grid_item_view)
        rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = mAdapter
        // Drops the text before the first '#'. After this, arr and data line up index for index.
        arr.removeAt(0)
        val data = ArrayList<ColorItem>()
        arr.forEach {
            val colorItem = ColorItem()
            colorItem.color = it
            // A case-sensitive exact match against the saved color decides the initial selection.
            colorItem.selected = it.equals(settingParam?.color)
            data.add(colorItem)
        }
        mAdapter.setList(data)

        // Keeps a single selection by clearing every item, marking the tapped one and refreshing
        // the whole list. The tapped color is then saved and passed on through the tag.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            data.forEach { colorItem ->
                colorItem.selected = false
            }
            data[position].selected = true
            mAdapter.notifyDataSetChanged()
            LocalShared.floatSettingColor = arr[position]
            rv.tag = arr[position]
            result(rv)
        }
    }

    /**
     * 悬浮窗
     **/
    private fun openCountFloat(tag: String, result: (view: View) -> Unit) {
        // Full-screen, centered and non-draggable, with the main window's rotation copied onto the
        // overlay.
        EasyFloat.with(context.applicationContext)
            .setTag(tag)
            .setLayout(R.layout.fragment_count_view) { v ->
                val rotateLayout3: RotateLayout = v.findViewById(R.id.rotateLl3)
                rotateLayout3.angle = rotateLayout.angle
                val countViewTv: TextView = v.findViewById(R.id.count_view_tv)
                startCountdown(countViewTv, result)
            }
            .setShowPattern(ShowPattern.ALL_TIME)
            .setLocation(0, 0)
            .setAnimator(null)
            .setDragEnable(false)
            .setGravity(Gravity.CENTER)
            .setMatchParent(true, true)
            .show()
    }

    /**
     * Shows the current count with a one-second fade-in while the number scales up. When the
     * animation ends, it decrements the count and repeats until the count reaches 0, then calls
     * result. Starting from 3, it shows 3, 2 and 1, and result runs after about 3 s.
     */
    private fun startCountdown(view: TextView, result: (view: View) -> Unit) {
        view.text = remainingCount.toString()
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.duration = 1000
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(alphaAnimation)
        // Scales from half size to double size, pivoting on the center of the text view.
        val scaleAnimation = ScaleAnimation(0.5f, 2.0f, 0.5f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 1000
        animationSet.addAnimation(scaleAnimation)
        view.startAnimation(animationSet)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                remainingCount--
                if (remainingCount > 0) {
                    startCountdown(view,result)
                }else{
                    result(view)
                }
            }

        })
    }
}
