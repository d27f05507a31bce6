package com.dalmeren.util;

import androidx.annotation.Keep;

import com.dalmeren.util.gsonAdapter.BaseShapeJsonDeserializer;
import com.dalmeren.util.gsonAdapter.MaterialTemplateJsonDeserializer;
import com.dalmeren.util.gsonAdapter.MessageInfoJsonDeserializer;
import com.dalmeren.util.gsonAdapter.RoleInfoJsonDeserializer;
import com.dalmeren.util.gsonAdapter.TextPathJsonDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valnero.animation.widget.chat.MessageInfo;
import com.valnero.animation.widget.chat.RoleInfo;
import com.valnero.animation.widget.material.path.TextPath;
import com.valnero.animation.widget.material.shape.BaseShape;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * JSON conversion through one shared Gson. Chat messages and roles, shapes and text paths are
 * stored as their subclasses and come back as them by their type; the hierarchy adapters also make
 * Gson 2.8 write a subclass' own fields. The deserializers parse with plain Gsons of their own, so
 * none re-enters this one. MaterialTemplate is registered for its own type only: StoryBgTemplate
 * fields are read field by field, through these adapters.
 */
@Keep
public class GsonUtils {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeHierarchyAdapter(MessageInfo.class, new MessageInfoJsonDeserializer())
            .registerTypeHierarchyAdapter(RoleInfo.class, new RoleInfoJsonDeserializer())
            .registerTypeHierarchyAdapter(BaseShape.class, new BaseShapeJsonDeserializer())
            .registerTypeHierarchyAdapter(TextPath.class, new TextPathJsonDeserializer())
            .registerTypeAdapter(MaterialTemplate.class, new MaterialTemplateJsonDeserializer())
            .create();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static Map<String, String> parseMap(String json) {
        Type type = new TypeToken<Map<String, String>>() {}.getType();
        return GSON.fromJson(json, type);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        Type type = TypeToken.getParameterized(List.class, clazz).getType();
        return GSON.fromJson(json, type);
    }
}
