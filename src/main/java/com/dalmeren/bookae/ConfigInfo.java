/*
 * Holds the settings of one animated video template: output size, total length, asset file names,
 * and lists of pages, replaceable pictures and replaceable texts. Instances come either from
 * create, which builds a seven-page example in code, or from parse, which lets Gson fill the
 * fields from JSON by name. toString writes the same fields back out as JSON, so its output can be
 * handed to parse(String) again. The nested PageConfig, ChangeablePic and ChangeableText types are
 * plain holders whose field names double as JSON keys. No method checks the values, so ranges and
 * agreement between the lists depend on whoever supplies the data.
 */
package com.dalmeren.bookae;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

@Keep
public class ConfigInfo {
    /**
     * 输出视频宽度
     */
    private int outWidth;
    /**
     * 输出画面高度
     */
    private int outHeight;
    /**
     * 配置文件中定义的动画总时长
     */
    private float durationS;
    /**
     * 文本是否位于画面上方
     */
    private boolean textAtTop;
    /**
     * AE导出的json文件
     */
    private String jsonData;
    /**
     * Asset file names: create sets "color.mp4" and "mask.mp4", while the JSON in parse() sets
     * both keys to empty strings.
     */
    private String mvColor;
    private String mvMask;
    /**
     * Both create and the parse() JSON use "videoBg.mp4".
     */
    private String videoBg;
    /**
     * Integer key to image file name: create fills keys 0 to 6 with "img_0.png" to "img_6.png",
     * and the parse() JSON gives keys 0 to 5 as quoted strings that Gson reads back as Integer
     * keys.
     */
    private HashMap<Integer, String> pictures;

    /**
     * AE分页配置列表
     */
    private ArrayList<PageConfig> pageConfigList;
    /**
     * 可替换图片列表
     */
    private ArrayList<ChangeablePic> changeablePicList;
    /**
     * 可替换文本列表
     */
    private ArrayList<ChangeableText> changeableTextList;

    /**
     * Stores every argument as given, with no copies or checks, so the lists and the map stay
     * shared with the caller and changes through either reference are seen by both.
     */
    public ConfigInfo(int outWidth, int outHeight, float durationS, boolean textAtTop, String jsonData, String mvColor, String mvMask, String videoBg, HashMap<Integer, String> pictures, ArrayList<PageConfig> pageConfigList, ArrayList<ChangeablePic> changeablePicList, ArrayList<ChangeableText> changeableTextList) {
        this.outWidth = outWidth;
        this.outHeight = outHeight;
        this.durationS = durationS;
        this.textAtTop = textAtTop;
        this.jsonData = jsonData;
        this.mvColor = mvColor;
        this.mvMask = mvMask;
        this.videoBg = videoBg;
        this.pictures = pictures;
        this.pageConfigList = pageConfigList;
        this.changeablePicList = changeablePicList;
        this.changeableTextList = changeableTextList;
    }

    /**
     * Builds the example template in code: a 720 by 1280 output lasting 14.4 seconds, seven
     * pictures, seven replaceable pictures, no replaceable texts and seven pages. Each replaceable
     * picture sits on its own page, and pageId i is paired with picture index 6 - i, so page 0
     * shows img_6.png and page 6 shows img_0.png.
     */
    public static ConfigInfo create() {
        String jsonData = "data.json";
        String mvColor = "color.mp4";
        String mvMask = "mask.mp4";
        String videoBg = "videoBg.mp4";
        // Portrait size; the ChangeablePic coordinates below are given in this 720-wide pixel
        // space.
        int outWidth = 720;
        int outHeight = 1280;
        float duration = 14.4f;
        boolean textAtTop = true;

        // Keys are the picture indexes used by changeablePicList, each mapping to the file with
        // the same number.
        HashMap<Integer, String> pictures = new HashMap<>();
        pictures.put(0, "img_0.png");
        pictures.put(1, "img_1.png");
        pictures.put(2, "img_2.png");
        pictures.put(3, "img_3.png");
        pictures.put(4, "img_4.png");
        pictures.put(5, "img_5.png");
        pictures.put(6, "img_6.png");

        ArrayList<PageConfig> pageConfigList = new ArrayList<>();
        ArrayList<ChangeablePic> changeablePicList = new ArrayList<>();
        // Each entry passes top-left (0, 471), bottom-left (0, 951) and top-right (720, 471);
        // measured the way ReplaceableInfo does, that is an upright box 720 wide and 951 - 471 =
        // 480 high across the full output width. layerId is 1 and forceValid is true for all
        // seven.
        changeablePicList.add(new ChangeablePic(0, 1, 6, "img_6.png", true, 0, 471, 0, 951, 720, 471));
        changeablePicList.add(new ChangeablePic(1, 1, 5, "img_5.png", true, 0, 471, 0, 951, 720, 471));
        changeablePicList.add(new ChangeablePic(2, 1, 4, "img_4.png", true, 0, 471, 0, 951, 720, 471));
        changeablePicList.add(new ChangeablePic(3, 1, 3, "img_3.png", true, 0, 471, 0, 951, 720, 471));
        changeablePicList.add(new ChangeablePic(4, 1, 2, "img_2.png", true, 0, 471, 0, 951, 720, 471));
        changeablePicList.add(new ChangeablePic(5, 1, 1, "img_1.png", true, 0, 471, 0, 951, 720, 471));
        changeablePicList.add(new ChangeablePic(6, 1, 0, "img_0.png", true, 0, 471, 0, 951, 720, 471));
        // Left empty, so this template has no replaceable text.
        ArrayList<ChangeableText> changeableTextList = new ArrayList<>();

        // Kept equal to the seven picture entries above, giving one page for each pageId from 0 to
        // 6.
        int pageCount = 7;
        for (int i = 0; i < pageCount; i++) {
            String picName = "page_icon" + i + ".png";
            // Each page gets its own icon, page_icon0.png to page_icon6.png, a shared background,
            // and the whole 0 to 14.4 second span, so the seven pages cover the same time range
            // instead of following one another.
            PageConfig pageConfig = new PageConfig(i, picName, "page_bg.png", 0, 14.4f);
            pageConfigList.add(pageConfig);
        }

        return new ConfigInfo(outWidth, outHeight, duration, textAtTop, jsonData, mvColor, mvMask, videoBg, pictures, pageConfigList, changeablePicList, changeableTextList);

    }


    /**
     * One page of the template: its id, icon and background file names, and the time window in
     * seconds that it covers; Gson fills it from each pageConfigList entry by field name.
     */
    @Keep
    public static class PageConfig {
        /**
         * 页id，0,1,2
         */
        private int pageId;
        /**
         * 页码、图标
         */
        private String pageIcon;
        /**
         * 页背景图
         */
        private String pageBg;
        /**
         * 页开始时间
         */
        private float beginTimeS;
        /**
         * 页结束时间
         */
        private float endTimeS;

        public PageConfig(int pageId, String pageIcon, String pageBg, float beginTimeS, float endTimeS) {
            this.pageId = pageId;
            this.pageIcon = pageIcon;
            this.pageBg = pageBg;
            this.beginTimeS = beginTimeS;
            this.endTimeS = endTimeS;
        }

        public float getBeginTimeS() {
            return beginTimeS;
        }

        public float getEndTimeS() {
            return endTimeS;
        }

        public String getPageBg() {
            return pageBg;
        }

        public String getPageIcon() {
            return pageIcon;
        }

        public int getPageId() {
            return pageId;
        }

        public void setBeginTimeS(float beginTimeS) {
            this.beginTimeS = beginTimeS;
        }

        public void setEndTimeS(float endTimeS) {
            this.endTimeS = endTimeS;
        }

        public void setPageBg(String pageBg) {
            this.pageBg = pageBg;
        }

        public void setPageIcon(String pageIcon) {
            this.pageIcon = pageIcon;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }
    }

    /**
     * ae中可替换的图片
     */
    @Keep
    public static class ChangeablePic {
        /**
         * In both create and the parse() JSON, this value matches the pageId of an entry in
         * pageConfigList.
         */
        private int pageId;
        /**
         * 穿透透传id
         */
        private int layerId;
        /**
         * 图层在AE中的索引
         */
        private int picIndex;

        /**
         * 是否强制有效
         */
        private boolean forceValid = false;

        /**
         * 图片默认路径
         */
        private String defaultPath;

        /**
         * Three corners of the picture's box in output pixels: (left, top) top-left, (lbx, lby)
         * bottom-left and (rtx, rty) top-right. They come in the same order as ReplaceableInfo's
         * constructor arguments, which take width as the distance from top-left to top-right and
         * height as the distance from top-left to bottom-left. For img_3.png in parse(), (5, 22),
         * (5, 152) and (167, 22) give a box 162 by 130.
         */
        private float left;
        private float top;
        private float lbx;
        private float lby;
        private float rtx;
        private float rty;

        /**
         * Arguments follow the field order except that defaultPath comes before forceValid; create
         * calls this, while Gson fills the fields without calling it.
         */
        public ChangeablePic(int pageId, int layerId, int picIndex, String defaultPath, boolean forceValid, float left, float top, float lbx, float lby, float rtx, float rty) {
            this.pageId = pageId;
            this.layerId = layerId;
            this.picIndex = picIndex;
            this.defaultPath = defaultPath;
            this.forceValid = forceValid;
            this.left = left;
            this.top = top;
            this.lbx = lbx;
            this.lby = lby;
            this.rtx = rtx;
            this.rty = rty;
        }

        public String getDefaultPath() {
            return defaultPath;
        }

        public int getLayerId() {
            return layerId;
        }

        public float getLbx() {
            return lbx;
        }

        public float getLby() {
            return lby;
        }

        public float getLeft() {
            return left;
        }

        public int getPageId() {
            return pageId;
        }

        public int getPicIndex() {
            return picIndex;
        }

        public float getRtx() {
            return rtx;
        }

        public float getRty() {
            return rty;
        }

        public float getTop() {
            return top;
        }

        public boolean isForceValid() {
            return forceValid;
        }

        public void setDefaultPath(String defaultPath) {
            this.defaultPath = defaultPath;
        }

        public void setForceValid(boolean forceValid) {
            this.forceValid = forceValid;
        }

        public void setLayerId(int layerId) {
            this.layerId = layerId;
        }

        public void setLbx(float lbx) {
            this.lbx = lbx;
        }

        public void setLby(float lby) {
            this.lby = lby;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public void setPicIndex(int picIndex) {
            this.picIndex = picIndex;
        }

        public void setRtx(float rtx) {
            this.rtx = rtx;
        }

        public void setRty(float rty) {
            this.rty = rty;
        }

        public void setTop(float top) {
            this.top = top;
        }

        @Override
        public String toString() {
            // Serialises the whole picture entry with Gson, using the same keys that the parse()
            // JSON uses.
            return new Gson().toJson(this);
        }
    }

    /**
     * 可替换的文本
     */
    @Keep
    public static class ChangeableText {
        /**
         * 页码
         */
        private int pageId;
        /**
         * 穿透透传id
         */
        private int layerId;
        /**
         * 动画类型，默认-1
         */
        private int animationType = -1;
        /**
         * Same three-corner layout as ChangeablePic. In parse(), the question text runs from (130,
         * 491) across to (601, 491) and down to (130, 522), which makes a box 471 by 31.
         */
        private float left;
        private float top;
        /**
         * lineMargin and wordMargin are 0 in every entry of the parse() JSON; multiLineAlign and
         * centerLineColor are absent there, so parsed entries hold 0 and null.
         */
        private float lineMargin;
        private float wordMargin;
        private int multiLineAlign;
        private float lbx;
        private float lby;
        private float rtx;
        private float rty;
        /**
         * In the parse() JSON, color is a "#RRGGBB" string such as "#FFFFFF", and textSize is 45
         * for the single characters and 20 for the longer texts.
         */
        private String defaultContent;
        private String color;
        private int textSize;
        /**
         * Time window in seconds; every text in parse() runs from 0 to 16.042, the whole
         * durationS.
         */
        private float beginTimeS;
        private float endTimeS;
        private String centerLineColor;

        /**
         * Argument order differs from field order: animationType, lineMargin, wordMargin and
         * multiLineAlign come before left and top, so positional calls must follow this signature
         * rather than the field list.
         */
        public ChangeableText(int pageId, int layerId, int animationType, float lineMargin, float wordMargin, int multiLineAlign, float left, float top, float lbx, float lby, float rtx, float rty, String defaultContent, String color, int textSize, float beginTimeS, float endTimeS, String centerLineColor) {
            this.pageId = pageId;
            this.layerId = layerId;
            this.animationType = animationType;
            this.left = left;
            this.top = top;
            this.lineMargin = lineMargin;
            this.wordMargin = wordMargin;
            this.multiLineAlign = multiLineAlign;
            this.lbx = lbx;
            this.lby = lby;
            this.rtx = rtx;
            this.rty = rty;
            this.defaultContent = defaultContent;
            this.color = color;
            this.textSize = textSize;
            this.beginTimeS = beginTimeS;
            this.endTimeS = endTimeS;
            this.centerLineColor = centerLineColor;
        }

        public int getAnimationType() {
            return animationType;
        }

        public float getBeginTimeS() {
            return beginTimeS;
        }

        public String getCenterLineColor() {
            return centerLineColor;
        }

        public String getColor() {
            return color;
        }

        public String getDefaultContent() {
            return defaultContent;
        }

        public float getEndTimeS() {
            return endTimeS;
        }

        public int getLayerId() {
            return layerId;
        }

        public float getLbx() {
            return lbx;
        }

        public float getLby() {
            return lby;
        }

        public float getLeft() {
            return left;
        }

        public float getLineMargin() {
            return lineMargin;
        }

        public int getMultiLineAlign() {
            return multiLineAlign;
        }

        public int getPageId() {
            return pageId;
        }

        public float getRtx() {
            return rtx;
        }

        public float getRty() {
            return rty;
        }

        public int getTextSize() {
            return textSize;
        }

        public float getTop() {
            return top;
        }

        public float getWordMargin() {
            return wordMargin;
        }

        public void setAnimationType(int animationType) {
            this.animationType = animationType;
        }

        public void setBeginTimeS(float beginTimeS) {
            this.beginTimeS = beginTimeS;
        }

        public void setCenterLineColor(String centerLineColor) {
            this.centerLineColor = centerLineColor;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setDefaultContent(String defaultContent) {
            this.defaultContent = defaultContent;
        }

        public void setEndTimeS(float endTimeS) {
            this.endTimeS = endTimeS;
        }

        public void setLayerId(int layerId) {
            this.layerId = layerId;
        }

        public void setLbx(float lbx) {
            this.lbx = lbx;
        }

        public void setLby(float lby) {
            this.lby = lby;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public void setLineMargin(float lineMargin) {
            this.lineMargin = lineMargin;
        }

        public void setMultiLineAlign(int multiLineAlign) {
            this.multiLineAlign = multiLineAlign;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public void setRtx(float rtx) {
            this.rtx = rtx;
        }

        public void setRty(float rty) {
            this.rty = rty;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public void setWordMargin(float wordMargin) {
            this.wordMargin = wordMargin;
        }
    }

    /**
     * These getters return the stored lists and map themselves, so changes made through them alter
     * this config.
     */
    public ArrayList<ChangeablePic> getChangeablePicList() {
        return changeablePicList;
    }

    public ArrayList<ChangeableText> getChangeableTextList() {
        return changeableTextList;
    }

    public float getDurationS() {
        return durationS;
    }

    public String getJsonData() {
        return jsonData;
    }

    public String getMvColor() {
        return mvColor;
    }

    public String getMvMask() {
        return mvMask;
    }

    public int getOutHeight() {
        return outHeight;
    }

    public int getOutWidth() {
        return outWidth;
    }

    public ArrayList<PageConfig> getPageConfigList() {
        return pageConfigList;
    }

    public HashMap<Integer, String> getPictures() {
        return pictures;
    }

    public String getVideoBg() {
        return videoBg;
    }

    public boolean isTextAtTop() {
        return textAtTop;
    }

    public void setChangeablePicList(ArrayList<ChangeablePic> changeablePicList) {
        this.changeablePicList = changeablePicList;
    }

    public void setChangeableTextList(ArrayList<ChangeableText> changeableTextList) {
        this.changeableTextList = changeableTextList;
    }

    public void setDurationS(float durationS) {
        this.durationS = durationS;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setMvColor(String mvColor) {
        this.mvColor = mvColor;
    }

    public void setMvMask(String mvMask) {
        this.mvMask = mvMask;
    }

    public void setOutHeight(int outHeight) {
        this.outHeight = outHeight;
    }

    public void setOutWidth(int outWidth) {
        this.outWidth = outWidth;
    }

    public void setPageConfigList(ArrayList<PageConfig> pageConfigList) {
        this.pageConfigList = pageConfigList;
    }

    public void setTextAtTop(boolean textAtTop) {
        this.textAtTop = textAtTop;
    }

    public void setVideoBg(String videoBg) {
        this.videoBg = videoBg;
    }

    @Override
    public String toString() {
        // Writes every field, nested lists included, as JSON; Gson leaves out null fields by
        // default, and the result can be passed back to parse(String).
        return new Gson().toJson(this);
    }

    /**
     * Builds a ConfigInfo from JSON by field name: keys with no matching field are ignored, and
     * fields with no key stay 0, false or null. Malformed JSON makes Gson throw
     * JsonSyntaxException out of this method.
     */
    public static ConfigInfo parse(String jsonString) {
        ConfigInfo configInfo = new Gson().fromJson(jsonString,ConfigInfo.class);
        return configInfo;
    }

    /**
     * Parses the built-in sample: one page (id 0, 0 to 16.042 s), six replaceable pictures and six
     * replaceable texts all on page 0, and six entries in pictures. Keys it omits, such as
     * textAtTop, layerId and forceValid, come out as false or 0.
     */
    public static ConfigInfo parse() {
        // Coordinates assume the 720 by 1280 output: four 162 by 130 picture boxes run along the
        // top at x = 5, 188, 371 and 553, and each has a one-character text box inside it, for
        // example the first at (42, 49) to (115, 123).
        String jsonString = "{\"changeablePicList\":[{\"defaultPath\":\"img_3.png\",\"lbx\":5.0,\"lby\":152.0,\"left\":5.0,\"pageId\":0,\"picIndex\":0,\"rtx\":167.0,\"rty\":22.0,\"top\":22.0},{\"defaultPath\":\"img_2.png\",\"lbx\":188.0,\"lby\":152.0,\"left\":188.0,\"pageId\":0,\"picIndex\":1,\"rtx\":350.0,\"rty\":22.0,\"top\":22.0},{\"defaultPath\":\"img_1.png\",\"lbx\":371.0,\"lby\":152.0,\"left\":371.0,\"pageId\":0,\"picIndex\":2,\"rtx\":533.0,\"rty\":22.0,\"top\":22.0},{\"defaultPath\":\"img_0.png\",\"lbx\":553.0,\"lby\":152.0,\"left\":553.0,\"pageId\":0,\"picIndex\":3,\"rtx\":715.0,\"rty\":22.0,\"top\":22.0},{\"defaultPath\":\"img_4.png\",\"lbx\":463.0,\"lby\":1278.0,\"left\":463.0,\"pageId\":0,\"picIndex\":4,\"rtx\":718.0,\"rty\":1024.0,\"top\":1024.0},{\"defaultPath\":\"img_5.png\",\"lbx\":29.0,\"lby\":867.0,\"left\":29.0,\"pageId\":0,\"picIndex\":5,\"rtx\":689.0,\"rty\":411.0,\"top\":411.0}],\"changeableTextList\":[{\"animationType\":-1,\"beginTimeS\":0.0,\"color\":\"#FFFFFF\",\"defaultContent\":\"科\",\"endTimeS\":16.042,\"lbx\":42.0,\"lby\":123.0,\"left\":42.0,\"lineMargin\":0.0,\"pageId\":0,\"rtx\":115.0,\"rty\":49.0,\"textSize\":45,\"top\":49.0,\"wordMargin\":0.0},{\"animationType\":-1,\"beginTimeS\":0.0,\"color\":\"#FFFFFF\",\"defaultContent\":\"学\",\"endTimeS\":16.042,\"lbx\":233.0,\"lby\":123.0,\"left\":233.0,\"lineMargin\":0.0,\"pageId\":0,\"rtx\":306.0,\"rty\":49.0,\"textSize\":45,\"top\":49.0,\"wordMargin\":0.0},{\"animationType\":-1,\"beginTimeS\":0.0,\"color\":\"#FFFFFF\",\"defaultContent\":\"百\",\"endTimeS\":16.042,\"lbx\":415.0,\"lby\":123.0,\"left\":415.0,\"lineMargin\":0.0,\"pageId\":0,\"rtx\":488.0,\"rty\":49.0,\"textSize\":45,\"top\":49.0,\"wordMargin\":0.0},{\"animationType\":-1,\"beginTimeS\":0.0,\"color\":\"#FFFFFF\",\"defaultContent\":\"科\",\"endTimeS\":16.042,\"lbx\":607.0,\"lby\":123.0,\"left\":607.0,\"lineMargin\":0.0,\"pageId\":0,\"rtx\":680.0,\"rty\":49.0,\"textSize\":45,\"top\":49.0,\"wordMargin\":0.0},{\"animationType\":-1,\"beginTimeS\":0.0,\"color\":\"#0000FF\",\"defaultContent\":\"为什么宇航员能在太空飘起来？\",\"endTimeS\":16.042,\"lbx\":130.0,\"lby\":522.0,\"left\":130.0,\"lineMargin\":0.0,\"pageId\":0,\"rtx\":601.0,\"rty\":491.0,\"textSize\":20,\"top\":491.0,\"wordMargin\":0.0},{\"animationType\":-1,\"beginTimeS\":0.0,\"color\":\"#999999\",\"defaultContent\":\"这是因为人在太空中处于失重状态失重，不是重力为零，而是当时受到的重力（也叫视重－－即时测量的重力）小于实际重力（以地球表面的平均重力为标准） 当近地物体的加速度向下时，其视重小于实际重力就称其处于失重状态，当物体以加速度g向下加速运动时（也就是自由落体），叫它完全失重状态。\",\"endTimeS\":16.042,\"lbx\":79.0,\"lby\":794.0,\"left\":79.0,\"lineMargin\":0.0,\"pageId\":0,\"rtx\":652.0,\"rty\":546.0,\"textSize\":20,\"top\":546.0,\"wordMargin\":0.0}],\"durationS\":16.042,\"jsonData\":\"data.json\",\"mvColor\":\"\",\"mvMask\":\"\",\"outHeight\":1280,\"outWidth\":720,\"pageConfigList\":[{\"beginTimeS\":0.0,\"endTimeS\":16.042,\"pageBg\":\"page_bg.png\",\"pageIcon\":\"page_icon.png\",\"pageId\":0}],\"pictures\":{\"0\":\"img_0.png\",\"1\":\"img_1.png\",\"2\":\"img_2.png\",\"3\":\"img_3.png\",\"4\":\"img_4.png\",\"5\":\"img_5.png\"},\"videoBg\":\"videoBg.mp4\"}";
        // Delegates to the Gson-based overload, so the sample takes the same path as any external
        // JSON.
        return parse(jsonString);
    }

}
