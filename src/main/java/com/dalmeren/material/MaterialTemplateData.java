/*
 * Turns a downloaded template archive into a MaterialTemplate ready for use. load(activity,
 * listener) downloads the archive and reports onDownloaded. It then extracts the archive into a
 * directory derived from the url, parses config.json and resolves the template's fonts before
 * calling onLoaded. Extraction runs inside an Rx Observable, so any exception there reaches
 * onError, which hides the progress dialog and reports onLoadFail. updateUseCount separately tells
 * the server this material was used.
 */
package com.dalmeren.material;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.fonts.FontManager;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.request.Result;
import com.dalmeren.story.bgTemplate.StoryBgTemplate;
import com.dalmeren.ui.R;
import com.alvaza.base.lib.utils.FileUtils;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.lingala.zip4j.ZipFile;

/**
 * 素材中的动画模板数据，下载并解压对应的资源文件压缩包后加载为{@link MaterialTemplate}。
 */
@Keep
public class MaterialTemplateData extends MaterialData {

    //全部类型
    public static final int TYPE_ALL = 0;
    //图文海报
    public static final int TYPE_POSTER = 1;
    //故事短片背景
    public static final int TYPE_STORY_TEMPLATE = 2;

    public MaterialTemplateData(int id, String url, String cover) {
        super(id, url, cover);
    }

    /**
     * Extracts the archive unless an earlier extraction can be reused, then builds the template
     * and emits it as a single item.
     */
    private void unzipTemplate(boolean hasDownload, String path, BaseActivity activity, ObservableEmitter<MaterialTemplate> observableEmitter) throws Exception {
        String unzipDirPath = getUnzipDirPath();
        // A fresh download forces re-extraction, while an existing directory is otherwise reused
        // as is; e.g. the default load passes hasDownload false, so a second load of the same url
        // skips unzipping.
        if (hasDownload || !new File(unzipDirPath).exists()) {
            ZipFile zipFile = new ZipFile(path);
            // Encrypted archives are opened with the password held in the zipKey string resource.
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(activity.getResources().getString(R.string.zipKey).toCharArray());
            }
            File unzipDir = new File(unzipDirPath);
            if (unzipDir.isDirectory() && !unzipDir.exists()) {//如果目标文件夹不存在就创建它
                unzipDir.mkdir();
            }
            zipFile.extractAll(unzipDirPath);
        }
        // The config must sit at the top level of the extracted directory; the trailing slash from
        // getUnzipDirPath makes this concatenation a valid path.
        String configPath = unzipDirPath + "config.json";
        String readTxtFile = FileUtils.readTxtFile(new File(configPath).getAbsolutePath());
        MaterialTemplate template = MaterialTemplate.fromJson(readTxtFile);
        // When the type marks a story background, the same JSON is parsed again as StoryBgTemplate
        // so that the subclass is used.
        if (template.getType() == MaterialTemplate.TYPE_STORY_BG) { //故事短片的背景
            template = StoryBgTemplate.fromJson(readTxtFile);
        }
        template.setImgPathWithDir(unzipDirPath);
        observableEmitter.onNext(template);
    }

    /**
     * Each url maps to its own directory, named by the decimal string of url.hashCode() (which may
     * be negative) and resolved by FileManager; the result ends in '/', and an empty url yields
     * null.
     */
    public String getUnzipDirPath() {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int hashCode = url.hashCode();
        String downloadDir = FileManager.get().getResource(hashCode + "");
        return downloadDir + "/";
    }

    public void load(BaseActivity activity, String path, LoadListener loadListener) {
        load(activity, path, false, loadListener);
    }

    public void updateUseCount() {
        // The result is ignored and failures are only printed.
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().addMaterialUseCount(getId())).subscribe(new ApiObserver<Result>() {
            @Override
            public void onResult(@io.reactivex.annotations.NonNull Result result) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                super.onSubscribe(d);

            }
        });
    }

    public void load(BaseActivity activity, String path, boolean hasDownload, LoadListener loadListener) {
        Observable<MaterialTemplate> observable = Observable.create(emitter -> unzipTemplate(hasDownload, path, activity, emitter));
        activity.showProgressDialog("加载中，请稍候...");
        ObservableDecorator.decorateRx2(observable).subscribe(new Observer<MaterialTemplate>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull MaterialTemplate materialTemplate) {

                try {
                    // The template's fonts are fetched first, and onLoaded fires only after their
                    // paths are set on the template.
                    ArrayList<String> fontsNeedDownLoad = materialTemplate.getFontsNeedDownLoad();
                    FontManager.getInstance().loadFonts(activity, fontsNeedDownLoad, new FontManager.FontsLoadListener() {
                        @Override
                        public void onFontsLoaded(HashMap<String, String> fontsMap) {
                            materialTemplate.setFontPath(fontsMap);
                            loadListener.onLoaded(materialTemplate);
                        }
                    });
                } catch (Exception e) {
                    // An exception thrown while starting the font load is reported as a load
                    // failure.
                    loadListener.onLoadFail();
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                activity.dismissProgressDialog();
                loadListener.onLoadFail();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 加载素材的动画配置，对应了{@link MaterialDataDownloader}
     */
    public void load(BaseActivity activity, LoadListener loadListener) {
        //若资料已下载复用该路径，否则使用素材下载器
        MaterialDataDownloader.getInstance().download(activity, this, new MaterialDataDownloader.DownloadListener() {
            @Override
            public void onSuccess(String path) {
                // onDownloaded fires before extraction starts, even when the file was already on
                // disk.
                loadListener.onDownloaded();
                // Continues with the path the downloader reports, through the overload that reuses
                // an existing extraction.
                load(activity, path, loadListener);
            }

            @Override
            public void onCancel() {
                loadListener.onCancel3();
            }

            @Override
            public void onProgress(int progress) {
                loadListener.onProgress3(progress);
            }
        });
    }

    public interface LoadListener {

        void onLoadFail();

        void onProgress3(int progress);

        void onCancel3();

        void onDownloaded();

        void onLoaded(MaterialTemplate template);
    }
}
