/*
 * Lets the user join several images top to bottom. Paths arrive through the Intent extra set by
 * start, and decodeImages loads them on a worker thread into the shared items list. showItems then
 * hands that list to a PictureStitchRecyclerView, with ItemAdapter drawing each picture and
 * MiddleAdapter drawing the scissor controls on the seam between an item and the next. Each
 * StitchItemInfo keeps a committed cut (paddingLeft/paddingTop) and a pending slider cut
 * (paddingRight/paddingBottom) in view pixels. ScissorsOnClickListener opens, detects, saves,
 * cancels or resets a seam, and startStitch converts the committed cuts to source pixels for
 * BitmapMingler on a worker thread.
 */
package com.dalmeren.picture;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.picture.recognize.BitmapMingler;
import com.dalmeren.picture.recognize.BitmapRecognizer;
import com.dalmeren.picture.recognize.StitchItemInfo;
import com.dalmeren.picture.utils.BitmapUtils;
import com.dalmeren.picture.view.PictureStitchRecyclerView;
import com.dalmeren.picture.view.RangeSeekBar;
import com.dalmeren.ui.R;
import com.dalmeren.util.LogUtils;

import iknow.android.utils.DeviceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图片拼接Activity.
 */
public class PictureStitchActivity extends BaseActivity {

    // 识别失败时收缩的距离，单位px
    final static int adjustStep;
    // 可调节的最小高度，单位px
    final static int minAdjustHeight;

    static {
        // Both are computed once, when the class loads. The recognizer's onFailure moves a seam by
        // adjustStep, and both recognizer callbacks reject any range whose remaining height is not
        // above minAdjustHeight.
        adjustStep = RangeSeekBar.dipToPx(16);
        minAdjustHeight = RangeSeekBar.dipToPx(30);
    }

    private PictureStitchRecyclerView recyclerView;
    /**
     * This is the value returned by setupAdapters in showItems, so it stays null until decoding
     * has finished and the list is shown.
     */
    private PictureStitchRecyclerView.EntryAdapter stitchAdapter;

    /**
     * Shared by both adapters and by every seam action. It is filled in decodeImages, which leaves
     * out any image that fails to decode or whose decoded height is at most 30dp.
     */
    private List<StitchItemInfo> items = new ArrayList<>();

    /**
     * Creates the detection tasks that recognizeSeam runs on new threads; it is shared by every
     * seam.
     */
    private BitmapRecognizer recognizer = new BitmapRecognizer();

    /**
     * The path list travels under the "paths" extra that loadImages reads back; if that extra is
     * missing, the activity finishes at once.
     */
    @Keep
    public static void start(Context context, ArrayList<String> imagePaths) {
        context.startActivity(new Intent(context, PictureStitchActivity.class)
                .putStringArrayListExtra("paths", imagePaths));
    }

    @Override
    protected void initViews() {
        setTitleBar(getString(R.string.picture_stitch), view -> onTitleBackClick(view));
        titleBuilder.setRedTheme();
        titleBuilder.setRightText("保存", view -> onSaveClick(view));
        recyclerView = (PictureStitchRecyclerView) findViewById(R.id.stitchRecyclerView);
    }

    private void onSaveClick(View v) {
        startStitch();
    }

    private void onTitleBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Leaving always asks first, whether from the title back button or the system back key.
        // onDiscardConfirmed dismisses the dialog and finishes only when the answer is yes.
        PromptDialog dialog = new PromptDialog(PictureStitchActivity.this, "确定放弃图片编辑吗？", (d, sure) -> PictureStitchActivity.this.onDiscardConfirmed(d, sure));
        dialog.show();
    }

    private void onDiscardConfirmed(Dialog d, boolean sure) {
        d.dismiss();
        if (sure) {
            finish();
        }
    }

    /**
     * startStitch sets the output path and memory limit on this shared instance right before each
     * run, so they apply to the stitch that follows.
     */
    private BitmapMingler mingler = new BitmapMingler();

    private void onStitchOutOfMemory() {
        dismissProgressDialog();
        showToast(getString(R.string.picture_stitch_oom_error));
        finish();
    }

    /**
     * Runs on the thread started by startStitch. The outcome is always passed to the UI thread,
     * because toasts, dialogs and finish() must run there. An out-of-memory error ends the
     * activity, while any other result, including an empty path, goes to onStitchFinished.
     */
    private void stitchBitmaps(List<String> imagePaths, List<Pair<Integer, Integer>> sliceInfo) {
        String path = null;
        try {
            path = mingler.stitchImages(imagePaths, sliceInfo);
        } catch (OutOfMemoryError error) {
            // Asks for a collection to free the partly built bitmaps before the UI reacts.
            System.gc();
            runOnUiThread(this::onStitchOutOfMemory);
            return;
        }
        String finalPath = path;
        runOnUiThread(() -> onStitchFinished(finalPath));
    }

    /**
     * For each item, the committed cut in view pixels is turned back into original-image rows.
     * Dividing by alpha (view width over decoded width) gives decoded rows, and multiplying by
     * repeatCount (the sample size) gives original rows.
     */
    private void startStitch() {
        showProgressDialog("图片拼接中");
        List<String> imagePaths = new ArrayList<>();
        List<Pair<Integer, Integer>> sliceInfo = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            StitchItemInfo item = items.get(i);
            imagePaths.add(item.path);
            int topY = item.paddingLeft;
            // The int product is divided by a float, then rounded. Example: a committed top of 100
            // view px, a sample size of 2 and alpha 0.5 give 100*2/0.5 = 400 original rows.
            topY = Math.round(topY * item.repeatCount / item.alpha);
            int bottomY = item.paddingTop;
            bottomY = Math.round(bottomY * item.repeatCount / item.alpha);
            // An offsetY of 0 means the view was never measured, so the bottom is the whole
            // decoded height times the sample size.
            if (item.offsetY == 0) {
                bottomY = item.bitmap.getHeight() * item.repeatCount;
            }
            LogUtils.log("PictureStitchActivity", "Pic:" + i + ", Top:" + topY + ", Bottom" + bottomY);
            // One (top, bottom) pair per path, in the same order as imagePaths, so the mingler can
            // match each slice to its image by index.
            sliceInfo.add(new Pair(topY, bottomY));
        }
        // The date part is year, month, day of month, 24-hour hour, minute and second.
        String fileName = String.format("%s_%s.jpg",
                AppUtils.getAppName(),
                DateFormat.format("yyyyMMddkkmmss", new Date()));
        // The file is written to the shared public Pictures folder, named after the app and the
        // current time.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getPath() + File.separator + fileName;
        mingler.setMaxMemory(20);
        mingler.setOutputPath(path);
        // Stitching runs off the UI thread while the progress dialog set above stays showing.
        new Thread(() -> stitchBitmaps(imagePaths, sliceInfo)).start();
    }

    /**
     * On success, a media-scanner broadcast makes the new file visible to gallery apps before the
     * activity closes. On failure, the activity stays open so the user can try saving again.
     */
    private void onStitchFinished(String path) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(path)) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + path)));
            showToast(getString(R.string.picture_stitch_success));
            finish();
        } else {
            showToast(getString(R.string.picture_stitch_failed));
        }
    }

    private void loadImages() {
        Intent it = getIntent();
        ArrayList<String> paths = it.getStringArrayListExtra("paths");
        if (paths == null) {
            finish();
            return;
        }
        // Decoding happens off the UI thread. showItems is posted back when it finishes.
        Runnable task = () -> decodeImages(paths);
        new Thread(task).start();
    }


    /**
     * The sample size comes from the file's bounds and the screen's pixel count (width times
     * height). The same value is kept in repeatCount so startStitch can scale cuts back up. Images
     * dropped as too small only set a flag, which is later shown as a single toast.
     */
    private void decodeImages(ArrayList<String> paths) {
        int minSize = RangeSeekBar.dipToPx(30);
        boolean tooSmallFound = false;
        for (int i = 0; i < paths.size(); i++) {
            String p = paths.get(i);
            StitchItemInfo item = new StitchItemInfo();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = BitmapUtils.computeSampleSize(BitmapUtils.decodeBounds(p),
                    -1,
                    DeviceUtil.getDeviceWidth() * DeviceUtil.getDeviceHeight());
            Bitmap decodedBitmap = BitmapFactory.decodeFile(p, opts);
            item.bitmap = decodedBitmap;
            item.path = p;
            item.repeatCount = opts.inSampleSize;
            if (decodedBitmap == null || decodedBitmap.getHeight() <= minSize) {
                tooSmallFound = true;
            } else {
                items.add(item);
            }
        }
        // The value is copied to an effectively final local so the lambda can capture it.
        boolean tooSmall = tooSmallFound;
        runOnUiThread(() -> showItems(tooSmall));
    }

    private ItemAdapter itemAdapter;

    /**
     * Binds the decoded items to the list. If every image was dropped, the toast still shows, and
     * then the activity closes because there is nothing to stitch.
     */
    private void showItems(boolean containsTooSmallItem) {
        itemAdapter = new ItemAdapter();
        stitchAdapter = recyclerView.setupAdapters(itemAdapter, new MiddleAdapter(), items);
        stitchAdapter.notifyDataSetChanged();
        if (containsTooSmallItem) {
            showToast(getString(R.string.picture_height_is_too_low_to_stitch));
        }
        if (items.size() == 0) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_stitch);
        sendUmengEvent(activity, "func_stitch_picture");
        loadImages();
    }

    /**
     * 图片拼接界面列表数据适配器.
     */
    class ItemAdapter extends PictureStitchRecyclerView.SpecialAdapter<ItemHolder> {

        /**
         * Resolved from dp on first use and cached for later binds.
         */
        private int marginPx = 0;

        /**
         * The first row gets the top frame, the last row the bottom frame, and the rest the middle
         * frame. With a single item, position 0 wins and it gets the top frame.
         */
        private void setFrameBackground(View view, int position) {
            if (position == 0) {
                view.setBackgroundResource(R.drawable.stitch_item_top_frame);
            } else if (position == items.size() - 1) {
                view.setBackgroundResource(R.drawable.stitch_item_bottom_frame);
            } else {
                view.setBackgroundResource(R.drawable.stitch_item_middle_frame);
            }
        }

        /**
         * A seam is open when its item's offsetX is 1. An item's bottom slider follows its own
         * seam below, and its top slider follows the previous item's seam above. The first item
         * switches both sliders with its own seam, and the last item switches both with the
         * previous seam.
         */
        private void updateSliderEnable(RangeSeekBar seekBar, int position) {
            StitchItemInfo currentItem = items.get(position);
            StitchItemInfo previousItem = null;
            int prePos = position - 1;
            if (prePos >= 0) {
                previousItem = items.get(prePos);
            }
            if (position == 0) {
                if (currentItem.offsetX == 1) {
                    seekBar.setTopSliderEnable(true);
                    seekBar.setBottomSliderEnable(true);
                } else {
                    seekBar.setTopSliderEnable(false);
                    seekBar.setBottomSliderEnable(false);
                }
            } else if (position == items.size() - 1) {
                if (previousItem != null && previousItem.offsetX == 1) {
                    seekBar.setTopSliderEnable(true);
                    seekBar.setBottomSliderEnable(true);
                } else {
                    seekBar.setTopSliderEnable(false);
                    seekBar.setBottomSliderEnable(false);
                }
            } else {
                if (currentItem.offsetX == 1) {
                    seekBar.setBottomSliderEnable(true);
                } else {
                    seekBar.setBottomSliderEnable(false);
                }
                if (previousItem != null && previousItem.offsetX == 1) {
                    seekBar.setTopSliderEnable(true);
                } else {
                    seekBar.setTopSliderEnable(false);
                }
            }
        }

        /**
         * Only the outer ends of the list get a small gap, above the first seek bar and below the
         * last; inner rows have no margin.
         */
        private void applyMargins(View seekBarView, int position) {
            if (marginPx == 0) {
                marginPx = RangeSeekBar.dipToPx(2);
            }
            if (position == 0) {
                ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) seekBarView.getLayoutParams());
                lp.bottomMargin = 0;
                lp.topMargin = marginPx;
                seekBarView.setLayoutParams(lp);
            } else if (position == items.size() - 1) {
                ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) seekBarView.getLayoutParams());
                lp.topMargin = 0;
                lp.bottomMargin = marginPx;
                seekBarView.setLayoutParams(lp);
            } else {
                ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) seekBarView.getLayoutParams());
                lp.topMargin = 0;
                lp.bottomMargin = 0;
                seekBarView.setLayoutParams(lp);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            final StitchItemInfo itemInfo = items.get(position);
            final RangeSeekBar seekBar = holder.seekBar;
            // A new listener is set on each bind, so it always writes into the item currently
            // shown in this holder.
            seekBar.setOnSeekBarChangeListener(new RangeSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onSliderTouch(boolean aboveTop, boolean aboveBottom) {
                }

                @Override
                public void onTopLineChanged(RangeSeekBar rangeSeekBar, int progress, boolean fromUser) {
                    // Slider progress is counted from the committed top, so it is turned back into
                    // an absolute view y. Example: a committed top of 50 and progress 120 give a
                    // pending top of 170.
                    itemInfo.paddingRight = progress + itemInfo.paddingLeft;
                }

                @Override
                public void onBottomLineChanged(RangeSeekBar rangeSeekBar, int progress, boolean fromUser) {
                    itemInfo.paddingBottom = progress + itemInfo.paddingLeft;
                }
            });
            // The slider's scope is the committed range, and the selection is the pending range,
            // both measured from the committed top.
            seekBar.setScopeHeight(itemInfo.paddingTop - itemInfo.paddingLeft);
            seekBar.setSelectedRange(itemInfo.paddingRight - itemInfo.paddingLeft,
                    itemInfo.paddingBottom - itemInfo.paddingLeft);
            updateSliderEnable(seekBar, position);
            setFrameBackground(holder.imageFrame, position);
            applyMargins(seekBar, position);

            ImageView iv = holder.imageView;
            iv.setAdjustViewBounds(true);
            iv.setImageBitmap(itemInfo.bitmap);
            // 已测量过视图尺寸时直接按保存的范围裁剪显示，否则等待布局后测量
            boolean needReuse = itemInfo.zOrder != 0 && itemInfo.offsetY != 0;
            if (needReuse) {
                // Negative margins pull the image past the frame to crop it. The top margin hides
                // rows above the committed top, and the bottom margin hides rows below the
                // committed bottom. Example: a measured height of 800 and a committed bottom of
                // 600 give a bottom margin of -200.
                ViewGroup.MarginLayoutParams ivLp = (ViewGroup.MarginLayoutParams) iv.getLayoutParams();
                ivLp.topMargin = -itemInfo.paddingLeft;
                ivLp.bottomMargin = -(itemInfo.offsetY - itemInfo.paddingTop);
                LogUtils.log("PictureStitchActivity", "position:" + position);
                LogUtils.log("PictureStitchActivity", "ivLp.topMargin:" + ivLp.topMargin);
                LogUtils.log("PictureStitchActivity", "ivLp.bottomMargin:" + ivLp.bottomMargin);
                iv.setLayoutParams(ivLp);
            } else {
                // Runs after layout so the real view size is known. It records width and height,
                // sets alpha to the view width over the bitmap width (1080/540 gives 2.0), and
                // opens both bottoms to the full height. startStitch depends on these values.
                iv.post(new Runnable() {
                    @Override
                    public void run() {
                        itemInfo.zOrder = iv.getWidth();
                        itemInfo.offsetY = iv.getHeight();
                        itemInfo.alpha = itemInfo.zOrder * 1.0f / itemInfo.bitmap.getWidth();
                        itemInfo.paddingBottom = itemInfo.paddingTop = itemInfo.offsetY;
                        LogUtils.log("PictureStitchActivity", "position:" + position);
                        LogUtils.log("PictureStitchActivity", "scaleRatio:" + itemInfo.alpha);
                        LogUtils.log("PictureStitchActivity", "savedBottomY:" + itemInfo.paddingTop);
                    }
                });
            }

        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_stitch_item, parent, false);
            ItemHolder holder = new ItemHolder(view);
            return holder;
        }
    }

    /**
     * Index of the item whose seam below is open for adjustment, or -1 when none is; only one seam
     * is open at a time.
     */
    private int adjustingPosition = -1;

    /**
     * 图片拼接界面列表项数据视图Holder.
     */
    class MiddleHolder extends PictureStitchRecyclerView.SpecialViewHolder {

        View scissors1Container;

        View scissors1;

        View resetView;

        View scissors2Container;

        View scissors2;

        View cancelView;

        MiddleHolder(View v) {
            super(v);
        }
    }

    /**
     * One instance is made per bind. The holder's position is read at click time and names the
     * seam between items[p] and items[p+1].
     */
    class ScissorsOnClickListener implements View.OnClickListener {

        MiddleHolder holder;

        ScissorsOnClickListener(MiddleHolder holder) {
            this.holder = holder;
        }

        private void onCancelClick() {
            int p = holder.getItemPosition();
            abandonAdjust(p);
        }

        /**
         * Detection runs on a new thread using the two decoded bitmaps. Result offsets are in
         * decoded-bitmap pixels and are multiplied by each item's alpha to get view pixels.
         */
        private void recognizeSeam(final int position) {
            StitchItemInfo currentItem = items.get(position);
            StitchItemInfo nextItem = items.get(position + 1);
            Bitmap topBitmap = currentItem.bitmap;
            Bitmap bottomBitmap = nextItem.bitmap;
            BitmapRecognizer.RecognizeCallback callback = new BitmapRecognizer.RecognizeCallback() {
                @Override
                public void onFailure() {
                    LogUtils.log("PictureStitchActivity", "onFail");
                    // current item's bottom slider
                    int shrinkBottomGap = adjustStep;
                    StitchItemInfo currentItem = items.get(position);
                    int supposedBottomY = currentItem.paddingTop - shrinkBottomGap;
                    if (supposedBottomY <= currentItem.paddingTop &&
                            supposedBottomY - currentItem.paddingLeft > minAdjustHeight) {
                        currentItem.paddingBottom = supposedBottomY;
                    }
                    // next item's top slider
                    StitchItemInfo nextItem = items.get(position + 1);
                    int shrinkTopGap = adjustStep;
                    int supposedTopY = nextItem.paddingLeft + shrinkTopGap;
                    if (supposedTopY >= nextItem.paddingLeft &&
                            nextItem.paddingTop - supposedTopY > minAdjustHeight) {
                        nextItem.paddingRight = supposedTopY;
                    }
                    stitchAdapter.notifyDataSetChanged();
                }

                @Override
                public void onSuccess(BitmapRecognizer.Result result) {
                    LogUtils.log("PictureStitchActivity", "onSuccess:" + result.topOffset + "/" + result.bottomOffset);
                    StitchItemInfo currentItem = items.get(position);
                    // Example: a topOffset of 300 with alpha 2.0 gives a pending bottom of 600
                    // view px, which is accepted if it lies within the committed range and stays
                    // more than minAdjustHeight below the committed top.
                    int offsetTop = Math.round(result.topOffset * currentItem.alpha);
                    // current item's bottom slider
                    if (offsetTop <= currentItem.paddingTop &&
                            offsetTop - currentItem.paddingLeft > minAdjustHeight) {
                        currentItem.paddingBottom = offsetTop;
                    }
                    // next item's top slider
                    StitchItemInfo nextItem = items.get(position + 1);

                    int offsetBottom = Math.round(result.bottomOffset * nextItem.alpha);
                    if (offsetBottom >= nextItem.paddingLeft &&
                            nextItem.paddingTop - offsetBottom > minAdjustHeight) {
                        nextItem.paddingRight = offsetBottom;
                    }
                    LogUtils.log("PictureStitchActivity", "currentBottomY:" + position + "/" + currentItem.paddingBottom);
                    LogUtils.log("PictureStitchActivity", "currentTopY:" + (position + 1) + "/" + nextItem.paddingRight);
                    stitchAdapter.notifyDataSetChanged();
                }

                @Override
                public void onCancel() {
                    // Nothing is changed; the list is refreshed so the open seam is drawn again.
                    LogUtils.log("PictureStitchActivity", "onCancel");
                    stitchAdapter.notifyDataSetChanged();
                }
            };
            BitmapRecognizer.Task task = recognizer.createTask(topBitmap, bottomBitmap, callback);
            Thread worker = new Thread(task);
            worker.start();
        }

        private void showAdjust() {
            int currentPos = holder.getItemPosition();
            LogUtils.log("PictureStitchActivity", "showAdjust:" + currentPos);
            // Opening a different seam first throws away the pending cuts of the one already open.
            // The first time a seam opens, detection runs and visible is cleared; after that, the
            // pending cuts are reset to the committed ones.
            if (currentPos >= 0 && currentPos < items.size()) {
                if (adjustingPosition >= 0 &&
                        currentPos < items.size() && currentPos != adjustingPosition) {
                    abandonAdjust(adjustingPosition);
                }
                adjustingPosition = currentPos;
                // 首次调节时识别拼接线，否则还原调节范围
                StitchItemInfo currentItem = items.get(currentPos);
                currentItem.offsetX = 1;
                if (currentItem.visible) {
                    currentItem.visible = false;
                    recognizeSeam(currentPos);
                } else {
                    restoreAdjust(currentPos);
                }
            }
        }

        /**
         * The item below is read, so this needs a seam with an item after it. Both pending ranges
         * go back to the committed ones.
         */
        private void restoreAdjust(int currentPos) {
            StitchItemInfo currentItem = items.get(currentPos);
            currentItem.paddingRight = currentItem.paddingLeft;
            currentItem.paddingBottom = currentItem.paddingTop;

            StitchItemInfo nextItem = items.get(currentPos + 1);
            nextItem.paddingRight = nextItem.paddingLeft;
            nextItem.paddingBottom = nextItem.paddingTop;

            stitchAdapter.notifyDataSetChanged();
        }

        /**
         * Undoes a saved cut. The current bottom returns to the full measured height, the next
         * item's top goes back to 0, and selected is cleared so the reset control hides.
         * adjustingPosition is cleared only when a different seam was open.
         */
        private void resetItem() {
            int pos1 = holder.getItemPosition();
            int pos2 = pos1 + 1;
            if (adjustingPosition >= 0 &&
                    pos1 < items.size() && pos1 != adjustingPosition) {
                abandonAdjust(adjustingPosition);
                adjustingPosition = -1;
            }
            if (pos1 >= 0 && pos1 <= items.size() - 1) {
                StitchItemInfo item = items.get(pos1);
                item.offsetX = 0;
                item.paddingTop = item.offsetY;
                item.selected = false;
                stitchAdapter.notifyItemChanged(pos1);
            }

            if (pos2 >= 0 && pos2 <= items.size() - 1) {
                StitchItemInfo nextItem = items.get(pos2);
                nextItem.paddingLeft = 0;
                stitchAdapter.notifyItemChanged(pos2);
            }
        }

        /**
         * Commits the pending slider cuts of both items on this seam and closes it. selected makes
         * the reset control appear in place of the plain scissors.
         */
        private void saveAdjust() {
            int pos1 = holder.getItemPosition();
            int pos2 = pos1 + 1;
            LogUtils.log("PictureStitchActivity", "saveAdjust:" + pos1);
            if (pos1 >= 0 && pos1 <= items.size() - 1) {
                StitchItemInfo item = items.get(pos1);
                item.offsetX = 0;
                item.paddingLeft = item.paddingRight;
                item.paddingTop = item.paddingBottom;
                item.selected = true;
                stitchAdapter.notifyItemChanged(pos1);
            }
            if (pos2 >= 0 && pos2 <= items.size() - 1) {
                StitchItemInfo nextItem = items.get(pos2);
                nextItem.paddingLeft = nextItem.paddingRight;
                nextItem.paddingTop = nextItem.paddingBottom;
                stitchAdapter.notifyItemChanged(pos2);
            }
        }


        /**
         * Closes the seam and throws away the pending cuts on both sides. Bounds checks make it a
         * no-op for an out-of-range index.
         */
        private void abandonAdjust(int p1) {
            LogUtils.log("PictureStitchActivity", "abandonAdjust:" + p1);
            if (p1 >= 0 && p1 <= items.size() - 1) {
                StitchItemInfo item = items.get(p1);
                item.offsetX = 0;
                item.paddingRight = item.paddingLeft;
                item.paddingBottom = item.paddingTop;
                stitchAdapter.notifyItemChanged(p1);
            }
            int p2 = p1 + 1;
            if (p2 >= 0 && p2 <= items.size() - 1) {
                StitchItemInfo nextItem = items.get(p2);
                nextItem.paddingRight = nextItem.paddingLeft;
                nextItem.paddingBottom = nextItem.paddingTop;
                stitchAdapter.notifyItemChanged(p2);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.stitch_scissors1) {
                showAdjust();
            } else if (id == R.id.stitch_reset) {
                resetItem();
            } else if (id == R.id.stitch_scissors2) {
                // 保存拼接线位置
                saveAdjust();
            } else if (id == R.id.stitch_cancel) {
                // 放弃调节，恢复到调节前的状态
                onCancelClick();
            }
        }
    }


    /**
     * 图片拼接界面列表项数据适配器.
     */
    class MiddleAdapter extends PictureStitchRecyclerView.SpecialAdapter<MiddleHolder> {

        @Override
        public int getItemCount() {
            return 0;
        }

        @Override
        public void onBindViewHolder(MiddleHolder holder, int position) {
            // The position is looked up through the holder on click, not captured here, so it
            // stays right after items rebind.
            ScissorsOnClickListener listener = new ScissorsOnClickListener(holder);
            holder.scissors1.setOnClickListener(listener);
            holder.resetView.setOnClickListener(listener);
            holder.scissors2.setOnClickListener(listener);
            holder.cancelView.setOnClickListener(listener);

            StitchItemInfo item = items.get(position);
            // offsetX 0 shows the opening scissors, plus reset once a cut has been saved. offsetX
            // 1 shows the save and cancel controls instead.
            if (item.offsetX == 0) {
                holder.scissors1Container.setVisibility(View.VISIBLE);
                holder.scissors2Container.setVisibility(View.INVISIBLE);
                if (item.selected) {
                    holder.resetView.setVisibility(View.VISIBLE);
                } else {
                    holder.resetView.setVisibility(View.INVISIBLE);
                }
            } else if (item.offsetX == 1) {
                holder.scissors1Container.setVisibility(View.INVISIBLE);
                holder.scissors2Container.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public MiddleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_stitch_middle_item, parent, false);
            MiddleHolder holder = new MiddleHolder(view);
            holder.scissors1Container = view.findViewById(R.id.stitch_scissors1_container);
            holder.scissors1 = view.findViewById(R.id.stitch_scissors1);
            holder.resetView = view.findViewById(R.id.stitch_reset);
            holder.scissors2Container = view.findViewById(R.id.stitch_scissors2_container);
            holder.scissors2 = view.findViewById(R.id.stitch_scissors2);
            holder.cancelView = view.findViewById(R.id.stitch_cancel);
            return holder;
        }
    }


    /**
     * 视图持有者.
     */
    class ItemHolder extends PictureStitchRecyclerView.SpecialViewHolder {
        RangeSeekBar seekBar;
        ImageView imageView;
        View imageFrame;

        ItemHolder(View v) {
            super(v);
            seekBar = (RangeSeekBar) v.findViewById(R.id.stitch_seekbar);
            imageView = (ImageView) v.findViewById(R.id.stitch_image);
            imageFrame = v.findViewById(R.id.stitch_image_frame);
        }
    }
}
