/*
 * Sets up app-wide objects when the process starts: onCreate logs the device model, installs a
 * default font through ViewPump and Calligraphy, then builds two Retrofit clients of the same Api
 * interface and the Dagger AppComponent. All are kept in static fields and read through static
 * getters, so they are null until onCreate has run. The two clients differ only in base URL and
 * share timeouts, converters and the RxJava call adapter.
 */
package com.elravex.pxlbeamapp;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.elravex.pxlbeamapp.data.network.Api;
import com.elravex.pxlbeamapp.di.component.AppComponent;
import com.elravex.pxlbeamapp.di.component.DaggerAppComponent;
import com.elravex.pxlbeamapp.di.module.AppModule;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class App extends MultiDexApplication {
    // A tag string for logs
    private static final String DEVICE = "DEVICE";

    private static final long CONNECT_TIMEOUT_SEC = 60;
    private static final long READ_TIMEOUT_SEC = 60;
    private static final long WRITE_TIMEOUT_SEC = 60;

    private static final String PRODUCTION_URL = "https://srv.api.example/";
    private static final String DEVELOP_URL = "https://k8s-backend-dev.api.example/";
    private static final String FACE_VERIFICATION_URL = "https://onboard.api.example/";

    public static final String PROD = "prod";

    private static final String PROD_ONBOARD = "prodonboard";

    /**
     * Assigned only in buildRetrofit; api uses PRODUCTION_URL and serverApi uses
     * FACE_VERIFICATION_URL, unless the system properties pxlbeam.backend.url and
     * pxlbeam.faceverification.url name other base URLs.
     */
    private static Api api;
    private static Api serverApi;
    private static HttpLoggingInterceptor loggingInterceptor;
    private static AppComponent appComponent;

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static Api getApi() {
        return api;
    }

    public static Api getServerApi() {return serverApi;}

    /**
     * The null check makes this call do nothing while the field is unassigned; otherwise the level
     * change applies to every later request the interceptor logs.
     */
    public static void switchLoggingInterceptorToBasicLevel() {
        if (loggingInterceptor == null) return;
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

    }

    public static void switchLoggingInterceptorToBodyLevel() {
        if (loggingInterceptor == null) return;
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    private static void buildRetrofit() {
        // One builder serves both clients: each build() call below makes a separate OkHttpClient
        // with the same timeout settings.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SEC, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SEC, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SEC, TimeUnit.SECONDS);

        // Retrofit tries converters in the order added, so the scalars converter handles String
        // and primitive bodies before Gson takes the rest; the call adapter subscribes each call
        // on the io scheduler, keeping network work off the main thread.
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("pxlbeam.backend.url", PRODUCTION_URL))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(httpClient.build())
                .build()
                .create(Api.class);

        serverApi = new Retrofit.Builder()
                .baseUrl(System.getProperty("pxlbeam.faceverification.url", FACE_VERIFICATION_URL))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(httpClient.build())
                .build()
                .create(Api.class);
    }

    private static void buildAppComponent(Context appContext) {
        appComponent = DaggerAppComponent
                .builder()
                .appModule(new AppModule(appContext))
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(DEVICE, Build.MODEL);

        // Must run before any Activity inflates views, so every inflated text view gets the
        // default font; a view can name another font through the fontPath attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Fontfabric - GloberRegular.otf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        // The clients are built before the component; code that runs before this point gets null
        // from the static getters.
        buildRetrofit();
        buildAppComponent(getApplicationContext());
    }
}
