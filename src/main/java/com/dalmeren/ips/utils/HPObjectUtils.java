/*
 * No members; extending HPUtilsBase makes any instantiation throw UnsupportedOperationException.
 */
package com.dalmeren.ips.utils;

@SuppressWarnings("all")
/**
 * 处理各种对象的工具类
 */


public class HPObjectUtils extends HPUtilsBase{



}
