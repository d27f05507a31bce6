package com.ralreno.image.ps.model;

/**
 * 描边对象
 */
public class WSStrokeBean {

}
