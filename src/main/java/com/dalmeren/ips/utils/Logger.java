/*
 * Formats log messages and prints them through android.util.Log for HPLogUtils. Each call carries
 * a caller frame, which becomes a tag made of the config prefix plus the class, method and file
 * location. Messages are formatted with their arguments, filtered by the enabled flags and the
 * minimum level, split when longer than 2048 characters, and optionally wrapped in border lines
 * under the bare prefix. Objects are first offered to the registered parsers, with
 * CommonUtil.objectToString as the fallback.
 */
package com.dalmeren.ips.utils;

import android.util.Log;

import com.dalmeren.ips.utils.parser.BundleParse;
import com.dalmeren.ips.utils.parser.CollectionParse;
import com.dalmeren.ips.utils.parser.IntentParse;
import com.dalmeren.ips.utils.parser.MapParse;
import com.dalmeren.ips.utils.parser.ThrowableParse;
import com.dalmeren.ips.utils.utils.CommonUtil;

import java.util.List;
import java.util.MissingFormatArgumentException;

final class Logger implements Printer {
    /**
     * The constructor adds these one at a time at the front of the list, so lookup runs in
     * reverse: ThrowableParse first, BundleParse last.
     */
    public static final Class<? extends Parser>[] defaultParsers =
            new Class[]{BundleParse.class, IntentParse.class, CollectionParse.class,
                    MapParse.class, ThrowableParse.class};
    public static final String lineSeparator = System.getProperty("line.separator");
    private LogConfigImpl config = LogConfigImpl.getInstance();

    protected Logger() {
        // Constructing another Logger would add these parsers to the shared config list again.
        config.addParser(defaultParsers);
    }

    private String getTag(StackTraceElement caller) {
        return config.getTagPrefix() + getLocation(caller);
    }

    private String getLocation(StackTraceElement caller) {
        String stackTrace = caller.toString();
        // 取从最后一个 '(' 开始的 "(文件名:行号)" 部分
        String fileLocation = stackTrace.substring(stackTrace.lastIndexOf(40), stackTrace.length());
        String callerClazzName = caller.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        // For a frame com.a.Foo.bar at Foo.java:12 this gives "Foo.bar(Foo.java:12)", so the
        // default tag is "LogUtils-Foo.bar(Foo.java:12)".
        String tag = String.format("%s.%s%s", callerClazzName, caller.getMethodName(), fileLocation);
        return tag;
    }

    private void logObject(int type, StackTraceElement caller, Object object) {
        if (object != null) {
            for (Parser parser : config.getParsers()) {
                // The first parser whose type is the object's class or one of its supertypes wins;
                // its text is logged with no arguments, so a '%' in it is never read as a format.
                if (parser.getType().isAssignableFrom(object.getClass())) {
                    log(type, caller, parser.parse(object));
                    return;
                }
            }
        }
        // Null objects, and objects no parser accepts, fall back to CommonUtil.objectToString.
        log(type, caller, CommonUtil.objectToString(object));
    }

    private void logMessage(@LogLevel.LogLevelType int type, StackTraceElement caller, String messageString, boolean withoutBorder,
                            Object... args) {
        // Both the config flag and HPLogUtils.enabled must be true, and levels below the
        // configured minimum are dropped.
        if (!(config.isEnabled() && HPLogUtils.enabled) || type < config.getLogLevel()) {
            return;
        }
        String tag = getTag(caller);
        // The whole message is formatted once before any split, so no part is formatted again.
        // Formatting runs only when args are given. A missing argument leaves the raw text, but
        // other format errors propagate.
        if (args.length > 0) {
            try {
                messageString = String.format(messageString, args);
            } catch (MissingFormatArgumentException e) {
                //has no Arguments
            }
            args = new Object[0];
        }
        // Over 2048 characters, the message is split and each part is logged recursively with
        // withoutBorder true, so one border surrounds all the parts. The parts carry no args.
        if (messageString.length() > 2048) {
            String label = tag;
            if (config.isBordered()) {// 边框后，肯定使用的是全局tag
                label = config.getTagPrefix();
                printLog(type, label, CommonUtil.getBorder(1));
                printLog(type, label, CommonUtil.getBorder(3) + getLocation(caller));
                printLog(type, label, CommonUtil.getBorder(4));
            }
            List<String> subMessages = CommonUtil.splitLargeString(messageString);
            for (String part : subMessages) {
                logMessage(type, caller, part, true, args);
            }
            if (config.isBordered()) {
                printLog(type, label, CommonUtil.getBorder(2));
            }
        } else {
            if (config.isBordered()) {// 边框后，肯定使用的是全局tag
                String label = config.getTagPrefix();
                if (withoutBorder) {
                    // Parts of a split message print only their own prefixed lines, with no top or
                    // bottom border; the outer call draws those once.
                    String[] parts = messageString.split(lineSeparator);
                    for (String part : parts) {
                        printLog(type, label, CommonUtil.getBorder(3) + part);
                    }
                } else {
                    printLog(type, label, CommonUtil.getBorder(1));
                    printLog(type, label, CommonUtil.getBorder(3) + getLocation(caller));
                    printLog(type, label, CommonUtil.getBorder(4));
                    // Multi-line messages are split on the platform line separator so that every
                    // line gets the border prefix.
                    String[] parts = messageString.split(lineSeparator);
                    for (String part : parts) {
                        printLog(type, label, CommonUtil.getBorder(3) + part);
                    }
                    printLog(type, label, CommonUtil.getBorder(2));
                }
            } else {
                // Without borders, the whole message goes out in one call under the per-caller
                // tag.
                printLog(type, tag, messageString);
            }
        }
    }

    private void log(@LogLevel.LogLevelType final int type, final StackTraceElement caller, final String msg, final Object... args) {
        logMessage(type, caller, msg, false, args);
    }

    private void printLog(int type, String tag, String msg) {
        // Levels 1 to 6 map to verbose, debug, info, warn, error and wtf; any other value prints
        // nothing.
        switch (type) {
            case 1:
                Log.v(tag, msg);
                break;
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
            case 6:
                Log.wtf(tag, msg);
                break;
        }
    }

    @Override
    public void debug(final StackTraceElement caller, final String msg, final Object... args) {
        log(2, caller, msg, args);
    }

    @Override
    public void error(StackTraceElement caller, String msg, Object... args) {
        log(5, caller, msg, args);
    }

    @Override
    public void errorObject(StackTraceElement caller, Object object) {
        logObject(5, caller, object);
    }
}
