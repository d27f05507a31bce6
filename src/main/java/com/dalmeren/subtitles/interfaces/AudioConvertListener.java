/*
 * Marker interface with no methods, so implementing it adds no callbacks to a class.
 */
package com.dalmeren.subtitles.interfaces;

public interface AudioConvertListener {
}
