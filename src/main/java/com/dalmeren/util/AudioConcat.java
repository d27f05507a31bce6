/*
 * Wraps an AudioConcatManager: add audio paths with addAudio, join them with concat, then call
 * release. After release, addAudio returns false and concat returns null without touching the
 * manager.
 */
package com.dalmeren.util;

import android.content.Context;

import com.lansosdk.box.AudioConcatManager;

public class AudioConcat {
    private AudioConcatManager concatManager;

    public AudioConcat(Context ctx){
        concatManager = new AudioConcatManager(ctx);
    }

    public boolean addAudio(String path){
        if( concatManager!=null){
            return concatManager.addAudio(path);
        }else
            return false;
    }

    public String concat(){
        if( concatManager!=null){
            return concatManager.executeConcat();
        }else
            return null;
    }

    public void release() {
        if (concatManager != null) {
            concatManager.release();
            concatManager=null;
        }
    }
}
