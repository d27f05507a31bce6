/*
 * Formats an Intent for the log printer with one line each for action, data, type, component and
 * flags, then its extras rendered by BundleParse; null fields print as null.
 */
package com.dalmeren.ips.utils.parser;

import android.content.Intent;

import com.dalmeren.ips.utils.Parser;

public class IntentParse implements Parser<Intent> {

    @Override
    public Class<Intent> getType() {
        return Intent.class;
    }

    @Override
    public String parse(Intent intent) {
        StringBuilder builder = new StringBuilder(intent.getClass().getSimpleName() + " [" + lineSeparator);
        builder.append(String.format("%s = %s" + lineSeparator, "Action", intent.getAction()));
        builder.append(String.format("%s = %s" + lineSeparator, "Data", intent.getDataString()));
        builder.append(String.format("%s = %s" + lineSeparator, "Type", intent.getType()));
        builder.append(String.format("%s = %s" + lineSeparator, "Component", intent.getComponent()));
        // Flags are shown in hex, so 0x10000000 prints as 10000000.
        builder.append(String.format("%s = %s" + lineSeparator, "Flags", Integer.toHexString(intent.getFlags())));
        // Extras are left out when the intent has none.
        if (intent.getExtras() != null) {
            builder.append(String.format("%s = %s" + lineSeparator, "Extras", new BundleParse().parse(intent.getExtras())));
        }
        return builder.append("]").toString();
    }
}
