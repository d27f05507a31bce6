/*
 * A GPU image filter on the LanSong filter base, built from a pass-through vertex shader and a
 * fragment shader that declares red, green, blue and alpha uniforms. Channel values are clamped to
 * 0..1 when set and kept in fields. Once onInit has looked up the uniform locations and marked the
 * filter initialized, each setter also passes its value to setFloat, and onInit replays the stored
 * values. getFragmentShader returns a variant that keeps the RGB channels and outputs one minus
 * the source alpha.
 */
package com.valnero.animation.widget;

import android.opengl.GLES20;

import com.lansosdk.LanSongFilter.LanSongFilter;

public class InverseFilter extends LanSongFilter {
    /**
     * Fragment shader text that writes each texel's color unchanged.
     */
    public static final String RGB_FRAGMENT_SHADER = "" +
            "  varying highp vec2 textureCoordinate;\n" +
            "  uniform sampler2D inputImageTexture;\n" +
            "  \n" +
            "  uniform highp float red;\n" +
            "  uniform highp float green;\n" +
            "  uniform highp float blue;\n" +
            "  uniform highp float alpha;\n" +
            "  \n" +
            "  void main()\n" +
            "  {\n" +
            "      highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "      \n" +
            "      gl_FragColor = vec4(textureColor.r, textureColor.g, textureColor.b, textureColor.a);\n" +
            "  }\n";

    /**
     * Uniform handles from glGetUniformLocation, valid only after one of the onInit overloads has
     * run.
     */
    private int redLocation;
    private int greenLocation;
    private int blueLocation;
    private int alphaLocation;
    /**
     * Last requested channel values, kept within 0..1, so onInit can apply values that were set
     * before the GL program existed.
     */
    private float red;
    private float green;
    private float blue;
    private float alpha;
    /**
     * Guards setFloat: before onInit the locations are unset, so the setters only store values.
     */
    private boolean initialized = false;

    /**
     * The vertex shader copies the position and passes both texture coordinates through; the
     * fragment shader passed here copies the texel unchanged. Arguments are clamped, for example
     * 1.5 becomes 1.0 and -0.2 becomes 0.0.
     */
    public InverseFilter(float red, float green, float blue, float alpha) {
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "attribute vec4 inputTextureCoordinate2;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec2 textureCoordinate2;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
                "}",
                "  varying highp vec2 textureCoordinate;\n" +
                "  uniform sampler2D inputImageTexture;\n" +
                "  \n" +
                "  uniform highp float red;\n" +
                "  uniform highp float green;\n" +
                "  uniform highp float blue;\n" +
                "  uniform highp float alpha;\n" +
                "  \n" +
                "  void main()\n" +
                "  {\n" +
                "      highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "      \n" +
                "      gl_FragColor = vec4(textureColor.r,textureColor.g, textureColor.b, textureColor.a);\n" +
                "  }\n");
        this.red = clampUnit(red);
        this.green = clampUnit(green);
        this.blue = clampUnit(blue);
        this.alpha = clampUnit(alpha);
    }

    /**
     * Defaults every channel to 1.
     */
    public InverseFilter() {
        this(1f, 1f, 1f, 1f);
    }

    /**
     * After the base setup, looks up the four uniforms on the program and sets the flag before
     * replaying the stored values, because the setters only upload once initialized is true.
     */
    @Override
    public void onInit() {
        super.onInit();
        this.redLocation = GLES20.glGetUniformLocation(getProgram(), "red");
        this.greenLocation = GLES20.glGetUniformLocation(getProgram(), "green");
        this.blueLocation = GLES20.glGetUniformLocation(getProgram(), "blue");
        this.alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
        this.initialized = true;
        this.setRed(this.red);
        this.setGreen(this.green);
        this.setBlue(this.blue);
        this.setAlpha(this.alpha);
    }

    /**
     * Same sequence for the overload that takes a program id, with locations read from getProgram
     * after the base call.
     */
    @Override
    public void onInit(int programId) {
        super.onInit(programId);
        this.redLocation = GLES20.glGetUniformLocation(getProgram(), "red");
        this.greenLocation = GLES20.glGetUniformLocation(getProgram(), "green");
        this.blueLocation = GLES20.glGetUniformLocation(getProgram(), "blue");
        this.alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
        this.initialized = true;
        this.setRed(this.red);
        this.setGreen(this.green);
        this.setBlue(this.blue);
        this.setAlpha(this.alpha);
    }

    /**
     * Each setter clamps first and stores the value whether or not GL is ready; the upload happens
     * only after onInit.
     */
    public void setAlpha(float alpha) {
        this.alpha = clampUnit(alpha);
        if(this.initialized) {
            this.setFloat(this.alphaLocation, this.alpha);
        }

    }

    public void setBlue(float blue) {
        this.blue = clampUnit(blue);
        if(this.initialized) {
            this.setFloat(this.blueLocation, this.blue);
        }

    }

    public void setGreen(float green) {
        this.green = clampUnit(green);
        if(this.initialized) {
            this.setFloat(this.greenLocation, this.green);
        }

    }

    public void setRed(float red) {
        this.red = clampUnit(red);
        if(this.initialized) {
            this.setFloat(this.redLocation, this.red);
        }

    }

    /**
     * Limits a value to 0..1. NaN fails both comparisons and is returned unchanged.
     */
    private static float clampUnit(float value) {
        return value > 1.0F?1.0F:(value < 0.0F?0.0F:value);
    }

    /**
     * Returns a shader that differs from the one passed to the constructor: RGB passes through and
     * alpha becomes 1.0 minus the texel's alpha, so 0.25 becomes 0.75.
     */
    @Override
    public String getFragmentShader() {
        return "  varying highp vec2 textureCoordinate;\n" +
                        "  uniform sampler2D inputImageTexture;\n" +
                        "  \n" +
                        "  uniform highp float red;\n" +
                        "  uniform highp float green;\n" +
                        "  uniform highp float blue;\n" +
                        "  uniform highp float alpha;\n" +
                        "  \n" +
                        "  void main()\n" +
                        "  {\n" +
                        "      highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "      \n" +
                        "      gl_FragColor = vec4(textureColor.r,textureColor.g, textureColor.b, 1.0-textureColor.a);\n" +
                        "  }\n";
    }
}
