package com.ralreno.image.ps.model;

/**
 * 点
 */
public class WSPointF {

}
