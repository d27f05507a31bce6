/*
 * Keeps per-user, per-feature usage counts for a logged-in non-member, stored as a JSON map
 * encoded in Base64 in one file per user. Every public method repeats the same load: build the
 * file path from the user id, create the file if absent, read it, decode it and parse it into a
 * map keyed by feature. Queries answer true without touching the file when there is no user info
 * or the user is a member, and the update methods then write nothing. A feature's record is either
 * a plain integer, used by updateCount and hasSaveQuota, or a triple "extra,count,w", used by
 * updateCounts, hasExperienceQuota and isCommentFree.
 */
package com.dalmeren.data;

import android.text.TextUtils;
import android.util.Base64;

import com.dalmeren.common.FileManager;
import com.dalmeren.common.entity.UserInfo;
import com.dalmeren.ui.DalmerenUI;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.GsonUtils;
import com.dalmeren.util.LogUtils;
import com.dalmeren.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LimitConfig {

    /**
     * How the update methods change a field: SUBTRACT lowers it by one with a floor of zero, ADD
     * raises or sets it, NONE leaves it as read.
     */
    public enum Option {
        SUBTRACT,
        NONE,
        ADD
    }

    private LimitConfig() {
    }

    //静态内部类单例
    private static class SingletonHolder {
        private static final LimitConfig instance = new LimitConfig();
    }

    /**
     * The holder class is initialised only on first call, and the JVM runs class initialisation
     * once, so every caller gets the same instance.
     */
    public static LimitConfig getInstance() {
        return LimitConfig.SingletonHolder.instance;
    }

    public class LimitEntity {
    }

    /**
     * 查询非会员体验次数是否有剩余
     *
     * @param func 功能标识
     * @return 会员、未登录或仍有次数时为true
     */
    public boolean hasExperienceQuota(String func) {
        boolean hasCount = true;
        UserInfo user = LocalData.get().getUserInfo();
        if (user != null && !user.isVip()) {
            // The file name is the hashCode of the package name joined with the user id, so each
            // user on the device has a separate file; the hash can be negative, giving a leading
            // minus sign.
            String file_name = (DalmerenUI.getContext().getPackageName() + user.getId()).hashCode() + ".dat";
            String internalContainerPath = FileManager.get().getOutRootFile(".sysfun", file_name);
            File configFile = new File(internalContainerPath);
            try {
                // Creates an empty file so the read below has something to read; a failure is only
                // printed and the method carries on.
                if (!configFile.exists()) {
                    configFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            String experience = FileUtils.readFile(internalContainerPath);
            byte[] decodedBytes = Base64.decode(experience, Base64.DEFAULT);
            // Default of 5 when the decoded text is empty or has no record for func.
            int count = 5;
            String str = new String(decodedBytes);
            if (!TextUtils.isEmpty(str)) {
                Map<String, String> map = GsonUtils.parseMap(str);

                if (map.containsKey(func)) {
                    String value = map.get(func);
                    // An empty record is treated as the initial triple 0,5,2, so its middle field
                    // gives 5.
                    if (TextUtils.isEmpty(value)) {
                        value = String.format("%s,%s,%s",0,5,2);
                    }
                    String[] tims = value.split(",");
                    // Only a record with exactly three fields is read; "1,3,0" gives count 3 and
                    // true, "0,0,2" gives 0 and false, and any other shape keeps 5.
                    if (tims.length == 3){
                        count = StringUtils.toInt(tims[1]);
                    }
                }
            }
            LogUtils.logErrorWithTag("weiyk", "\u975e\u4f1a\u5458\u4f53\u9a8c\u9650\u5236\u6b21\u6570\u67e5\u8be2\uff1a" + count);
            hasCount = count > 0;
        }

        return hasCount;
    }

    /**
     * 查询非会员是否尚未通过评论增加次数
     *
     * @param func 功能标识
     * @return 会员、未登录或首项为0时为true
     */
    public boolean isCommentFree(String func) {
        boolean hasCount = true;
        UserInfo user = LocalData.get().getUserInfo();
        if (user != null && !user.isVip()) {
            String file_name = (DalmerenUI.getContext().getPackageName() + user.getId()).hashCode() + ".dat";
            String internalContainerPath = FileManager.get().getOutRootFile(".sysfun", file_name);
            File configFile = new File(internalContainerPath);
            try {
                if (!configFile.exists()) {
                    configFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            String experience = FileUtils.readFile(internalContainerPath);
            byte[] decodedBytes = Base64.decode(experience, Base64.DEFAULT);
            // With no record the first field is taken as 0, so a user with nothing stored for func
            // gets true.
            int count = 0;
            String str = new String(decodedBytes);
            if (!TextUtils.isEmpty(str)) {
                Map<String, String> map = GsonUtils.parseMap(str);

                if (map.containsKey(func)) {
                    String value = map.get(func);
                    if (TextUtils.isEmpty(value)) {
                        value = "0,0,0";
                    }
                    String[] tims = value.split(",");
                    if (tims.length == 3){
                        // Reads the first field of the triple: "1,4,2" gives 1 and so false, while
                        // "0,4,2" gives true.
                        count = StringUtils.toInt(tims[0]);
                    }
                }
            }
            LogUtils.logErrorWithTag("weiyk", "\u975e\u4f1a\u5458\u8bc4\u8bba\u589e\u6b21\u67e5\u8be2\uff1a" + (count == 0));
            //首项为0表示尚未通过评论增加次数
            hasCount = count == 0;
        }
        return hasCount;
    }

    /**
     * 查询非会员保存次数是否有剩余
     *
     * @param func 功能标识
     * @return 会员、未登录或仍有次数时为true
     */
    public boolean hasSaveQuota(String func) {
        UserInfo user = LocalData.get().getUserInfo();
        if (user != null && !user.isVip()) {
            String file_name = (DalmerenUI.getContext().getPackageName() + user.getId()).hashCode() + ".dat";
            String internalContainerPath = FileManager.get().getOutRootFile(".sysfun", file_name);
            File configFile = new File(internalContainerPath);
            try {
                if (!configFile.exists()) {
                    configFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            String experience = FileUtils.readFile(internalContainerPath);
            byte[] decodedBytes = Base64.decode(experience, Base64.DEFAULT);
            // Save quota defaults to 2 when nothing is stored for func.
            int count = 2;
            String str = new String(decodedBytes);
            if (!TextUtils.isEmpty(str)) {
                Map<String, String> map = GsonUtils.parseMap(str);

                if (map.containsKey(func)) {
                    String value = map.get(func);
                    if (value != null) {
                        // The record must be a plain integer; Integer.parseInt throws
                        // NumberFormatException on a triple such as "0,5,2", so a func key must
                        // not be shared with updateCounts.
                        count = Integer.parseInt(value);
                    }
                }
            }
            LogUtils.logErrorWithTag("weiyk", "\u975e\u4f1a\u5458\u4fdd\u5b58\u9650\u5236\u6b21\u6570\u67e5\u8be2\uff1a" + count);
            return count > 0;
        }

        return true;
    }

    public void updateCount(String func, Option option) {
        UserInfo user = LocalData.get().getUserInfo();
        if (user != null && !user.isVip()) {

            String file_name = (DalmerenUI.getContext().getPackageName() + user.getId()).hashCode() + ".dat";
            String internalContainerPath = FileManager.get().getOutRootFile(".sysfun", file_name);
            File configFile = new File(internalContainerPath);
            try {
                if (!configFile.exists()) {
                    configFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            String experience = FileUtils.readFile(internalContainerPath);
            byte[] decodedBytes = Base64.decode(experience, Base64.DEFAULT);
            Map<String, String> map = null;
            String str = new String(decodedBytes);
            if (!TextUtils.isEmpty(str)) {
                map = GsonUtils.parseMap(str);
            }

            // Starting value "2" is used when the file is empty or func has no record, so NONE on
            // a new key writes "2".
            String value = "2";

            if (map == null) {
                map = new HashMap<>();
            } else {
                value = map.get(func);
                if (TextUtils.isEmpty(value)) {
                    value = "2";
                }
            }
            // SUBTRACT stops at zero: "2" becomes "1", "0" stays "0"; ADD replaces any value with
            // "1" rather than incrementing it.
            if (option == Option.SUBTRACT) {
                int count = Integer.parseInt(value);
                if (count > 0) {
                    value = String.valueOf(count - 1);
                } else {
                    value = String.valueOf(0);
                }
            } else if (option == Option.ADD) {
                value = String.valueOf(1);
            }

            // The whole map is re-serialised and overwrites the file, so records of other features
            // are kept.
            map.put(func, value);
            String text = GsonUtils.toJson(map);
            LogUtils.logErrorWithTag("weiyk", "\u975e\u4f1a\u5458\u9650\u5236\u6b21\u6570\u66f4\u65b0\uff1a" + text);
            FileUtils.writeFile(internalContainerPath, Base64.encodeToString(text.getBytes(), Base64.DEFAULT));
        }
    }

    /**
     * @param func         功能标识
     * @param option       第二项计算值
     * @param secondOption 第三项计算值
     */
    public void updateCounts(String func, Option option, Option secondOption) {
        UserInfo user = LocalData.get().getUserInfo();
        if (user != null && !user.isVip()) {

            String file_name = (DalmerenUI.getContext().getPackageName() + user.getId()).hashCode() + ".dat";
            String internalContainerPath = FileManager.get().getOutRootFile(".sysfun", file_name);
            File configFile = new File(internalContainerPath);
            try {
                if (!configFile.exists()) {
                    configFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            String experience = FileUtils.readFile(internalContainerPath);
            byte[] decodedBytes = Base64.decode(experience, Base64.DEFAULT);
            Map<String, String> map = null;
            String str = new String(decodedBytes);
            if (!TextUtils.isEmpty(str)) {
                map = GsonUtils.parseMap(str);
            }

            // value stays null when the map is new, so the empty check below supplies the default.
            String value = null;

            if (map == null) {
                map = new HashMap<>();
            } else {
                value = map.get(func);
            }
            if (TextUtils.isEmpty(value)) {
                // A missing or empty record starts as the triple 0,5,2: first field 0, count 5,
                // third field 2.
                value = String.format("%s,%s,%s", 0, 5, 2);
            }
            String[] times = value.split(",");
            // A record without exactly three fields is left as it was, but the file is still
            // rewritten below.
            if (times.length == 3) {
                int extra = StringUtils.toInt(times[0]);
                int count = StringUtils.toInt(times[1]);
                if (option == Option.SUBTRACT) {
                    if (count > 0) {
                        count = count - 1;
                    } else {
                        count = 0;
                    }
                }
                // ADD on the count works once per record: it needs the first field at 0 and sets
                // it to 1, so "0,5,2" becomes "1,6,2" and a second ADD leaves the count at 6.
                if (option == Option.ADD && extra == 0) {
                    count = count + 1;
                    extra = 1;
                }
                int w = StringUtils.toInt(times[2]);
                // The third field is decremented with a floor of zero; ADD on it has no cap and
                // also sets the first field to 1, which blocks a later count ADD. Example: "0,5,2"
                // with SUBTRACT and SUBTRACT becomes "0,4,1".
                if (secondOption == Option.SUBTRACT) {
                    if (w > 0) {
                        w = w - 1;
                    } else {
                        w = 0;
                    }
                } else if (secondOption == Option.ADD) {
                    w = w + 1;
                    extra = 1;
                }

                value = String.format("%s,%s,%s", extra, count, w);
                map.put(func, value);
            }

            String text = GsonUtils.toJson(map);
            LogUtils.logErrorWithTag("weiyk", "\u975e\u4f1a\u5458\u9650\u5236\u6b21\u6570\u66f4\u65b0\uff1a" + text);
            FileUtils.writeFile(internalContainerPath, Base64.encodeToString(text.getBytes(), Base64.DEFAULT));
        }
    }
}
