/*
 * Builds the Retrofit service interfaces for the app's API. Each getter asks getRetrofit for the
 * shared Retrofit, which is built lazily over one OkHttpClient and rebuilt only when
 * Api.getApiUrl() returns a different base URL. The OkHttpClient is built once and reused across
 * those rebuilds. UserHeaderInterceptor runs on every request and reads the login state from
 * UserManager at send time, so a login or logout takes effect without rebuilding anything.
 */
package com.lanlatra.droid.app.http;

import com.dorvivia.library.thirdplatform.gson.GsonManager;
import com.lanlatra.droid.app.http.service.AppService;
import com.lanlatra.droid.app.http.service.MainService;
import com.lanlatra.droid.app.http.service.PayService;
import com.lanlatra.droid.app.http.service.UploadService;
import com.lanlatra.droid.app.http.service.UserService;
import com.lanlatra.droid.user.UserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络接口的创建。所有接口共用一个 OkHttpClient 和一个 Retrofit（基于 Api.getApiUrl()）。
 * 已登录时每个请求都带上 token（Api.PARAM_TOKEN）和用户 id（Api.PARAM_UID）两个请求头。
 */
public class ServiceFactory {

    /**
     * Created on first use and kept across Retrofit rebuilds; it is reached only from inside the
     * synchronized getRetrofit.
     */
    private static OkHttpClient sOkHttpClient;
    private static Retrofit sRetrofit;
    /**
     * The base URL that sRetrofit was built with, compared against the current Api.getApiUrl() on
     * every call.
     */
    private static String sBaseUrl;

    private ServiceFactory() {
    }

    /**
     * Each getter calls create on the Retrofit current at that moment, so a service taken before a
     * base URL change keeps pointing at the old server.
     */
    public static AppService getAppService() {
        return getRetrofit().create(AppService.class);
    }

    public static MainService getMainService() {
        return getRetrofit().create(MainService.class);
    }

    public static PayService getPayService() {
        return getRetrofit().create(PayService.class);
    }

    public static UploadService getUploadService() {
        return getRetrofit().create(UploadService.class);
    }

    public static UserService getUserService() {
        return getRetrofit().create(UserService.class);
    }

    /**
     * The Retrofit is built once, and again only when Api.getApiUrl() names another server (a
     * debug setting changed while the process runs).
     */
    private static synchronized Retrofit getRetrofit() {
        // The URL is read on each call. For example, after the setting switches, the first getter
        // builds a new Retrofit and stores the new URL in sBaseUrl, and later getters reuse that
        // Retrofit.
        String baseUrl = Api.getApiUrl();
        if (sRetrofit == null || !baseUrl.equals(sBaseUrl)) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(GsonManager.getInstance().getGsonDefault()))
                    .build();
            sBaseUrl = baseUrl;
        }
        return sRetrofit;
    }

    private static OkHttpClient getOkHttpClient() {
        // This method is not synchronized itself; it is only called from getRetrofit, which holds
        // the class lock.
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new UserHeaderInterceptor())
                    .build();
        }
        return sOkHttpClient;
    }

    /**
     * 登录后给请求加上 token 和用户 id，未登录时不加。
     */
    private static final class UserHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            UserManager userManager = UserManager.getInstance();
            // The headers are decided per request, not when the client is built.
            if (userManager.isLogin()) {
                // OkHttp's header() replaces any value that a service method set under the same
                // name.
                Request.Builder builder = request.newBuilder()
                        .header(Api.PARAM_TOKEN, userManager.getToken());
                String uid = userManager.getLoginUid();
                // A logged-in user whose uid is null still gets the token header alone.
                if (uid != null) {
                    builder.header(Api.PARAM_UID, uid);
                }
                request = builder.build();
            }
            // Requests made while logged out go on unchanged.
            return chain.proceed(request);
        }
    }
}
