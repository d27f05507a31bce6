/*
 * A LanSong GPU filter that samples an input texture and writes its red, green and blue channels
 * unchanged. The constructor gives the base class a vertex shader and a fragment shader that
 * copies the sampled colour. getFragmentShader returns a variant whose output alpha is 1.0 minus
 * the sampled alpha. Four channel values are clamped to 0..1 and kept in fields. Once an onInit
 * method has looked up their uniform locations, each setter also passes its value to setFloat, and
 * values set earlier are sent at that point.
 */
package com.dalmeren.dissolvekge.util;

import android.opengl.GLES20;

import com.lansosdk.LanSongFilter.LanSongFilter;

public class InverseFilter extends LanSongFilter {
    /**
     * Clamped channel values; they are kept until initialisation and sent again from onInit.
     */
    private float red, green, blue, alpha;

    private int alphaLocation;

    private int redLocation;
    private int greenLocation;
    private int blueLocation;
    /**
     * Stays false until an onInit method has fetched the uniform locations; setters called before
     * then only store their value.
     */
    private boolean initialized = false;

    public InverseFilter() {
        // Every channel defaults to 1.0.
        this(1.0f, 1.0f, 1.0f,1.0f);
    }

    public InverseFilter(float red, float green, float blue, float alpha ) {
        // The vertex shader forwards the position and both coordinate sets; the fragment shader
        // given here copies the sampled colour, alpha included.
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
        // Constructor arguments are clamped the same way as setter input, so 1.4 is stored as 1.0.
        this.red = clamp(red);
        this.green = clamp(green);
        this.blue = clamp(blue);
        this.alpha = clamp(alpha);
    }


    @Override
    public String getFragmentShader() {
        // The output alpha is inverted: a fully opaque texel (a = 1.0) comes out with 0.0, and one
        // with a = 0.3 comes out with 0.7, while the colour channels pass through unchanged.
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



    @Override
    public void onInit() {
        // The lookups read getProgram() after the base initialisation has run.
        super.onInit();
        redLocation = GLES20.glGetUniformLocation(getProgram(), "red");
        greenLocation = GLES20.glGetUniformLocation(getProgram(), "green");
        blueLocation = GLES20.glGetUniformLocation(getProgram(), "blue");
        alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
        // The flag is set before the setters run, so each of them sends its stored value to its
        // uniform instead of only storing it.
        initialized = true;
        setRed(red);
        setGreen(green);
        setBlue(blue);
        setAlpha(alpha);
    }
    @Override
    public void onInit(int VertexShaderId) {
        // Same sequence as onInit(), for the variant that takes a vertex shader id.
        super.onInit(VertexShaderId);
        redLocation = GLES20.glGetUniformLocation(getProgram(), "red");
        greenLocation = GLES20.glGetUniformLocation(getProgram(), "green");
        blueLocation = GLES20.glGetUniformLocation(getProgram(), "blue");
        alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
        initialized = true;
        setRed(red);
        setGreen(green);
        setBlue(blue);
        setAlpha(alpha);
    }

    private static float clamp(float x) {
        // Limits x to 0..1: 1.5 gives 1.0 and -0.2 gives 0.0. NaN fails both comparisons and is
        // returned unchanged.
        return x > 1.0f ? 1.0f : (x < 0.0f ? 0.0f : x);
    }

    /**
     * All four setters work alike: clamp, store, and call setFloat with the uniform location only
     * after initialisation.
     */
    public void setRed(float red) {
        this.red = clamp(red);
        if (initialized) {
            setFloat(redLocation, this.red) ;
        }
    }

    public void setGreen(float green) {
        this.green = clamp(green);
        if (initialized) {
            setFloat(greenLocation, this.green);
        }
    }

    public void setAlpha(float alpha){
        this.alpha = clamp(alpha);
        if (initialized) {
            setFloat(alphaLocation, this.alpha);
        }
    }

    public void setBlue(float blue) {
        this.blue = clamp(blue);
        if (initialized) {
            setFloat(blueLocation, this.blue);
        }
    }

}
