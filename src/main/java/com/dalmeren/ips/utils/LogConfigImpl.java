/*
 * Lazily created singleton holding the logging settings that Logger and HPLogUtils read: enabled
 * flag, minimum level, tag prefix, parser list and border flag. Within this class, only addParser
 * changes state.
 */
package com.dalmeren.ips.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

class LogConfigImpl implements LogConfig {

    private boolean enabled = true;
    /**
     * 1 is the lowest level Logger prints, so by default no level is filtered out.
     */
    @LogLevel.LogLevelType
    private int logLevel = 1;
    private String tagPrefix;
    private List<Parser> parsers = new ArrayList<Parser>();
    private boolean bordered = false;

    private static LogConfigImpl instance;

    private LogConfigImpl() {

    }

    static LogConfigImpl getInstance() {
        if (instance != null) {
            return instance;
        } else {
            return instance = new LogConfigImpl();
        }
    }

    public LogConfig addParser(Class<? extends Parser>... parser) {
        for (Class<? extends Parser> p : parser) {
            try {
                // Each parser is inserted at the front, so later registrations are tried first; a
                // class that cannot be instantiated is reported and skipped.
                parsers.add(0, p.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public List<Parser> getParsers() {
        return parsers;
    }

    public String getTagPrefix() {
        if (TextUtils.isEmpty(tagPrefix)) {
            return "LogUtils-";
        }
        return tagPrefix;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isBordered() {
        return bordered;
    }
}
