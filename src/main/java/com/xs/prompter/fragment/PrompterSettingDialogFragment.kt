/*
 * Shows a settings dialog built from a SettingParam that newInstance stores in the arguments.
 * onViewCreated reads that SettingParam back and fills a horizontal color list from the asset
 * color.txt. It also sets up two seek bars, one for font size and one for speed. Each control
 * reports only the user's final choice, through its own lateinit callback, so all three callbacks
 * must be assigned before the user interacts. The dialog never writes choices back into the
 * SettingParam.
 */
package com.xs.prompter.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xs.basecomponents.base.BaseDialogFragment
import com.xs.prompter.R
import com.xs.prompter.adapter.PrompterSettingGridAdapter
import com.xs.prompter.entity.ColorItem
import com.xs.prompter.entity.SettingParam
import timber.log.Timber
import java.io.BufferedReader
import java.io.InputStreamReader

class PrompterSettingDialogFragment : BaseDialogFragment() {
    private lateinit var textSizeTv: TextView
    private lateinit var speedTv: TextView

    lateinit var onSelectFontSizeListener: (Int) -> Unit

    lateinit var onSelectFontColorListener: (String) -> Unit

    lateinit var onSelectSpeedListener: (Int) -> Unit

    override fun getLayoutId(): Int {
        return R.layout.fragment_prompter_setting
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null cast requires newInstance to have received a non-null param.
        val param = arguments?.getSerializable(SettingParam::class.java.name) as SettingParam
        // These fields are assigned before the init calls because both seek bar setups write to
        // them.
        textSizeTv = view.findViewById(R.id.text_size_tv)
        speedTv = view.findViewById(R.id.animation_speed_tv)
        initColorList(param)
        initFontSizeSeekBar(param)
        initSpeedSeekBar(param)
    }

    private fun initFontSizeSeekBar(param: SettingParam?) {
        val sizeSeekBar = requireView().findViewById<AppCompatSeekBar>(R.id.size_seek_bar)
        // SeekBar.min exists only from API 26; on older devices the lower bound stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sizeSeekBar.min = 10
        }
        // Falls back to 20 when no size is stored.
        sizeSeekBar.progress = param?.fontSize ?: 20
        textSizeTv.text = "${sizeSeekBar.progress}"
        sizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Reports once per drag, on release, rather than on every progress step. Calling
            // findViewById on the bar with its own id returns the bar itself, so this reads
            // sizeSeekBar.progress.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                textSizeTv.text = "${sizeSeekBar.findViewById<AppCompatSeekBar>(R.id.size_seek_bar).progress}"
                onSelectFontSizeListener.invoke(sizeSeekBar.findViewById<AppCompatSeekBar>(R.id.size_seek_bar).progress)
            }
        })
    }

    private fun initSpeedSeekBar(param: SettingParam?) {
        val speedSeekBar = requireView().findViewById<AppCompatSeekBar>(R.id.speed_seek_bar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Below API 26 the speed bar can also reach 0.
            speedSeekBar.min = 1
        }
        speedSeekBar.progress = param?.animationSpeed ?: 1
        speedTv.text = "${speedSeekBar.progress}"
        speedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Like the size bar, this reports only when the touch ends.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                speedTv.text = "${speedSeekBar.findViewById<AppCompatSeekBar>(R.id.speed_seek_bar).progress}"
                onSelectSpeedListener.invoke(
                    speedSeekBar.findViewById<AppCompatSeekBar>(R.id.speed_seek_bar).progress
                )
            }
        })
    }

    // color.txt holds the selectable colors as "#"-separated hex values
    private fun initColorList(param: SettingParam?) {
        // All lines of the file are concatenated into this string.
        var colors: String? = ""
        var isr: InputStreamReader? = null
        var reader: BufferedReader? = null
        activity?.run {
            // If no activity is attached, colors stays empty and the method returns without
            // building the list.
            isr = InputStreamReader(resources.assets.open("color.txt"))
            reader = BufferedReader(isr)
            var line: String? = ""
            // readLine strips line breaks, so an entry that spans two lines joins into one value.
            while (reader!!.readLine().also { line = it } != null) colors += line
            isr?.close()
            reader?.close()
        }
        if (colors?.isEmpty() == true) {
            return
        }
        // For example, "#FF0000#00FF00" splits into "", "FF0000" and "00FF00".
        val colorList = colors?.split("#")?.toMutableList()
        if (colorList?.isEmpty() == true) {
            return
        }
        val gridAdapter = PrompterSettingGridAdapter(R.layout.prompter_grid_item_view)
        val layoutManager = LinearLayoutManager(activity,
            RecyclerView.HORIZONTAL, false)
        val rv = requireView().findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = (layoutManager)
        rv.adapter = (gridAdapter)
        // Drops the empty entry before the first "#". This relies on the file starting with "#".
        colorList?.removeAt(0)
        val colorItems = arrayListOf<ColorItem>()
        colorList?.forEach {
            val item = ColorItem()
            item.color = it

            // The comparison uses the hex text without "#", so param.color must be stored in that
            // same form to show as selected.
            item.selected = it == param?.color
            colorItems.add(item)
        }
        gridAdapter.setList(colorItems)
        // Exactly one item is selected after a tap. All flags are cleared first, and
        // notifyDataSetChanged redraws every card so the old highlight is removed.
        gridAdapter.setOnItemClickListener { baseAdapter, view, position ->
            colorItems.forEach {
                it.selected = false
            }
            colorItems[position].selected = true
            gridAdapter.notifyDataSetChanged()
            // colorItems was built from colorList in the same order, so position picks the
            // matching hex text, which is passed without "#".
            onSelectFontColorListener.invoke(colorList!![position])
        }
    }

    companion object {
        fun newInstance(param: SettingParam?): PrompterSettingDialogFragment {
            Timber.d("fontSize: ${param?.fontSize} color: ${param?.color} speed: ${param?.animationSpeed}")
            val args = Bundle()
            // The key is the class name, the same key onViewCreated reads back.
            args.putSerializable(SettingParam::class.java.name, param)
            val fragment = PrompterSettingDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
