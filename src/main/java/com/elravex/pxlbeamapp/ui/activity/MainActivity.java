/*
 * Hosts the single-activity UI of the scanning flow: the toolbar, the end-side navigation drawer,
 * the avatar header and the fragment container, and it receives the callbacks of the PXL beam
 * wrapper. Recognition and capture results are either handed to MainPresenter or forwarded,
 * through a main-thread Handler, to whichever scanning fragment currently sits in the container.
 * The presenter and session data are injected before super.onCreate, then the presenter's listener
 * and the wrapper are pointed at this activity, and Router places the first fragment. The
 * presenter changes toolbar, drawer and photo state through the MainView methods, and onDestroy
 * detaches the activity from the listener again.
 */
package com.elravex.pxlbeamapp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elravex.PXLBeamOnBoard.Enums;
import com.elravex.PXLBeamOnBoard.PXLBeamWrapper;
import com.elravex.PXLBeamOnBoard.PackageData;
import com.elravex.pxlbeamapp.App;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.adapter.NavigationAdapter;
import com.elravex.pxlbeamapp.data.user.DocumentsList;
import com.elravex.pxlbeamapp.enums.ErrorEnum;
import com.elravex.pxlbeamapp.enums.NavigationEnum;
import com.elravex.pxlbeamapp.enums.StatusEnum;
import com.elravex.pxlbeamapp.interfaces.Navigational;
import com.elravex.pxlbeamapp.interfaces.PxlSupplier;
import com.elravex.pxlbeamapp.interfaces.ToolbarListener;
import com.elravex.pxlbeamapp.manager.ISessionData;
import com.elravex.pxlbeamapp.presentation.presenter.MainPresenter;
import com.elravex.pxlbeamapp.presentation.view.MainView;
import com.elravex.pxlbeamapp.ui.fragment.ScanningDocumentFragment;
import com.elravex.pxlbeamapp.ui.fragment.ScanningQrCodeFragment;
import com.elravex.pxlbeamapp.ui.fragment.TakeSelfieFragment;
import com.elravex.pxlbeamapp.util.AppFileProvider;
import com.elravex.pxlbeamapp.util.FlavorUtils;
import com.elravex.pxlbeamapp.util.Router;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Acts as MainView for the presenter, as the drawer adapter's item listener, as ToolbarListener
 * for screens that change the toolbar, and as PxlSupplier, which hands out the beam wrapper and
 * its GL surface.
 */
public class MainActivity extends MvpAppCompatActivity
        implements MainView, NavigationAdapter.OnMenuItemSelected, ToolbarListener, PxlSupplier {
    private static final String TAG = MainActivity.class.getSimpleName();
    public static final String INSTALLED = "INSTALLED";

    /**
     * Carries both the Dagger and the Moxy annotations: Dagger sets the field, and
     * providePresenter returns that same instance when Moxy asks for one, so the view binds to the
     * injected presenter.
     */
    @InjectPresenter
    @Inject
    MainPresenter mMainPresenter;

    @Inject
    ISessionData sessionData;

    @ProvidePresenter
    MainPresenter providePresenter() {
        return mMainPresenter;
    }

    @BindView(R.id.photoBackground)
    ImageView photoBackground;
    @BindView(R.id.personPhoto)
    ImageView personPhoto;
    @BindView(R.id.headerBackground)
    RelativeLayout headerBackgroundLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarContainer)
    FrameLayout toolbarContainer;
    @BindView(R.id.backButton)
    Button backButton;
    @BindView(R.id.hamburger)
    Button hamburger;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    private ActionBarDrawerToggle toggle;
    /**
     * Created in onCreate, which runs on the main thread; fragment updates from the PXL callbacks
     * are posted through it, and onDestroy drops whatever is still queued.
     */
    private Handler handler;
    private Router router;
    private AppFileProvider appFileProvider;
    /**
     * When non-null it replaces the default back-stack pop in onBackPressed; setting it back to
     * null restores the default behaviour.
     */
    private Runnable backButtonSpecialCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection has to happen before super.onCreate, because the Moxy delegate started there
        // calls providePresenter; done later, it would hand Moxy a null presenter.
        App.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        if (FlavorUtils.isAgentApp()) { Util.start(this.getApplication(), getString(R.string.app_secret)); }

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // When restored from saved state, restart through the permission screen
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, PermissionActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // Registers this activity with the presenter's listener and with the beam wrapper;
        // onDestroy clears the listener's reference again.
        mMainPresenter.getPxlListener().setActivity(this);
        getPxlBeamWrapper().setActivity(this);
        handler = new Handler();
        router = new Router(this);
        appFileProvider = new AppFileProvider(this);
        initToolbar();
            router.replaceFirstFragment();
    }

    @Override
    public PXLBeamWrapper getPxlBeamWrapper() {
        return mMainPresenter.getPxlListener().getPxlBeamWrapper();
    }

    @Override
    public SurfaceView getPxlSurfaceView() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Passes the display size with the larger side first, whatever the orientation. Example: a
        // 1080x2340 portrait screen gives getGLView(2340, 1080), and the same device in landscape
        // (2340x1080) gives the same call.
        return (width > height) ? getPxlBeamWrapper().getGLView(width, height) : getPxlBeamWrapper().getGLView(height, width);
    }

    public Router getRouter() {
        return router;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so layout inflation in this activity goes through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause()");

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop()");
    }

    /**
     * The toggle's own indicator is disabled, so the drawer opens only from the custom hamburger
     * button, at the END edge. The custom back button calls onBackPressed, so it follows the same
     * drawer and back-stack rules as the system back key. Nothing is wired when there is no
     * support action bar.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
            toggle.setDrawerIndicatorEnabled(false);
            toggle.syncState();
            hamburger.setOnClickListener(view -> {
                drawerLayout.openDrawer(GravityCompat.END);
            });
            backButton.setOnClickListener(view -> {
                onBackPressed();
            });
        }
    }

    @Override
    public void showToolbar(boolean show) {
        Log.i(TAG, "set showToolbar = " + show);
        // GONE rather than INVISIBLE, so a hidden toolbar also frees its layout space.
        toolbarContainer.setVisibility((show) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setToolbarTitle(String text) {
        TextView titleView = findViewById(R.id.toolbar_title);
        // Silently does nothing when there is no action bar or the layout has no title view.
        if (getSupportActionBar() != null && titleView != null) {
            titleView.setText(text);
        }
    }

    @Override
    public void setToolbarSubtitle(String text) {
        TextView subtitleView = findViewById(R.id.toolbar_subtitle);
        if (getSupportActionBar() != null && subtitleView != null) {
            // An empty or null subtitle hides the subtitle view and centres the title; a non-empty
            // one shows the subtitle and aligns the title to START. The cast below requires the
            // title's parent to be a LinearLayout.
            if (TextUtils.isEmpty(text)) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setText(text);
                subtitleView.setVisibility(View.VISIBLE);
            }

            TextView titleView = findViewById(R.id.toolbar_title);
            if (titleView != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                params.gravity = TextUtils.isEmpty(text) ? Gravity.CENTER : Gravity.START;
                titleView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void setCloseButton(boolean isCloseButton) {
        // The close and back icons use different dimensions, so the button is resized to a square
        // of the matching size each time the icon is swapped.
        backButton.setBackgroundResource(isCloseButton ? R.drawable.ic_close_white : R.drawable.ic_arrow_back_white);
        int px = getResources().getDimensionPixelSize(isCloseButton ? R.dimen.toolbar_close_button_size : R.dimen.toolbar_back_button_size);
        ViewGroup.LayoutParams params = backButton.getLayoutParams();
        params.width = px;
        params.height = px;
        backButton.setLayoutParams(params);
    }

    @Override
    public void showHeaderBackground(boolean show) {
        headerBackgroundLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMainPhoto() {
        // Reads the avatar bytes from internal storage, decodes them and re-encodes them as JPEG
        // at quality 100. Glide then loads those bytes with rounded corners and with disk caching
        // off, so they are not written to Glide's disk cache. A missing file or undecodable bytes
        // leave the view unchanged.
        byte[] faceImageBytes = appFileProvider.getUserAvatarFromInternalStorage();
        if (faceImageBytes != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(faceImageBytes, 0, faceImageBytes.length);
            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                // Default rounding: corner radius 140 and margin 0.
                RoundedCornersTransformation photoTransformation = new RoundedCornersTransformation(140, 0, RoundedCornersTransformation.CornerType.ALL);
                personPhoto.setBackground(ContextCompat.getDrawable(this, R.drawable.face_avatar_background));
                // Far from square photos are stretched and rounded fully
                if (Math.abs(bitmap.getWidth() - bitmap.getHeight()) > 400) {
                    personPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Example: a 1200x700 bitmap differs by 500, which is over 400, so it is
                    // stretched with FIT_XY and gets radius 1000 with margin 7. A 900x800 bitmap
                    // differs by only 100 and keeps the default rounding.
                    photoTransformation = new RoundedCornersTransformation(1000, 7, RoundedCornersTransformation.CornerType.ALL);
                }
                Glide.with(this)
                        .load(stream.toByteArray())
                        .apply(RequestOptions.bitmapTransform(photoTransformation))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(personPhoto);
            }
        }
    }

    @Override
    public void showBackgroundPhoto() {
        photoBackground.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.personal_data_background));
    }

    @Override
    public void hideMainPhoto() {
        // Also clears the avatar background set by showMainPhoto, so only the placeholder shows.
        personPhoto.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.user_placeholder));
        personPhoto.setBackground(null);
    }

    @Override
    public void hideBackgroundPhoto() {
        photoBackground.setImageResource(android.R.color.transparent);
    }

    /**
     * Locking clears both click listeners; unlocking gives them back the actions initToolbar set.
     */
    @Override
    public void lockToolbarAndDrawer(boolean onLock) {
        if (toolbar == null || drawerLayout == null) return;
        backButton.setEnabled(!onLock);
        hamburger.setOnClickListener(onLock ? null : view -> drawerLayout.openDrawer(GravityCompat.END));
        backButton.setOnClickListener(onLock ? null : view -> onBackPressed());
        drawerLayout.setDrawerLockMode(onLock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public int getToolbarHeight() {
        // Returns -1 when there is no toolbar; otherwise it returns the height declared in the
        // layout params, which is a pixel count only when the layout fixes one.
        return (toolbar == null) ? -1 : toolbar.getLayoutParams().height;
    }

    @Override
    public void setBackButtonVisibility(boolean show) {
        if (toolbar == null || backButton == null) return;
        backButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBackButtonSpecialCallback(Runnable runnable) {
        backButtonSpecialCallback = runnable;
    }

    @Override
    public void lockDrawer(boolean isHome, boolean showBackButton) {
        Log.i(TAG, "lockDrawer");
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if (getSupportActionBar() != null) {
            Log.i(TAG, "disable icons if needed");
            hamburger.setVisibility(isHome ? View.VISIBLE : View.GONE);
            backButton.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void unlockDrawer(boolean isHome, boolean showBackButton) {
        Log.i(TAG, "unlockDrawer, isHome = " + isHome);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        if (getSupportActionBar() != null) {
            hamburger.setVisibility(isHome ? View.VISIBLE : View.GONE);
            backButton.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void switchDrawerState(boolean open) {
        if (drawerLayout != null) {
            if (open) {
                drawerLayout.openDrawer(GravityCompat.END);
            } else {
                // The false argument closes the drawer at once, without the slide animation.
                drawerLayout.closeDrawer(GravityCompat.END, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Checked in order: an open drawer is only closed. With exactly one back-stack entry the
        // activity finishes, rather than popping to an empty container. Otherwise a registered
        // special callback runs in place of the default pop.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
            } else {
                if (backButtonSpecialCallback == null) {
                    super.onBackPressed();
                } else {
                    backButtonSpecialCallback.run();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy()");
        mMainPresenter.getPxlListener().setActivity(null);
        // Removes every pending post, so queued fragment updates do not run after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void errorNotification(int error) {
        Log.i("ERROR", String.valueOf(error));
    }

    public void statusNotification(int status) {
        Log.i("STATUS", String.valueOf(status));
        passStatus(status);
    }

    private void passStatus(int status) {
        // Looks up the fragment in the container when the status arrives and posts the status only
        // to one of the three scanning fragments; any other fragment, or an empty container, gets
        // nothing. The fragment is captured at post time, so that instance receives the status
        // even if it is replaced before the message runs.
        Fragment fragmentFind = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        if (fragmentFind != null && fragmentFind instanceof ScanningDocumentFragment) {
            handler.post(() -> ((ScanningDocumentFragment) fragmentFind).onStatusNotification(status));
        }
        if (fragmentFind != null && fragmentFind instanceof TakeSelfieFragment) {
            handler.post(() -> ((TakeSelfieFragment) fragmentFind).onStatusNotification(status));
        }
        if (fragmentFind != null && fragmentFind instanceof ScanningQrCodeFragment) {
            handler.post(() -> ((ScanningQrCodeFragment) fragmentFind).onStatusNotification(status));
        }
    }

    public void barcodeRecognitionCompleted(PackageData packageData) {
        Log.i(TAG, "barcode recognition completed");
        // Acts only while Router's current fragment is ScanningQrCodeFragment. It reads
        // the QR data field of the first extract entry. An empty or null value sends the package's
        // error code and type to the fragment as an error; any other value passes the whole
        // package to processBarcode.
        if (router.getCurrentFragment() instanceof ScanningQrCodeFragment) {
            ScanningQrCodeFragment fragment = (ScanningQrCodeFragment) router.getCurrentFragment();
            String packageCode = packageData.getData().getExtractData(0).getValue(Enums.EContentField_QR_DATA);
            if (TextUtils.isEmpty(packageCode)) {
                Log.e(TAG, "processBarcodeResult: the packageCode is empty");
                fragment.onErrorNotification(packageData.getErrorCode(), packageData.getErrorType());
            } else {
                fragment.processBarcode(packageData);
            }
        }
    }

    public void idRecognitionCompleted(PackageData packageData) {
        Log.i(TAG, "ID recognition completed");
        // Handling of ID results is left entirely to MainPresenter.
        mMainPresenter.processIdRecognitionCompleted(packageData);
    }

    @Override
    public void startScanningAdditionalDocument() {
        getRouter().startPreScanSecondScreen(false);
    }

    @Override
    public void startPersonalDataFragment() {
        getRouter().startPersonalDataScreen(false);
    }

    @Override
    public void showAdditionalDocumentErrorScreen() {
        // The blocker screen shows the text of the ID_WRONG_DOCUMENT error resource.
        String errorMessage = getString(ErrorEnum.ID_WRONG_DOCUMENT.getResText());
        getRouter().startScanningErrorBlockerFragment(false, errorMessage);
    }

    @Override
    public void showScanningErrorNotification(PackageData packageData) {
        // The current fragment is cast without a type check, so this must be called only while
        // ScanningDocumentFragment is shown; the notification itself is posted to the handler.
        ScanningDocumentFragment fragmentFind = (ScanningDocumentFragment) router.getCurrentFragment();
        handler.post(() -> fragmentFind.onErrorNotification(packageData.getErrorCode(), packageData.getErrorType()));
    }

    @Override
    public void showScanningStatusNotification(PackageData packageData) {
        ScanningDocumentFragment fragmentFind = (ScanningDocumentFragment) router.getCurrentFragment();
        // Always reports SCAN_SUCCESSFUL; the package contents are not read.
        handler.post(() -> fragmentFind.onStatusNotification(StatusEnum.SCAN_SUCCESSFUL.getStatusCode()));
    }

    /**
     * These wrapper callbacks only log or do nothing at all; nothing in this activity depends on
     * them.
     */
    public void pdfReady(PackageData packageData) {
        Log.i(TAG, "PdfReady");
    }

    public void decryptDataCompleted(PackageData packageData) { }

    public void encryptDataCompleted(PackageData packageData) { }

    public void faceCaptureCompleted(PackageData packageData) {
        Log.i(TAG, "FACE CAPTURING COMPLETED");
        // The presenter processes the capture first; the switch to the success screen is then
        // posted to run on the main thread.
        mMainPresenter.processFaceCaptureCompleted(packageData);
        handler.post(() -> getRouter().startSuccessfulRecordFragment(false));
    }

    public void documentCaptured(PackageData packageData) {
        Log.i(TAG, "Document captured");
    }

    public void documentPackageReady(PackageData packageData) {
        Log.i(TAG, "Document package ready");
    }

    public void dataForUploadReady(PackageData packageData) {
        Log.i(TAG, "Data for upload ready");
    }

    public void partialRecognition(String data) { }

    public void idPackageReady(PackageData packageData) { }


    @Override
    public void onMenuItemSelected(Navigational menu) {
        Fragment currentFragment = getRouter().getCurrentFragment();
        NavigationEnum[] values = NavigationEnum.values();
        // isMainFragment stays true unless the chosen item is neither AGB nor HILFE and the
        // current fragment's tag equals some NavigationEnum name. Example: choosing AGB while a
        // fragment tagged with a NavigationEnum name is shown still passes true. The current
        // fragment must not be null, or getTag() fails.
        boolean isDrawerNavigational = menu.name().equals(NavigationEnum.AGB.name())
                || menu.name().equals(NavigationEnum.HILFE.name());
        boolean isMainFragment = true;
        for (NavigationEnum value : values) {
            boolean navigationItemChecked = value.name().equals(currentFragment.getTag());
            if (!isDrawerNavigational && navigationItemChecked) {
                isMainFragment = false;
                break;
            }
        }
        boolean isMainDocumentReady = DocumentsList.getInstance().getMainDocument() != null;
        boolean isTransactionCodeReceived = !TextUtils.isEmpty(sessionData.getCurrentTransactionCode());
        // Router also gets whether a main document exists and whether the session holds a
        // non-empty transaction code; the drawer closes only when Router reports success.
        boolean isNavigationSuccess = getRouter().replaceFragmentFromDrawer(menu, isMainFragment,
                isMainDocumentReady, isTransactionCodeReceived);
        if (isNavigationSuccess) {
            drawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle once the drawer's restored state is in place.
        toggle.syncState();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can update its state for the new configuration.
        toggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 101 is handled. A grant restarts the operation of the scanning
        // fragment in the container. A denial, or an empty result, which Android returns when the
        // request is interrupted, pops the back stack to leave the scanning screen. Other
        // fragments are left alone.
        if (requestCode == PermissionActivity.CAMERA_PERMISSION_REQUEST_CODE) {
            Fragment fragmentFind = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (fragmentFind instanceof ScanningDocumentFragment) {
                    ((ScanningDocumentFragment) fragmentFind).startScanning();
                } else if (fragmentFind instanceof TakeSelfieFragment) {
                    ((TakeSelfieFragment) fragmentFind).startFaceCapture();
                } else if (fragmentFind instanceof ScanningQrCodeFragment) {
                    ((ScanningQrCodeFragment) fragmentFind).startQrScanning();
                }
            } else {
                if (fragmentFind instanceof TakeSelfieFragment
                        || fragmentFind instanceof ScanningDocumentFragment
                        || fragmentFind instanceof ScanningQrCodeFragment) {
                    getSupportFragmentManager().popBackStack();
                }
            }
        }
    }
}
