/*
 * Turns a JSON shape object into the concrete BaseShape subclass named by its type field. The
 * element is parsed once as the base class just to read getType(), then parsed again as the chosen
 * subclass.
 */
package com.dalmeren.util.gsonAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valnero.animation.widget.material.shape.BaseShape;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.CornerRectangle;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.Ring;
import com.valnero.animation.widget.material.shape.RoundRectangle;

import java.lang.reflect.Type;

//多态反序列化
public class BaseShapeJsonDeserializer implements JsonDeserializer<BaseShape> {
    @Override
    public BaseShape deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // This is a plain Gson with no adapters registered, so the fromJson calls below never
        // re-enter this deserializer.
        Gson gson=new Gson();

        // Only getType() is read from this throwaway object.
        BaseShape basePath =gson.fromJson(json, BaseShape.class);

        if(basePath.getType()==BaseShape.TYPE_CIRCLE)
            return  gson.fromJson(json, Circle.class);
        else if(basePath.getType()==BaseShape.TYPE_LINE)
            return  gson.fromJson(json, Line.class);
        else if(basePath.getType()==BaseShape.TYPE_RING)
            return  gson.fromJson(json, Ring.class);
        else if(basePath.getType()==BaseShape.TYPE_ROUND_RECTANGLE)
            return  gson.fromJson(json, RoundRectangle.class);
        else if(basePath.getType()==BaseShape.TYPE_CORNER_RECTANGLE)
            return  gson.fromJson(json, CornerRectangle.class);

        // A type value matching none of the five constants falls back to Circle rather than
        // failing.
        return gson.fromJson(json, Circle.class);
    }
}
