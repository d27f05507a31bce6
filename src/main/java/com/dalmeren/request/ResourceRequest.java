/*
 * Builds one shared HTTP client, Retrofit service and disk cache, then turns each app request for
 * materials, music, stickers, speech, faces and animation products into a call on that service.
 * The private constructor hashes the app's package name into packageHash first, then runs
 * initClients. Every later call depends on the static apiService and cacheProviders that
 * initClients sets. Each public method packs its arguments into a form body, a JSON or plain-text
 * body, a multipart body or query parameters. Many also attach the headers from buildHeaders. Some
 * list methods wrap the network observable in a cache provider, so a stored copy can answer
 * instead of the server.
 */
package com.dalmeren.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.dalmeren.common.FileManager;
import com.dalmeren.data.Configs;
import com.dalmeren.data.LocalData;
import com.dalmeren.donghua.VideoProductListResult;
import com.dalmeren.effect.entity.AEffectListResult;
import com.dalmeren.extract.entity.WatermarkVideoResult;
import com.dalmeren.face.FaceHuanResult;
import com.dalmeren.face.FaceQueryResult;
import com.dalmeren.handdraw.entity.ElementListResult;
import com.dalmeren.handdraw.entity.ElementListResult2;
import com.dalmeren.handdraw.entity.TagListResult;
import com.dalmeren.material.DongHuaRoleXiLieListResult;
import com.dalmeren.material.MaterialCategoryListResult;
import com.dalmeren.material.MaterialListResult;
import com.dalmeren.material.MaterialTemplateListResult;
import com.dalmeren.material.MaterialTemplateResult;
import com.dalmeren.material.TeachListResult;
import com.dalmeren.music.entity.MusicSearchResult;
import com.dalmeren.music.entity.RecommendMusicResult;
import com.dalmeren.music.entity.SongCustomResult;
import com.dalmeren.AESCBCPKCS7PaddingUtil;
import com.dalmeren.subtitles.entity.AudioConvertResult;
import com.dalmeren.subtitles.entity.BackgroundListResult;
import com.dalmeren.subtitles.entity.StickerDataReqBody;
import com.dalmeren.subtitles.entity.StickerTypeReqBody;
import com.dalmeren.subtitles.entity.StyleResult;
import com.dalmeren.subtitles.entity.TextToVoiceBody;
import com.dalmeren.subtitles.entity.TextTranslateBody;
import com.dalmeren.subtitles.entity.TextTranslateResult;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;
import com.dalmeren.util.MD5;
import com.dalmeren.util.ResUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Use getInstance rather than new: the constructor is private and only SingletonHolder creates an
 * instance, so the static fields are set once.
 */
public class ResourceRequest {
    /**
     * Package names that removeWatermark sends to the POST endpoint; with the array empty as
     * declared, every package takes the GET branch.
     */
    private final static String[] packageWhitelist = new String[]{};
    /**
     * Content type for translateText, whose body is the JSON text produced by the request object's
     * toString.
     */
    private final static MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Both statics are assigned only in initClients, which runs from the constructor; calling a
     * load method before the singleton exists would find them null.
     */
    private static ApiService apiService;
    private static CacheProviders cacheProviders;
    /**
     * Static, yet filled by the instance constructor before initClients runs, so buildHeaders
     * always sees the hash and not the empty default.
     */
    private static String packageHash="";//md5(包名)
    /**
     * Kept for the life of the singleton; Retrofit reuses this one client, with its connection
     * pool, for every request.
     */
    private OkHttpClient httpClient;

    /**
     * Order matters: the OkHttp client must be built before Retrofit is given it, and the cache
     * folder must exist before RxCache is pointed at it.
     */
    private synchronized void initClients() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //添加拦截器
        if (Configs.isEnabled()) {
            // Logging is added only when Configs reports it enabled; log lines go through
            // LogUtils.i.
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    LogUtils.i(message);
                }
            });
            // BODY level logs headers and full bodies, including the encrypted text-to-voice
            // payload and uploaded audio, whenever logging is on.
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logInterceptor);
        }

        // 设置超时
        builder.connectTimeout(30, TimeUnit.SECONDS);
        // Connecting may take up to 30 seconds; reading or writing may stall up to 60 seconds
        // each, which leaves room for uploads and slow speech results.
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // Added as an application interceptor after logging, so the logger sees the request before
        // ServerConfig's interceptor changes it and sees the response after it.
        builder.addInterceptor(ServerConfig.interceptor());

        // 设置请求拦截
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Runs as a network interceptor, so the token is read fresh on every network
                // attempt, retries included. Because it runs after the application interceptors,
                // the logger never shows this header.
                Request request = chain.request()
                        .newBuilder()
                        .addHeader("X-Auth-Token", LocalData.get().getToken())
                        .build();
                return chain.proceed(request);
            }
        });
        // The client is frozen here; interceptors added to builder after this line would not take
        // effect.
        httpClient = builder.build();

        // Dates in responses are read as epoch milliseconds, for example 1584680031000 becomes a
        // Date in March 2020. A value that is not a JSON primitive makes getAsJsonPrimitive throw
        // while parsing.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                    @Override
                    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        return new Date(json.getAsJsonPrimitive().getAsLong());
                    }
                })
                .create();

        // Paths that begin with a slash resolve against this host; endpoints whose annotation or
        // @Url holds a full URL go to that host instead, through the same client.
        apiService = new Retrofit.Builder()
                .baseUrl("https://resource-api.example")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);

        // The folder is created up front because RxCache persists each provider's entries as files
        // inside it.
        File cacheDir = new File(FileManager.get().getInterfaceCachePath());
        FileUtils.createFolder(cacheDir.getPath());
        // RxCache generates the CacheProviders implementation; GsonSpeaker serialises the cached
        // result objects to JSON on disk.
        cacheProviders = new RxCache
                .Builder()
                .persistence(cacheDir, new GsonSpeaker())
                .using(CacheProviders.class);
    }

    /**
     * Exact string match against each entry; TextUtils.equals treats two nulls as equal, and
     * returns false as soon as one side is null.
     */
    private boolean isWhitelistedPackage(String packageName) {
        for (int i = 0; i < packageWhitelist.length; i++) {
            if (TextUtils.equals(packageName, packageWhitelist[i])) {
                return true;
            }
        }
        return false;

    }

    /**
     * A new map per call, so callers may not share or change one map between requests; secret-key
     * carries the MD5 of the package name.
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("encrypt-type", "rsa");
        headers.put("secret-key", packageHash);
        return headers;
    }

    /**
     * The holder class is loaded on the first call, and the JVM's class initialisation makes that
     * creation happen once even across threads.
     */
    public static ResourceRequest getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Hand-draw tag categories, cached under a single key with no dynamic part, so every caller
     * shares one stored list.
     */
    public Observable<TagListResult> loadTagList() {

        Observable<TagListResult> listObservable = apiService.loadHandDrawTags(buildHeaders());
        // false keeps any unexpired stored list; the network is hit only when nothing is stored or
        // 59 minutes have passed.
        EvictProvider evictDynamicKey = new EvictProvider(false);
        return cacheProviders.getTagList(listObservable, evictDynamicKey);
    }

    public Observable<MaterialCategoryListResult> loadTeachCategories() {
        FormBody formBody = new FormBody.Builder()
                .build();
        return apiService.loadTeachCategories(formBody);
    }

    /**
     * Besides the paging fields, the app's own package name is sent so the server can choose which
     * teaching entries to return.
     */
    public Observable<TeachListResult> loadTeachList(String category, int page, int pageSize) {
        FormBody formBody = new FormBody.Builder()
                .add("package_name", AppUtils.getAppPackageName())
                .add("category", category)
                .add("page", page + "")
                .add("pageSize", pageSize + "")
                .build();
        return apiService.loadTeachList(formBody);
    }

    public Observable<MaterialCategoryListResult> loadMaterialCategories() {

        // -1 goes out as wh_type "-1"; it is the value used when no specific category type is
        // wanted.
        return loadMaterialCategoriesByType(-1);
    }

    /**
     * type is sent as its decimal text, for example 3 becomes "3".
     */
    public Observable<MaterialCategoryListResult> loadMaterialCategoriesByType(int type) {
        FormBody formBody = new FormBody.Builder()
                .add("wh_type", type + "")
                .build();
        return apiService.loadMaterialTemplateCategories(formBody);
    }

    public Observable<BackgroundListResult> loadVideoBackgrounds(String category, int page, int pageSize) {
        Observable<BackgroundListResult> listObservable = apiService.loadVideoBackgrounds(buildHeaders(), category, page, pageSize);
        // The cache key is the pair (category, page); pageSize is not part of it, so two calls
        // that differ only in pageSize share one stored entry.
        return cacheProviders.getVideoBackgroundList(listObservable, new DynamicKeyGroup(category, page));
    }


    public Observable<ElementListResult2> searchElements(String tag, int page, int pageSize) {
        return apiService.searchElements(buildHeaders(), tag, page, pageSize);
    }

    public Observable<MusicSearchResult> searchMusicLyrics(String text) {
        return apiService.searchMusicLyrics(text);
    }

    public Observable<SongCustomResult> searchSongs(String content, int page) {
        // Page size is fixed at 20; only the page index comes from the caller.
        return apiService.searchSongs(buildHeaders(), content, page, 20);
    }

    /**
     * The reply is returned as a raw ResponseBody rather than parsed JSON, so the caller reads the
     * body itself.
     */
    public Observable<ResponseBody> textToVoice(TextToVoiceBody body) {
        String json = body.toString();
        // The body's JSON text is encrypted with the helper, using the key held in the string
        // resource, before it is sent.
        String contentEncrypt = AESCBCPKCS7PaddingUtil.encrypt(json, ResUtils.getString(R.string.secretKey));
        //去回车符
        contentEncrypt = contentEncrypt.replaceAll("\n", "");
        // Sent as text/plain so the encrypted string goes through unchanged, without JSON quoting.
        return apiService.textToVoice(buildHeaders(), RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), contentEncrypt));
    }


    public Observable<TextTranslateResult> translateText(TextTranslateBody body) {
        // The body's toString output is sent as JSON text; the request object must render valid
        // JSON there.
        RequestBody requestBody = RequestBody.create(jsonMediaType, body.toString());
        return apiService.translateText(buildHeaders(), requestBody);
    }

    /**
     * Uploads the whole file as one multipart form with a single part named file; the file is read
     * when the request is written, not here.
     */
    public Observable<StringResult> recognizeVoice(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The file name is percent-encoded by Uri.encode so non-ASCII or space characters survive
        // in the Content-Disposition header.
        builder.addFormDataPart("file", Uri.encode(file.getName()), requestBody);
        RequestBody body = builder.build();
        return apiService.recognizeVoice(buildHeaders(), body);
    }

    /**
     * Use-count updates carry only the id, sent as its decimal text; no auth headers are added
     * beyond the token interceptor.
     */
    public Observable<Result> addBackgroundUseCount(int id) {
        FormBody formBody = new FormBody.Builder()
                .add("id", id + "")
                .build();
        return apiService.addBackgroundUseCount(formBody);
    }


    public Observable<Result> addFaceUseCount(int id) {
        FormBody formBody = new FormBody.Builder()
                .add("id", id + "")
                .build();
        return apiService.addFaceUseCount(formBody);
    }

    public Observable<Result> addMaterialUseCount(int id) {
        FormBody formBody = new FormBody.Builder()
                .add("id", id + "")
                .build();

        return apiService.addMaterialUseCount(formBody);
    }

    /**
     * Sends the app's package name and display name with the face id and the image string; the
     * Image key is capitalised as the server reads it.
     */
    public Observable<FaceHuanResult> swapFace(int faceId, String image) {
        FormBody formBody = new FormBody.Builder()
                .add("packageName", AppUtils.getAppPackageName())
                .add("appName", AppUtils.getAppName())
                .add("faceId", faceId + "")
                .add("Image", image)
                .build();
        return apiService.swapFace(formBody);
    }

    /**
     * The cached flag is handed straight to EvictProvider, so passing true evicts the stored
     * (category, page) entry and forces a network fetch, while false reuses it within 59 minutes.
     */
    public Observable<AEffectListResult> loadAeffects(String category, int page, boolean cached) {
        // enabled is always 1 here, so only entries the server marks as enabled are requested.
        Observable<AEffectListResult> listObservable = apiService.loadAeffects(buildHeaders(), 1, category, page);
        return cacheProviders.getAeffectList(listObservable, new DynamicKeyGroup(category, page), new EvictProvider(cached));
    }

    public Observable<MaterialCategoryListResult> loadBackgroundCategories() {
        FormBody formBody = new FormBody.Builder()
                .build();
        return apiService.loadBackgroundCategories(formBody);
    }

    public Observable<MaterialListResult> loadBackgrounds(String category, int page, int pageSize) {
        FormBody formBody = new FormBody.Builder()
                .add("category", category)
                .add("page", page + "")
                .add("pageSize", pageSize + "")
                .build();
        return apiService.loadBackgroundList(formBody);
    }


    /**
     * Both arguments go out as query strings; isSplitWords is passed through as given, with no
     * conversion.
     */
    public Observable<AudioConvertResult> fetchAudioResult(String taskId, String isSplitWords) {
        return apiService.fetchAudioResult(buildHeaders(), taskId, isSplitWords);
    }


    /**
     * 动画片默认提词模板
     */
    public Observable<MaterialTemplateResult> loadDefaultStoryTemplate() {
        FormBody formBody = new FormBody.Builder()
                .build();
        return apiService.loadDefaultStoryTemplate(formBody);
    }

    /**
     * 动画片角色
     */
    public Observable<MaterialCategoryListResult> loadDonghuaRoleList(String xilie) {
        FormBody formBody = new FormBody.Builder()
                .add("xilie", xilie)
                .build();
        return apiService.loadDonghuaCategories(formBody);
    }

    public Observable<MaterialListResult> loadDonghuaList(String category, int page, int pageSize) {
        FormBody formBody = new FormBody.Builder()
                .add("category", category)
                .add("page", page + "")
                .add("pageSize", pageSize + "")
                .build();
        return apiService.loadDonghuaList(formBody);
    }

    public Observable<DongHuaRoleXiLieListResult> loadDonghuaSeries() {
        FormBody formBody = new FormBody.Builder()
                .build();
        return apiService.loadDonghuaSeries(formBody);
    }

    /**
     * 动画作品: the upload token for the product's files
     */
    public Observable<StringResult> getQiNiuUploadAuth() {
        FormBody formBody = new FormBody.Builder()
                .build();
        return apiService.getQiNiuUploadAuth(formBody);
    }

    /**
     * 动画作品: a new empty product; the reply holds its id
     */
    public Observable<IntResult> createVideoProductEmptyInfo() {
        FormBody formBody = new FormBody.Builder()
                .build();
        return apiService.createVideoProductEmptyInfo(formBody);
    }

    /**
     * Numbers are sent as decimal text; coverName fills the cover field.
     */
    public Observable<IntResult> updateVideoProductInfo(String id, String name, String coverName, int width, int height, int duration) {
        FormBody formBody = new FormBody.Builder()
                .add("id", id)
                .add("name", name)
                .add("cover", coverName)
                .add("width", width + "")
                .add("height", height + "")
                .add("duration", duration + "")
                .build();
        return apiService.updateVideoProductInfo(formBody);
    }

    public Observable<VideoProductListResult> getHotVideoProductList() {
        FormBody formBody = new FormBody.Builder()
                .build();
        return apiService.getHotVideoProductList(formBody);
    }

    /**
     * Paging is sent as strings, for example page 2 and pageSize 10 become "2" and "10".
     */
    public Observable<VideoProductListResult> getVideoProductList(int page, int pageSize) {
        FormBody formBody = new FormBody.Builder()
                .add("page", page + "")
                .add("pageSize", pageSize + "")
                .build();
        return apiService.getVideoProductList(formBody);
    }

    public Observable<ElementListResult> loadElements(String category, int page, int pageSize) {
        return apiService.loadElements(buildHeaders(), category, page, pageSize);
    }

    public Observable<MaterialCategoryListResult> loadFaceCategories() {
        FormBody formBody = new FormBody.Builder()
                .build();
        return apiService.loadFaceCategories(formBody);
    }


    public Observable<MaterialListResult> loadFaceList(String category, int page, int pageSize) {
        FormBody formBody = new FormBody.Builder()
                .add("category", category)
                .add("page", page + "")
                .add("pageSize", pageSize + "")
                .build();
        return apiService.loadFaceList(formBody);
    }

    /**
     * Looks up a face task by its id, which is sent as decimal text.
     */
    public Observable<FaceQueryResult> queryFaceResult(int taskId) {
        FormBody formBody = new FormBody.Builder()
                .add("taskId", taskId + "")
                .build();
        return apiService.queryFaceResult(formBody);
    }


    public Observable<BackgroundListResult> loadImageBackgrounds(String category, int page, int pageSize) {
        Observable<BackgroundListResult> listObservable = apiService.loadImageBackgrounds(buildHeaders(), category, page, pageSize);
        // Cached by (category, page) like the video backgrounds, in a separate provider so the two
        // kinds never mix.
        return cacheProviders.getImageBackgroundList(listObservable, new DynamicKeyGroup(category, page));
    }

    public Observable<MaterialTemplateListResult> loadMaterialTemplates(String category, int page, int pageSize) {
        FormBody formBody = new FormBody.Builder()
                .add("category", category)
                .add("page", page + "")
                .add("pageSize", pageSize + "")
                .build();
        return apiService.loadMaterialTemplates(formBody);
    }


    public Observable<WatermarkVideoResult> removeWatermark(Context context, String url) {
        // The POST variant reaches the material host, the GET variant the base host; both send url
        // as a query parameter and the same headers.
        if (isWhitelistedPackage(context.getPackageName())) {
            return apiService.postWatermarkRemoval(buildHeaders(), url);
        } else {
            return apiService.getWatermarkRemoval(buildHeaders(), url);
        }
    }

    public Observable<RecommendMusicResult> loadRecommendMusic(String category, int page, int pageSize) {
        // The full music URL goes through @Url, so this call ignores the base URL; its result is
        // cached by (category, page).
        Observable<RecommendMusicResult> listObservable = apiService.loadRecommendMusic("https://music-api.example/api/v1/music", category, page, pageSize);
        return cacheProviders.getRecommendMusicList(listObservable, new DynamicKeyGroup(category, page));
    }

    public Observable<StickerDataResult> loadStickers(String category) {
        // The request object supplies type, appkey, os and ver alongside the category; ver is
        // turned into text before it is added.
        StickerDataReqBody body = new StickerDataReqBody(category);
        FormBody formBody = new FormBody.Builder()
                .add("type", body.getType())
                .add("appkey", body.getAppkey())
                .add("os", body.getOs())
                .add("ver", body.getVer() + "")
                .add("category", body.getCategory())
                .build();
        // Goes out over plain http to the full sticker URL given through @Url.
        return apiService.postStickerData("http://sticker-files.example/filemanage2/public/filemanage/file/appData", formBody);
    }

    public Observable<StickerTypeResult> loadStickerTypes() {
        // Same fields as loadStickers minus category; the reply is the list of sticker groups.
        StickerTypeReqBody body = new StickerTypeReqBody();
        FormBody formBody = new FormBody.Builder()
                .add("type", body.getType())
                .add("appkey", body.getAppkey())
                .add("os", body.getOs())
                .add("ver", body.getVer() + "")
                .build();
        return apiService.postStickerTypes("http://sticker-files.example/filemanage2/public/filemanage/file/typeData", formBody);
    }

    public Observable<StyleResult> loadStyles(String category, int page, int pageSize) {
        Observable<StyleResult> listObservable = apiService.loadStyles(buildHeaders(), category, page, pageSize);
        // Cached by (category, page); the page size reaches the server as the size query
        // parameter.
        return cacheProviders.getStyleList(listObservable, new DynamicKeyGroup(category, page));
    }

    /**
     * packageHash must be set before initClients so it is already in place by the time any request
     * can call buildHeaders.
     */
    private ResourceRequest() {
        //md5(包名)
        packageHash = MD5.md5(AppUtils.getAppPackageName());
        initClients();
    }

    interface ApiService {

        /**
         * The material endpoints take their fields in a form body and get no buildHeaders map.
         */
        @POST("https://material-api.example/bgPic/getCategoryList")
        Observable<MaterialCategoryListResult> loadBackgroundCategories(@Body RequestBody Body);

        @POST("https://material-api.example/bgPic/getList")
        Observable<MaterialListResult> loadBackgroundList(@Body RequestBody Body);

        @POST("https://material-api.example/face/getCategoryList")
        Observable<MaterialCategoryListResult> loadFaceCategories(@Body RequestBody Body);

        @POST("https://material-api.example/face/getSimpleList")
        Observable<MaterialListResult> loadFaceList(@Body RequestBody Body);

        @POST("https://material-api.example/face/getResult")
        Observable<FaceQueryResult> queryFaceResult(@Body RequestBody Body);

        @POST("https://material-api.example/teach/getCategoryList")
        Observable<MaterialCategoryListResult> loadTeachCategories(@Body RequestBody Body);

        @POST("https://material-api.example/teach/getList")
        Observable<TeachListResult> loadTeachList(@Body RequestBody Body);

        @POST("/api/v1/translate/xf")
        Observable<TextTranslateResult> translateText(@HeaderMap Map<String, String> headers, @Body RequestBody Body);

        /**
         * 语音识别
         */
        @POST("/api/v1/voice/listen")
        Observable<StringResult> recognizeVoice(@HeaderMap Map<String, String> headers, @Body RequestBody body);

        @POST("https://material-api.example/bgPic/addUseCount")
        Observable<Result> addBackgroundUseCount(@Body RequestBody Body);

        @POST("https://material-api.example/face/addUseCount")
        Observable<Result> addFaceUseCount(@Body RequestBody Body);

        @POST("https://material-api.example/face/huan")
        Observable<FaceHuanResult> swapFace(@Body RequestBody Body);

        @GET("/api/v1/aeModel/enabled")
        Observable<AEffectListResult> loadAeffects(@HeaderMap Map<String, String> headers, @Query("enabled") int enabled, @Query("category") String Category, @Query("page") int page);

        @POST("https://material-api.example/material/addUseCount")
        Observable<Result> addMaterialUseCount(@Body RequestBody Body);


        @POST("https://material-api.example/material/getTemplateList")
        Observable<MaterialTemplateListResult> loadMaterialTemplates(@Body RequestBody Body);

        @POST("https://material-api.example/donghua/getList")
        Observable<MaterialListResult> loadDonghuaList(@Body RequestBody Body);

        @POST("https://material-api.example/donghua/getCategoryList")
        Observable<MaterialCategoryListResult> loadDonghuaCategories(@Body RequestBody Body);

        @POST("https://material-api.example/donghua/getXiLieList")
        Observable<DongHuaRoleXiLieListResult> loadDonghuaSeries(@Body RequestBody Body);

        @POST("https://material-api.example/donghua/getUploadAuth")
        Observable<StringResult> getQiNiuUploadAuth(@Body RequestBody Body);

        @POST("https://material-api.example/donghua/createProduct")
        Observable<IntResult> createVideoProductEmptyInfo(@Body RequestBody Body);

        @POST("https://material-api.example/donghua/updateProduct")
        Observable<IntResult> updateVideoProductInfo(@Body RequestBody Body);

        @POST("https://material-api.example/donghua/getHotProductList")
        Observable<VideoProductListResult> getHotVideoProductList(@Body RequestBody Body);

        @POST("https://material-api.example/donghua/getProductList")
        Observable<VideoProductListResult> getVideoProductList(@Body RequestBody Body);

        @POST("https://material-api.example/material/getTemplateCategoryList")
        Observable<MaterialCategoryListResult> loadMaterialTemplateCategories(@Body RequestBody Body);

        @POST("https://material-api.example/material/getDefaultStoryTemplate")
        Observable<MaterialTemplateResult> loadDefaultStoryTemplate(@Body RequestBody Body);

        @GET("/api/v1/StyleTemplate")
        Observable<StyleResult> loadStyles(@HeaderMap Map<String, String> headers, @Query("category") String category, @Query("page") int page, @Query("size") int size);

        @GET
        Observable<RecommendMusicResult> loadRecommendMusic(@Url String url, @Query("category") String category, @Query("page") Integer page, @Query("size") Integer size);

        /**
         * Fixed module and action query values are part of the path; text is appended as one more
         * query parameter.
         */
        @GET("http://203.0.113.10/api.php?m=music&a=searchlrc")
        Observable<MusicSearchResult> searchMusicLyrics(@Query("text") String text);

        @GET("/api/v1/bgImage")
        Observable<BackgroundListResult> loadImageBackgrounds(@HeaderMap Map<String, String> headers, @Query("category") String category, @Query("page") Integer page, @Query("size") Integer size);

        @GET("/api/v1/bgvideo")
        Observable<BackgroundListResult> loadVideoBackgrounds(@HeaderMap Map<String, String> headers, @Query("category") String category, @Query("page") Integer page, @Query("size") Integer size);

        @GET("/api/v1/lyric")
        Observable<SongCustomResult> searchSongs(@HeaderMap Map<String, String> headers, @Query("content") String content, @Query("page") int page, @Query("size") int size);

        @GET("/api/v1/voice/result")
        Observable<AudioConvertResult> fetchAudioResult(@HeaderMap Map<String, String> headers, @Query("taskId") String taskId, @Query("isSplitWords") String isSplitWords);

        @POST("/api/v1/alivoice/transferFromWord")
        Observable<ResponseBody> textToVoice(@HeaderMap Map<String, String> headers, @Body RequestBody body);

        @GET("/api/v1/HandDrawImage")
        Observable<ElementListResult> loadElements(@HeaderMap Map<String, String> headers, @Query("category") String category, @Query("page") Integer page, @Query("size") Integer size);

        @GET("/api/v1/HandDrawImage/search")
        Observable<ElementListResult2> searchElements(@HeaderMap Map<String, String> headers, @Query("tag") String tag, @Query("page") Integer page, @Query("size") Integer size);

        @GET("/api/v1/HandDrawImage/categories")
        Observable<TagListResult> loadHandDrawTags(@HeaderMap Map<String, String> headers);

        @POST
        Observable<StickerDataResult> postStickerData(@Url String url, @Body RequestBody body);

        @POST
        Observable<StickerTypeResult> postStickerTypes(@Url String url, @Body RequestBody body);

        @GET("/api/v1/watermark/default")
        Observable<WatermarkVideoResult> getWatermarkRemoval(@HeaderMap Map<String, String> headers, @Query("url") String url);

        /**
         * A POST that still carries url as a query parameter rather than in the body.
         */
        @POST("https://material-api.example/watermark/default")
        Observable<WatermarkVideoResult> postWatermarkRemoval(@HeaderMap Map<String, String> headers, @Query("url") String url);


    }


    /**
     * RxCache provider signatures: each takes the live network observable and returns the stored
     * copy when one exists and has not expired, otherwise it subscribes to the network source and
     * stores the result.
     */
    interface CacheProviders {
        /**
         * Entries expire 59 minutes after they are written; each provider keeps its own entries on
         * disk.
         */
        @LifeCache(duration = 59, timeUnit = TimeUnit.MINUTES)
        Observable<AEffectListResult> getAeffectList(Observable<AEffectListResult> oAeffects, DynamicKeyGroup dynamicKey, EvictProvider evictProvider);

        @LifeCache(duration = 59, timeUnit = TimeUnit.MINUTES)
        Observable<BackgroundListResult> getVideoBackgroundList(Observable<BackgroundListResult> oResult, DynamicKeyGroup dynamicKey);

        @LifeCache(duration = 59, timeUnit = TimeUnit.MINUTES)
        Observable<BackgroundListResult> getImageBackgroundList(Observable<BackgroundListResult> oResult, DynamicKeyGroup dynamicKey);

        @LifeCache(duration = 59, timeUnit = TimeUnit.MINUTES)
        Observable<StyleResult> getStyleList(Observable<StyleResult> oResult, DynamicKeyGroup dynamicKey);

        @LifeCache(duration = 59, timeUnit = TimeUnit.MINUTES)
        Observable<RecommendMusicResult> getRecommendMusicList(Observable<RecommendMusicResult> oResult, DynamicKeyGroup dynamicKey);

        /**
         * No dynamic key, so one entry covers all tag lists; the EvictProvider decides whether
         * that entry is dropped first.
         */
        @LifeCache(duration = 59, timeUnit = TimeUnit.MINUTES)
        Observable<TagListResult> getTagList(Observable<TagListResult> oResult, EvictProvider evictDynamicKey);
    }

    /**
     * Holds the single instance; it is created when this class is first used, which happens inside
     * getInstance.
     */
    private static class SingletonHolder {
        private static final ResourceRequest instance = new ResourceRequest();
    }

}
