/*
 * Supplies one MOVE animation over the given span, which is turned from seconds into ms, in which
 * a unit rect shrinks to 70% about its center twice. It uses the shared EffectProviders matrix and
 * resets it first.
 */
package com.alvaza.utils.effects;

import android.graphics.RectF;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM.EffectType2;
import com.alvaza.models.EffectResourceStore;

import java.util.ArrayList;
import java.util.List;

class ShrinkEffectProvider implements EffectProviders.EffectProvider {
    private int duration = 500;

    public ShrinkEffectProvider() {}

    @Override
    public List<AnimationEffects> provide(float startTime, float endTime, EffectResourceStore store) {
        List<AnimationEffects> effects = new ArrayList<>();
        AnimationEffects effect = new AnimationEffects(duration, EffectType2.MOVE,
                (int) (startTime * 1000),
                (int) (endTime * 1000)
        );
        RectF src = new RectF(0, 0, 1, 1);
        RectF dst = new RectF(src);
        EffectProviders.matrix.reset();
        // Scaling by 0.7 about (0.5, 0.5) maps (0, 0, 1, 1) to (0.15, 0.15, 0.85, 0.85).
        EffectProviders.matrix.setScale(0.7f, 0.7f, 0.5f, 0.5f);
        EffectProviders.matrix.mapRect(dst, src);
        // Keyframes paired at the same time (100 and 200) jump straight from the shrunk rect back
        // to full size; the final keyframe falls at 500, this class's duration.
        effect.addKeyframe(src, 0);
        effect.addKeyframe(dst, 100);
        effect.addKeyframe(src, 100);
        effect.addKeyframe(dst, 200);
        effect.addKeyframe(src, 200);
        effect.addKeyframe(src, 500);
        effects.add(effect);
        return effects;
    }
}
