/*
 * Formats a throwable for the log printer as the stack trace text from Log.getStackTraceString.
 */
package com.dalmeren.ips.utils.parser;

import android.util.Log;

import com.dalmeren.ips.utils.Parser;

public class ThrowableParse implements Parser<Throwable> {

    @Override
    public Class<Throwable> getType() {
        return Throwable.class;
    }

    @Override
    public String parse(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
