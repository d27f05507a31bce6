/*
 * Pairs an effect item with a filter over a time range, where the filter depends on whether the
 * type is blur. The constructor wraps the item in a group with a local timeline. buildBlend
 * creates a blend visual over that group with the chosen filter and value, and release frees the
 * group, the effect and the blend.
 */
package com.alvaza.models.internal;

import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.VisualFilterConfig;

public class MosaicEffect {
    private BlendVisualM blendVisual;
    private SEO effect;
    private int lineFrom, lineTo;
    private MGroup group;
    private float value = 0.5f;
    private DewatermarkObject.Type type;

    private MosaicEffect() {
    }

    public SEO getEffect() {
        return effect;
    }

    public void release() {
        if (group != null) {
            group.release();
            group = null;
        }
        if (effect != null) {
            // The effect is recycled but still referenced, so getEffect still returns it after
            // release.
            effect.recycle();
        }
        if (blendVisual != null) {
            blendVisual.recycle();
            blendVisual = null;
        }
    }

    public BlendVisualM buildBlend() {
        // The blur type selects one filter id and every other type selects another; value becomes
        // the filter's default value.
        VisualFilterConfig t = new VisualFilterConfig(type == DewatermarkObject.Type.blur ? 65548 : 65554);
        t.setDefaultValue(value);
        // Each call creates a new blend visual and replaces the stored reference.
        blendVisual = new BlendVisualM(4, group);
        // The blend uses absolute times, while the effect inside the group runs from 0. For
        // example, lineFrom 1000 and lineTo 4000 give the effect 0 to 3000 and the blend 1000 to
        // 4000.
        blendVisual.setTimeline(lineFrom, lineTo);
        blendVisual.setFilter(t.getId(), t.build());
        return blendVisual;
    }

    public BlendVisualM getBlendVisual() {
        return blendVisual;
    }

    public MosaicEffect(SEO item, int lineFrom, int lineTo, DewatermarkObject.Type type, float value) {
        this.effect = item;
        this.effect.setTimeline(0, lineTo - lineFrom);
        this.group = new MGroup(this.effect);
        this.lineFrom = lineFrom;
        this.lineTo = lineTo;
        this.value = value;
        this.type = type;
    }

    @Override
    public String toString() {
        return "ExtMosaic{" +
                "hash=" + hashCode() +
                ", mMGroup=" + group +
                ", lineFrom=" + lineFrom +
                ", lineTo=" + lineTo +
                ", value=" + value +
                '}';
    }
}
