/*
 * Packs an animation project for upload and wraps the product-related server requests.
 * generateProduct works on a Gson copy of a DongHuaCacheInfo. It copies every referenced audio,
 * background image and role action file into one directory under consecutive numeric names, stores
 * those names in place of the paths, writes the copy as config.json, then zips the directory into
 * a password-protected AES-256 archive. setMaterialFilePath reverses the renaming by joining each
 * stored name onto a directory and re-parsing animated images. The request methods pass each
 * server reply to a listener and turn errors into null, 0 or onFailure.
 */
package com.dalmeren.donghua;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalmeren.material.DrawUnitSceneInfo;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.IntResult;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.request.StringResult;
import com.dalmeren.util.GsonUtils;
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;
import com.valnero.animation.widget.material.PeiYinDrawUnit;
import com.valnero.animation.widget.material.PeiYinListDrawUnit;
import com.valnero.animation.widget.material.img.DongHuaRoleAction;
import com.valnero.animation.widget.material.img.DongHuaRoleDrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

/**
 * 视频作品相关工具类
 */
@Keep
public class DongHuaProductUtils {
    /**
     * Receives the upload token string, or null when the request failed.
     */
    public interface QiNiuUploadTokenGetListener{
        void onTokenGet(String token);
    }

    public interface UploadProductListener{
    }

    public interface VideoProductListGetListener{
        /**
         * 作品列表获取回调
         * @param result
         */
        void onListGet(VideoProductListResult result);
    }

    public interface UploadFileListener{

    }

    //获取七牛上传token
    private void getQiNiuUploadAuth(QiNiuUploadTokenGetListener listener){
        // The reply's data string goes to the listener; onError reports null instead, so the
        // listener must treat null as failure.
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().getQiNiuUploadAuth())
                .subscribe(new ApiObserver<StringResult>() {

                    @Override
                    public void onResult(@NonNull StringResult result) {
                        listener.onTokenGet(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        listener.onTokenGet(null);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface ProductGetListener{
        /**
         * result 为0表示失败
         */
        void onResult2(int result);
    }

    /**
     * 创建一个空的产品记录
     */
    private void createVideoProductEmptyInfo(ProductGetListener listener){
        // On success the listener gets the reply's int data; on error it gets 0, matching the
        // ProductGetListener rule that 0 means failure.
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().createVideoProductEmptyInfo())
                .subscribe(new ApiObserver<IntResult>() {
                    @Override
                    public void onResult(@io.reactivex.annotations.NonNull IntResult result) {
                        listener.onResult2(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        listener.onResult2(0);
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //生成zip
    private String createZipForStory(String productPath, String storyPath){
        // The output directory is wiped and recreated, so out.zip is built from nothing and no
        // earlier files remain beside it.
        if(new File(storyPath).exists()){
            LanSongFileUtil.deleteDir(new File(storyPath));
        }
        new File(storyPath).mkdirs();

        ZipParameters zipParameters = new ZipParameters();
        // Each entry is encrypted with AES at 256-bit key strength, using the password given to
        // the ZipFile below.
        zipParameters.setEncryptFiles(true);
        zipParameters.setEncryptionMethod(EncryptionMethod.AES);
        zipParameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);

        File productDir = new File(productPath);
        File[] files = productDir.listFiles();
        ArrayList<File> productFiles = new ArrayList<>();
        // Only top-level regular files are packed. Subdirectories are skipped, including the
        // outPath directory that generateProduct writes the zip into, and so are files whose names
        // start with preview.
        for(File file:files){
            if(!file.isDirectory() && !file.getName().startsWith("preview")){
                productFiles.add(file);
            }
        }
        String zipPath = storyPath + "/out.zip";
        try{
            // Returns the archive path on success; a ZipException is printed and becomes a null
            // return.
            ZipFile zipFile = new ZipFile(zipPath, "ZIP_PASSWORD_PLACEHOLDER".toCharArray());
            zipFile.addFiles(productFiles, zipParameters);
            return zipPath;
        }catch (ZipException e){
             e.printStackTrace();
        }
        return null;
    }

    //保存文件到指定路径 返回文件名
    private String saveFile(String destPath, String srcPicPath, int index){
        // Copies srcPicPath into destPath under a name made of the index plus the source's
        // extension, and returns that name. It returns null if the source is empty, missing, or
        // the copy fails. Example: "/sd/cache/bg.png" with index 3 becomes destPath/3.png and
        // returns "3.png"; with no dot in the path the name is just "3".
        if(!TextUtils.isEmpty(srcPicPath) && new File(srcPicPath).exists()){
            int dot = srcPicPath.lastIndexOf(".");
            String fileName = index + (dot >= 0 ? srcPicPath.substring(dot) : "");
            File newFile = new File(destPath, fileName);
            String picDestPath = newFile.getAbsolutePath();
            if(LanSongFileUtil.copyFile(new File(srcPicPath), new File(picDestPath))){
                return fileName;
            }
        }
        return null;
    }


    /**
     * 把素材的文件名拼成所在目录下的完整路径，动态图重新解析
     * @param cacheInfo
     */
    public static void setMaterialFilePath(Context context, DongHuaCacheInfo cacheInfo, String filePath){
        // The trailing slash lets each name be appended directly: "/data/p" plus "2.png" gives
        // "/data/p/2.png".
        if(!filePath.endsWith("/")){
            filePath += "/";
        }
        // Visits the same units as generateProduct: the top-level PeiYinDrawUnit, then for each
        // scene the template images, the role actions and the PeiYinListDrawUnit entries.
        PeiYinDrawUnit peiYinDrawUnit = cacheInfo.getPeiYinDrawUnit();
        if(peiYinDrawUnit!=null){
            peiYinDrawUnit.setPath(filePath + peiYinDrawUnit.getName());
        }

        // getScenes is iterated with no null check, so cacheInfo must carry a scene list.
        for(DrawUnitSceneInfo scene:cacheInfo.getScenes()){
            MaterialTemplate template = scene.getStoryBgTemplate();
            if(template!=null){
                ArrayList<ImgDrawUnit> imgDrawUnits = template.getImgDrawUnits();
                if(imgDrawUnits!=null && imgDrawUnits.size()>0){
                    for(ImgDrawUnit unit:imgDrawUnits){
                        unit.setPath(filePath + unit.getName());
                        // Background images are reparsed only when isApng is true. Role
                        // actions are always reparsed.
                        if(unit.isApng()) {
                            unit.processApng(context);
                        }
                    }
                }
            }

            ArrayList<DongHuaRoleDrawUnit> roles = scene.getDongHuaRoles();
            if(roles!=null && roles.size()>0){
                for(DongHuaRoleDrawUnit role:roles){
                    ArrayList<DongHuaRoleAction> actions = role.getActions();
                    if(actions!=null && actions.size()>0){
                        for(DongHuaRoleAction action:actions){
                            action.setPath(filePath + action.getName());
                            action.processApng(context);
                        }
                    }
                }
            }
            PeiYinListDrawUnit peiYinDrawUnits = scene.getPeiYinDrawUnits();
            if(peiYinDrawUnits!=null){
                ArrayList<PeiYinDrawUnit> units = peiYinDrawUnits.getPeiYins();
                if(units!=null && units.size()>0){
                    for(PeiYinDrawUnit unit:units){
                        unit.setPath(filePath + unit.getName());
                    }
                }
            }
        }
    }

    public interface UpdateListener{
        void onSuccess();
        void onFailure();
    }

    //更新视频作品信息
    private void updateVideoProductInfo(String id, String name, String coverName, int width, int height, int duration, UpdateListener listener){
        // Any reply that reaches onResult counts as success, and its int data is not inspected;
        // only an error calls onFailure.
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().updateVideoProductInfo(id, name, coverName, width, height,duration))
                .subscribe(new ApiObserver<IntResult>() {
                    @Override
                    public void onResult(@io.reactivex.annotations.NonNull IntResult result) {
                        listener.onSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        listener.onFailure();
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //复制缓存到指定目录，并且重命名，生成zip包，返回zip包的路径
    public String generateProduct(DongHuaCacheInfo cacheInfo, String materialPath){
        //必须用一个新的，防止影响当前编辑的cacheInfo
        String strInfo = cacheInfo.toString();
        // Relies on toString producing a string that Gson can read back as a DongHuaCacheInfo; the
        // renaming and path clearing below then touch only this copy.
        DongHuaCacheInfo tempCacheInfo = GsonUtils.fromJson(strInfo, DongHuaCacheInfo.class);

        // index advances only after a successful copy, so saved files are numbered 0, 1, 2 and so
        // on without gaps. The order is the top-level unit first, then each scene's images,
        // actions and units.
        int index = 0;
        // mkdirs creates materialPath and any missing parents, and does nothing harmful if the
        // directory already exists.
        new File(materialPath).mkdirs();
        PeiYinDrawUnit peiYinDrawUnit = tempCacheInfo.getPeiYinDrawUnit();
        if(peiYinDrawUnit!=null){
            String newName = saveFile(materialPath, peiYinDrawUnit.getPath(), index);
            if(!TextUtils.isEmpty(newName)) {
                peiYinDrawUnit.setName(newName);
                // The path is emptied because, after packing, only the name relative to the
                // material directory is meaningful; setMaterialFilePath rebuilds the path from it.
                peiYinDrawUnit.setPath("");
                index++;
            }else {
                // When the copy fails, the name becomes empty, the old path is kept, and index is
                // not advanced.
                peiYinDrawUnit.setName("");
            }
        }
        for(DrawUnitSceneInfo scene:tempCacheInfo.getScenes()){
            MaterialTemplate template = scene.getStoryBgTemplate();
            if(template!=null){
                ArrayList<ImgDrawUnit> imgDrawUnits = template.getImgDrawUnits();
                if(imgDrawUnits!=null && imgDrawUnits.size()>0){
                    for(ImgDrawUnit unit:imgDrawUnits){
                        String newName = saveFile(materialPath, unit.getPath(), index);
                        if(!TextUtils.isEmpty(newName)) {
                            unit.setName(newName);
                            unit.setPath("");
                            index++;
                        }else {
                            unit.setName("");
                        }
                        //不保存动态图的解析结果
                        unit.setApngParseResult(null);
                    }
                }
            }

            ArrayList<DongHuaRoleDrawUnit> roles = scene.getDongHuaRoles();
            if(roles!=null && roles.size()>0){
                for(DongHuaRoleDrawUnit role:roles){
                    ArrayList<DongHuaRoleAction> actions = role.getActions();
                    if(actions!=null && actions.size()>0){
                        for(DongHuaRoleAction action:actions){
                            //不保存动态图的解析结果
                            action.setApngParseResult(null);
                            String newName = saveFile(materialPath, action.getPath(), index);
                            if(!TextUtils.isEmpty(newName)) {
                                action.setName(newName);
                                action.setPath("");
                                index++;
                            }else {
                                action.setName("");
                            }
                        }
                    }
                }
            }
            PeiYinListDrawUnit peiYinDrawUnits = scene.getPeiYinDrawUnits();
            if(peiYinDrawUnits!=null){
                ArrayList<PeiYinDrawUnit> units = peiYinDrawUnits.getPeiYins();
                if(units!=null && units.size()>0){
                    for(PeiYinDrawUnit unit:units){
                        String newName = saveFile(materialPath, unit.getPath(), index);
                        if(!TextUtils.isEmpty(newName)) {
                            unit.setName(newName);
                            unit.setPath("");
                            index++;
                        }else {
                            unit.setName("");
                        }
                    }
                }
            }
        }
        //保存生成config.json
        String configPath = materialPath + "/config.json";
        try {
            File configFile = new File(configPath);
            // The old file is deleted and recreated empty, so the seek to its length is a seek to
            // 0, and the JSON replaces any earlier content.
            if(configFile.exists()) configFile.delete();
            configFile.createNewFile();

            try (RandomAccessFile raf = new RandomAccessFile(configFile, "rw")) {
                raf.seek(configFile.length());
                // getBytes uses the platform default charset. Any exception while writing the file
                // makes generateProduct return null before zipping.
                raf.write(tempCacheInfo.toString().getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        String storyOutPath = materialPath + "/outPath";

        //生成zip
        String zipPath = createZipForStory(materialPath, storyOutPath);
        // null when writing config.json or zipping failed.
        return zipPath;
    }

    /**
     * 获取热门视频作品
     * @param listener
     */
    public static void getHotVideoProductList(VideoProductListGetListener listener){
        // Same pattern as getVideoProductList but without paging arguments: the result goes to the
        // listener, or null on error.
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().getHotVideoProductList())
                .subscribe(new ApiObserver<VideoProductListResult>() {
                    @Override
                    public void onResult(@io.reactivex.annotations.NonNull VideoProductListResult result) {
                        listener.onListGet(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        listener.onListGet(null);
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 分页获取视频作品
     * @param listener
     */
    public static void getVideoProductList(int pageNo, int pageSize, VideoProductListGetListener listener){
        // pageNo and pageSize are passed straight to the request. The listener gets the
        // VideoProductListResult, or null on error, so callers must treat null as failure.
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().getVideoProductList(pageNo, pageSize))
                .subscribe(new ApiObserver<VideoProductListResult>() {
                    @Override
                    public void onResult(@io.reactivex.annotations.NonNull VideoProductListResult result) {
                        listener.onListGet(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        listener.onListGet(null);
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
