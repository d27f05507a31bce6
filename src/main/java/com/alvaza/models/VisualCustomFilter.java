/*
 * Wraps an internal filter object created by the editor and passes each getter and setter straight
 * on to it. The shaders, attributes, uniforms, texture names, texture resources and duration are
 * kept only in that wrapped object, so this class itself holds no other state. Each setter returns
 * this so calls can be chained. The float overload of setUniform builds a one-element array, and
 * the UniformValue[] overload without a flag sets externTexture to false; otherwise each setter
 * passes its value straight to the wrapped object.
 */
package com.alvaza.models;

import android.renderscript.Matrix4f;

import com.alvaza.customFilter.TextureResource;
import com.alvaza.customFilter.UniformValue;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.ClipRange;

/**
 * 自定义滤镜，当特效无法满足你的需要时，就是使用它把。
 */
public final class VisualCustomFilter {

    /**
     * Assigned only by the constructor, so every call on this wrapper reaches the same internal
     * object.
     */
    private ClipRange filterInternal = null;

    public VisualCustomFilter() {
        // Each wrapper gets its own internal filter from the editor.
        filterInternal = EnhanceVideoEditor.createCustomFilter();
    }

    public float[] getAttribute(String name) {
        return filterInternal.getAttribute(name);
    }

    public float getDuration() {
        return filterInternal.getDuration();
    }

    /**
     * Returns the live wrapped object, so changes made through it also appear in this wrapper's
     * getters.
     */
    public ClipRange getFilterInternl() {
        return filterInternal;
    }

    public float[] getFloatArrayUniform(String name) {
        return filterInternal.getFloatArrayUniform(name);
    }

    public String getFragmentShader() {
        return filterInternal.getFragmentShader();
    }

    public int getId() {
        return filterInternal.getId();
    }

    public int getIntegerUniform(String name) {
        return filterInternal.getIntegerUniform(name);
    }

    public Matrix4f getMat4Uniform(String name) {
        return filterInternal.getMat4Uniform(name);
    }

    public String getName() {
        return filterInternal.getName();
    }

    /**
     * get texture names
     */
    public String[] getTextureNames() {
        return filterInternal.getTextureNames();
    }

    /**
     * get texture resources
     */
    public TextureResource[] getTextureResources() {
        return filterInternal.getTextureResources();
    }

    public UniformValue[] getUniformValues(String uniformName) {
        return filterInternal.getUniformValues(uniformName);
    }

    public String getVertexShader() {
        return filterInternal.getVertexShader();
    }

    public VisualCustomFilter setAttribute(String attribName, float[] values) {
        filterInternal.setAttribute(attribName, values);
        return this;
    }

    public VisualCustomFilter setDuration(float duration) {
        filterInternal.setDuration(duration);
        return this;
    }

    public VisualCustomFilter setFragmentShader(String shader) {
        filterInternal.setFragmentShader(shader);
        return this;
    }

    public VisualCustomFilter setName(String name) {
        filterInternal.setName(name);
        return this;
    }

    public VisualCustomFilter setTextureNames(String[] texNames) {
        filterInternal.setTextureNames(texNames);
        return this;
    }

    public VisualCustomFilter setTextureResources(TextureResource[] texRes) {
        filterInternal.setTextureResources(texRes);
        return this;
    }

    public VisualCustomFilter setUniform(String name, float[] values) {
        filterInternal.setUniform(name, values);
        return this;
    }

    public VisualCustomFilter setUniform(String uniformName, float value) {
        // For example, a value of 0.5 is sent as the array {0.5} through the float[] overload.
        setUniform(uniformName, new float[]{value});
        return this;
    }

    public VisualCustomFilter setUniform(String name, int value) {
        filterInternal.setUniform(name, value);
        return this;
    }

    public VisualCustomFilter setUniform(String name, Matrix4f value) {
        filterInternal.setUniform(name, value);
        return this;
    }

    public VisualCustomFilter setUniform(String name, UniformValue[] uniformArray) {
        // The external-texture flag defaults to false.
        return setUniform(name, uniformArray, false);
    }

    public VisualCustomFilter setUniform(String name,
                                         UniformValue[] uniformArray, boolean externTexture) {
        filterInternal.setUniform(name, uniformArray, externTexture);
        return this;
    }

    public VisualCustomFilter setVertexShader(String shader) {
        filterInternal.setVertexShader(shader);
        return this;
    }

}
