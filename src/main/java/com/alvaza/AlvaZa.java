/*
 * Gates the SDK on CPU support and a one-time initialization, and keeps process-wide registries of
 * MV packages, font paths and cached typefaces. The static initializer reads CPU info once. The
 * shorter initialize overloads delegate to the seven-argument one, which sets up the layout
 * helper, media utilities, recorder core and video editor in that order, then clears the
 * registries and marks the SDK initialized. registerMV either reuses or re-extracts a package
 * directory and appends an entry to the shared list that getCurrentMV searches. recycle clears the
 * registries and releases the layout helper only when initialized; custom-filter calls pass
 * straight to the editor.
 */
package com.alvaza;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.alvaza.base.auth.AlvaZaAuth;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.CpuInfoReader;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.exception.InitializeException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.Clip;
import com.alvaza.internal.editor.util.MediaUtils;
import com.alvaza.models.MVInfo;
import com.alvaza.models.VisualCustomFilter;
import com.alvaza.models.mv.MVDescriptor;
import com.alvaza.models.mv.MVEntry;
import com.alvaza.models.mv.MVRegistry;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.utils.effects.AspectLayoutHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * <ul>
 * 使用SDK
 * 1. 申请 {@link #initialize(Context, String, String, String, boolean)}，使用前，
 * <li/> 检测 {@link #isInitialized()}
 * <li/> 判断是否支持此库 {@link #isSupportCPUArch()}
 * </ul>
 */
public final class AlvaZa {

    /**
     * 默认不加载mv
     */
    public static final int DEFAULT_MV_ID = 0;

    /**
     * 资源库加载模式
     */
    public enum LoadLibraryMode {
        /**
         * 使用内置的 Library .so库
         */
        Default,
        /**
         * 使用外置的 Library .so库
         *
         * @see #setLoadLibraryMode(LoadLibraryMode)
         */
        External
    }

    /**
     * Used as the log tag in checkAppKey and handed to LogUtil during initialize.
     */
    private static String TAG = AlvaZa.class.getSimpleName();
    /**
     * Holds entries in the order registerMV added them; getCurrentMV scans it linearly by id, and
     * recycle and initialize empty it in place.
     */
    private static ArrayList<MVEntry> mvList;
    /**
     * Global filter edge parameter, 0.1f by default; the setter stores any value without a range
     * check.
     */
    private static float featherX = 0.1f;
    /**
     * Read only inside initialize, so it must be set before that call to reach
     * AspectLayoutHelper.init.
     */
    private static File pluginKit;
    /**
     * Maps a font name to its file path; registerTTF adds only names whose file exists and is
     * non-empty, and a repeated name overwrites the earlier path.
     */
    private static HashMap<String, String> ttfPaths = new HashMap<String, String>();
    /**
     * Typeface cache keyed by file path, filled lazily by getTTFace and emptied by recycle and
     * initialize.
     */
    private static HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();
    /**
     * Set true only as the last step of a successful initialize and reset by recycle, which lets
     * initialize run again.
     */
    private static boolean initialized;
    /**
     * Compared with External in initialize to pick how libraries are loaded, so a change made
     * after initialize has no effect until the next initialization.
     */
    private static LoadLibraryMode loadLibraryMode = LoadLibraryMode.Default;
    /**
     * Fixed once at class load; while false, initialize returns without doing any setup or
     * throwing.
     */
    private static boolean cpuSupported;
    /**
     * Copied from the decoderType argument of the last successful initialize.
     */
    private static boolean forceSWDecoder;

    static {
        // The CPU info is read before support is queried, and both run once per class load, so
        // cpuSupported stays the same for the process.
        mvList = new ArrayList<MVEntry>();
        CpuInfoReader.readCpuAllInfo();
        cpuSupported = CpuInfoReader.isSupportedCPU();
    }

    /**
     * 本Library 是否可用
     *
     * @param context context 上下文
     * @return 可用：true
     */
    public static boolean checkAppKey(Context context) {
        // Result 0 allows use; 1 and -1 log a reason and deny; any other value falls through to
        // the final return and allows use without logging.
        final int result = AlvaZaAuth.enableEditorBase();
        if (result == 0) {
            return true;
        } else if (result == 1) {
            Log.e(TAG, "This feature has expired, please contact us!");
            return false;
        } else if (result == -1) {
            Log.e(TAG, "This feature is not yet available!");
            return false;
        }
        return true;
    }

    /**
     * 获得mv描述
     *
     * @param id MV Id
     * @return 当前的MV描述；为null，MV没有被注册
     * @see #registerMV(String)
     * @see #DEFAULT_MV_ID
     */
    public static MVDescriptor getCurrentMV(int id) {
        // Id 0 means no MV, so it returns null without searching.
        if (id == DEFAULT_MV_ID || mvList == null) {
            return null;
        }
        MVEntry entry = null;

        int size = mvList.size();
        // The loop leaves entry pointing at the last element even when nothing matches, so this
        // flag decides the result: with ids 5 and 7 and a request for 9, entry ends on 7 but null
        // is returned.
        boolean found = false;
        for (int i = 0; i < size; i++) {
            entry = mvList.get(i);
            if (entry.getId() == id) {
                found = true;
                break;
            }
        }
        if (found && entry != null) {
            return entry.getDescriptor();
        } else
            return null;
    }

    /**
     * 获得滤镜边缘裁剪阶数
     *
     * @return X
     * @see #setGlobalFilterFeatherX(float)
     */
    public static float getGlobalFilterFeatherX() {
        return featherX;
    }

    /**
     * 获得已注册字体的文件路径
     *
     * @param name 字体名
     * @return 为空时，使用系统默认字体
     * @see #registerTTF(String, String)
     */
    public static String getTTF(String name) {
        // A name never registered, or rejected by registerTTF, yields null.
        return ttfPaths.containsKey(name) ? ttfPaths.get(name) : null;
    }

    /**
     * 根据字体文件路径获得字体,已加载的字体会被缓存
     */
    public static Typeface getTTFace(String path) {
        // On a cache miss an empty path or missing file returns null without caching, so a later
        // call retries once the file appears; a created typeface is cached so each path is loaded
        // once until the cache is cleared.
        if (!typefaces.containsKey(path)) {
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                return null;
            }
            typefaces.put(path, Typeface.createFromFile(path));
            return typefaces.get(path);
        }
        return typefaces.get(path);
    }

    /**
     * 初始化 SDK.应用在启动时调用方法()
     *
     * @param context     上下文
     * @param strLicense  许可证的路径
     * @param enableDebug true: 打开debug开关；
     */
    public static void initialize(Context context, String strLicense, String appkey, String appSecret,
                                  boolean enableDebug) throws InitializeException {
        // Passes a null cache directory and ends in the seven-argument overload with hardware
        // decoding.
        initialize(context, strLicense, appkey, appSecret, null, enableDebug);
    }


    /**
     * 是否强制使用软解码
     *
     * @return 是/否
     */
    public static boolean isForceSWDecoder() {
        return forceSWDecoder;
    }

    /**
     * 是否初始化
     *
     * @return true 表示初始化
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 检查是否支持此CPU架构
     *
     * @return 支持： true
     */
    public static boolean isSupportCPUArch() {
        return cpuSupported;
    }

    /**
     * 释放由该SDK持有的所有资源;谨慎调用
     */
    public static void recycle() {
        // The registries are emptied even when not initialized; the native helper is released only
        // after a successful initialize.
        clearMvList();
        ttfPaths.clear();
        typefaces.clear();
        if (isInitialized()) {
            AspectLayoutHelper.release();
            initialized = false;
        }
    }

    /**
     * 注册自定义滤镜
     *
     * @param context 上下文
     * @param xmlpath 自定义滤镜文件路径
     * @return 自定义滤镜的代号
     * @see #unregisterAllCustomFilters()
     * @see #unregisterCustomFilter(int)
     */
    public static int registerCustomFilter(Context context, String xmlpath) {
        // Returns the code the editor assigns, which unregisterCustomFilter takes later.
        return EnhanceVideoEditor.openStream(context, xmlpath);
    }

    /**
     * 注册MV包
     *
     * @param mvPkgPath mv包路径,是独立的mv包路径.而不是mv soucre包
     * @return MV信息；路径为空时返回null
     * @throws JSONException JSON节点不匹配
     * @throws IOException   IO读写异常
     */
    public static MVInfo registerMV(String mvPkgPath) throws JSONException, IOException {
        // An empty path returns null before any disk work. Otherwise the extraction directory is
        // named after the decimal hashCode of the path, so the same path always maps to the same
        // directory.
        if (TextUtils.isEmpty(mvPkgPath)) return null;

        // 1. id
        String id = Integer.toString(mvPkgPath.hashCode());
        // 查找
        File specialDir = new File(AspectLayoutHelper.getMVDir() + "/" + id);

        // mve ends up as the entry to finish below; it stays null when nothing is registered,
        // which makes the method return null.
        MVEntry mve = null;
        boolean isentry = false;
        String validPath = null;
        // A previous extraction is reused only if both the directory and its first child still
        // match the saved record for their modification times; any mismatch falls through to
        // re-extraction.
        if (specialDir.isDirectory()) {
            // 检查是否合法
            isentry = AspectLayoutHelper.isRecordValid(id, specialDir.lastModified());// 最后解压时间点
            if (isentry) {
                File[] listFiles = specialDir.listFiles();
                // 此包依然还在
                if (listFiles != null) {
                    validPath = listFiles[0].getAbsolutePath();
                    isentry = AspectLayoutHelper.isRecordValid(id, listFiles[0].lastModified());
                }
            }
        }
        // 如果不存在此id包.则进行再解压
        if (isentry) {
            // On reuse, only the first child of the directory is registered.
            if (!TextUtils.isEmpty(validPath)) {
                mve = new MVEntry();
                mve.setPath(validPath);
                MVDescriptor md = new MVDescriptor();
                md.setPath(mve.getPath());
                MVRegistry.getInstance().registerEntry(md, mve, mve.getPath());
            }

        } else {
            // The old directory is deleted before unzipping so stale files from an earlier
            // extraction are not mixed with the new ones.
            FileUtils.deleteAll(specialDir);
            // 2. 预处理包.生成之
            FileUtils.unzip(mvPkgPath, specialDir.getAbsolutePath());
            // Each subdirectory is registered and plain files are skipped; mve is left on the last
            // subdirectory, and the record is saved under the same id for every subdirectory.
            for (File dir : specialDir.listFiles()) {
                if (!dir.isDirectory()) continue;
                mve = new MVEntry();
                mve.setPath(dir.getAbsolutePath());

                MVDescriptor md = new MVDescriptor();
                md.setPath(mve.getPath());
                MVRegistry.getInstance().registerEntry(md, mve, mve.getPath());

                // 记录解压
                AspectLayoutHelper.saveRecord(id);
            }
        }
        // The chosen entry gets a new descriptor whose id is the hash of its key. Times from the
        // entry's previous descriptor are converted from milliseconds to seconds, for example 2500
        // to 2.5, before that descriptor is replaced.
        if (mve != null) {
            MVDescriptor md = new MVDescriptor();
            md.setPath(mve.getPath());
            md.setId(md.getKey().hashCode());
            md.setName(mve.getName());
            MVRegistry.getInstance().registerDescriptor(md, md.getKey());
            MVDescriptor cmd = mve.getDescriptor();
            if (cmd != null) {
                mve.setStartTime(cmd.getStartTime() / 1000f);
                mve.setEndTime(cmd.getEndTime() / 1000f);
            }
            mve.setDescriptor(md);

            // Checking by id keeps a second registration of the same package from adding a
            // duplicate to the list.
            if (mvList != null && getCurrentMV(mve.getId()) == null)
                mvList.add(mve);
        }

        return mve;
    }

    /**
     * 注册字体
     *
     * @param name // 字体的名字
     * @param ttf  // 字体文件的全路径
     */
    public static void registerTTF(String name, String ttf) throws IOException {
        // Invalid input is ignored silently rather than reported, so callers cannot tell a
        // rejected font from a registered one.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(ttf))
            return;

        File file = new File(ttf);
        if (!file.exists() || file.length() <= 0) {
            return;
        }
        ttfPaths.put(name, ttf);
    }

    /**
     * 设置全局滤镜的边缘裁剪阶数
     *
     * @param f 控制滤镜计算边界参数.默认为0.1f
     */
    public static void setGlobalFilterFeatherX(float f) {
        featherX = f;
    }

    /**
     * 设置Library 资源库加载模式 <br>
     * 通过setPluginKit 设置插件路径；
     *
     * @param mode 加载模式
     * @see #initialize(Context, String, String, String, boolean)
     * @see LoadLibraryMode
     * @see #setPluginKit(File)
     */
    public static void setLoadLibraryMode(LoadLibraryMode mode) {
        // A null mode is ignored and the previous mode stays.
        if (mode != null)
            loadLibraryMode = mode;
    }

    /**
     * 当加载模式是LoadLibraryMode.External， 设置插件路径
     *
     * @param pluginKit library resource kit
     */
    public static void setPluginKit(File pluginKit) {
        // Takes effect only in a later initialize, and only when the mode is External.
        AlvaZa.pluginKit = pluginKit;
    }

    /**
     * 取消所有注册的自定义滤镜
     *
     * @return true 删除滤镜成功
     * @see #registerCustomFilter(Context, String)
     * @see #unregisterCustomFilter(int)
     */
    public static boolean unregisterAllCustomFilters() {
        // Removes the filters registered through either registerCustomFilter overload.
        return EnhanceVideoEditor.clearFilters();
    }

    /**
     * 取消注册一个自定义滤镜
     *
     * @param id 滤镜的代号
     * @return true 删除滤镜成功
     * @see #registerCustomFilter(Context, String)
     * @see #unregisterAllCustomFilters()
     */
    public static boolean unregisterCustomFilter(int id) {
        // The id is the value returned by registerCustomFilter.
        return EnhanceVideoEditor.removeFilter(id);
    }

    private static void clearMvList() {
        // Clears in place so the same list object stays shared.
        if (mvList != null)
            mvList.clear();
    }

    static List<Clip> getClipList(MVDescriptor mvdes, boolean isFont) {
        // For fonts, returns null whatever the descriptor is; otherwise returns the descriptor's
        // clips, or null when there is no descriptor.
        if (isFont)
            return null;
        if (mvdes != null) {
            return mvdes.getClips();
        }
        return null;
    }

    /**
     * 获取版本名称
     *
     * @return 版本名称
     */
    public static String getVersion() {
        return "1.3.5.13681";

    }

    /**
     * 获取当前版本的代号
     *
     * @return 版本代号
     */
    public static int getVersionCode() {
        return 135;
    }

    /**
     * 初始化SDK.应用在启动时调用方法()
     *
     * @param context     上下文
     * @param strLicense  许可证的路径
     * @param appkey      应用程序id，不能为空
     * @param appSecret   应用程序Key
     * @param cacheDir    应用程序缓存路径
     * @param enableDebug true: 打开debug开关；
     * @throws InitializeException 初始化异常
     */
    public static void initialize(Context context, String strLicense, String appkey, String appSecret, String cacheDir,
                                  boolean enableDebug) throws InitializeException {
        // decoderType false selects hardware decoding.
        initialize(context, strLicense, appkey, appSecret, cacheDir, enableDebug, false);
    }

    /**
     * 注册自定义滤镜
     *
     * @param context 上下文
     * @param filter  自定义滤镜对象
     * @return 自定义滤镜的代号
     * @see #unregisterAllCustomFilters()
     * @see #unregisterCustomFilter(int)
     */
    public static int registerCustomFilter(Context context, VisualCustomFilter filter) {
        // The filter must not be null, because it is dereferenced directly.
        return EnhanceVideoEditor.registerFilter(filter.getFilterInternl());
    }

    /**
     * 初始化SDK.应用在启动时调用方法()
     *
     * @param context     上下文
     * @param strLicense  许可证的路径
     * @param appkey      应用程序id，不能为空
     * @param appSecret   应用程序Key
     * @param cacheDir    应用程序缓存路径
     * @param enableDebug true: 打开debug开关；
     * @param decoderType false，表示使用硬解码；true，使用软解码
     * @throws InitializeException 初始化异常
     */

    public static void initialize(Context context, String strLicense, String appkey, String appSecret, String cacheDir, boolean enableDebug, boolean decoderType) throws InitializeException {
        try {
            // This runs even when the method then returns early for an unsupported CPU or a repeat
            // call, which return silently; callers should check isInitialized.
            CoreUtils.init(context.getApplicationContext());
            if (!cpuSupported) {
                LogUtil.w("Cpu architecture not be supported.");
                return;
            }

            if (isInitialized()) {
                LogUtil.w("AlvaZa be initialized.................");
                return;
            }

            // An empty app key stops setup before any library is touched.
            if (TextUtils.isEmpty(appkey))//appKey required,
                throw new InitializeException("AlvaZa initialize failed, AppKey invalid");

            RecorderCore.setDebugable(enableDebug);

            LogUtil.enableDebug(enableDebug);
            LogUtil.setTag(TAG);
            LogUtil.i("initialize version:" + getVersion());

            // The helper is set up first because its work directory and library directory are
            // passed to MediaUtils and RecorderCore next.
            AspectLayoutHelper.init(context, strLicense, pluginKit,
                    loadLibraryMode == LoadLibraryMode.External);
            MediaUtils.init(context, enableDebug, AspectLayoutHelper.getWorkDir());


            RecorderCore.initialize(context, appkey, appSecret, cacheDir, AspectLayoutHelper.getLibDir(), true);

            EnhanceVideoEditor.init(context, context.getPackageName(), getVersion(), context.getPackageName(), "");

            // The registries are cleared and the flag set only after every setup step succeeds, so
            // a failure leaves the SDK uninitialized.
            clearMvList();
            ttfPaths.clear();
            typefaces.clear();
            forceSWDecoder = decoderType;
            initialized = true;
        } catch (UnsatisfiedLinkError error) {
            throw new InitializeException("Library .so load failed.", error);
        } catch (Exception e) {
            throw new InitializeException(e);
        }
    }
}
