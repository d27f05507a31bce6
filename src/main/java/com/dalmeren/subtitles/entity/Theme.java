package com.dalmeren.subtitles.entity;

//主题
public class Theme {
}
