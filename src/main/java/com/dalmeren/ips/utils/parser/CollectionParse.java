/*
 * Formats a collection for the log printer as its class name and size, followed by one indexed
 * line per element in iteration order.
 */
package com.dalmeren.ips.utils.parser;

import com.dalmeren.ips.utils.Parser;
import com.dalmeren.ips.utils.utils.CommonUtil;

import java.util.Collection;

public class CollectionParse implements Parser<Collection> {

    @Override
    public Class<Collection> getType() {
        return Collection.class;
    }

    @Override
    public String parse(Collection collection) {
        StringBuilder builder = new StringBuilder(String.format("%s size = %d [" + lineSeparator,
                collection.getClass().getName(), collection.size()));
        int index = 0;
        for (Object item : collection) {
            // index is already incremented when compared, so every element but the last gets a
            // comma: size 2 gives "[0]:a," then "[1]:b".
            builder.append(String.format("[%d]:%s%s", index++, CommonUtil.objectToString(item),
                    index < collection.size() ? "," + lineSeparator : lineSeparator));
        }
        return builder.append("]").toString();
    }
}
