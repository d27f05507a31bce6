// Stand-in for Jolyglot (io.victoralbertos.jolyglot.JolyglotGenerics): JSON in and out for RxCache's records.
package io.victoralbertos.jolyglot;

import java.lang.reflect.Type;

public interface JolyglotGenerics {

    String toJson(Object src);

    <T> T fromJson(String json, Type type);
}
