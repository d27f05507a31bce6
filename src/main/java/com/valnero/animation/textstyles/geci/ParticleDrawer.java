/*
 * Models one short-lived sprite that drifts from its spawn point, grows from scale 1 to 3 and
 * fades from opaque to clear over its lifetime, with all times in microseconds. create throttles
 * spawning against the newest existing particle's start time. The owner must call setLineDestRect,
 * setLineScale and setLineRotateDegree before draw, because draw replays the line's translate,
 * scale and rotate from those values before placing the sprite. Decoded bitmaps are shared by
 * every instance through a static map keyed by drawable name.
 */
package com.valnero.animation.textstyles.geci;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.valnero.animation.data.ParticleInfo;

import java.util.HashMap;

public class ParticleDrawer {
    /**
     * Lifetime is (1 - particle speed) times this cap, e.g. speed 0.75 gives 2,500,000 us.
     */
    public static final long SHOW_DURATION_MAX_US = 10000000L; // 最大显示时间
    /**
     * Spawn interval is (1 - particle count) times this cap, e.g. count 0.9 gives 100,000 us.
     */
    public static final long SHOW_INTERVAL_MAX_US = 1000000L; // 最大生成间隔
    /**
     * A failed decode stores null under its name, so later draws for that element find the key,
     * get null and return without decoding again.
     */
    private static HashMap<String, Bitmap> particleBitmaps = new HashMap<>();
    /**
     * Always overwritten by the constructor.
     */
    private long showDurationUs = 1000000L;
    private long beginTUs;  // 开始的时间
    private float endTransY = -200; // 结束时Y轴移动距离
    private float endTransX = 0; // 结束时X轴移动距离
    private float endScale = 3; // 结束时的缩放值
    private ParticleInfo particleInfo;

    private RectF lineDestRect; // 上级容器的绘制区域，用于调整子粒子的位置
    private RectF subLineRect; // 上级划线容器的子结构
    private float mLineScale;
    private int mLineRotateDegree;
    /**
     * Spawn point in sub-line space; draw adds the sub-line rect's left and top to it.
     */
    private float[] pos;

    /**
     * Copies the rect and point into new objects, so later changes to the caller's arrays or rects
     * do not move this particle.
     */
    private ParticleDrawer(ParticleInfo particleInfo, long beginTUs, RectF subLineRect, float[] drawPoint) {
        this.particleInfo = particleInfo.clone();
        this.showDurationUs = (long)((1-particleInfo.getParticleSpeed())*SHOW_DURATION_MAX_US);
        // Floors the lifetime at 1% of the cap, 100,000 us, so speed 1 (which gives 0) still lasts
        // a tenth of a second.
        if(this.showDurationUs< SHOW_DURATION_MAX_US*0.01){
            this.showDurationUs=(long)(SHOW_DURATION_MAX_US*0.01);
        }
        this.beginTUs = beginTUs;
        this.pos = new float[]{drawPoint[0], drawPoint[1]};
        this.subLineRect = new RectF(subLineRect.left, subLineRect.top, subLineRect.right, subLineRect.bottom);
        // Horizontal jitter in [-30, 30).
        this.endTransX = (float) (Math.random() * 60 - 30);
        // Direction is a fraction of a full turn: 0 drifts straight up 200, while 0.25 gives cos 0
        // and sin -200, so it drifts 200 left (plus the jitter).
        this.endTransY = (float) (Math.cos(particleInfo.getParticleDirection() * 2 * Math.PI) * -200);
        this.endTransX += (float) (Math.sin(particleInfo.getParticleDirection() * 2 * Math.PI) * -200);
    }

    public static ParticleDrawer create(ParticleInfo particleInfo, RectF subLineRect,
                                        float[] drawPoint, long curUs, long lastBeginTUs) {
        // Example: count 0.9 gives a 100,000 us interval; with the newest particle at 1,000,000
        // us, a frame at 1,050,000 us returns null and one at 1,100,001 us spawns.
        long showDurationUs = (long)((1-particleInfo.getParticleCount())*SHOW_INTERVAL_MAX_US);
        if (curUs > lastBeginTUs + showDurationUs) {
            return new ParticleDrawer(particleInfo, curUs, subLineRect, drawPoint);
        } else
            return null;
    }

    public void draw(Context context, Canvas canvas, long nowTUs) {
        // Linear age over lifetime; drawing stops once it passes 1.
        float fraction = (nowTUs - this.beginTUs) * 1f / (float) this.showDurationUs;
        if (fraction > 1) {
            return;
        }

        Bitmap particleBitmap;
        if (!particleBitmaps.containsKey(this.particleInfo.getElement())) {
            // The element string is looked up as a drawable resource name in the app's own
            // package.
            particleBitmap = BitmapFactory.decodeResource(context.getResources(),
                    context.getResources().getIdentifier(this.particleInfo.getElement(), "drawable", context.getPackageName())
            );
            particleBitmaps.put(this.particleInfo.getElement(), particleBitmap);
        } else {
            particleBitmap = particleBitmaps.get(this.particleInfo.getElement());
        }
        if (particleBitmap == null) {
            return;
        }

        // All three values interpolate linearly from their start values, e.g. at fraction 0.5 the
        // scale is 2 and the alpha about 127.
        float curTransY = (this.endTransY - 0) * fraction + 0;
        float curTransX = (this.endTransX - 0) * fraction + 0;
        float curScale = (this.endScale - 1) * fraction + 1;
        Paint paint = new Paint();
        paint.setAlpha((int) ((-1 * fraction + 1) * 255));
        canvas.save();

        // 用于调整子粒子的位置，关联scale
        canvas.translate(this.lineDestRect.left, this.lineDestRect.top);
        canvas.scale(this.mLineScale, this.mLineScale, this.lineDestRect.width() / 2, this.lineDestRect.height() / 2);
        canvas.rotate(this.mLineRotateDegree, this.lineDestRect.width() / 2, this.lineDestRect.height() / 2);
        canvas.translate(this.pos[0] + curTransX + this.subLineRect.left, this.pos[1] + curTransY + this.subLineRect.top);
        // Scales about the sprite's top-left, since the bitmap is drawn at 0,0.
        canvas.scale(curScale, curScale);
        canvas.drawBitmap(particleBitmap, 0, 0, paint);
        canvas.restore();
    }

    public long getBeginTUs() {
        return beginTUs;
    }

    public float[] getPos() {
        return pos;
    }

    public boolean isShowComplete(long nowTUs) {
        float fraction = (nowTUs - this.beginTUs) * 1f / (float) this.showDurationUs;
        // A time before the start, as after seeking backwards, also counts as complete, so the
        // owner drops the particle instead of keeping it.
        return fraction > 1 || fraction < 0;
    }

    public void setLineDestRect(RectF lineDestRect) {
        this.lineDestRect = lineDestRect;
    }

    public void setLineScale(float lineScale) {
        this.mLineScale = lineScale;
    }

    public void setLineRotateDegree(int lineRotateDegree) {
        this.mLineRotateDegree = lineRotateDegree;
    }

    /**
     * Keeps the caller's array itself, not a copy.
     */
    public void setPos(float[] pos) {
        this.pos = pos;
    }
}
