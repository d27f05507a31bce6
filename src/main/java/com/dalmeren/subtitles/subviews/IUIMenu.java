package com.dalmeren.subtitles.subviews;

/**
 * Marker interface with no members, so implementing it adds no methods.
 */
public interface IUIMenu {}
