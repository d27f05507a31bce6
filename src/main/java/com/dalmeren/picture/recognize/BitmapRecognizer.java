/*
 * Finds where two equal-width bitmaps overlap vertically, so that a lower image can be joined
 * below an upper one. createTask wraps the caller's callback so every result is posted to the main
 * looper, and returns a Task that can run on any thread. Task.run reduces each row to one sum, and
 * skips rows that match at the same index from the top and from the bottom of both images. It then
 * searches all row pairs in between for the best-scoring run of matching rows. The cancelled flag
 * is read between these phases, and each run ends with exactly one of onFailure, onCancel or
 * onSuccess, unless it throws on a null bitmap.
 */
package com.dalmeren.picture.recognize;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dalmeren.util.LogUtils;

import java.util.Objects;

/**
 * Bitmap识别器
 */
public class BitmapRecognizer {
    public static String TAG = "BitmapRecognizer";

    /**
     * The first bitmap becomes the upper image and the second the lower one; the task is only
     * built here, not started.
     */
    public Task createTask(Bitmap tag, Bitmap source, @NonNull RecognizeCallback callback) {
        Task task = new Task();
        task.topBitmap = tag;
        task.bottomBitmap = source;
        task.callback = new RecognizePosterCallback(callback);
        return task;
    }


    /**
     * topOffset is a row of the upper bitmap and bottomOffset the row of the lower bitmap that
     * lines up with it; both lie in the middle of the best matching run.
     */
    public static class Result {
        public int topOffset;

        public int bottomOffset;
    }

    public class Task implements Runnable {
        Bitmap topBitmap;
        Bitmap bottomBitmap;
        RecognizeCallback callback;
        int[] topRowSums, bottomRowSums;
        /**
         * Read between the phases of run; once it is set, the next check ends the run with
         * onCancel.
         */
        boolean cancelled = false;

        @Override
        public void run() throws NullPointerException {
            if (topBitmap == null || bottomBitmap == null) {
                throw new NullPointerException("Bitmap is null.");
            }

            Objects.requireNonNull(callback, "Callback is null.");

            int topBitmapWidth = topBitmap.getWidth();
            int bottomBitmapWidth = bottomBitmap.getWidth();

            // Rows of different widths cannot be compared, so this ends in onFailure.
            if (topBitmapWidth != bottomBitmapWidth) {
                callback.onFailure();
                return;
            }

            int topBitmapHeight = topBitmap.getHeight();
            int bottomBitmapHeight = bottomBitmap.getHeight();

            topRowSums = new int[topBitmapHeight];
            bottomRowSums = new int[bottomBitmapHeight];

            // 获取 topBitmap每行，隔列采样像素分量之和
            int[] imageRow = new int[topBitmapWidth];
            int greyscale;
            // Each row sum adds bits 8–15, 16–23 and 24–31 of every second pixel, which are green,
            // red and alpha of the ARGB int.
            for (int i = 0; i < topBitmapHeight; i++) {
                topBitmap.getPixels(imageRow, 0, topBitmapWidth, 0, i, topBitmapWidth, 1);
                greyscale = 0;
                for (int j = 0; j < topBitmapWidth; j += 2)
                    greyscale += ((imageRow[j] >> 8 & 0xff) + (imageRow[j] >> 16 & 0xff) + (imageRow[j] >> 24 & 0xff));

                topRowSums[i] = greyscale;
            }

            if (cancelled) {
                callback.onCancel();
                return;
            }

            // 获取 bottomBitmap每行，隔列采样像素分量之和
            for (int i = 0; i < bottomBitmapHeight; i++) {
                // Uses topBitmapWidth as both width and stride, which the earlier check made equal
                // to the lower bitmap's width.
                bottomBitmap.getPixels(imageRow, 0, topBitmapWidth, 0, i, topBitmapWidth, 1);
                greyscale = 0;
                for (int j = 0; j < bottomBitmapWidth; j += 2)
                    greyscale += ((imageRow[j] >> 8 & 0xff) + (imageRow[j] >> 16 & 0xff) + (imageRow[j] >> 24 & 0xff));

                bottomRowSums[i] = greyscale;
            }

            if (cancelled) {
                callback.onCancel();
                return;
            }

            // 计算 Top Bottom epsilon
            int diffColumnSum = topBitmapWidth * 2;
            // Two rows match when their sums differ by less than the bitmap width: for width 1080,
            // sums 50,000 and 50,900 match, but 50,000 and 51,100 do not.
            int limit = diffColumnSum / 2;


            // 从 Top 遍历
            int topBlankRowCount = 0;
            // Counts leading rows that match at the same index in both bitmaps, stopping at the
            // first mismatch; these rows count as a shared header and are left out of the search.
            for (int i = 0; i < Math.min(topBitmapHeight, bottomBitmapHeight); i++) {
                // if match the same line
                if (topRowSums[i] - bottomRowSums[i] < limit && topRowSums[i] - bottomRowSums[i] > -limit)
                    topBlankRowCount++;
                else break;
            }

            // 从 bottom 遍历
            int bottomBlankRowCount = 0;
            // The same count, going upward from the last index both bitmaps have; the search below
            // stops that many rows short of each bitmap's end.
            for (int i = Math.min(topBitmapHeight, bottomBitmapHeight) - 1; i >= 0; i--) {
                // if match the same line
                if (topRowSums[i] - bottomRowSums[i] < limit && topRowSums[i] - bottomRowSums[i] > -limit)
                    bottomBlankRowCount++;
                else break;
            }

            if (cancelled) {
                callback.onCancel();
                return;
            }

            // 寻找可能形成的最大相同
            int maxSameLength = 0;
            int maxPointA = -1;
            int maxPointB = -1;

            // The A limits end the search ranges, and the B values are the search-range heights
            // that the weight thresholds below divide.
            int limitTopA = topBitmapHeight - bottomBlankRowCount;
            int limitTopB = topBitmapHeight - bottomBlankRowCount - topBlankRowCount;

            int limitBottomA = bottomBitmapHeight - bottomBlankRowCount;
            int limitBottomB = bottomBitmapHeight - bottomBlankRowCount - topBlankRowCount;

            int maxScore = 0;
            int maxScoreLength = 0;

            // 遍历top, bottom 底部 limit 要去掉 bottomBlankRowCount
            for (int a = topBlankRowCount; a < limitTopA; a++) {
                for (int b = topBlankRowCount; b < limitBottomA; b++) {
                    // 如果行 sum 相同，寻找匹配长度
                    if (topRowSums[a] - bottomRowSums[b] < limit && topRowSums[a] - bottomRowSums[b] > -limit) {
                        // A run tolerates one mismatched row at first, and one more each time it
                        // reaches length 32 and 75; tolerated rows still add to the score.
                        int length = 0;
                        // 剩余可容忍的不匹配行数
                        int matchErrorCount = 1;

                        int score = 0;

                        while (a + length < topBitmapHeight && b + length < bottomBitmapHeight) {

                            if ((topRowSums[a + length] - bottomRowSums[b + length]) > limit ||
                                    (topRowSums[a + length] - bottomRowSums[b + length]) < -limit) {
                                if (matchErrorCount <= 0) {
                                    break;
                                }

                                matchErrorCount--;
                            }

                            // 最优评分
                            // 1 top 下侧外加分； 1 bottom 上侧外加分
                            int weight = 1;

                            // 对 top 加权，越靠近下方，权重越大
                            if (a > limitTopB * 7 / 8 + topBlankRowCount) {
                                weight = 5;
                            } else if (a > limitTopB * 3 / 4 + topBlankRowCount) {
                                weight = 3;
                            } else if (a > limitTopB / 2 + topBlankRowCount) {
                                weight = 2;
                            }

                            // 对 bottom 加权，越靠近上方，权重越大
                            if (b < limitBottomB / 8 + topBlankRowCount) {
                                weight += 4;
                            } else if (b < limitBottomB / 4 + topBlankRowCount) {
                                weight += 2;
                            } else if (b < limitBottomB / 2 + topBlankRowCount) {
                                weight++;
                            }

                            // The weight depends only on the start rows a and b, so each step adds
                            // the same amount. With limitTopB and limitBottomB at 1000 and no
                            // header, a = 900 and b = 100 weigh 5 + 4 = 9, so a 50-row run scores
                            // 450. Starts in the upper half of the top bitmap and the lower half
                            // of the bottom one weigh 1.
                            score += weight;

                            // Only a strictly higher score replaces the best, so ties keep the
                            // earliest pair in scan order; maxScoreLength is the run length at
                            // that moment.
                            if (score > maxScore) {
                                maxScore = score;
                                maxPointA = a;
                                maxPointB = b;
                                maxScoreLength = length + 1;
                            }

                            length++;
                            // maxSameLength is only logged.
                            if (length > maxSameLength) {
                                maxSameLength = length;
                            }

                            if (length == 32 || length == 75) {
                                matchErrorCount++;
                            }
                        }
                    }

                }
            }


            LogUtils.logInfoWithTag(TAG, "topAreaHeight:" + topBlankRowCount);
            LogUtils.logInfoWithTag(TAG, "bottomAreaHeight:" + bottomBlankRowCount);
            LogUtils.logInfoWithTag(TAG, "maxMatchLength:" + maxSameLength);
            LogUtils.logInfoWithTag(TAG, "maxPosA:" + maxPointA);
            LogUtils.logInfoWithTag(TAG, "maxPosB:" + maxPointB);
            if (cancelled) {
                callback.onCancel();
                return;
            }

            // No matching pair was found at all.
            if (maxPointA == -1 || maxPointB == -1) {
                callback.onFailure();
                return;
            }

            // 过滤接头不正确的图片
            if (maxPointA < topBitmapHeight / 3 || maxPointB > bottomBitmapHeight * 2 / 3) {
                callback.onFailure();
                return;
            }

            Result r = new Result();
            // 下移最佳上下重合的一半
            r.topOffset = maxPointA + maxScoreLength / 2;
            r.bottomOffset = maxPointB + maxScoreLength / 2;

            callback.onSuccess(r);
        }
    }


    /**
     * Forwards each result to the wrapped callback on the main thread, so the task itself can run
     * on a worker thread.
     */
    private class RecognizePosterCallback implements RecognizeCallback {
        RecognizeCallback callback;
        Handler handler;

        RecognizePosterCallback(@NonNull RecognizeCallback callback) {
            this.callback = callback;
        }

        /**
         * Creates the main-looper Handler on first use, checking again under the lock so only one
         * is built.
         */
        private void ensureHandler() {
            if (handler == null) {
                synchronized (this) {
                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                    }
                }
            }
        }

        @Override
        public void onFailure() {
            ensureHandler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure();
                }
            });
        }

        @Override
        public void onSuccess(Result result) {
            ensureHandler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }

        @Override
        public void onCancel() {
            ensureHandler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCancel();
                }
            });
        }
    }


    public interface RecognizeCallback {
        void onFailure();

        void onSuccess(Result result);

        void onCancel();
    }
}
