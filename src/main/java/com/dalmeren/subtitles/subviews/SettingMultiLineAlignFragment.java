/*
 * Panel for multi-line subtitle layout: a horizontal row of three alignment choices plus seek bars
 * for line spacing, letter spacing and text size. Each user change is wrapped in a SettingItem
 * tagged with this menu's name and sent through sendSettingChangedEvent: 56 for alignment, 55 for
 * line spacing, 57 for letter spacing and 58 for text size. The public setters take values from
 * the caller and push them into the controls without emitting events. init builds the alignment
 * list before bindViews, because the adapter is created over that list.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.subtitles.adapter.CaptionAlignAdapter;
import com.dalmeren.subtitles.entity.CaptionAlignInfo;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;

public class SettingMultiLineAlignFragment extends BaseView implements IUIMenu {
	private RecyclerView listView;
	private ArrayList<CaptionAlignInfo> captionAligns;
	private CaptionAlignAdapter alignAdapter;
	private int lineAlign = 1;//0:左对齐，1：居中对齐，2：右对齐

	private float lineMargin;
	private SeekBar lineMarginSeekBar;
	private View wordMarginLayout;
	private SeekBar wordMarginSeekBar;
	private float wordMargin;
	private View textSizeLayout;
	private SeekBar textSizeSeekBar;
	private float textSize;
	private Handler handler = new Handler();

	public SettingMultiLineAlignFragment(@NonNull Context context) {
		super(context);
	}

	/**
	 * Rebuilds the three options in place, reusing the list object if one exists. Each option is
	 * selected only when its index equals lineAlign, so with the default of 1 the centred option
	 * starts selected.
	 */
	private void initAligns() {
		if (captionAligns == null) {
			captionAligns = new ArrayList<>();
		}
		captionAligns.clear();
		CaptionAlignInfo item = null;
		item = new CaptionAlignInfo(0, "左对齐", R.drawable.x_left);
		item.setSelected(item.getIndex() == lineAlign);
		captionAligns.add(item);

		item = new CaptionAlignInfo(1, "横向居中", R.drawable.x_center);
		item.setSelected(item.getIndex() == lineAlign);
		captionAligns.add(item);

		item = new CaptionAlignInfo(2, "右对齐", R.drawable.x_right);
		item.setSelected(item.getIndex() == lineAlign);
		captionAligns.add(item);
	}

	private void bindViews(View v) {
		// 多行对齐
		listView = v.findViewById(R.id.gridView);
		alignAdapter = new CaptionAlignAdapter(getContext(), captionAligns);
		alignAdapter.setItemClickListener(new OnItemClickListener<CaptionAlignInfo>() {
			@Override
			public void onItemClick(int position, CaptionAlignInfo data) {
				// Single selection: every other option is cleared and only the tapped one stays
				// selected. The value sent is the option's index as text, for example "2" for
				// right alignment.
				for (int i = 0; i < captionAligns.size(); i++) {
					captionAligns.get(i).setSelected(i == position);
				}
				lineAlign = data.getIndex();
				SettingItem settingItem = new SettingItem();
				settingItem.setValue(lineAlign + "");
				settingItem.menuName = getMenuName();
				settingItem.menuIndex = String.valueOf(position);
				sendSettingChangedEvent(56, settingItem);
				alignAdapter.notifyDataSetChanged();
			}
		});
		LinearLayoutManager layout = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
		listView.setLayoutManager(layout);
		listView.addItemDecoration(new RecyclerView.ItemDecoration(){
			@Override
			public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
				// 7 px on each side gives 14 px between neighbouring options.
				outRect.set(7,0,7,0);
			}
		});
		listView.setAdapter(alignAdapter);

		// 行间距调节
		lineMarginSeekBar = v.findViewById(R.id.lineMarginSeekBar);
		lineMarginSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				lineMargin = progress;
				sendLineMargin(fromUser);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		wordMarginLayout = v.findViewById(R.id.word_margin_adjust_layout);
		// 字间距调节
		wordMarginSeekBar = v.findViewById(R.id.wordMarginSeekBar);
		wordMarginSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				wordMargin = progress;
				sendWordMargin(fromUser);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		textSizeLayout = v.findViewById(R.id.text_size_adjust_layout);
		// 字体大小调节
		textSizeSeekBar = v.findViewById(R.id.textSizeSeekBar);
		textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				textSize = progress;
				sendTextSize(fromUser);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}

	/**
	 * User drags are reported, while programmatic calls only move the bar to the stored value. The
	 * float becomes text such as "12.0" for progress 12, and menuIndex "-1" marks a slider rather
	 * than a list position.
	 */
	private void sendLineMargin(boolean fromUser) {
		if (fromUser) {
			handler.removeCallbacksAndMessages(null);
			SettingItem settingItem = new SettingItem();
			settingItem.setValue(lineMargin + "");
			settingItem.menuName = getMenuName();
			settingItem.menuIndex = String.valueOf(-1);
			sendSettingChangedEvent(55, settingItem);
		} else {
			// When setProgress itself triggers onProgressChanged, fromUser is false, so this
			// branch only reapplies the same progress and sends no event. The cast truncates, so
			// 12.7 shows as 12.
			if (lineMarginSeekBar != null) {
				lineMarginSeekBar.setProgress((int) lineMargin);
			}
		}
	}

	/**
	 * Same scheme as sendLineMargin, with event 58.
	 */
	private void sendTextSize(boolean fromUser) {
		if (fromUser) {
			handler.removeCallbacksAndMessages(null);
			SettingItem settingItem = new SettingItem();
			settingItem.setValue(textSize + "");
			settingItem.menuName = getMenuName();
			settingItem.menuIndex = String.valueOf(-1);
			sendSettingChangedEvent(58, settingItem);
		} else {
			if (textSizeSeekBar != null) {
				textSizeSeekBar.setProgress((int) textSize);
			}
		}
	}

	/**
	 * Same scheme as sendLineMargin, with event 57.
	 */
	private void sendWordMargin(boolean fromUser) {
		if (fromUser) {
			handler.removeCallbacksAndMessages(null);
			SettingItem settingItem = new SettingItem();
			settingItem.setValue(wordMargin + "");
			settingItem.menuName = getMenuName();
			settingItem.menuIndex = String.valueOf(-1);
			sendSettingChangedEvent(57, settingItem);
		} else {
			if (wordMarginSeekBar != null) {
				wordMarginSeekBar.setProgress((int) wordMargin);
			}
		}
	}

	@Override
	protected void init(Context context) {
		View v = FrameLayout.inflate(context, R.layout.fragment_setting_multi_line_align, this);
		initAligns();
		bindViews(v);
	}

	/**
	 * If the options do not exist yet, only the value is stored, and initAligns reads it when it
	 * builds them.
	 */
	public void setLineAlign(int lineAlign) {
		this.lineAlign = lineAlign;
		if (captionAligns != null) {
			for (int i = 0; i < captionAligns.size(); i++) {
				captionAligns.get(i).setSelected(captionAligns.get(i).getIndex() == lineAlign);

			}
			alignAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public String getMenuName() {
		return "multi_line_align";
	}

	public void setLineMargin(float lineMargin) {
		this.lineMargin = lineMargin;
		sendLineMargin(false);
	}

	/**
	 * Also makes the text size row visible; setWordMargin does the same for the letter spacing
	 * row, while setLineMargin changes no visibility.
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
		sendTextSize(false);
		this.textSizeLayout.setVisibility(VISIBLE);
	}

	public void setWordMargin(float wordMargin) {
		this.wordMargin = wordMargin;
		sendWordMargin(false);
		this.wordMarginLayout.setVisibility(VISIBLE);
	}
}
