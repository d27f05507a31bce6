package com.ralreno.image.ps.model;

/**
 * Each constant pairs an id, an upper-case name and a MIME type. NONE has an empty MIME type. MIME
 * types repeat (image/jpeg, video/mp4, video/3gpp, video/3gpp2), so one MIME type can map to
 * several constants.
 */
public enum WSMediaEnum {

    MEDIA_TYPE_NONE(1, "NONE", ""), // 未知的媒体类型
    MEDIA_TYPE_MP3(1, "MP3", "audio/mpeg"), // MP3 mp3 文件
    MEDIA_TYPE_M4A(2, "M4A", "audio/mp4"), // MP4 m4a 文件
    MEDIA_TYPE_WAV(3, "WAV", "audio/x-wav"), // WAV wav 文件
    MEDIA_TYPE_AMR(4, "AMR", "audio/amr"), // AMR amr 文件
    MEDIA_TYPE_AWB(5, "AWB", "audio/amr-wb"), // AWB awb 文件
    MEDIA_TYPE_WMA(6, "WMA", "audio/x-ms-wma"), // WMA wma 文件
    MEDIA_TYPE_OGG(7, "OGG", "application/ogg"), // OGG ogg 或者 oga 文件
    MEDIA_TYPE_MID(8, "MID", "audio/midi"), // MIDI mid、midi、smf、rtttl文件
    /**
     * MID, XMF and RTTTL all share audio/midi.
     */
    MEDIA_TYPE_XMF(9, "XMF", "audio/midi"), // MIDI xmf、mxmf 文件
    MEDIA_TYPE_RTTTL(10, "RTTTL", "audio/midi"), // MIDI rtx、rtttl 文件
    MEDIA_TYPE_SMF(11, "SMF", "audio/sp-midi"), // MIDI smf 文件
    MEDIA_TYPE_IMY(12, "IMY", "audio/imelody"), // imy imy 文件
    MEDIA_TYPE_MP4(13, "MP4", "video/mp4"), // MP4 mp4 文件
    MEDIA_TYPE_M4V(14, "M4V", "video/mp4"), // M4V m4v 文件
    MEDIA_TYPE_3GP(15, "3GP", "video/3gpp"), // 3GPP 3gp 文件
    MEDIA_TYPE_3GPP(16, "3GPP", "video/3gpp"), // 3GPP 3gp 文件
    MEDIA_TYPE_3G2(17, "3G2", "video/3gpp2"), // 3GPP 3g2 文件
    MEDIA_TYPE_3GPP2(18, "3GPP2", "video/3gpp2"), // 3GPP 3g2 文件
    MEDIA_TYPE_WMV(19, "WMV", "video/x-ms-wmv"), // WMV video/x-ms-wmv 文件
    MEDIA_TYPE_AVI(20, "AVI", "video/avi"), // avi video/avi
    MEDIA_TYPE_JPEG(21, "JPEG", "image/jpeg"), // JPEG jpeg 文件
    MEDIA_TYPE_JPG(22, "JPG", "image/jpeg"), // JPG jpg 文件
    MEDIA_TYPE_GIF(23, "GIF", "image/gif"), // gif gif 文件
    MEDIA_TYPE_PNG(24, "PNG", "image/png"), // png png 文件
    MEDIA_TYPE_BMP(25, "BMP", "image/x-ms-bmp"), // bmp bmp 文件
    MEDIA_TYPE_WBMP(26, "WBMP", "image/vnd.wap.wbmp"), // wbmp wbmp 文件
    MEDIA_TYPE_WEBP(27, "WEBP", "image/webp"), // webp WEBP 文件
    MEDIA_TYPE_M3U(28, "M3U", "audio/x-mpegurl"), // 播放列表 m3u 文件
    MEDIA_TYPE_PLS(29, "PLS", "audio/x-scpls"), // 播放列表 pls 文件
    MEDIA_TYPE_WPL(30, "WPL", "application/vnd.ms-wpl"); // 播放列表 wpl 文件

    public final int mediaId;
    public final String mediaName;
    public final String mimeName;

    WSMediaEnum(int mediaId, String mediaName, String mimeName) {
        this.mediaId = mediaId;
        this.mediaName = mediaName;
        this.mimeName = mimeName;
    }

}
