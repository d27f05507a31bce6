/*
 * Selection overlay and touch controller for templates drawn by a MaterialDrawer. It draws a
 * dashed frame with four corner icons around the selected template and turns gestures into move,
 * rotate-and-scale, delete, edit and bring-to-front actions. Drawing and touch share one logical
 * space 600 units wide: onDraw scales it up to the view width and onTouchEvent divides touches
 * back down. ACTION_DOWN picks a mode or queues an ActionOnUp, ACTION_MOVE edits the selected
 * template and reports each change to the OperateListener, and ACTION_UP runs the queued action.
 * Icon hit tests read the icon rectangles stored by the last drawSelection call, so they match
 * only what was last drawn.
 */
package com.dalmeren.diyCanvas;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.dalmeren.component.PromptDialog;
import com.dalmeren.ui.R;
import com.valnero.animation.utils.PointUtils;
import com.valnero.animation.widget.material.MaterialDrawer;
import com.valnero.animation.widget.material.TouchView;
import com.valnero.animation.widget.material.template.MaterialTemplate;

/**
 * 可滑动编辑的视图
 */
public class DiyCanvasEditTouchView extends TouchView {

    public DiyCanvasEditTouchView(Context context) {
        super(context);
    }

    public DiyCanvasEditTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DiyCanvasEditTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Touch-down point in logical units; drag offsets and the scale ratio are both measured from
     * it.
     */
    private float downX, downY;

    /**
     * Template that shows the selection frame; while it is null no frame is drawn and onTouchEvent
     * skips every icon hit test.
     */
    private MaterialTemplate selected;
    /**
     * Clone taken when a move starts, so the move offset is computed against the area as it was
     * before the drag, not the moving one.
     */
    private MaterialTemplate snapshot;

    /**
     * Center of the selected template at touch-down; each move sets the center to this plus the
     * total offset, not an increment.
     */
    private float startCenterX, startCenterY;

    /**
     * Values at rotate-icon touch-down; every move event derives the new rotation and scale from
     * these rather than accumulating changes.
     */
    private float startScale;
    private float startRotation;
    /**
     * Finger angle around the template center at touch-down, in whole degrees.
     */
    private int startAngle;

    /**
     * Gesture modes; only MOVE and ROTATE change the template during ACTION_MOVE, while the icon
     * modes just stop the finger from dragging until ACTION_UP.
     */
    private int MODE_NONE = -1;
    private int MODE_MOVE = 0;
    private int MODE_ROTATE = 1;
    private int MODE_DELETE = 2;
    private int MODE_EDIT = 3;
    private int MODE_TOP = 4;

    private int mode = MODE_NONE;

    private MaterialDrawer drawer;
    /**
     * Tap action deferred to ACTION_UP; a move more than 200 ms after touch-down drops it, and so
     * does ACTION_CANCEL.
     */
    private ActionOnUp pendingAction;

    /**
     * Icon edge in logical units; its integer half, 20, centers each icon on a frame corner.
     */
    private int iconSize = 40;
    /**
     * Icon rectangles are rebuilt on every drawSelection in the template's unrotated frame; the
     * hit tests rotate touches into that frame before comparing.
     */
    private RectF rotateIconRect;
    private Bitmap rotateIconBitmap;
    private RectF deleteIconRect;
    private Bitmap deleteIconBitmap;

    private RectF editIconRect;
    private Bitmap editIconBitmap;

    private RectF topIconRect;
    private Bitmap topIconBitmap;

    private OperateListener listener;

    /**
     * Turns on anti-aliasing and bitmap filtering for the frame and icon bitmaps.
     */
    DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Icon rectangles are left as they are; they cannot be hit while selected is null because
     * onTouchEvent checks it first.
     */
    @Override
    public void clearSelect() {
        selected = null;
        postInvalidate();

    }

    /**
     * Draws under the selected template's rotation about its area center, so the frame and icons
     * turn with it; expects a canvas already scaled to logical units, as onDraw does.
     */
    public void drawSelection(Canvas canvas) {
        if (selected == null) {
            return;
        }
        RectF templateRect = selected.getArea();
        if (templateRect == null) {
            return;
        }

        canvas.save();
        canvas.rotate(selected.getRotateDegree(), templateRect.centerX(), templateRect.centerY());

        // Copy of the area pushed out by 20 units on every side so the frame clears the template;
        // e.g. an area spanning x 100..300 gives a frame from 80 to 320.
        RectF selectRect = null;
        if (templateRect != null) {
            selectRect = new RectF();
            selectRect.left = templateRect.left;
            selectRect.top = templateRect.top;
            selectRect.right = templateRect.right;
            selectRect.bottom = templateRect.bottom;
        }
        if (selectRect != null) {
            selectRect.left -= 20;
            selectRect.top -= 20;
            selectRect.right += 20;
            selectRect.bottom += 20;
        }
        if (selectRect != null) {
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#FD4274"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);

            // 设置虚线样式
            PathEffect effect = new DashPathEffect(new float[]{8, 8}, 0);
            paint.setPathEffect(effect);

            canvas.drawRect(selectRect, paint);
            // Icon bitmaps are decoded on the first draw and cached in the fields for later
            // frames.
            if(rotateIconBitmap == null) {
                rotateIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sticker_rorate_ico);
            }
            if(deleteIconBitmap == null) {
                deleteIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.pic_delete_ico);
            }

            if(editIconBitmap == null) {
                editIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sticker_edit_ico);
            }

            if(topIconBitmap == null) {
                topIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_set_top);
            }
            // Rotate sits on the bottom-right corner, delete top-right, edit top-left and
            // bring-to-front bottom-left; e.g. frame right 320 and bottom 220 give a rotate icon
            // spanning 300..340 by 200..240.
            rotateIconRect = new RectF(selectRect.right - iconSize / 2, selectRect.bottom - iconSize / 2, selectRect.right + iconSize / 2, selectRect.bottom + iconSize / 2);
            canvas.drawBitmap(rotateIconBitmap, new Rect(0, 0, rotateIconBitmap.getWidth(), rotateIconBitmap.getHeight()), rotateIconRect, null);

            deleteIconRect = new RectF(selectRect.right - iconSize / 2, selectRect.top - iconSize / 2, selectRect.right + iconSize / 2, selectRect.top + iconSize / 2);
            canvas.drawBitmap(deleteIconBitmap, new Rect(0, 0, deleteIconBitmap.getWidth(), deleteIconBitmap.getHeight()), deleteIconRect, null);

            this.editIconRect = new RectF(selectRect.left - iconSize / 2, selectRect.top - iconSize / 2, selectRect.left + iconSize / 2, selectRect.top+ iconSize / 2);
            canvas.drawBitmap(editIconBitmap, new Rect(0, 0, editIconBitmap.getWidth(), editIconBitmap.getHeight()), editIconRect, null);
            this.topIconRect = new RectF(selectRect.left - iconSize / 2, selectRect.bottom - iconSize / 2, selectRect.left + iconSize / 2, selectRect.bottom+ iconSize / 2);
            canvas.drawBitmap(topIconBitmap, new Rect(0, 0, topIconBitmap.getWidth(), topIconBitmap.getHeight()), topIconRect, null);

        } else {
            rotateIconRect = null;
            deleteIconRect = null;
            editIconRect = null;
            topIconRect = null;
        }
        canvas.restore();
    }

    /**
     * 判断触摸是否是旋转图标
     */
    private boolean isRotateIconTouched(float touchedX, float touchedY) {
        // Callers must make sure selected is non-null, since it is read without a check once the
        // rectangle exists.
        if (rotateIconRect == null) {
            return false;
        }
        float angle = selected.getRotateDegree();
        RectF templateRect = selected.getArea();
        if(templateRect == null) {
            return false;
        }
        // 将触摸点反向旋转到未旋转的坐标系
        Point rotatedPoint = PointUtils.rotate(new Point((int) touchedX, (int) touchedY), new Point((int) templateRect.centerX(), (int) templateRect.centerY()), -angle * Math.PI / 180);
        // The accepted zone is the icon grown by iconSize / 2 on each side, an 80-unit square for
        // a 40-unit icon; e.g. an icon at 300..340 accepts rotated x strictly between 280 and 360.
        if (rotatedPoint.x < rotateIconRect.right + iconSize / 2 &&
                rotatedPoint.x > rotateIconRect.left - iconSize / 2 &&
                rotatedPoint.y < rotateIconRect.bottom + iconSize / 2 &&
                rotatedPoint.y > rotateIconRect.top - iconSize / 2) {
            return true;
        }
        return false;
    }

    /**
     * Same un-rotate and widened-bounds test as isRotateIconTouched, against the edit icon at the
     * top-left corner; selected must be non-null.
     */
    public boolean isEditIconTouched(float touchedX, float touchedY) {
        if (this.editIconRect == null) {
            return false;
        }
        float angle = selected.getRotateDegree();
        RectF templateRect = selected.getArea();
        if(templateRect == null) {
            return false;
        }
        // 将触摸点反向旋转到未旋转的坐标系
        Point rotatedPoint = PointUtils.rotate(new Point((int) touchedX, (int) touchedY), new Point((int) templateRect.centerX(), (int) templateRect.centerY()), -angle * Math.PI / 180);
        if (rotatedPoint.x < editIconRect.right + iconSize / 2 &&
                rotatedPoint.x > editIconRect.left - iconSize / 2 &&
                rotatedPoint.y < editIconRect.bottom + iconSize / 2 &&
                rotatedPoint.y > editIconRect.top - iconSize / 2) {
            return true;
        }
        return false;
    }

    /**
     * Same test against the bring-to-front icon at the bottom-left corner; selected must be
     * non-null.
     */
    public boolean isTopIconTouched(float touchedX, float touchedY) {
        if (this.topIconRect == null) {
            return false;
        }
        float angle = selected.getRotateDegree();
        RectF templateRect = selected.getArea();
        if(templateRect == null) {
            return false;
        }
        // 将触摸点反向旋转到未旋转的坐标系
        Point rotatedPoint = PointUtils.rotate(new Point((int) touchedX, (int) touchedY), new Point((int) templateRect.centerX(), (int) templateRect.centerY()), -angle * Math.PI / 180);
        if (rotatedPoint.x < topIconRect.right + iconSize / 2 &&
                rotatedPoint.x > topIconRect.left - iconSize / 2 &&
                rotatedPoint.y < topIconRect.bottom + iconSize / 2 &&
                rotatedPoint.y > topIconRect.top - iconSize / 2) {
            return true;
        }
        return false;
    }

    /**
     * 判断触摸是否是删除图标
     */
    public boolean isDeleteIconTouched(float touchedX, float touchedY) {
        // Same test against the delete icon at the top-right corner; selected must be non-null.
        if (this.deleteIconRect == null) {
            return false;
        }
        float angle = selected.getRotateDegree();
        RectF templateRect = selected.getArea();
        if(templateRect == null) {
            return false;
        }
        // 将触摸点反向旋转到未旋转的坐标系
        Point rotatedPoint = PointUtils.rotate(new Point((int) touchedX, (int) touchedY), new Point((int) templateRect.centerX(), (int) templateRect.centerY()), -angle * Math.PI / 180);
        if (rotatedPoint.x < deleteIconRect.right + iconSize / 2 &&
                rotatedPoint.x > deleteIconRect.left - iconSize / 2 &&
                rotatedPoint.y < deleteIconRect.bottom + iconSize / 2 &&
                rotatedPoint.y > deleteIconRect.top - iconSize / 2) {
            return true;
        }
        return false;
    }

    /**
     * ACTION_DOWN uses the drawer without a null check, so call this before the view gets touches;
     * until then onDraw draws no frame.
     */
    public void setDrawerAndListener(MaterialDrawer drawer, OperateListener listener) {
        this.drawer = drawer;
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawer == null) {
            return;
        }
        // 设置抗锯齿
        canvas.setDrawFilter(drawFilter);
        // A 1200 px wide canvas gives scale 2, so the 20-unit frame margin shows as 40 px.
        float scale = canvas.getWidth() / 600.0F;
        canvas.save();
        canvas.scale(scale, scale);// 将画布放大
        drawSelection(canvas);
        drawCloseLine(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw action value: the pointer-down and pointer-up events of extra fingers match no case
        // and go straight to the superclass.
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        // 获取放大效果
        float scale = getWidth() / 600.0F;

        // Converts pixels to logical units with the same width/600 factor as onDraw; e.g. x 300 px
        // on a 1200 px view becomes 150.
        x /= scale;
        y /= scale;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Icons are tested in the order rotate, delete, edit, top, so where enlarged hit
                // zones overlap on a small frame the earlier icon wins.
                if (selected != null && isRotateIconTouched(x, y)) {
                    // 触碰到旋转操作框
                    // 进入旋转模式
                    mode = MODE_ROTATE;
                    // 记录初始状态
                    RectF templateRect = selected.getArea();
                    // The result of computeDegree is converted from radians to degrees and
                    // truncated to an int.
                    startAngle = (int) (PointUtils.computeDegree(x, y, templateRect.centerX(), templateRect.centerY()) * 180 / Math.PI);
                    startRotation = selected.getRotateDegree();
                    startScale = selected.getScale();
                    postInvalidate();
                    return true;
                } else if (selected != null && isDeleteIconTouched(x, y)) {
                    // Delete, edit and top behave as taps: they only queue an action and return,
                    // so nothing happens before ACTION_UP.
                    this.pendingAction = new ActionOnUp(System.currentTimeMillis()) {
                        @Override
                        public void run() {
                            showDeleteConfirm();
                        }
                    };
                    // 触碰到移除 操作框
                    mode = MODE_DELETE;
                    return true;
                } else if (selected != null && isEditIconTouched(x, y)) {
                    // 触碰到编辑操作框
                    mode = MODE_EDIT;
                    this.pendingAction = new ActionOnUp(System.currentTimeMillis()) {
                        @Override
                        public void run() {
                            notifyEdit();
                        }
                    };
                    return true;
                } else if (selected != null && isTopIconTouched(x, y)) {
                    // 触碰到置顶操作框
                    // 置顶元素
                    mode = MODE_TOP;
                    this.pendingAction = new ActionOnUp(System.currentTimeMillis()) {
                        @Override
                        public void run() {
                            moveToTop();
                        }
                    };
                    return true;
                }
                // No icon was hit, so the drawer looks for the template under the finger.
                final MaterialTemplate temp = selected;
                final MaterialTemplate touchedTemplate = drawer.getTouchedTemplateTouched(x, y);
                if (touchedTemplate == null) {// 没有触碰任何贴纸
                    selected = null;
                    mode = MODE_NONE;
                    postInvalidate();// 刷新界面
                } else {
                    // A different template is selected only on ACTION_UP, so a drag longer than
                    // 200 ms over it neither selects nor moves it, since the mode stays NONE.
                    if (temp != touchedTemplate) {
                        mode = MODE_NONE;
                        this.pendingAction = new ActionOnUp(System.currentTimeMillis()) {
                            @Override
                            public void run() {
                                DiyCanvasEditTouchView.this.selected = touchedTemplate;
                                postInvalidate();// 刷新界面
                            }
                        };
                    } else {
                        // Touching the already selected template starts a drag from its current
                        // center.
                        snapshot = selected.clone();
                        startCenterX = selected.getCenterX();
                        startCenterY = selected.getCenterY();
                        mode = MODE_MOVE;
                        postInvalidate();// 刷新界面
                    }

                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // 如果超过200ms 时间移动，就取消ActionOnUp
                if(pendingAction != null) {
                    long curTime = System.currentTimeMillis();
                    // The check runs only on move events, so a finger held still past 200 ms keeps
                    // its action.
                    if(curTime - pendingAction.getStartTime() > 200) {
                        this.pendingAction = null;
                    }
                }
                // Offset from the touch-down point, not from the previous event; e.g. down at 100
                // and now at 130 gives 30 each time.
                float downDiffX = x - downX;
                float downDiffY = y - downY;

                if (mode == MODE_MOVE) {// 移动模式
                    // The offset is passed through computeOffsetWhenClose with the pre-drag area
                    // before it is added to the start center.
                    float[] move = computeOffsetWhenClose(snapshot.getArea(), downDiffX, downDiffY);
                    selected.setCenterX(startCenterX + move[0]);
                    selected.setCenterY(startCenterY + move[1]);
                    if(listener != null) {
                        listener.onChanged(this, selected);
                    }
                } else if (mode == MODE_ROTATE) {
                    RectF templateRect = selected.getArea();
                    int degree = (int) (PointUtils.computeDegree(x, y, templateRect.centerX(), templateRect.centerY()) * 180 / Math.PI);// 旋转的度数
                    // Change in finger angle since touch-down, added to the starting rotation.
                    int rotation = degree - startAngle;
                    float newRotation = startRotation + rotation;
                    
                    // Wraps once into 0..360; e.g. 350 plus 20 gives 370, stored as 10.
                    if(newRotation < 0) {
                        newRotation += 360;
                    } else if (newRotation > 360) {
                        newRotation -= 360;
                    }
                    
                    // 接近整90度时自动吸附
                    if(Math.abs(newRotation) < 5) {
                        newRotation = 0;
                    } else if(Math.abs(newRotation - 90) < 5) {
                        newRotation = 90;
                    } else if(Math.abs(newRotation - 180) < 5) {
                        newRotation = 180;
                    } else if(Math.abs(newRotation - 270) < 5) {
                        newRotation = 270;
                    } else if(Math.abs(newRotation - 360) < 5) {
                        newRotation = 360;
                    }

                    // After wrapping and snapping, e.g. 87 becomes 90 and 357 becomes 360, while
                    // values 5 or more degrees from a right angle are kept.
                    selected.setRotateDegree(newRotation);

                    // Scale follows the ratio of the finger's current distance from the area
                    // center to its distance at touch-down; e.g. 150 over 100 gives startScale
                    // times 1.5.
                    double x2x1 = Math.sqrt(((x - templateRect.centerX()) * (x - templateRect.centerX()))+ ((y - templateRect.centerY()) * (y - templateRect.centerY())));
                    double y2y1 = Math.sqrt(((downX - templateRect.centerX()) * (downX - templateRect.centerX())) + ((downY - templateRect.centerY()) * (downY - templateRect.centerY())));

                    double newScale = startScale * x2x1 / y2y1;
                    // Floor of 0.1 stops the template from shrinking below a tenth of its size.
                    if (newScale < 0.1f) {
                        newScale = 0.1f;
                    }
                    selected.setScale((float) newScale);
                    if(listener != null) {
                        listener.onChanged(this, selected);
                    }

                }
                postInvalidate();// 刷新界面
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL drops a pending tap action without running it; only ACTION_UP runs it.
                if(this.pendingAction != null) {
                    if(action == MotionEvent.ACTION_UP) {
                        this.pendingAction.run();
                    }
                    this.pendingAction = null;
                }
                // Resets the closing-line state and the mode after every gesture, whether or not
                // an action ran.
                clearClosingLine();
                mode = MODE_NONE;
                postInvalidate();// 刷新界面
                break;

        }

        // ACTION_DOWN returns true above so the rest of the gesture keeps arriving; the other
        // events return the superclass result.
        return super.onTouchEvent(event);
    }

    /**
     * 显示删除确认框
     */
    private void showDeleteConfirm() {
        // The callback gets the dialog and whether the confirm button was pressed.
        PromptDialog dlg = new PromptDialog(getContext(), "确定要删除吗？", (dialog, isSureBtn) -> {
            DiyCanvasEditTouchView.this.onDeleteConfirmed(dialog, isSureBtn);
        });
        dlg.show();
    }

    /**
     * 通知编辑事件
     */
    private void notifyEdit() {
        // Does nothing without both a selection and a listener.
        if(selected == null || listener == null) {
            return;
        }
        listener.onEdit(this, selected);
    }

    /**
     * 处理删除确认框结果
     * @param dialog 对话框
     * @param isSureBtn 是否是确定删除
     */
    private void onDeleteConfirmed(Dialog dialog, boolean isSureBtn) {
        // The dialog is dismissed on either button; only confirm removes the template from the
        // drawer, clears the selection and reports the removed template.
        dialog.dismiss();
        if(isSureBtn) {
            MaterialTemplate deleted = selected;
            drawer.deleteTemplate(deleted);
            selected = null;
            postInvalidate();
            if(listener != null) {
                listener.onDeleted(this, deleted);
            }
        }
    }

    /**
     * 将当前贴纸置顶
     */
    private void moveToTop() {
        // Without a listener the template is not reordered either.
        if(selected == null || listener == null) {
            return;
        }
        drawer.setTop(selected);
        listener.onSetTop(this, selected);
    }

    /**
     * Host callbacks; onChanged fires on every move event of a drag or rotate.
     */
    public interface OperateListener {
        void onEdit(DiyCanvasEditTouchView diyCanvasEditTouchView, MaterialTemplate selected);
        void onDeleted(DiyCanvasEditTouchView diyCanvasEditTouchView, MaterialTemplate selected);
        void onChanged(DiyCanvasEditTouchView diyCanvasEditTouchView, MaterialTemplate selected);
        void onSetTop(DiyCanvasEditTouchView diyCanvasEditTouchView, MaterialTemplate selected);
    }

    /**
     * Inner class so run can reach the view's state; startTime is the touch-down time used for the
     * 200 ms cancel check.
     */
    public abstract class ActionOnUp {
        private long startTime;
        public ActionOnUp(long startTime) {
            this.startTime = startTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public abstract void run();
    }
}
