/*
 * Draws a dashed selection frame with action icons around the selected unit of a MaterialDrawer
 * and turns touches on this view into selection, body drag, rotate-and-scale and icon taps. Touch
 * points and drawing both use a logical space 600 units wide, scaled by the view width, and the
 * drawer does the hit-testing of units. drawRect stores each icon's rectangle in fields on every
 * draw, and the icon hit tests in onTouchEvent read those rectangles, so a tap can only hit an
 * icon drawn for the current selection. Taps on icons or on another unit are queued as an
 * ActionOnUp on ACTION_DOWN and run on ACTION_UP, while drags edit the selected unit directly on
 * each ACTION_MOVE and report through OperateListener.
 */
package com.valnero.animation.widget.material;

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

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.valnero.animation.R;
import com.valnero.animation.utils.PointUtils;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.BaseShape;

@Keep
public class MaterialTemplateTouchView extends TouchView {

  /**
   * Callbacks this view fires; each receives the view itself plus the unit involved.
   */
  public interface OperateListener {

    /**
     * Called on every ACTION_MOVE, with the current selection, which may be null.
     */
    void onDrawUnitPosChange(MaterialTemplateTouchView view, DrawUnit drawUnit);

    /**
     * Runs on a tap of the word-edit label, which is shown only for text line units.
     */
    void onTextWordEdit(MaterialTemplateTouchView view, MaterialTextLineInfo textInfo);

    void onDrawUnitSelected(MaterialTemplateTouchView view, DrawUnit drawUnit);

    void onDrawUnitDelete(MaterialTemplateTouchView view, DrawUnit drawUnit);

    void onDrawUnitModify(MaterialTemplateTouchView view, DrawUnit drawUnit);

    /**
     * Runs on a tap of the replace icon, which is shown only for non-APNG image units.
     */
    void onReplacePic(MaterialTemplateTouchView view, ImgDrawUnit imgDrawUnit);

    /**
     * Called on ACTION_UP or ACTION_CANCEL after the selected unit has added its keyframe.
     */
    void onAddKeyFrame(MaterialTemplateTouchView view, DrawUnit drawUnit);

    void onSetTop(MaterialTemplateTouchView view, DrawUnit drawUnit);

    /**
     * Runs on a tap of the crop icon, which is shown only for image units.
     */
    void onDrawUnitCrop(MaterialTemplateTouchView view, ImgDrawUnit imgDrawUnit);
  }

  protected MaterialDrawer mMaterialDrawer;

  /**
   * Codes for dragPos. ACTION_DOWN picks one and ACTION_UP or ACTION_CANCEL resets it to
   * DRAG_POS_NONE; only DRAG_POS_ROTATE and DRAG_POS_BODY change the unit during ACTION_MOVE, the
   * icon codes just mark which tap was queued.
   */
  private int DRAG_POS_NONE = -1;
  private int DRAG_POS_BODY = 0;

  private int DRAG_POS_ROTATE = 1;
  private int DRAG_POS_DELETE = 2;
  private int DRAG_POS_MODIFY = 3;
  private int DRAG_POS_WORD_EDIT = 4;
  private int DRAG_POS_REPLACE_PIC = 5;
  private int DRAG_POS_SET_TOP = 6;
  private int DRAG_POS_CROP = 7;

  private int dragPos = DRAG_POS_NONE;

  private OperateListener mOperateListener;

  /**
   * Angle of the down point around the unit's center, truncated to whole degrees; set only on
   * ACTION_DOWN and used as the reference for every move.
   */
  private int lastDegreeMove;
  private float degreeWhenDown;

  /**
   * Down point in logical (divided-by-zoom) coordinates; move offsets and scale distances are
   * measured from it.
   */
  private float xWhenDown;
  private float yWhenDown;

  /**
   * Applied in onDraw so frame lines and icon bitmaps are drawn with anti-aliasing and bitmap
   * filtering.
   */
  DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG); // 抗锯齿

  /**
   * Text lines are moved through their offsets rather than their area, so these hold the starting
   * offsets and scale of the gesture.
   */
  private float lineOffsetXWhenDown; // 落下时的文本偏移
  private float lineOffsetYWhenDown; // 落下时的文本偏移
  private float lineScaleWhenDown; // 落下时的文本缩放

  /**
   * Clone taken at down. Moves are computed from this snapshot, not from the live unit, so
   * successive move events do not compound.
   */
  private DrawUnit drawUnitWhenDown;
  /**
   * The selected unit; null means no frame is drawn and no icon can be hit.
   */
  private DrawUnit drawUnitTouched;

  /**
   * Icon rectangles are in logical coordinates of the unrotated frame, rebuilt by drawRect on each
   * draw and set to null when that icon is not shown. Bitmaps are decoded on first use and kept.
   */
  private RectF mRotateIconPos;
  private Bitmap mRotateIcon;
  private RectF mDeleteIconPos;
  private Bitmap mDeleteIcon;
  private RectF mModifyIconPos;
  private Bitmap mModifyIcon;
  private RectF mWordEditIconPos;
  private RectF mReplacePicIconPos;
  private Bitmap mReplacePicIcon;

  private RectF mSetTopIconPos;
  private Bitmap mSetTopIcon;

  private RectF mCropIconPos;
  private Bitmap mCropIcon;

  /**
   * Icon side in logical units. Half of it, 20 by integer division, is both the icon's half-extent
   * around a frame corner and the extra hit margin some hit tests add.
   */
  private int mIconSize = 40;

  /**
   * Tap action queued on ACTION_DOWN; dropped if a move arrives more than 200 ms after the down,
   * run on ACTION_UP, discarded on ACTION_CANCEL.
   */
  private ActionOnUp mActionOnUp;

  public MaterialTemplateTouchView(Context context) {
    super(context);
  }

  public MaterialTemplateTouchView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public MaterialTemplateTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private boolean isDrawUnitTouched(DrawUnit drawUnit, float x, float y) {
    return mMaterialDrawer.isDrawUnitTouched(drawUnit, x, y);
  }

  /**
   * Asks the drawer which unit lies under the logical point; a null result means none.
   */
  protected DrawUnit getDrawUnitTouched(float x, float y) {
    return mMaterialDrawer.getDrawUnitTouched(x, y);
  }

  /**
   * The frame and icons are drawn on a canvas rotated by the unit's degree around its area center,
   * so the touch point is turned back by the same angle around that center to compare it with the
   * stored, unrotated icon rectangle. The box is widened by 20 on every side with strict
   * comparisons: an icon spanning x 480..520 accepts x from 461 to 539. Callers ensure
   * drawUnitTouched is non-null.
   */
  private boolean isRotateIconTouched(float x, float y) {
    if (mRotateIconPos == null) {
      return false;
    }

    float rotateAngle = drawUnitTouched.getRotateDegree();
    RectF frameInfo = drawUnitTouched.getArea();
    if (frameInfo == null) {
      return false;
    }

    Point spin = PointUtils.rotate(new Point((int) x, (int) y), new Point((int) frameInfo.centerX(), (int) frameInfo.centerY()), -(rotateAngle * Math.PI / 180));

    if (spin.x < mRotateIconPos.right + mIconSize / 2 && spin.x > mRotateIconPos.left - mIconSize / 2) {
      if (spin.y < mRotateIconPos.bottom + mIconSize / 2 && spin.y > mRotateIconPos.top - mIconSize / 2) {
        return true;
      }
    }
    return false;
  }

  /**
   * Same unrotate-and-compare test as the rotate icon, with the same 20-unit margin, for the
   * delete icon at the top-right corner.
   */
  private boolean isDeleteIconTouched(float x, float y) {
    if (mDeleteIconPos == null) {
      return false;
    }

    float rotateAngle = drawUnitTouched.getRotateDegree();
    RectF frameInfo = drawUnitTouched.getArea();
    if (frameInfo == null) {
      return false;
    }

    Point spin = PointUtils.rotate(new Point((int) x, (int) y), new Point((int) frameInfo.centerX(), (int) frameInfo.centerY()), -(rotateAngle * Math.PI / 180));

    if (spin.x < mDeleteIconPos.right + mIconSize / 2 && spin.x > mDeleteIconPos.left - mIconSize / 2) {
      if (spin.y < mDeleteIconPos.bottom + mIconSize / 2 && spin.y > mDeleteIconPos.top - mIconSize / 2) {
        return true;
      }
    }
    return false;
  }

  /**
   * Same margin test for the modify icon at the top-left corner; its rectangle is non-null only
   * for text line and shape units.
   */
  private boolean isModifyIconTouched(float x, float y) {
    if (mModifyIconPos == null) {
      return false;
    }

    float rotateAngle = drawUnitTouched.getRotateDegree();
    RectF frameInfo = drawUnitTouched.getArea();
    if (frameInfo == null) {
      return false;
    }

    Point spin = PointUtils.rotate(new Point((int) x, (int) y), new Point((int) frameInfo.centerX(), (int) frameInfo.centerY()), -(rotateAngle * Math.PI / 180));

    if (spin.x < mModifyIconPos.right + mIconSize / 2 && spin.x > mModifyIconPos.left - mIconSize / 2) {
      if (spin.y < mModifyIconPos.bottom + mIconSize / 2 && spin.y > mModifyIconPos.top - mIconSize / 2) {
        return true;
      }
    }
    return false;
  }

  /**
   * Same margin test applied to the word-edit label: a label 90 wide accepts x within 65 of the
   * frame's center line.
   */
  private boolean isWordEditIconTouched(float x, float y) {
    if (mWordEditIconPos == null) {
      return false;
    }

    float rotateAngle = drawUnitTouched.getRotateDegree();
    RectF frameInfo = drawUnitTouched.getArea();
    if (frameInfo == null) {
      return false;
    }

    Point spin = PointUtils.rotate(new Point((int) x, (int) y), new Point((int) frameInfo.centerX(), (int) frameInfo.centerY()), -(rotateAngle * Math.PI / 180));

    if (spin.x < mWordEditIconPos.right + mIconSize / 2 && spin.x > mWordEditIconPos.left - mIconSize / 2) {
      if (spin.y < mWordEditIconPos.bottom + mIconSize / 2 && spin.y > mWordEditIconPos.top - mIconSize / 2) {
        return true;
      }
    }
    return false;
  }

  /**
   * Unlike the corner icons, this test adds no margin, so only points strictly inside the drawn
   * replace icon count.
   */
  private boolean isReplacePicIconTouched(float x, float y) {
    if (mReplacePicIconPos == null) {
      return false;
    }

    float rotateAngle = drawUnitTouched.getRotateDegree();
    RectF frameInfo = drawUnitTouched.getArea();
    if (frameInfo == null) {
      return false;
    }

    Point spin = PointUtils.rotate(new Point((int) x, (int) y), new Point((int) frameInfo.centerX(), (int) frameInfo.centerY()), -(rotateAngle * Math.PI / 180));

    if (spin.x < mReplacePicIconPos.right && spin.x > mReplacePicIconPos.left) {
      if (spin.y < mReplacePicIconPos.bottom && spin.y > mReplacePicIconPos.top) {
        return true;
      }
    }
    return false;
  }

  /**
   * Like the replace icon, the set-top icon is tested without a margin.
   */
  private boolean isSetTopIconTouched(float x, float y) {
    if (mSetTopIconPos == null) {
      return false;
    }

    float rotateAngle = drawUnitTouched.getRotateDegree();
    RectF frameInfo = drawUnitTouched.getArea();
    if (frameInfo == null) {
      return false;
    }

    Point spin = PointUtils.rotate(new Point((int) x, (int) y), new Point((int) frameInfo.centerX(), (int) frameInfo.centerY()), -(rotateAngle * Math.PI / 180));

    if (spin.x < mSetTopIconPos.right && spin.x > mSetTopIconPos.left) {
      if (spin.y < mSetTopIconPos.bottom && spin.y > mSetTopIconPos.top) {
        return true;
      }
    }
    return false;
  }

  /**
   * Crop icon test with the 20-unit margin; the crop and modify icons share the top-left corner
   * but never both exist for one unit type.
   */
  private boolean isCropIconTouched(float x, float y) {
    if (mCropIconPos == null) {
      return false;
    }

    float rotateAngle = drawUnitTouched.getRotateDegree();
    RectF frameInfo = drawUnitTouched.getArea();
    if (frameInfo == null) {
      return false;
    }

    Point spin = PointUtils.rotate(new Point((int) x, (int) y), new Point((int) frameInfo.centerX(), (int) frameInfo.centerY()), -(rotateAngle * Math.PI / 180));

    if (spin.x < mCropIconPos.right + mIconSize / 2 && spin.x > mCropIconPos.left - mIconSize / 2) {
      if (spin.y < mCropIconPos.bottom + mIconSize / 2 && spin.y > mCropIconPos.top - mIconSize / 2) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // While locked, or before setData has supplied a drawer, every event is refused.
    if (isLocked()) {
      return false;
    }
    if (mMaterialDrawer == null) {
      return false;
    }
    int action = event.getAction();

    float x = event.getX();
    float y = event.getY();

    // Converts view pixels to the 600-wide logical space used in onDraw: on a 1200-pixel-wide view
    // times is 2, so a touch at (300, 400) becomes (150, 200).
    float times = getWidth() / 600f;

    x /= times;
    y /= times;

    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        xWhenDown = x;
        yWhenDown = y;
        mActionOnUp = null;
        dragPos = DRAG_POS_NONE;
        // Icons are checked in a fixed order (rotate, delete, modify, crop, word edit, replace,
        // set top) and the first hit wins, so where rectangles overlap the earlier check takes the
        // tap.
        if (drawUnitTouched != null && isRotateIconTouched(x, y)) {
          // 拖 拽角
          dragPos = DRAG_POS_ROTATE;
          // Snapshot used to scale non-text units from their starting area.
          drawUnitWhenDown = drawUnitTouched.clone();

          RectF frameInfo = drawUnitTouched.getArea();
          // Reference angle for the rotation; the unit's own degree at down is kept separately so
          // moves add a delta to it.
          lastDegreeMove = (int) (PointUtils.computeDegree(x, y, frameInfo.centerX(), frameInfo.centerY()) * 180.0f / Math.PI);
          degreeWhenDown = drawUnitTouched.getRotateDegree();
          if (drawUnitTouched instanceof MaterialTextLineInfo) {
            lineScaleWhenDown = ((MaterialTextLineInfo) drawUnitTouched).getLineInfo().getScale();
          }

          postInvalidate();
          return true;
        }
        if (drawUnitTouched != null && isDeleteIconTouched(x, y)) {
          // 点击删除图标
          dragPos = DRAG_POS_DELETE;
          // Delete and the other icon actions wait for ACTION_UP, so a press that turns into a
          // long drag does not trigger them.
          mActionOnUp = new ActionOnUp(System.currentTimeMillis()) {
            @Override
            public void action() {
              mOperateListener.onDrawUnitDelete(MaterialTemplateTouchView.this, drawUnitTouched);
            }
          };
          return true;
        }
        if (drawUnitTouched != null && isModifyIconTouched(x, y)) {
          // 点击修改图标
          dragPos = DRAG_POS_MODIFY;
          mActionOnUp = new ActionOnUp(System.currentTimeMillis()) {
            @Override
            public void action() {
              mOperateListener.onDrawUnitModify(MaterialTemplateTouchView.this, drawUnitTouched);
            }
          };
          return true;
        }
        if (drawUnitTouched != null && isCropIconTouched(x, y)) {
          // 点击裁剪图标
          dragPos = DRAG_POS_CROP;
          mActionOnUp = new ActionOnUp(System.currentTimeMillis()) {
            @Override
            public void action() {
              // The cast holds because mCropIconPos is non-null only after drawRect ran for an
              // image unit.
              mOperateListener.onDrawUnitCrop(MaterialTemplateTouchView.this, (ImgDrawUnit) drawUnitTouched);
            }
          };
          return true;
        }
        if (drawUnitTouched != null && isWordEditIconTouched(x, y)) {
          // 点击单字编辑
          dragPos = DRAG_POS_WORD_EDIT;
          mActionOnUp = new ActionOnUp(System.currentTimeMillis()) {
            @Override
            public void action() {
              // The word-edit rectangle exists only for text line units, so this cast matches.
              mOperateListener.onTextWordEdit(MaterialTemplateTouchView.this, (MaterialTextLineInfo) drawUnitTouched);
            }
          };
          return true;
        }
        if (drawUnitTouched != null && isReplacePicIconTouched(x, y)) {
          // 替换图片
          dragPos = DRAG_POS_REPLACE_PIC;
          mActionOnUp = new ActionOnUp(System.currentTimeMillis()) {
            @Override
            public void action() {
              mOperateListener.onReplacePic(MaterialTemplateTouchView.this, (ImgDrawUnit) drawUnitTouched);
            }
          };
          return true;
        }
        if (drawUnitTouched != null && isSetTopIconTouched(x, y)) {
          // 设置置顶图层
          dragPos = DRAG_POS_SET_TOP;
          mActionOnUp = new ActionOnUp(System.currentTimeMillis()) {
            @Override
            public void action() {
              mOperateListener.onSetTop(MaterialTemplateTouchView.this, drawUnitTouched);
            }
          };
          return true;
        }

        // No icon was hit, so the touch selects, keeps or clears a unit.
        final DrawUnit newDrawUnitTouched = getDrawUnitTouched(x, y);
        // The old unit is deselected unless the touch lands on it again. A new unit is only
        // selected in the deferred action.
        if (drawUnitTouched != null && drawUnitTouched != newDrawUnitTouched) {
          // The old unit is deselected unless the touch lands on it again. A new unit is only
          // selected in the deferred action.
          drawUnitTouched.setSelected(false);
        }
        // Touching the already selected unit starts a body drag right away; touching another unit
        // only queues its selection, so that press does not move anything.
        if (newDrawUnitTouched != null) {
          if (drawUnitTouched != newDrawUnitTouched) {
            dragPos = DRAG_POS_NONE;
            mActionOnUp = new ActionOnUp(System.currentTimeMillis()) {
              @Override
              public void action() {
                // Assigned inside the action so the selection changes only on a quick tap; if the
                // action is dropped the old unit stays referenced but deselected.
                drawUnitTouched = newDrawUnitTouched;
                if (drawUnitTouched != null) {
                  drawUnitTouched.setSelected(true);
                }
                postInvalidate();
                mOperateListener.onDrawUnitSelected(MaterialTemplateTouchView.this, drawUnitTouched);
              }
            };
          } else {
            // For text lines the drag edits line offsets, so their starting values are captured
            // here.
            if (drawUnitTouched instanceof MaterialTextLineInfo) {
              lineOffsetXWhenDown = ((MaterialTextLineInfo) drawUnitTouched).getLineInfo().getOffsetX();
              lineOffsetYWhenDown = ((MaterialTextLineInfo) drawUnitTouched).getLineInfo().getOffsetY();
            }
            drawUnitWhenDown = drawUnitTouched.clone();
            dragPos = DRAG_POS_BODY;
            postInvalidate();
          }
          return true;
        }
        // Empty space clears the selection and the event falls to the superclass; by Android's
        // touch rules, later events of this gesture come here only if that call accepts the down.
        drawUnitTouched = null;
        postInvalidate();
        postInvalidate();
      }
      return super.onTouchEvent(event);
      case MotionEvent.ACTION_MOVE: {
        if (mActionOnUp != null) {
          // A move more than 200 ms after the down turns the press into a drag and cancels its tap
          // action; moves inside that window keep it.
          if (System.currentTimeMillis() - mActionOnUp.getTimeMs() > 200L) {
            mActionOnUp = null;
          }
        }

        float offsetX = x - xWhenDown;
        float offsetY = y - yWhenDown;
        if (dragPos == DRAG_POS_ROTATE) {
          RectF frameInfo = drawUnitTouched.getArea();
          // New angle minus the down angle gives the turn since the down, added to the unit's
          // starting degree. Example: down at 30, now 75, unit started at 10 gives 55.
          int degreeNow = (int) (PointUtils.computeDegree(x, y, frameInfo.centerX(), frameInfo.centerY()) * 180.0f / Math.PI);
          int degreeMov = degreeNow - lastDegreeMove;
          float degree = degreeWhenDown + degreeMov;
          float finalDegree;
          // Snaps to the nearest multiple of 90 when within 5 degrees, keeping the sign and whole
          // turns: 362 gives round 1 and surplus 2, so 360; -93 gives surplus 93, so -90; 358
          // snaps up to 360; 47 stays 47.
          int maxNum = degree < 0 ? -1 : 1;
          int round = (int) Math.floor(Math.abs(degree) / 360);
          float surplus = Math.abs(degree) % 360;
          if (Math.abs(surplus) < 5) {
            finalDegree = maxNum * round * 360;
          } else if (Math.abs(surplus - 90) < 5) {
            finalDegree = maxNum * (round * 360 + 90);
          } else if (Math.abs(surplus - 180) < 5) {
            finalDegree = maxNum * (round * 360 + 180);
          } else if (Math.abs(surplus - 270) < 5) {
            finalDegree = maxNum * (round * 360 + 270);
          } else if (Math.abs(surplus - 360) < 5) {
            finalDegree = maxNum * (round * 360 + 360);
          } else {
            finalDegree = degree;
          }
          drawUnitTouched.setRotateDegree(finalDegree);

          // Distance of the finger from the unit's center now and at down; their ratio drives the
          // scale together with the rotation.
          double zoomDistanceNow = Math.sqrt((x - frameInfo.centerX()) * (x - frameInfo.centerX()) + (y - frameInfo.centerY()) * (y - frameInfo.centerY()));
          double zoomDistanceWhenDown = Math.sqrt((xWhenDown - frameInfo.centerX()) * (xWhenDown - frameInfo.centerX()) + (yWhenDown - frameInfo.centerY()) * (yWhenDown - frameInfo.centerY()));

          if (drawUnitTouched instanceof MaterialTextLineInfo) {
            // Text scales relative to its down scale, floored at 0.1: scale 1 with distances 100
            // at down and 150 now gives 1.5. The drawer then re-lays out text.
            double text_alter = lineScaleWhenDown * zoomDistanceNow / zoomDistanceWhenDown;
            if (text_alter < 0.1f) {
              text_alter =  0.1f;
            }
            ((MaterialTextLineInfo) drawUnitTouched).getLineInfo().setScale((float) text_alter);
            mMaterialDrawer.initText(getContext());
          } else {
            // Other units keep their starting center and multiply width and height by the ratio: a
            // 200 by 100 area with ratio 1.5 becomes 300 by 150 about the same center.
            RectF waitRotate = drawUnitWhenDown.getArea();
            double alter = zoomDistanceNow / zoomDistanceWhenDown;
            float left = waitRotate.centerX() - (float) (waitRotate.width() * alter / 2.0);
            float top = waitRotate.centerY() - (float) (waitRotate.height() * alter / 2.0);
            float right = waitRotate.centerX() + (float) (waitRotate.width() * alter / 2.0);
            float bottom = waitRotate.centerY() + (float) (waitRotate.height() * alter / 2.0);
            drawUnitTouched.setArea(new RectF(left, top, right, bottom));
          }
        } else {
          // Moves are offsets from the down point applied to the snapshot area, adjusted by
          // computeOffsetWhenClose, whose result holds x at index 0 and y at index 1.
          if (dragPos == DRAG_POS_BODY) {
            RectF rectF = drawUnitWhenDown.getArea();
            float[] finalDistance = computeOffsetWhenClose(rectF, offsetX, offsetY);
            if (drawUnitTouched instanceof MaterialTextLineInfo) {
              ((MaterialTextLineInfo) drawUnitTouched).getLineInfo().setOffsetX(lineOffsetXWhenDown + finalDistance[0]);
              ((MaterialTextLineInfo) drawUnitTouched).getLineInfo().setOffsetY(lineOffsetYWhenDown + finalDistance[1]);
            } else if (drawUnitTouched != null) {
              float left = rectF.left + finalDistance[0];
              float top = rectF.top + finalDistance[1];
              float right = rectF.right + finalDistance[0];
              float bottom = rectF.bottom + finalDistance[1];
              drawUnitTouched.setArea(new RectF(left, top, right, bottom));
            }
          }
        }

        // Fired on every move, including moves that changed nothing because dragPos is
        // DRAG_POS_NONE.
        mOperateListener.onDrawUnitPosChange(this, drawUnitTouched);
        if (drawUnitTouched != null) {
          drawUnitTouched.setMoving(true);
        }
        postInvalidate();
      }
      return super.onTouchEvent(event);
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // A unit flagged as needing a keyframe records one with -1 as its time argument, leaves
        // the moving state and notifies the listener.
        if (drawUnitTouched != null && drawUnitTouched.isNeedAddKeyFrame()) {
          drawUnitTouched.addKeyFrame(-1L);
          drawUnitTouched.setMoving(false);
          mOperateListener.onAddKeyFrame(this, drawUnitTouched);
        }
        // The queued tap runs only on a real ACTION_UP; a cancelled gesture discards it.
        if(mActionOnUp != null) {
          if(action == MotionEvent.ACTION_UP) {
            mActionOnUp.action();
          }
          mActionOnUp = null;
        }

        // Resetting here ends the drag, and clearClosingLine then removes the lines drawn by
        // drawCloseLine.
        dragPos = DRAG_POS_NONE;
        clearClosingLine();
        postInvalidate();
    }
    return super.onTouchEvent(event);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (mMaterialDrawer == null) {
      return;
    }
    // Scaling by width / 600 maps the 600-wide logical space to the canvas, matching the division
    // in onTouchEvent.
    canvas.setDrawFilter(drawFilter); // 抗锯齿、抗失真

    int width = canvas.getWidth();
    float zoom = width / 600f;
    canvas.save();
    canvas.scale(zoom, zoom);
    // The frame and icons are drawn only for a selected unit that reports it can be touched;
    // otherwise the icon rectangles keep their last values.
    if (drawUnitTouched != null && drawUnitTouched.isDrawUnitCanTouchable()) {
      drawRect(getContext(), canvas);
    }

    drawCloseLine(canvas);
    canvas.restore();
  }

  @Override
  public void clearSelect() {
    drawUnitTouched = null;
    postInvalidate();
  }

  /**
   * Passing the drawer already held returns at once, leaving the listener and selection unchanged;
   * a new drawer replaces both and clears the selection.
   */
  public void setData(MaterialDrawer data, OperateListener operateListener) {
    if (data == mMaterialDrawer) {
      return;
    }

    mMaterialDrawer = data;
    mOperateListener = operateListener;

    clearSelect();
  }

  /**
   * Clears the frame only when the removed unit is the selected one; other removals leave the
   * selection.
   */
  public void onDrawUnitRemoved(DrawUnit drawUnit) {
    if (drawUnit == null) {
      return;
    }
    if (drawUnit == drawUnitTouched) {
      drawUnitTouched = null;
      postInvalidate();
    }
  }

  /**
   * Selects a unit from outside the touch flow; unlike a tap it neither calls setSelected nor
   * notifies the listener.
   */
  public void setTouchedDrawUnit(DrawUnit drawUnit) {
    drawUnitTouched = drawUnit;
    postInvalidate();
  }

  /**
   * Inner class so the anonymous actions can read this view's fields, notably drawUnitTouched at
   * the moment they run.
   */
  public abstract class ActionOnUp {

    /**
     * Creation time in milliseconds, compared with the current time in ACTION_MOVE to apply the
     * 200 ms limit.
     */
    private long timeMs;

    public ActionOnUp(long timeMs) {
      this.timeMs = timeMs;
    }

    public long getTimeMs() {
      return timeMs;
    }

    public abstract void action();
  }


  /**
   * Draws in the unit's rotated frame and, as a side effect, rebuilds every icon rectangle the hit
   * tests read.
   */
  public void drawRect(Context context, Canvas canvas) {

    if (drawUnitTouched == null) {
      return;
    }
    RectF frameInfo = drawUnitTouched.getArea();
    if (frameInfo == null) {
      return;
    }
    canvas.save();
    // Rotating around the area center means all rectangles below are stored unrotated, which is
    // why the hit tests unrotate the touch point.
    canvas.rotate(drawUnitTouched.getRotateDegree(), frameInfo.centerX(), frameInfo.centerY());

    RectF copy = null;
    if (frameInfo != null) {
      copy = new RectF();
      copy.left = frameInfo.left;
      copy.top = frameInfo.top;
      copy.right = frameInfo.right;
      copy.bottom = frameInfo.bottom;
    }
    if (copy != null) {
      // The frame sits 20 logical units outside the unit's area on every side, and the corner
      // icons are centered on this padded frame's corners.
      copy.left -= 20;
      copy.top -= 20;
      copy.right += 20;
      copy.bottom += 20;
    }
    if (copy != null) {

      // 边框
      Paint paint = new Paint();
      paint.setColor(Color.parseColor("#FD4274"));
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(2f);
      // Dashes of 8 drawn and 8 skipped.
      PathEffect effects = new DashPathEffect(new float[]{8, 8}, 0); // 虚线
      paint.setPathEffect(effects);
      canvas.drawRect(copy, paint);

      // 旋转
      if (mRotateIcon == null) {
        mRotateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rorate_ico);
      }
      // Rotate icon centered on the bottom-right corner of the padded frame: a 40-unit square from
      // corner minus 20 to corner plus 20.
      mRotateIconPos = new RectF(copy.right - mIconSize / 2, copy.bottom - mIconSize / 2, copy.right + mIconSize / 2, copy.bottom + mIconSize / 2);
      canvas.drawBitmap(mRotateIcon, new Rect(0, 0, mRotateIcon.getWidth(), mRotateIcon.getHeight()), mRotateIconPos, null);

      // 删除
      if (mDeleteIcon == null) {
        mDeleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_delete_ico);
      }
      // Delete icon at the top-right corner.
      mDeleteIconPos = new RectF(copy.right - mIconSize / 2, copy.top - mIconSize / 2, copy.right + mIconSize / 2, copy.top + mIconSize / 2);
      canvas.drawBitmap(mDeleteIcon, new Rect(0, 0, mDeleteIcon.getWidth(), mDeleteIcon.getHeight()), mDeleteIconPos, null);

      // 编辑
      if (drawUnitTouched instanceof MaterialTextLineInfo || drawUnitTouched instanceof BaseShape) {
        if (mModifyIcon == null) {
          mModifyIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_edit_ico);
        }
        mModifyIconPos = new RectF(copy.left - mIconSize / 2, copy.top - mIconSize / 2, copy.left + mIconSize / 2, copy.top + mIconSize / 2);
        canvas.drawBitmap(mModifyIcon, new Rect(0, 0, mModifyIcon.getWidth(), mModifyIcon.getHeight()), mModifyIconPos, null);
      } else {
        mModifyIconPos = null;
      }

      if (drawUnitTouched instanceof MaterialTextLineInfo) {

        Paint paintSolid = new Paint();
        paintSolid.setColor(Color.parseColor("#FD4274"));
        paintSolid.setStyle(Paint.Style.FILL);
        // Filled label 90 wide, centered on the frame, from 35 above its top edge to 2 below it;
        // the hit rectangle below stops at the top edge.
        RectF wordEditRect = new RectF(copy.centerX() - 45, copy.top - 35, copy.centerX() + 45, copy.top + 2);
        canvas.drawRect(wordEditRect, paintSolid);

        // 编辑 文字
        Paint wordTypeFace = new Paint();
        wordTypeFace.setTextAlign(Paint.Align.CENTER);
        wordTypeFace.setColor(Color.parseColor("#FFFFFF"));
        wordTypeFace.setTextSize(20f);

        Paint.FontMetricsInt wordFontMetricsInt = wordTypeFace.getFontMetricsInt();

        float textBaseX = copy.centerX();
        // Vertical center of the label is top minus 17.5; subtracting half of the font's top plus
        // bottom places the baseline so the glyphs center on it.
        float textBaseY = copy.top - 17.5f - (wordFontMetricsInt.bottom + wordFontMetricsInt.top) / 2;

        canvas.drawText("单字编辑", textBaseX, textBaseY, wordTypeFace);

        mWordEditIconPos = new RectF(copy.centerX() - 45, copy.top - 35, copy.centerX() + 45, copy.top);
      } else {
        mWordEditIconPos = null;
      }

      // APNG image units get no replace icon.
      if (drawUnitTouched instanceof ImgDrawUnit && !((ImgDrawUnit) drawUnitTouched).isApng()) {

        // 替换图片
        if (mReplacePicIcon == null) {
          mReplacePicIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_image_replace);
        }
        // Placed inside the unit's own area, not the padded frame, 5 units in from its
        // bottom-right corner.
        mReplacePicIconPos = new RectF(frameInfo.right - 5 - mIconSize * 1, frameInfo.bottom - 5 - mIconSize * 1, frameInfo.right - 5, frameInfo.bottom - 5);
        if (mReplacePicIconPos.left < frameInfo.left || mReplacePicIconPos.top < frameInfo.top) {
          // When the area is under 45 units wide or high the corner placement would overflow, so a
          // square with the smaller side is centered on the area: a 30 by 100 area gets a 30 by 30
          // square at its center.
          boolean widthLarger = frameInfo.width() < frameInfo.height();
          float width = widthLarger ? frameInfo.width() / 2 : frameInfo.height() / 2;
          mReplacePicIconPos = new RectF(frameInfo.centerX() - width, frameInfo.centerY() - width, frameInfo.centerX() + width, frameInfo.centerY() + width);
        }
        canvas.drawBitmap(mReplacePicIcon, new Rect(0, 0, mReplacePicIcon.getWidth(), mReplacePicIcon.getHeight()), mReplacePicIconPos, null);
      } else {
        mReplacePicIconPos = null;
      }

      if (drawUnitTouched instanceof ImgDrawUnit) {
        if (mCropIcon == null) {
          mCropIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_crop_ico);
        }
        // Crop icon at the same top-left spot modify uses; image units never get a modify icon, so
        // the two do not collide.
        mCropIconPos = new RectF(copy.left - mIconSize / 2, copy.top - mIconSize / 2, copy.left + mIconSize / 2, copy.top + mIconSize / 2);
        canvas.drawBitmap(mCropIcon, new Rect(0, 0, mCropIcon.getWidth(), mCropIcon.getHeight()), mCropIconPos, null);
      } else {
        mCropIconPos = null;
      }

      // 置顶
      if (mSetTopIcon == null) {
        mSetTopIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_set_top);
      }
      // Set-top icon at the bottom-left corner, shown for every unit type.
      mSetTopIconPos = new RectF(copy.left - mIconSize / 2, copy.bottom - mIconSize / 2, copy.left + mIconSize / 2, copy.bottom + mIconSize / 2);
      canvas.drawBitmap(mSetTopIcon, new Rect(0, 0, mSetTopIcon.getWidth(), mSetTopIcon.getHeight()), mSetTopIconPos, null);

    } else {
      mRotateIconPos = null;
      mDeleteIconPos = null;
      mModifyIconPos = null;
      mWordEditIconPos = null;
      mReplacePicIconPos = null;
      mSetTopIconPos = null;
      mCropIconPos = null;
    }

    canvas.restore();
  }
}
