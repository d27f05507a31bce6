package com.dalmeren.ui;

public final class BuildConfig {
}
