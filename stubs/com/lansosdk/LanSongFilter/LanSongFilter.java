// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): a GL filter. It
// holds its shader text and the uniform values the app sets; no shader runs, so layers draw unfiltered.
package com.lansosdk.LanSongFilter;

import java.util.HashMap;
import java.util.Map;

public class LanSongFilter {
    private static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    private static final String NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n{\n    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}";

    private final String vertexShader;
    private final String fragmentShader;
    private final Map<Integer, Float> floats = new HashMap<>();
    private boolean initialized;

    public LanSongFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public LanSongFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public String getVertexShader() {
        return vertexShader;
    }

    public String getFragmentShader() {
        return fragmentShader;
    }

    /** Runs the app's onInit once, as the renderer does when a layer first takes the filter. */
    public final void init() {
        if (!initialized) {
            initialized = true;
            onInit();
        }
    }

    public void onInit() {
    }

    public void onInit(int programId) {
    }

    /** No program is linked here: 0, as GL names no program. */
    public int getProgram() {
        return 0;
    }

    protected void setFloat(int location, float value) {
        floats.put(location, value);
    }

    public Float getFloat(int location) {
        return floats.get(location);
    }
}
