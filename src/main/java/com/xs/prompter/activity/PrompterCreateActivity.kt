/*
 * Edits a prompter entry's title and content and returns them to the calling screen as an activity
 * result. When a PrompterEntity extra is present, initData fills both fields from it and keeps its
 * position. The finish button validates both fields before returning. Back, from the header button
 * or the system, offers a save dialog whenever either field has text. returnEntityResult builds a
 * new entity from the fields with timestamps, sets RESULT_OK and finishes.
 */
package com.xs.prompter.activity

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.xs.basecomponents.base.BaseActivity
import com.xs.basecomponents.common.CommonDialogFragment
import com.xs.basecomponents.extern.lastClickTime
import com.xs.prompter.R
import com.xs.prompter.entity.PrompterEntity
import java.text.SimpleDateFormat
import java.util.Date

class PrompterCreateActivity :BaseActivity(){

    override fun getLayoutId(): Int  = R.layout.activity_prompter_create

    /**
     * Stays 0 when no entity was passed in, and is sent back unchanged under "POSITION".
     */
    private var position : Int? = 0

    override fun initData() {
        super.initData()
        //获取到数据进行展示
        intent.getSerializableExtra(PrompterEntity::class.java.simpleName)?.let {
            // Position is read only when an entity extra exists.
            position = intent.getIntExtra("POSITION", 0)
            var prompterEntity : PrompterEntity = it as PrompterEntity
            findViewById<EditText>(R.id.text_title_et).setText(prompterEntity.title)
            findViewById<EditText>(R.id.content_et).setText(prompterEntity.content)
        }
    }

    override fun initView() {
        super.initView()
        // 防止 400ms 内重复点击返回
        findViewById<View>(R.id.base_backIv).setOnClickListener {
            val nowTime = System.currentTimeMillis()
            // The first click always passes while lastClickTime is 0; after a click at 1000 ms, a
            // click at 1300 ms is ignored (300 < 400) and one at 1400 ms goes through.
            if ( lastClickTime == 0L || nowTime - lastClickTime >= 400 ) {
                lastClickTime = nowTime
                onBackPressed()
            }
        }
        findViewById<TextView>(R.id.base_titleTv).setText(getString(R.string.prompter))
        // 修改右上角 TextView 为“完成”按钮
        val saveTv = findViewById<TextView>(R.id.base_right_tv)
        saveTv.visibility = View.VISIBLE
        saveTv.text = getString(R.string.finish)
        saveTv.setTextColor(ContextCompat.getColor(this, android.R.color.white))
        saveTv.textSize = 14f
        // 设置背景
        saveTv.setBackgroundResource(R.drawable.round_shape_black_red_red_15)

        // 其它样式
        saveTv.setPadding(0, 0, 0, 0)
        saveTv.gravity = Gravity.CENTER

        // 调整宽高
        val lp1 = saveTv.layoutParams
        // Fixed 52x26 dp size; layoutParams is assumed non-null here, which holds only once the
        // view sits inside the inflated layout.
        lp1.width = SizeUtils.dp2px( 52f)
        lp1.height = SizeUtils.dp2px( 26f)
        saveTv.layoutParams = lp1

        // 右侧外边距（仅当父容器支持 margin）
        val margin = SizeUtils.dp2px( 15f)
        // The params are mutated in place, so requestLayout is called to reapply the new margin.
        if (saveTv.layoutParams is ViewGroup.MarginLayoutParams) {
            val mlp = saveTv.layoutParams as ViewGroup.MarginLayoutParams
            mlp.setMargins(0, 0, margin, 0)
            saveTv.requestLayout()
        }

        saveTv.setOnClickListener {
            onSaveClick(this, it)
        }
    }


    override fun onBackPressed() {
        // 若已有内容，则提示保存
        val inputTitle = findViewById<EditText>(R.id.text_title_et).text.toString().trim()
        val inputContent = findViewById<EditText>(R.id.content_et).text.toString().trim()
        // Trimmed values are used, so whitespace-only input counts as empty and leaves without a
        // prompt.
        val hasUnsaved = inputTitle.isNotBlank() || inputContent.isNotBlank()
        if (hasUnsaved) {
            val dialog = CommonDialogFragment.newInstance()
            // showNow commits the dialog fragment immediately, before its content and buttons are
            // set.
            dialog.showNow(supportFragmentManager, "")
            dialog.setContent(dialog.getString(R.string.is_save))
            dialog.setLeftButton(dialog.getString(R.string.cancel)) {
                dialog.dismiss()
                finish()
            }
            // This path calls saveAndFinish without validateThen, so a blank title or content can
            // be returned here.
            dialog.setRightButton(dialog.getString(R.string.save)) {
                val msg =dialog.getString(R.string.save_success)
                ToastUtils.showLong(msg)
                saveAndFinish(this)
            }
        } else {
            super.onBackPressed()
        }
    }

    private fun saveAndFinish(activity: PrompterCreateActivity) {
        activity.returnEntityResult()
    }

    private fun onSaveClick(activity: PrompterCreateActivity, view: View) {
        activity.validateThen {
            val msg = activity.getString(R.string.save_success)
            ToastUtils.showLong(msg)
            saveAndFinish(activity)
        }
    }

    /**
     * Runs onValid only when both fields hold non-blank text; the title is checked first, so at
     * most one tip toast appears per attempt.
     */
    private fun validateThen(onValid: () -> Unit) {
        val title = findViewById<EditText>(R.id.text_title_et).text
        if (title.isNullOrBlank()) {
            val msg = getString(R.string.text_title_tips)
            ToastUtils.showLong(msg)
            return
        }
        val content = findViewById<EditText>(R.id.content_et).text
        if (content.isNullOrBlank()) {
            val msg = getString(R.string.text_content_tips)
            ToastUtils.showLong(msg)
            return
        }
        onValid()
    }

    private fun returnEntityResult() {
        val data = Intent().apply {
            putExtra(
                PrompterEntity::class.java.simpleName,
                PrompterEntity().apply {
                    title = findViewById<EditText>(R.id.text_title_et).text.toString().trim()
                    content = findViewById<EditText>(R.id.content_et).text.toString().trim()
                    val nowMillis = System.currentTimeMillis()
                    // Formats the date with the default locale and time zone; timeDate reads the
                    // clock a second time, so the two values can differ slightly.
                    time = SimpleDateFormat("yyyy:MM:dd HH:mm").format(Date(nowMillis))
                    timeDate = System.currentTimeMillis()
                }
            )
            // Sends back the position read in initData, or 0 for a new entry.
            putExtra("POSITION", position)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
