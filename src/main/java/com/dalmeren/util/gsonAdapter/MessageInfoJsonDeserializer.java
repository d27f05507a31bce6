/*
 * Maps a chat message JSON object to the MessageInfo subclass named by its type. A first pass as
 * the base class reads getType(), and a second pass parses the same element as the matching
 * subclass. Ten type constants are recognised, each paired with one class. Any other type makes
 * the method return null instead of throwing, so callers must handle a null result.
 */
package com.dalmeren.util.gsonAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valnero.animation.widget.chat.AudioMessageInfo;
import com.valnero.animation.widget.chat.EmojiMessageInfo;
import com.valnero.animation.widget.chat.ImgMessageInfo;
import com.valnero.animation.widget.chat.MessageInfo;
import com.valnero.animation.widget.chat.RedPacketMessageInfo;
import com.valnero.animation.widget.chat.SystemImgMessageInfo;
import com.valnero.animation.widget.chat.SystemMessageInfo;
import com.valnero.animation.widget.chat.TextMessageInfo;
import com.valnero.animation.widget.chat.TransferMessageInfo;
import com.valnero.animation.widget.chat.TransferOpenMessageInfo;
import com.valnero.animation.widget.chat.VideoMessageInfo;

import java.lang.reflect.Type;

//多态反序列化
public class MessageInfoJsonDeserializer implements JsonDeserializer<MessageInfo> {
    @Override
    public MessageInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // This is a plain Gson without this adapter, so parsing a subclass does not recurse here.
        // Any MessageInfo values nested inside the message are also read without the subtype
        // lookup.
        Gson gson=new Gson();

        // This base-class object is discarded once its type is read, and only the second parse is
        // returned.
        MessageInfo messageInfo =gson.fromJson(json, MessageInfo.class);

        // The comparisons run top to bottom. For example, a type equal to MESSAGE_TYPE_VIDEO fails
        // the first eight checks and is parsed as VideoMessageInfo.
        if(messageInfo.getType()==MessageInfo.MESSAGE_TYPE_TEXT)
            return  gson.fromJson(json, TextMessageInfo.class);
        else if(messageInfo.getType()==MessageInfo.MESSAGE_TYPE_IMG)
            return  gson.fromJson(json, ImgMessageInfo.class);
        else if(messageInfo.getType()==MessageInfo.MESSAGE_TYPE_AUDIO)
            return  gson.fromJson(json, AudioMessageInfo.class);
        else if(messageInfo.getType()==MessageInfo.MESSAGE_TYPE_RED_PACKET)
            return  gson.fromJson(json, RedPacketMessageInfo.class);
        else if(messageInfo.getType()==MessageInfo.MESSAGE_TYPE_TRANSFER)
            return  gson.fromJson(json, TransferMessageInfo.class);
        else if(messageInfo.getType()==MessageInfo.MESSAGE_TYPE_TRANSFER_OPEN)
            return  gson.fromJson(json, TransferOpenMessageInfo.class);
        else if(messageInfo.getType()==MessageInfo.MESSAGE_TYPE_SYSTEM)
            return  gson.fromJson(json, SystemMessageInfo.class);
        else if(messageInfo.getType()==MessageInfo.MESSAGE_TYPE_IMG_SYSTEM)
            return  gson.fromJson(json, SystemImgMessageInfo.class);
        else if(messageInfo.getType()==MessageInfo.MESSAGE_TYPE_VIDEO)
            return  gson.fromJson(json, VideoMessageInfo.class);
        else if(messageInfo.getType()==MessageInfo.MESSAGE_TYPE_EMOJI)
            return gson.fromJson(json, EmojiMessageInfo.class);
        else
            return null;
    }
}
