/*
 * Renders an animated chat-screen mock-up onto a Canvas. All layout uses a logical space 600 units
 * wide, scaled to the canvas width, and the screen holds a title bar, a bottom input bar and a
 * scrolling column of chat items, each painted by a per-type drawer created in init. Layout and
 * timing are computed ahead of drawing: computeEachItemPos fills chatItemPositions index for index
 * with chatItemList, and computeEachItemBeginTime gives each item a start time in microseconds and
 * sets the total duration. The caller's draw passes a playback position and a vertical offset,
 * usually taken from getTransY; in preview and compose modes, items not yet started stay hidden,
 * and red packets, transfers, emojis and the input text follow that position. Text is measured by
 * a ChatTextDrawable rebuilt over every collected LineInfo in initLineInfos, so after list or text
 * changes the sequence initLineInfos, computeEachItemPos, computeEachItemBeginTime runs again, as
 * onChatMessageAdd does.
 */
package com.valnero.animation.widget.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.valnero.animation.MediaCropInfo;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.BesselUtil;
import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.widget.chat.drawer.AudioMessageDrawer;
import com.valnero.animation.widget.chat.drawer.ChatEmojiDrawer;
import com.valnero.animation.widget.chat.drawer.ChatImgDrawer;
import com.valnero.animation.widget.chat.drawer.ChatSysImgMessageDrawer;
import com.valnero.animation.widget.chat.drawer.ChatTextDrawable;
import com.valnero.animation.widget.chat.drawer.ChatVideoDrawer;
import com.valnero.animation.widget.chat.drawer.HeaderImgDrawer;
import com.valnero.animation.widget.chat.drawer.RedPacketDrawer;
import com.valnero.animation.widget.chat.drawer.TransferDrawable;
import com.valnero.animation.widget.chat.drawer.TransferOpenDrawable;

import java.util.ArrayList;

/**
 * Every x coordinate and size here is in logical units of a 600-wide screen; height in the same
 * units is 600 * canvasHeight / canvasWidth, computed anew wherever the code needs it.
 */
public class ChatsDrawer {

    /**
     * Editing mode: every item is drawn whatever the playback position, audio items show a play or
     * stop button chosen from isPlaying, and red packets and transfers are drawn closed.
     */
    public static final int MODE_NORMAL = 0;

    /**
     * Like normal mode, but each item also gets a delete icon on the top corner of its message
     * area that faces the screen centre, and audio items get no button bitmap.
     */
    public static final int MODE_DELETE = 1;

    /**
     * Time-driven mode: an item appears once the position reaches its start time, recalls, red
     * packet and transfer openings and emoji frames follow the position, and audio play steps are
     * left untouched.
     */
    public static final int MODE_PREVIEW = 2;

    /**
     * Same as preview, except that audio items also have their play step advanced from the
     * position while their clip is running.
     */
    public static final int MODE_COMPOSE = 3;

    /**
     * Vertical gaps between items; onNickNameShowChange picks the big one when nicknames are shown
     * and the small one otherwise.
     */
    public static final int ITEM_MARGIN_BIG = 40;

    public static final int ITEM_MARGIN_SMALL = 20;
    /**
     * Grey used for the placeholder LineInfo built by createEmptyMessageLineInfo.
     */
    public static final String INPUT_CONTENT_HINT_COLOR = "#A0A0A0";

    public static final String INPUT_TEXT_COLOR = "#292929";

    /**
     * Colour of the paint from getRoleNamePaint, which both measures names during layout and draws
     * them.
     */
    public static final String ROLE_NAME_COLOR = "#6D6D6D";

    public static final String SYSTEM_TEXT_COLOR = "#A3B0B9";

    /**
     * End of the whole animation in microseconds, rebuilt from zero by each
     * computeEachItemBeginTime call.
     */
    private long totalDurationUs = 0L;
    /**
     * Layout of each item, at the same index as its ChatItemInfo in chatItemList; drawChatItems
     * draws nothing while the two lists differ in size.
     */
    public ArrayList<ChatItemPosition> chatItemPositions;
    /**
     * Background image and crop, used by draw only when bgColor is empty, and then only in normal
     * and delete modes.
     */
    public MediaCropInfo bgCropInfo;

    private Context mContext;

    /**
     * Horizontal insets in logical units: the left-side avatar starts at x = 25, and the
     * right-side avatar at 600 - 25 - 60 = 515.
     */
    private float leftMargin = 25f;
    private float topMargin = 25f;
    private float rightMargin = 25f;
    private float bottomMargin = 25f;

    /**
     * Source of the title, back, more and input LineInfos and of the input bar's show flag and
     * colours; shared with callers through getTitleInputBarData.
     */
    private TitleInputBarData mTitleInputBarData;

    /**
     * Every LineInfo the text drawable must know, gathered again on each initLineInfos call before
     * a new ChatTextDrawable is built from it.
     */
    private ArrayList<LineInfo> mLineInfos;
    private ChatTextDrawable mTextDrawable;
    private ChatImgDrawer mChatImgDrawer;
    private ChatVideoDrawer mChatVideoDrawer;

    private HeaderImgDrawer mHeaderImgDrawer;
    private RedPacketDrawer mRedPacketDrawer;
    private TransferDrawable mTransferDrawable;
    private TransferOpenDrawable mTransferOpenDrawable;
    private AudioMessageDrawer mAudioMessageDrawer;
    private ChatEmojiDrawer mChatEmojiDrawer;
    private ChatSysImgMessageDrawer mSystemImgDrawer;

    public ArrayList<ChatItemInfo> chatItemList;
    private ChatCommonSetData mChatCommonSetData;
    /**
     * Cached placeholder shown for items with no message or empty text, built once on first
     * request and reused afterwards.
     */
    private LineInfo emptyMessageLineInfo;

    /**
     * Solid background colour; when it is empty, draw falls back to the cropped background image.
     */
    public String bgColor = "#E9EEF3";
    private int mode = MODE_NORMAL;
    private boolean isPrepared = false;
    /**
     * Installed on the canvas on each draw call so that text and scaled bitmaps are drawn with
     * anti-aliasing and bitmap filtering.
     */
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Keeps the given objects by reference, so later edits to chatItemList or chatCommonSetData
     * are seen here once the matching recompute method runs; init then lays out and times the
     * items at once.
     */
    public ChatsDrawer(Context context, TitleInputBarData titleInputBarData, ArrayList<ChatItemInfo> chatItemList, ChatCommonSetData chatCommonSetData) {
        mContext = context;
        mTitleInputBarData = titleInputBarData;
        this.chatItemList = chatItemList;
        mChatCommonSetData = chatCommonSetData;
        init();
    }

    /**
     * Lays out one item relative to its own top, where posY is added later by computeEachItemPos.
     * For a left text item of 200x40 with nicknames shown, the name starts at 25 + 60 + 33 = 118
     * and the bubble becomes (108, 15, 333, 85), 70 high. The returned height is the name height
     * plus that bubble height.
     */
    private ChatItemPosition computeChatItemPosition(ChatItemInfo chatItemInfo) {

        RectF headerArea = null;
        RectF nameArea = null;
        RectF messageArea = null;
        RectF extraArea = null;

        float itemHeight = 0;
        // A recalled item keeps only its recall notice, centred on x = 300, and returns at once,
        // so the refused hint below is not added for it.
        if (chatItemInfo.isRecalled()) {
            Rect rect = mTextDrawable.getBounds(chatItemInfo.getRecallMessageLineInfo());
            // Integer halving centres the box on the 600-wide screen; a notice 201 wide spans 200
            // to 400.
            messageArea = new RectF(300 - rect.width() / 2, 0, 300 + rect.width() / 2, rect.height());

            itemHeight = rect.height();
            ChatItemPosition recalledPosition = new ChatItemPosition(null, null, messageArea, null);
            recalledPosition.setHeight(itemHeight);
            return recalledPosition;
        } else {

            // System items have no avatar or name; a system role whose message is neither system
            // type keeps a null message area and a height of 0.
            if (chatItemInfo.getRoleInfo() instanceof SystemRoleInfo) {
                if (chatItemInfo.getMessageInfo() instanceof SystemMessageInfo) {
                    Rect rect = mTextDrawable.getBounds(((SystemMessageInfo) chatItemInfo.getMessageInfo()).getLineInfo());
                    messageArea = new RectF(300 - rect.width() / 2, 0, 300 + rect.width() / 2, rect.height());

                    itemHeight = rect.height();
                } else if (chatItemInfo.getMessageInfo() instanceof SystemImgMessageInfo) {
                    SystemImgMessageInfo systemImgMessageInfo = (SystemImgMessageInfo) chatItemInfo.getMessageInfo();
                    Bitmap bitmap = getImgBitmap(systemImgMessageInfo.getPath());

                    Rect rect = mSystemImgDrawer.getBounds(bitmap);
                    messageArea = new RectF(300 - rect.width() / 2, 0, 300 + rect.width() / 2, rect.height());

                    itemHeight = rect.height();
                }
            } else {
                // Avatars are 60x60 squares with their top at the item origin; the right-side one
                // ends 25 units from the right edge.
                float headerImgWidth = 60;
                float headerImgHeight = 60;

                float headerPosX;
                float headerPosY;

                float nameSpace = 33;


                if (!chatItemInfo.isRight()) {
                    headerPosX = leftMargin;
                    headerPosY = 0;

                    headerArea = new RectF(headerPosX, headerPosY, headerPosX + headerImgWidth, headerPosY + headerImgHeight);
                } else {
                    headerPosX = 600 - rightMargin - headerImgWidth;
                    headerPosY = 0;

                    headerArea = new RectF(headerPosX, headerPosY, headerPosX + headerImgWidth, headerPosY + headerImgHeight);
                }


                // The same paint setup is used to draw the name, so the measured box matches the
                // drawn text.
                Paint namePaint = getRoleNamePaint(Paint.Align.RIGHT);
                String roleName = getRoleName(chatItemInfo.getRoleInfo());
                Rect nameRectF = getTextWidthHeight(roleName, namePaint);
                if (!chatItemInfo.isRight()) {
                    // The name box sits 33 units beside the avatar and is centred on y = 0,
                    // matching the baseline formula used when drawing the name.
                    nameArea = new RectF(headerArea.right + nameSpace, -nameRectF.height() / 2, headerArea.right + nameSpace + nameRectF.width(), nameRectF.height() / 2);

                } else {
                    nameArea = new RectF(headerArea.left - nameSpace - nameRectF.width(), -nameRectF.height() / 2, headerArea.left - nameSpace, nameRectF.height() / 2);
                }

                // The name height counts toward the item height even when nicknames are hidden,
                // because nameArea is only dropped at the end.
                itemHeight += nameRectF.height();


                Rect rect = null;
                // A missing message and an empty text are measured with the shared placeholder
                // line, so they take the same size as the hint that gets drawn.
                if (chatItemInfo.getMessageInfo() == null) {
                    rect = mTextDrawable.getBounds(createEmptyMessageLineInfo());
                } else if (chatItemInfo.getMessageInfo() instanceof TextMessageInfo) {
                    if (TextUtils.isEmpty(((TextMessageInfo) chatItemInfo.getMessageInfo()).getLineInfo().getStr())) {
                        rect = mTextDrawable.getBounds(createEmptyMessageLineInfo());
                    } else {
                        rect = mTextDrawable.getBounds(((TextMessageInfo) chatItemInfo.getMessageInfo()).getLineInfo());
                    }
                } else if (chatItemInfo.getMessageInfo() instanceof ImgMessageInfo) {
                    ImgMessageInfo imgMessageInfo = (ImgMessageInfo) chatItemInfo.getMessageInfo();
                    Bitmap bitmap = getImgBitmap(imgMessageInfo.getImgPath());
                    rect = mChatImgDrawer.getBounds(bitmap);
                } else if (chatItemInfo.getMessageInfo() instanceof VideoMessageInfo) {
                    VideoMessageInfo videoMessageInfo = (VideoMessageInfo) chatItemInfo.getMessageInfo();
                    Bitmap bitmap = getVideoThumbBitmap(videoMessageInfo.getVideoPath());
                    rect = mChatVideoDrawer.getBounds(bitmap);
                } else if (chatItemInfo.getMessageInfo() instanceof RedPacketMessageInfo) {
                    rect = mRedPacketDrawer.getBounds();
                } else if (chatItemInfo.getMessageInfo() instanceof TransferMessageInfo) {
                    rect = mTransferDrawable.getBounds();
                } else if (chatItemInfo.getMessageInfo() instanceof TransferOpenMessageInfo) {
                    rect = mTransferOpenDrawable.getBounds();
                } else if (chatItemInfo.getMessageInfo() instanceof AudioMessageInfo) {
                    AudioMessageInfo audioMessageInfo = (AudioMessageInfo) chatItemInfo.getMessageInfo();
                    RectF rectF = mAudioMessageDrawer.getBounds(audioMessageInfo.getAudioDurationS());
                    // The audio drawer reports a float box; its width and height are truncated to
                    // whole units to fit the shared Rect.
                    rect = new Rect(0, 0, (int) rectF.width(), (int) rectF.height());
                } else if (chatItemInfo.getMessageInfo() instanceof EmojiMessageInfo) {
                    rect = mChatEmojiDrawer.getBounds();
                }

                // The bubble starts 30 units down when the nickname line is shown and 15 when it
                // is not, the same offsets the draw code translates by.
                if (!chatItemInfo.isRight()) {
                    float offsetY;
                    if (!mChatCommonSetData.isShowNickName()) {
                        offsetY = 15;
                    } else {
                        offsetY = 30;
                    }

                    // Text bubbles grow 10 units to the left, 15 to the right and 15 above and
                    // below the measured text, to leave room for the bubble padding.
                    if (chatItemInfo.getMessageInfo() == null || chatItemInfo.getMessageInfo() instanceof TextMessageInfo) {
                        messageArea = new RectF(nameArea.left - 10, offsetY - 15, nameArea.left + rect.width() + 15, offsetY + rect.height() + 15);
                    } else if (chatItemInfo.getMessageInfo() instanceof AudioMessageInfo
                            || chatItemInfo.getMessageInfo() instanceof RedPacketMessageInfo
                            || chatItemInfo.getMessageInfo() instanceof TransferMessageInfo
                            || chatItemInfo.getMessageInfo() instanceof TransferOpenMessageInfo) {
                        // Audio, red packet and transfer cards are shifted 15 units up and 10
                        // left, with no extra width or height.
                        messageArea = new RectF(nameArea.left - 10, offsetY - 15, nameArea.left + rect.width(), offsetY + rect.height() - 15);
                    } else {
                        // Image, video and emoji boxes use the drawer's size as it is, starting at
                        // the name's left edge.
                        messageArea = new RectF(nameArea.left, offsetY, nameArea.left + rect.width(), offsetY + rect.height());
                    }

                    if (chatItemInfo.getMessageInfo() instanceof AudioMessageInfo) {
                        // A 30x30 box 10 units right of the bubble, centred on it vertically, for
                        // the audio button.
                        extraArea = new RectF(messageArea.right + 10, messageArea.centerY() - 15, messageArea.right + 10 + 30, messageArea.centerY() + 15);
                    } else if (chatItemInfo.getMessageInfo() instanceof VideoMessageInfo) {
                        // A 60x60 box centred on the video thumbnail for its play icon.
                        extraArea = new RectF(messageArea.centerX() - 30, messageArea.centerY() - 30, messageArea.centerX() + 30, messageArea.centerY() + 30);
                    }

                } else {
                    float offsetY;
                    if (!mChatCommonSetData.isShowNickName()) {
                        offsetY = 15;
                    } else {
                        offsetY = 30;
                    }
                    if (chatItemInfo.getMessageInfo() == null || chatItemInfo.getMessageInfo() instanceof TextMessageInfo) {
                        // Mirror of the left side, aligned to the name's right edge at 515 - 33 =
                        // 482, with the text padding swapped so 15 units go on the inner left and
                        // 10 on the right.
                        messageArea = new RectF(nameArea.right - rect.width() - 15, offsetY - 15, nameArea.right + 10, offsetY + rect.height() + 15);
                    } else if (chatItemInfo.getMessageInfo() instanceof AudioMessageInfo
                            || chatItemInfo.getMessageInfo() instanceof RedPacketMessageInfo
                            || chatItemInfo.getMessageInfo() instanceof TransferMessageInfo
                            || chatItemInfo.getMessageInfo() instanceof TransferOpenMessageInfo) {
                        messageArea = new RectF(nameArea.right - rect.width(), offsetY - 15, nameArea.right + 10, offsetY + rect.height() - 15);
                    } else {
                        messageArea = new RectF(nameArea.right - rect.width(), offsetY, nameArea.right, offsetY + rect.height());
                    }

                    if (chatItemInfo.getMessageInfo() instanceof AudioMessageInfo) {
                        extraArea = new RectF(messageArea.left - 10 - 30, messageArea.centerY() - 15, messageArea.left - 10, messageArea.centerY() + 15);
                    } else if (chatItemInfo.getMessageInfo() instanceof VideoMessageInfo) {
                        extraArea = new RectF(messageArea.centerX() - 30, messageArea.centerY() - 30, messageArea.centerX() + 30, messageArea.centerY() + 30);
                    }
                }
                // Non-system items add their bubble height on top of the name height; system items
                // already set itemHeight in their own branch.
                itemHeight += messageArea.height();
            }
        }

        // A refused item reserves a 32-unit gap plus the hint's height below the message, where
        // drawChatItems places the hint.
        if (chatItemInfo.isRefused()) {
            itemHeight += 32;
            itemHeight += mTextDrawable.getBounds(chatItemInfo.getRefuseHintLineInfo()).height();
        }
        // With nicknames off, the name box is not reported to callers, though its height was
        // already counted.
        if (!mChatCommonSetData.isShowNickName()) {
            nameArea = null;
        }
        ChatItemPosition chatItemPosition = new ChatItemPosition(headerArea, nameArea, messageArea, extraArea);
        chatItemPosition.setHeight(itemHeight);
        return chatItemPosition;
    }

    /**
     * Lazily builds the placeholder line with id sid_empty, hint colour and size 22, then stores
     * it in the field so later calls and the text drawable share one instance.
     */
    private LineInfo createEmptyMessageLineInfo() {
        if (emptyMessageLineInfo != null) {
            return emptyMessageLineInfo;
        }
        LineInfo emptyMessageLineInfo = new LineInfo();
        emptyMessageLineInfo.setId("sid_empty");
        emptyMessageLineInfo.setTextColor(INPUT_CONTENT_HINT_COLOR);
        emptyMessageLineInfo.setTextSize(22);
        emptyMessageLineInfo.setStr("请点击设置内容");
        emptyMessageLineInfo.setAlignX(0);

        this.emptyMessageLineInfo = emptyMessageLineInfo;
        return emptyMessageLineInfo;
    }

    /**
     * Draws items in list order inside the already scrolled and clipped canvas, translating to
     * each item's posY so the per-item areas from layout apply unchanged.
     */
    private void drawChatItems(Canvas canvas, final long curPosUs) {
        // A length mismatch means positions are out of date; the frame then shows no items rather
        // than pairing an item with another item's layout.
        if (chatItemList.size() != chatItemPositions.size()) {
            return;
        }
        synchronized (chatItemList) {
            for (int i = 0; i < chatItemList.size(); i++) {
                final ChatItemPosition chatItemPosition = chatItemPositions.get(i);
                final ChatItemInfo chatItemInfo = chatItemList.get(i);

                // In time-driven modes an item whose start time is still ahead is skipped, so
                // items pop in as playback reaches them.
                if ((mode == MODE_PREVIEW || mode == MODE_COMPOSE) && curPosUs < chatItemInfo.getTUs()) {
                    continue;
                }

                // once the recall time has passed, only the recall notice is shown
                if ((mode == MODE_PREVIEW || mode == MODE_COMPOSE) && chatItemInfo.getRecallTimeUs() > 0 && curPosUs > chatItemInfo.getTUs() + chatItemInfo.getRecallTimeUs()) {
                    canvas.save();
                    canvas.translate(0, chatItemPosition.getPosY());
                    mTextDrawable.drawCenter(canvas, chatItemInfo.getRecallMessageLineInfo(), -1);
                    canvas.restore();
                    continue;
                }

                Bitmap headerImgBitmap = getHeaderBitmap(chatItemInfo.getRoleInfo());
                RectF messageArea = chatItemPosition.getMessageArea();
                if (chatItemInfo.getRoleInfo() instanceof SystemRoleInfo) {
                    if (chatItemInfo.getMessageInfo() instanceof SystemMessageInfo) {
                        canvas.save();
                        canvas.translate(0, chatItemPosition.getPosY());

                        SystemMessageInfo systemMessageInfo = (SystemMessageInfo) chatItemInfo.getMessageInfo();
                        mTextDrawable.drawCenter(canvas, systemMessageInfo.getLineInfo(), chatItemInfo.getMessageInfo().getPopStyle());
                        canvas.restore();
                    } else if (chatItemInfo.getMessageInfo() instanceof SystemImgMessageInfo) {
                        canvas.save();
                        canvas.translate(0, chatItemPosition.getPosY());

                        SystemImgMessageInfo systemImgMessageInfo = (SystemImgMessageInfo) chatItemInfo.getMessageInfo();
                        Bitmap systemImgBitmap = getImgBitmap(systemImgMessageInfo.getPath());
                        mSystemImgDrawer.draw(canvas, systemImgBitmap);

                        canvas.restore();
                    }
                } else {
                    if (chatItemInfo.isRight()) { // 消息右边
                        canvas.save();
                        // Origin moved to the avatar's left edge at 515; the name and message then
                        // draw at x = -33, so their right edge lands on nameArea.right at 482.
                        float x = 600 - rightMargin - 60;
                        canvas.translate(x, chatItemPosition.getPosY());
                        mHeaderImgDrawer.draw(canvas, headerImgBitmap, chatItemInfo.getRoleInfo().getHeaderImgShape());

                        if (mChatCommonSetData.isShowNickName()) {
                            canvas.save();
                            canvas.translate(33 * -1, 0);
                            Paint namePaint = getRoleNamePaint(Paint.Align.RIGHT);
                            Paint.FontMetricsInt fontMetrics = namePaint.getFontMetricsInt();
                            // Puts the text's vertical middle on y = 0: with top = -20 and bottom
                            // = 5, the baseline is 7.
                            int baseline = (0 - (fontMetrics.bottom + fontMetrics.top) / 2);
                            canvas.drawText(getRoleName(chatItemInfo.getRoleInfo()), 0, baseline, namePaint);
                            canvas.restore();
                        }

                        canvas.save();
                        // Shifts down by the same 30 or 15 used as offsetY in layout, so drawn
                        // bubbles fall on the computed message areas.
                        int textLeftMargin = 33 * -1;
                        if (mChatCommonSetData.isShowNickName()) {
                            canvas.translate(textLeftMargin, 30);
                        } else {
                            canvas.translate(textLeftMargin, 15);
                        }
                        if (chatItemInfo.getMessageInfo() == null) {
                            // The placeholder is drawn with pop style 0 and without refused
                            // styling, whatever the item's own settings.
                            mTextDrawable.drawRight(canvas, createEmptyMessageLineInfo(), 0, false);
                        } else if (chatItemInfo.getMessageInfo() instanceof TextMessageInfo) {
                            if (TextUtils.isEmpty(((TextMessageInfo) chatItemInfo.getMessageInfo()).getLineInfo().getStr())) {
                                mTextDrawable.drawRight(canvas, createEmptyMessageLineInfo(), 0, false);
                            } else {
                                mTextDrawable.drawRight(canvas, ((TextMessageInfo) chatItemInfo.getMessageInfo()).getLineInfo(), chatItemInfo.getMessageInfo().getPopStyle(), chatItemInfo.isRefused());
                            }
                        } else if (chatItemInfo.getMessageInfo() instanceof ImgMessageInfo) {
                            ImgMessageInfo imgMessageInfo = (ImgMessageInfo) chatItemInfo.getMessageInfo();
                            Bitmap imgBitmap = getImgBitmap(imgMessageInfo.getImgPath());

                            mChatImgDrawer.drawRight(canvas, imgBitmap, chatItemInfo.getMessageInfo().getPopStyle(), chatItemInfo.isRefused());
                        } else if (chatItemInfo.getMessageInfo() instanceof VideoMessageInfo) {
                            VideoMessageInfo videoMessageInfo = (VideoMessageInfo) chatItemInfo.getMessageInfo();
                            Bitmap videoBitmap = getVideoThumbBitmap(videoMessageInfo.getVideoPath());
                            Bitmap playBitmap = getDrawableBitmap("chat_video_play", 60, 60);
                            String duration = videoMessageInfo.getFormatDuration();
                            mChatVideoDrawer.drawRight(canvas, videoBitmap, playBitmap, duration, chatItemInfo.getMessageInfo().getPopStyle(), chatItemInfo.isRefused());
                        } else if (chatItemInfo.getMessageInfo() instanceof RedPacketMessageInfo) {
                            // Edit modes show the red packet closed; time-driven modes work out
                            // whether it has opened.
                            if (mode == MODE_NORMAL || mode == MODE_DELETE) {
                                mRedPacketDrawer.drawRight(canvas, ((RedPacketMessageInfo) chatItemInfo.getMessageInfo()).getText(), ((RedPacketMessageInfo) chatItemInfo.getMessageInfo()).getMoney(), chatItemInfo.getMessageInfo().getPopStyle(), false, chatItemInfo.isRefused());
                            } else {
                                RedPacketMessageInfo messageInfo = (RedPacketMessageInfo) chatItemInfo.getMessageInfo();
                                // Open time is in seconds: with a start of 5,000,000 us and an
                                // open time of 2, the packet opens from 7,000,000 us, and an open
                                // time of 0 keeps it closed.
                                boolean isOpen = messageInfo.getOpenTime() != 0 && curPosUs >= (chatItemInfo.getTUs() + (messageInfo.getOpenTime() * 1000) * 1000);
                                mRedPacketDrawer.drawRight(canvas, ((RedPacketMessageInfo) chatItemInfo.getMessageInfo()).getText(), ((RedPacketMessageInfo) chatItemInfo.getMessageInfo()).getMoney(), chatItemInfo.getMessageInfo().getPopStyle(), isOpen, chatItemInfo.isRefused());
                            }
                        } else if (chatItemInfo.getMessageInfo() instanceof EmojiMessageInfo) {
                            EmojiMessageInfo messageInfo = (EmojiMessageInfo) chatItemInfo.getMessageInfo();
                            // Passing 0 instead of the position holds the emoji on a fixed frame
                            // while editing.
                            if (mode == MODE_NORMAL || mode == MODE_DELETE) {
                                mChatEmojiDrawer.drawRight(canvas, messageInfo.getEmojiPath(), 0, chatItemInfo.isRefused());
                            } else {
                                mChatEmojiDrawer.drawRight(canvas, messageInfo.getEmojiPath(), curPosUs, chatItemInfo.isRefused());
                            }
                        } else if (chatItemInfo.getMessageInfo() instanceof TransferMessageInfo) {
                            if (mode == MODE_NORMAL || mode == MODE_DELETE) {
                                mTransferDrawable.drawRight(canvas, ((TransferMessageInfo) chatItemInfo.getMessageInfo()).getText(), ((TransferMessageInfo) chatItemInfo.getMessageInfo()).getMoney(), chatItemInfo.getMessageInfo().getPopStyle(), false, chatItemInfo.isRefused());
                            } else {
                                TransferMessageInfo messageInfo = (TransferMessageInfo) chatItemInfo.getMessageInfo();
                                boolean isOpen = messageInfo.getOpenTime() != 0 && curPosUs >= (chatItemInfo.getTUs() + (messageInfo.getOpenTime() * 1000) * 1000);
                                mTransferDrawable.drawRight(canvas, ((TransferMessageInfo) chatItemInfo.getMessageInfo()).getText(), ((TransferMessageInfo) chatItemInfo.getMessageInfo()).getMoney(), chatItemInfo.getMessageInfo().getPopStyle(), isOpen, chatItemInfo.isRefused());
                            }
                        } else if (chatItemInfo.getMessageInfo() instanceof TransferOpenMessageInfo) {
                            mTransferOpenDrawable.drawRight(canvas, ((TransferOpenMessageInfo) chatItemInfo.getMessageInfo()).getMoney(), chatItemInfo.getMessageInfo().getPopStyle(), chatItemInfo.isRefused());
                        } else if (chatItemInfo.getMessageInfo() instanceof AudioMessageInfo) {
                            // Only normal mode gets a play or stop button; in the other modes the
                            // drawer gets null.
                            Bitmap btmIcon = null;
                            if (mode == MODE_NORMAL) {
                                if (((AudioMessageInfo) chatItemInfo.getMessageInfo()).isPlaying()) {
                                    btmIcon = getDrawableBitmap("chat_audio_stop", 60, 60);
                                } else {
                                    btmIcon = getDrawableBitmap("chat_audio_play", 60, 60);
                                }
                            } else if (mode == MODE_COMPOSE) {
                                long beginUs = chatItemInfo.getTUs();
                                // The clip ends durationS * 1,000,000 us after the item starts;
                                // the step grows every 500 ms, so 1,300,000 us into the clip gives
                                // step 2, and outside the clip the step goes back to 0.
                                long endUs = (long) (((AudioMessageInfo) chatItemInfo.getMessageInfo()).getAudioDurationS() * 1000f * 1000f) + beginUs;
                                if (curPosUs > beginUs && curPosUs < endUs) {
                                    int playStep = (int) ((curPosUs - beginUs) / (1000 * 500));
                                    ((AudioMessageInfo) chatItemInfo.getMessageInfo()).setPlayStep(playStep);
                                } else {
                                    ((AudioMessageInfo) chatItemInfo.getMessageInfo()).setPlayStep(0);
                                }
                            }
                            // The voice icon name comes from the message itself, which can depend
                            // on the play step set just above.
                            Bitmap voiceIconBitmap = getDrawableBitmap(((AudioMessageInfo) chatItemInfo.getMessageInfo()).getVoiceIcon(), 20, 20);
                            mAudioMessageDrawer.drawRight(canvas, ((AudioMessageInfo) chatItemInfo.getMessageInfo()).getAudioDurationS(), chatItemInfo.getMessageInfo().getPopStyle(), btmIcon, voiceIconBitmap, chatItemInfo.isRefused());
                        }
                        // The first restore undoes the message offset; the second undoes the
                        // avatar translation.
                        canvas.restore();

                        canvas.restore();
                    } else {
                        canvas.save();
                        // Left side: origin at the avatar's left edge at x = 25; the name and
                        // message go 33 + 60 = 93 units further right, which is nameArea.left at
                        // 118.
                        canvas.translate(leftMargin, chatItemPosition.getPosY());
                        mHeaderImgDrawer.draw(canvas, headerImgBitmap, chatItemInfo.getRoleInfo().getHeaderImgShape());
                        if (mChatCommonSetData.isShowNickName()) {
                            canvas.save();
                            canvas.translate(33 + 60, 0);
                            Paint namePaint = getRoleNamePaint(Paint.Align.LEFT);
                            Paint.FontMetricsInt fontMetrics = namePaint.getFontMetricsInt();
                            int baseline = (0 - (fontMetrics.bottom + fontMetrics.top) / 2);
                            canvas.drawText(getRoleName(chatItemInfo.getRoleInfo()), 0, baseline, namePaint);
                            canvas.restore();
                        }

                        canvas.save();
                        int textLeftMargin = 33 + 60;
                        if (mChatCommonSetData.isShowNickName()) {
                            canvas.translate(textLeftMargin, 30);
                        } else {
                            canvas.translate(textLeftMargin, 15);
                        }
                        if (chatItemInfo.getMessageInfo() == null) {
                            mTextDrawable.drawLeft(canvas, createEmptyMessageLineInfo(), 0, false);
                        } else if (chatItemInfo.getMessageInfo() instanceof TextMessageInfo) {
                            if (TextUtils.isEmpty(((TextMessageInfo) chatItemInfo.getMessageInfo()).getLineInfo().getStr())) {
                                mTextDrawable.drawLeft(canvas, createEmptyMessageLineInfo(), 0, false);
                            } else {
                                mTextDrawable.drawLeft(canvas, ((TextMessageInfo) chatItemInfo.getMessageInfo()).getLineInfo(), chatItemInfo.getMessageInfo().getPopStyle(), chatItemInfo.isRefused());
                            }
                        } else if (chatItemInfo.getMessageInfo() instanceof ImgMessageInfo) {
                            ImgMessageInfo imgMessageInfo = (ImgMessageInfo) chatItemInfo.getMessageInfo();
                            Bitmap imgBitmap = getImgBitmap(imgMessageInfo.getImgPath());
                            mChatImgDrawer.drawLeft(canvas, imgBitmap, chatItemInfo.getMessageInfo().getPopStyle(), chatItemInfo.isRefused());
                        } else if (chatItemInfo.getMessageInfo() instanceof VideoMessageInfo) {
                            VideoMessageInfo videoMessageInfo = (VideoMessageInfo) chatItemInfo.getMessageInfo();
                            Bitmap videoBitmap = getVideoThumbBitmap(videoMessageInfo.getVideoPath());
                            Bitmap playBitmap = getDrawableBitmap("chat_video_play", 60, 60);
                            String duration = videoMessageInfo.getFormatDuration();
                            mChatVideoDrawer.drawLeft(canvas, videoBitmap, playBitmap, duration, chatItemInfo.getMessageInfo().getPopStyle(), chatItemInfo.isRefused());
                        } else if (chatItemInfo.getMessageInfo() instanceof RedPacketMessageInfo) {
                            if (mode == MODE_NORMAL || mode == MODE_DELETE) {
                                mRedPacketDrawer.drawLeft(canvas, ((RedPacketMessageInfo) chatItemInfo.getMessageInfo()).getText(), ((RedPacketMessageInfo) chatItemInfo.getMessageInfo()).getMoney(), chatItemInfo.getMessageInfo().getPopStyle(), false, chatItemInfo.isRefused());
                            } else {
                                RedPacketMessageInfo messageInfo = (RedPacketMessageInfo) chatItemInfo.getMessageInfo();
                                boolean isOpen = messageInfo.getOpenTime() != 0 && curPosUs >= (chatItemInfo.getTUs() + (messageInfo.getOpenTime() * 1000) * 1000);
                                mRedPacketDrawer.drawLeft(canvas, ((RedPacketMessageInfo) chatItemInfo.getMessageInfo()).getText(), ((RedPacketMessageInfo) chatItemInfo.getMessageInfo()).getMoney(), chatItemInfo.getMessageInfo().getPopStyle(), isOpen, chatItemInfo.isRefused());
                            }
                        } else if (chatItemInfo.getMessageInfo() instanceof EmojiMessageInfo) {
                            EmojiMessageInfo messageInfo = (EmojiMessageInfo) chatItemInfo.getMessageInfo();
                            if (mode == MODE_NORMAL || mode == MODE_DELETE) {
                                mChatEmojiDrawer.drawLeft(canvas, messageInfo.getEmojiPath(), 0, chatItemInfo.isRefused());
                            } else {
                                mChatEmojiDrawer.drawLeft(canvas, messageInfo.getEmojiPath(), curPosUs, chatItemInfo.isRefused());
                            }
                        } else if (chatItemInfo.getMessageInfo() instanceof TransferMessageInfo) {
                            if (mode == MODE_NORMAL || mode == MODE_DELETE) {
                                mTransferDrawable.drawLeft(canvas, ((TransferMessageInfo) chatItemInfo.getMessageInfo()).getText(), ((TransferMessageInfo) chatItemInfo.getMessageInfo()).getMoney(), chatItemInfo.getMessageInfo().getPopStyle(), false, chatItemInfo.isRefused());
                            } else {
                                TransferMessageInfo messageInfo = (TransferMessageInfo) chatItemInfo.getMessageInfo();
                                boolean isOpen = messageInfo.getOpenTime() != 0 && curPosUs >= (chatItemInfo.getTUs() + (messageInfo.getOpenTime() * 1000) * 1000);
                                mTransferDrawable.drawLeft(canvas, ((TransferMessageInfo) chatItemInfo.getMessageInfo()).getText(), ((TransferMessageInfo) chatItemInfo.getMessageInfo()).getMoney(), chatItemInfo.getMessageInfo().getPopStyle(), isOpen, chatItemInfo.isRefused());
                            }
                        } else if (chatItemInfo.getMessageInfo() instanceof TransferOpenMessageInfo) {
                            mTransferOpenDrawable.drawLeft(canvas, ((TransferOpenMessageInfo) chatItemInfo.getMessageInfo()).getMoney(), chatItemInfo.getMessageInfo().getPopStyle(), chatItemInfo.isRefused());
                        } else if (chatItemInfo.getMessageInfo() instanceof AudioMessageInfo) {
                            Bitmap voiceIconBitmap = getDrawableBitmap(((AudioMessageInfo) chatItemInfo.getMessageInfo()).getVoiceIcon(), 20, 20);
                            Bitmap btmIcon = null;
                            if (mode == MODE_NORMAL) {
                                if (((AudioMessageInfo) chatItemInfo.getMessageInfo()).isPlaying()) {
                                    btmIcon = getDrawableBitmap("chat_audio_stop", 60, 60);
                                } else {
                                    btmIcon = getDrawableBitmap("chat_audio_play", 60, 60);
                                }
                            } else if (mode == MODE_COMPOSE) {
                                long beginUs = chatItemInfo.getTUs();
                                long endUs = (long) (((AudioMessageInfo) chatItemInfo.getMessageInfo()).getAudioDurationS() * 1000f * 1000f) + beginUs;
                                if (curPosUs > beginUs && curPosUs < endUs) {
                                    int playStep = (int) ((curPosUs - beginUs) / (1000 * 500));
                                    ((AudioMessageInfo) chatItemInfo.getMessageInfo()).setPlayStep(playStep);
                                } else {
                                    ((AudioMessageInfo) chatItemInfo.getMessageInfo()).setPlayStep(0);
                                }
                            }
                            mAudioMessageDrawer.drawLeft(canvas, ((AudioMessageInfo) chatItemInfo.getMessageInfo()).getAudioDurationS(), chatItemInfo.getMessageInfo().getPopStyle(), btmIcon, voiceIconBitmap, chatItemInfo.isRefused());
                        }
                        canvas.restore();

                        canvas.restore();
                    }
                }

                // The delete icon sits on the inner top corner of the message: the left edge for
                // right-side items and the right edge for left-side ones.
                if (mode == MODE_DELETE) {
                    canvas.save();
                    canvas.translate(0, chatItemPosition.getPosY());
                    if (chatItemInfo.isRight()) {
                        drawDeleteIcon(canvas, messageArea.left, messageArea.top - 5);
                    } else {
                        drawDeleteIcon(canvas, messageArea.right, messageArea.top - 5);
                    }
                    canvas.restore();
                }

                // Once opened in time-driven modes, the open notice is drawn just under the red
                // packet card, 10 units up from its bottom so it meets the card.
                if (chatItemInfo.getMessageInfo() instanceof RedPacketMessageInfo && (mode == MODE_PREVIEW || mode == MODE_COMPOSE)) {
                    RedPacketMessageInfo redPacketMessageInfo = (RedPacketMessageInfo) chatItemInfo.getMessageInfo();
                    boolean isOpen = redPacketMessageInfo.getOpenTime() != 0 && curPosUs >= (chatItemInfo.getTUs() + (redPacketMessageInfo.getOpenTime() * 1000) * 1000);
                    if (isOpen) {
                        RectF redPacketArea = chatItemPosition.getMessageArea();
                        canvas.save();
                        canvas.translate(0, chatItemPosition.getPosY() + redPacketArea.bottom - 10);
                        mRedPacketDrawer.drawOpenMessage(canvas, redPacketMessageInfo.getOpenNotice());
                        canvas.restore();
                    }
                }

                // The hint goes 32 units below the message bottom, the gap layout reserved for
                // refused items.
                if (chatItemInfo.isRefused()) {
                    canvas.save();
                    canvas.translate(0, chatItemPosition.getPosY() + 32 + chatItemPosition.getMessageArea().bottom);
                    mTextDrawable.drawCenter(canvas, chatItemInfo.getRefuseHintLineInfo(), -1);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * Draws the delete bitmap in a 30x30 box centred 10 units below the given point; with
     * messageArea.top - 5 passed in, the centre is 5 units below the message top.
     */
    private RectF drawDeleteIcon(Canvas canvas, float centerX, float centerY) {
        Bitmap bitmap = getDrawableBitmap("ico_chat_delete", 30, 30);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(centerX - 15, centerY - 15 + 10, centerX + 15, centerY + 15 + 10);
        canvas.drawBitmap(bitmap, rect, dst, null);
        return dst;
    }

    /**
     * Draws the bottom input bar in unscrolled logical coordinates: the background, voice, emoji
     * and add icons, a white rounded input field, and the input text, which in time-driven modes
     * is typed, held and deleted over its time window.
     */
    private void drawInputBar(Canvas canvas, long curPosUs) {
        if (mTitleInputBarData.isInputBarShow()) {
            // Integer math for the logical screen height minus the 78-unit bar: on a 1080x1920
            // canvas, 1920 * 600 / 1080 = 1066, so the bar starts at 988.
            int inputBarTop = canvas.getHeight() * 600 / canvas.getWidth() - 78;

            canvas.save();
            canvas.translate(0, inputBarTop);
            Paint paint = new Paint();
            // With no background colour set, only the icons and field are drawn over whatever lies
            // beneath.
            if (mTitleInputBarData != null && !TextUtils.isEmpty(mTitleInputBarData.inputBarBgColor)) {
                paint.setColor(Color.parseColor(mTitleInputBarData.inputBarBgColor));
                canvas.drawRect(new RectF(0, 0, 600, 78), paint);
            }

            // Icons are decoded at 46x46 and placed at fixed spots: voice at the left (21, 16),
            // emoji at 461 and add at 530, all 46 units square.
            Bitmap voiceBitmap = getDrawableBitmap("ico_chat_yuyin", 46, 46);
            Rect voiceSrcRect = new Rect(0, 0, voiceBitmap.getWidth(), voiceBitmap.getHeight());
            RectF voiceRectF = new RectF(20 + 1, 15 + 1, 20 + 1 + 46, 15 + 1 + 46);
            canvas.drawBitmap(voiceBitmap, voiceSrcRect, voiceRectF, null);

            Bitmap faceBitmap = getDrawableBitmap("ico_chat_face", 46, 46);
            Rect faceSrcRect = new Rect(0, 0, faceBitmap.getWidth(), faceBitmap.getHeight());
            RectF faceDst = new RectF(461, 16, 507, 62);
            canvas.drawBitmap(faceBitmap, faceSrcRect, faceDst, null);

            Bitmap addBitmap = getDrawableBitmap("ico_chat_add", 46, 46);
            Rect addSrcRect = new Rect(0, 0, addBitmap.getWidth(), addBitmap.getHeight());
            RectF addDst = new RectF(530, 16, 576, 62);
            canvas.drawBitmap(addBitmap, addSrcRect, addDst, null);

            Path path = new Path();
            RectF inputDst = new RectF(83, 7, 438, 71);
            path.addRoundRect(inputDst, 5, 5, Path.Direction.CW);
            // The rounded clip stays in force until the outer restore, so the white fill and the
            // input text are both cut to the field's rounded shape.
            canvas.clipPath(path);
            paint.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawRect(inputDst, paint);

            canvas.save();
            Rect inputRect = mTextDrawable.getBounds(mTitleInputBarData.inputLineInfo);
            // Text starts 5 units inside the field and is centred vertically: a 30-unit-high text
            // in the 64-unit field starts 7 + 32 - 15 = 24 down.
            canvas.translate(inputDst.left + 5, inputDst.top + inputDst.height() / 2 - inputRect.height() / 2);
            if (!TextUtils.isEmpty(mTitleInputBarData.inputLineInfo.getStr())) {
                if (mode == MODE_PREVIEW || mode == MODE_COMPOSE) {
                    float inputTextShowTime = mTitleInputBarData.getInputTextCompleteShowTimeS();
                    // The line's begin time and duration are in milliseconds, scaled here to
                    // microseconds to compare with curPosUs.
                    long beginTime = mTitleInputBarData.inputLineInfo.getBeginTime() * 1000L;
                    long endTime = (mTitleInputBarData.inputLineInfo.getBeginTime() + mTitleInputBarData.inputLineInfo.getDuration()) * 1000L;
                    long showCompleteTextTime = (long) (inputTextShowTime * 1000 * 1000);
                    // A negative complete-show time means no animation: the full text shows
                    // throughout the window.
                    if (inputTextShowTime < 0) {
                        if (curPosUs >= beginTime && curPosUs <= endTime) {
                            mTextDrawable.draw(canvas, mTitleInputBarData.inputLineInfo);
                        }
                    } else {
                        // When the full text is meant to show for at least the whole window, there
                        // is no time left to type or delete, so it is shown whole.
                        if (showCompleteTextTime >= (endTime - beginTime)) {
                            if (curPosUs >= beginTime && curPosUs <= endTime) {
                                mTextDrawable.draw(canvas, mTitleInputBarData.inputLineInfo);
                            }
                        } else {
                            // text is typed in, shown complete, then deleted again
                            if (curPosUs >= beginTime && curPosUs <= endTime) {
                                // The time left over is split two thirds typing and one third
                                // deleting. Window 0 to 4,000,000 us, show time 1 s, 10
                                // characters: typing runs to 2,000,000 at 200,000 us per
                                // character, the full text holds until 3,000,000, and deletion
                                // ends at 4,000,000.
                                int count = mTextDrawable.getCharCount(mTitleInputBarData.inputLineInfo);
                                long textShowTime = (endTime - beginTime) - showCompleteTextTime;
                                long timeItem1 = textShowTime * 2 / 3;
                                long timeItem2 = textShowTime * 1 / 3;
                                long time1 = beginTime + timeItem1;
                                long time2 = endTime - timeItem2;

                                if (curPosUs <= time1) {
                                    // Characters typed so far, capped at the last index; at
                                    // 500,000 us in the example it is 2, so the range {0, 2} is
                                    // drawn.
                                    int idx = (int) ((curPosUs - beginTime) / (timeItem1 / count));
                                    if (idx > count - 1) {
                                        idx = count - 1;
                                    }
                                    mTextDrawable.draw(canvas, mTitleInputBarData.inputLineInfo, new int[]{0, idx});
                                } else if (curPosUs < time2) {
                                    mTextDrawable.draw(canvas, mTitleInputBarData.inputLineInfo);
                                } else if (curPosUs <= endTime) {
                                    // Characters removed so far; at 3,500,000 us in the example,
                                    // 500,000 / 100,000 = 5 are gone, giving index 4, and at the
                                    // very end the index is -1, so nothing is drawn.
                                    int count2 = (int) ((curPosUs - time2) / ((endTime - time2) / count));
                                    int idx = count - 1 - count2;
                                    if (idx >= 0) {
                                        mTextDrawable.draw(canvas, mTitleInputBarData.inputLineInfo, new int[]{0, idx});
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Edit modes always show the complete input text.
                    mTextDrawable.draw(canvas, mTitleInputBarData.inputLineInfo);
                }
            }
            canvas.restore();

            canvas.restore();
        }
    }

    /**
     * Draws the title bar only when a non-empty title exists, which matches getTitleBarHeight
     * returning 0 otherwise, so the clip and scroll in draw stay consistent with it.
     */
    private void drawTitleBar(Canvas canvas) {
        if (mTitleInputBarData != null && mTitleInputBarData.titleLineInfo != null && !TextUtils.isEmpty(mTitleInputBarData.titleLineInfo.getStr())) {
            float titleBarHeight = getTitleBarHeight();

            canvas.save();
            Rect titleRect = mTextDrawable.getBounds(mTitleInputBarData.titleLineInfo);
            Paint paint = new Paint();
            if (!TextUtils.isEmpty(mTitleInputBarData.titleBarBgColor)) {
                paint.setColor(Color.parseColor(mTitleInputBarData.titleBarBgColor));
                canvas.drawRect(new RectF(0, 0, 600, titleBarHeight), paint);
                // The divider line uses the same paint and colour as the bar fill.
                canvas.drawLine(0, titleBarHeight, 600, titleBarHeight, paint);
            }
            // The title is centred on x = 300 and placed 20 units down, half of the 40-unit
            // padding added in getTitleBarHeight.
            canvas.translate(300 - titleRect.width() / 2, 20);
            mTextDrawable.draw(canvas, mTitleInputBarData.titleLineInfo);
            canvas.restore();

            canvas.save();
            Rect titleBackRect = mTextDrawable.getBounds(mTitleInputBarData.titleBackLineInfo);
            // The back text sits 10 units from the left edge, centred vertically in the bar.
            canvas.translate(10, titleBarHeight / 2f - titleBackRect.height() / 2);
            mTextDrawable.draw(canvas, mTitleInputBarData.titleBackLineInfo);
            canvas.restore();

            canvas.save();
            Rect titleMoreRect = mTextDrawable.getBounds(mTitleInputBarData.titleMoreLineInfo);
            // The more text is right-aligned 15 units from the right edge, centred vertically.
            canvas.translate(600 - 15 - titleMoreRect.width(), titleBarHeight / 2f - titleMoreRect.height() / 2);
            mTextDrawable.draw(canvas, mTitleInputBarData.titleMoreLineInfo);
            canvas.restore();
        }
    }

    /**
     * Loads a drawable by resource name through the shared cache, keyed by name and requested
     * size, so the same icon asked for at another size is decoded and cached separately.
     */
    private Bitmap getDrawableBitmap(String name, int wantedWidth, int wantedHeight) {
        Bitmap cacheBitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(name, wantedWidth, wantedHeight);
        if (cacheBitmap != null) {
            return cacheBitmap;
        }

        // Looks up the drawable by name in this app's package, which lets icon names come in as
        // strings such as the audio voice icon.
        int resId = mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        Bitmap bitmap = BitmapUtils.decodeBitmap(mContext, resId, wantedWidth, wantedHeight);
        ChatBitmapCacheLoader.getInstance().putCacheBitmap(bitmap, name, wantedWidth, wantedHeight);
        return bitmap;
    }

    /**
     * Avatars come either from a named drawable or from a file path, and both are decoded and
     * cached at 100x100 under their name or path.
     */
    private Bitmap getHeaderBitmap(RoleInfo roleInfo) {
        if (roleInfo.isHeaderImgRes()) {
            String name = roleInfo.getHeadImgResName();
            Bitmap cacheBitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(name, 100, 100);
            if (cacheBitmap != null) {
                return cacheBitmap;
            }

            int resId = mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
            Bitmap bitmap = BitmapUtils.decodeBitmap(mContext, resId, 100, 100);
            ChatBitmapCacheLoader.getInstance().putCacheBitmap(bitmap, name, 100, 100);
            return bitmap;
        } else {
            String path = roleInfo.getHeaderImgPath();
            Bitmap cacheBitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(path, 100, 100);
            if (cacheBitmap != null) {
                return cacheBitmap;
            }

            Bitmap bitmap = BitmapUtils.decodeBitmap(path, 100, 100);
            ChatBitmapCacheLoader.getInstance().putCacheBitmap(bitmap, path, 100, 100);
            return bitmap;
        }
    }

    /**
     * Falls back to a fixed hint string when the role has no name, so an unnamed role still gets a
     * measurable, tappable label.
     */
    private String getRoleName(RoleInfo roleInfo) {
        String name = "";
        if (TextUtils.isEmpty(roleInfo.getRoleName())) {
            name = "点击此处修改昵称";
        } else {
            name = roleInfo.getRoleName();
        }
        return name;
    }

    /**
     * Builds a new paint each call: size 19 in logical units with the given alignment; layout and
     * drawing both use it.
     */
    private Paint getRoleNamePaint(Paint.Align align) {
        Paint namePaint = new Paint();
        namePaint.setTextAlign(align);
        namePaint.setColor(Color.parseColor(ROLE_NAME_COLOR));
        namePaint.setTextSize(19);
        return namePaint;
    }

    /**
     * Width comes from measureText, truncated to an int; height is descent minus ascent, the full
     * line height rather than the exact glyph bounds.
     */
    private Rect getTextWidthHeight(String text, Paint paint) {
        Rect rect = new Rect();
        int width = (int) paint.measureText(text);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int height = fm.descent - fm.ascent;

        rect.left = 0;
        rect.right = width;
        rect.top = 0;
        rect.bottom = height;

        return rect;
    }

    /**
     * Makes a thumbnail that fits inside 300x300 without upscaling and keeps the aspect ratio:
     * 1920x1080 gives 300x168, 720x1280 gives 168x300, and a 500x500 video gives 300x300.
     */
    private Bitmap getVideoThumbBitmap(String path) {
        Bitmap cacheBitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(path, 300, 300);
        if (cacheBitmap != null) {
            return cacheBitmap;
        }

        int wantedWidth = 300;
        int wantedHeight = 300;
        float currentWidth = wantedWidth;
        float currentHeight = wantedHeight;
        MediaInfo sub = new MediaInfo(path);
        // If the media can't be probed, both sizes stay at 300, the square branch changes nothing,
        // and a 300x300 thumbnail is asked for.
        if (sub.prepare()) {
            currentWidth = sub.getWidth();
            currentHeight = sub.getHeight();
        }
        if (currentWidth > currentHeight) {
            if (currentWidth > wantedWidth) {
                currentWidth = wantedWidth;
                currentHeight = (float) sub.getHeight() * wantedHeight / sub.getWidth();
            }
        } else if (currentWidth < currentHeight) {
            if (currentHeight > wantedHeight) {
                currentHeight = wantedHeight;
                currentWidth = (float) sub.getWidth() * wantedWidth / sub.getHeight();
            }
        } else {
            if (currentWidth > wantedWidth) {
                currentWidth = wantedWidth;
                currentHeight = wantedHeight;
            }
        }

        Bitmap bitmap = VideoEditor.createVideoThumbnail(path, (int) currentWidth, (int) currentHeight);
        // The cache key always uses 300x300, matching the lookup above, whatever size the
        // thumbnail actually has.
        ChatBitmapCacheLoader.getInstance().putCacheBitmap(bitmap, path, 300, 300);
        return bitmap;
    }


    /**
     * Line infos must come first, because layout measures text through mTextDrawable; timing does
     * not depend on layout.
     */
    private void init() {
        initLineInfos();
        mChatImgDrawer = new ChatImgDrawer(mContext);
        mChatVideoDrawer = new ChatVideoDrawer(mContext);
        mHeaderImgDrawer = new HeaderImgDrawer();
        mRedPacketDrawer = new RedPacketDrawer(mContext);
        mTransferDrawable = new TransferDrawable(mContext);
        mTransferOpenDrawable = new TransferOpenDrawable(mContext);
        mAudioMessageDrawer = new AudioMessageDrawer(mContext);
        mChatEmojiDrawer = new ChatEmojiDrawer(mContext);
        mSystemImgDrawer = new ChatSysImgMessageDrawer(mContext);

        chatItemPositions = new ArrayList<>();
        computeEachItemPos();
        computeEachItemBeginTime();
    }

    /**
     * Only switches the flag; neither layout nor timing depends on the mode, so nothing is
     * recomputed.
     */
    public void changeMode(int mode) {
        this.mode = mode;
    }

    /**
     * Start times add up each item's interval, in seconds, plus the length of any audio or video
     * before the next item. Intervals 1, 2, 1 with a 3 s audio first give starts of 1,000,000,
     * 6,000,000 and 7,000,000 us and a total of 8,000,000 once the last interval is added as a
     * tail.
     */
    public void computeEachItemBeginTime() {
        synchronized (chatItemList) {
            totalDurationUs = 0;
            long recallEndTime = 0;
            for (int i = 0; i < chatItemList.size(); i++) {
                ChatItemInfo chatItemInfo = chatItemList.get(i);
                // A zero interval is written back as 1 s, so every item starts at least one second
                // after the one before it.
                if (chatItemInfo.getShowInterval() == 0) {
                    chatItemInfo.setShowInterval(1);
                }

                totalDurationUs += chatItemInfo.getShowInterval() * 1000 * 1000;
                chatItemInfo.setTUs(totalDurationUs);

                // Tracks the latest moment any recall notice appears: start plus recall delay, in
                // microseconds.
                if (chatItemInfo.getRecallTimeUs() > 0 && (chatItemInfo.getTUs() + chatItemInfo.getRecallTimeUs() > recallEndTime)) {
                    recallEndTime = chatItemInfo.getTUs() + chatItemInfo.getRecallTimeUs();
                }

                // Media length is added after the item's start time is set, so it delays the next
                // item, not this one.
                if (chatItemInfo.getMessageInfo() instanceof AudioMessageInfo) {
                    totalDurationUs += ((AudioMessageInfo) chatItemInfo.getMessageInfo()).getAudioDurationS() * 1000f * 1000f;
                } else if (chatItemInfo.getMessageInfo() instanceof VideoMessageInfo) {
                    totalDurationUs += ((VideoMessageInfo) chatItemInfo.getMessageInfo()).getDurationS() * 1000f * 1000f;
                }
            }

            // A recall landing after the last item stretches the total: in the example above, item
            // two recalled after 5,000,000 us ends at 11,000,000, and with the tail the total
            // becomes 12,000,000.
            if (recallEndTime > totalDurationUs) {
                totalDurationUs = recallEndTime;
            }

            // Adds one more interval of the last item, or 1 s for an empty list, so the final
            // state stays on screen before the end.
            if (chatItemList.size() == 0) {
                totalDurationUs += 1000 * 1000;
            } else {
                ChatItemInfo lastChatItemInfo = chatItemList.get(chatItemList.size() - 1);
                totalDurationUs += lastChatItemInfo.getShowInterval() * 1000 * 1000;
            }
        }
    }

    /**
     * Stacks items from an initial offset of item margin plus appear position. With margin 40,
     * offset 0 and heights 100 and 70, the items sit at 40 and 180, and getTotalChatItemHeight
     * gives 290.
     */
    public void computeEachItemPos() {
        synchronized (chatItemList) {
            float posY = mChatCommonSetData.getItemMargin() + mChatCommonSetData.getMessageAppearPosition();
            if (chatItemPositions == null) {
                chatItemPositions = new ArrayList<>();
            } else {
                chatItemPositions.clear();
            }
            for (int i = 0; i < chatItemList.size(); i++) {
                ChatItemInfo item = chatItemList.get(i);
                ChatItemPosition chatItemPosition = computeChatItemPosition(item);
                chatItemPosition.setPosY(posY);
                posY += chatItemPosition.getHeight();
                posY += mChatCommonSetData.getItemMargin();
                chatItemPositions.add(chatItemPosition);
            }
        }
    }

    /**
     * Order matters: background, title bar and input bar are drawn in fixed screen coordinates,
     * then only the chat items are clipped to the area between the bars and shifted by transY.
     */
    public void draw(Canvas canvas, float transY, long curPosUs) {
        canvas.setDrawFilter(drawFilter);
        canvas.save();
        // Maps the 600-unit logical width onto the canvas: a 1080-wide canvas gets a scale of 1.8.
        float scale = (float) canvas.getWidth() / 600f;
        canvas.scale(scale, scale);

        if (!TextUtils.isEmpty(bgColor)) {
            canvas.drawColor(Color.parseColor(bgColor));
        } else {
            // The crop target area is updated every frame, though the image itself is drawn only
            // in edit modes, over black.
            if (bgCropInfo != null) {
                bgCropInfo.setArea(new RectF(0, 0, 600, 600f * canvas.getHeight() / canvas.getWidth()));
                if (mode == MODE_NORMAL || mode == MODE_DELETE) {
                    canvas.drawColor(Color.parseColor("#000000"));
                    canvas.drawBitmap(bgCropInfo.getBitmap(), bgCropInfo.getCropRect(), new RectF(0, 0, 600, 600f * canvas.getHeight() / canvas.getWidth()), null);
                }
            }
        }

        drawTitleBar(canvas);

        drawInputBar(canvas, curPosUs);

        canvas.save();
        float ratioWidth = 600f * canvas.getHeight() / canvas.getWidth();
        float titleBarHeight = getTitleBarHeight();
        float inputBarHeight = getInputBarHeight();
        // The visible band runs from below the title bar and top margin to above the input bar and
        // bottom margin; on a 1080x1920 canvas with margins of 0.05 and the bar shown, that is
        // 53.3 to 935.3.
        canvas.clipRect(new RectF(0, titleBarHeight + getTopMargin(ratioWidth), 600, ratioWidth - inputBarHeight - getBottomMargin(ratioWidth)));
        canvas.translate(0, getTitleBarHeight() + getTopMargin(ratioWidth));

        // transY is usually zero or negative and scrolls the content up so the newest item sits
        // above the input bar.
        canvas.translate(0, transY);
        drawChatItems(canvas, curPosUs);
        canvas.restore();

        canvas.restore();
    }

    /**
     * Margins are stored as fractions of the logical height: 0.05 of 1066.7 gives 53.3 units.
     */
    public float getBottomMargin(float ratioHeight) {
        return (getMessageMargin()[1] * ratioHeight);
    }


    public LineInfo getChatInputLineInfo() {
        return mTitleInputBarData.inputLineInfo;
    }

    /**
     * Returns null for an index out of range instead of throwing.
     */
    public ChatItemPosition getChatItemPositions(int position) {
        if (position < 0 || position >= chatItemPositions.size()) {
            return null;
        }
        return chatItemPositions.get(position);
    }

    public LineInfo getChatTitleLineInfo() {
        return mTitleInputBarData.titleLineInfo;
    }

    /**
     * Scans from the end and returns the latest item whose start time has passed, or null before
     * the first item starts.
     */
    public ChatItemInfo getCurrentChatItem(long curPosUs) {
        for (int i = chatItemList.size() - 1; i >= 0; i--) {
            ChatItemInfo chatItemInfo = chatItemList.get(i);
            if (curPosUs >= chatItemInfo.getTUs()) {
                return chatItemInfo;
            }
        }
        return null;
    }

    /**
     * Same scan as getCurrentChatItem but returns the layout, relying on both lists sharing
     * indexes.
     */
    public ChatItemPosition getCurrentChatItemPositions(long curPosUs) {
        for (int i = chatItemList.size() - 1; i >= 0; i--) {
            ChatItemInfo chatItemInfo = chatItemList.get(i);
            if (curPosUs >= chatItemInfo.getTUs()) {
                return chatItemPositions.get(i);
            }
        }
        return null;
    }

    /**
     * Decodes a picture file at most 300x300 through the shared cache, keyed by path and that
     * size.
     */
    public Bitmap getImgBitmap(String path) {
        Bitmap cacheBitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(path, 300, 300);
        if (cacheBitmap != null) {
            return cacheBitmap;
        }

        Bitmap bitmap = BitmapUtils.decodeBitmap(path, 300, 300);
        ChatBitmapCacheLoader.getInstance().putCacheBitmap(bitmap, path, 300, 300);
        return bitmap;
    }

    /**
     * Logical rectangle of the input bar for hit testing: on a 1080x1920 view it is (0, 988.9,
     * 600, 1066.7), and it is null when the bar is hidden.
     */
    public RectF getInputBarArea(float width, float height) {
        float inputBarHeight = getInputBarHeight();
        if (inputBarHeight == 0) {
            return null;
        }
        float ratioHeight = 600f * height / width;
        float y = ratioHeight - inputBarHeight;
        return new RectF(0, y, 600, ratioHeight);
    }

    /**
     * A fixed 78 logical units when the bar is shown, the same height drawInputBar paints.
     */
    public float getInputBarHeight() {
        if (mTitleInputBarData == null || !mTitleInputBarData.isInputBarShow()) {
            return 0;
        }
        return 78;
    }

    public float getItemMargin() {
        return mChatCommonSetData.getItemMargin();
    }

    public float getMessageAppearPosition() {
        return mChatCommonSetData.getMessageAppearPosition();
    }

    public float[] getMessageMargin() {
        return mChatCommonSetData.getMessageMargin();
    }

    public int getMode() {
        return mode;
    }

    /**
     * Logical rectangle of the title bar, or null when there is no title.
     */
    public RectF getTitleBarArea() {
        float titleBarHeight = getTitleBarHeight();
        if (titleBarHeight == 0) {
            return null;
        }
        return new RectF(0, 0, 600, titleBarHeight);
    }

    /**
     * 40 units of padding plus the measured title height, or 0 when the title is missing or empty.
     */
    public float getTitleBarHeight() {
        if (mTitleInputBarData.titleLineInfo == null || TextUtils.isEmpty(mTitleInputBarData.titleLineInfo.getStr())) {
            return 0;
        }

        int paddingY = 40;
        Rect rect = mTextDrawable.getBounds(mTitleInputBarData.titleLineInfo);
        return paddingY + rect.height();
    }

    public TitleInputBarData getTitleInputBarData() {
        return mTitleInputBarData;
    }

    /**
     * Top margin in logical units, a fraction of the logical height passed in.
     */
    public float getTopMargin(float ratioHeight) {
        return (getMessageMargin()[0] * ratioHeight);
    }

    /**
     * Bottom of the last item plus one trailing margin, matching the stacking in
     * computeEachItemPos.
     */
    public float getTotalChatItemHeight() {
        if (chatItemPositions == null || chatItemPositions.size() == 0) {
            return 0;
        }
        return chatItemPositions.get(chatItemPositions.size() - 1).getPosY() + chatItemPositions.get(chatItemPositions.size() - 1).getHeight() + mChatCommonSetData.getItemMargin();
    }

    public long getTotalDurationUs() {
        return totalDurationUs;
    }

    /**
     * Finds the newest started item, takes its bottom plus margin as the content height, and
     * returns how far to scroll up so that bottom sits at the bottom of the visible band, easing
     * the move over the item's first 200 ms.
     */
    public float getTransY(Canvas canvas, long curPosUs) {
        float contentHeight = 0;

        ChatItemPosition chatItemPosition = null;
        ChatItemInfo chatItemInfo = null;
        synchronized (chatItemList) {
            for (int i = chatItemList.size() - 1; i >= 0; i--) {
                chatItemPosition = chatItemPositions.get(i);
                chatItemInfo = chatItemList.get(i);
                if (curPosUs >= chatItemInfo.getTUs()) {
                    contentHeight = chatItemPosition.getPosY() + chatItemPosition.getHeight() + mChatCommonSetData.getItemMargin();
                    break;
                }
            }
        }

        // Height of the visible band in logical units, computed like the clip in draw.
        float transY = canvas.getHeight() * 600f / canvas.getWidth() - getTitleBarHeight() - getTopMargin(canvas.getHeight() * 600f / canvas.getWidth()) - getInputBarHeight() - getBottomMargin(canvas.getHeight() * 600f / canvas.getWidth());
        if (transY < contentHeight) {
            // scroll to the newest item with an ease-in-out over 200ms
            if (chatItemInfo != null && curPosUs < chatItemInfo.getTUs() + 200 * 1000) {
                // Elapsed fraction of the 200 ms window: 100,000 us after the start gives 0.5
                // before easing.
                float ratio = (float) BesselUtil.easeInOut((float) (curPosUs - chatItemInfo.getTUs()) / (float) (chatItemInfo.getTUs() + 200 * 1000 - chatItemInfo.getTUs()));
                float remainY = transY - contentHeight;
                float lastY = 0;
                // lastY is the offset that showed the items before this one; it stays 0 when they
                // still fit. Visible 800 and earlier content ending at 900 give lastY = -100.
                if (transY < contentHeight - chatItemPosition.getHeight() - mChatCommonSetData.getItemMargin()) {
                    lastY = transY - (contentHeight - chatItemPosition.getHeight() - mChatCommonSetData.getItemMargin());
                }
                // Blends from the old offset to the new one: with a new item 100 high and margin
                // 40, the content reaches 1040, so the offset moves from -100 toward -240 as the
                // ratio rises.
                transY = lastY + (remainY - lastY) * ratio;
            } else {
                transY = transY - contentHeight;
            }
        } else {
            // Content that fits needs no scroll.
            transY = 0;
        }
        return transY;
    }

    /**
     * Same full rebuild as onChatMessageAdd, in the order line infos, positions, times.
     */
    public void initChaItemList() {
        initLineInfos();
        computeEachItemPos();
        computeEachItemBeginTime();
    }

    /**
     * Gathers the title, back, more and input lines, the placeholder, and each item's refuse hint,
     * recall notice and text or system line, then rebuilds the text drawable over all of them so
     * every one can be measured and drawn.
     */
    public void initLineInfos() {
        if (mLineInfos == null) {
            mLineInfos = new ArrayList<>();
        } else {
            mLineInfos.clear();
        }
        if (mTitleInputBarData != null) {
            mLineInfos.add(mTitleInputBarData.titleLineInfo);
            mLineInfos.add(mTitleInputBarData.titleBackLineInfo);
            mLineInfos.add(mTitleInputBarData.titleMoreLineInfo);
            mLineInfos.add(mTitleInputBarData.inputLineInfo);
        }
        // The placeholder is always included, since layout and drawing both measure it for empty
        // items.
        mLineInfos.add(createEmptyMessageLineInfo());
        if (chatItemList != null) {
            for (int i = 0; i < chatItemList.size(); i++) {
                ChatItemInfo chatItemInfo = chatItemList.get(i);
                mLineInfos.add(chatItemInfo.getRefuseHintLineInfo());
                mLineInfos.add(chatItemInfo.getRecallMessageLineInfo());
                MessageInfo messageInfo = chatItemInfo.getMessageInfo();
                if (messageInfo instanceof TextMessageInfo) {
                    mLineInfos.add(((TextMessageInfo) messageInfo).getLineInfo());
                } else if (messageInfo instanceof SystemMessageInfo) {
                    mLineInfos.add(((SystemMessageInfo) messageInfo).getLineInfo());
                }
            }
        }
        // A new drawable replaces the old one; any state it held for the old lines is gone.
        if (mLineInfos != null && mLineInfos.size() > 0) {
            mTextDrawable = new ChatTextDrawable(mContext, mLineInfos);
        }
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    /**
     * Re-initialises the existing text drawable after line content changes, without collecting
     * lines again or redoing layout.
     */
    public void onChatLineInfoChanged() {
        if (mTextDrawable != null) {
            mTextDrawable.init();
        }
    }

    /**
     * Full rebuild: new lines must be known before items are measured, and start times are then
     * recounted from scratch.
     */
    public void onChatMessageAdd() {
        initLineInfos();
        computeEachItemPos();
        computeEachItemBeginTime();
    }

    /**
     * Same rebuild as after an add, so positions stay index-aligned with the shortened list.
     */
    public void onChatMessageRemoved() {
        initLineInfos();
        computeEachItemPos();
        computeEachItemBeginTime();
    }

    /**
     * Picks 40 or 20 units by the nickname setting; setItemMargin then redoes the layout.
     */
    public void onNickNameShowChange() {
        if (mChatCommonSetData.isShowNickName()) {
            setItemMargin(ITEM_MARGIN_BIG);
        } else {
            setItemMargin(ITEM_MARGIN_SMALL);
        }
    }

    /**
     * Warms the bitmap cache for avatars, images and video thumbnails, and has the emoji drawer
     * load each emoji, so the first drawn frames need not decode files; then marks the drawer as
     * prepared.
     */
    public void prepare() {
        for (int i = 0; i < chatItemList.size(); i++) {
            ChatItemInfo chatItemInfo = chatItemList.get(i);
            getHeaderBitmap(chatItemInfo.getRoleInfo());

            if (chatItemInfo.getMessageInfo() instanceof ImgMessageInfo) {
                ImgMessageInfo imgMessageInfo = (ImgMessageInfo) chatItemInfo.getMessageInfo();
                getImgBitmap(imgMessageInfo.getImgPath());
            } else if (chatItemInfo.getMessageInfo() instanceof VideoMessageInfo) {
                VideoMessageInfo videoMessageInfo = (VideoMessageInfo) chatItemInfo.getMessageInfo();
                getVideoThumbBitmap(videoMessageInfo.getVideoPath());
            } else if (chatItemInfo.getMessageInfo() instanceof EmojiMessageInfo) {
                EmojiMessageInfo emojiMessageInfo = (EmojiMessageInfo) chatItemInfo.getMessageInfo();
                String path = emojiMessageInfo.getEmojiPath();
                mChatEmojiDrawer.prepare(path);
            }
        }
        isPrepared = true;
    }

    /**
     * Lets a newly added emoji message load its file before it is drawn.
     */
    public void prepareEmojiMessage(String path) {
        mChatEmojiDrawer.prepare(path);
    }

    /**
     * Item spacing feeds straight into stacking, so positions are recomputed at once.
     */
    public void setItemMargin(float margin) {
        mChatCommonSetData.setItemMargin(margin);
        computeEachItemPos();
    }

    /**
     * The appear position is the starting offset of the stack, so positions are recomputed.
     */
    public void setMessageAppearPosition(float top) {
        mChatCommonSetData.setMessageAppearPosition(top);
        computeEachItemPos();
    }

    /**
     * Margins only change the clip band and scroll distance, which are computed on each frame, so
     * no layout is redone.
     */
    public void setMessageMargin(float top, float bottom) {
        mChatCommonSetData.setMessageMargin(top, bottom);
    }

    /**
     * Scroll offset that brings the given item's bottom to the bottom of the visible band, with no
     * easing: visible 800 and content 1040 give -240, and content that fits gives 0.
     */
    public float getTransY(int width, int height, ChatItemPosition chatItemPosition) {
        float contentHeight = chatItemPosition.getPosY() + chatItemPosition.getHeight() + mChatCommonSetData.getItemMargin();
        float ratioHeight = height * 600f / width;
        float visibleHeight = ratioHeight - getTitleBarHeight() - getTopMargin(ratioHeight) - getInputBarHeight() - getBottomMargin(ratioHeight);
        return visibleHeight < contentHeight ? visibleHeight - contentHeight : 0;
    }
}
