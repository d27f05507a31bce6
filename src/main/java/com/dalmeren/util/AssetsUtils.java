package com.dalmeren.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 辅助类：
 * 复制asset里面的原始文件夹到指定文件夹
 */
public class AssetsUtils {
    private Context context;
    public AssetsUtils(Context context){
        this.context=context;
    }

    public void copyAssets(String assetFile,String copyFile) {
        LogUtils.logDebugWithTag("weiyk","AssetFile copy:"+assetFile+"-->"+copyFile);

        AssetManager am = null;
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            am = context.getAssets();
            // list returns children for a folder and an empty array for a file. Folders recurse
            // and mirror the tree under copyFile.
            String[] assetList = am.list(assetFile);
            if (assetList.length > 0) {
                for (String file : assetList) {
                    copyAssets(assetFile + "/" + file,copyFile + "/" + file);
                }
            } else {
                File childFile = new File(copyFile);
                if(!childFile.getParentFile().exists()){
                    childFile.getParentFile().mkdirs();
                }
                // A target that already has content is never overwritten, so changed assets are
                // not copied again over an earlier copy.
                if (!hasContent(childFile)) {
                    childFile.createNewFile();
                    is = am.open(assetFile);
                    fos = new FileOutputStream(childFile);

                    byte[] buffer = new byte[1024];
                    int byteCount = 0;

                    while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                        fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                    }
                    fos.flush();//刷新缓冲区

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * "Has content" means available() > 0. Returns false when the file is missing or cannot be
     * read.
     */
    public boolean hasContent(File file){
        boolean result = false;
        //文件存在并尺寸大于0
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                int available = fis.available();
                if (available > 0) {
                    result = true;
                }
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("文件不存在");
        }
        return result;
    }
}
