/*
 * Base for the app's screens. On attach it takes the host activity as both toolbar listener and
 * supplier. On view creation it clears fullscreen and makes a main-thread handler. Once the
 * activity exists, it fetches the router and pushes to the listener the toolbar, header, drawer
 * and back-button setup chosen by the overridable hook methods. Subclasses change that setup only
 * by overriding the is/get hooks, which are read once per onActivityCreated. Because of that
 * order, router-based helpers only work after onActivityCreated, and listener calls are guarded by
 * null checks.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.interfaces.PxlSupplier;
import com.elravex.pxlbeamapp.interfaces.ToolbarListener;
import com.elravex.pxlbeamapp.ui.activity.MainActivity;
import com.elravex.pxlbeamapp.ui.activity.PermissionActivity;
import com.elravex.pxlbeamapp.util.Router;
import com.elravex.pxlbeamapp.util.singleton.SharedPreferenceUtils;

public abstract class BaseFragment extends MvpAppCompatFragment {

	/**
	 * Target of goToTheMainWebSite, opened with an ACTION_VIEW intent.
	 */
	private static final String MAIN_WEB_SITE_FOR_CLICK =  "http://www.provider.example";

	private Router router;
	public static final String EMPTY_TITLE = "";
	/**
	 * Main-looper handler for subclasses' posted work; it is recreated with each view and emptied
	 * in onDestroyView, so pending work is dropped when the view goes away.
	 */
	protected Handler handler;

	protected ToolbarListener toolbarListener;
	/**
	 * Read from shared preferences on every onViewCreated, so it reflects the setting at the time
	 * this view was built, not at attach.
	 */
	protected boolean isSecondUseCase;
	private PxlSupplier pxlSupplier;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Both casts must succeed: a host lacking either interface gets a ClassCastException,
		// logged and rethrown, so the fragment cannot attach to it.
		try {
			toolbarListener = (ToolbarListener) context;
			pxlSupplier = (PxlSupplier) context;
		} catch (ClassCastException e) {
			Log.e("BaseFragment", "Class cast exception", e);
			throw new ClassCastException(context.toString()
					+ " must implement ToolbarListener");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.i("BaseFragment", "onViewCreated " + getTag());
		isSecondUseCase = SharedPreferenceUtils.getInstance(getContext().getApplicationContext()).isSecondUseCaseEnabled();
		// Every screen clears the fullscreen window flag when its view is created, so a screen
		// that set it through hideStatusBarScanningScreen does not leave the next screen
		// fullscreen.
		setBaseFragmentUI();
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a MainActivity or this cast fails. Until this line runs getRouter
		// returns null, so checkPermissionCamera and subclass navigation need the activity to be
		// created first.
		router = ((MainActivity) getActivity()).getRouter();
		// Hooks are applied in this order: toolbar visibility, header and photos, drawer lock,
		// then title, subtitle, close button and back callback. With all defaults the toolbar is
		// shown, the header and photos are hidden, and the drawer is unlocked with isHome false.
		showToolbar(isNeedShowToolbar());
		showHeader(isNeedShowHeader(), isNeedShowToolbarPhoto());
		if (isNeedLockDrawer()) {
			lockDrawer(isHome(), isNeedDisplayHomeAsUp());
		} else {
			unlockDrawerWithState(isHome(), isNeedDisplayHomeAsUp());
		}
		if (toolbarListener != null) {
			toolbarListener.setToolbarTitle(getToolbarTitle());
			toolbarListener.setToolbarSubtitle(getToolbarSubtitle());
			toolbarListener.setCloseButton(isCloseButtonInsteadOfBackButton());
			toolbarListener.setBackButtonSpecialCallback(getBackButtonSpecialCallback());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (handler != null) {
			// A null token removes every pending callback and message of this handler, not just
			// one kind.
			handler.removeCallbacksAndMessages(null);
		}
	}

	protected Router getRouter() {
		return router;
	}

	protected PxlSupplier getPxlSupplier() {
		return pxlSupplier;
	}

	private void setBaseFragmentUI() {
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Turns the activity window fullscreen; it stays so until some screen's onViewCreated clears
	 * the flag again.
	 */
	protected void hideStatusBarScanningScreen() {
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Null means no special back action; the value is passed to the listener once in
	 * onActivityCreated, and a subclass returns a runnable to replace the normal back behavior.
	 */
	protected Runnable getBackButtonSpecialCallback() {
		return null;
	}

	/**
	 * isHome and isNeedDisplayHomeAsUp become the two arguments of the listener's lockDrawer or
	 * unlockDrawer, whichever isNeedLockDrawer selects.
	 */
	protected boolean isHome() {
		return false;
	}

	protected boolean isNeedDisplayHomeAsUp() {
		return false;
	}

	protected boolean isNeedLockDrawer() {
		return false;
	}

	/**
	 * Only toggles the header background; the photos are controlled separately by
	 * isNeedShowToolbarPhoto.
	 */
	protected boolean isNeedShowHeader() {
		return false;
	}

	protected boolean isNeedShowToolbar() {
		return true;
	}

	/**
	 * Whether the toolbar main and background photos are shown
	 *
	 * @return boolean
	 */
	protected boolean isNeedShowToolbarPhoto() {
		return false;
	}

	/**
	 * Get Toolbar Title
	 *
	 * @return String
     */
	protected String getToolbarTitle() {
		// Default title from resources; screens that want none override this, as ContactFragment
		// does.
		return getString(R.string.screen_title);
	}

	protected String getToolbarSubtitle() {
		return null;
	}

	/**
	 * Is close button instead of back button
	 *
	 * @return boolean
	 */
	protected boolean isCloseButtonInsteadOfBackButton() {
		return false;
	}

	private void unlockDrawerWithState(boolean isHome, boolean show) {
		if (toolbarListener != null) {
			Log.i(getTag(), "unlockDrawer, isHome = " + isHome);
			toolbarListener.unlockDrawer(isHome, show);
		}
	}

	private void lockDrawer(boolean isHome, boolean show) {
		if (toolbarListener != null) {
			Log.i(getTag(), "lockDrawer");
			toolbarListener.lockDrawer(isHome, show);
		}
	}

	protected void showDrawer(boolean isShow) {
		if (toolbarListener != null) {
			toolbarListener.switchDrawerState(isShow);
		}
	}

	private void showToolbar(boolean show) {
		if (toolbarListener != null) {
			Log.i(getTag(), "set showToolbar = " + show);
			toolbarListener.showToolbar(show);
		}
	}

	/**
	 * Forwards to lockToolbarAndDrawer, so one flag affects both the toolbar and the drawer.
	 */
	protected void disableToolbar(boolean isDisable) {
		if (toolbarListener != null) {
			toolbarListener.lockToolbarAndDrawer(isDisable);
		}
	}

	private void showHeader(boolean isShow, boolean needShowToolbarPhoto) {
		if (toolbarListener != null) {
			toolbarListener.showHeaderBackground(isShow);
			// The main and background photos are always shown or hidden together, never one alone.
			if (needShowToolbarPhoto) {
				toolbarListener.showMainPhoto();
				toolbarListener.showBackgroundPhoto();
			} else {
				toolbarListener.hideMainPhoto();
				toolbarListener.hideBackgroundPhoto();
			}
		}
	}

	/**
	 * Uses the application context, so the check does not depend on the activity, but getContext
	 * must still be non-null, meaning the fragment must be attached.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getContext().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// No active network gives a null NetworkInfo and so false; a network that exists but is
		// not connected is also false.
		return netInfo != null && netInfo.isConnected();
	}

	public void checkPermissionCamera() {
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			// When the permission is missing it only asks the activity to request it and starts
			// nothing here; the grant result goes to the activity's permission callback.
			ActivityCompat.requestPermissions(getActivity(), new String[]{
					Manifest.permission.CAMERA}, PermissionActivity.CAMERA_PERMISSION_REQUEST_CODE);
		} else {
			// With permission held, it starts capture on whichever screen the router reports as
			// current; if that screen is none of the three scanning types, nothing happens.
			Fragment currentFragment = router.getCurrentFragment();
			if (currentFragment instanceof ScanningDocumentFragment) {
				((ScanningDocumentFragment) router.getCurrentFragment()).startScanning();
			} else if (currentFragment instanceof TakeSelfieFragment) {
				((TakeSelfieFragment) router.getCurrentFragment()).startFaceCapture();
			} else if (currentFragment instanceof ScanningQrCodeFragment) {
				((ScanningQrCodeFragment) router.getCurrentFragment()).startQrScanning();
			}
		}
	}

	protected void setBackButtonVisibility(boolean isVisible) {
		if (toolbarListener != null) {
			toolbarListener.setBackButtonVisibility(isVisible);
		}
	}

	/**
	 * Final and package-private, so screens in this package share one behavior that they cannot
	 * override.
	 */
	final void goToTheMainWebSite() {
		startActivity( new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(MAIN_WEB_SITE_FOR_CLICK)));
	}
}
