/*
 * Builds and caches one Request proxy on an OkHttp client whose interceptor stamps every call with
 * a form content type and MyApp's current token. LoginRequest proxies are built fresh and uncached
 * for third-party hosts, and system properties can override both base URLs.
 */
package com.sellebex.mehood.request;

import com.sellebex.mehood.base.MyApp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
    private static final int DEFAULT_TIMEOUT = 10;
    private static Request request;
    private static Retrofit retrofit;

    /**
     * synchronized also covers getApiRetrofit, reached only from here, so concurrent first calls
     * still create one Retrofit and one proxy.
     */
    public static synchronized Request getRequest() {
        if (request == null) {
            request = getApiRetrofit().create(Request.class);
        }
        return request;
    }

    private static Retrofit getApiRetrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder builder = initOkHttp();
            // The mehood.api property is read once; changing it after the first getRequest has no
            // effect.
            retrofit = new Retrofit.Builder().client(builder.build())
                    .baseUrl(System.getProperty("mehood.api", "https://backend.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;

    }

    private static OkHttpClient.Builder initOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // The token is fetched on each request, so a refreshed token applies without
                // rebuilding the client; header() replaces any same-named header a method set.
                okhttp3.Request mRequest = chain.request();
                //统一添加token 不用每次请求都添加
                mRequest = mRequest.newBuilder()
                        .header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                        .header("authorization",MyApp.getInstances().getToken())
                        .method(mRequest.method(), mRequest.body()).build();
                return chain.proceed(mRequest);
            }
        });

        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        return builder;
    }


    //获取第三方登录请求
    public static synchronized LoginRequest getLoginRequest(String baseUrl) {
        // A set mehood.wx.api property overrides the caller's baseUrl, and the Retrofit built here
        // uses its own default client, so these calls carry no token header.
        return getRetrofit(System.getProperty("mehood.wx.api", baseUrl)).create(LoginRequest.class);
    }

    //获取Retrofit
    private static Retrofit getRetrofit(String baseUrl) {

        return new Retrofit.Builder()

                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
