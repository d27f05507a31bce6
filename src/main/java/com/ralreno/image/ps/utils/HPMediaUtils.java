package com.ralreno.image.ps.utils;

/**
 * Description:<音视频相关> <br>
 */
public class HPMediaUtils extends HPUtilsBase {
}
