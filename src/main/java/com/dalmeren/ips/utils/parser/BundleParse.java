/*
 * Formats a Bundle for the log printer as its class name and one "'key' => value" line per key,
 * with values printed by CommonUtil.objectToString; lineSeparator comes from Parser.
 */
package com.dalmeren.ips.utils.parser;

import android.os.Bundle;

import com.dalmeren.ips.utils.Parser;
import com.dalmeren.ips.utils.utils.CommonUtil;

public class BundleParse implements Parser<Bundle> {

    @Override
    public Class<Bundle> getType() {
        return Bundle.class;
    }

    @Override
    public String parse(Bundle bundle) {
        StringBuilder builder = new StringBuilder(bundle.getClass().getName() + " [" + lineSeparator);
        for (String key : bundle.keySet()) {
            builder.append(String.format("'%s' => %s " + lineSeparator, key, CommonUtil.objectToString(bundle.get(key))));
        }
        return builder.append("]").toString();
    }
}
