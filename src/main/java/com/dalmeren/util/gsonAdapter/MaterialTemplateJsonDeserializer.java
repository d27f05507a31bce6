/*
 * Reads a MaterialTemplate and returns a StoryBgTemplate when its type is TYPE_STORY_BG. Both
 * passes use a Gson that routes every BaseShape inside the template through
 * BaseShapeJsonDeserializer, so nested shapes come back as their concrete subclasses.
 */
package com.dalmeren.util.gsonAdapter;

import com.dalmeren.story.bgTemplate.StoryBgTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valnero.animation.widget.material.shape.BaseShape;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import java.lang.reflect.Type;

//多态反序列化
public class MaterialTemplateJsonDeserializer implements JsonDeserializer<MaterialTemplate> {
    @Override
    public MaterialTemplate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // No adapter for MaterialTemplate is registered on this instance, so g.fromJson does not
        // call this method again.
        Gson g = new GsonBuilder().registerTypeHierarchyAdapter(BaseShape.class, new BaseShapeJsonDeserializer()).create();

        MaterialTemplate t=g.fromJson(json,MaterialTemplate.class);

        if(t.getType()==MaterialTemplate.TYPE_STORY_BG) //StoryBgTemplate
            return  g.fromJson(json, StoryBgTemplate.class);
        else
            return  g.fromJson(json, MaterialTemplate.class);

    }

}
