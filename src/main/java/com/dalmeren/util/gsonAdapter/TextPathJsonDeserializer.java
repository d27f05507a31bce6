/*
 * Returns an ArcTextPath when the JSON path's type equals TYPE_ARC, and a TextPath otherwise. The
 * first parse only supplies getType().
 */
package com.dalmeren.util.gsonAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valnero.animation.widget.material.path.ArcTextPath;
import com.valnero.animation.widget.material.path.TextPath;

import java.lang.reflect.Type;

//多态反序列化
public class TextPathJsonDeserializer implements JsonDeserializer<TextPath> {
    @Override
    public TextPath deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A builder with no adapters gives default Gson behaviour, so these fromJson calls do not
        // come back into this deserializer.
        Gson g = new GsonBuilder().create();

        TextPath textPath=g.fromJson(json, TextPath.class);

        if(textPath.getType()==TextPath.TYPE_ARC)
            return  g.fromJson(json, ArcTextPath.class);

        return  g.fromJson(json, TextPath.class);

    }
}
