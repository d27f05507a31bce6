/*
 * Lets the user pick, order and preview the frames of a GIF, taken either from a list of image
 * paths or from frames extracted from a video. Every frame lives in the shared GifCache.gifBitmaps
 * list. A horizontal thumbnail strip (SelectImageAdapter) and a ViewPager of ImageFragments both
 * show that list by index, and currentIndex holds the selected index for both. Tapping a thumbnail
 * goes through selectPage, swiping the pager goes through onPageChanged, and each keeps the strip
 * scrolled near the selection. Adding or removing images rebuilds both views through
 * setupViewPager. The next button opens MakeGifEditActivity only when the list is not empty.
 */
package com.dalmeren.gif;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.common.adapter.FragmentAdapter;
import com.dalmeren.gif.adapter.SelectImageAdapter;
import com.dalmeren.gif.cache.GifCache;
import com.dalmeren.gif.entity.GifBitmap;
import com.dalmeren.gif.fragment.ImageFragment;
import com.dalmeren.ui.R;
import com.dalmeren.util.BitmapUtils;
import com.dalmeren.util.DisplayUtils;
import com.dalmeren.view.dragview.ItemTouchHelperCallback;
import com.lansosdk.box.ExtractVideoFrame;
import com.lansosdk.box.onExtractVideoFrameCompletedListener;
import com.lansosdk.box.onExtractVideoFrameProgressListener;
import com.lansosdk.videoeditor.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 制作Gif的图片选择界面
 */
public class MakeGifImageActivity extends BaseActivity {

    /**
     * Found in initViews; the text shows "selected/total" as a 1-based index over the cache size.
     */
    TextView selectCountText;
    RecyclerView imageRecyclerView;
    ViewPager imageViewPager;

    private SelectImageAdapter selectImageAdapter; //选择的图片显示
    private ItemTouchHelper itemTouchHelper; //内置拖拽类

    private FragmentAdapter fragmentAdapter;
    /**
     * Pages used by the first pager adapter, for the initial image paths or the extracted frames;
     * setupViewPager builds its own list instead of using this one.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Shared by the strip, the pager and addImages, which inserts new images at this index.
     */
    private int currentIndex; //当前图片
    /**
     * Set by every onPageScrolled call and cleared by selectPage and onPageChanged; onPageChanged
     * scrolls the strip only while it is set.
     */
    private boolean pageScrolledByUser; //是否用户滑动
    /**
     * Last selected index that moved the strip; onPageChanged uses its difference from the new
     * index as the scroll step.
     */
    private int lastPosition;
    /**
     * Thumbnail width and height in pixels, also the unit for strip scroll offsets.
     */
    private int itemWidth = 0;  //列表 item自定义宽度

    private ExtractVideoFrame frameExtractor;
    private int extractedCount;
    private String videoPath;
    /**
     * Set when extraction starts and not cleared anywhere in this class, so only one extraction
     * runs per activity.
     */
    private boolean extracting = false;


    @Keep
    public static void start(Activity context, List<String> paths) {
        Intent starter = new Intent(context, MakeGifImageActivity.class);
        // putExtra has no List overload, so the list goes in as a Serializable ArrayList; a caller
        // passing another List type gets a ClassCastException here.
        starter.putExtra("paths", (ArrayList) paths);
        context.startActivity(starter);
    }

    @Keep
    public static void start(Activity context, String videoPath) {
        Intent intent = new Intent(context, MakeGifImageActivity.class);
        intent.putExtra("video_path", videoPath);
        context.startActivity(intent);
    }

    private MediaInfo mediaInfo;

    private void extractVideoFrames(String videoPath) {
        // A second call while an extraction has started returns without doing anything.
        if (extracting) return;
        mediaInfo = new MediaInfo(videoPath);
        // If the file cannot be prepared or has no video stream, nothing happens and no progress
        // dialog is shown.
        if (mediaInfo.prepare()) {
            if (mediaInfo.isHaveVideo()) {
                extracting = true;
                showProgressDialog("图片加载中...");
                // Emptying the shared list makes each frame's list index equal extractedCount,
                // which the page for that frame is built with.
                GifCache.gifBitmaps.clear();
                frameExtractor = new ExtractVideoFrame(this, videoPath);
                // Frames over 270000 pixels are extracted at half width and height, e.g. 1280x720
                // = 921600 pixels gives 640x360 frames.
                if (mediaInfo.getWidth() * mediaInfo.getHeight() > 270000) {
                    frameExtractor.setBitmapWH(mediaInfo.getWidth() / 2, mediaInfo.getHeight() / 2);
                }
                frameExtractor.setExtractSomeFrame(10);
                frameExtractor.setOnExtractProgressListener(new onExtractVideoFrameProgressListener() {
                    @Override
                    public void onExtractBitmap(final Bitmap b, long pts) {
                        // The list, the fragments and the adapter are changed inside runOnUiThread
                        // so that they are only touched on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GifCache.gifBitmaps.add(new GifBitmap(2, b));
                                // Page index and list index stay equal because both grow by one
                                // per frame, starting from an empty list.
                                fragments.add(ImageFragment.newInstance(extractedCount));
                                extractedCount++;
                                selectImageAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
                frameExtractor.setOnExtractCompletedListener(new onExtractVideoFrameCompletedListener() {
                    @Override
                    public void onCompleted(ExtractVideoFrame e) {
                        dismissProgressDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                selectImageAdapter.notifyDataSetChanged();
                                // The pager gets an adapter only after every frame has arrived;
                                // before that only the strip fills in.
                                fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
                                imageViewPager.setAdapter(fragmentAdapter);
                                imageViewPager.setCurrentItem(currentIndex);
                                imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                        pageScrolledByUser = true;
                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        onPageChanged(position);
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                                // Starts at "1/N" because currentIndex is still 0 here.
                                selectCountText.setText(String.format("选择图片：%s/%s", currentIndex + 1, GifCache.gifBitmaps.size()));
                            }
                        });

                    }
                });
                frameExtractor.start();
            }
        }
    }

    private void addImages(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // Paths are inserted one after another starting at currentIndex, so a batch keeps its
        // order: inserting [a, b] at index 2 gives a at 2 and b at 3.
        int insertIndex = currentIndex;
        for (String path : paths) {
            // In video mode, added images are decoded against the extractor's frame width and
            // height and stored as bitmaps (type 2), like the extracted frames; otherwise only the
            // path is stored (type 1).
            if (!TextUtils.isEmpty(videoPath) && frameExtractor != null) {
                Bitmap temp = BitmapUtils.decodeSampledFile(path,
                        frameExtractor.getBitmapWidth(), frameExtractor.getBitmapHeight()
                );
                GifCache.gifBitmaps.add(insertIndex++, new GifBitmap(2, temp));
            } else {
                GifCache.gifBitmaps.add(insertIndex++, new GifBitmap(1, path));
            }
        }
        // Both views are rebuilt from the grown list on the UI thread, with the pager opened at
        // currentIndex.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupViewPager();
            }
        });

    }

    @Override
    protected void initViews() {
        setTitleBar("图片选择", true);

        selectCountText = findViewById(R.id.selectImgText);
        imageRecyclerView = findViewById(R.id.image_recylerview);
        imageViewPager = findViewById(R.id.image_viewpager);
        findViewById(R.id.addImgText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaSelector mediaSelector = new MediaSelector(MakeGifImageActivity.this);
                // The paths picked in the selector go to addImages, so they are inserted at the
                // current page.
                mediaSelector.selectMultiImage(list -> addImages(list), 5);
            }
        });
        findViewById(R.id.nextText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor reads the same shared list; finish removes this screen once the
                // editor has been opened.
                if (!GifCache.gifBitmaps.isEmpty()) {
                    MakeGifEditActivity.start(activity);
                    finish();
                }
            }
        });
        // Five thumbnails fill the screen width, e.g. 1080 px gives 216 px items; selectPage and
        // onPageChanged scroll only when the list has more than five items.
        itemWidth = DisplayUtils.getScreenWidth(activity) / 5;
        ArrayList<String> paths = getIntent().getStringArrayListExtra("paths");
        videoPath = getIntent().getStringExtra("video_path");
        selectImageAdapter = new SelectImageAdapter(this, itemWidth, itemWidth);
        selectImageAdapter.setSelectImageCallback(new SelectImageAdapter.SelectImageCallback() {
            @Override
            public void onItemClick(int position) {
                // selectPage updates the index, the highlight and the strip scroll and clears
                // pageScrolledByUser before the pager jumps without animation, so the resulting
                // onPageSelected leaves the strip where selectPage put it.
                selectPage(position);  //切换之前
                imageViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onItemRemove(int position) {
                GifCache.gifBitmaps.remove(position);
                // Stays 0 if the selection or the removed item was 0; otherwise moves to the item
                // just before the removed one, e.g. removing 3 selects 2.
                currentIndex = currentIndex == 0 || position == 0 ? 0 : position - 1;
                // The pager keeps no per-index state, so it is rebuilt to match the shorter list
                // and reopened at the new currentIndex.
                setupViewPager();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecyclerView.setLayoutManager(linearLayoutManager);
        imageRecyclerView.setAdapter(selectImageAdapter);
        // ItemTouchHelperCallback wraps the adapter so thumbnails can be dragged within the strip.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(selectImageAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(imageRecyclerView);

        // Image mode needs an empty video path and a non-null path list; every other case,
        // including a null list, goes to frame extraction with videoPath.
        if (TextUtils.isEmpty(videoPath) && paths != null) {
            GifCache.gifBitmaps.clear();
            for (int i = 0; i < paths.size(); i++) {
                GifCache.gifBitmaps.add(new GifBitmap(1, paths.get(i)));
                // Page i matches list entry i because the list was just emptied.
                fragments.add(ImageFragment.newInstance(i));
            }
            fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
            imageViewPager.setAdapter(fragmentAdapter);
            imageViewPager.setCurrentItem(currentIndex);
            imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    pageScrolledByUser = true;
                }

                @Override
                public void onPageSelected(int position) {
                    onPageChanged(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            selectCountText.setText(String.format("选择图片：%s/%s", currentIndex + 1, GifCache.gifBitmaps.size()));
        } else {
            // Pager and count text are set up later by the extractor's completion callback.
            extractVideoFrames(videoPath);
        }

    }

    /**
     * Called after the list grows or shrinks: refreshes the strip, creates one page per list
     * entry, swaps in a new pager adapter and restores currentIndex.
     */
    private void setupViewPager() {
        selectImageAdapter.notifyDataSetChanged();
        List<BaseFragment> pageFragments = new ArrayList<>();
        for (int i = 0; i < GifCache.gifBitmaps.size(); i++) {
            pageFragments.add(ImageFragment.newInstance(i));
        }
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), pageFragments);
        imageViewPager.setAdapter(fragmentAdapter);
        imageViewPager.setCurrentItem(currentIndex);
        imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                pageScrolledByUser = true;
            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Handles a thumbnail tap by selecting position and scrolling the strip so the neighbours of
     * the tapped item come into view.
     */
    void selectPage(int position) {
        pageScrolledByUser = false;
        currentIndex = position;
        selectImageAdapter.setSelectedPosition(position);
        selectCountText.setText(String.format("选择图片：%s/%s", currentIndex + 1, GifCache.gifBitmaps.size()));
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) imageRecyclerView.getLayoutManager();
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        if (GifCache.gifBitmaps.size() > 5) {
            // The strip is left alone when position is 1 and the last visible item is 5.
            if (position != 1 || last != 5) {
                // Distances from the selection to the first and last visible thumbnails; the
                // smaller one picks the edge to scroll from, and a tie picks the first edge.
                int firstDis = position - first;
                int lastDis = last - position;
                int dir;

                // 以离选中项较近的可见边缘为基准滚动
                int nearIndex = first;
                // Example: first 3, last 7, tapping 7 gives lastDis 0, so dir 2 and nearIndex 7;
                // with 20 items the strip scrolls to 7 and then two item widths further right.
                if (lastDis < firstDis) {
                    if (lastDis == 0) {
                        dir = 2;  //向左2个item
                    } else if (lastDis == 1) {
                        dir = 1;  //向左1个item
                    } else {
                        dir = 0;
                    }
                    nearIndex = last;
                } else {
                    if (firstDis == 0) {
                        dir = -2;
                    } else if (firstDis == 1) {
                        dir = -1;
                    } else {
                        dir = 0;
                    }
                }
                // Near the end, e.g. 8 items and nearIndex 7 (above 6), the strip goes straight to
                // the last item; near the start (nearIndex 2 or less) it goes to item 0.
                if (nearIndex > GifCache.gifBitmaps.size() - 2) {
                    int sp = GifCache.gifBitmaps.size() - 1;
                    imageRecyclerView.scrollToPosition(sp);
                } else if (nearIndex <= 2) {
                    imageRecyclerView.scrollToPosition(0);
                } else {
                    // dir counts item widths, so a negative dir moves the strip left and 0 only
                    // brings nearIndex into view.
                    int offset = itemWidth * dir;
                    imageRecyclerView.scrollToPosition(nearIndex);
                    imageRecyclerView.scrollBy(offset, 0);
                }
                lastPosition = position;
            }
        }
    }

    /**
     * Handles a pager swipe: always updates the index, the highlight and the count, and scrolls
     * the strip only when pageScrolledByUser is set.
     */
    void onPageChanged(int position) {
        currentIndex = position;
        selectImageAdapter.setSelectedPosition(position);
        selectCountText.setText(String.format("选择图片：%s/%s", currentIndex + 1, GifCache.gifBitmaps.size()));
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) imageRecyclerView.getLayoutManager();
        linearLayoutManager.findFirstVisibleItemPosition();
        int lastIndex = linearLayoutManager.findLastVisibleItemPosition();
        if (GifCache.gifBitmaps.size() > 5) {
            if (position != 1 || lastIndex != 5) {
                int sp;
                int offset;
                if (pageScrolledByUser) {
                    // For middle positions the strip scrolls to the new item, then by the change
                    // in index times itemWidth, e.g. lastPosition 4 to position 5 is one width
                    // right, 5 to 4 is one width left.
                    if (position > 2 && position < GifCache.gifBitmaps.size() - 2) {
                        int item2 = position - lastPosition;
                        if (lastPosition < position) {
                            sp = position;
                            offset = itemWidth * item2;
                            imageRecyclerView.scrollToPosition(sp);
                            imageRecyclerView.scrollBy(offset, 0);
                        } else if (position == GifCache.gifBitmaps.size() - 2 - 1) {
                            lastPosition = position;
                            return;
                        } else {
                            sp = position;
                            offset = itemWidth * item2;
                            imageRecyclerView.scrollToPosition(sp);
                            imageRecyclerView.scrollBy(offset, 0);
                        }
                    } else if (position >= GifCache.gifBitmaps.size() - 2) {
                        sp = GifCache.gifBitmaps.size() - 1;
                        imageRecyclerView.scrollToPosition(sp);
                    } else if (position <= 2) {
                        sp = 0;
                        imageRecyclerView.scrollToPosition(sp);
                    }
                    lastPosition = position;
                    // Cleared so that a later selection without scrolling does not move the strip.
                    pageScrolledByUser = false;
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the layout whose views initViews looks up.
        setContentView(R.layout.activity_gif_image);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (frameExtractor != null) {
            // Stops any running extraction so no more frame callbacks touch this closed screen;
            // clearing the field drops the reference.
            frameExtractor.stop();
            frameExtractor = null;
        }
    }
}
