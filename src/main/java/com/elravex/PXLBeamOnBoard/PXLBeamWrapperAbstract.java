/*
 * Wraps a native scanning library behind a Java state machine. Each public call checks a shared
 * LibraryState or CameraState value, moves it to a working state, calls a JNI method and usually
 * returns its int result. initialize must run first, while the library state is 0. It copies or
 * locates asset data, builds the optional PDF and barcode helpers, hands paths and the state
 * callback map to native code and leaves the state at 1 on success. Most start methods then
 * require state 1, and the matching stop methods require the state their start set. getGLView must
 * build the camera view before camera start, stop or manual capture calls.
 */
package com.elravex.PXLBeamOnBoard;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.gesture.GestureOverlayView;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.provider.Settings;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;

import com.elravex.PXLBeamOnBoard.Camera.CameraGLSurfaceView;
import com.elravex.PXLBeamOnBoard.Camera.CameraGLSurfaceViewNewAPI;
import com.elravex.PXLBeamOnBoard.Camera.CameraGLSurfaceViewOldAPI;
import com.elravex.PXLBeamOnBoard.Camera.IntPair;
import com.elravex.PXLBeamOnBoard.ThirdPartyLibs.BarcodeReader;
import com.elravex.PXLBeamOnBoard.ThirdPartyLibs.PdfCreator;
import com.elravex.PXLBeamOnBoard.Utils.FUtils;
import com.elravex.PXLBeamOnBoard.Utils.TopExceptionHandler;
import com.radaee.pdf.Global;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

/**
 * Abstract base. initCameraAPI casts this to PXLBeamWrapper, so any concrete subclass that reaches
 * getGLView must be a PXLBeamWrapper.
 */
abstract class PXLBeamWrapperAbstract {
    private static final String TAG = "Pxl Beam Wrapper";

    /**
     * Monitor for compound state changes. initialize, getGLView, idScanImage, the ID, barcode,
     * face and recording starts, shutdown and triggerManualCapture hold it while they test and
     * then set the library state. Several stop and query methods read the state without it.
     */
    private final Object mLockObj = new Object();

    private static final String SVM_MODELS = "svm_models";
    private static final String TESSDATA = "tessdata";
    private static final String DESCRIPTORS = "descriptors";

    /**
     * Set by the constructor to the AssetsData folder under ROOT_FOLDER_PATH. The Activity-based
     * importResources copies the bundled zip files there and hands the path to native code.
     */
    private static String INTERNAL_ASSETS_PATH = "";

    private Activity mActivity;
    private String mPackageName;

    private MonitoringServer mMonitoringServer;
    private PdfCreator mPdfCreator;
    private PackageData mPackageData;
    private BarcodeReader mBarcodeReader;

    public CallbackListenerPXLBeam mCallbackListenerPXLBeam;

    /**
     * Static, so each constructed wrapper overwrites these for all code that reads them. They
     * derive from the parent of getFilesDir(), and ROOT_FOLDER_PATH always ends with a separator.
     */
    public static String ROOT_FOLDER_PATH = "";
    public static String PDF_FILE_PATH = "";
    public static String PDF_CACHE_PATH = "";

    /**
     * Feature switches. BARCODE decides whether initVariables builds a barcode reader and whether
     * startBarcodeRecognition moves to state 4 and starts the camera. PDF decides whether a
     * PdfCreator is built and passed to PXLBeamJavaLib, and whether startPdfSigning reports an
     * error first.
     */
    public static Boolean BARCODE = true;
    public static Boolean PDF = false;

    /**
     * JNI entry points implemented in native code. The int-returning start and stop calls give a
     * status that callers here treat as success only when it equals 1.
     */
    private native void importResourcesNative(String rootFolderPath, String internalAssetsPath);

    private native void setMonitoringServerInitialInfoNative(final String appPackage,
                                                             final String deviceToken,
                                                             final String deviceModel,
                                                             final String deviceOSVersion,
                                                             final String processId);
    private native void updateMonitoringServerInfoNative(final String processType, final int docResult,
                                                         final int errorID, final String processId,
                                                         final String transactionCode);

    /**
     * Receives the state callback map flattened into two arrays of equal length, where keyArray[i]
     * pairs with valArray[i].
     */
    private native int initializeNative(final int logLevel,
                                        final String appDocumentFolder,
                                        final String licenseText,
                                        final int[] keyArray,
                                        final int[] valArray);

    private native int startIdRecognitionNative(final ConfigScanning pScanningConfig,
                                                final String appPackage, String nfcPublicKey,
                                                String nfcPrivateKey, String transactionCode);

    private native int startBarcodeRecognitionNative(final ConfigScanning pScanningConfig);

    private native int startDocumentCapturingNative(final ConfigScanning pScanningConfig);

    private native int startDocumentRecordingNative(final ConfigScanning pScanningConfig);
    private native int startFaceCaptureNative(final ConfigScanning pScanningConfig);

    private native int stopIdRecognitionNative();

    private native int stopBarcodeRecognitionNative();

    private native int stopDocumentCapturingNative();
    private native int stopDocumentRecordingNative();
    private native int stopFaceCaptureNative();

    private native void shutdownNative();
    private native void setAppDocFolderPath(String appSpecificDirectoryPath);

    private native void startPdfSigningNative(ConfigScanning pScanningConfig);
    private native void stopPdfSigningNative();
    private native void clearSignatureNative();
    private native void acceptSignatureNative();

    private native void startEncryptDataNative(PackageData pPackageData, int pNfcTransactionType);
    private native void stopEncryptDataNative();
    private native void startDecryptDataNative(PackageData pPackageData, ConfigScanning pScanningConfig);
    private native void stopDecryptDataNative();

    private native boolean isBarcodeRecognizingNative();
    private native boolean isIdRecognizingNative();
    private native void setFinalIdDataNative(PackageData pPackageData, int pDataCheckResult);
    private native void setFinalDocumentDataNative(PackageData pPackageData);
    private native int notifySecondScanNative();
    private native int notifySecurityFeaturesNative();

    private native String getLibraryVersionNative();
    private native void initFaceVerifier();
    private native void packFilesToPdfNative(FilesDataList pImageOptions, String sOutBlob);

    private native void initBarcodeReader();
    private native int compareMrzVizNative(String mrz, String viz, int language);
    private native PackageData idScanImageNative(ConfigScanning scanningConfig, String packagename);
    private native void startCameraNative();
    private native void stopCameraNative();

    private native String startProcessNative(String appPackage, String processId);
    private native void endProcessNative(String packageName, String processId);

    private native void initGLNative(int pWidth, int pHeight);

    private native void startFaceVerificationNative(PackageData pPackageData, int pNfcTransactionType);
    private native void stopFaceVerificationNative();

    private native void setAppID(String sAppName);
    private native void tapToFocusNative(float x, float y);
    private native void initImageGrabberNative(boolean useOldAPI, boolean isNexus5X, String cachePath);
    private native void rotateImg();
    private native void revertRotation();

    /**
     * Null until initNfcCardReader runs. Every other NFC method dereferences it, so that call must
     * come first.
     */
    private NFCReader mNFCReader = null;

    /**
     * Both state holders come from getInstance(). All state reads and writes here go through them
     * rather than through fields of this object.
     */
    private CameraState mCamState = CameraState.getInstance();
    private LibraryState mLibState = LibraryState.getInstance();

    /**
     * The view returned by getGLView, built lazily on its first call. stopCamera, startCamera,
     * startFrontCamera, triggerManualCapture and shutdown use it and assume it exists. The
     * matching typed field below holds the same object as whichever API was chosen.
     */
    private CameraGLSurfaceView mCameraAPI;

    private CameraGLSurfaceViewOldAPI mCameraGlSurfaceViewOldAPI;
    private CameraGLSurfaceViewNewAPI mCameraGlSurfaceViewNewAPI;
    private PXLBeamJavaLib mPxlBeamJava;
    private PXLBeamJavaLib javaLib;

    PXLBeamWrapperAbstract(final Activity pActivity, final Object pInstance){
        mActivity    = pActivity;
        mPackageName = pActivity.getPackageName();

        mMonitoringServer = new MonitoringServer();

        // Example: if getFilesDir() is /x/app/files, ROOT_FOLDER_PATH becomes /x/app/. The PDF
        // paths then become /x/app/temp.pdf and /x/app/temp.dat.
        ROOT_FOLDER_PATH = mActivity.getFilesDir().getParent() + File.separator;
        PDF_FILE_PATH = ROOT_FOLDER_PATH + "temp.pdf";
        PDF_CACHE_PATH = ROOT_FOLDER_PATH + "temp.dat";

        INTERNAL_ASSETS_PATH = ROOT_FOLDER_PATH + "AssetsData";

        // Replaces the process-wide default handler. From here on, uncaught exceptions on any
        // thread without its own handler go to TopExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new TopExceptionHandler(pActivity));

        String className = pInstance.getClass().getCanonicalName();

        // Converts the canonical name to the slash-separated form JNI uses for class lookups, so
        // a.b.Listener becomes a/b/Listener. The native side is then told which class to call
        // back.
        className = className.replaceAll("\\.", "/");

        setPxlBeamListenerCallingClassNative(className);

    }

    public abstract int initialize(int sdkMode, CallbackListenerPXLBeam pCallbackListener, String licenseText, ArrayMap<Integer, Integer> pStateCallbackMap);

    public abstract int initialize(int sdkMode, CallbackListenerPXLBeam pCallbackListener, String licenseText, ArrayMap<Integer, Integer> pStateCallbackMap, String assets);

    /**
     * Runs only when the library state is 0, so a second call after success returns 0 and does
     * nothing. The state is 2 during setup, 1 after initializeNative returns 1, and back to 0 on
     * failure so a later call can retry. The log level and the callback listener are stored before
     * the state check, so they change even when the call does nothing else.
     */
    public int initialize(int sdkMode, CallbackListenerPXLBeam pCallbackListener, String licenseText,
                          ArrayMap<Integer, Integer> pStateCallbackMap, PXLBeamWrapper pWrapper) {
        synchronized (mLockObj) {
            log("---------initialize()----------");
            DebugLog.logLevel = sdkMode;
            mCallbackListenerPXLBeam = pCallbackListener;
            if (mLibState.isCurrentState(LibraryState.SHUTDOWN)) {
                setLibState(LibraryState.INITIALIZING);
                // initVariables must run before PXLBeamJavaLib is built. With PDF on, that
                // constructor receives the mPdfCreator which initVariables creates.
                initVariables(licenseText);
                log("initVariables()");

                String appPackage = mActivity.getApplicationContext().getPackageName();
                String deviceId = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
                // Spaces in the model name are percent-encoded, so a model "AB 12" is reported as
                // "AB%2012".
                String deviceModel = Build.MODEL.replace(" ", "%20");
                String osVersion = Build.VERSION.RELEASE;

                importResources(mActivity);
                // The last argument is empty here. startIdRecognition sends the same info again
                // with the scan's transaction code in that slot.
                setMonitoringServerInitialInfoNative(appPackage, deviceId, deviceModel, osVersion, "");

                if (PDF) {
                    mPxlBeamJava = new PXLBeamJavaLib(pCallbackListener, mPdfCreator, mActivity);
                } else {
                    mPxlBeamJava = new PXLBeamJavaLib(pCallbackListener, mActivity);
                }

                // Split the state callback map into parallel key/value arrays for the native side
                int size = pStateCallbackMap.size();
                // Example: a map {3→7, 5→9} gives keyArray [3, 5] and valArray [7, 9], paired by
                // index in the map's own order.
                int[] keyArray = new int[size];
                int[] valArray = new int[size];
                for (int i = 0; i < size; i++) {
                    keyArray[i] = pStateCallbackMap.keyAt(i);
                    valArray[i] = pStateCallbackMap.valueAt(i);
                }

                // The document folder is given to native code before initializeNative, which also
                // receives the same root path.
                setAppDocFolderPath(ROOT_FOLDER_PATH);
                if (initializeNative(sdkMode, ROOT_FOLDER_PATH, licenseText, keyArray, valArray) != 1) {
                    setLibState(0);
                    log("Lib init failed");
                    return 0;
                }
                setLibState(1);
                log("Lib init  successful");
                return 1;
            }
            return 0;
        }
    }

    /**
     * Same flow as the overload above, but resources can come from a caller-supplied folder.
     * setAppID is sent the package name after initializeNative, whatever its result.
     */
    public int initialize(int sdkMode, CallbackListenerPXLBeam pCallbackListener, String licenseText,
                          ArrayMap<Integer, Integer> pStateCallbackMap, PXLBeamWrapper pWrapper, String assets) {
        synchronized (mLockObj) {
            DebugLog.logLevel = sdkMode;
            mCallbackListenerPXLBeam = pCallbackListener;
            if (mLibState.isCurrentState(LibraryState.SHUTDOWN)) {
                setLibState(LibraryState.INITIALIZING);
                initVariables(licenseText);

                String appPackage = mActivity.getApplicationContext().getPackageName();
                String deviceId = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
                String deviceModel = Build.MODEL.replace(" ", "%20");
                String osVersion = Build.VERSION.RELEASE;

                // Either copy the bundled assets or use the given assets folder path
                if (assets != null && assets.contains("android.content.res.AssetManager")) {
                    importResources(mActivity);
                    setMonitoringServerInitialInfoNative(appPackage, deviceId, deviceModel, osVersion, "");
                } else {
                    importResources(assets);
                    setMonitoringServerInitialInfoNative(appPackage, deviceId, deviceModel, osVersion, "");
                }

                if (PDF) {
                    mPxlBeamJava = new PXLBeamJavaLib(pCallbackListener, mPdfCreator, mActivity);
                } else {
                    mPxlBeamJava = new PXLBeamJavaLib(pCallbackListener, mActivity);
                }

                int size = pStateCallbackMap.size();
                int[] keyArray = new int[size];
                int[] valArray = new int[size];
                for (int i = 0; i < size; i++) {
                    keyArray[i] = pStateCallbackMap.keyAt(i);
                    valArray[i] = pStateCallbackMap.valueAt(i);
                }

                setAppDocFolderPath(ROOT_FOLDER_PATH);
                // Any native return other than 1 collapses to 0.
                int result = initializeNative(sdkMode, ROOT_FOLDER_PATH, licenseText, keyArray, valArray) == 1 ? 1 : 0;
                setAppID(mPackageName);
                if (result == 0) {
                    setLibState(0);
                    Log.e(TAG, "Lib init failed");
                    return 0;
                }
                setLibState(1);
                Log.e(TAG, "Lib init sucessfull");
                return 1;
            }
            return 0;
        }
    }

    private native void setPxlBeamListenerCallingClassNative(String className);

    /**
     * Builds one PDF page per image and hands the PDF to the listener, named sOutBlob.
     */
    public void packFilesToPdf(final FilesDataList pImageOptions, final String sOutBlob){
        mPxlBeamJava.pdfReady(mPdfCreator.makeDocPDF(pImageOptions), sOutBlob);
    }

    /**
     * Copies three zip files from the app assets into INTERNAL_ASSETS_PATH, lets native code
     * import from there, then makes sure an Images folder exists under the root. Each zip is
     * written afresh on every call. An IOException on one file is logged and the loop moves on, so
     * native import can run with some zips absent.
     */
    private void importResources(Activity pActivity){
       log("importResources()");


              Log.d(TAG, "Local build : false");
              Log.d("importResources", "Get files from assets");

              log("Get files from assets");

              // mkdirs also creates missing parents. A folder that cannot be made surfaces later
              // as IOExceptions from FileOutputStream in the loop.
              File internalAssets = new File(INTERNAL_ASSETS_PATH);

              if(!internalAssets.exists()){
                  internalAssets.mkdirs();
              }

              AssetManager mgr = pActivity.getAssets();

              Log.d(TAG, "--- ACME ZIP --- : false");

              final String ASSETS[] = {"svm_models.zip", "tessdata.zip", "descriptors.zip"};

          for (final String pAssetFileName : ASSETS) {
              try {
                  File outputFile;
                  OutputStream myOutput;
                  InputStream myInput = mgr.open(pAssetFileName);

                  outputFile = new File(INTERNAL_ASSETS_PATH + "/" + pAssetFileName);

                  // FileOutputStream truncates an existing file, so each copy replaces the
                  // previous content.
                  myOutput = new FileOutputStream(outputFile);

                  writeFromInputStreamToOutputStream(myOutput, myInput);

                  myInput.close();
                  myOutput.close();
              } catch (IOException e) {

                  Log.e("importResources", "Exception in copy files: " + e.getMessage());
                  e.printStackTrace();
              }

          }

        Log.d("importResources", "rootpath: " + ROOT_FOLDER_PATH + " internal assets path: " + INTERNAL_ASSETS_PATH);

        importResourcesNative(ROOT_FOLDER_PATH, INTERNAL_ASSETS_PATH);

       log("importResourcesNative()");

       // isDirectory() is false for a missing path as well, so the folder is created on the first
       // run and left alone after.
       File imgFile = new  File(ROOT_FOLDER_PATH + "Images");
       log("imgFile()");
       if(!imgFile.isDirectory()) {
           imgFile.mkdirs();
       }

        
    }

    /**
     * Uses assetsPath directly for native import without copying anything, so that folder must
     * already hold what native code expects. The Images folder is still created.
     */
    private void importResources(String assetsPath){
        Log.d(TAG, "Local build : false");

        importResourcesNative(ROOT_FOLDER_PATH, assetsPath);

        File imgFile = new File(ROOT_FOLDER_PATH + "Images");
        if(!imgFile.isDirectory()) {
            imgFile.mkdirs();
        }
    }

    /**
     * Returns null when camera permission is missing or the library state is not 1, 4, 5, 6, 7 or
     * 13, so callers must handle null. The permission and state test runs before mLockObj is
     * taken.
     */
    public GLSurfaceView getGLView(final int width, final int height) {
        log("--------getGLView()--------");
        if(CameraGLSurfaceView.cameraPermissionGranted(mActivity) && (getLibState() == LibraryState.INITIALIZED ||
                getLibState() == LibraryState.ID_SCANNING_STARTED ||
                getLibState() == LibraryState.DOCUMENT_SCANNING_STARTED ||
                getLibState() == LibraryState.FACE_CAPTURING_STARTED ||
                getLibState() == LibraryState.DOCUMENT_RECORDING_STARTED||
                getLibState() == LibraryState.BARCODE_SCANNING_STARTED )) {
            synchronized (mLockObj) {
                // State 11 covers view setup. Afterwards the state goes back to what LibraryState
                // reports as previous rather than to a fixed value, because this method is entered
                // from several states.
                setLibState(LibraryState.INITIALIZING_GL_VIEW);

                // The camera API and the native image grabber are set up once. Later calls only
                // update the display size of the same view.
                if (mCameraAPI == null) {
                    initCameraAPI();
                    // A result of 1 from checkCameraAPI picks the old camera API, both here and in
                    // initCameraAPI. The first initImageGrabberNative argument is true in that
                    // case.
                    if(CameraGLSurfaceView.checkCameraAPI(mActivity, mCallbackListenerPXLBeam) == 1){
                         initImageGrabberNative(true, CameraGLSurfaceViewNewAPI.checkIfNexus5x(), ROOT_FOLDER_PATH);
                    }else{
                         initImageGrabberNative(false, CameraGLSurfaceViewNewAPI.checkIfNexus5x(), ROOT_FOLDER_PATH);
                    }

                }

                mCameraAPI.setDisplaySize(new IntPair(width, height));

                setLibState(getPreviousLibState());

                return mCameraAPI;
            }
        }
        return null;
    }

    /**
     * Chooses the old camera API when checkCameraAPI returns 1, otherwise the new one on Lollipop
     * or later. The chosen view is stored in mCameraAPI and in its typed field, and it receives
     * this wrapper, the listener and the app data directory with a trailing slash.
     */
    private void initCameraAPI(){
        PXLBeamWrapper wrapper = (PXLBeamWrapper) this;

        if(CameraGLSurfaceView.checkCameraAPI(mActivity, mCallbackListenerPXLBeam) == 1){
            mCameraAPI = mCameraGlSurfaceViewOldAPI = new CameraGLSurfaceViewOldAPI(mActivity, wrapper, mCallbackListenerPXLBeam, mActivity.getFilesDir().getParent() + "/");
            log("USING OLD CAMERA API");
        } else if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            mCameraAPI = mCameraGlSurfaceViewNewAPI = new CameraGLSurfaceViewNewAPI(mActivity, wrapper, mCallbackListenerPXLBeam, mActivity.getFilesDir().getParent() + "/");
            log("USING NEW CAMERA API");
        }

    }
    /**
     * Synchronous scan under mLockObj: the state is 5 while idScanImageNative runs, then back to
     * 1. Returns null unless the state was 1 on entry.
     */
    public PackageData idScanImage(final ConfigScanning scanningConfig) {
        log("--------idScanImage()--------");
        synchronized (mLockObj) {
            if(mLibState.isCurrentState(LibraryState.INITIALIZED)) {
                String packageName = mActivity.getApplicationContext().getPackageName();

                setLibState(LibraryState.ID_SCANNING_STARTED);
                   PackageData packData = idScanImageNative(scanningConfig, packageName);
                setLibState(LibraryState.INITIALIZED);

                return packData;
            }
            return null;
        }
    }

    /**
     * Pauses the view under mLockObj, with camera state 3 during the pause and 1 after it. Returns
     * 1 even when permission is missing and nothing was done. Any exception, such as from a view
     * getGLView never built, is swallowed and gives 0.
     */
    public int stopCamera() {
        log("--------stopCamera()--------");
        try {
            if (CameraGLSurfaceView.cameraPermissionGranted(mActivity)) {
                synchronized (mLockObj) {
                    setCamState(CameraState.STOPPING);
                    log("CALLING_ON_STOP");

                    mCameraAPI.onPause();
                    setCamState(CameraState.STOPPED);
                }
            }
            return 1;
        }
        catch (Exception e){

        }

        return 0;
    }

    /**
     * Runs only from camera state 1, which stopCamera leaves behind. State 2 covers the switch to
     * the back camera and the resume, and 0 follows. Otherwise it returns 0 without touching the
     * view.
     */
    public int startCamera() {

            if(mCamState.isCurrentState(CameraState.STOPPED) && CameraGLSurfaceView.cameraPermissionGranted(mActivity)) {
            setCamState(CameraState.STARTING);

            mCameraAPI.startBackCamera();

            mCameraAPI.onResume();
            setCamState(CameraState.STARTED);

            return 1;
        }

        return 0;
    }

    /**
     * Like startCamera but for the front camera. The camera state stays at 2 after resume, so
     * startCamera and startFrontCamera return 0 until something such as stopCamera sets it back to
     * 1.
     */
    public int startFrontCamera(){
        if (mCamState.isCurrentState(CameraState.STOPPED) && CameraGLSurfaceView.cameraPermissionGranted(mActivity)){
            setCamState(CameraState.STARTING);

            mCameraAPI.startFrontCamera();

            log("CALLING_ON_RESUME");
            mCameraAPI.onResume();

            return 1;
        }

        return 0;
    }

    /**
     * Moves to state 7 before the native call, whatever that call returns. stopFaceCapture acts
     * only in state 7.
     */
    public int startFaceCapture(final ConfigScanning pScanningConfig) {
        log("--------startFaceCapture()--------");
        synchronized (mLockObj) {
            if (mLibState.isCurrentState(LibraryState.INITIALIZED)) {
                setLibState(LibraryState.FACE_CAPTURING_STARTED);

                return startFaceCaptureNative(pScanningConfig);

            }
            return 0;
        }
    }

    /**
     * Not under mLockObj and leaves the library state as it is. Returns 0 when the state is not 7.
     */
    public int stopFaceCapture() {
        log("--------stopFaceCapture()--------");
        if(mLibState.isCurrentState(LibraryState.FACE_CAPTURING_STARTED)) {
            return stopFaceCaptureNative();
        }
        return 0;
    }

    /**
     * First resends the device info to native monitoring, with the scan's transaction code as the
     * last argument. State 5 is set only when the native start returns 1, and the camera is
     * started only if it is stopped (camera state 1). The native result is returned either way.
     */
    public int startIdRecognition(ConfigScanning pScanningConfig) {
        log("--------startIdRecognition()--------");
        synchronized (mLockObj) {
            if(mLibState.isCurrentState(LibraryState.INITIALIZED)) {
                String appPackage = mActivity.getApplicationContext().getPackageName();
                String transCode = pScanningConfig.getTransactionCode();

                setMonitoringServerInitialInfoNative(appPackage,
                        Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID),
                        Build.MODEL.replace(" ", "%20"),
                        Build.VERSION.RELEASE,
                        pScanningConfig.getTransactionCode());

                // Passes empty NFC public and private keys; the overload below forwards
                // caller-supplied ones.
                int cameraOpened = startIdRecognitionNative(pScanningConfig, appPackage,"", "",transCode);
                if (cameraOpened == 1) {
                    setLibState(LibraryState.ID_SCANNING_STARTED);
                    if (getCamState() == CameraState.STOPPED) {
                        startCamera();
                    }
                }
                return cameraOpened;
            }
            return 0;
        }
    }

    /**
     * Same as the overload above with caller-supplied NFC keys, but it does not resend monitoring
     * info.
     */
    public int startIdRecognition(ConfigScanning pScanningConfig, String sPublic, String sPrivate) {
        log("--------startIdRecognition()--------");
        synchronized (mLockObj) {
            if (mLibState.isCurrentState(LibraryState.INITIALIZED)) {
                String appPackage = mActivity.getApplicationContext().getPackageName();
                String transCode = pScanningConfig.getTransactionCode();
                int cameraOpened = startIdRecognitionNative(pScanningConfig, appPackage, sPublic, sPrivate, transCode);
                if (cameraOpened == 1) {
                    setLibState(LibraryState.ID_SCANNING_STARTED);
                    if (getCamState() == CameraState.STOPPED) {
                        startCamera();
                    }
                }
                return cameraOpened;
            }
            return 0;
        }
    }

    /**
     * Acts only in state 5 and leaves the state unchanged; returns 0 otherwise.
     */
    public int stopIdRecognition() {
        log("--------stopIdRecognition()--------");
        if(mLibState.isCurrentState(LibraryState.ID_SCANNING_STARTED)) {
            return stopIdRecognitionNative();
        }
        return 0;
    }

    /**
     * Returns false outside state 5 without asking native code. Unlike isBarcodeRecognizing, it
     * does not take mLockObj.
     */
    public boolean isIdRecognizing() {
        log("--------isIdRecognizing()--------");
        if(mLibState.isCurrentState(LibraryState.ID_SCANNING_STARTED)) {
            return isIdRecognizingNative();
        }
        return false;
    }

    public boolean isBarcodeRecognizing() {
        log("--------isBarcodeRecognizing()--------");
        synchronized (mLockObj) {
            if(mLibState.isCurrentState(LibraryState.BARCODE_SCANNING_STARTED)) {
                return isBarcodeRecognizingNative();
            }
            return false;
        }
    }

    /**
     * Needs initNfcCardReader first. Process data is set before reading starts. After startReading
     * returns, the error code then held in packageData is reported to monitoring as an NFC step
     * with result 0.
     */
    public void startNfc(PackageData packageData, ConfigScanning pScanningConfig) {
        String processId = pScanningConfig.getProcessId();
        String transactionCode = pScanningConfig.getTransactionCode();
        mNFCReader.setProcessData(processId, transactionCode);
        mNFCReader.startReading(packageData, mCallbackListenerPXLBeam);
        updateMonitoringServerInfoNative("NFC", 0, packageData.getNFCErrorCode(),
                processId,transactionCode);
    }

    /**
     * With BARCODE on, moves to state 4 and starts the camera before the native call. With it off,
     * the state stays 1 and only the native call runs. startCamera's own result is ignored, so a
     * camera already running is left as is.
     */
    public int startBarcodeRecognition(ConfigScanning pScanningConfig) {
        log("--------startBarcodeRecognition()--------");
        synchronized (mLockObj) {
            if(mLibState.isCurrentState(LibraryState.INITIALIZED)) {
                if(BARCODE) {
                    setLibState(LibraryState.BARCODE_SCANNING_STARTED);
                    startCamera();
                }
                return startBarcodeRecognitionNative(pScanningConfig);
            }
            return 0;
        }
    }

    public int stopBarcodeRecognition() {
        log("--------stopBarcodeRecognition()--------");
        synchronized (mLockObj) {
            if(mLibState.isCurrentState(LibraryState.BARCODE_SCANNING_STARTED)) {
                   return stopBarcodeRecognitionNative();
            }

            return 0;
        }
    }

    /**
     * Not under mLockObj. The native call comes first. State 6, the camera start and handing the
     * config to PXLBeamJavaLib happen only when it returns 1.
     */
    public int startDocumentCapture(ConfigScanning pScanningConfig) {
        log("--------startDocumentCapture()--------");
        if(mLibState.isCurrentState(LibraryState.INITIALIZED)) {
            int started = startDocumentCapturingNative(pScanningConfig);
            if (started == 1) {
                setLibState(LibraryState.DOCUMENT_SCANNING_STARTED);
                if (getCamState() == CameraState.STOPPED) {
                    startCamera();
                }
                mPxlBeamJava.setDocScanConfig(pScanningConfig);
            }
            return started;
        }
        return 0;
    }

    public int stopDocumentCapture() {
        log("--------stopDocumentCapture()--------");
        if (mLibState.isCurrentState(LibraryState.DOCUMENT_SCANNING_STARTED)) {
                return stopDocumentCapturingNative();
        }
        return 0;
    }

    /**
     * Moves to state 13 before the native call, whatever that call returns.
     */
    public int startDocumentRecording(ConfigScanning pScanningConfig) {
        log("--------startDocumentRecording()--------");
        synchronized (mLockObj) {
            if(mLibState.isCurrentState(LibraryState.INITIALIZED)) {
                setLibState(LibraryState.DOCUMENT_RECORDING_STARTED);
                return startDocumentRecordingNative(pScanningConfig);
            }
            return 0;
        }
    }

    public int stopDocumentRecording() {
        log("--------stopDocumentRecording()--------");
        if(mLibState.isCurrentState(LibraryState.DOCUMENT_RECORDING_STARTED)) {
            return stopDocumentRecordingNative();
        }

        return 0;
    }

    /**
     * Holds state 10 only while PXLBeamJavaLib is notified, then returns to 1. Gives 1 only when
     * it started from state 1.
     */
    public int setFinalDocumentData(PackageData packageData, boolean recording) {
        log("--------setFinalDocumentData()--------");
        if(mLibState.isCurrentState(LibraryState.INITIALIZED)) {
            setLibState(LibraryState.SETTING_FINAL_DOC_DATA);
            mPxlBeamJava.notifyDocumentPackage(packageData, recording);
            setLibState(LibraryState.INITIALIZED);
            return 1;
        }
        return 0;
    }

    /**
     * Same pattern as setFinalDocumentData, with state 9 for ID packages.
     */
    public int setFinalIdData(PackageData packageData, boolean recording) {
        log("--------setFinalIdData()--------");
        if(mLibState.isCurrentState(LibraryState.INITIALIZED)) {
            setLibState(LibraryState.SETTING_FINAL_ID_DATA);
            mPxlBeamJava.notifyIdPackage(packageData, recording);
            setLibState(LibraryState.INITIALIZED);
            return 1;
        }
        return 0;
    }

    /**
     * Has no state check and goes straight to native code.
     */
    public int notifySecurityFeatures() {
        log("--------notifySecurityFeatures()--------");
            return notifySecurityFeaturesNative();
    }

    /**
     * Allowed only during ID recognition, state 5; returns 0 otherwise.
     */
    public int notifySecondScan() {
        log("--------notifySecondScan()--------");
        if(mLibState.isCurrentState(LibraryState.ID_SCANNING_STARTED)) {
            return notifySecondScanNative();
        }

        return 0;
    }

    public void startFaceVerification(PackageData pPackageData, int pNfcTransactionType){
    }

    public void stopFaceVerification(){
    }

    public void startEncryptData(PackageData pPackageData, int pNfcTransactionType){
    }

    public void startDecryptData(PackageData pPackageData, ConfigScanning pScanningConfig){
    }

    public void startSecurityFeatures(ConfigScanning pScanningConfig){
    }

    public void stopSecurityFeatures(){
    }

    /**
     * Returns null outside state 1.
     */
    public View showPDF(final String pPathString){
        log("--------showPDF()--------");
        if(mLibState.isCurrentState(LibraryState.INITIALIZED)) {
            return mPxlBeamJava.showPDF(pPathString);
        }
        return null;

    }

    public GestureOverlayView startPdfSigning(ConfigScanning pScanningConfig){
        log("--------startPdfSigning()--------");
        if(mLibState.isCurrentState(LibraryState.INITIALIZED)) {

            // Error 8 is reported when PDF support is off, but signing still proceeds through
            // PXLBeamJavaLib, which was then built without a PdfCreator.
            if(!PDF) mCallbackListenerPXLBeam.errorNotification(8);
            return mPxlBeamJava.startPdfSigning(pScanningConfig);
        }
        return null;
    }

    public void stopPdfSigning(){
        log("--------stopPdfSigning()--------");
        if(mLibState.isCurrentState(LibraryState.INITIALIZED)) {
            mPxlBeamJava.stopPdfSigning();
        }
    }

    public int clearSignature(){
        log("--------clearSignature()--------");
        if(mLibState.isCurrentState(LibraryState.INITIALIZED)) {
            mPxlBeamJava.clearSigningView();
            return 1;
        }
        return 0;
    }

    public int acceptSignature() {
        log("--------acceptSignature()--------");

        if(mLibState.isCurrentState(LibraryState.INITIALIZED)) {
            mPxlBeamJava.acceptSingature();
            return 1;
        }
        return 0;
    }

    /**
     * Returns -1 outside state 1 instead of calling native code.
     */
    public int  compareMrzViz(final String pMrz, final String pViz, int nMrzVizLanguage){
        log("--------compareMrzViz()--------");
        if(mLibState.isCurrentState(LibraryState.INITIALIZED)) {
            return compareMrzVizNative(pMrz, pViz, nMrzVizLanguage);
        }

        return -1;
    }

    /**
     * The state check happens before mLockObj is taken. Under the lock it moves to 3, shuts native
     * code down, pauses and detaches the camera view if one was built, and ends in state 0 so
     * initialize can run again. mCameraAPI keeps its reference, so a later getGLView reuses that
     * view rather than building a new one.
     */
    public int shutdown() {
        if(mLibState.isCurrentState(LibraryState.INITIALIZED)) {
            synchronized (mLockObj) {
                setLibState(LibraryState.SHUTTING_DOWN);

                shutdownNative();

                if(mCameraAPI != null) {
                    stopCamera();
                    mCameraAPI.detachFromParent();
                }
                setLibState(LibraryState.SHUTDOWN);
                return 1;
            }
        }else{
            return 0;
        }
    }

    /**
     * Returns null outside state 1.
     */
    public String getLibraryVersion(){
        log("--------getLibraryVersion()--------");
        if(mLibState.isCurrentState(LibraryState.INITIALIZED)) {
            return getLibraryVersionNative();
        }
        return null;
    }

    /**
     * No state or camera check; the call goes straight to native code.
     */
    public void tapToFocus(float x, float y) {
        tapToFocusNative(x, y);
    }

    /**
     * Output is filtered by DebugLog, whose logLevel initialize sets from sdkMode.
     */
    private void log(final String pMessage){
        DebugLog.log(this, pMessage);

    }

    /**
     * Needs the view from getGLView. In state 1 it sets state 12 and asks the view for a manual
     * capture, leaving the state at 12 here.
     */
    public int triggerManualCapture() {
        log("--------startIdRecognition()--------");
        synchronized (mLockObj) {
            if(mLibState.isCurrentState(LibraryState.INITIALIZED)) {
                setLibState(LibraryState.MANUAL_CAPTURE_STARTED);
                mCameraAPI.triggerManualCapture();
                return 1;
            }
            return 0;
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1 or 0. Neither stream is flushed or closed here,
     * so the caller owns both. Example: a 2500-byte asset is written as 1024, 1024 and 452 bytes.
     */
    private void writeFromInputStreamToOutputStream(OutputStream pOutputStream, InputStream pInputStream) throws IOException {
        int readBytes = 0;
        byte[] buffer = new byte[1024];

        while((readBytes = pInputStream.read(buffer)) > 0){
            pOutputStream.write(buffer,0,readBytes);
        }
    }

    /**
     * Copies every file listed under the svm_models asset folder into ROOT_FOLDER_PATH/svm_models,
     * but only when that folder does not exist yet, so an existing copy is never refreshed. The
     * first IOException ends the whole copy after the folder was already created, and the next
     * call then skips it.
     */
    private void loadSvmModels(){
        final AssetManager assetManager = mActivity.getAssets();
        OutputStream helper = null;

        final String folderPath = ROOT_FOLDER_PATH + SVM_MODELS;
        final File targetFile = new File(folderPath);

        if(!targetFile.exists()) {

            try {
                targetFile.mkdirs();
                final String[] values = assetManager.list(SVM_MODELS);
                final int count = values.length;
                for (int i = 0; i < count; i++) {

                    final String fileName = values[i];
                    final InputStream inputStream = assetManager.open(SVM_MODELS + File.separator + fileName);
                    helper = new FileOutputStream(targetFile.getAbsolutePath() + File.separator + fileName);
                    writeFromInputStreamToOutputStream(helper, inputStream);
                    inputStream.close();
                }

            } catch (final FileNotFoundException e) {
                Log.e("loadSvmModels", "FileNotFound", e);
            }
            catch (final IOException e) {
                Log.e("loadSvmModels", "IO_EXCEPTION", e);
            }
            finally {
                if (helper != null) {
                    try {
                        helper.close();
                    }
                    catch (final IOException e) {
                        Log.e("loadSvmModels", "IO_EXCEPTION", e);
                    }
                }
            }
        }
    }

    /**
     * Same scheme for tessdata. Here each output stream is closed inside the loop as well as in
     * finally.
     */
    private void loadTesseractData(){
        final AssetManager assetManager = mActivity.getAssets();
        OutputStream helper = null;

        final String folderPath = ROOT_FOLDER_PATH + TESSDATA;
        final File targetFile = new File(folderPath);

        if(!targetFile.exists()){

            try {
                final String[] values = assetManager.list(TESSDATA);
                targetFile.mkdirs();
                final int count = values.length;
                for(int i =0;i<count;i++){
                    final String fileName=values[i];
                    final InputStream inputStream = assetManager.open(TESSDATA + File.separator + fileName);
                    helper = new FileOutputStream(targetFile.getAbsolutePath() + File.separator + fileName);
                    writeFromInputStreamToOutputStream(helper ,inputStream);
                    inputStream.close();
                    helper.close();
                }
            }
            catch (final IOException e) {
                Log.e("loadTesseractData", "Was unable to copy descriptor ", e);
            }
            finally {
                if (helper != null) {
                    try {
                        helper.close();
                    }
                    catch (final IOException e) {
                        Log.e("loadTesseractData", "IO_EXCEPTION", e);
                    }
                }
            }
        }
    }

    /**
     * Works two levels deep: each subfolder of descriptors becomes a folder under
     * ROOT_FOLDER_PATH/descriptors holding that subfolder's files. For example, asset
     * descriptors/a/f.bin is written to ROOT_FOLDER_PATH/descriptors/a/f.bin. The whole copy is
     * skipped once the top folder exists.
     */
    private void loadDescriptors(){
        final AssetManager assetManager = mActivity.getAssets();
        OutputStream helper=null;

        final String folderPath = ROOT_FOLDER_PATH + DESCRIPTORS;
        final File targetFile = new File(folderPath);

        if(!targetFile.exists()) {
            try {

                final String[] folders = assetManager.list(DESCRIPTORS);
                final int countFolders = folders.length;

                for(int i = 0;i<countFolders;i++){
                    final String folderName = folders[i];
                    final String path  = DESCRIPTORS + File.separator + folderName ;
                    final String[] values = assetManager.list(path);
                    final int count = values.length;

                    for(int fileIndex = 0; fileIndex < count; fileIndex++){
                        final String fileName = values[fileIndex];
                        final String filePath = path + File.separator + fileName;

                        final File descriptorFolder = new File(folderPath + File.separator + folderName);
                        descriptorFolder.mkdirs();

                        InputStream inputStream = assetManager.open(filePath);
                        helper = new FileOutputStream(descriptorFolder.getAbsolutePath() + File.separator + fileName);
                        writeFromInputStreamToOutputStream(helper, inputStream);
                        inputStream.close();
                        helper.close();
                    }
                }
            }
            catch (final IOException e) {
                Log.e("loadDescriptors", "Was unable to copy  descriptor " + e);
            }
            finally {
                if (helper != null) {
                    try {
                        helper.close();
                    }
                    catch (final IOException e) {
                        Log.e("loadDescriptors", "IO_EXCEPTION", e);
                    }
                }
            }
        }
    }

    /**
     * Uses the same space-separated pair lookup as getQrLicence.
     */
    private String getPDFLicence(String licence){
        String licences = "";
        String[] keys = licences.split(" ");
        for(int i = 0; i < keys.length; i = i+2){
            if(keys[i].contains(licence)){
                i++;
                return keys[i];
            }
        }
        return "";
    }
    /**
     * Builds the optional helpers chosen by the static switches. With PDF on, the key is set on
     * Global before Global.Init runs. Any exception while setting up the barcode reader is printed
     * and swallowed, so initialize goes on without it.
     */
    private void initVariables(String licenseText){
        if(PDF) {
            mPdfCreator = new PdfCreator(ROOT_FOLDER_PATH, mCallbackListenerPXLBeam);
            Global.mKey = getPDFLicence(licenseText);
            Global.Init(mActivity);
        }

        if(BARCODE) {
            try{
                mBarcodeReader = new BarcodeReader(mActivity);
                mBarcodeReader.setMicroblinkKey(getQrLicence(licenseText));
                initBarcodeReader();
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Splits on spaces and treats the even positions as app ids; the first whose text contains the
     * argument returns the token after it. Example: "a.b k1 c.d k2 " splits to a.b, k1, c.d, k2,
     * since split drops the trailing empty string. Looking up "c.d" matches at index 2 and returns
     * k2. Returns an empty string when nothing matches.
     */
    private String getQrLicence(String licence){

        // Pairs of "<app id> <licence key>" separated by spaces
        String licences = "com.example.scanner YOUR_MICROBLINK_LICENSE_KEY ";

        String[] keys = licences.split(" ");
        for(int i = 0; i < keys.length; i = i+2){
            if(keys[i].contains(licence)){
                i++;
                return keys[i];
            }
        }
        return "";
    }

    private void updateInputXml(final FilesDataList reportOptions) {
        final byte[] configBytes = FUtils.extractInputXml(reportOptions);
        if (configBytes != null) {
            javaLib.inputXmlBytes = configBytes;
        }
    }

    /**
     * These accessors synchronize on the instance, a different monitor from mLockObj. They only
     * make each single read or write atomic.
     */
    public synchronized void setCamState(int camState){
        mCamState.setCurrentState(camState);
    }

    private synchronized int getCamState(){
        return mCamState.getCurrentState();
    }

    /**
     * Logs the new and the previous state after each change. getGLView relies on the previous
     * state to return to where it started.
     */
    private synchronized void setLibState(int libState){
        mLibState.setCurrentState(libState);
        log("current state is: " + libState);
        log("previous state is: " + mLibState.getPreviousState());
    }

    private synchronized int  getLibState(){
        return mLibState.getCurrentState();
    }

    private synchronized int getPreviousLibState(){
        return mLibState.getPreviousState();
    }

    private synchronized void setLastLibState(int libState){
        mLibState.setPreviousState(libState);
    }

    public void onPauseNfc() {
        mNFCReader.onPause();
    }

    public void onResumeNfc() {
        mNFCReader.onResume();
    }

    /**
     * Creates the reader once and reuses it, but re-runs init with the given activity on every
     * call.
     */
    public void initNfcCardReader(Activity pContext) {
        if (mNFCReader == null) {
            mNFCReader = new NFCReader();
        }
        mNFCReader.init(pContext);
    }

    public void stopNfcReading() {
        mNFCReader.stopReading();
    }

    /**
     * Sends the package name and the process type, and returns whatever native code gives back.
     */
    public String startProcess(String processType){
        return startProcessNative(mActivity.getApplicationContext().getPackageName(), processType);
    }
    public String startProcess(){
        return startProcessNative(mActivity.getApplicationContext().getPackageName(), "");
    }

    /**
     * The code goes in the first native argument and the package name in the second.
     */
    public void endProcess(String code){
        endProcessNative(code, mActivity.getApplicationContext().getPackageName());
    }

    /**
     * All four checked exceptions from processIntent are printed and swallowed, so callers get no
     * sign of failure.
     */
    public void onNewIntentNfc(Intent intent) {
        try {
            mNFCReader.processIntent(intent);
        }
        catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        catch (TransformerException e) {
            e.printStackTrace();
        }
        catch (SAXException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Only mActivity changes. mPackageName and the static paths keep the values the constructor
     * derived.
     */
    public void setActivity(Activity pActivity) {
        mActivity = pActivity;
    }

    /**
     * Forwards the arguments unchanged to MonitoringServer.
     */
    public void sendRequest(String requestId, String requestCode, boolean isAutoCheck){
        mMonitoringServer.sendRequest(requestId, requestCode, isAutoCheck);
    }

}
