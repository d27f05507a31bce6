/*
 * Serializable result of the order settings view: the chosen AV list and whether page zero was
 * selected.
 */
package com.dalmeren.dissolvekge.entity;

import com.dalmeren.subtitles.entity.AV;

import java.io.Serializable;
import java.util.List;

public class TempBean implements Serializable {

    public List<AV> avs;

    public boolean playInOrder;

}
