/*
 * Builds one shared Retrofit client and exposes each backend call as a form-encoded POST that
 * returns an RxJava 2 Observable. The constructor, reached only through the lazily created
 * singleton, configures OkHttp timeouts, retry, ServerConfig's interceptor and a network
 * interceptor that stamps the stored auth token on every request, then builds Gson and Retrofit
 * and stores the generated ApiService. Each public method assembles a FormBody, usually with the
 * app's package name, and passes it with the header map from getEncryptHeaders to the matching
 * ApiService method. No request is sent until the returned Observable is subscribed.
 */
package com.daldazo.video.request;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.dalmeren.data.LocalData;
import com.dalmeren.request.Result;
import com.dalmeren.request.ServerConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.daldazo.video.R;
import com.daldazo.video.entity.AliPayOrderResult;
import com.daldazo.video.entity.BannerListResult;
import com.daldazo.video.entity.CdKeyCheckResult;
import com.daldazo.video.entity.CommonSetResult;
import com.dalmeren.material.ModuleOpenStateResult;
import com.daldazo.video.entity.OAuthResult;
import com.daldazo.video.entity.ServicePlanListResult;
import com.daldazo.video.entity.VersionResult;
import com.daldazo.video.entity.WxOrderResult;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public class RequestClient {
    /**
     * Built once in initClient and handed to Retrofit, so every ApiService call shares its
     * timeouts and interceptors.
     */
    private OkHttpClient okHttpClient;

    static {
        MediaType.parse("application/json; charset=utf-8");
    }

    /**
     * Returns the one instance; the JVM initialises SingletonHolder, and so runs the constructor,
     * only on the first call.
     */
    public static RequestClient getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final RequestClient instance = new RequestClient();
    }


   /**
    * Builds a fresh map on every call, so changes to one request's map cannot reach the headers of
    * other requests.
    */
   private Map<String,String> getEncryptHeaders(){
        Map<String,String> map = new HashMap<>();
        map.put("encrypt-type","rsa");
        return map;
   }

    /**
     * Called only from the private constructor; it writes both the instance client and the static
     * apiService, so the public request methods depend on it having run.
     */
    private synchronized void initClient() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // Example: a server that accepts the connection but sends nothing for 20 seconds fails the
        // read with a timeout, while 15 seconds without a connection fails earlier.
        okHttpBuilder.connectTimeout(15, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(20, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(20, TimeUnit.SECONDS);
        okHttpBuilder.retryOnConnectionFailure(true);
        // Registered as an application interceptor, it runs once per call, before OkHttp's retries
        // and redirects and before the network interceptor below.
        okHttpBuilder.addInterceptor(ServerConfig.interceptor());
        // Reads the token at send time rather than build time, so a token stored after login
        // applies to later requests without rebuilding the client; as a network interceptor it
        // runs again for each retry or redirect.
        okHttpBuilder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request requst = chain.request();
                requst = requst.newBuilder()
                        .addHeader("X-Auth-Token", LocalData.get().getToken())
                        .build();
                Response response = chain.proceed(requst);
                return response;
            }
        });
        okHttpClient = okHttpBuilder.build();

        GsonBuilder gsonBuilder = new GsonBuilder();
        // dates arrive as epoch milliseconds
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context)
                    throws JsonParseException {
                // A JSON number such as 0 becomes the start of the epoch; an object or array makes
                // getAsJsonPrimitive throw instead.
                return new Date(json.getAsJsonPrimitive().getAsLong());
            }
        });
        Gson gson = gsonBuilder.create();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://www.videoserver.example");
        // Response bodies are turned into the result classes with this Gson, so the Date adapter
        // applies to any Date field in them.
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        // Lets ApiService methods return Observables; created without a scheduler, each call
        // executes on the subscribing thread, so the subscriber's scheduler choice, for example
        // via ObservableDecorator, decides where the request runs.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofitBuilder.client(okHttpClient);

        Retrofit retrofit = retrofitBuilder
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Every endpoint is a POST whose body is the form built by the public methods and whose extra
     * headers come from getEncryptHeaders.
     */
    interface ApiService {
        @POST("/pay/wxPay")
        Observable<WxOrderResult> wxPay(@HeaderMap Map<String,String> headers,@Body RequestBody body);


        @POST("/wx/tokenTest")
        Observable<TokenTestResult> testToken(@HeaderMap Map<String,String> headers,@Body RequestBody body);

        @POST("/appUser/getAppUser")
        Observable<OAuthResult> getAppUser(@HeaderMap Map<String,String> headers,@Body RequestBody body);

        @POST("/wx/login")
        Observable<OAuthResult> loginWx(@HeaderMap Map<String,String> headers,@Body RequestBody body);

        @POST("/qq/login")
        Observable<OAuthResult> loginQq(@HeaderMap Map<String,String> headers,@Body RequestBody body);

        @POST("/cdkey/getOpenState")
        Observable<CommonSetResult> getCdKeyOpenState(@HeaderMap Map<String,String> headers,@Body RequestBody body);

        @POST("/cdkey/check")
        Observable<CdKeyCheckResult> checkCdKey(@HeaderMap Map<String,String> headers,@Body RequestBody body);

        @POST("/appVersion/latest")
        Observable<VersionResult> getLatestVersion(@HeaderMap Map<String,String> headers,@Body RequestBody body);

        @POST("/plan/getServicePlanList")
        Observable<ServicePlanListResult> getServicePlanList(@HeaderMap Map<String,String> headers,@Body RequestBody body);

        @POST("/feedback/add")
        Observable<Result> addFeedback(@HeaderMap Map<String,String> headers,@Body RequestBody body);

        @POST("/banner/getList")
        Observable<BannerListResult> getBannerList(@HeaderMap Map<String,String> headers,@Body RequestBody body);

        @POST("/appModule/getState")
        Observable<ModuleOpenStateResult> getModuleState(@HeaderMap Map<String,String> headers,@Body RequestBody body);

        @POST("/pay/aliPay")
        Observable<AliPayOrderResult> aliPay(@HeaderMap Map<String,String> headers,@Body RequestBody body);
    }

    /**
     * Static but assigned inside instance setup, so it stays null until getInstance has been
     * called once.
     */
    private static ApiService apiService;

    private RequestClient() {
        initClient();
    }

    /**
     * Sends the plan id to the aliPay endpoint; wxPay sends the same three fields to the wxPay
     * endpoint.
     */
    public Observable<AliPayOrderResult> buyServicePlan(String servicePlanId,String systemInfo) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("packageName", AppUtils.getAppPackageName())
                .add("servicePlanId", servicePlanId)
                .add("systemInfo",systemInfo);
        FormBody body = builder.build();
        return apiService.aliPay(getEncryptHeaders(),body);
    }

    /**
     * The key is posted under the form name cdkey, all lower case.
     */
    public Observable<CdKeyCheckResult> checkCdKey(String cdKey, String systemInfo) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("packageName", AppUtils.getAppPackageName())
                .add("cdkey", cdKey)
                .add("systemInfo",systemInfo);
        FormBody body = builder.build();
        return apiService.checkCdKey(getEncryptHeaders(),body);
    }

    /**
     * Takes packageName from the caller instead of AppUtils.getAppPackageName(), as getLatestVersion and
     * getModuleState do.
     */
    public Observable<Result> addFeedback(String packageName, String content) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("packageName", packageName)
                .add("content", content);
        FormBody body = builder.build();
        return apiService.addFeedback(getEncryptHeaders(),body);
    }

    /**
     * The body has only packageName, so which user is returned rests on the X-Auth-Token header
     * and whatever ServerConfig's interceptor adds.
     */
    public Observable<OAuthResult> getAppUser() {
        FormBody.Builder builder = new FormBody.Builder()
                .add("packageName", AppUtils.getAppPackageName());
        FormBody body = builder.build();
        return apiService.getAppUser(getEncryptHeaders(),body);
    }

    public Observable<BannerListResult> getBannerList() {
        FormBody.Builder builder = new FormBody.Builder()
                .add("packageName", AppUtils.getAppPackageName());
        FormBody body = builder.build();
        return apiService.getBannerList(getEncryptHeaders(),body);
    }

    public Observable<CommonSetResult> getCdKeyOpenState() {
        FormBody.Builder builder = new FormBody.Builder()
                .add("packageName", AppUtils.getAppPackageName());
        FormBody body = builder.build();
        return apiService.getCdKeyOpenState(getEncryptHeaders(),body);
    }

    /**
     * Context is needed only to read the channel string resource; code is sent as decimal text, so
     * 12 is posted as 12 in the form.
     */
    public Observable<ModuleOpenStateResult> getModuleState(Context context,String packageName,String moduleName,int code) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("packageName", packageName)
                .add("moduleName", moduleName)
                .add("channel",context.getResources().getString(R.string.channel))
                .add("code",code+"");
        FormBody body = builder.build();
        return apiService.getModuleState(getEncryptHeaders(),body);
    }


    public Observable<ServicePlanListResult> getServicePlanList() {
        FormBody.Builder builder = new FormBody.Builder()
                .add("packageName", AppUtils.getAppPackageName());
        FormBody body = builder.build();
        return apiService.getServicePlanList(getEncryptHeaders(),body);
    }


    /**
     * Like getModuleState, the package name comes from the caller, so it can query a package other
     * than this app.
     */
    public Observable<VersionResult> getLatestVersion(String packageName) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("packageName", packageName);
        FormBody body = builder.build();
        return apiService.getLatestVersion(getEncryptHeaders(),body);
    }

    /**
     * Sends the openid and access token under the form names openid and access_token, alongside
     * the package name and system info.
     */
    public Observable<OAuthResult> loginQq(String openid, String accessToken, String systemInfo) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("openid", openid)
                .add("access_token", accessToken)
                .add("packageName", AppUtils.getAppPackageName())
                .add("systemInfo", systemInfo);
        FormBody body = builder.build();
        return apiService.loginQq(getEncryptHeaders(),body);
    }

    public Observable<WxOrderResult> wxPay(String servicePlanId,String systemInfo) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("packageName", AppUtils.getAppPackageName())
                .add("servicePlanId", servicePlanId)
                .add("systemInfo",systemInfo);
        FormBody body = builder.build();
        return apiService.wxPay(getEncryptHeaders(),body);
    }

    /**
     * Posts only packageName, so the outcome depends on the X-Auth-Token header the network
     * interceptor attaches.
     */
    public Observable<TokenTestResult> testToken() {
        FormBody.Builder builder = new FormBody.Builder()
                .add("packageName", AppUtils.getAppPackageName());
        FormBody body = builder.build();
        return apiService.testToken(getEncryptHeaders(),body);
    }

    /**
     * The code argument goes under the form name code, beside the package name and system info.
     */
    public Observable<OAuthResult> loginWx(String code, String systemInfo) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("code", code)
                .add("packageName", AppUtils.getAppPackageName())
                .add("systemInfo", systemInfo);
        FormBody body = builder.build();
        return apiService.loginWx(getEncryptHeaders(),body);
    }
}
