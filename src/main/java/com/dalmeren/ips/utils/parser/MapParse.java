/*
 * Formats a map for the log printer as its class name and one "[key -> value]" line per key, both
 * rendered by CommonUtil.objectToString; each value is looked up again with get.
 */
package com.dalmeren.ips.utils.parser;

import com.dalmeren.ips.utils.Parser;
import com.dalmeren.ips.utils.utils.CommonUtil;

import java.util.Map;

public class MapParse implements Parser<Map> {

    @Override
    public Class<Map> getType() {
        return Map.class;
    }

    @Override
    public String parse(Map map) {
        StringBuilder builder = new StringBuilder(map.getClass().getName() + " [" + lineSeparator);
        for (Object key : map.keySet()) {
            builder.append(String.format("[%s -> %s]" + lineSeparator,
                    CommonUtil.objectToString(key), CommonUtil.objectToString(map.get(key))));
        }
        return builder.append("]").toString();
    }
}
