/*
 * Picks SystemRoleInfo for the role whose roleId is "roleId_system" and plain RoleInfo for every
 * other role. The element is parsed once to inspect the id and again as the result class.
 */
package com.dalmeren.util.gsonAdapter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valnero.animation.widget.chat.RoleInfo;
import com.valnero.animation.widget.chat.SystemRoleInfo;

import java.lang.reflect.Type;

//多态反序列化
public class RoleInfoJsonDeserializer implements JsonDeserializer<RoleInfo> {
    @Override
    public RoleInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Gson gson=new Gson();

        RoleInfo roleInfo =gson.fromJson(json, RoleInfo.class);
        // TextUtils.equals treats a null roleId as not matching, so a role without an id becomes a
        // plain RoleInfo.
        if(TextUtils.equals(roleInfo.getRoleId(), "roleId_system"))
        {
            return  gson.fromJson(json, SystemRoleInfo.class);
        }

        return  gson.fromJson(json, RoleInfo.class);
    }
}
