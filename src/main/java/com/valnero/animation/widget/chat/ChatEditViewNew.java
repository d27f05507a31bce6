/*
 * Renders an editable chat mock-up through a ChatsDrawer and turns touches into edit callbacks.
 * Public setters change role, background and layout data held by the drawer, then ask for a
 * redraw. Touch handling works in a space 600 units wide. ACTION_DOWN hit-tests the title bar, the
 * input bar and each item's areas, then stores a deferred ActionOnUp. ACTION_MOVE cancels that
 * action on drift or delay, scrolls, or enters delete mode on a long press, and ACTION_UP runs
 * whatever action is still pending. mTotalOffsetY is the shared scroll offset used by both drawing
 * and hit testing.
 */
package com.valnero.animation.widget.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.valnero.animation.MediaCropInfo;

public class ChatEditViewNew extends View {

    /**
     * Holds the action chosen on ACTION_DOWN so that it runs only if the gesture ends as a tap;
     * with a null executor, execute does nothing.
     */
    public class ActionOnUp {
        private ActionExecutor mActionExecutor;

        public ActionOnUp(ActionExecutor actionExecutor) {
            mActionExecutor = actionExecutor;
        }

        public void execute() {
            if (mActionExecutor != null) {
                mActionExecutor.onAction();
            }
        }
    }

    public interface ActionExecutor {
        void onAction();
    }

    /**
     * Receives taps resolved by onTouchEvent; every method here is reached only from ACTION_UP,
     * through the pending ActionOnUp.
     */
    public interface EditListener {
        void onHeaderClick(RoleInfo roleInfo);

        void onTitleBarClick();

        void onInputBarClick();

        void onRoleNameClick(RoleInfo roleInfo);

        void onMessageClick(ChatItemInfo chatItemInfo);

        void onAudioControlClick(ChatItemInfo chatItemInfo);

        void onVideoControlClick(ChatItemInfo chatItemInfo);

        void onDeleteIconClick(ChatItemInfo chatItemInfo);
    }

    /**
     * Adds anti-aliasing and bitmap filtering to every paint used in onDraw and clears no flags.
     */
    DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * 手指抬起时执行的操作
     */
    private ActionOnUp mActionOnUp;

    /**
     * May be null; each deferred action checks it when it runs rather than when it is built, so a
     * listener set during a gesture still gets the tap.
     */
    private EditListener mOperateCallback;

    private ChatsDrawer mDrawer;

    /**
     * Vertical scroll of the item list in 600-wide units. Every assignment keeps it at zero or
     * below, which shifts the content upward.
     */
    private float mTotalOffsetY = 0;

    /**
     * Scroll offset captured at ACTION_DOWN; each move adds the total drag distance to this
     * snapshot, so drag deltas are never summed twice.
     */
    private float offsetYWhenDown;

    /**
     * Touch-down point in 600-wide units, used to measure drift on later moves.
     */
    private float xWhenDown;

    private float yWhenDown;

    /**
     * Touch-down wall-clock time, used to measure how long the finger is held.
     */
    private long timeMsWhenDown;

    /**
     * True while the finger rests on a tappable area; only then can a hold become delete mode, and
     * it is dropped once the finger drifts more than 10 units.
     */
    private boolean hasItemTouched = false;

    /**
     * Each of these builders replaces the pending action, so the last one called during
     * ACTION_DOWN is the one that runs.
     */
    private void changeHeaderOnUp(RoleInfo roleInfo) {
        mActionOnUp = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (mOperateCallback != null) {
                    mOperateCallback.onHeaderClick(roleInfo);
                }
            }
        });
    }

    private void changeNickNameOnUp(RoleInfo roleInfo) {
        mActionOnUp = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (mOperateCallback != null) {
                    mOperateCallback.onRoleNameClick(roleInfo);
                }
            }
        });
    }

    private void changeMessageOnUp(ChatItemInfo chatItemInfo) {
        mActionOnUp = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (mOperateCallback != null) {
                    mOperateCallback.onMessageClick(chatItemInfo);
                }
            }
        });
    }

    /**
     * Only audio and video messages get an action. For other message types mActionOnUp stays null
     * from ACTION_DOWN, so the tap is absorbed without a callback.
     */
    private void controlOnUp(ChatItemInfo chatItemInfo) {
        if (chatItemInfo.getMessageInfo() instanceof AudioMessageInfo) {
            mActionOnUp = new ActionOnUp(new ActionExecutor() {
                @Override
                public void onAction() {
                    if (mOperateCallback != null) {
                        mOperateCallback.onAudioControlClick(chatItemInfo);
                    }
                }
            });
        } else if (chatItemInfo.getMessageInfo() instanceof VideoMessageInfo) {
            mActionOnUp = new ActionOnUp(new ActionExecutor() {
                @Override
                public void onAction() {
                    if (mOperateCallback != null) {
                        mOperateCallback.onVideoControlClick(chatItemInfo);
                    }
                }
            });
        }
    }

    private void deleteOnUp(ChatItemInfo chatItemInfo) {
        mActionOnUp = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if (mOperateCallback != null) {
                    mOperateCallback.onDeleteIconClick(chatItemInfo);
                }
            }
        });
    }

    /**
     * 点击删除按钮外的位置，退出删除模式
     */
    private void exitDeleteModeOnUp() {
        mActionOnUp = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                // Mode 0 leaves delete mode; mode 1, set by the long press in onTouchEvent, enters
                // it.
                mDrawer.changeMode(0);
            }
        });
    }

    private void setInputBarOnUp() {
        mActionOnUp = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if(mOperateCallback != null) {
                    mOperateCallback.onInputBarClick();
                }
            }
        });
    }

    private void setTitleBarOnUp() {
        mActionOnUp = new ActionOnUp(new ActionExecutor() {
            @Override
            public void onAction() {
                if(mOperateCallback != null) {
                    mOperateCallback.onTitleBarClick();
                }
            }
        });
    }

    private void clearActionExecutor() {
        mActionOnUp = null;
    }

    /**
     * 判断是否触摸到了对应区域
     */
    private boolean isItemTouched(float x, float y, RectF rectF) {
        // A missing area, such as an item without a control, never matches.
        if (rectF == null) {
            return false;
        }
        // Bounds are exclusive, so a touch exactly on an edge counts as outside.
        if (x > rectF.left && x < rectF.right
                && y > rectF.top && y < rectF.bottom) {
            return true;
        }
        return false;
    }

    /**
     * 内容超出可见区域时，滚动到底部
     */
    private void refreshTotalOffset() {
        // All values are in 600-wide units, and getHeight() * 600 / getWidth() is the view height
        // in those units. Example: a 1080x1920 view is 1066.67 units tall. With a title bar of 80,
        // a top margin of 20, an input bar of 100 and a bottom margin of 20, validSpace is 846.67,
        // so items totalling 1000 give an offset of -153.33.
        float totalHeight = mDrawer.getTotalChatItemHeight();
        float topSpace = mDrawer.getTitleBarHeight() + mDrawer.getTopMargin(getHeight() * 600.0F / getWidth());
        float bottomSpace = mDrawer.getInputBarHeight() + mDrawer.getBottomMargin(getHeight() * 600.0F / getWidth());
        float validSpace = getHeight() * 600.0F / getWidth() - topSpace - bottomSpace;

        // When the items fit, the offset goes back to 0.
        if (totalHeight > validSpace) {
            mTotalOffsetY = validSpace - totalHeight;
        } else {
            mTotalOffsetY = 0;
        }
    }

    public ChatEditViewNew(Context context) {
        super(context);
    }

    public ChatEditViewNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before any method that uses the drawer; only onDraw and onScaleChange check
     * it for null.
     */
    public void setDrawer(ChatsDrawer drawer) {
        mDrawer = drawer;
    }

    public void initChaItemList() {
        mDrawer.initChaItemList();
        postInvalidate();
    }

    /**
     * 处理消息更改
     */
    public void onChatLineInfoChanged() {
        mDrawer.onChatLineInfoChanged();
        postInvalidate();
    }

    /**
     * Updates the RoleInfo held by every item whose role id matches, not the roleInfo passed in.
     * TextUtils.equals counts two null ids as equal. A null or empty list is left alone with no
     * redraw.
     */
    public void modifyRoleName(String roleName, RoleInfo roleInfo) {
        if (mDrawer.chatItemList == null || mDrawer.chatItemList.isEmpty()) {
            return;
        }
        for (ChatItemInfo chatItemInfo : mDrawer.chatItemList) {
            if (TextUtils.equals(chatItemInfo.getRoleInfo().getRoleId(), roleInfo.getRoleId())) {
                chatItemInfo.getRoleInfo().setRoleName(roleName);
            }
        }
        invalidate();
    }

    /**
     * Marks matching items as using a named image resource; setHeaderImgPath clears the same flag,
     * so the flag records which source was set last.
     */
    public void setHeaderImgRes(String headImgResName, RoleInfo roleInfo) {
        if (mDrawer.chatItemList == null || mDrawer.chatItemList.isEmpty()) {
            return;
        }
        for (ChatItemInfo chatItemInfo : mDrawer.chatItemList) {
            if (TextUtils.equals(chatItemInfo.getRoleInfo().getRoleId(), roleInfo.getRoleId())) {
                chatItemInfo.getRoleInfo().setHeaderImgRes(true);
                chatItemInfo.getRoleInfo().setHeadImgResName(headImgResName);
            }
        }
        invalidate();
    }

    public void setHeaderImgPath(String headImgPath, RoleInfo roleInfo) {
        if (mDrawer.chatItemList == null || mDrawer.chatItemList.isEmpty()) {
            return;
        }
        for (ChatItemInfo chatItemInfo : mDrawer.chatItemList) {
            if (TextUtils.equals(chatItemInfo.getRoleInfo().getRoleId(), roleInfo.getRoleId())) {
                chatItemInfo.getRoleInfo().setHeaderImgRes(false);
                chatItemInfo.getRoleInfo().setHeaderImgPath(headImgPath);
            }
        }
        invalidate();
    }

    /**
     * Applies to every item regardless of role.
     */
    public void setHeaderImgShape(int shape) {
        if (mDrawer.chatItemList == null || mDrawer.chatItemList.isEmpty()) {
            return;
        }
        for (ChatItemInfo chatItemInfo : mDrawer.chatItemList) {
            chatItemInfo.getRoleInfo().setHeaderImgShape(shape);
        }
        invalidate();
    }

    /**
     * Does nothing, not even a redraw, when the drawer has no title/input bar data.
     */
    public void setTitleBarBgColor(String bgColor) {
        if (mDrawer.getTitleInputBarData() != null) {
            mDrawer.getTitleInputBarData().titleBarBgColor = bgColor;
            postInvalidate();
        }
    }

    /**
     * Color and media backgrounds exclude each other: both paths clear bgCropInfo, and an empty
     * color leaves no background set at all.
     */
    public void setBgColor(String bgColor) {
        if (TextUtils.isEmpty(bgColor)) {
            mDrawer.bgCropInfo = null;
            mDrawer.bgColor = null;
            postInvalidate();
            return;
        }
        mDrawer.bgCropInfo = null;
        mDrawer.bgColor = bgColor;
        postInvalidate();
    }

    public void setBgMedia(String filePath, int mediaType) {
        // An empty path clears both background fields, the same as an empty color.
        if (TextUtils.isEmpty(filePath)) {
            mDrawer.bgCropInfo = null;
            mDrawer.bgColor = null;
            postInvalidate();
            return;
        }
        mDrawer.bgCropInfo = new MediaCropInfo(filePath, mediaType);
        // Crops to the view's width/height ratio, for example 1080 / 1920 = 0.5625 for a portrait
        // view; onScaleChange can crop again later.
        mDrawer.bgCropInfo.crop(getWidth() * 1.0F / getHeight());
        // Fixed settings for background media, the same in both overloads.
        mDrawer.bgCropInfo.setCut2Grid(false);
        mDrawer.bgCropInfo.setVideoVoice(0);
        mDrawer.bgColor = null;
        postInvalidate();
    }

    public void setBgMedia(String filePath, int mediaType, int cropWidth, int cropHeight, RectF cropPercentArea) {
        if (TextUtils.isEmpty(filePath)) {
            mDrawer.bgCropInfo = null;
            mDrawer.bgColor = null;
            postInvalidate();
            return;
        }
        mDrawer.bgCropInfo = new MediaCropInfo(filePath, mediaType);
        // An explicit percent area takes precedence over the ratio. Otherwise cropWidth /
        // cropHeight gives the ratio, for example 720 and 1280 give 0.5625.
        if (cropPercentArea == null) {
            mDrawer.bgCropInfo.crop(cropWidth * 1.0F / cropHeight);
        } else {
            mDrawer.bgCropInfo.setCropPercentArea(cropPercentArea);
        }
        mDrawer.bgCropInfo.setCut2Grid(false);
        mDrawer.bgCropInfo.setVideoVoice(0);
        mDrawer.bgColor = null;
        postInvalidate();
    }

    /**
     * After the drawer updates its items, the offset is recomputed so the list is pinned to the
     * bottom when it overflows.
     */
    public void onChatMessageAdd() {
        mDrawer.onChatMessageAdd();
        refreshTotalOffset();
        postInvalidate();
    }

    public void onChatMessageRemoved() {
        mDrawer.onChatMessageRemoved();
        refreshTotalOffset();
        postInvalidate();
    }

    /**
     * Resets scrolling to 0 rather than pinning to the bottom.
     */
    public void setMessageAppearPosition(float percent) {
        mDrawer.setMessageAppearPosition(percent);
        mTotalOffsetY = 0;
        postInvalidate();
    }

    public void setItemMargin(float margin) {
        mDrawer.setItemMargin(margin);
        postInvalidate();
    }

    public void setOperateCallback(EditListener operateCallback) {
        mOperateCallback = operateCallback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mDrawer == null) {
            return;
        }

        // Nothing is drawn until the drawer reports it is prepared.
        if (!mDrawer.isPrepared()) {
            return;
        }

        canvas.setDrawFilter(drawFilter);

        // Clears every item's recalled flag before drawing, so this view always shows messages in
        // their unrecalled state.
        if (mDrawer.chatItemList != null) {
            for (ChatItemInfo chatItemInfo : mDrawer.chatItemList) {
                chatItemInfo.setRecalled(false);
            }
        }

        // Item positions are recomputed on every frame before drawing with the current scroll
        // offset.
        mDrawer.computeEachItemPos();
        mDrawer.draw(canvas, mTotalOffsetY, 0);
    }

    /**
     * Crops the background media again to the new ratio; a color background, or no background, is
     * left alone with no redraw.
     */
    public void onScaleChange(float scale) {
        if (mDrawer == null) {
            return;
        }
        if (mDrawer.bgCropInfo != null) {
            mDrawer.bgCropInfo.crop(scale);
            postInvalidate();
        }
    }

    /**
     * Leaves delete mode directly, without waiting for a touch.
     */
    public void exitDeleteMode() {
        mDrawer.changeMode(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY(), x = event.getX();
        // 触摸坐标换算到宽度为600的画布坐标
        float scale = getWidth() / 600.0F;
        float pixelyOf600D = y / scale;
        float pixelxOf600D = x / scale;
        // Wall-clock time, used only to measure hold time within one gesture.
        long timeNowMs = System.currentTimeMillis();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture discards any action left over from the previous one.
                clearActionExecutor();
                hasItemTouched = false;
                offsetYWhenDown = mTotalOffsetY;
                timeMsWhenDown = timeNowMs;
                xWhenDown = pixelxOf600D;
                yWhenDown = pixelyOf600D;

                ChatItemInfo touchedChatItemInfo = null;
                // The title bar and input bar are tested first, with unscrolled coordinates; item
                // areas are tested only when neither is hit.
                if (isItemTouched(pixelxOf600D, pixelyOf600D, mDrawer.getTitleBarArea())) {
                    hasItemTouched = true;
                    setTitleBarOnUp();
                } else if (isItemTouched(pixelxOf600D, pixelyOf600D, mDrawer.getInputBarArea(getWidth(), getHeight()))) {
                    hasItemTouched = true;
                    setInputBarOnUp();
                } else {
                    // Items are scanned in list order and the first hit wins. Index i of
                    // chatItemPositions must match index i of chatItemList.
                    for (int i = 0; i < mDrawer.chatItemPositions.size(); i++) {
                        ChatItemPosition chatItemPosition = mDrawer.chatItemPositions.get(i);
                        // Turns screen y into item-local y by removing the item's posY, the title
                        // bar, the top margin and the scroll. Example: touch y 500, posY 300,
                        // title bar 80, top margin 20 and offset -100 give 500 - 300 - 80 - 20 +
                        // 100 = 200.
                        float vPosYOf600D = pixelyOf600D - chatItemPosition.getPosY() - mDrawer.getTitleBarHeight() - mDrawer.getTopMargin((getHeight() * 600.0F / getWidth())) - mTotalOffsetY;

                        // Within an item, areas are tested in the order head, nickname, control,
                        // message. In delete mode (mode 1), a hit on any of them schedules
                        // deletion of that item instead of its edit callback.
                        if (isItemTouched(pixelxOf600D, vPosYOf600D, chatItemPosition.getHeadArea())) {
                            if (mDrawer.getMode() == 1) {
                                deleteOnUp(mDrawer.chatItemList.get(i));
                            } else {
                                changeHeaderOnUp(mDrawer.chatItemList.get(i).getRoleInfo());
                            }
                            hasItemTouched = true;
                            touchedChatItemInfo = mDrawer.chatItemList.get(i);
                            break;
                        } else if (isItemTouched(pixelxOf600D, vPosYOf600D, chatItemPosition.getNickNameArea())) {
                            if (mDrawer.getMode() == 1) {
                                deleteOnUp(mDrawer.chatItemList.get(i));
                            } else {
                                changeNickNameOnUp(mDrawer.chatItemList.get(i).getRoleInfo());
                            }
                            hasItemTouched = true;
                            touchedChatItemInfo = mDrawer.chatItemList.get(i);
                            break;
                        } else if (isItemTouched(pixelxOf600D, vPosYOf600D, chatItemPosition.getControlArea())) {
                            if (mDrawer.getMode() == 1) {
                                deleteOnUp(mDrawer.chatItemList.get(i));
                            } else {
                                controlOnUp(mDrawer.chatItemList.get(i));
                            }
                            hasItemTouched = true;
                            touchedChatItemInfo = mDrawer.chatItemList.get(i);
                            break;
                        } else if (isItemTouched(pixelxOf600D, vPosYOf600D, chatItemPosition.getMessageArea())) {
                            if (mDrawer.getMode() == 1) {
                                deleteOnUp(mDrawer.chatItemList.get(i));
                            } else {
                                changeMessageOnUp(mDrawer.chatItemList.get(i));
                            }
                            hasItemTouched = true;
                            touchedChatItemInfo = mDrawer.chatItemList.get(i);
                            break;
                        }
                    }
                }

                // In delete mode, a touch that hits no item, including one on the title bar or
                // input bar, replaces the pending action with leaving delete mode.
                if (mDrawer.getMode() == 1 && touchedChatItemInfo == null) {
                    exitDeleteModeOnUp();
                }

                // Returning true claims the gesture so the view receives the MOVE and UP events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drift of more than 10 units on either axis, or a hold longer than 500 ms,
                // means the touch is no longer a tap, so UP will do nothing.
                if (Math.abs(pixelxOf600D - xWhenDown) > 10 || Math.abs(pixelyOf600D - yWhenDown) > 10 || timeNowMs - timeMsWhenDown > 500) {
                    clearActionExecutor();
                }

                // The first drift ends item handling for this event without scrolling; later moves
                // scroll by the full distance from the down point.
                if (hasItemTouched && (Math.abs(pixelxOf600D - xWhenDown) > 10 || Math.abs(pixelyOf600D - yWhenDown) > 10)) {
                    hasItemTouched = false;
                    invalidate();
                    break;
                } else if (hasItemTouched && timeNowMs - timeMsWhenDown > 1000) {
                    hasItemTouched = false;
                    // 长按进入删除模式
                    mDrawer.changeMode(1);
                    invalidate();
                    break;
                }

                // Drag distance since ACTION_DOWN, positive when the finger moves down.
                float offsetY = pixelyOf600D - yWhenDown;

                float totalHeight = mDrawer.getTotalChatItemHeight();
                float topSpace = mDrawer.getTitleBarHeight() + mDrawer.getTopMargin((getHeight() * 600.0F / getWidth()));
                float bottomSpace = mDrawer.getInputBarHeight() + mDrawer.getBottomMargin(getHeight() * 600.0F / getWidth());
                float validSpace = getHeight() * 600.0F / getWidth() - topSpace - bottomSpace;

                // Example: validSpace 846.67 and totalHeight 1000 limit the offset to [-153.33,
                // 0]. Starting at -100 and dragging up 80 gives -180, which is clamped to -153.33.
                if (totalHeight < validSpace) {
                    mTotalOffsetY = 0;
                } else {
                    mTotalOffsetY = offsetYWhenDown + offsetY;
                    if (mTotalOffsetY > 0) {
                        mTotalOffsetY = 0;
                    } else if (mTotalOffsetY < validSpace - totalHeight) {
                        mTotalOffsetY = validSpace - totalHeight;
                    }
                }

                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Runs the action only if no move cancelled it, then resets the state for the next
                // gesture.
                if (mActionOnUp != null) {
                    mActionOnUp.execute();
                }
                clearActionExecutor();
                hasItemTouched = false;
                invalidate();
                break;
        }

        return super.onTouchEvent(event);
    }
}
