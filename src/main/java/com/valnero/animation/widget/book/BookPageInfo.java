/*
 * Serializable model of one book page: its pictures, text lines, background, and timing in
 * microseconds. Text lines keep their own times in milliseconds, so the template constructor and
 * the begin and duration setters divide by 1000 and keep every line in step with the page. The
 * background is described by a type constant plus a matching value string.
 */
package com.valnero.animation.widget.book;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.book.template.BookPageTemplate;
import com.valnero.animation.widget.book.template.BookPicTemplate;

import java.io.Serializable;
import java.util.ArrayList;

public class BookPageInfo implements Serializable {
    private long pageId;
    private ArrayList<BookPicInfo> mPicList;
    private ArrayList<LineInfo> mTextLines;
    private int translateAnimationType = 0;
    private int bgType = BG_TYPE_COLOR;
    public static final int BG_TYPE_COLOR = 0;
    public static final int BG_TYPE_IMG = 1;
    public static final int BG_TYPE_VIDEO = 2;
    // 存储与类型对应的背景值，为颜色值，图片路径或者视频路径
    private String bgValue = "#A2ACC1";

    /**
     * Defaults: a 3-second page with a 1-second animation, starting at 0.
     */
    private long mDurationUs = 3 * 1000000;
    private long mBeginTimeUs = 0;
    private long mAnimationUs = 1000000;

    // 存储封面路径
    private String pageIcon;

    private String dir;

    public BookPageInfo(long beginTime, long duration) {
        this.mBeginTimeUs = beginTime;
        this.mDurationUs = duration;
        mPicList = new ArrayList<>();
        mTextLines = new ArrayList<>();
        pageId = UID.next();
    }

    /**
     * Paths are built by plain string concatenation of assetDir with the template's file names.
     * The LineInfo objects returned by the template are added as they are, and each is retimed to
     * cover the whole page.
     */
    public BookPageInfo(BookPageTemplate pageTemplate, String assetDir, long beginTime, long duration){
        this(beginTime, duration);
        setDir(assetDir);
        setPageIcon(getDir() + pageTemplate.getPageIcon());
        ArrayList<BookPicTemplate> picTemplates = pageTemplate.getPicTemplates();
        ArrayList<LineInfo> textLines = pageTemplate.getLineInfos();
        for (BookPicTemplate picTemplate : picTemplates) {
            addBookPicInfo(new BookPicInfo(picTemplate, getDir()));
        }
        for (LineInfo lineInfo : textLines) {
            addLineInfo(lineInfo);
            // Example: a beginTime of 2,000,000 µs and a duration of 3,000,000 µs give a line that
            // starts at 2000 ms and lasts 3000 ms.
            lineInfo.setBeginTime(beginTime / 1000);
            lineInfo.setDuration(getDurationUs() / 1000);
        }
    }


    public void addBookPicInfo(BookPicInfo bookPicInfo) {
        mPicList.add(bookPicInfo);
    }

    public void addLineInfo(LineInfo bookWord) {
        mTextLines.add(bookWord);
    }

    public long getAnimationUs() {
        return mAnimationUs;
    }

    public long getBeginTimeUs() {
        return mBeginTimeUs;
    }

    public int getBgType() {
        return bgType;
    }

    public String getBgValue() {
        return bgValue;
    }

    public String getDir() {
        return dir;
    }

    public long getDurationUs() {
        return mDurationUs;
    }

    public String getPageIcon() {
        return pageIcon;
    }

    public long getPageId() {
        return pageId;
    }

    public ArrayList<BookPicInfo> getPicList() {
        return mPicList;
    }

    public ArrayList<LineInfo> getTextLines() {
        return mTextLines;
    }

    public int getTranslateAnimationType() {
        return translateAnimationType;
    }

    public void removeBookPicInfo(BookPicInfo bookPicInfo) {
        mPicList.remove(bookPicInfo);
    }

    public void removeLineInfo(LineInfo bookWord) {
        // Lines are matched by identity. The loop stops right after the removal, since continuing
        // a for-each over a list that has just changed would throw
        // ConcurrentModificationException.
        if(null == mTextLines || mTextLines.size() <= 0){
            return;
        }
        for (LineInfo lineInfo : mTextLines) {
            if (lineInfo == bookWord) {
                mTextLines.remove(bookWord);
                break;
            }
        }
    }

    public void setAnimationUs(long animationUs) {
        this.mAnimationUs = animationUs;
    }

    public void setBeginTimeUs(long beginTimeUs) {
        // Lines are shifted by the change rather than reset, so each keeps its position relative
        // to the page start. Example: moving the page from 1,000,000 to 4,000,000 µs moves a line
        // at 1500 ms to 4500 ms.
        if(mBeginTimeUs == beginTimeUs){
            return;
        }
        if(null != mTextLines){
            for (LineInfo lineInfo : mTextLines) {
                lineInfo.setBeginTime(lineInfo.getBeginTime() + (beginTimeUs - mBeginTimeUs) / 1000);
            }
        }
        this.mBeginTimeUs = beginTimeUs;
    }

    public void setBg(int bgType, String bgValue) {
        this.bgType = bgType;
        this.bgValue = bgValue;
    }
    public void setBgType(int bgType) {
        this.bgType = bgType;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setDurationUs(long durationUs) {
        // Each line's duration grows or shrinks by the same change in milliseconds. Example: going
        // from 3,000,000 to 5,000,000 µs adds 2000 ms to every line.
        if(mDurationUs == durationUs){
            return;
        }
        if(null != mTextLines){
            for (LineInfo lineInfo : mTextLines) {
                lineInfo.setDuration(lineInfo.getDuration() + (durationUs - mDurationUs) / 1000);
            }
        }
        this.mDurationUs = durationUs;
    }

    public void setPageIcon(String pageIcon) {
        this.pageIcon = pageIcon;
    }

    public void setTranslateAnimationType(int translateAnimationType) {
        this.translateAnimationType = translateAnimationType;
    }
}
