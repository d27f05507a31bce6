/*
 * Hosts the timeline panel, which holds a time ruler, an audio waveform, a scene list, a line
 * list, a material list and an expanded scene view. bindListeners inflates the layout, looks up
 * every child and wires the toggle and key-frame buttons. The show* and setDrawUnitScene methods
 * switch which of the line list, material list and expanded view are visible and hand them data.
 * setDuration pushes the total length to every child. Touches that land on a child's drag handle
 * are intercepted and routed back to that child through the touchTarget code; all other touches go
 * to the base class.
 */
package com.dalmeren.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmeren.component.PromptDialog;
import com.dalmeren.material.DrawUnitScene;
import com.dalmeren.subtitles.timeview.TimeUtil;
import com.dalmeren.ui.R;
import com.dalmeren.videoedit.LSOLayerTimeLineView;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

import java.util.ArrayList;

/**
 * 进度条，可嵌入的元素有：
 * 1、时间轴
 * 2、音频波形
 * 3、台词列表、素材列表
 * 4、单镜列表及单镜展开视图
 */
public class CommonProgressBar extends ProgressBar {
    /**
     * Receives the total duration in refreshDuration, like the other timeline children.
     */
    private LSOLayerTimeLineView timeLineView;
    //音频波形控件
    private AudioWaveListView audioWaveListView;
    //台词
    private LineInfoListView lineInfoListView;
    //素材
    private DrawUnitListView drawUnitListView;
    //单镜
    private DrawUnitSceneListView drawUnitSceneListView;
    //单镜展开视图（角色/素材/配音）
    private DrawUnitSceneExtendView sceneExtendView;
    //关键帧编辑按钮栏
    private View keyFrameBar;
    //画面元素编辑区，比如，角色/素材/配音
    private View sceneElementBar;
    //显示隐藏角色
    private View showRoleBtn;
    //显示隐藏素材
    private View showSuCaiBtn;
    //显示隐藏配音
    private View showPeiYinBtn;
    /**
     * Every constructor runs bindListeners, so every child field below is set once construction
     * ends.
     */
    public CommonProgressBar(Context context) {
        super(context);
        bindListeners();
    }

    public CommonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindListeners();
    }

    public CommonProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindListeners();
    }

    /**
     * 总时长
     */
    private long getDurationUs() {
        return duration;
    }

    /**
     * 一秒钟有多少像素
     */
    @Override
    protected float getWidthPerSecond() {
        // Returns a constant, so the pixels-per-second scale does not depend on the duration or
        // the view size.
        return 100;
    }

    /**
     * 把总时长同步到时间文字和各子控件
     */
    private void refreshDuration() {
        // Needs bindListeners to have run, since it dereferences every child field; all six
        // children get the same value, so they share one total length.
        long durationUs = getDurationUs();
        totalTimeView.setText(" / " + TimeUtil.formatTime(durationUs));
        timeLineView.setDurationUs(durationUs);
        audioWaveListView.setDurationUs(durationUs);
        lineInfoListView.setDuration(durationUs);
        drawUnitListView.setDuration(durationUs);
        drawUnitSceneListView.setDuration(durationUs);
        sceneExtendView.setDuration(durationUs);
    }

    /**
     * 设置选中的DrawUnitScene
     */
    private void setSelectedDrawUnitScene(String id) {
        drawUnitSceneListView.setSelectedDrawUnitSceneId(id);
    }

    /**
     * 设置是否显示关键帧条
     */
    private void setKeyFrameBarVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden bar takes no layout space.
        keyFrameBar.setVisibility(visible ? VISIBLE : GONE);
    }


    /**
     * 加载子控件
     */
    @Override
    protected void bindListeners() {
        // Inflated without a parent, then added to this view with full width and content height.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.common_progress_bar, null, false);
        this.addView(headView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        currentTimeView = (TextView)headView.findViewById(R.id.tv_time_current);
        totalTimeView = (TextView)headView.findViewById(R.id.tv_time_total);
        editIcon = (ImageView)headView.findViewById(R.id.preview_btn);
        keyFrameBar = headView.findViewById(R.id.key_frame_btn_bar);
        sceneElementBar = headView.findViewById(R.id.show_hide_scene_element_btn_bar);
        // The three toggles start selected, meaning shown; setDrawUnitScene later overwrites their
        // state from the scene's own flags.
        showRoleBtn = sceneElementBar.findViewById(R.id.show_hide_juese);
        showRoleBtn.setSelected(true);
        showRoleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no selected scene the click does nothing, and the button does not flip.
                // Otherwise the new state is written to the scene, the expanded view recomputes
                // its height and the toast reads the flag back from the scene.
                DrawUnitScene scene = getSelectedDrawUnitScene();
                if (scene == null) return;
                view.setSelected(!view.isSelected());
                scene.setShowRole(view.isSelected());
                sceneExtendView.updateLayoutHeight();
                Toast.makeText(getContext(), scene.isShowRole() ? "动画角色已展开" : "动画角色已折叠", Toast.LENGTH_SHORT).show();
            }
        });
        showSuCaiBtn = sceneElementBar.findViewById(R.id.show_hide_sucai);
        showSuCaiBtn.setSelected(true);
        showSuCaiBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the role toggle, for the material flag.
                DrawUnitScene scene = getSelectedDrawUnitScene();
                if (scene == null) return;
                view.setSelected(!view.isSelected());
                scene.setShowSuCai(view.isSelected());
                sceneExtendView.updateLayoutHeight();
                Toast.makeText(getContext(), scene.isShowSuCai() ? "素材已展开" : "素材已折叠", Toast.LENGTH_SHORT).show();
            }
        });
        showPeiYinBtn = sceneElementBar.findViewById(R.id.show_hide_peiyin);
        showPeiYinBtn.setSelected(true);
        showPeiYinBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow again, for the dubbing flag.
                DrawUnitScene scene = getSelectedDrawUnitScene();
                if (scene == null) return;
                view.setSelected(!view.isSelected());
                scene.setShowPeiYin(view.isSelected());
                sceneExtendView.updateLayoutHeight();
                Toast.makeText(getContext(), scene.isShowPeiYin() ? "配音已展开" : "配音已折叠", Toast.LENGTH_SHORT).show();
            }
        });
        // Looked up on this view rather than on headView, which works because headView was already
        // added above.
        findViewById(R.id.delete_key_frame).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A material must be selected in the list. It is captured as final, so the dialog
                // callback acts on the unit selected at click time even if the selection changes
                // before confirming.
                final DrawUnit unit = drawUnitListView.getSelectedDrawUnit();
                if (null == unit) {
                    Toast.makeText(getContext(), "请在进度条上选中一个素材", Toast.LENGTH_LONG).show();
                    return;
                }
                new PromptDialog(getContext(), "确定删除关键帧吗？", (dialog, ok) -> {
                    deleteSelectedKeyFrame(unit, dialog, ok);
                }).show();
            }
            private void deleteSelectedKeyFrame(DrawUnit unit, Dialog dialog, boolean ok) {
                // The dialog closes on either answer, and only a confirmation tries the removal. A
                // false result removes nothing and redraws nothing; the user is asked to align the
                // pointer with the key frame instead.
                dialog.dismiss();
                if (ok) {
                    boolean success = unit.removeSelectedKeyFrame();
                    if (!success) {
                        Toast.makeText(getContext(), "请移动进度条，让指针与要删除的关键帧对齐", Toast.LENGTH_LONG).show();
                    } else {
                        refreshViews();
                    }
                }
            }
        });
        findViewById(R.id.add_key_frame).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawUnit drawUnit = drawUnitListView.getSelectedDrawUnit();
                if (null == drawUnit) {
                    Toast.makeText(getContext(), "请在进度条上选中一个素材", Toast.LENGTH_LONG).show();
                    return;
                }
                long beginUs = drawUnit.getBeginTimeUs();
                long endUs = drawUnit.getEndTimeUs();
                // The pointer position must lie inside the unit's time range, ends included. For a
                // unit spanning 1,000,000 to 3,000,000, position 3,000,000 adds a key frame and
                // 3,000,001 is rejected.
                if (position < beginUs || position > endUs) {
                    Toast.makeText(getContext(), "请将进度条动到正确的位置", Toast.LENGTH_LONG).show();
                    return;
                }
                drawUnit.addKeyFrame(position);
                // Redraws the material list and expanded view so the new key frame shows.
                refreshViews();
            }
        });
        // The remaining children are looked up before super.bindListeners(), which runs last.
        scrollView = (CustomHorizontalScrollView) headView.findViewById(R.id.horizontal_scrollview);
        timeLineView = headView.findViewById(R.id.time_line_view);
        audioWaveListView = headView.findViewById(R.id.audio_wave_view);
        drawUnitSceneListView = headView.findViewById(R.id.scene_list_view);
        lineInfoListView = headView.findViewById(R.id.line_list_view);
        drawUnitListView = headView.findViewById(R.id.draw_unit_list_view);
        sceneExtendView = headView.findViewById(R.id.scene_extend_view);
        // Called after all lookups, so every field here is set by the time the base version runs.
        super.bindListeners();
    }

    public DrawUnitScene getSelectedDrawUnitScene() {
        return drawUnitSceneListView.getSelectedDrawUnitScene();
    }

    /**
     * 数据源发生变化，刷新视图
     */
    public void refreshViews() {
        // postInvalidate only queues a redraw and may be called off the UI thread. Only the
        // material list and expanded view are redrawn, not the line or scene lists.
        drawUnitListView.postInvalidate();
        sceneExtendView.postInvalidate();
    }

    public void invalidateLineList() {
        // The only null-guarded accessor, so it can run before the children exist.
        if (lineInfoListView != null) {
            lineInfoListView.postInvalidate();
        }
    }

    public void refreshSceneExtend() {
        // Recomputes the layout height, whereas invalidateSceneExtend only redraws.
        sceneExtendView.updateLayoutHeight();
    }

    public void invalidateSceneExtend() {
        sceneExtendView.postInvalidate();
    }

    /**
     * 触摸点落在子控件的可拖动区域时拦截事件，
     * 并记录触摸目标，由onTouchEvent把事件交给该子控件处理
     */
    private int touchTarget = -1;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Reset on every call, so a target from an earlier gesture is never reused. Raw screen
        // coordinates minus the child's screen position give child-local ones: a touch at raw x
        // 500 on a child whose left edge is at screen x 120 is tested at x 380.
        touchTarget = -1;
        int[] location = new int[2];
        if (lineInfoListView.getVisibility() == VISIBLE) {
            lineInfoListView.getLocationOnScreen(location);
            float x = ev.getRawX();
            float y = ev.getRawY();
            // 判断是否在子控件的手柄上
            if (lineInfoListView.hitHandle(x - location[0], y - location[1])) {
                touchTarget = 0; // 标记触摸目标为子控件
                return true; // 拦截事件
            }
        } else if (drawUnitListView.getVisibility() == VISIBLE) {
            // The material list is tested only when the line list is hidden, so at most one of the
            // two is checked per event.
            drawUnitListView.getLocationOnScreen(location);
            float x = ev.getRawX();
            float y = ev.getRawY();
            // 判断是否在子控件的手柄上
            if (drawUnitListView.isInHandle(x - location[0], y - location[1])) {
                touchTarget = 1; // 标记触摸目标为子控件
                return true; // 拦截事件
            }
        }
        // Tested whatever the branch above did. The expanded view's handles are tested only while
        // the scene list is visible, and only after the scene list itself misses.
        if (drawUnitSceneListView.getVisibility() == VISIBLE) {
            drawUnitSceneListView.getLocationOnScreen(location);
            float x = ev.getRawX();
            float y = ev.getRawY();
            // 判断是否在子控件的手柄上
            if (drawUnitSceneListView.isTouchingControl(x - location[0], y - location[1])) {
                touchTarget = 2; // 标记触摸目标为子控件
                return true; // 拦截事件
            }
            sceneExtendView.getLocationOnScreen(location);
            float rX = ev.getRawX();
            float rY = ev.getRawY();
            if (sceneExtendView.isOnAnyHandle(rX - location[0], rY - location[1])) {
                touchTarget = 3; // 标记触摸目标为子控件
                return true; // 拦截事件
            }
        }
        // No handle was hit, so touchTarget stays -1 and the base decides.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Once this view intercepts, the rest of that gesture comes here without another intercept
        // call, so touchTarget keeps its value for the whole gesture; -1 falls back to base
        // handling.
        if (touchTarget == 0) {
            return lineInfoListView.handleTouch(ev);
        }
        if (touchTarget == 1) {
            return drawUnitListView.handleTouch(ev);
        }
        if (touchTarget == 2) {
            return drawUnitSceneListView.handleTouch(ev);
        }
        if (touchTarget == 3) {
            return sceneExtendView.handleTouch(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void clearSceneSelection() {
        // Clears both the list selection and the expanded view's scene; visibility is left
        // unchanged.
        drawUnitSceneListView.clearSelection();
        sceneExtendView.setScene(null, "");
    }

    public void showSceneDetail(DrawUnitScene scene, String bgColor) {
        // Selects by id and shows the expanded view. The material list's visibility is not touched
        // here.
        setSelectedDrawUnitScene(scene.getId());
        sceneExtendView.setScene(scene, bgColor);
        sceneExtendView.setVisibility(VISIBLE);
        lineInfoListView.setVisibility(GONE);
    }

    /**
     * 显示素材列表
     */
    public void showDrawUnits(ArrayList<DrawUnit> data, String bgColor, DrawUnitListView.DrawUnitTimeChangeListener listener) {
        lineInfoListView.setVisibility(GONE);
        drawUnitListView.setVisibility(VISIBLE);
        // The line list is hidden, but the expanded view keeps whatever visibility it had.
        drawUnitListView.setDrawUnitsWithListener(data, bgColor, true, listener);
        //首个素材是图片素材时，显示关键帧工具条
        if (data != null && data.size() > 0 && data.get(0) instanceof ImgDrawUnit) {

            // Only the first element decides: a list whose first item is an image unit shows the
            // key-frame bar even if later items are not images, and a null or empty list hides it.
            setKeyFrameBarVisible(true);
        } else {
            setKeyFrameBarVisible(false);
        }
    }

    public void setDrawUnitScene(DrawUnitScene scene) {
        // Leaves only the expanded view visible of the three. It then syncs the toggle buttons
        // from the scene's stored flags so their selected state matches the scene; a null scene
        // hides the toggle bar.
        sceneExtendView.setVisibility(VISIBLE);
        lineInfoListView.setVisibility(GONE);
        drawUnitListView.setVisibility(GONE);
        sceneExtendView.setScene(scene, "");
        if (scene == null) {
            sceneElementBar.setVisibility(GONE);
        } else {
            sceneElementBar.setVisibility(VISIBLE);
            showRoleBtn.setSelected(scene.isShowRole());
            showSuCaiBtn.setSelected(scene.isShowSuCai());
            showPeiYinBtn.setSelected(scene.isShowPeiYin());
        }
    }

    public void setDuration(long duration) {
        // Writes the base-class field that getDurationUs reads, then pushes it to every child.
        this.duration = duration;
        refreshDuration();
    }

    /**
     * @param listener sceneDrawUnit的时间改变时触发
     */
    public void setSceneDrawUnitChangeListener(DrawUnitSceneExtendView.DrawUnitTimeChangeListener listener) {
        sceneExtendView.setChangeListener(listener);
    }

    public void showSceneList(ArrayList<DrawUnitScene> data, DrawUnitSceneListView.DrawUnitSceneTimeChangeListener listener) {
        drawUnitSceneListView.setVisibility(View.VISIBLE);
        // Passes an empty background colour string.
        drawUnitSceneListView.setData(data, "", listener);
    }

    public void showLineInfos(ArrayList<LineInfo> data, String bgColor, boolean showSetting, boolean showPunch) {
        // Same visibility switch as showLineInfosWithListener, but without a listener; both hide
        // the key-frame bar.
        lineInfoListView.setVisibility(VISIBLE);
        sceneExtendView.setVisibility(GONE);
        drawUnitListView.setVisibility(GONE);
        lineInfoListView.setLineInfos(data, bgColor, showSetting, showPunch);
        setKeyFrameBarVisible(false);
    }

    public void showLineInfosWithListener(ArrayList<LineInfo> data, String bgColor, boolean showSetting, boolean showPunch, LineInfoListView.LineInfoTimeChangeListener listener) {
        lineInfoListView.setVisibility(VISIBLE);
        drawUnitListView.setVisibility(GONE);
        sceneExtendView.setVisibility(GONE);
        lineInfoListView.setLineInfos(data, bgColor, showSetting, showPunch, listener);
        setKeyFrameBarVisible(false);
    }

}
