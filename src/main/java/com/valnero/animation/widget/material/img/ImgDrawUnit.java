/*
 * Holds one placed image (static, SVG or animated) with its area, rotation, mirroring, alpha, crop
 * and time-keyed snapshots, and draws it onto a canvas. createImgDrawUnit copies the file into the
 * app's apng folder, then sizes the unit 300 wide around a centre point, splitting animated files
 * into frames first. draw keeps the last time it was given in currentTimeUs, which the key-frame
 * methods use to find the snapshot within 300_000 of now. Each draw picks a frame, loads the
 * bitmap through ChatBitmapCacheLoader, rotates and mirrors the canvas about the area centre, and
 * tries the configured animations before a plain draw.
 */
package com.valnero.animation.widget.material.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.galbeno.utils.ApngParseResult;
import com.galbeno.utils.ApngParser;
import com.lansosdk.videoeditor.MediaInfo;
import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;
import com.valnero.animation.widget.material.DrawUnit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * Description: 动图绘制单元
 */
@Keep
public class ImgDrawUnit extends DrawUnit {
  private String name;
  private String path;
  private boolean mirrorX = false;
  private boolean mirrorY = false;
  /**
   * Stored inverted: setAlpha keeps 1 - alpha and getAlpha returns 1 - alpha, so the default 0
   * reads as fully opaque 1.
   */
  private float alpha = 0;

  private ImgAnimateConfig mImgAnimateConfig;

  private float left;
  private float top;
  private float right;
  private float bottom;
  private long currentTimeUs;
  /**
   * Snapshots keyed by time; addKeyFrame drops any key within 300_000 of the time it adds.
   */
  private HashMap<Long, ImgDrawUnitKeyFrame> keyFrames;
  private boolean isApng = false;
  private ApngParseResult mApngParseResult;
  /**
   * Crop as fractions {left, top, right, bottom} of the bitmap; null means the whole image, 0..1
   * on both axes.
   */
  private float[] cropPercent;

  /**
   * The area comes from DrawUnit.calculateArea and is copied into the four edge fields, which draw
   * and getArea read.
   */
  public ImgDrawUnit(String name, float x, float y, float width, float height, int insertMode) {
    super(insertMode);
    RectF rectF = calculateArea(x, y, width, height);
    left = rectF.left;
    top = rectF.top;
    right = rectF.right;
    bottom = rectF.bottom;
    this.name = name;
  }

  public static String copyApngFile2WorkingDir(Context context, String path) {
    // Copies into an apng folder under the external files dir, keeping only the file name. An
    // existing file of that name is reused without copying, and a failed copy is logged while its
    // path is still returned.
    String workingDir = context.getExternalFilesDir(null).getPath() + "/apng/";
    File oldFile = new File(path);
    File newFile = new File(workingDir, oldFile.getName());
    if (!newFile.exists()) {
      try {
        FileUtils.copyFile(oldFile, newFile);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return newFile.getPath();
  }

  /**
   * 处理apng或gif
   */
  private static ImgDrawUnit createApngDrawUnit(Context context, String path, float x, float y) {
    //1、创建imgDrawUnit对象 默认width为300
    ImgDrawUnit instance = new ImgDrawUnit("", 0, 0, 0, 0, 0);
    // isApng must be set and processApng run before sizing, because the size is read from the
    // frame 0 path that processApng returns.
    instance.setPath(path);
    instance.setIsApng(true);

    //2、处理apng
    String processPath = instance.processApng(context);
    //3、获取图片高宽
    MediaInfo mediaInfo = new MediaInfo(processPath);
    mediaInfo.prepare();
    int height = mediaInfo.getHeight();
    int width = mediaInfo.getWidth();
    // Width is fixed at 300, height keeps the aspect ratio, and the rect is centred on (x, y): a
    // 400x200 image at (500, 400) gives height 150 and area (350, 325, 650, 475).
    float scaleHeight = (300.0f * height) / width;
    //4、计算left,top,right,bottom坐标
    float left = x - 300.0f / 2f;
    float top = y - scaleHeight / 2f;
    //5、设置instance的area
    instance.setArea(new RectF(left, top, left + 300.0f, top + scaleHeight));
    return instance;
  }

  /**
   * 处理静态图片
   */
  private static ImgDrawUnit createNotApngDrawUnit(String path, float x, float y) {
    MediaInfo mediaInfo = new MediaInfo(path);
    mediaInfo.prepare();
    float width;
    float height;
    if (path.endsWith("svg")) {
      RectF rectF = BitmapUtils.getSvgBox(path);
      height = rectF.height() * 300.0f;
      width = rectF.width();
    } else {
      height = mediaInfo.getHeight() * 300.0f;
      width = mediaInfo.getWidth();
    }
    // height holds the image height times 300, so height / width is the height at a width of 300,
    // e.g. 150 for 400x200. For SVG the box from getSvgBox replaces the MediaInfo size.
    float imgRelHeight = height / width;
    float left = x - 300.0f / 2f;
    float top = y - imgRelHeight / 2f;
    // Passes the centred left and top with width 300 and that height; the constructor turns them
    // into the area through calculateArea.
    ImgDrawUnit drawUnit = new ImgDrawUnit("", left, top, 300.0f, height / width, 0);
    drawUnit.setPath(path);
    return drawUnit;
  }

  /**
   * 处理图片
   */
  public static ImgDrawUnit createImgDrawUnit(Context context, String data, float x, float y) {
    //复制图片到私有目录
    data = copyApngFile2WorkingDir(context, data);
    if (isApngFile(data)) {
      return createApngDrawUnit(context, data, x, y);
    } else {
      return createNotApngDrawUnit(data, x, y);
    }
  }

  private static boolean isApngFile(String path) {
    // SVG is rejected by extension before ApngParser sees it, and any parser exception counts as
    // not animated.
    String pathPostfix = path.substring(path.lastIndexOf(".") + 1).toLowerCase();
    boolean isSvg = TextUtils.equals(pathPostfix, "svg");
    if (isSvg) {
      return false;
    }
    try {
      return ApngParser.isApng(path);
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public void addKeyFrame(long selectedKeyFrame) {
    if (keyFrames == null) {
      keyFrames = new HashMap<>();
    }
    // A negative selectedKeyFrame means the time of the last draw is used.
    long prevTime = selectedKeyFrame >= 0 ? selectedKeyFrame : currentTimeUs;
    Set<Long> frameTimes = keyFrames.keySet();
    // Close keys are gathered first and removed after the loop, because removing from the map
    // while iterating its keySet would throw ConcurrentModificationException.
    ArrayList<Long> frameTimes2Delete = new ArrayList<>();
    for (Long time : frameTimes) {
      if (Math.abs(time - prevTime) < 300000) {
        frameTimes2Delete.add(time);
      }
    }
    if (!frameTimes2Delete.isEmpty()) {
      for (Long frame2Delete : frameTimes2Delete) {
        keyFrames.remove(frame2Delete);
      }
    }
    // The snapshot copies the current area, rotation and visible alpha.
    keyFrames.put(prevTime, new ImgDrawUnitKeyFrame(this));
  }

  public void draw(Context context, Canvas canvas, long currentTimeUs) {
    // A missing path or file draws nothing and leaves currentTimeUs and the in-range flag
    // untouched.
    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
      return;
    }
    this.currentTimeUs = currentTimeUs;
    long beginTimeUs = getBeginTimeUs();
    long endTimeUs = getEndTimeUs();
    long usedCurrentTime = currentTimeUs;

    // The range is inclusive at both ends; outside it, only the in-range flag is cleared.
    if (usedCurrentTime >= beginTimeUs && usedCurrentTime <= endTimeUs) {
      setInTimeRange(true);
      long currentTime = usedCurrentTime;
      int frameIndex = 0;
      if (isApng) {
        currentTime = usedCurrentTime;
        long intervalUs = mApngParseResult.getIntervalMs() * 1000;
        // The frame index loops absolute time over the total length, both in microseconds:
        // interval 100 ms, total 1000 ms and time 2_350_000 give 350_000 / 100_000 = 3.
        // mApngParseResult must already be set by processApng or setApngParseResult when isApng is
        // true.
        frameIndex = (int) ((currentTime % (mApngParseResult.getTotalTimeMs() * 1000)) / intervalUs);
        //防止数组越界
        if (frameIndex >= mApngParseResult.getTotalFrameCount()) {
          // E.g. total 1050 ms, interval 100 ms and 10 frames give index 10 at 1_020_000, which is
          // clamped to 9.
          frameIndex = mApngParseResult.getTotalFrameCount() - 1;
        }
      }

      Bitmap bitmap = getBitmap(context, frameIndex);
      if (bitmap == null) {
        return;
      }
      //翻转
      float scaleX = !mirrorX ? 1 : -1;
      float scaleY = !mirrorY ? 1 : -1;
      RectF cropPercent2 = getCropPercent();
      RectF srcOrDest = new RectF(left, top, right, bottom);
      canvas.save();
      canvas.rotate(rotateDegree, srcOrDest.centerX(), srcOrDest.centerY());
      canvas.scale(scaleX, scaleY, srcOrDest.centerX(), srcOrDest.centerY());

      Paint paint = new Paint();
      // getAlpha is already the visible opacity, so 0.5 becomes paint alpha 127.
      paint.setAlpha((int) (255 * getAlpha()));
      // The source rect cuts the crop fractions out of the bitmap: a 600x400 bitmap with crop
      // (0.25, 0, 0.75, 1) gives (150, 0, 450, 400). The on-screen size of the crop comes from
      // setCropPercent shrinking the area.
      drawAnimate(canvas, bitmap, new Rect((int) (bitmap.getWidth() * cropPercent2.left),
          (int) (bitmap.getHeight() * cropPercent2.top),
          (int) (bitmap.getWidth() * cropPercent2.right),
          (int) (bitmap.getHeight() * cropPercent2.bottom)),
          srcOrDest, paint, currentTimeUs);

      canvas.restore();
    } else {
      setInTimeRange(false);
    }
  }

  private void drawAnimate(Canvas canvas, Bitmap bitmap, Rect src, RectF dst, Paint paint, long currentTime) {
    // Animations get the time since the unit's begin time and are tried as appear, disappear, then
    // circle. The first whose draw returns true ends the call, and the bitmap is drawn plain only
    // if none does.
    long deltaTime = currentTime - getBeginTimeUs();
    ImgAnimate imgAppearAnimate = getAppearAnimate();
    if (imgAppearAnimate != null && imgAppearAnimate.draw(canvas, bitmap, src, dst, paint, deltaTime)) {
      return;
    }
    ImgAnimate imgDisappearAnimate = getDisappearAnimate();
    if (imgDisappearAnimate != null && imgDisappearAnimate.draw(canvas, bitmap, src, dst, paint, deltaTime)) {
      return;
    }
    ImgAnimate imgCircleAnimate = getImgCircleAnimate();
    if (imgCircleAnimate != null && imgCircleAnimate.draw(canvas, bitmap, src, dst, paint, deltaTime)) {
      return;
    }
    canvas.drawBitmap(bitmap, src, dst, paint);
  }

  private ImgAppearAnimate getAppearAnimate() {
    if (mImgAnimateConfig == null) {
      return null;
    }
    return mImgAnimateConfig.getAppearAnimate();
  }

  private RectF getCropPercent() {
    if (cropPercent == null) {
      return new RectF(0, 0, 1, 1);
    }
    return new RectF(cropPercent[0], cropPercent[1], cropPercent[2], cropPercent[3]);
  }

  private ImgDisappearAnimate getDisappearAnimate() {
    if (mImgAnimateConfig == null) {
      return null;
    }
    // Without a config no animation applies; the disappear and circle lookups receive the unit's
    // duration multiplied by 1000.
    return mImgAnimateConfig.getDisappearAnimate(getDuration() * 1000L);
  }

  private ImgCircleAnimate getImgCircleAnimate() {
    if (mImgAnimateConfig == null) {
      return null;
    }
    return mImgAnimateConfig.getImgCircleAnimate(getDuration() * 1000L);
  }

  /**
   * 距当前时间300ms以内最近的关键帧时间，没有则返回-1
   */
  private long getSelectedKeyFrameTime() {
    // Returns the key nearest currentTimeUs within 300_000, keeping the first one met on a tie, or
    // -1 when no key qualifies.
    if (keyFrames == null || keyFrames.isEmpty()) {
      return -1;
    }
    long selectedTime = -1;
    for (Long time : keyFrames.keySet()) {
      if (Math.abs(currentTimeUs - time) < 300_000
          && (selectedTime == -1 ||
          Math.abs(currentTimeUs - time) < Math.abs(currentTimeUs - selectedTime))) {
        selectedTime = time;
      }
    }
    return selectedTime;
  }

  public float getAlpha() {
    return 1 - alpha;
  }

  @Override
  public RectF getArea() {
    RectF rectF = new RectF(left, top, right, bottom);
    return rectF;
  }

  private Bitmap getBitmap(Context context, int frameIndex) {
    // Draw-time loads always request 600x600.
    return getBitmap(context, frameIndex, 600, 600);
  }

  public Bitmap getBitmap(Context context, int frameIndex, int desReqWidth, int desReqHeight) {
    if (TextUtils.isEmpty(this.path) || !new File(path).exists()) {
      return null;
    }
    Bitmap bitmap = null;
    // Each branch looks up the cache by file and requested size, decodes on a miss and stores the
    // result. SVG rendering uses only the requested width.
    if (path.endsWith("svg")) {
      bitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(this.path, desReqWidth, desReqHeight);
      if (bitmap != null) {
        return bitmap;
      }
      bitmap = BitmapUtils.getSvgBitmap(this.path, desReqWidth);
      ChatBitmapCacheLoader.getInstance().putCacheBitmap(bitmap, this.path, desReqWidth, desReqHeight);
    } else {
      if (isApng) {
        // Each animated frame has its own file path, so frames are cached separately.
        String framePath = ApngParser.getFramePath(context, this.path, frameIndex);
        bitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(framePath, desReqWidth, desReqHeight);
        if (bitmap != null) {
          return bitmap;
        }
        bitmap = ApngParser.readAsBitmap(framePath);
        ChatBitmapCacheLoader.getInstance().putCacheBitmap(bitmap, framePath, desReqWidth, desReqHeight);
      } else {
        bitmap = ChatBitmapCacheLoader.getInstance().getCacheBitmap(this.path, desReqWidth, desReqHeight);
        if (bitmap != null) {
          return bitmap;
        }
        bitmap = BitmapUtils.decodeBitmap(path, desReqWidth, desReqHeight);
        ChatBitmapCacheLoader.getInstance().putCacheBitmap(bitmap, this.path, desReqWidth, desReqHeight);
      }
    }
    return bitmap;
  }

  public ImgAnimateConfig getImgAnimateConfig() {
    // Created on first request; until then the animation getters return null and draw uses the
    // plain path.
    if (mImgAnimateConfig == null) {
      mImgAnimateConfig = new ImgAnimateConfig();
    }
    return mImgAnimateConfig;
  }

  public HashMap<Long, ImgDrawUnitKeyFrame> getKeyFrames() {
    return keyFrames;
  }

  @Override
  public HashMap<Long, Boolean> getKeyFramesTime() {
    HashMap<Long, Boolean> allFrameTimes = new HashMap<>();
    // Every key maps to false except the one that getSelectedKeyFrameTime's rule would pick, which
    // maps to true.
    if (keyFrames == null || keyFrames.isEmpty()) {
      return allFrameTimes;
    }
    Set<Long> frameTimes = keyFrames.keySet();
    ArrayList<Long> list = new ArrayList<>();
    list.addAll(frameTimes);
    long selectedTime = -1;
    for (int index = 0; index < list.size(); index++) {
      allFrameTimes.put(list.get(index), false);
      if (Math.abs(currentTimeUs - list.get(index)) < 300_000
          && (selectedTime == -1 ||
          Math.abs(currentTimeUs - list.get(index)) < Math.abs(currentTimeUs - selectedTime))) {
        selectedTime = list.get(index);
      }
    }
    if (selectedTime != -1) {
      allFrameTimes.put(selectedTime, true);
    }
    return allFrameTimes;
  }

  public String getName() {
    return name;
  }

  public String getPath() {
    return path;
  }

  public boolean isApng() {
    return isApng;
  }

  public boolean isMirrorX() {
    return mirrorX;
  }

  public boolean isMirrorY() {
    return mirrorY;
  }

  @Override
  public boolean isNeedAddKeyFrame() {
    return keyFrames != null && keyFrames.size() > 0;
  }

  public String processApng(Context context) {
    // GIFs go through GifParser and everything else through ApngParser; either result drives frame
    // timing in draw, and the returned path is frame 0.
    if (path.endsWith("gif")) {
      GifParser gifParser = new GifParser(path);
      mApngParseResult = gifParser.processGif(context);
    } else {
      ApngParser apngParser = new ApngParser(path);
      mApngParseResult = apngParser.processApng(context);
    }
    return ApngParser.getFramePath(context, path, 0);
  }

  @Override
  public boolean removeSelectedKeyFrame() {
    long selectedKeyFrame = getSelectedKeyFrameTime();
    if (selectedKeyFrame != -1) {
      keyFrames.remove(selectedKeyFrame);
      return true;
    }
    return false;
  }

  public void replacePath(String newPath) {
    // An empty path only replaces the path, keeping the area and crop.
    if (TextUtils.isEmpty(newPath)) {
      setPath(newPath);
      return;
    }
    // Resetting the crop first expands the area back to the uncropped rect, which the fit below
    // uses.
    setCropPercent(new RectF(0, 0, 1, 1));
    // 计算初始height
    MediaInfo mediaInfo = new MediaInfo(newPath);
    mediaInfo.prepare();
    float defaultImageWidth = 300.0f;
    float height;
    float width;
    if (newPath.endsWith("svg")) {
      RectF rectF = BitmapUtils.getSvgBox(newPath);
      height = rectF.height() * defaultImageWidth;
      width = rectF.width();
    } else {
      height = mediaInfo.getHeight() * defaultImageWidth;
      width = mediaInfo.getWidth();
    }
    // imgRelHeight is the new image's height at a width of 300, so 300 / imgRelHeight is its
    // aspect ratio.
    float imgRelHeight = height / width;
    RectF rectF = getArea();

    float finalWidth;
    float finalHeight;
    // The fit covers the old area and keeps the aspect ratio. If the image is wider, heights match
    // and the width overflows; otherwise widths match. Example: a 300x150 image in a 200x200 area
    // has 2 > 1, scale 200/150, and ends up 400x200.
    if (defaultImageWidth / imgRelHeight > (rectF.width() * 1.0f / rectF.height())) {
      float scale = rectF.height() / imgRelHeight;
      finalHeight = rectF.height();
      finalWidth = defaultImageWidth * scale;
    } else {
      float scale = rectF.width() / defaultImageWidth;
      finalWidth = rectF.width();
      finalHeight = imgRelHeight * scale;
    }


    // The new area stays centred on the old one.
    float left = rectF.centerX() - finalWidth / 2f;
    float top = rectF.centerY() - finalHeight / 2f;
    float right = rectF.centerX() + finalWidth / 2f;
    float bottom = rectF.centerY() + finalHeight / 2f;
    setPath(newPath);
    setArea(new RectF(left, top, right, bottom));
  }

  @Override
  public void resetStateWithKeyFrame(long currentTime) {
    ImgDrawUnitKeyFrame.resetStateWithKeyFrame(this, currentTime);
  }

  public void setAlpha(float alpha) {
    this.alpha = 1 - alpha;
  }

  @Override
  public void setArea(RectF area) {
    super.setArea(area);
    // A null area zeroes the edge fields that draw and getArea read.
    if (area == null) {
      this.left = 0;
      this.top = 0;
      this.right = 0;
      this.bottom = 0;
    } else {
      this.left = area.left;
      this.top = area.top;
      this.right = area.right;
      this.bottom = area.bottom;
    }
  }

  public void setCropPercent(RectF cropPercent) {
    // A null crop leaves both the crop and the area unchanged.
    if (cropPercent == null) {
      return;
    }
    // Rebuilds the uncropped rect from the current area and old crop, then cuts the new crop out
    // of it. E.g. a 150-wide area cropped 0..0.5 restores 300 starting at its left; a new crop
    // 0..1 gives 300 wide.
    RectF oldCropPercent = getCropPercent();
    RectF originArea = getArea();
    float width = originArea.width() / oldCropPercent.width();
    float height = originArea.height() / oldCropPercent.height();
    float left = originArea.left - width * oldCropPercent.left;
    float top = originArea.top - height * oldCropPercent.top;

    float newLeft = left + width * cropPercent.left;
    float newTop = top + height * cropPercent.top;
    float newRight = left + width * cropPercent.right;
    float newBottom = top + height * cropPercent.bottom;
    RectF newArea = new RectF(newLeft, newTop, newRight, newBottom);
    setArea(newArea);
    // The crop is saved only after the area is rebuilt, because the rebuild reads the old crop
    // through getCropPercent.
    this.cropPercent = new float[]{
        cropPercent.left, cropPercent.top, cropPercent.right, cropPercent.bottom
    };
  }

  public void setIsApng(boolean isApng) {
    this.isApng = isApng;
  }

  public void setMirrorX(boolean mirrorX) {
    this.mirrorX = mirrorX;
  }

  public void setMirrorY(boolean mirrorY) {
    this.mirrorY = mirrorY;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setApngParseResult(ApngParseResult apngParseResult) {
    this.mApngParseResult = apngParseResult;
  }

}
