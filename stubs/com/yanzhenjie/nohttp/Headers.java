// Stand-in for NoHttp 1.x (com.yanzhenjie.nohttp.Headers): the response headers, name to values.
package com.yanzhenjie.nohttp;

import java.util.List;
import java.util.TreeMap;

public class Headers extends TreeMap<String, List<String>> {

    public Headers() {
        super(String.CASE_INSENSITIVE_ORDER);
    }

    public Headers(okhttp3.Headers headers) {
        this();
        putAll(headers.toMultimap());
    }
}
