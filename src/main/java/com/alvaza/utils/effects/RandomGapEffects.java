/*
 * Builds an effect sequence over a time span that alternates 100 ms plain segments with 200 ms
 * segments carrying a random value from 1 to 31, each faded in and out over half its length. The
 * random values are cached in the store, so a later call with the same store repeats the same
 * pattern.
 */
package com.alvaza.utils.effects;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.models.EffectResourceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class RandomGapEffects implements EffectProviders.EffectProvider {
    /**
     * Static, so every new instance replaces the generator shared by all instances.
     */
    private static Random sharedRandom;

    private int clipDurationMs = 100;

    private int gapDurationMs = 200;

    public RandomGapEffects() {
        sharedRandom = new Random();

    }

    @Override
    public List<AnimationEffects> getEffects(float from, float to, EffectResourceStore store) {
        List<AnimationEffects> result = new ArrayList<AnimationEffects>();

        int fromMs = (int) (from * 1000);
        int toMs = (int) (to * 1000);

        int durationMs = toMs - fromMs;

        short[] data = null;
        try {

            // A null store or non-short[] data ends up here as null, which triggers generation.
            data = (short[]) store.getData();
        } catch (Exception exp) {

            data = null;
        }

        if (data == null) {
            // One value per full 300 ms cycle: a span of 0–1 s gives 1000 / 300 = 3 values, and a
            // span under 300 ms returns no effects.
            int count = durationMs / (clipDurationMs + gapDurationMs);
            if (count <= 0) {
                return result; // empty
            }
            data = new short[count];
            for (int i = 0; i < count; ++i) {
                data[i] = nextRandomValue();
            }

            if (store != null) {
                store.setData(data);
            }
        }

        int start = fromMs;
        // For 0–1 s this yields 0–100, gap 100–300, 300–400, gap 400–600, 600–700, gap 700–900;
        // each end is clamped to toMs.
        for (int i = 0; i < data.length && start < toMs; ++i) {

            result.add(new AnimationEffects(65552, 0, start, Math.min(start + clipDurationMs, toMs)));
            start += clipDurationMs; // clip size

            if (start < toMs) {
                AnimationEffects gap = new AnimationEffects(65552, data[i], start, Math.min(start + gapDurationMs, toMs));
                gap.setFade(gapDurationMs / 2, gapDurationMs / 2);
                result.add(gap);
                start += gapDurationMs; // gaps
            }
        }

        // append last
        if (data.length > 0 && start < toMs) {
            result.add(new AnimationEffects(65552, 0, start, Math.min(start + clipDurationMs, toMs)));
        }
        return result;
    }


    /**
     * Redraws until the value is non-zero, so the result is always between 1 and 31.
     */
    private short nextRandomValue() {
        short result = 0;
        do {
            result = (short) sharedRandom.nextInt(32);
        } while (result == 0);
        return result;
    }
}
