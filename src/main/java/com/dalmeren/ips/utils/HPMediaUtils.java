/*
 * No members; extending HPUtilsBase makes any instantiation throw UnsupportedOperationException.
 */
package com.dalmeren.ips.utils;

@SuppressWarnings("all")
/**
 * 多媒体相关工具类
 */


public class HPMediaUtils extends HPUtilsBase{

}
