/*
 * Builds ArgusApiKt with the same identification and auth header lambda as ApiModule. Unlike
 * ApiModule, it uses NetworkResponseAdapterFactory instead of RxJava, 5-second timeouts and no
 * disk cache, and getArgusApi is an instance method. The two cache-header interceptors are still
 * installed in the same order as in ApiModule.
 */
package ru.lanvinia.argus.network;

import com.google.gson.Gson;
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.lanvinia.argus.core.ArgusApiKt;
import ru.lanvinia.argus.core.Config;
import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.MyHttpLoggingInterceptor;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.OtherUtil;

public class ApiModuleForKotlin
{

    private static final String APP_NAME = "argus.school";
    /**
     * Five-second connect and read limits, much shorter than the 25 seconds in ApiModule.
     */
    private static final long CONNECT_TIMEOUT_SECONDS = 5;
    private static final long READ_TIMEOUT_SECONDS = 5;

    public static final String CACHE_CONTROL = "Cache-Control";

    public ArgusApiKt getArgusApi() {

        final MyHttpLoggingInterceptor logging = new MyHttpLoggingInterceptor();

        logging.setLevel(MyHttpLoggingInterceptor.Level.BODY);

        // No Cache is attached. The headers set by the two cache interceptors still travel on
        // requests and responses, but OkHttp stores nothing.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(chain ->
                {
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder()
                            .addHeader("Argus-Mobile-App-Version", "" + App.version)
                            .addHeader("Argus-Mobile-App-Type", APP_NAME)
                            .addHeader("Argus-Mobile-App-UUID", Config.Companion.getUUID())
                            .addHeader("Argus-Mobile-Client-Name", OtherUtil.getDeviceName())
                            .addHeader("Argus-Mobile-Client-UUID", OtherUtil.getUUID(App.getContext()))
                            .addHeader("Argus-Mobile-Client-Version", OtherUtil.getAndroidVersion())
                            .addHeader("Argus-Mobile-Client-Platform", "Android")
                            .method(request.method(), request.body());
                    // Dealer header only when Config.Companion.isRosOhrana() is true.
                    if (Config.Companion.isRosOhrana()) {
                        builder.addHeader("Argus-Mobile-App-Dealer", "piter.argus.school");
                    }
                    // The token header needs a non-null auth token. The SDK version header also
                    // needs a URL containing "acquiring".
                    if (App.getAuthToken() != null) {
                        builder.addHeader("Argus-Auth-Token", App.getAuthToken());

                        if (chain.request().url().toString().contains("acquiring"))
                            builder.addHeader("Argus-Android-SDK-Version", ""+App.getSdkVersion());

                        builder.url(chain.request().url().newBuilder()
                                .build());
                    }
                    Request req = builder.build();

                    return chain.proceed(req);
                })

                .addNetworkInterceptor(new NetworkCacheInterceptor())
                .addInterceptor(new OfflineCacheInterceptor())
                .addInterceptor(logging).connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS).readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS).build();


        Retrofit.Builder builder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(new NetworkResponseAdapterFactory())
                .client(httpClient)
                .baseUrl(HTTPClient.BASE_URL + "/");


        Retrofit retrofit = builder.build();

        return retrofit.create(ArgusApiKt.class);
    }



    public static class NetworkCacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();

            String cacheControl = request.header(CACHE_CONTROL);

            Response response = chain.proceed(request.newBuilder().build());

            if (cacheControl==null) {
                return  response.newBuilder().build();
            }

            return response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", cacheControl)
                    .build();
        }
    }

    /**
     * While offline, replaces the request's Cache-Control with "max-stale=60". Online requests go
     * out unchanged.
     */
    public static class OfflineCacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            if (!NetworkUtil.isOnline(App.getContext())) {
                CacheControl cacheControl = new CacheControl.Builder()
                        .maxStale(1, TimeUnit.MINUTES)
                        .build();

                request = request.newBuilder()
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", cacheControl.toString())
                        .build();
            }

            return chain.proceed(request);
        }
    }
}
