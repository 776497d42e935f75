/*
 * Builds the Retrofit instance on the first create call and reuses it for every later call. It
 * uses the application's base_url string, a default OkHttpClient, RxJava call adapters and Gson
 * conversion.
 */
package com.ralvirel.app.util;

import com.ralvirel.app.R;
import com.ralvirel.app.act.CustomApplication;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for every api interface; the server address is the string resource base_url.
 */
public class ApiFactory {

    private static Retrofit retrofit;

    /**
     * synchronized turns the null check and the build into one step, so two threads calling at
     * once still build only one Retrofit; each call still returns its own proxy for service.
     */
    public static synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(CustomApplication.getInstance().getString(R.string.base_url))
                    .client(new OkHttpClient())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
