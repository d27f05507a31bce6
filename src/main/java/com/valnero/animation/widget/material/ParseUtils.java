/*
 * Converts between JSON and Java objects with Gson. A shared Gson instance is built once in a
 * static block with two custom deserializers. Wherever a BaseShape or TextPath is expected, these
 * read the type field and return the matching subclass. toBean, toJson, toList, toListMaps and
 * toMap all use that shared instance. jsonToList builds a new default Gson for each call, so those
 * deserializers do not apply there.
 */
package com.valnero.animation.widget.material;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valnero.animation.widget.material.path.ArcTextPath;
import com.valnero.animation.widget.material.path.TextPath;
import com.valnero.animation.widget.material.shape.BaseShape;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.CornerRectangle;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.Ring;
import com.valnero.animation.widget.material.shape.RoundRectangle;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParseUtils {

    private static Gson gson = null;
    static {
        if (gson == null) {
            // Each deserializer parses the element twice: first as the base class, only to read
            // getType, and then as the chosen subclass. It uses a separate plain Gson rather than
            // the registered one, because asking the registered instance for BaseShape.class would
            // call this same deserializer again and recurse.
            gson = new GsonBuilder().registerTypeAdapter(BaseShape.class, new JsonDeserializer<BaseShape>() {
                @Override
                public BaseShape deserialize(JsonElement json, Type baseType,
                                             JsonDeserializationContext ctx) throws JsonParseException {
                    Gson gson = new Gson();
                    BaseShape baseShape = gson.fromJson(json, BaseShape.class);
                    if (baseShape.getType() == BaseShape.TYPE_CIRCLE) {
                        return gson.fromJson(json, Circle.class);
                    } else if (baseShape.getType() == BaseShape.TYPE_LINE) {
                        return gson.fromJson(json, Line.class);
                    } else if (baseShape.getType() == BaseShape.TYPE_RING) {
                        return gson.fromJson(json, Ring.class);
                    } else if (baseShape.getType() == BaseShape.TYPE_ROUND_RECTANGLE) {
                        return gson.fromJson(json, RoundRectangle.class);
                    } else if (baseShape.getType() == BaseShape.TYPE_CORNER_RECTANGLE) {
                        return gson.fromJson(json, CornerRectangle.class);
                    } else {
                        // Any type value not matched above is read as a Circle.
                        return gson.fromJson(json, Circle.class);
                    }
                }
            }).registerTypeAdapter(TextPath.class, new JsonDeserializer<TextPath>() {
                @Override
                public TextPath deserialize(JsonElement json, Type baseType,
                                            JsonDeserializationContext ctx) throws JsonParseException {
                    Gson gson = new Gson();
                    TextPath textPath = gson.fromJson(json, TextPath.class);
                    // Only TYPE_ARC becomes an ArcTextPath. Every other value is parsed again as a
                    // plain TextPath.
                    if (textPath.getType() == TextPath.TYPE_ARC) {
                        return gson.fromJson(json, ArcTextPath.class);
                    } else {
                        return gson.fromJson(json, TextPath.class);
                    }
                }
            }).create();
        }
    }
    /**
     * Private so the class is used only through its static methods.
     */
    private ParseUtils() {

    }

    /**
     * The whole string must be a JSON array, because getAsJsonArray throws for any other top-level
     * value. Each element is converted on its own with cls, and an empty array gives an empty
     * list.
     */
    public static <T> List<T> jsonToList(String jsonString, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();


        JsonArray jsonArray = new JsonParser().parse(jsonString).getAsJsonArray();
        for (JsonElement jsonElement : jsonArray) {
            list.add(gson.fromJson(jsonElement,cls));
        }

        return list;
    }

    /**
     * 将josn字符串转成javabean
     *
     * 用法：
     * <p>
     * UserBean user = ParseUtils.toBean(json,UserBean.class);
     * </p>
     *
     * @param json json
     * @param classOfT javabean类
     * @param <T> T
     */
    public static <T> T toBean(String json, Class<T> classOfT) {
        // Parsing uses the registered deserializers, so a BaseShape or TextPath field comes back
        // as a concrete subclass. Gson returns null for a null json argument.
        return gson != null ? gson.fromJson(json, classOfT) : null;
    }

    /**
     * javabean转成json字符串
     *
     * @param object javabean
     */
    public static String toJson(Object object) {
        return gson != null ? gson.toJson(object) : null;
    }

    /**
     * 将josn字符串转成javabean列表
     *
     * 用法：
     *
     * <p>
     *     List<User> userList =  ParseUtils.toList(json, User.class);
     * </p>
     *
     * @param json json
     * @param beanType javabean类
     * @param <T> T
     */
    public static <T> List<T> toList(String json, Class<T> beanType) {
        // getParameterized builds List<beanType> at runtime, so the elements are real beanType
        // objects. A raw List type would give Gson's generic maps instead.
        return gson != null ? gson.fromJson(json, TypeToken.getParameterized(List.class, beanType)
                .getType()) : null;
    }

    /**
     * 将josn字符串转成map列表
     *
     * 用法：
     *
     * <p>
     *
     *     List<Map<String,User>> mapList =   ParseUtils.toListMaps(response.body().string());
     * </p>
     *
     * @param json json
     * @param <T> T
     */
    public static <T> List<Map<String, T>> toListMaps(String json) {
        // T is a type variable here, so the captured type has no concrete class for the map
        // values. Gson reads them in its generic forms: nested maps, lists, strings, and numbers
        // as Double.
        return gson != null ? gson
                .fromJson(json, new TypeToken<List<Map<String, T>>>() {
                }.getType())
                : null;
    }

    /**
     * 将josn字符串转成map
     *
     * 用法：
     *
     * <p>
     *
     *     Map<String,User> maps =   ParseUtils.toMap(response.body().string());
     * </p>
     *
     * @param json json
     * @param <T> T
     */
    public static <T> Map<String, T> toMap(String json) {
        // As in toListMaps, T is not known at runtime, so the values come back in Gson's generic
        // object forms rather than as instances of a chosen class.
        return gson != null ? gson.fromJson(json, new TypeToken<Map<String, T>>() {
        }.getType()) : null;
    }
}
