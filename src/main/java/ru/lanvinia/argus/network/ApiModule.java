/*
 * Builds the Retrofit ArgusApi on OkHttp with Gson conversion and RxJava call adapters.
 * Application interceptors run in the order they are added. The header lambda adds identification
 * and auth headers, OfflineCacheInterceptor lets the disk cache answer with stale data while
 * offline, and logging comes last. NetworkCacheInterceptor runs between the cache and the network
 * and rewrites response cache headers before the cache stores them. Each getArgusApi call builds a
 * new client and Cache object over the same directory.
 */
package ru.lanvinia.argus.network;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.lanvinia.argus.core.Config;
import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.MyHttpLoggingInterceptor;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.OtherUtil;

public class ApiModule
{

    /**
     * Sent as the Argus-Mobile-App-Type header.
     */
    private static final String APP_NAME = "argus.school";
    /**
     * 25-second connect and read limits. ApiModuleForKotlin uses 5 seconds.
     */
    private static final long CONNECT_TIMEOUT_SECONDS = 25;
    private static final long READ_TIMEOUT_SECONDS = 25;

    /**
     * Header name that NetworkCacheInterceptor reads from each request.
     */
    public static final String CACHE_CONTROL = "Cache-Control";

    public static ArgusApi getArgusApi() {

        final MyHttpLoggingInterceptor logging = new MyHttpLoggingInterceptor();

        logging.setLevel(MyHttpLoggingInterceptor.Level.BODY);

        File cacheLocation = new File(App.getContext().getCacheDir(), "offlineCache6");

        // Upper bound of 10 * 1024 * 1024 = 10,485,760 bytes on the disk cache under the app cache
        // directory.
        Cache cache = new Cache(cacheLocation, 10 * 1024 * 1024);

        OkHttpClient httpClient = new OkHttpClient.Builder()
        .addInterceptor(chain ->
        {
            Request request = chain.request();
            // addHeader appends rather than replaces, so headers already set on the request are
            // kept next to these.
            Request.Builder builder = request.newBuilder()
                    .addHeader("Argus-Mobile-App-Version", "" + App.version)
                    .addHeader("Argus-Mobile-App-Type", APP_NAME)
                    .addHeader("Argus-Mobile-App-UUID", Config.Companion.getUUID())
                    .addHeader("Argus-Mobile-Client-Name", OtherUtil.getDeviceName())
                    .addHeader("Argus-Mobile-Client-UUID", OtherUtil.getUUID(App.getContext()))
                    .addHeader("Argus-Mobile-Client-Version", OtherUtil.getAndroidVersion())
                    .addHeader("Argus-Mobile-Client-Platform", "Android")
                    .method(request.method(), request.body());
            // The dealer header is added only when Config.Companion.isRosOhrana() is true.
            if (Config.Companion.isRosOhrana()) {
                builder.addHeader("Argus-Mobile-App-Dealer", "piter.argus.school");
            }
            // Requests without an auth token carry neither the token header nor the SDK version
            // header. The SDK version header is sent only for URLs containing "acquiring".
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
               .cache(cache)
                .addNetworkInterceptor(new NetworkCacheInterceptor())
                .addInterceptor(new OfflineCacheInterceptor())
        .addInterceptor(logging).connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS).readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS).build();


            Retrofit.Builder builder = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .client(httpClient)
                    .baseUrl(HTTPClient.BASE_URL + "/");

                // Lets ArgusApi methods return RxJava types, which the presenters subscribe to.
                builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());


        Retrofit retrofit = builder.build();

        return retrofit.create(ArgusApi.class);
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
         * Only offline requests are changed: Cache-Control becomes "max-stale=60", so the cache
         * may answer with a response up to one minute past expiry. Online requests pass through
         * untouched.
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
