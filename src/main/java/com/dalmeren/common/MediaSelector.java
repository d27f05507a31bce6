/*
 * Gives an activity or fragment one entry point for picking images, videos, GIFs, elements, fonts
 * and material templates, and for starting a cutout edit. Every request goes through a headless
 * MediaFragment added to a FragmentManager under a fixed tag. Each selector holds a Lazy that
 * looks up or adds that fragment on first use, so selectors built on the same FragmentManager
 * reach the same fragment. The fragment stores the caller's callback in a field and then asks for
 * storage permissions or starts an activity for a result. Its onActivityResult dispatches by
 * request code to whichever callback is stored, and a newer request of the same kind replaces the
 * older callback.
 */
package com.dalmeren.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalmeren.common.glide.Glide4Engine;
import com.dalmeren.data.RequestCode;
import com.dalmeren.handdraw.ElementSelectActivity;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.koutu.KouTuEditActivity;
import com.dalmeren.material.MaterialData;
import com.dalmeren.material.MaterialTemplateData;
import com.dalmeren.material.TemplateSelectActivity;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valnero.animation.widget.material.template.MaterialTemplate;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

import java.io.File;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

@Keep
public class MediaSelector {
    /**
     * Always the simple class name, so every MediaSelector uses the same tag to find and add its
     * MediaFragment.
     */
    private final String TAG = MediaSelector.class.getSimpleName();

    /**
     * Filled in the constructors; the fragment itself is not looked up or added until the first
     * select or kouTu call invokes get().
     */
    Lazy<MediaFragment> mMediaFragment;

    /**
     * MediaFragment selector
     *
     * @param activity activity
     */
    public MediaSelector(@NonNull FragmentActivity activity) {
        // An activity's support fragment manager hosts the headless fragment at activity level.
        mMediaFragment = getLazySingleton(activity.getSupportFragmentManager());
    }

    /**
     * MediaFragment selector
     *
     * @param fragment fragment
     */
    public MediaSelector(@NonNull Fragment fragment) {
        // The child fragment manager ties the headless fragment to this fragment rather than to
        // its activity.
        mMediaFragment = getLazySingleton(fragment.getChildFragmentManager());
    }

    /**
     * find MediaFragment instance.
     */
    private MediaFragment findMediaFragment(@NonNull FragmentManager fragmentManager) {
        return (MediaFragment) fragmentManager.findFragmentByTag(TAG);
    }

    /**
     * 获取 Lazy 单例
     *
     * @param fragmentManager fragmentManager
     * @return Lazy
     */
    @NonNull
    private Lazy<MediaFragment> getLazySingleton(@NonNull final FragmentManager fragmentManager) {
        // The anonymous Lazy caches the fragment after the first get(), and get is synchronized so
        // concurrent first calls don't both run getMediaFragment. Later calls return the cached
        // instance without consulting the fragment manager again.
        return new Lazy<MediaFragment>() {

            private MediaFragment fragment;

            @Override
            public synchronized MediaFragment get() {
                if (fragment == null) {
                    fragment = getMediaFragment(fragmentManager);
                }

                return fragment;
            }
        };
    }

    /**
     * get MediaFragment instance, not exist - create.
     */
    private MediaFragment getMediaFragment(@NonNull FragmentManager fragmentManager) {
        // Looking up by tag first means a MediaFragment already present in this manager, such as
        // one kept by setRetainInstance, is reused instead of a second one being added.
        MediaFragment mediaFragment = findMediaFragment(fragmentManager);

        boolean isNewInstance = mediaFragment == null;
        if (isNewInstance) {
            mediaFragment = new MediaFragment();

            // commitNow adds the fragment synchronously, so it is already attached when get()
            // returns and the caller can start activities from it straight away.
            fragmentManager
                    .beginTransaction()
                    .add(mediaFragment, TAG)
                    .commitNow();
        }

        return mediaFragment;
    }

    /**
     * 抠图
     *
     * @param path
     */
    public void kouTu(String path,KouTuCallback callback) {
        mMediaFragment.get().startKouTu(path, callback);
    }

    /**
     * @param callback MediaCallback
     */
    public void selectDynamicImage(MediaCallback callback) {
        // Allows PNG and GIF together in one picker, whereas selectGif below allows GIF only.
        mMediaFragment.get().requestMedia(callback, EnumSet.of(MimeType.PNG, MimeType.GIF));
    }

    /**
     * 素材
     *
     * @param callback MediaCallback
     */
    public void selectElement(MediaCallback callback) {
        mMediaFragment.get().pickElement(callback);
    }
    /**
     * 图片
     *
     * @param callback MediaCallback
     */
    public void selectGif(MediaCallback callback) {
        mMediaFragment.get().requestMedia(callback, MimeType.of(MimeType.GIF));
    }

    /**
     * 图片
     *
     * @param callback MediaCallback
     */
    public void selectImage(MediaCallback callback) {
        mMediaFragment.get().requestMedia(callback, MimeType.ofImage());
    }

    /**
     * 字体文件
     *
     * @param callback MediaCallback
     */
    public void selectLocalFont(MediaCallback callback) {
        mMediaFragment.get().pickLocalFont(callback);
    }

    /**
     * 模板选择
     */
    public void selectMaterialTemplate(MaterialTemplateCallback callback) {
        // WH_TYPE_ALL (-1) means no filtering, as documented on the overload below.
        selectMaterialTemplate(MaterialData.WH_TYPE_ALL, callback);
    }

    /**
     * 多张图片
     *
     * @param callback     MediaMultiCallback
     * @param maxSelectNum maxSelectNum
     */
    public void selectMultiImage(MediaMultiCallback callback, int maxSelectNum) {
        // maxSelectNum becomes the picker's selection limit, and results arrive as a list on the
        // multi callback.
        mMediaFragment.get().requestMultiMedia(callback, MimeType.ofImage(), maxSelectNum);
    }

    /**
     * 多个视频
     *
     * @param callback     MediaMultiCallback
     * @param maxSelectNum maxSelectNum
     */
    public void selectMultiVideo(MediaMultiCallback callback, int maxSelectNum) {
        mMediaFragment.get().requestMultiMedia(callback, MimeType.ofVideo(), maxSelectNum);
    }

    public void selectPosterMaterialTemplate(MaterialTemplateCallback callback) {
        mMediaFragment.get().pickPosterTemplate(callback);
    }

    public void selectStoryMaterialTemplate(MaterialTemplateCallback callback) {
        mMediaFragment.get().pickStoryTemplate(callback);
    }

    /**
     * 视频
     *
     * @param callback MediaCallback
     */
    public void selectVideo(MediaCallback callback) {
        mMediaFragment.get().requestMedia(callback, MimeType.ofVideo());
    }

    /**
     * 模板选择
     *
     * @param templateFilterType 模板过滤类型，-1 表示不过滤
     */
    public void selectMaterialTemplate(int templateFilterType, MaterialTemplateCallback callback) {
        // The filter value goes to TemplateSelectActivity, and the chosen template comes back on
        // request REQUEST_SELECT_MATERIAL_DATA.
        mMediaFragment.get().pickMaterialTemplate(templateFilterType, callback);
    }


    public static class MediaFragment extends Fragment {

        /**
         * singleCallback and multiCallback are exclusive: each request method sets one and clears
         * the other, so a picker result on request 4097 reaches only the caller of the latest
         * request. templateCallback and koutuCallback are never cleared; the next request of their
         * kind overwrites them.
         */
        private MediaCallback singleCallback;

        private MediaMultiCallback multiCallback;

        private MaterialTemplateCallback templateCallback;

        private KouTuCallback koutuCallback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Keeps this instance, and with it the stored callbacks, across configuration changes,
            // so a result arriving after rotation still finds its callback.
            setRetainInstance(true);
        }

        /**
         * Rejects with onKoutuFinish("") plus a toast when the path is empty, the file exceeds
         * 4*1024*1024 = 4,194,304 bytes, the short edge is under 50 px or the long edge is over
         * 4096 px. The callback is stored first, so the result of request KOU_TU_EDIT also goes to
         * it.
         */
        public void startKouTu(String path,KouTuCallback callback) {
            koutuCallback = callback;
            //开启抠图
            if (TextUtils.isEmpty(path)) {
                koutuCallback.onKoutuFinish("");
                ToastUtils.showToast(getActivity(), "图片不存在！");
                return;
            }
            // File.length() gives 0 for a missing file, so a non-empty path to nothing passes this
            // check. The bounds decode below then reports -1 for both sides, which fails the
            // short-edge check as too small.
            if (new File(path).length() > 4*1024*1024) {
                koutuCallback.onKoutuFinish("");
                ToastUtils.showToast(getActivity(), "请选择4兆以下的图片！");
                return;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Only the image header is read, so the dimensions are known without allocating
            // pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            int width = opts.outWidth;
            int height = opts.outHeight;
            // For 3000 x 40 the short edge is 40, so the image is rejected as too small. For 5000
            // x 3000 the long edge 5000 exceeds 4096, so it is rejected as too large. 1920 x 1080
            // passes both checks.
            int shortEdge = width;
            int longEdge = height;
            if (width > height) {
                shortEdge = height;
                longEdge = width;
            }
            if (shortEdge < 50) {
                koutuCallback.onKoutuFinish("");
                ToastUtils.showToast(getActivity(), "图片尺寸过小");
                return;
            }
            if (longEdge > 4096) {
                koutuCallback.onKoutuFinish("");
                ToastUtils.showToast(getActivity(), "图片尺寸过大");
                return;
            }
            Intent intent = new Intent(getActivity(), KouTuEditActivity.class);
            intent.putExtra("path", path);
            startActivityForResult(intent, RequestCode.KOU_TU_EDIT);
        }

        /**
         * request media(image / video)
         *
         * @param callback MediaCallback
         * @param mimeType {@link MimeType}
         */
        public void requestMedia(MediaCallback callback, Set<MimeType> mimeType) {
            singleCallback = callback;
            multiCallback = null;
            // openMatisseIfGranted handles the permission result. The error consumer is empty, so
            // a failing permission request produces neither a callback nor a message.
            new RxPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> openMatisseIfGranted(mimeType, aBoolean), throwable -> {
                    });
        }

        /**
         * 选择组件
         *
         */
        public void pickElement(MediaCallback callback) {
            singleCallback = callback;
            multiCallback = null;
            // The literal 4120 is the request code that onActivityResult matches to read the
            // element path.
            ElementSelectActivity.start(getActivity(), 4120);
        }

        /**
         * 字体文件
         *
         * @param callback
         */
        public void pickLocalFont(MediaCallback callback) {
            this.singleCallback = callback;
            this.multiCallback = null;
            // Any MIME type is allowed here; the font check happens only on the result, by file
            // extension.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, RequestCode.REQUEST_TEXT_CUSTOM_FONT);
        }

        /**
         * Filtered, poster and story template picks all use request REQUEST_SELECT_MATERIAL_DATA
         * and share templateCallback. They leave singleCallback and multiCallback untouched.
         */
        public void pickMaterialTemplate(int templateFilterType, MaterialTemplateCallback callback) {
            this.templateCallback = callback;
            // Unlike the poster and story picks, this one always asks for TYPE_ALL and adds the
            // filter type.
            TemplateSelectActivity.startForResult(getActivity(),MaterialTemplateData.TYPE_ALL, templateFilterType, RequestCode.REQUEST_SELECT_MATERIAL_DATA);
        }

        /**
         * request media(image / video)
         *
         * @param callback MediaMultiCallback
         * @param mimeType {@link MimeType}
         * @param maxSelectNum 最大数量
         */
        public void requestMultiMedia(MediaMultiCallback callback, Set<MimeType> mimeType,
                                      int maxSelectNum) {
            multiCallback = callback;
            singleCallback = null;
            new RxPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> openMatisseWithLimit(mimeType, maxSelectNum, aBoolean), throwable -> {
                    });
        }

        /**
         * 海报模板选择
         *
         * @param callback
         */
        public void pickPosterTemplate(MaterialTemplateCallback callback) {
            this.templateCallback = callback;
            TemplateSelectActivity.start(getActivity(), MaterialTemplateData.TYPE_POSTER,  RequestCode.REQUEST_SELECT_MATERIAL_DATA);
        }

        public void pickStoryTemplate(MaterialTemplateCallback callback) {
            this.templateCallback = callback;
            TemplateSelectActivity.start(getActivity(), MaterialTemplateData.TYPE_STORY_TEMPLATE,  RequestCode.REQUEST_SELECT_MATERIAL_DATA);
        }


        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Nothing is dispatched unless the result is RESULT_OK with data, so a cancelled
            // screen leaves the stored callback uncalled.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 4097 && data != null) {
                    // Request 4097 serves both single and multi picks: the single callback gets
                    // only the first path and the multi callback gets the whole list. The request
                    // methods keep only one of the two non-null.
                    List<String> list = Matisse.obtainPathResult(data);
                    if (list != null && !list.isEmpty()) {
                        if (singleCallback != null ) {
                            singleCallback.onMediaCaptured(list.get(0));
                        }
                        if (multiCallback != null ) {
                            multiCallback.onMediaCaptured(list);
                        }

                    }
                } else if (requestCode == 4120 && data != null) {
                    String path = (String) data.getSerializableExtra("path");
                    if (singleCallback != null ) {
                        singleCallback.onMediaCaptured(path);
                    }
                } else if (requestCode == RequestCode.REQUEST_TEXT_CUSTOM_FONT  && data != null) {
                    Uri uri = data.getData();
                    // The returned Uri is turned into a file path, which must exist and end in ttf
                    // or otf, compared ignoring case. So Font.TTF is accepted, while font.ttc gets
                    // the unusable-file toast.
                    String filePath = FileUtils.getPathFromUri(getActivity(), uri);
                    if (!TextUtils.isEmpty(filePath)
                            && FileUtils.pathExists(filePath)) {
                        String suffix = FileUtils.getFileExtension(filePath);
                        if ("ttf".equalsIgnoreCase(suffix) || "otf".equalsIgnoreCase(suffix)) {
                            if (singleCallback != null ) {
                                singleCallback.onMediaCaptured(filePath);
                            }
                        } else {
                            Toast.makeText(getActivity(), "所选文件无法使用，请选择字体文件", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "文件加载失败，文件不存在或已损坏~", Toast.LENGTH_SHORT).show();
                    }
                } else if (requestCode == RequestCode.REQUEST_SELECT_MATERIAL_DATA  && data != null) {
                    // The template comes back serialized under material_template and is passed on
                    // as is, null included.
                    MaterialTemplate template = (MaterialTemplate) data.getSerializableExtra("material_template");
                    if (templateCallback != null ) {
                        templateCallback.onTemplateCaptured(template);
                    }

                } else if (requestCode == RequestCode.KOU_TU_EDIT  && data != null) {
                    // On success the cutout result path comes from the kou_tu_path extra.
                    String koutuPath = data.getStringExtra("kou_tu_path");
                    if (koutuCallback != null) {
                        koutuCallback.onKoutuFinish(koutuPath);
                    }
                }
            }
        }

        /**
         * RxPermissions emits true only when every requested permission is granted. Matisse then
         * opens for a single, uncounted item of one media type, rendered with Glide, and returns
         * on request 4097.
         */
        private void openMatisseIfGranted(Set<MimeType> mimeType, Boolean aBoolean)
                throws Exception {
            if (aBoolean) {
                SelectionCreator selectionCreator = Matisse.from(this).choose(mimeType);
                selectionCreator.countable(false);
                selectionCreator.maxSelectable(1);
                selectionCreator.showSingleMediaType(true);
                selectionCreator.imageEngine(new Glide4Engine());
                selectionCreator.theme(R.style.Matisse_Dracula);
                selectionCreator.forResult(4097);
            } else {
                Toast.makeText(getActivity(), "请允许存储权限", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Same as openMatisseIfGranted except that max sets how many items can be picked.
         */
        private void openMatisseWithLimit(Set<MimeType> mimeType, int max, Boolean aBoolean)
                throws Exception {
            if (aBoolean) {
                SelectionCreator selectionCreator = Matisse.from(this).choose(mimeType);
                selectionCreator.countable(false);
                selectionCreator.maxSelectable(max);
                selectionCreator.showSingleMediaType(true);
                selectionCreator.imageEngine(new Glide4Engine());
                selectionCreator.theme(R.style.Matisse_Dracula);
                selectionCreator.forResult(4097);
            } else {
                Toast.makeText(getActivity(), "请允许存储权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Media callback
     */
    @Keep
    public interface MediaCallback {

        void onMediaCaptured(String path);
    }

    /**
     * multi media callback.
     */
    @Keep
    public interface MediaMultiCallback {
        void onMediaCaptured(List<String> mediaPaths);
    }

    /**
     * material template callback.
     */
    @Keep
    public interface MaterialTemplateCallback {
        void onTemplateCaptured(MaterialTemplate template);
    }

    /**
     * 抠图回调
     */
    @Keep
    public interface KouTuCallback {
        /**
         * Receives an empty string when startKouTu rejects the input, otherwise the path returned
         * by the cutout editor.
         */
        void onKoutuFinish(String kouTuPath);
    }

    /**
     * custom lazy interface.
     */
    public interface Lazy<V> {

        V get();
    }

}
