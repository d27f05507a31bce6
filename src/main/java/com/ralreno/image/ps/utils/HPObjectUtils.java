package com.ralreno.image.ps.utils;

/**
 * Description:<java对象相关操作> <br>
 */
public class HPObjectUtils extends HPUtilsBase {
}
