/*
 * Splash screen that prepares files on the device and then starts the native SDK through its
 * presenter. Half a second after creation it does four things. On the first launch it wipes the
 * files directory. It copies the bundled assets. On an io thread, it extracts three archives from
 * the expansion file whenever that file's MD5 hash differs from the one stored at the last
 * extraction. Finally it asks the presenter to initialise the SDK. The app component injects the
 * presenter, which reaches the MVP base class through providePresenter and calls back
 * startMainActivity to move on.
 */
package com.elravex.pxlbeamapp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.elravex.pxlbeamapp.App;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.presentation.presenter.WelcomePresenter;
import com.elravex.pxlbeamapp.presentation.view.WelcomeView;
import com.elravex.pxlbeamapp.service.ObbDownloaderService;
import com.elravex.pxlbeamapp.util.AppFileProvider;
import com.elravex.pxlbeamapp.util.FUtils;
import com.elravex.pxlbeamapp.util.singleton.SharedPreferenceUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;

public class WelcomeActivity extends MvpAppCompatActivity
        implements WelcomeView {
    @InjectPresenter
    @Inject
    WelcomePresenter mWelcomePresenter;
    /**
     * Its main flag and version feed Helpers.getExpansionAPKFileName when locating the expansion
     * file to hash.
     */
    private static final XAPKFile EXPANSION_MAIN_APK =
            new XAPKFile(true, 49, 107097151);

    private static final int DELAY_WELCOME_SCREEN = 500;

    static {
        // Loads the native library when the class is initialised, before any instance exists; if
        // the library cannot be found, class loading fails with an UnsatisfiedLinkError.
        System.loadLibrary("pxlbeam_onboard");
    }

    @BindView(R.id.downloadProgress)
    ProgressBar progressBarLoading;
    @BindView(R.id.downloadStatusText)
    TextView downloadStatusText;
    @BindView(R.id.speedText)
    TextView speedText;
    @BindView(R.id.timeRemainingText)
    TextView timeRemainingText;
    @BindView(R.id.pb_init)
    ProgressBar progressBarInit;

    private Handler handler;
    private Disposable obbDisposable;

    @ProvidePresenter
    WelcomePresenter providePresenter() {
        return mWelcomePresenter;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, WelcomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate because the MVP base class creates its presenters
        // there through providePresenter, which returns this field.
        App.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_screen_layout);
        Log.i("PACAKGE", "PACKAGE IS: " + this.getPackageName());
        ButterKnife.bind(this);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        SharedPreferenceUtils sharedPreferenceUtils = SharedPreferenceUtils.getInstance(getApplicationContext());
        // Created on the main thread, this handler runs the delayed setup below on the UI thread;
        // the expansion file is hashed and extracted on an io thread, and the SDK is initialised
        // back on the UI thread after that.
        handler = new Handler();
        handler.postDelayed(() -> {
            // The INSTALLED flag reads false only until this block first completes, so the files
            // directory is deleted once and kept after that.
            if(!sharedPreferenceUtils.getBooleanValue("INSTALLED", false)) {
                FUtils.deleteRecursive(new File(getApplicationContext().getFilesDir().toString()));
                sharedPreferenceUtils.setValue("INSTALLED", true);
            }
            AppFileProvider appFileProvider = new AppFileProvider(this);
            appFileProvider.loadAssets();
            appFileProvider.createResourcesDir();
            obbDisposable = Completable.fromAction(this::parseObbIfNeed)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::initializeSDK);
        }, DELAY_WELCOME_SCREEN);
    }

    @Override
    public void onBackPressed() {
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onBackPressed();
    }

    private void parseObbIfNeed() {
        AppFileProvider appFileProvider = new AppFileProvider(getApplicationContext());

        SharedPreferences sharedPref = getSharedPreferences(
                APP_PREF_FILE, Context.MODE_PRIVATE);
        String prevMd5Hash = sharedPref.getString("parsedObbHash", "");
        String apkFileName =
                Helpers.getExpansionAPKFileName(this, EXPANSION_MAIN_APK.mIsMain, EXPANSION_MAIN_APK.mFileVersion);

        File apkFile = new File(Helpers.generateSaveFileName(this, apkFileName));
        // If the expansion file does not exist, this literal stays as the hash and is compared and
        // stored like a real one.
        String currMD5Hash = "md5";
        if (!apkFile.exists()) {
            DownloaderClientMarshaller.startDownloadServiceIfRequired(this, getIntent(), ObbDownloaderService.class);
        } else {
            try {
                currMD5Hash = appFileProvider.getFileMd5Hash(apkFile);
            } catch (IOException | NoSuchAlgorithmException e) {
                e.printStackTrace();
                return;
            }
        }
        // Equal hashes mean this exact file was already handled, because the hash is written only
        // after the extraction steps finish without an exception.
        if (prevMd5Hash.equals(currMD5Hash)) {
            return;
        }

        ZipResourceFile expansionFile;
        try {
            // Opens the expansion files by main and patch version. These literals repeat the
            // version in EXPANSION_MAIN_APK instead of reading it, so the two must change
            // together.
            expansionFile = APKExpansionSupport.getAPKExpansionZipFile(getApplicationContext(), 49, 49);
        } catch (IOException e) {
            Log.e("WelcomeActivity", "IO_EXCEPTION", e);
            return;
        }

        if (expansionFile != null) {
            try {
                // Each named entry is streamed to writeParsedResource under the same name. An
                // IOException stops the loop and leaves the old hash stored, so all three archives
                // are extracted again next time.
                String[] zipFiles = {"descriptors.zip", "svm_models.zip", "tessdata.zip"};
                for (String fileName: zipFiles) {
                    appFileProvider.writeParsedResource(expansionFile.getInputStream(fileName), fileName);
                }
            } catch (IOException e) {
                Log.e("WelcomeActivity", "IO_EXCEPTION", e);
                return;
            }
        }
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("parsedObbHash", currMD5Hash);
        editor.apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes the pending delayed setup, so it never runs against a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        if (obbDisposable != null) {
            obbDisposable.dispose();
        }
    }

    @Override
    public void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the splash screen off the back stack, so Back from the main screen does
        // not return here.
        this.finish();
    }

    private void initializeSDK() {
        progressBarInit.setVisibility(View.VISIBLE);
        // Shows the init spinner first, then passes this activity to the presenter as its view.
        mWelcomePresenter.initSDK(this);
    }

    private static class XAPKFile {
        public final boolean mIsMain;
        public final int mFileVersion;
        public final long mFileSize;

        XAPKFile(boolean isMain, int fileVersion, long fileSize) {
            mIsMain = isMain;
            mFileVersion = fileVersion;
            mFileSize = fileSize;
        }
    }

    /**
     * Name of the private preferences file that keeps the last extracted expansion hash under the
     * key parsedObbHash.
     */
    public static final String APP_PREF_FILE = "app_pref_file";
    public static final String IO_EXCEPTION = "IO_EXCEPTION";
}
