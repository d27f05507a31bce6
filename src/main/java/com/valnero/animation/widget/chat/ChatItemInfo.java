/*
 * Holds one chat line: the speaking role, its message, and the timing and status data attached to
 * it. The refused and recalled states each carry a hint line, which the constructor fills from
 * RefuseMessageConfig and RecallMessageConfig.
 */
package com.valnero.animation.widget.chat;

import android.text.TextUtils;

import com.lansosdk.videoeditor.MediaInfo;
import com.valnero.animation.data.LineInfo;

import java.io.File;
import java.io.Serializable;

public class ChatItemInfo implements Serializable {

    private RoleInfo roleInfo;

    private MessageInfo messageInfo;

    /**
     * 消息显示时间间隔
     * 单位秒
     */
    private float showInterval = 1.0F;

    /**
     * 是否被拒收
     */
    private boolean isRefused = false;

    /**
     * 拒绝提示
     */
    private LineInfo refuseHintLineInfo;

    /**
     * 显示时刻
     * 单位 us
     */
    private long tUs;

    /**
     * 撤回时刻
     * 单位 us
     */
    private long recallTimeUs = 0;

    /**
     * 是否已撤回
     */
    private boolean isRecalled = false;

    /**
     * 撤回提示行信息
     */
    private LineInfo recallMessageLineInfo;

    /**
     * Raw path as it was set; read it through getNewMessageAudio, which checks it.
     */
    private String newMessageAudio;

    public ChatItemInfo(RoleInfo roleInfo, MessageInfo messageInfo) {
        this.roleInfo = roleInfo;
        this.messageInfo = messageInfo;

        refuseHintLineInfo = RefuseMessageConfig.createRefuseMessageLineInfo();
        recallMessageLineInfo = RecallMessageConfig.createRecallMessageLineInfo();
    }

    public MessageInfo getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(MessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public float getShowInterval() {
        return showInterval;
    }

    public void setShowInterval(float showInterval) {
        this.showInterval = showInterval;
    }

    public boolean isRefused() {
        return isRefused;
    }

    public void setRefused(boolean refused) {
        isRefused = refused;
    }

    /**
     * Returns an empty string when no refuse line is set; setRefuseHint likewise skips a null
     * line.
     */
    public String getRefuseHint() {
        return refuseHintLineInfo != null ? refuseHintLineInfo.getStr() : "";
    }

    public void setRefuseHint(String refuseHint) {
        if(refuseHintLineInfo != null) {
            refuseHintLineInfo.setStr(refuseHint);
        }
    }

    public LineInfo getRefuseHintLineInfo() {
        return refuseHintLineInfo;
    }

    public void setRefuseHintLineInfo(LineInfo lineInfo) {
        refuseHintLineInfo = lineInfo;
    }

    public long getTUs() {
        return tUs;
    }

    public void setTUs(long tUs) {
        this.tUs = tUs;
    }

    public long getRecallTimeUs() {
        return recallTimeUs;
    }

    public void setRecallTimeUs(long recallTimeUs) {
        this.recallTimeUs = recallTimeUs;
    }

    public boolean isRecalled() {
        return isRecalled;
    }

    public void setRecalled(boolean recalled) {
        isRecalled = recalled;
    }

    public LineInfo getRecallMessageLineInfo() {
        return recallMessageLineInfo;
    }

    public void setRecallMessageLineInfo(LineInfo recallMessageLineInfo) {
        this.recallMessageLineInfo = recallMessageLineInfo;
    }

    /**
     * Expects a recall line to be present; the constructor provides one, and only
     * setRecallMessageLineInfo can replace it.
     */
    public String getRecallHint() {
        return recallMessageLineInfo.getStr();
    }

    public void setRecallHint(String recallMessage) {
        recallMessageLineInfo.setStr(recallMessage);
    }

    /**
     * True exactly when the item's role is marked as self.
     */
    public boolean isRight() {
        return roleInfo.isSelf();
    }

    public void setNewMessageAudio(String newMessageAudio) {
        this.newMessageAudio = newMessageAudio;
    }

    /**
     * Probes the file on every call. The path is returned only if it is non-empty, the file
     * exists, MediaInfo prepares it and it has an audio track; anything else yields an empty
     * string, never null.
     */
    public String getNewMessageAudio() {
        boolean isLegalAudio = false;
        if (!TextUtils.isEmpty(newMessageAudio) && new File(newMessageAudio).exists()) {
            MediaInfo mediaInfo = new MediaInfo(newMessageAudio);
            isLegalAudio = mediaInfo.prepare() && mediaInfo.isHaveAudio();
        }
        return isLegalAudio ? newMessageAudio : "";
    }
}
