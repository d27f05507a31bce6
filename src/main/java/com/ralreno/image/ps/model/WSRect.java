package com.ralreno.image.ps.model;

/**
 * 矩形
 */
public class WSRect {

}
