/*
 * Edits one subtitle's text, time range and look in a panel that pairs an edit field and range bar
 * with a tabbed pager of fourteen setting fragments. Every fragment reports its choices to one
 * shared listener, which writes them into the current Subtitle and forwards the updated subtitle
 * with id 134 so the owner can preview live. The confirm button instead sends id 0 with the chosen
 * start and end. setSubtitle must run before any edit, tab change or fragment callback, because
 * those paths dereference the subtitle field it sets; it also pushes the subtitle's stored
 * animation, alignment, gesture and particle values back into the fragments.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.adapter.FragmentAdapter;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;
import com.jaygoo.widget.RangeSeekBar;
import com.valnero.animation.captions.CaptionAnimationStyles;
import com.valnero.animation.data.ParticleInfo;
import com.valnero.animation.data.SubtitlePopInfo;
import com.valnero.animation.widget.handdraw.GestureInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingTitleView extends FrameLayout {
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private TextView confirmText;
	private EditText titleEdit;
	private RangeSeekBar rangeSeekBar;
	private TextView totalTimeText;
	private TextView startTimeText;
	private TextView endTimeText;

	private SettingChangedListener listener;
	private SettingTitleGestureFragment gestureFragment;
	private SettingTitlePlantGestureFragment plantGestureFragment;
	private SettingTitlePenGestureFragment penGestureFragment;
	private SettingTitleBirdGestureFragment birdGestureFragment;
	private SettingTitleParticleFragment particleFragment;
	private SettingTitleDanmuFragment danmuFragment;
	private SettingTitleAnimationFragment animationFragment;
	private SettingTitleAlignFragment alignFragment;
	private Subtitle subtitle;
	private long duration;
	/**
	 * Shared by every setting fragment. The id selects which Subtitle property to update, and the
	 * type of obj depends on the id: SettingItem, String, GestureInfo, Float or Background. Ids
	 * not listed change nothing but still reach the forward at the end.
	 */
	private SettingChangedListener itemChangedListener = new SettingChangedListener() {

		@Override
		public void onItemClick(int id, Object obj) {
			switch (id) {
			case 30: // text size
				SettingItem sizeItem = (SettingItem) obj;
				// An empty value leaves the size unchanged; a non-numeric value throws
				// NumberFormatException.
				if (!TextUtils.isEmpty(sizeItem.getValue())) {
					int size = Integer.parseInt(sizeItem.getValue());
					subtitle.setSize(size);
				}

				break;
			case 29: // font
				String fontName = (String) obj;
				subtitle.setTypeface(fontName);

				break;
			case 28: // gradient colors
				SettingItem styleSettingItem = (SettingItem) obj;
				// Render mode 1 uses the comma-split colors, so a value "a,b" gives two entries;
				// the gradient flag is on only for item ids above zero.
				String[] styles = styleSettingItem.getValue().split(",");
				subtitle.setRenderMode(1);
				subtitle.setGradient(styleSettingItem.getId() > 0);
				subtitle.setGradientColors(styles);

				break;
			case 27: // solid color
				// A solid color sets render mode 0 and turns the gradient off before setting the
				// single color; case 74 does exactly the same.
				subtitle.setRenderMode(0);
				subtitle.setGradient(false);
				subtitle.setColor(((SettingItem) obj).getValue());
					
				break;
			case 74: // solid color
				subtitle.setRenderMode(0);
				subtitle.setGradient(false);
				subtitle.setColor(((SettingItem) obj).getValue());
				
				break;
			case 25: // border color
				subtitle.setBorderColor(((SettingItem) obj).getValue());
					
				break;
			case 24: // border width
				subtitle.setBorderWidth(Integer.parseInt(((SettingItem) obj).getValue()));

				break;
			case 26: // shadow
				SettingItem shadowItem = (SettingItem) obj;
				// The shadow radius is 0 when the item clears and a fixed 5 otherwise; the color
				// is set in both cases.
				subtitle.setShadowRadius(shadowItem.getAction() == SettingItem.ACTION_CLEAR ? 0 : 5);
				subtitle.setShadowColor(shadowItem.getValue());

				break;
			case 51: // gesture
				GestureInfo gestureInfo = (GestureInfo) obj;
				subtitle.setGestureInfo(gestureInfo);
				// A gesture id of 0 or more switches the effect type to 41 unless the current
				// effect is already a hand-write animation, so an existing handwriting style is
				// kept; a null or negative gesture is stored without touching the effect.
				if (gestureInfo != null && gestureInfo.getId() >= 0
						&& !CaptionAnimationStyles.isHandWriteAnimation(subtitle.getEffectType()))
					subtitle.setEffectType(41);

				break;
			case 52: // gesture size
				subtitle.setGestureSize((float) obj);
				break;
			case 79: // particle
				SettingItem particleItem = (SettingItem) obj;
				// Reusing the existing ParticleInfo keeps the count, speed and direction set
				// earlier when only the particle element changes; a new one is created only on the
				// first choice.
				if (subtitle.getParticleInfo() != null) {
					subtitle.getParticleInfo().setId(particleItem.getId());
					subtitle.getParticleInfo().setElement(particleItem.getValue());
				} else {
					ParticleInfo particleInfo = new ParticleInfo(particleItem.getId(), particleItem.getValue());
					subtitle.setParticleInfo(particleInfo);
				}

				if (particleItem != null && particleItem.getId() > 0 && !TextUtils.isEmpty(particleItem.getValue())) {
					subtitle.setEffectType(41);
				}

				break;
			case 80: // particle count
				// Count, speed and direction changes are dropped until a particle has been chosen,
				// because they only modify an existing ParticleInfo.
				if (subtitle.getParticleInfo() != null)
					subtitle.getParticleInfo().setParticleCount(((float) obj));
				break;
			case 81: // particle speed
				if (subtitle.getParticleInfo() != null)
					subtitle.getParticleInfo().setParticleSpeed(((float) obj));
				break;
			case 82: // particle direction
				if (subtitle.getParticleInfo() != null)
					subtitle.getParticleInfo().setParticleDirection(((float) obj));
				break;
			case 38: // appear animation
				subtitle.getTitleAnimation().setAppearAnimationId(Integer.parseInt(((SettingItem) obj).getValue()));
				// Picking any appear, disappear or circle animation resets the effect type to 0,
				// replacing a gesture or particle effect set through 41.
				subtitle.setEffectType(0);
				break;
			case 39: // disappear animation
				subtitle.getTitleAnimation().setDisappearAnimationId(Integer.parseInt(((SettingItem) obj).getValue()));
				subtitle.setEffectType(0);
				break;
			case 40: // circle animation
				subtitle.getTitleAnimation().setCircleAnimationId(Integer.parseInt(((SettingItem) obj).getValue()));
				subtitle.setEffectType(0);
				break;
			case 65:
				subtitle.getTitleAnimation().setAppearAnimationDurationS(Float.parseFloat(((SettingItem) obj).getValue()));
				break;
			case 66:
				subtitle.getTitleAnimation().setDisappearAnimationDurationS(Float.parseFloat(((SettingItem) obj).getValue()));
				break;
			case 67:
				subtitle.getTitleAnimation().setCircleAnimationIntervalS(Float.parseFloat(((SettingItem) obj).getValue()));
				break;
			case 68: // danmu animation
				subtitle.getTitleAnimation().setCircleAnimationId(Integer.parseInt(((SettingItem) obj).getValue()));
				// Danmu reuses the circle animation slot and zeroes the appear and disappear
				// durations, so only the looping motion plays.
				subtitle.getTitleAnimation().setAppearAnimationDurationS(0);
				subtitle.getTitleAnimation().setDisappearAnimationDurationS(0);
				subtitle.setEffectType(0);
				break;
			case 69: // danmu interval
				subtitle.getTitleAnimation().setCircleAnimationIntervalS(Float.parseFloat(((SettingItem) obj).getValue()));
				break;
			case 70:
				subtitle.setAlignX(Integer.parseInt(((SettingItem) obj).getValue()));
				break;
			case 71:
				subtitle.setAlignY(Integer.parseInt(((SettingItem) obj).getValue()));
				break;
			case 72:
				subtitle.setWordMargin(Float.parseFloat(((SettingItem) obj).getValue()));
				break;
			case 83:
				subtitle.setLineMargin(Float.parseFloat(((SettingItem) obj).getValue()));
				break;
			case 135: // pop background
				Background background = (Background) obj;
				if (background == null)
					subtitle.setSubtitlePopInfo(null);
				else {
					SubtitlePopInfo popInfo = new SubtitlePopInfo();
					popInfo.setPopId(background.getId());
					popInfo.setPath(background.getPath());

					// The background title holds six comma-separated numbers: width, height, then
					// four text-area values. For example "200,100,10,10,190,90" gives width 200,
					// height 100 and text area {10,10,190,90}; fewer than six segments throw
					// ArrayIndexOutOfBoundsException.
					String[] segs = background.getTitle().split(",");
					popInfo.setWidth(Float.valueOf(segs[0]));
					popInfo.setHeight(Float.valueOf(segs[1]));
					popInfo.setTextArea(
							new float[] { Float.valueOf(segs[2]), Float.valueOf(segs[3]), Float.valueOf(segs[4]), Float.valueOf(segs[5]) });
					subtitle.setSubtitlePopInfo(popInfo);
				}

				break;
			}
			// Runs after every id, including unknown ones, so the owner receives the subtitle as
			// 134 after each change.
			if (listener != null)
				listener.onItemClick(134, subtitle);
		}

	};

	/**
	 * The context must be a BaseActivity, since initView casts it to reach the fragment manager.
	 */
	public SettingTitleView(@NonNull Context context, long duration, SettingChangedListener listener) {
		super(context, null, 0);
		initView(context, duration, listener);
		// The field is set after initView. The shared fragment listener reads this field only when
		// it is called, while the text watcher and the confirm button use the constructor
		// parameter directly.
		this.listener = listener;
	}

	// Shows start and end (in ms) as hh:mm:ss
	private void updateTimeText(int start, int end) {
		// Integer division drops milliseconds: 3725000 ms is 3725 s, which gives 1 hour, 125 %
		// 60... that is 2 minutes and 5 seconds, shown as 01:02:05.
		String startText = String.format(Locale.getDefault(), "%02d:%02d:%02d", start / 1000 / 3600, start / 1000 % 3600 / 60, start / 1000 % 60);
		String endText = String.format(Locale.getDefault(), "%02d:%02d:%02d", end / 1000 / 3600, end / 1000 % 3600 / 60, end / 1000 % 60);
		startTimeText.setText(startText);
		endTimeText.setText(endText);
	}

	public void initView(Context context, long duration, SettingChangedListener listener) {
		FrameLayout.inflate(context, R.layout.subview_title_setting, this);
		tabLayout = findViewById(R.id.titleTabLayout);
		viewPager = findViewById(R.id.titleViewPager);
		confirmText = findViewById(R.id.confirmText);
		titleEdit = findViewById(R.id.titleEdit);
		rangeSeekBar = findViewById(R.id.rangeSeekBar);
		totalTimeText = findViewById(R.id.totalTimeText);
		startTimeText = findViewById(R.id.startTimeText);
		endTimeText = findViewById(R.id.endTimeText);

		this.duration = duration;

		// Whole seconds come from integer division, so 9500 ms shows "9s". When the duration is 0
		// or less, the bar keeps the range it has from the layout.
		totalTimeText.setText(duration / 1000 + "s");
		if (duration > 0)
			rangeSeekBar.setRange(0, duration);
		rangeSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {

			@Override
			public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
				// The labels follow the bar while it is dragged; the subtitle's own times change
				// only on confirm.
				updateTimeText((int) min, (int) max);
			}
		});

		titleEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit writes the text into the subtitle and forwards it as 134 for a live
				// preview. The setText calls in setSubtitle also pass through here.
				subtitle.setText(s.toString());
				listener.onItemClick(134, subtitle);
			}
		});

		confirmText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Empty text is rejected unless the subtitle id is "-1", which may be
					// confirmed with no text.
					if (!TextUtils.equals("-1", subtitle.getId()) && TextUtils.isEmpty(titleEdit.getText().toString())) {
						Toast.makeText(context, "请输入内容标题内容", Toast.LENGTH_LONG).show();
						return;
					}

					Bundle bundle = new Bundle();
					float[] startEnd = rangeSeekBar.getCurrentRange();
					// Start and end are taken only when the bar reports two values; otherwise the
					// subtitle keeps its previous times.
					if (startEnd.length > 1) {
						bundle.putLong("start", (long) startEnd[0]);
						bundle.putLong("end", (long) startEnd[1]);

						subtitle.setStartTimeMs((long) startEnd[0]);
						subtitle.setEndTimeMs((long) startEnd[1]);
					}

					subtitle.setText(titleEdit.getText().toString());
					listener.onItemClick(0, subtitle);
				}
			}
		});
		
		// The order of the adds fixes the tab positions: animation is 10 and danmu is 12, which
		// onPageSelected relies on. Inserting a tab earlier shifts both.
		List<BaseFragment> fragments = new ArrayList<>();
		SettingTitleStyleFragment titleStyleFragment = new SettingTitleStyleFragment();
		titleStyleFragment.setSettingChangedListener(itemChangedListener);
		titleStyleFragment.setTitle("样式");
		fragments.add(titleStyleFragment);
		
		SettingTitleColorFragment btColorFragment = new SettingTitleColorFragment();
		btColorFragment.setSettingChangedListener(itemChangedListener);
		btColorFragment.setTitle("颜色");
		fragments.add(btColorFragment);

		SettingTitleMultiColorFragment multiColorFragment = new SettingTitleMultiColorFragment();
		multiColorFragment.setSettingChangedListener(itemChangedListener);
		multiColorFragment.setTitle("彩色");
		fragments.add(multiColorFragment);

		SettingTitleGradientFragment textGradientFragment = new SettingTitleGradientFragment();
		textGradientFragment.setSettingChangedListener(itemChangedListener);
		textGradientFragment.setTitle("渐变");
		fragments.add(textGradientFragment);

		SettingTitleFontFragment textFontFragment = new SettingTitleFontFragment();
		textFontFragment.setSettingChangedListener(itemChangedListener);
		textFontFragment.setTitle("字体");
		fragments.add(textFontFragment);

		gestureFragment = new SettingTitleGestureFragment();
		gestureFragment.setSettingChangedListener(itemChangedListener);
		gestureFragment.setTitle("手形手势");
		fragments.add(gestureFragment);

		plantGestureFragment = new SettingTitlePlantGestureFragment();
		plantGestureFragment.setSettingChangedListener(itemChangedListener);
		plantGestureFragment.setTitle("植物画笔");
		fragments.add(plantGestureFragment);

		penGestureFragment = new SettingTitlePenGestureFragment();
		penGestureFragment.setSettingChangedListener(itemChangedListener);
		penGestureFragment.setTitle("普通画笔");
		fragments.add(penGestureFragment);

		birdGestureFragment = new SettingTitleBirdGestureFragment();
		birdGestureFragment.setSettingChangedListener(itemChangedListener);
		birdGestureFragment.setTitle("鸟类画笔");
		fragments.add(birdGestureFragment);

		particleFragment = new SettingTitleParticleFragment();
		particleFragment.setSettingChangedListener(itemChangedListener);
		particleFragment.setTitle("粒子");
		fragments.add(particleFragment);
		
		animationFragment = new SettingTitleAnimationFragment();
		animationFragment.setSettingChangedListener(itemChangedListener);
		animationFragment.setTitle("动画");
		fragments.add(animationFragment);

		SettingTitlePopFragment popFragment = new SettingTitlePopFragment();
		popFragment.setSettingChangedListener(itemChangedListener);
		popFragment.setTitle("气泡");
		fragments.add(popFragment);

		danmuFragment = new SettingTitleDanmuFragment();
		danmuFragment.setSettingChangedListener(itemChangedListener);
		danmuFragment.setTitle("弹幕");
		fragments.add(danmuFragment);
		
		alignFragment = new SettingTitleAlignFragment();
		alignFragment.setSettingChangedListener(itemChangedListener);
		alignFragment.setTitle("对齐");
		fragments.add(alignFragment);

		FragmentAdapter fragmentAdapter = new FragmentAdapter(((BaseActivity) context).getSupportFragmentManager(), fragments);
		viewPager.setAdapter(fragmentAdapter);
		// Only pages within four of the current one stay alive, so tabs farther away may be
		// recreated; refresh in onPageSelected pushes the current values to them again.
		viewPager.setOffscreenPageLimit(4);
		tabLayout.setupWithViewPager(viewPager);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The animation tab is re-synced from the subtitle whenever it is selected,
				// because the danmu tab writes the same circle animation slot.
				if (position == 10) {
					int appearAnimation = subtitle.getTitleAnimation().getAppearAnimationId();
					int disappearAnimation = subtitle.getTitleAnimation().getDisappearAnimationId();
					int circleAnimation = subtitle.getTitleAnimation().getCircleAnimationId();
					float appearAnimationDuration = subtitle.getTitleAnimation().getAppearAnimationDurationS();
					float disappearAnimationDuration = subtitle.getTitleAnimation().getDisappearAnimationDurationS();
					float circleAnimationDuration = subtitle.getTitleAnimation().getCircleAnimationIntervalS();
					animationFragment.applySettings(appearAnimation, disappearAnimation, circleAnimation,
							appearAnimationDuration, disappearAnimationDuration, circleAnimationDuration);
					animationFragment.refresh();
				} else if (position == 12) {
					danmuFragment.setAnimation(subtitle.getTitleAnimation().getCircleAnimationId(),
							subtitle.getTitleAnimation().getCircleAnimationIntervalS());
					danmuFragment.refresh();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * Mirrors the duration handling in initView for a later change of length. The current
	 * subtitle's range is not re-clamped until setSubtitle runs again.
	 */
	public void setDuration(long duration) {
		this.duration = duration;

		totalTimeText.setText(this.duration / 1000 + "s");

		if (duration > 0)
			rangeSeekBar.setRange(0, duration);
	}

	public void setSubtitle(Subtitle subtitle) {
		// The field is assigned before setText, because setText fires the text watcher, which
		// reads this field.
		this.subtitle = subtitle;
		titleEdit.setHint(this.subtitle.getText());
		// Any of the three placeholder prompts becomes an empty field with the prompt as its hint,
		// so the user does not have to edit the prompt text.
		if ("点击添加标题".equals(subtitle.getText()) || "点击修改标题".equals(subtitle.getText())
				|| "点击修改描述".equals(subtitle.getText()))
			titleEdit.setText("");
		else
			titleEdit.setText(subtitle.getText());
		titleEdit.setSelection(titleEdit.getText().length());
		// 如果视频时长变短
		if (duration < subtitle.getEndTimeMs()) {
			rangeSeekBar.setValue(0, Math.min(duration, duration));
		} else
			rangeSeekBar.setValue(subtitle.getStartTimeMs(), Math.min(subtitle.getEndTimeMs(), duration));
		// The labels show the stored times, not the clamped bar values, until the bar next
		// changes.
		updateTimeText((int) subtitle.getStartTimeMs(), (int) subtitle.getEndTimeMs());
		int appearAnimation = subtitle.getTitleAnimation().getAppearAnimationId();
		int disappearAnimation = subtitle.getTitleAnimation().getDisappearAnimationId();
		int circleAnimation = subtitle.getTitleAnimation().getCircleAnimationId();
		float appearAnimationDuration = subtitle.getTitleAnimation().getAppearAnimationDurationS();
		float disappearAnimationDuration = subtitle.getTitleAnimation().getDisappearAnimationDurationS();
		float circleAnimationDuration = subtitle.getTitleAnimation().getCircleAnimationIntervalS();
		animationFragment.applySettings(appearAnimation, disappearAnimation, circleAnimation,
				appearAnimationDuration, disappearAnimationDuration, circleAnimationDuration);
		danmuFragment.setAnimation(subtitle.getTitleAnimation().getCircleAnimationId(),
				subtitle.getTitleAnimation().getCircleAnimationIntervalS());
		alignFragment.setState(subtitle.isVertical(), subtitle.getAlignX(), subtitle.getAlignY(),
				subtitle.getWordMargin(), subtitle.getLineMargin());

		// -1 means no gesture; all four gesture tabs receive the same id and stroke size.
		int gestureId = subtitle.getGestureInfo() == null ? -1 : subtitle.getGestureInfo().getId();
		float strokeSize = subtitle.getGestureSize();
		gestureFragment.setGesture(gestureId, strokeSize);
		plantGestureFragment.setValues(gestureId, strokeSize);
		penGestureFragment.setValues(gestureId, strokeSize);
		birdGestureFragment.restoreState(gestureId, strokeSize);

		ParticleInfo particleInfo = subtitle.getParticleInfo();
		if (particleInfo != null) {
			particleFragment.setValues(particleInfo.getId(), particleInfo.getParticleCount(),
					particleInfo.getParticleDirection(), particleInfo.getParticleSpeed());
		} else
			particleFragment.setValues(-1, 0.5f, 0, 0);

	}

	/**
	 * Consumes every touch, so taps on empty areas of the panel do not reach the views behind it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

}
