/*
 * Models one on-screen caption line: its text, start and end time in milliseconds, text style
 * (colour, border, shadow, gradient, glow), layout (offset, alignment, scale, rotation) and an
 * ordered list of SubLetter entries for per-letter styling. Static helpers convert field by field
 * between a Subtitle and the animation library's LineInfo and WordInfo. Key frames go through
 * copy(), and gesture, particle and pop info go through copy() or clone(). Other helpers push one
 * edited subtitle onto the subtitles held by av, apply a preset style from a SettingItem, build
 * LineInfo lists from speech-to-text items or lyric text, and turn an alignment choice into
 * offsets. Several style setters also write the same value into every SubLetter, so per-letter
 * overrides must come after splitLetter, and a later whole-line setter overwrites them.
 */
package com.dalmeren.subtitles.entity;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalmeren.common.FileManager;
import com.dalmeren.music.entity.SongLrc;
import com.dalmeren.util.EditTextUtils;
import com.valnero.animation.utils.UID;
import com.google.gson.Gson;
import com.valnero.animation.captions.titleAnimation.TitleAnimation;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.LineInfoKeyFrameData;
import com.valnero.animation.data.ParticleInfo;
import com.valnero.animation.data.SubtitlePopInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.data.WordProgress;
import com.valnero.animation.widget.LinesDrawArea;
import com.valnero.animation.widget.handdraw.GestureInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 字幕，多个字母
 */
@Keep
public class Subtitle implements Serializable,Cloneable {
    /**
     * Base text size: used by create, by the field initialiser of size, by convertToSubtitle and
     * by both LineInfo builders.
     */
    public static final int DEFAULT_SIZE = 36;
    /**
     * Duration added to the start time by create, so a new subtitle lasts 2000 ms unless edited.
     */
    public static final transient int DEFAULT_DURATION = 2000;
    /**
     * Initial value of the color field, the text colour of LineInfos built from speech or lyrics,
     * and the colour restored by the plain-text branch of setTextWordStyle.
     */
    public static final transient String DEFAULT_COLOR = "#FEE231";
    /**
     * Despite the name, this is used below only as the initial shadowOffsetX and shadowOffsetY;
     * shadowRadius itself starts at 0.
     */
    public static final transient int DEFAULT_SHADOW_RADIUS = 5;
    /**
     * Factory for a subtitle placed at the playhead: for videoCurrentTimeMs 5000 it starts at 5000
     * and ends at 7000. setSize reaches no letters here, because a fresh Subtitle has an empty
     * letter list.
     */
    public static Subtitle create(long videoCurrentTimeMs){
        Subtitle sub = new Subtitle();
        sub.setStartTimeMs(videoCurrentTimeMs);
        sub.setEndTimeMs(videoCurrentTimeMs + DEFAULT_DURATION);
        sub.setSize(DEFAULT_SIZE);
        return sub;
    }
    /**
     * Builds a new Subtitle from a LineInfo. The end time is rebuilt as begin plus duration, so
     * begin 1000 and duration 2500 give endTimeMs 3500. The line-level setters above the letter
     * loop run while the new subtitle still has no letters, so each letter ends up with exactly
     * the values of its WordInfo, not the line's.
     */
    public static Subtitle lineInfo2Subtitle(Context context,LineInfo lineInfo){
        Subtitle subtitle = new Subtitle();
        subtitle.setRenderMode(lineInfo.getRenderMode());
        subtitle.setId(lineInfo.getId());
        subtitle.setText(lineInfo.getStr());
        subtitle.setIsforeign(lineInfo.isForeign());
        subtitle.setColor(lineInfo.getTextColor());
        subtitle.setTypeface(lineInfo.getFontPath());
        subtitle.setStartTimeMs(lineInfo.getBeginTime());
        subtitle.setEndTimeMs(lineInfo.getBeginTime() + lineInfo.getDuration());
        subtitle.setSize(lineInfo.getTextSize());
        subtitle.setBold(lineInfo.isBold());
        subtitle.setSlant(lineInfo.isSlant());
        subtitle.setUnderlined(lineInfo.isUnderlined());
        subtitle.setGradient(lineInfo.isGradient());
        subtitle.setGradientColors(lineInfo.getGradientColors());
        subtitle.setGradientPosition(lineInfo.getGradientPosition());
        // The float border width is cast to int, which truncates: 2.7 becomes 2.
        subtitle.setBorderWidth((int) lineInfo.getBorderWidth());
        subtitle.setBorderColor(lineInfo.getBorderColor());
        subtitle.setShadowOffsetX(lineInfo.getShadowOffsetX());
        subtitle.setShadowOffsetY(lineInfo.getShadowOffsetY());
        subtitle.setShadowRadius(lineInfo.getShadowRadius());
        subtitle.setShadowColor(lineInfo.getShadowColor());
        subtitle.setKaraoke(lineInfo.isKaraoke());
        subtitle.setKaraokeColors(lineInfo.getKaraokeColors());
        // Mask is set here from the background template and set again further down from getMask();
        // the later call decides the final value.
        subtitle.setMask(lineInfo.getBackgroundTemplate());
        subtitle.setVertical(lineInfo.isVertical());
        subtitle.setEmojiColor(lineInfo.getEmojiColor());
        subtitle.setEmojiBorderColor(lineInfo.getEmojiBorderColor());
        subtitle.setEmojiBorderWidth(lineInfo.getEmojiBorderWidth());
        subtitle.setMultiLineShowHeight(lineInfo.getMultiLineShowHeight());
        // The title flag maps to type 1 and anything else to 0; subtitle2LineInfo reverses this
        // with type==1.
        subtitle.setType(lineInfo.isTitle() ? 1 : 0);
        subtitle.setWordMargin(lineInfo.getWordMargin());
        subtitle.setLineMargin(lineInfo.getLineMargin());
        // A null word list is treated as empty, which leaves the subtitle with no letters.
        List<WordInfo> lineInfoSubWordInfos = lineInfo.getWordInfos();
        if(lineInfoSubWordInfos == null){
            lineInfoSubWordInfos = new ArrayList<>();
        }
        // For a new Subtitle the field initialiser makes this list non-null, so the branch taken
        // is clear(). Letters are added straight into the subtitle's own list.
        List<SubLetter> subtitleSubLetters = subtitle.getSubLetters();
        if(subtitleSubLetters == null){
            subtitleSubLetters = new ArrayList<>();
        }else{
            subtitleSubLetters.clear();
        }
        // Each WordInfo becomes one SubLetter, in the same order, so indexes match between the two
        // lists.
        for(WordInfo wordInfo: lineInfoSubWordInfos){
            SubLetter subLetter = new SubLetter();
            subLetter.setText(wordInfo.getText());
            subLetter.setSize(wordInfo.getSize());
            subLetter.setColor(wordInfo.getColor());
            subLetter.setTypeface(wordInfo.getTypeface());
            subLetter.setStartTimeMs(wordInfo.getStartTimeMs());
            subLetter.setEndTimeMs(wordInfo.getEndTimeMs());
            subLetter.setBold(wordInfo.isBold());
            subLetter.setSlant(wordInfo.isSlant());
            subLetter.setUnderlined(wordInfo.isUnderlined());
            subLetter.setSolid(wordInfo.isSolid());
            subLetter.setShadowOffsetX(wordInfo.getShadowOffsetX());
            subLetter.setShadowOffsetY(wordInfo.getShadowOffsetY());
            subLetter.setShadowRadius(wordInfo.getShadowRadius());
            subLetter.setShadowColor(wordInfo.getShadowColor());
            subLetter.setBorderWidth((int) wordInfo.getBorderWidth());
            subLetter.setBorderColor(wordInfo.getBorderColor());
            subLetter.setGradient(wordInfo.isGradient());
            subLetter.setGradientColors(wordInfo.getGradientColors());
            subLetter.setGlow(wordInfo.isGlow());
            subLetter.setSpacingX(wordInfo.getSpacingX());
            subLetter.setSpacingY(wordInfo.getSpacingY());
            subLetter.setSelect(wordInfo.isSelect());
            subLetter.setGradientPosition(wordInfo.getGradientPosition());
            subtitleSubLetters.add(subLetter);
        }
        // Each progress entry is rebuilt with the same text and range into the subtitle's list,
        // which starts null and is created here. A null source leaves the subtitle with no
        // progress list.
        if(lineInfo.getWordProgressRange()!=null){
            if(subtitle.getWordProgressRange()==null){
                subtitle.setWordProgressRange(new ArrayList<>());
            }
            for(WordProgress wordProgress: lineInfo.getWordProgressRange()){
                subtitle.getWordProgressRange().add(new WordProgress(wordProgress.getText(),wordProgress.getProgressRange()));
            }
        }else{
            subtitle.setWordProgressRange(null);
        }

        // Key frames are copied one by one with copy() into a fresh list, so the two objects do
        // not share a list. A null source gives null rather than an empty list.
        if(lineInfo.getKeyFrameDatas()!=null){
            ArrayList<LineInfoKeyFrameData> keyFrameDatas = new ArrayList<>();
            for(LineInfoKeyFrameData keyFrameData : lineInfo.getKeyFrameDatas()){
                keyFrameDatas.add(keyFrameData.copy());
            }
            subtitle.setKeyFrameDatas(keyFrameDatas);
        }else{
            subtitle.setKeyFrameDatas(null);
        }
        subtitle.setJumpIconSize(lineInfo.getJumpIconSize());
        subtitle.setScale(lineInfo.getScale());
        subtitle.setRotateDegree(lineInfo.getRotateDegree());
        subtitle.setOffsetX(lineInfo.getOffsetX());
        subtitle.setOffsetY(lineInfo.getOffsetY());
        subtitle.setAlignX(lineInfo.getAlignX());
        subtitle.setAlignY(lineInfo.getAlignY());
        subtitle.setMask(lineInfo.getMask());
        subtitle.setGestureSize(lineInfo.getGestureSize());
        // Gesture info is copied with copy(), particle and pop info with clone(). Null on the
        // source side stays null instead of failing.
        subtitle.setGestureInfo(lineInfo.getGestureInfo()==null ? null : lineInfo.getGestureInfo().copy());
        subtitle.setParticleInfo(lineInfo.getParticleInfo()==null ? null : lineInfo.getParticleInfo().clone());
        // The LineInfo animation type is stored as effectType; subtitle2LineInfo writes it back
        // the same way.
        subtitle.setEffectType(lineInfo.getAnimationType());
        subtitle.setSubtitlePopInfo(lineInfo.getSubtitlePopInfo()==null? null : lineInfo.getSubtitlePopInfo().clone());
        return subtitle;
    }
    /**
     * Convenience form that fills a brand-new LineInfo through the three-argument overload.
     */
    public static LineInfo subtitle2LineInfo(Context context,Subtitle subtitle){
        LineInfo lineInfo = new LineInfo();
        subtitle2LineInfo(context,lineInfo,subtitle);
        return lineInfo;
    }
    /**
     * Writes every mapped field of the subtitle into the given LineInfo in place and returns that
     * same object, so callers can refresh LineInfos they already hold, as setTextWordStyle does.
     * Duration is end minus start. A subtitle from the bare constructor has start 0 and end -1, so
     * it yields a duration of -1 until its times are set.
     */
    public static LineInfo subtitle2LineInfo(Context context,LineInfo lineInfo,Subtitle subtitle){
        lineInfo.setRenderMode(subtitle.getRenderMode());
        lineInfo.setId(subtitle.getId());
        lineInfo.setStr(subtitle.getText());
        lineInfo.setAnimationType(subtitle.getEffectType());
        lineInfo.setIsForeign(subtitle.isforeign());
        lineInfo.setTextColor(subtitle.getColor());
        lineInfo.setFontPath(subtitle.getTypeface());
        lineInfo.setBeginTime(subtitle.getStartTimeMs());
        lineInfo.setDuration(subtitle.getEndTimeMs() - subtitle.getStartTimeMs());
        lineInfo.setTextSize(subtitle.getSize());
        lineInfo.setBold(subtitle.isBold());
        lineInfo.setSlant(subtitle.isSlant());
        lineInfo.setUnderlined(subtitle.isUnderlined());
        lineInfo.setGradient(subtitle.isGradient());
        lineInfo.setGradientColors(subtitle.getGradientColors());
        lineInfo.setGradientPosition(subtitle.getGradientPosition());
        lineInfo.setBorderWidth(subtitle.getBorderWidth());
        lineInfo.setBorderColor(subtitle.getBorderColor());
        lineInfo.setShadowOffsetX(subtitle.getShadowOffsetX());
        lineInfo.setShadowOffsetY(subtitle.getShadowOffsetY());
        lineInfo.setShadowRadius(subtitle.getShadowRadius());
        lineInfo.setShadowColor(subtitle.getShadowColor());
        lineInfo.setKaraoke(subtitle.isKaraoke());
        lineInfo.setKaraokeColors(subtitle.getKaraokeColors());
        // The subtitle's mask feeds both the background template here and the mask field further
        // down.
        lineInfo.setBackgroundTemplate(subtitle.getMask());
        lineInfo.setVertical(subtitle.isVertical());
        lineInfo.setEmojiColor(subtitle.getEmojiColor());
        lineInfo.setEmojiBorderColor(subtitle.getEmojiBorderColor());
        lineInfo.setEmojiBorderWidth(subtitle.getEmojiBorderWidth());
        lineInfo.setMultiLineShowHeight(subtitle.getMultiLineShowHeight());
        // Only type 1 marks a title; every other type value, including the default 0, gives false.
        lineInfo.setTitle(subtitle.getType()==1);
        lineInfo.setWordMargin(subtitle.getWordMargin());
        lineInfo.setLineMargin(subtitle.getLineMargin());

        // Word infos already in the LineInfo are cleared and rebuilt from the letters, keeping the
        // letter order.
        ArrayList<WordInfo> lineInfoSubWordInfos = lineInfo.getWordInfos();
        if(lineInfoSubWordInfos == null){
            lineInfoSubWordInfos = new ArrayList<>();
        }else{
            lineInfoSubWordInfos.clear();
        }
        // A null letter list is read as empty, so the LineInfo gets no word infos.
        List<SubLetter> subtitleSubLetters = subtitle.getSubLetters();
        if(subtitleSubLetters == null){
            subtitleSubLetters = new ArrayList<>();
        }
        for(SubLetter subLetter: subtitleSubLetters){
            WordInfo wordInfo = new WordInfo();
            wordInfo.setText(subLetter.getText());
            wordInfo.setSize(subLetter.getSize());
            wordInfo.setColor(subLetter.getColor());
            wordInfo.setTypeface(subLetter.getTypeface());
            wordInfo.setStartTimeMs(subLetter.getStartTimeMs());
            wordInfo.setEndTimeMs(subLetter.getEndTimeMs());
            wordInfo.setBold(subLetter.isBold());
            wordInfo.setSlant(subLetter.isSlant());
            wordInfo.setUnderlined(subLetter.isUnderlined());
            wordInfo.setSolid(subLetter.isSolid());
            wordInfo.setShadowOffsetX(subLetter.getShadowOffsetX());
            wordInfo.setShadowOffsetY(subLetter.getShadowOffsetY());
            wordInfo.setShadowRadius(subLetter.getShadowRadius());
            wordInfo.setShadowColor(subLetter.getShadowColor());
            wordInfo.setBorderWidth(subLetter.getBorderWidth());
            wordInfo.setBorderColor(subLetter.getBorderColor());
            wordInfo.setGradient(subLetter.isGradient());
            wordInfo.setGradientColors(subLetter.getGradientColors());
            wordInfo.setGlow(subLetter.isGlow());
            wordInfo.setSpacingX(subLetter.getSpacingX());
            wordInfo.setSpacingY(subLetter.getSpacingY());
            wordInfo.setSelect(subLetter.isSelect());
            wordInfo.setGradientPosition(subLetter.getGradientPosition());
            lineInfoSubWordInfos.add(wordInfo);
        }

        // Copied entries replace any list lineInfo already holds. A null source clears it.
        if(subtitle.getWordProgressRange()!=null){
            if(lineInfo.getWordProgressRange()==null){
                lineInfo.setWordProgressRange(new ArrayList<>());
            }else{
                lineInfo.getWordProgressRange().clear();
            }
            for(WordProgress wordProgress: subtitle.getWordProgressRange()){
                lineInfo.getWordProgressRange().add(new WordProgress(wordProgress.getText(),wordProgress.getProgressRange()));
            }
        }else{
            lineInfo.setWordProgressRange(null);
        }

        // Only this direction carries the title animation. lineInfo2Subtitle leaves the new
        // Subtitle with its own default TitleAnimation.
        lineInfo.setTitleAnimation(subtitle.getTitleAnimation());

        // Same key-frame handling as in lineInfo2Subtitle: a fresh list of copy() results, or
        // null.
        if(subtitle.getKeyFrameDatas()!=null){
            ArrayList<LineInfoKeyFrameData> keyFrameDatas = new ArrayList<>();
            for(LineInfoKeyFrameData keyFrameData : subtitle.getKeyFrameDatas()){
                keyFrameDatas.add(keyFrameData.copy());
            }
            lineInfo.setKeyFrameDatas(keyFrameDatas);
        }else{
            lineInfo.setKeyFrameDatas(null);
        }
        // The layout fields below follow the same order as in lineInfo2Subtitle, so the two
        // conversions stay symmetric.
        lineInfo.setJumpIconSize(subtitle.getJumpIconSize());
        lineInfo.setScale(subtitle.getScale());
        lineInfo.setRotateDegree(subtitle.getRotateDegree());
        lineInfo.setOffsetX(subtitle.getOffsetX());
        lineInfo.setOffsetY(subtitle.getOffsetY());
        lineInfo.setAlignX(subtitle.getAlignX());
        lineInfo.setAlignY(subtitle.getAlignY());
        lineInfo.setMask(subtitle.getMask());
        lineInfo.setGestureSize(subtitle.getGestureSize());
        lineInfo.setGestureInfo(subtitle.getGestureInfo()==null ? null : subtitle.getGestureInfo().copy());
        lineInfo.setParticleInfo(subtitle.getParticleInfo()==null ? null : subtitle.getParticleInfo().clone());
        lineInfo.setSubtitlePopInfo(subtitle.getSubtitlePopInfo()==null?  null : subtitle.getSubtitlePopInfo().clone());
        return lineInfo;
    }
    /**
     * Spreads the style of one edited subtitle over every LineInfo: render mode, border, shadow,
     * size, colour, gradient and font. Text, begin time and duration change only on LineInfos
     * whose id equals the subtitle's id, and their word progress is set to null. A null list is
     * ignored. The subtitle's id must not be null, because equals is called on it.
     */
    public static void setAllLineInfos(ArrayList<LineInfo> lineInfos,Subtitle subtitle){
        if(lineInfos == null){
            return;
        }
        for(int i = 0;i<lineInfos.size();i++){
            LineInfo lineInfo = lineInfos.get(i);
            lineInfo.setRenderMode(subtitle.getRenderMode());
            lineInfo.setBorderColor(subtitle.getBorderColor());
            lineInfo.setBorderWidth(subtitle.getBorderWidth());
            lineInfo.setShadowRadius(subtitle.getShadowRadius());
            lineInfo.setShadowOffsetX(subtitle.getShadowOffsetX());
            lineInfo.setShadowOffsetY(subtitle.getShadowOffsetY());
            lineInfo.setShadowColor(subtitle.getShadowColor());
            lineInfo.setTextSize(subtitle.getSize());
            lineInfo.setTextColor(subtitle.getColor());
            lineInfo.setGradient(subtitle.isGradient());
            lineInfo.setGradientColors(subtitle.getGradientColors());
            lineInfo.setFontPath(subtitle.getTypeface());
            //只有编辑的行才更新
            if(subtitle.getId().equals(lineInfo.getId())){
                lineInfo.setStr(subtitle.getText());
                lineInfo.setBeginTime(subtitle.getStartTimeMs());
                // Duration is recomputed from the edited times: start 4000 and end 6500 give 2500.
                lineInfo.setDuration(subtitle.getEndTimeMs() - subtitle.getStartTimeMs());
                lineInfo.setWordProgressRange(null);
            }
        }
    }
    /**
     * Copies style, text, times, effect, letters, key frames and layout from source onto target.
     * Target keeps its own id, type, vertical flag, bold flag and karaoke settings. The style
     * setters first push values into target's old letters, then those letters are replaced by
     * copies of source's letters, so target ends with source's per-letter styling. Source's letter
     * list must not be null.
     */
    public static void setSubtitles(Subtitle source,Subtitle target){
        target.setBorderColor(source.getBorderColor());
        target.setBorderWidth(source.getBorderWidth());
        target.setShadowOffsetX(source.getShadowOffsetX());
        target.setShadowOffsetY(source.getShadowOffsetY());
        target.setShadowRadius(source.getShadowRadius());
        target.setShadowColor(source.getShadowColor());
        target.setSize(source.getSize());
        target.setColor(source.getColor());
        target.setGradient(source.isGradient());
        target.setGradientColors(source.getGradientColors());
        target.setTypeface(source.getTypeface());
        target.setText(source.getText());
        target.setEffectType(source.getEffectType());
        target.setStartTimeMs(source.getStartTimeMs());
        target.setEndTimeMs(source.getEndTimeMs());
        target.setRenderMode(source.getRenderMode());
        // Each source letter is copied with copy() into a new list, so later edits to target's
        // letters do not reach the source list.
        List<SubLetter> subLetters = source.getSubLetters();
        ArrayList<SubLetter> newSubLetters = new ArrayList<>();
        for(SubLetter subLetter: subLetters){
            newSubLetters.add(subLetter.copy());
        }
        target.setSubLetters(newSubLetters);
        // Word progress on the target is dropped whatever it held.
        target.setWordProgressRange(null);
        // Key frames are copied the same way as in the conversions, by index here instead of by
        // iterator.
        if(source.getKeyFrameDatas()!=null){
            ArrayList<LineInfoKeyFrameData> keyFrameDatas = new ArrayList<>();
            for(int i = 0;i<source.getKeyFrameDatas().size();i++){
                keyFrameDatas.add(source.getKeyFrameDatas().get(i).copy());
            }
            target.setKeyFrameDatas(keyFrameDatas);
        }else{
            target.setKeyFrameDatas(null);
        }
        target.setJumpIconSize(source.getJumpIconSize());
        target.setScale(source.getScale());
        target.setRotateDegree(source.getRotateDegree());
        target.setOffsetX(source.getOffsetX());
        target.setOffsetY(source.getOffsetY());
        target.setAlignX(source.getAlignX());
        target.setAlignY(source.getAlignY());
        target.setMask(source.getMask());
        target.setGestureSize(source.getGestureSize());
        target.setGestureInfo(source.getGestureInfo()==null ? null : source.getGestureInfo().copy());
        target.setParticleInfo(source.getParticleInfo()==null ? null : source.getParticleInfo().clone());
        target.setSubtitlePopInfo(source.getSubtitlePopInfo()==null ? null : source.getSubtitlePopInfo().clone());
    }
    /**
     * Pushes an edited subtitle onto the subtitle list from av. With isAll false, only the first
     * subtitle whose id matches receives style, text, times, letters, key frames, layout and
     * effect, then the loop stops. With isAll true, every subtitle gets the shared style fields,
     * and each subtitle with a matching id also gets text, times, key frames, layout and effect. A
     * null list is ignored, and the edited subtitle's id must not be null.
     */
    public static void setSubtitles(AV av,Subtitle subtitle,boolean isAll){
        List<Subtitle> subtitles = av.getSubtitles();
        if(subtitles == null){
            return;
        }
        if(!isAll){
            //如果只编辑一行
            for(int i = 0;i<subtitles.size();i++){
                if(subtitle.getId().equals(subtitles.get(i).getId())){
                    av.getSubtitles().get(i).setBorderColor(subtitle.getBorderColor());
                    av.getSubtitles().get(i).setBorderWidth(subtitle.getBorderWidth());
                    av.getSubtitles().get(i).setShadowOffsetX(subtitle.getShadowOffsetX());
                    av.getSubtitles().get(i).setShadowOffsetY(subtitle.getShadowOffsetY());
                    av.getSubtitles().get(i).setShadowRadius(subtitle.getShadowRadius());
                    av.getSubtitles().get(i).setShadowColor(subtitle.getShadowColor());
                    av.getSubtitles().get(i).setSize(subtitle.getSize());
                    av.getSubtitles().get(i).setColor(subtitle.getColor());
                    av.getSubtitles().get(i).setGradient(subtitle.isGradient());
                    av.getSubtitles().get(i).setGradientColors(subtitle.getGradientColors());
                    av.getSubtitles().get(i).setTypeface(subtitle.getTypeface());
                    av.getSubtitles().get(i).setText(subtitle.getText());
                    av.getSubtitles().get(i).setStartTimeMs(subtitle.getStartTimeMs());
                    av.getSubtitles().get(i).setEndTimeMs(subtitle.getEndTimeMs());
                    av.getSubtitles().get(i).setRenderMode(subtitle.getRenderMode());
                    // As in setSubtitles(source, target), the letters are replaced after the style
                    // setters have run, so the copied letters win. The edited subtitle's letter
                    // list must not be null.
                    List<SubLetter> subLetters = subtitle.getSubLetters();
                    ArrayList<SubLetter> newSubLetters = new ArrayList<>();
                    for(SubLetter subLetter: subLetters){
                        newSubLetters.add(subLetter.copy());
                    }
                    av.getSubtitles().get(i).setSubLetters(newSubLetters);
                    av.getSubtitles().get(i).setWordProgressRange(null);
                    if(subtitle.getKeyFrameDatas()!=null){
                        ArrayList<LineInfoKeyFrameData> keyFrameDatas = new ArrayList<>();
                        for(LineInfoKeyFrameData keyFrameData : subtitle.getKeyFrameDatas()){
                            keyFrameDatas.add(keyFrameData.copy());
                        }
                        av.getSubtitles().get(i).setKeyFrameDatas(keyFrameDatas);
                    }else{
                        av.getSubtitles().get(i).setKeyFrameDatas(null);
                    }
                    av.getSubtitles().get(i).setJumpIconSize(subtitle.getJumpIconSize());
                    av.getSubtitles().get(i).setScale(subtitle.getScale());
                    av.getSubtitles().get(i).setRotateDegree(subtitle.getRotateDegree());
                    av.getSubtitles().get(i).setOffsetX(subtitle.getOffsetX());
                    av.getSubtitles().get(i).setOffsetY(subtitle.getOffsetY());
                    av.getSubtitles().get(i).setAlignX(subtitle.getAlignX());
                    av.getSubtitles().get(i).setAlignY(subtitle.getAlignY());
                    av.getSubtitles().get(i).setMask(subtitle.getMask());
                    av.getSubtitles().get(i).setGestureSize(subtitle.getGestureSize());
                    av.getSubtitles().get(i).setGestureInfo(subtitle.getGestureInfo()==null ? null : subtitle.getGestureInfo().copy());
                    av.getSubtitles().get(i).setParticleInfo(subtitle.getParticleInfo()!=null ? subtitle.getParticleInfo().clone() : null);
                    av.getSubtitles().get(i).setEffectType(subtitle.getEffectType());
                    // Stops at the first id match, so in this mode a duplicate id further down the
                    // list is left untouched.
                    break;
                }
            }
        }else{
            //更新所有行
            for(int i = 0;i<subtitles.size();i++){
                // These setters run for every subtitle. Border, size, colour's siblings and
                // typeface setters also reach into each target's existing letters.
                av.getSubtitles().get(i).setRenderMode(subtitle.getRenderMode());
                av.getSubtitles().get(i).setBorderColor(subtitle.getBorderColor());
                av.getSubtitles().get(i).setBorderWidth(subtitle.getBorderWidth());
                av.getSubtitles().get(i).setShadowRadius(subtitle.getShadowRadius());
                av.getSubtitles().get(i).setShadowOffsetX(subtitle.getShadowOffsetX());
                av.getSubtitles().get(i).setShadowOffsetY(subtitle.getShadowOffsetY());
                av.getSubtitles().get(i).setShadowColor(subtitle.getShadowColor());
                av.getSubtitles().get(i).setSize(subtitle.getSize());
                av.getSubtitles().get(i).setColor(subtitle.getColor());
                av.getSubtitles().get(i).setGradient(subtitle.isGradient());
                av.getSubtitles().get(i).setGradientColors(subtitle.getGradientColors());
                av.getSubtitles().get(i).setTypeface(subtitle.getTypeface());
                //只有编辑的行才更新
                if(subtitle.getId().equals(subtitles.get(i).getId())){
                    av.getSubtitles().get(i).setText(subtitle.getText());
                    av.getSubtitles().get(i).setStartTimeMs(subtitle.getStartTimeMs());
                    av.getSubtitles().get(i).setEndTimeMs(subtitle.getEndTimeMs());
                    av.getSubtitles().get(i).setWordProgressRange(null);
                    if(subtitle.getKeyFrameDatas()!=null){
                        ArrayList<LineInfoKeyFrameData> keyFrameDatas = new ArrayList<>();
                        for(LineInfoKeyFrameData keyFrameData : subtitle.getKeyFrameDatas()){
                            keyFrameDatas.add(keyFrameData.copy());
                        }
                        av.getSubtitles().get(i).setKeyFrameDatas(keyFrameDatas);
                    }else{
                        av.getSubtitles().get(i).setKeyFrameDatas(null);
                    }
                    av.getSubtitles().get(i).setJumpIconSize(subtitle.getJumpIconSize());
                    av.getSubtitles().get(i).setScale(subtitle.getScale());
                    av.getSubtitles().get(i).setRotateDegree(subtitle.getRotateDegree());
                    av.getSubtitles().get(i).setOffsetX(subtitle.getOffsetX());
                    av.getSubtitles().get(i).setOffsetY(subtitle.getOffsetY());
                    av.getSubtitles().get(i).setAlignX(subtitle.getAlignX());
                    av.getSubtitles().get(i).setAlignY(subtitle.getAlignY());
                    av.getSubtitles().get(i).setMask(subtitle.getMask());
                    av.getSubtitles().get(i).setGestureSize(subtitle.getGestureSize());
                    av.getSubtitles().get(i).setGestureInfo(subtitle.getGestureInfo()==null ? null : subtitle.getGestureInfo().copy());
                    av.getSubtitles().get(i).setParticleInfo(subtitle.getParticleInfo()==null ? null : subtitle.getParticleInfo().clone());
                    av.getSubtitles().get(i).setEffectType(subtitle.getEffectType());
                }
            }
        }
    }
    /**
     * Applies a preset style to every subtitle from av, then rewrites the LineInfo at the same
     * index in place. lineInfos must be non-null and hold at least as many entries as there are
     * subtitles, in the same order, because index i pairs them. A null subtitle list returns at
     * once.
     */
    public static void setTextWordStyle(Context context,AV av,SettingItem item,ArrayList<LineInfo> lineInfos){
        List<Subtitle> subtitles = av.getSubtitles();
        if(subtitles == null){
            return;
        }
        for(int i = 0;i<subtitles.size();i++){
            Subtitle s = subtitles.get(i);
            Subtitle.setTextWordStyle(s,item);
            Subtitle.subtitle2LineInfo(context,lineInfos.get(i),s);
        }
    }
    /**
     * The item value holds dash-separated fields: an integer style type, a comma list of colours
     * and, for type 2, a comma list of gradient stops. For example, "2-c1,c2-0,0.5" gives type 2,
     * colours [c1, c2] and stops [0.0, 0.5]. A non-numeric first field throws
     * NumberFormatException, and a missing field throws ArrayIndexOutOfBoundsException. The item
     * id then selects extra border and glow effects within each type.
     */
    public static void setTextWordStyle(Subtitle s,SettingItem item){
        int textStyleId = item.getId();
        String styleConfig = item.getValue();
        String []splitStrs = styleConfig.split("-");
        int styleType = Integer.parseInt(splitStrs[0]);
        // Type 3 gives each letter group its own colour: the text is split into letters, each
        // letter's effects are reset, and colours are dealt out in turn. With three colours and
        // five letters, the letters get colours 0, 1, 2, 0, 1. Ids 1 to 3 then add a one-pixel
        // border, and id 4 adds glow with a shadow at offset (0, 2) and radius 2. The line-level
        // fields themselves are left as they were.
        if(styleType==3){
            //把每个字独立处理，按顺序循环应用颜色
            String []colors = splitStrs[1].split(",");
            s.setRenderMode(styleType);
            // splitLetter must run before the loop so the per-letter values land on the fresh
            // letters. On empty text it keeps the old letters, and those get recoloured instead.
            s.splitLetter();
            for(int j = 0;j<s.getSubLetters().size();j++){
                // The line's size is set on each letter explicitly, since the new letters are not
                // produced through setSize.
                s.getSubLetters().get(j).setSize(s.getSize());
                s.getSubLetters().get(j).setGradient(false);
                s.getSubLetters().get(j).setColor(colors[j % (colors.length)]);
                s.getSubLetters().get(j).setGlow(false);
                s.getSubLetters().get(j).setBorderWidth(0);
                s.getSubLetters().get(j).setShadowOffsetX(0);
                s.getSubLetters().get(j).setShadowOffsetY(0);
                s.getSubLetters().get(j).setShadowRadius(0);
                if(textStyleId==1 || textStyleId==2 || textStyleId==3){
                    s.getSubLetters().get(j).setBorderWidth(1);
                    s.getSubLetters().get(j).setBorderColor("#FFFFFF");
                }else if(textStyleId==4){
                    s.getSubLetters().get(j).setGlow(true);
                    s.getSubLetters().get(j).setShadowColor("#89FFF0");
                    s.getSubLetters().get(j).setShadowOffsetX(0);
                    s.getSubLetters().get(j).setShadowOffsetY(2);
                    s.getSubLetters().get(j).setShadowRadius(2);
                }
            }
        }else if(styleType==2){
            //渐变
            String []colors = splitStrs[1].split(",");
            String [] positionStrs = splitStrs[2].split(",");
            float []position = new float[positionStrs.length];
            for(int j = 0;j<positionStrs.length;j++){
                // Float.parseFloat throws on a stop that is not a number, before any field of s is
                // changed, because the render mode is set only after parsing.
                position[j] = Float.parseFloat(positionStrs[j]);
            }
            s.setRenderMode(styleType);
            s.setGradient(true);
            s.setGradientColors(colors);
            s.setGradientPosition(position);
            // setBorderWidth and setShadowRadius also reach existing letters, while setGlow and
            // the shadow-offset setters change only the line fields.
            s.setBorderWidth(0);
            s.setGlow(false);
            s.setShadowRadius(0);
            s.setShadowOffsetX(0);
            s.setShadowOffsetY(0);
            if (textStyleId == 6) {
                s.setBorderWidth(1);
                s.setBorderColor("#001070");
                s.setGlow(true);
                s.setShadowColor("#9CBDFF");
                s.setShadowOffsetX(0);
                s.setShadowOffsetY(2);
                s.setShadowRadius(2);
            }else if (textStyleId == 7) {
                s.setBorderWidth(1);
                s.setBorderColor("#082167");
                s.setGlow(true);
                s.setShadowColor("#808601FF");
                s.setShadowOffsetX(0);
                s.setShadowOffsetY(2);
                s.setShadowRadius(2);
            }else if (textStyleId == 8) {
                s.setBorderWidth(1);
                s.setBorderColor("#084E4F");
                s.setGlow(true);
                s.setShadowColor("#21F552");
                s.setShadowOffsetX(0);
                s.setShadowOffsetY(2);
                s.setShadowRadius(2);
            }else if (textStyleId == 9) {
                s.setBorderWidth(1);
                s.setBorderColor("#BA0CA4");
                s.setGlow(true);
                s.setShadowColor("#80FFACAC");
                s.setShadowOffsetX(0);
                s.setShadowOffsetY(2);
                s.setShadowRadius(2);
            }else if (textStyleId == 10) {
                s.setBorderWidth(1);
                s.setBorderColor("#A46C3A");
                s.setGlow(true);
                s.setShadowColor("#80FFB195");
                s.setShadowOffsetX(0);
                s.setShadowOffsetY(2);
                s.setShadowRadius(2);
            }else if (textStyleId == 11) {
                s.setBorderWidth(1);
                s.setBorderColor("#FFFFFF");
                s.setGlow(true);
                s.setShadowColor("#2990F6");
                s.setShadowOffsetX(0);
                s.setShadowOffsetY(2);
                s.setShadowRadius(2);
            }else if (textStyleId == 12) {
                s.setBorderWidth(1);
                s.setBorderColor("#E8FF84");
                s.setGlow(true);
                s.setShadowColor("#8000C681");
                s.setShadowOffsetX(0);
                s.setShadowOffsetY(2);
                s.setShadowRadius(2);
            }else if (textStyleId == 13) {
                s.setBorderWidth(1);
                s.setBorderColor("#FFFFFF");
                s.setGlow(true);
                s.setShadowColor("#89FFF0");
                s.setShadowOffsetX(0);
                s.setShadowOffsetY(2);
                s.setShadowRadius(2);
            }else if (textStyleId == 14) {
                s.setBorderWidth(1);
                s.setBorderColor("#FFFFFF");
                s.setGlow(true);
                s.setShadowColor("#000000");
                s.setShadowOffsetX(0);
                s.setShadowOffsetY(2);
                s.setShadowRadius(2);
            }
        }else if(styleType==1){
            String []colors = splitStrs[1].split(",");
            s.setRenderMode(styleType);
            s.setGradient(true);
            s.setGradientColors(colors);
        }else{
            s.getSubLetters().clear();
            s.setRenderMode(styleType);
            s.setGradient(false);
            s.setGlow(false);
            s.setBorderWidth(0);
            s.setColor(DEFAULT_COLOR);
            s.setShadowOffsetX(0);
            s.setShadowOffsetY(2);
            s.setShadowRadius(2);
            if (textStyleId == 15) {
                s.setColor("#F90000");
                s.setBorderWidth(1);
                s.setBorderColor("#2C0202");
                s.setGlow(true);
                s.setShadowColor("#FFE807");
            }else if (textStyleId == 16) {
                s.setColor("#FFFFFF");
                s.setBorderWidth(1);
                s.setBorderColor("#000000");
                s.setGlow(true);
                s.setShadowColor("#FF8D00");
            }else if (textStyleId == 17) {
                s.setColor("#FFFFFF");
                s.setBorderWidth(1);
                s.setBorderColor("#000000");
                s.setGlow(true);
                s.setShadowColor("#00FF3B");
            } else {
                s.setShadowOffsetX(0);
                s.setShadowOffsetY(0);
                s.setShadowRadius(0);
                s.setGradient(false);
                s.setGlow(false);
                s.setBorderWidth(0);
            }
        }
    }

    /**
     * 根据文本过滤起止时间 转为多个LineInfo
     */
    public static ArrayList<LineInfo> audioConvertText2LineInfos(List<AudioConvertText> list, long maxDurationMs){
        // A null or empty input gives an empty list. Each kept item gets a new id, the default
        // font, DEFAULT_SIZE, a maximum line width of 600 and DEFAULT_COLOR. Items are kept in
        // input order, and durations are not clipped to maxDurationMs: with a limit of 10000, an
        // item from 9000 to 12000 is kept with duration 3000, while one starting at 10001 is
        // skipped.
        ArrayList<LineInfo> lineInfos = new ArrayList<>();
        if(list == null || list.isEmpty()){
            return lineInfos;
        }
        for(AudioConvertText text : list){
            long beginTime = text.getStartTime();
            long endTime = text.getEndTime();
            // The test is strict, so an item starting exactly at maxDurationMs is still kept.
            if(beginTime > maxDurationMs){
                //视频已经没有了
                continue;
            }
            LineInfo lineInfo = new LineInfo();
            lineInfo.updateId();
            lineInfo.setStr(text.getWord());
            lineInfo.setFontPath(FileManager.get().getDefaultFontPath());
            lineInfo.setTextSize(DEFAULT_SIZE);
            lineInfo.setSubLineMaxWidth(600);
            lineInfo.setTextColor(DEFAULT_COLOR);
            lineInfo.setBeginTime(beginTime);
            lineInfo.setDuration(endTime - beginTime);
            lineInfos.add(lineInfo);
        }
        return lineInfos;
    }
    /**
     * Parses timestamped lyric text into LineInfos for a window starting at beginTime and lasting
     * duration ms. Each entry lasts until the next entry's time, and the last one lasts until the
     * window end. Entries are skipped when they start after the window end or when the next entry
     * starts before the window begins. Times are then shifted so that beginTime becomes 0. With
     * beginTime 30000 and duration 20000, entries at 25000, 32000 and 60000 give: the first kept
     * with duration 7000, shifted to -5000; the second kept with duration 28000, shifted to 2000;
     * the third skipped.
     */
    public static ArrayList<LineInfo> lyric2LineInfos(String lyric, long beginTime,long duration){
        ArrayList<LineInfo> lineInfos = new ArrayList<>();
        if(!TextUtils.isEmpty(lyric)){
            List<SongLrc> list = new ArrayList<>();
            // Splitting on '[' removes the bracket, so each piece is passed back as "[" + piece.
            // The text before the first bracket, often empty, is passed too and usually yields
            // nothing.
            String[] lyricStrs = lyric.split("\\[");
            for(int i = 0;i<lyricStrs.length;i++){
                List<SongLrc> songLrcs = SongLrc.parseLine("["+lyricStrs[i]);
                // parseLine may return null, an empty list or several entries; only non-empty
                // results are added, in parse order.
                if(songLrcs != null && !songLrcs.isEmpty()){
                    list.addAll(songLrcs);
                }
            }
            if(list.isEmpty()){
                return lineInfos;
            }
            // The entries are not sorted here, so durations assume ascending timestamps in the
            // text. A later stamp written before an earlier one gives a negative duration.
            for (int i = 0; i < list.size(); i++) {
                SongLrc cur = list.get(i);
                long startTime = cur.timeMs;
                long totalDuration = beginTime + duration;
                SongLrc next = (i + 1 >= 0 && i + 1 < list.size()) ? list.get(i + 1) : null;
                long nextStartTime = next != null ? next.timeMs : totalDuration;
                // Both sides of the window test are strict, so an entry starting exactly at the
                // window end, or one whose successor starts exactly at beginTime, is kept.
                if(startTime > totalDuration || nextStartTime < beginTime){
                    //视频已经没有了
                    continue;
                }
                LineInfo lineInfo = new LineInfo();
                lineInfo.setStr(cur.content);
                lineInfo.updateId();
                lineInfo.setFontPath(FileManager.get().getDefaultFontPath());
                lineInfo.setTextSize(DEFAULT_SIZE);
                lineInfo.setSubLineMaxWidth(600);
                lineInfo.setTextColor(DEFAULT_COLOR);
                lineInfo.setBeginTime(startTime);
                lineInfo.setDuration(nextStartTime - startTime);
                lineInfos.add(lineInfo);
            }
        }
        // The shift runs on every kept line, so a line that began before the window gets a
        // negative begin time, as in the example above.
        for(int i = 0;i< lineInfos.size();i++){
            long currentTime = lineInfos.get(i).getBeginTime();
            lineInfos.get(i).setBeginTime(currentTime - beginTime);
        }
        return lineInfos;
    }
    /**
     * Builds one Subtitle per speech item, each with a new id from the constructor, DEFAULT_SIZE,
     * DEFAULT_COLOR, type 0 and horizontal layout. Start and end times are copied as they are.
     * Unlike audioConvertText2LineInfos, nothing is filtered out. Null or empty input gives an
     * empty list.
     */
    public static List<Subtitle> convertToSubtitle(List<AudioConvertText> list){
        List<Subtitle> subtitles = new ArrayList<>();
        if(list == null || list.isEmpty()){
            return subtitles;
        }
        for(AudioConvertText convertText : list){
            Subtitle subtitle = new Subtitle();
            subtitle.setText(convertText.getWord());
            subtitle.setSize(DEFAULT_SIZE);
            subtitle.setColor(DEFAULT_COLOR);
            subtitle.setType(0);
            subtitle.setVertical(false);
            subtitle.setStartTimeMs(convertText.getStartTime());
            subtitle.setEndTimeMs(convertText.getEndTime());
            subtitles.add(subtitle);
        }
        return subtitles;
    }
    /**
     * Gathers the id-to-rectangle maps of all draw areas into one map, where a later area's entry
     * replaces an earlier one with the same id. It then recomputes offsets for each subtitle whose
     * id has a rectangle. Subtitles without a rectangle keep their offsets. With no draw areas it
     * returns before looking at subtitles.
     */
    public static void onAlignIndexChange(ArrayList<LinesDrawArea> wordDrawAreas, List<Subtitle> subtitles, int gravityCenterRange, int index) {
        if(wordDrawAreas == null || wordDrawAreas.isEmpty()){
            return;
        }
        HashMap<String,RectF> rectFHashMap = new HashMap<>();
        for (LinesDrawArea drawArea : wordDrawAreas) {
            if(drawArea.getLineIdAreaMap()==null){
                continue;
            }
            for (String key : drawArea.getLineIdAreaMap().keySet()) {
                rectFHashMap.put(key,drawArea.getLineIdAreaMap().get(key));
            }
        }
        if(subtitles == null){
            return;
        }
        for(int i = 0;i<subtitles.size();i++){
            Subtitle subtitle = subtitles.get(i);
            if(rectFHashMap.containsKey(subtitle.getId())){
                RectF wordDrawArea = rectFHashMap.get(subtitle.getId());
                Subtitle.onAlignIndexChange(wordDrawArea, subtitle, gravityCenterRange, index);
            }
        }
    }

    /**
     * Turns the subtitle's alignment into offsetX and offsetY: the offset is the unscaled area's
     * centre minus the target centre chosen by alignX and alignY. With a 200×100 area centred at
     * (400, 300) and scale 2, the unscaled box is 100×50. For alignX 0, 1 and 2 the target X is
     * 50, 300 and 550, giving offsetX 350, 100 and -150. For alignY 2 with index 1 and
     * gravityCenterRange 1, target Y is 575, giving offsetY -275. Any other align value leaves the
     * target at 0.
     */
    public static void onAlignIndexChange(RectF wordDrawArea, Subtitle subtitle, int gravityCenterRange, int index) {
        if(wordDrawArea == null){
            return;
        }
        if(subtitle == null){
            return;
        }
        int captionAlignIndex = subtitle.getAlignX();
        int captionAlignIndexY = subtitle.getAlignY();
        float scale = subtitle.getScale();
        // The drawn rectangle is divided by the scale to recover the unscaled size around the same
        // centre. A scale of 0 makes the sizes infinite instead of throwing, since this is float
        // division.
        float w = wordDrawArea.width()/scale;
        float h = wordDrawArea.height()/scale;
        w = w/2;
        h = h/2;
        RectF drawArea = new RectF(wordDrawArea.centerX()-w, wordDrawArea.centerY()-h, wordDrawArea.centerX()+w, wordDrawArea.centerY()+h);
        float targetX = 0, targetY = 0;
        if(captionAlignIndex==0){//左对齐
            targetX = drawArea.width() / 2f;
        }else if(captionAlignIndex==1){//居中对齐
            targetX = 300f;
        }else if(captionAlignIndex==2){//右对齐
            targetX = 600f - drawArea.width() / 2f;
        }
        if(captionAlignIndexY==0){//上对齐
            targetY = drawArea.height() / 2f;
        }else if(captionAlignIndexY==1){//居中对齐
            // Vertical targets are scaled by index / gravityCenterRange in float arithmetic, so a
            // range of 0 gives an infinite or NaN target rather than an exception.
            targetY = index * 300f / gravityCenterRange;
        }else if(captionAlignIndexY==2){//下对齐
            targetY = index * 600f / gravityCenterRange - drawArea.height() / 2f;
        }
        float currentX = drawArea.centerX();
        float currentY = drawArea.centerY();
        float offsetX = currentX - targetX;
        float offsetY = currentY - targetY;
        subtitle.setOffsetX(offsetX);
        subtitle.setOffsetY(offsetY);
    }

    /**
     * Same arithmetic as the Subtitle overload, reading alignment and scale from the LineInfo and
     * writing the offsets back into it.
     */
    public static void onAlignIndexChange(RectF wordDrawArea, LineInfo lineInfo, int gravityCenterRange, int index) {
        if(wordDrawArea == null){
            return;
        }
        if(lineInfo == null){
            return;
        }
        int captionAlignIndex = lineInfo.getAlignX();
        int captionAlignIndexY = lineInfo.getAlignY();
        float scale = lineInfo.getScale();
        float w = wordDrawArea.width()/scale;
        float h = wordDrawArea.height()/scale;
        w = w/2;
        h = h/2;
        RectF drawArea = new RectF(wordDrawArea.centerX()-w, wordDrawArea.centerY()-h, wordDrawArea.centerX()+w, wordDrawArea.centerY()+h);
        float targetX = 0, targetY = 0;
        if(captionAlignIndex==0){//左对齐
            targetX = drawArea.width() / 2f;
        }else if(captionAlignIndex==1){//居中对齐
            targetX = 300f;
        }else if(captionAlignIndex==2){//右对齐
            targetX = 600f - drawArea.width() / 2f;
        }
        if(captionAlignIndexY==0){//上对齐
            targetY = drawArea.height() / 2f;
        }else if(captionAlignIndexY==1){//居中对齐
            targetY = index * 300f / gravityCenterRange;
        }else if(captionAlignIndexY==2){//下对齐
            targetY = index * 600f / gravityCenterRange - drawArea.height() / 2f;
        }
        float currentX = drawArea.centerX();
        float currentY = drawArea.centerY();
        float offsetX = currentX - targetX;
        float offsetY = currentY - targetY;
        lineInfo.setOffsetX(offsetX);
        lineInfo.setOffsetY(offsetY);
    }
    private boolean isforeign;
    /**
     * Empty by default, so splitLetter on a fresh subtitle does nothing.
     */
    private String text = "";
    private String foreign = "";
    private String color = DEFAULT_COLOR;
    private String typeface;
    private int size = DEFAULT_SIZE;
    private boolean vertical;
    /**
     * Set by either constructor or updateId. The bulk-update helpers match lines by equals on this
     * value, so the subtitle passed as the edit source must carry a non-null id.
     */
    private String id;
    /**
     * type 1 maps to the LineInfo title flag. effectType maps to and from the LineInfo animation
     * type.
     */
    private int type,effectType;
    private int borderWidth;
    private String borderColor = "";
    /**
     * Shadow offsets start at 5 through DEFAULT_SHADOW_RADIUS, while the radius starts at 0.
     */
    private int shadowOffsetX = DEFAULT_SHADOW_RADIUS;
    private int shadowOffsetY = DEFAULT_SHADOW_RADIUS;
    private float shadowRadius = 0;
    private String shadowColor = "#FFFFFF";
    private boolean bold, slant, underlined,karaoke;
    private boolean gradient;
    private String mask;
    private String titleTemplateId;
    private boolean solid, glow;
    private String[] gradientColors;
    private float[] gradientPosition;
    private boolean isSelect = false;
    private long startTimeMs = 0;
    /**
     * An end of -1 with a start of 0 remains until the times are set; create and the converters
     * set both.
     */
    private long endTimeMs = -1;
    private String[] karaokeColors;
    /**
     * Null by default. The edit helpers set it back to null whenever text or timing is replaced.
     */
    private ArrayList<WordProgress> wordProgressRange;
    private String emojiColor = "#FF4950";
    private String emojiBorderColor;
    private float emojiBorderWidth;
    /**
     * Passed through unchanged to and from LineInfo; nothing in this class reads it.
     */
    private float multiLineShowHeight = 600f;
    /**
     * Starts non-null. The setters that reach into letters still test for null, because
     * setSubLetters may store null.
     */
    private List<SubLetter> subLetters = new ArrayList<>();
    private ArrayList<LineInfoKeyFrameData> keyFrameDatas;
    private SubtitlePopInfo subtitlePopInfo;
    /**
     * Each Subtitle starts with its own TitleAnimation instance. clone shares this instance with
     * the copy.
     */
    private TitleAnimation titleAnimation = new TitleAnimation();
    private float wordMargin = 0;
    private float lineMargin = 0.2f;
    private int renderMode = 0;//0默认效果，1笔刷，2渐变，3独立
    private float offsetX,offsetY;
    private int jumpIconSize = 50;
    /**
     * The default of 1 selects the middle branch in onAlignIndexChange on both axes.
     */
    private int alignX = 1,alignY = 1;
    /**
     * onAlignIndexChange divides the drawn size by this value to get the unscaled size.
     */
    private float scale = 1;
    private int rotateDegree = 0;
    private float gestureSize = 0.5f;
    private GestureInfo gestureInfo = null;
    /**
     * Starts as a non-null ParticleInfo. Conversions and copies clone it when it is non-null.
     */
    private ParticleInfo particleInfo = new ParticleInfo(-1,"");


    /**
     * The id is "sid_" followed by UID.generate(), the same form updateId produces.
     */
    public Subtitle() {
        id = "sid_" + UID.generate();
    }

    /**
     * Keeps the given id as is, including null, which the id-matching helpers cannot handle when
     * this object is the edit source.
     */
    public Subtitle(String id) {
        this.id = id;
    }
    /**
     * True only when the render mode equals AV.RENDER_MODE_LINE_WORD.
     */
    public boolean isWordEdit(){
        return getRenderMode()==AV.RENDER_MODE_LINE_WORD;
    }
    public void setParticleInfo(ParticleInfo particleInfo) {
        this.particleInfo = particleInfo;
    }

    public ParticleInfo getParticleInfo() {
        return particleInfo;
    }
    public float getGestureSize() {
        return gestureSize;
    }

    public void setGestureSize(float gestureSize) {
        this.gestureSize = gestureSize;
    }
    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }
    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }
    public void setTitleAnimation(TitleAnimation titleAnimation) {
        this.titleAnimation = titleAnimation;
    }

    public TitleAnimation getTitleAnimation() {
        return titleAnimation;
    }
    public float getWordMargin() {
        return wordMargin;
    }

    public void setWordMargin(float wordMargin) {
        this.wordMargin = wordMargin;
    }
    public float getLineMargin() {
        return lineMargin;
    }

    public void setLineMargin(float lineMargin) {
        this.lineMargin = lineMargin;
    }
    public List<SubLetter> getSubLetters() {
        return subLetters;
    }

    /**
     * Stores the list reference itself. The style setters afterwards write into whatever list is
     * stored here.
     */
    public void setSubLetters(List<SubLetter> subLetters) {
        this.subLetters = subLetters;
    }
    /**
     * Object.clone copies every field shallowly, then the letter list is replaced with a new list
     * of each letter's own clone(). Arrays, progress and key-frame lists, gesture, particle, pop
     * info and title animation are shared with the original. Because the class implements
     * Cloneable, super.clone() does not throw here. The letter list must be non-null.
     */
    @Override
    public Object clone() {
        Subtitle o = null;
        try
        {
            o = (Subtitle)super.clone();
            ArrayList subLetters = new ArrayList<>();
            for(int i = 0;i<this.subLetters.size();i++){
                subLetters.add((SubLetter) this.subLetters.get(i).clone());
            }
            o.setSubLetters(subLetters);
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return o;
    }
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
    /**
     * Moves the subtitle in time while keeping its duration: start 1000, end 3000 and offset 500
     * give 1500 and 3500. A negative offset can push the start below zero.
     */
    public void setTimeOffset(long timeOffset) {
        long duration = endTimeMs  - startTimeMs;
        long newBeginTime = startTimeMs + timeOffset;
        startTimeMs = newBeginTime;
        endTimeMs = newBeginTime + duration;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getForeign() {
        return foreign;
    }

    public void setForeign(String foreign) {
        this.foreign = foreign;
    }

    public String getEmojiBorderColor() {
        return emojiBorderColor;
    }

    public void setEmojiBorderColor(String emojiBorderColor) {
        this.emojiBorderColor = emojiBorderColor;
    }

    public float getEmojiBorderWidth() {
        return emojiBorderWidth;
    }

    public void setEmojiBorderWidth(float emojiBorderWidth) {
        this.emojiBorderWidth = emojiBorderWidth;
    }

    public String getEmojiColor() {
        return emojiColor;
    }

    public void setEmojiColor(String emojiColor) {
        this.emojiColor = emojiColor;
    }

    public float getMultiLineShowHeight() {
        return multiLineShowHeight;
    }

    public void setMultiLineShowHeight(float multiLineShowHeight) {
        this.multiLineShowHeight = multiLineShowHeight;
    }

    public String getTitleTemplateId() {
        return titleTemplateId;
    }

    public void setTitleTemplateId(String titleTemplateId) {
        this.titleTemplateId = titleTemplateId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTypeface() {
        return typeface;
    }

    /**
     * Also writes the typeface into every letter, replacing any per-letter fonts.
     */
    public void setTypeface(String typeface) {
        this.typeface = typeface;
        if(subLetters!=null){
            for(int i = 0;i<subLetters.size();i++){
                subLetters.get(i).setTypeface(typeface);
            }
        }
    }

    public int getSize() {
        return size;
    }

    /**
     * Also writes the size into every letter, which is why per-letter sizes must be set after
     * this.
     */
    public void setSize(int size) {
        this.size = size;
        if(subLetters!=null){
            for(int i = 0;i<subLetters.size();i++){
                subLetters.get(i).setSize(size);
            }
        }
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
    /**
     * Writes the field directly, bypassing setTypeface, so the letters keep their own typefaces.
     */
    public void setDefaultFont() {
        typeface = FileManager.get().getDefaultFontPath();
    }
    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Also writes the border width into every letter.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        if(subLetters!=null){
            for(int i = 0;i<subLetters.size();i++){
                subLetters.get(i).setBorderWidth(borderWidth);
            }
        }
    }

    public String getBorderColor() {
        return borderColor;
    }

    /**
     * Also writes the border colour into every letter.
     */
    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
        if(subLetters!=null){
            for(int i = 0;i<subLetters.size();i++){
                subLetters.get(i).setBorderColor(borderColor);
            }
        }
    }

    public int getShadowOffsetX() {
        return shadowOffsetX;
    }

    /**
     * The shadow offsets change only the line field, unlike shadow radius and shadow colour, which
     * also reach the letters.
     */
    public void setShadowOffsetX(int shadowOffsetX) {
        this.shadowOffsetX = shadowOffsetX;
    }

    public int getShadowOffsetY() {
        return shadowOffsetY;
    }

    public void setShadowOffsetY(int shadowOffsetY) {
        this.shadowOffsetY = shadowOffsetY;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    /**
     * Also writes the shadow radius into every letter.
     */
    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        if(subLetters!=null){
            for(int i = 0;i<subLetters.size();i++){
                subLetters.get(i).setShadowRadius(shadowRadius);
            }
        }
    }

    public String getShadowColor() {
        return shadowColor;
    }

    /**
     * Also writes the shadow colour into every letter.
     */
    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
        if(subLetters!=null){
            for(int i = 0;i<subLetters.size();i++){
                subLetters.get(i).setShadowColor(shadowColor);
            }
        }
    }

    public boolean isBold() {
        return bold;
    }

    /**
     * Bold applies to the line only, while slant and underline below are also copied into every
     * letter.
     */
    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isSlant() {
        return slant;
    }

    public void setSlant(boolean slant) {
        this.slant = slant;
        if(subLetters!=null){
            for(int i = 0;i<subLetters.size();i++){
                subLetters.get(i).setSlant(slant);
            }
        }
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
        if(subLetters!=null){
            for(int i = 0;i<subLetters.size();i++){
                subLetters.get(i).setUnderlined(underlined);
            }
        }
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public void setStartTimeMs(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public long getEndTimeMs() {
        return endTimeMs;
    }

    public void setEndTimeMs(long endTimeMs) {
        this.endTimeMs = endTimeMs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gives this subtitle a new id of the same "sid_" form. LineInfos or subtitles still holding
     * the old id no longer match it.
     */
    public void updateId() {
        this.id = "sid_" + UID.generate();
    }

    public boolean isforeign() {
        return isforeign;
    }

    public void setIsforeign(boolean isforeign) {
        this.isforeign = isforeign;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The snippetId field is declared just below and defaults to 0.
     */
    public long getSnippetId() {
        return snippetId;
    }

    public void setSnippetId(long snippetId) {
        this.snippetId = snippetId;
    }

    private long snippetId;

    public boolean isGradient() {
        return gradient;
    }

    /**
     * The gradient flag stays on the line; letters keep their own flags.
     */
    public void setGradient(boolean gradient) {
        this.gradient = gradient;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String[] getGradientColors() {
        return gradientColors;
    }

    public void setGradientColors(String[] gradientColors) {
        this.gradientColors = gradientColors;
    }

    public boolean isKaraoke() {
        return karaoke;
    }

    public void setKaraoke(boolean karaoke) {
        this.karaoke = karaoke;
    }

    public String[] getKaraokeColors() {
        return karaokeColors;
    }

    public void setKaraokeColors(String[] karaokeColors) {
        this.karaokeColors = karaokeColors;
    }

    public ArrayList<WordProgress> getWordProgressRange() {
        return wordProgressRange;
    }

    public void setWordProgressRange(ArrayList<WordProgress> wordProgressRange) {
        this.wordProgressRange = wordProgressRange;
    }
    /**
     * True when crossTimeMs lies strictly within 500 ms of the start. For a start of 2000, 1501 to
     * 2499 return true, and 1500 or 2500 return false.
     */
    public boolean isTooClose(long crossTimeMs){
        return crossTimeMs > (startTimeMs - 500) && crossTimeMs < (startTimeMs + 500);
    }
    public boolean isSolid() {
        return solid;
    }

    /**
     * Also writes the solid flag into every letter.
     */
    public void setSolid(boolean solid) {
        this.solid = solid;
        if(subLetters!=null){
            for(int i = 0;i<subLetters.size();i++){
                subLetters.get(i).setSolid(solid);
            }
        }
    }

    public boolean isGlow() {
        return glow;
    }

    /**
     * Glow stays on the line; setTextWordStyle type 3 sets it per letter instead.
     */
    public void setGlow(boolean glow) {
        this.glow = glow;
    }

    public float[] getGradientPosition() {
        return gradientPosition;
    }

    public void setGradientPosition(float[] gradientPosition) {
        this.gradientPosition = gradientPosition;
    }
    public ArrayList<LineInfoKeyFrameData> getKeyFrameDatas() {
        return keyFrameDatas;
    }
    public void setKeyFrameDatas(ArrayList<LineInfoKeyFrameData> keyFrameDatas) {
        this.keyFrameDatas = keyFrameDatas;
    }
    /**
     * Creates the list on first use, then re-sorts after every add using LineInfoKeyFrameData's
     * natural ordering, so the list stays ordered as long as it is changed only through this
     * method. Duplicates are not rejected.
     */
    public void addKeyFrameData(LineInfoKeyFrameData lineInfoKeyFrameData) {
        if(keyFrameDatas == null){
            keyFrameDatas = new ArrayList<>();
        }
        keyFrameDatas.add(lineInfoKeyFrameData);
        Collections.sort(keyFrameDatas);
    }
    /**
     * List.remove(Object) drops only the first entry equal to the argument. A null list is
     * ignored.
     */
    public void removeKeyFrameData(LineInfoKeyFrameData lineInfoKeyFrameData) {
        if(keyFrameDatas != null){
            keyFrameDatas.remove(lineInfoKeyFrameData);
        }
    }

    public int getJumpIconSize() {
        return jumpIconSize;
    }

    public void setJumpIconSize(int jumpIconSize) {
        this.jumpIconSize = jumpIconSize;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }
    public int getAlignX() {
        return alignX;
    }
    public int getAlignY() {
        return alignY;
    }

    public void setAlignX(int alignX) {
        this.alignX = alignX;
    }
    public void setAlignY(int alignY) {
        this.alignY = alignY;
    }

    /**
     * Horizontal text stores the index as alignX, vertical text as alignY; the other axis is left
     * unchanged.
     */
    public void setCaptionAlignIndex(int index) {
        if(!isVertical()){
            setAlignX(index);
        }else{
            setAlignY(index);
        }
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getRotateDegree() {
        return rotateDegree;
    }

    public void setRotateDegree(int rotateDegree) {
        this.rotateDegree = rotateDegree;
    }


    public GestureInfo getGestureInfo() {
        return gestureInfo;
    }

    public void setGestureInfo(GestureInfo gestureInfo) {
        this.gestureInfo = gestureInfo;
    }

    public SubtitlePopInfo getSubtitlePopInfo() {
        return subtitlePopInfo;
    }

    public void setSubtitlePopInfo(SubtitlePopInfo subtitlePopInfo) {
        this.subtitlePopInfo = subtitlePopInfo;
    }

    /**
     * Rebuilds the letter list from the text. Null or empty text leaves the existing letters
     * untouched. Otherwise the list is cleared and refilled with one SubLetter per group from
     * EditTextUtils.splitIntoGroups, each given its group index, this subtitle and its group text.
     * Callers that need letter styles, such as setTextWordStyle, set them after this call.
     */
    public void splitLetter() {
        if(!TextUtils.isEmpty(text)){
            subLetters.clear();
            ArrayList<Character[]> strings = EditTextUtils.splitIntoGroups(text);
            for (int i = 0; i < strings.size(); i++) {
                String groupText = EditTextUtils.getGroupText(strings, i);
                subLetters.add(new SubLetter(i,this,groupText));
            }
        }
    }
}
