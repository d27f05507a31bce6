/*
 * Interactive editor for a book page. onDraw paints the page through a BookDrawer at time 0 plus
 * optional centre guides, and onTouchEvent lets the user grab a text line or a picture. On
 * ACTION_DOWN the drawer is asked which item and which handle code lies under the touch. Action
 * codes fire EditListener callbacks at once, while code 0 (move) and code 3 (rotate and scale)
 * store down-time state that ACTION_MOVE edits the item from. setDrawer must be called before any
 * touch, since onTouchEvent uses the drawer without a null check.
 */
package com.valnero.animation.widget.book;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.PointUtils;

public class BookEditView extends View {
    private BookDrawer mDrawer;
    private BookPicInfo mPicInfoTouched;
    private LineInfo mLineInfoTouched;
    /**
     * Handle code of the current gesture, or -1 when nothing was hit. Values come from the drawer
     * callbacks and select the branch taken in ACTION_MOVE.
     */
    private int touchedPos = -1;
    /**
     * Touch position and item state captured at ACTION_DOWN, in the 600-unit drawing space. Each
     * move recomputes the edit from these gesture-start values rather than from the previous
     * event.
     */
    private float xWhenDown;
    private float yWhenDown;
    private float offsetXWhenDown;
    private float offsetYWhenDown;
    /**
     * Paint for the centre guide lines shown while a dragged text line is snapped to the middle.
     */
    private Paint linePaint;

    /**
     * Receives the touched item and its page when a handle with an immediate action is pressed;
     * every call comes from ACTION_DOWN.
     */
    public interface EditListener {
        void onModifyLineInfo(LineInfo bookWord, BookPageInfo pageInfo);
        void onDeleteLineInfo(LineInfo bookWord, BookPageInfo pageInfo);
        void onEditLineInfo(LineInfo bookWord, BookPageInfo pageInfo);

        void onModifyBookPic(BookPicInfo picInfo, BookPageInfo pageInfo);
        void onDeleteBookPic(BookPicInfo picInfo, BookPageInfo pageInfo);
        void onCropBookPic(BookPicInfo picInfo, BookPageInfo pageInfo);
    }

    private EditListener mEditListener;

    /**
     * Set while a dragged text line is snapped to the horizontal or vertical centre, and cleared
     * on down, up and cancel.
     */
    private boolean drawHorizontalCenterLine;
    private boolean drawVerticalCenterLine;
    /**
     * At ACTION_DOWN these hold the touch angle around the item centre in whole degrees, the
     * item's rotation (degreeWhenDown), a copy of its box (areaWhenDown) and the text scale
     * (mScaleDown).
     */
    private int lastDegreeMove;
    private RectF areaWhenDown;
    private int degreeWhenDown;
    private float mScaleDown;

    public BookEditView(Context context) {
        super(context);
        init();
    }

    public BookEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BookEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#FD4274"));
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(3f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == mDrawer) {
            return;
        }
        // The page is drawn at play time 0, and the guides are drawn afterwards so they sit on top
        // of page content.
        mDrawer.draw(getContext(), canvas, 0);
        if (drawHorizontalCenterLine) {
            // Horizontal guide through the middle of the canvas, shown when offsetY has snapped to
            // 0.
            canvas.drawLine(0, canvas.getHeight() / 2, canvas.getWidth(), canvas.getHeight() / 2, linePaint);
        }
        if (drawVerticalCenterLine) {
            // Vertical guide, shown when offsetX has snapped to 0.
            canvas.drawLine(canvas.getWidth() / 2, 0, canvas.getWidth() / 2, canvas.getHeight(), linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        // map view coordinates onto the 600-unit wide drawing space
        float widthUnit = getWidth() / 600.0f;
        // Example: on a 1200-pixel-wide view widthUnit is 2, so a touch at (300, 500) becomes
        // (150, 250). y uses the same unit so proportions are kept.
        x = x / widthUnit;
        y = y / widthUnit;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                xWhenDown = x;
                yWhenDown = y;
                // Reset per gesture so that a touch which misses every item leaves no move mode
                // left over from the last gesture.
                touchedPos = -1;
                drawVerticalCenterLine = false;
                drawHorizontalCenterLine = false;
                // Text lines are tested first. The callback records the handle code and either
                // captures start state (0 and 3) or forwards the action to the listener (1 edit, 2
                // delete, 4 modify).
                mLineInfoTouched = mDrawer.getTouchedLineInfo(x, y, new BookDrawer.LineTouchCallback() {
                    @Override
                    public void onLineTouched(LineInfo lineInfo, int touchedPos, AnimationDrawConfig drawConfig, BookPageInfo pageInfo) {
                        if (null != lineInfo) {
                            BookEditView.this.touchedPos = touchedPos;
                            if (BookEditView.this.touchedPos == 0) {
                                offsetXWhenDown = lineInfo.getOffsetX();
                                offsetYWhenDown = lineInfo.getOffsetY();
                            } else if (BookEditView.this.touchedPos == 1) {
                                if (null != mEditListener) {
                                    mEditListener.onEditLineInfo(lineInfo, pageInfo);
                                }
                            } else if (BookEditView.this.touchedPos == 2) {
                                if (null != mEditListener) {
                                    mEditListener.onDeleteLineInfo(lineInfo, pageInfo);
                                }
                            } else if (BookEditView.this.touchedPos == 3) {
                                RectF rectF = drawConfig.getDestRect();
                                if (rectF == null) {
                                    // Without a drawn box there is no centre to rotate about, so
                                    // the gesture is dropped.
                                    BookEditView.this.touchedPos = -1;
                                    return;
                                }
                                // Copied so the pivot stays at its down-time position for the
                                // whole gesture.
                                areaWhenDown = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
                                double degree = PointUtils.computeDegree(xWhenDown, yWhenDown, rectF.centerX(), rectF.centerY());
                                // computeDegree's result is treated as radians and converted to
                                // whole degrees.
                                lastDegreeMove = (int) (degree * 180 / Math.PI);
                                degreeWhenDown = drawConfig.getDegree();
                                mScaleDown = drawConfig.getScale();
                            } else if (BookEditView.this.touchedPos == 4) {
                                if (null != mEditListener) {
                                    mEditListener.onModifyLineInfo(lineInfo, pageInfo);
                                }
                            }
                        }
                    }
                });
                postInvalidate();
                // Returning true on a hit keeps the following MOVE and UP events coming to this
                // view. Pictures are tested only when no text line was hit.
                if (null != mLineInfoTouched) {
                    return true;
                }
                // Picture handles: 0 moves, 3 rotates and resizes, 2 deletes, 5 crops and 4
                // modifies. Move and rotate both keep a copy of the picture's area at down time.
                mPicInfoTouched = mDrawer.getTouchedPicInfo(x, y, new BookDrawer.PicTouchCallback() {
                    @Override
                    public void onPicTouched(BookPicInfo picInfo, int touchedPos, BookPageInfo pageInfo) {
                        if(null != pageInfo){
                            BookEditView.this.touchedPos = touchedPos;
                            if (BookEditView.this.touchedPos == 0) {
                                RectF rectF = picInfo.getArea();
                                areaWhenDown = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
                            } else if(BookEditView.this.touchedPos == 3){
                                RectF rectF = picInfo.getArea();
                                areaWhenDown = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
                                double degree = PointUtils.computeDegree(xWhenDown, yWhenDown, areaWhenDown.centerX(), areaWhenDown.centerY());
                                lastDegreeMove = (int) (degree * 180 / Math.PI);
                                degreeWhenDown = picInfo.getDegree();
                            } else if(BookEditView.this.touchedPos == 2){
                                if (null != mEditListener) {
                                    mEditListener.onDeleteBookPic(picInfo, pageInfo);
                                }
                            } else if(BookEditView.this.touchedPos == 5){
                                if (null != mEditListener) {
                                    mEditListener.onCropBookPic(picInfo, pageInfo);
                                }
                            } else if(BookEditView.this.touchedPos == 4){
                                if (null != mEditListener) {
                                    mEditListener.onModifyBookPic(picInfo, pageInfo);
                                }
                            }
                        }
                    }
                });
                if (null != mPicInfoTouched) {
                    return true;
                }
                // On a miss the event falls through to super.onTouchEvent below.
                break;
            case MotionEvent.ACTION_MOVE:
                if (null != mLineInfoTouched) {
                    if (touchedPos == 0) {
                        // The new offset is the down-time offset plus the drag distance. Example:
                        // a down offset of 20 and a drag of -17 give 3, which is under 5, so it
                        // snaps to 0 and the vertical guide is shown.
                        float xMove = x - xWhenDown;
                        float yMove = y - yWhenDown;
                        float offsetX = offsetXWhenDown + xMove;
                        float offsetY = offsetYWhenDown + yMove;
                        if (Math.abs(offsetX) < 5) {
                            offsetX = 0;
                            drawVerticalCenterLine = true;
                        } else {
                            drawVerticalCenterLine = false;
                        }
                        if (Math.abs(offsetY) < 5) {
                            offsetY = 0;
                            drawHorizontalCenterLine = true;
                        } else {
                            drawHorizontalCenterLine = false;
                        }
                        mLineInfoTouched.setOffsetX(offsetX);
                        mLineInfoTouched.setOffsetY(offsetY);
                    } else if (touchedPos == 3) {
                        // The new rotation is the down-time rotation plus how far the touch has
                        // turned around the centre. Example: a down angle of 30, a current angle
                        // of 75 and a down rotation of 10 give 55.
                        double degree = PointUtils.computeDegree(x, y, areaWhenDown.centerX(), areaWhenDown.centerY());
                        int degreeMove = (int) (degree * 180 / Math.PI);
                        degreeMove = degreeMove - lastDegreeMove + degreeWhenDown;
                        int calDegree;
                        // One wrap brings the value back into 0 to 360, so -20 becomes 340.
                        if (degreeMove < 0) {
                            calDegree = degreeMove + 360;
                        } else if (degreeMove > 360) {
                            calDegree = degreeMove - 360;
                        } else {
                            calDegree = degreeMove;
                        }
                        // Values within 5 degrees of a right angle snap to it: 87 becomes 90 and
                        // 358 becomes 360.
                        if (Math.abs(calDegree) < 5) {
                            calDegree = 0;
                        } else if (Math.abs(calDegree - 90) < 5) {
                            calDegree = 90;
                        } else if (Math.abs(calDegree - 180) < 5) {
                            calDegree = 180;
                        } else if (Math.abs(calDegree - 270) < 5) {
                            calDegree = 270;
                        } else if (Math.abs(calDegree - 360) < 5) {
                            calDegree = 360;
                        }
                        mLineInfoTouched.setRotateDegree(calDegree);

                        // Scale follows the ratio of the touch's distance from the centre now to
                        // its distance at down. Example: 50 at down, 100 now and a down scale of
                        // 1.0 give 2.0; the result is never less than 0.1.
                        double moveDis = Math.sqrt((x - areaWhenDown.centerX()) * (x - areaWhenDown.centerX())
                                + (y - areaWhenDown.centerY()) * (y - areaWhenDown.centerY()));
                        double downDis = Math.sqrt((xWhenDown - areaWhenDown.centerX()) * (xWhenDown - areaWhenDown.centerX())
                                + (yWhenDown - areaWhenDown.centerY()) * (yWhenDown - areaWhenDown.centerY()));
                        double scale = mScaleDown * moveDis / downDis;
                        float mMinMoveScale = 0.1f;
                        if (scale < mMinMoveScale) {
                            scale = mMinMoveScale;
                        }
                        mLineInfoTouched.setScale((float) scale);
                        // The drawer is told after text geometry changes; picture edits are not
                        // reported to it here.
                        mDrawer.onTextChange();
                    }
                    postInvalidate();
                } else if (null != mPicInfoTouched) {
                    if (touchedPos == 0) {
                        float xMove = x - xWhenDown;
                        float yMove = y - yWhenDown;
                        // The picture keeps its down-time size, and only its centre moves by the
                        // drag distance.
                        float centerX = areaWhenDown.centerX() + xMove;
                        float centerY = areaWhenDown.centerY() + yMove;
                        mPicInfoTouched.setCenter(centerX, centerY);
                    } else if (touchedPos == 3) {
                        // Same angle and snapping steps as for text lines.
                        double degree = PointUtils.computeDegree(x, y, areaWhenDown.centerX(), areaWhenDown.centerY());
                        int degreeMove = (int) (degree * 180 / Math.PI);
                        degreeMove = degreeMove - lastDegreeMove + degreeWhenDown;
                        int calDegree;
                        if (degreeMove < 0) {
                            calDegree = degreeMove + 360;
                        } else if (degreeMove > 360) {
                            calDegree = degreeMove - 360;
                        } else {
                            calDegree = degreeMove;
                        }
                        if (Math.abs(calDegree) < 5) {
                            calDegree = 0;
                        } else if (Math.abs(calDegree - 90) < 5) {
                            calDegree = 90;
                        } else if (Math.abs(calDegree - 180) < 5) {
                            calDegree = 180;
                        } else if (Math.abs(calDegree - 270) < 5) {
                            calDegree = 270;
                        } else if (Math.abs(calDegree - 360) < 5) {
                            calDegree = 360;
                        }
                        mPicInfoTouched.setDegree(calDegree);

                        double moveDis = Math.sqrt((x - areaWhenDown.centerX()) * (x - areaWhenDown.centerX())
                                + (y - areaWhenDown.centerY()) * (y - areaWhenDown.centerY()));
                        double downDis = Math.sqrt((xWhenDown - areaWhenDown.centerX()) * (xWhenDown - areaWhenDown.centerX())
                                + (yWhenDown - areaWhenDown.centerY()) * (yWhenDown - areaWhenDown.centerY()));
                        // Pictures are resized rather than scaled: the down-time width and height
                        // are multiplied by the same distance ratio, with no lower limit.
                        mPicInfoTouched.setAreaSize((float) (areaWhenDown.width() * moveDis / downDis),
                                (float) (areaWhenDown.height() * moveDis / downDis));
                    }
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Guides are shown only during a drag, so they are cleared when the finger lifts
                // or the gesture is cancelled; the edited values stay as set.
                drawVerticalCenterLine = false;
                drawHorizontalCenterLine = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                drawVerticalCenterLine = false;
                drawHorizontalCenterLine = false;
                break;
        }
        // Reached for every MOVE, UP and CANCEL, and for a DOWN that hit nothing.
        return super.onTouchEvent(event);
    }

    /**
     * Must be set before the view receives touches; onDraw skips drawing while it is null.
     */
    public void setDrawer(BookDrawer drawer) {
        this.mDrawer = drawer;
    }

    public void setEditListener(EditListener editListener) {
        this.mEditListener = editListener;
    }
}
