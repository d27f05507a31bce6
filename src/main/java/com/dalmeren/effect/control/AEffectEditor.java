/*
 * Reads an AE effect template directory and builds a Rule from its data.json and the media file
 * names found there. loadRule checks in order that the path is an existing directory, that it is
 * not empty, that it contains data.json, and that the JSON parses into Data. If a check fails it
 * prints a numbered message and returns null. Otherwise it copies the size from the JSON, records
 * known media files and the audio element, and turns the image assets into editable image
 * elements. readFileText supplies the JSON text.
 */
package com.dalmeren.effect.control;

import com.dalmeren.effect.entity.Data;
import com.dalmeren.effect.entity.Element;
import com.dalmeren.effect.entity.Image;
import com.dalmeren.effect.entity.Rule;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state, so one instance can load any number of templates.
 */
public class AEffectEditor {

    /**
     * 加载AE特效模板
     *
     * @return 特效模板
     */
    public Rule loadRule(String aeEffectPath) {
        File templateFile = new File(aeEffectPath);
        if (!templateFile.exists() || !templateFile.isDirectory()) {
            System.out.println("错误1：AE特效模板路径不存在或非目录");
            return null;
        } else {
            // File.list gives names in no guaranteed order, so the code below matches names
            // exactly and never relies on position.
            String[] configList = templateFile.list();
            if (configList == null || configList.length == 0) {
                System.out.println("错误2：AE特效模板路径目录下没有文件");
                return null;
            }
            //是否有json文件
            String[] jsonList = templateFile.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return "data.json".equals(filename);
                }
            });
            if (jsonList == null || jsonList.length == 0) {
                System.out.println("错误3：AE特效模板路径目录下没有data.json文件");
                return null;
            }

            // If reading fails, readFileText returns null, and Gson returns null for a null
            // string, so that case ends at the parse-error check below.
            String config = readFileText(aeEffectPath + "/data.json");// 读取配置信息
            //解析
            Data AEInfo = null;
            Gson gson = new Gson();

            try {
                AEInfo = gson.fromJson(config, Data.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (AEInfo == null) {
                System.out.println("错误4：AE特效模板data.json文件解析错误，请检查json内容是否正确");
                return null;
            }
            Rule rule = new Rule();
            rule.setWidth(AEInfo.w);
            rule.setHeight(AEInfo.h);
            // The filter accepts only the exact name, so this is always "data.json".
            rule.setDataJson(jsonList[0]);
            List<String> imgList = new ArrayList<>();
            for (int i = 0; i < configList.length; i++) {
                String fileName = configList[i];
                if ("color.mp4".equals(fileName)) {
                    rule.setColorMp4(fileName);
                }

                if ("mask.mp4".equals(fileName)) {
                    rule.setMaskMp4(fileName);
                }

                if ("videoBg.mp4".equals(fileName)) {
                    rule.setVideoBgMp4(fileName);
                }

                if ("music.mp3".equals(fileName)) {
                    Element audioMp3 = new Element();
                    audioMp3.setType(2);
                    audioMp3.setEditable(true);
                    audioMp3.setName(fileName);
                    audioMp3.setEditPath("audio");
                    rule.setAudioMp3(audioMp3);
                }

                // Only the number of "img_" files is used later; the element names and paths come
                // from the JSON assets.
                if (fileName.startsWith("img_")) {
                    imgList.add(fileName);
                }
            }
            //图片元素

            List<Element> imageEles = new ArrayList<>();
            List<Image> images = AEInfo.assets;

            // Pairs by index and stops at the shorter list; for example, 3 img_ files and 2 assets
            // give 2 image elements, and 2 files with 5 assets also give 2.
            for (int i = 0; i < imgList.size(); i++) {
                if (i < images.size()) {
                    Image image = images.get(i);
                    Element imageEle = new Element();
                    imageEle.setType(0);
                    imageEle.setEditable(true);
                    imageEle.setName(image.p);
                    // Removes every "/" from the asset folder field, so "images/" becomes
                    // "images".
                    imageEle.setEditPath(image.u.replaceAll("/", ""));
                    imageEle.setWidth(image.w);
                    imageEle.setHeight(image.h);
                    imageEles.add(imageEle);
                }
            }

            rule.setImages(imageEles);
            return rule;
        }
    }

    /**
     * 获取文本
     */
    public String readFileText(String filePath) {
        // Reads the file one character at a time as UTF-8 and returns the whole text, or null if
        // any IOException occurs.
        try {
            File file = new File(filePath);
            FileReader fr = new FileReader(file);
            Reader reader = new InputStreamReader(new FileInputStream(file), "utf-8");
            int ch = 0;
            StringBuffer sb = new StringBuffer();
            while ((ch = reader.read()) != -1) {
                sb.append((char) ch);
            }
            fr.close();
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
