/*
 * Shows the recorded video for review and, after the user confirms, runs a face verification
 * exchange before handing the document data to the presenter. A player over the in-memory video
 * bytes is built on resume and released on pause; position, window and play flag are saved between
 * the two so playback continues where it stopped. Clicks go to the presenter, which calls back
 * through play, pause, prepareToTransfer and the navigation methods. Verification fetches a server
 * public key, uploads AES-encrypted files with the wrapped key, decrypts the reply and rebuilds
 * the document's file list, doing an active additional document first and then the main one.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.ByteArrayDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.elravex.PXLBeamOnBoard.FilesDataList;
import com.elravex.PXLBeamOnBoard.PackageData;
import com.elravex.pxlbeamapp.App;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.custom.LoaderButton;
import com.elravex.pxlbeamapp.data.pojo.faceverification.FaceVerificationResponse;
import com.elravex.pxlbeamapp.data.pojo.faceverification.ServerPublicKeyResponse;
import com.elravex.pxlbeamapp.data.user.Document;
import com.elravex.pxlbeamapp.data.user.DocumentsList;
import com.elravex.pxlbeamapp.presentation.presenter.BasePresenter;
import com.elravex.pxlbeamapp.presentation.presenter.MainPresenter;
import com.elravex.pxlbeamapp.presentation.presenter.SuccessfulRecordPresenter;
import com.elravex.pxlbeamapp.presentation.view.SuccessfulRecordView;
import com.elravex.pxlbeamapp.util.UriByteDataHelper;
import com.elravex.pxlbeamapp.util.XmlUtils;
import com.elravex.pxlbeamapp.util.encryption.AESFaceVerificationManager;
import com.elravex.pxlbeamapp.util.encryption.RSAUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the view the presenter drives, and listens to player events to show the play button and
 * rewind at the end.
 */
public class SuccessfulRecordFragment extends HeaderBaseFragment implements
        SuccessfulRecordView,
        Player.EventListener {
    /**
     * Position of the video in the video package's file list, read both for playback and for
     * encryption.
     */
    private static final int VIDEO_INDEX = 0;
    /**
     * Position in milliseconds that the player seeks to, within the current window, when playback
     * ends.
     */
    private static final int START_POSITION = 0;

    /**
     * Set by injection in onCreate and handed out by providePresenter, so the presenter framework
     * uses this instance.
     */
    @Inject
    @InjectPresenter
    SuccessfulRecordPresenter presenter;

    @BindView(R.id.playerView)
    PlayerView playerView;

    @BindView(R.id.successfulButton)
    LoaderButton successfulButton;

    @BindView(R.id.playButton)
    ImageButton playButton;

    @BindView(R.id.retryButton)
    Button retryButton;

    @BindView(R.id.playerLayout)
    FrameLayout playerLayout;

    /**
     * Exists only between onResume and onPause; every use checks for null because view callbacks
     * can arrive while no player exists.
     */
    private SimpleExoPlayer player;
    /**
     * Holds the AES key of the current upload; it is set in encryptImageAndVideo and must still be
     * here when the reply is decrypted.
     */
    private AESFaceVerificationManager aesFaceVerificationManager;
    private FaceVerification faceVerification;

    /**
     * Saved by releasePlayer and restored by initializePlayer; all three start at false or zero,
     * so the first player starts paused at the beginning.
     */
    private boolean playWhenReady;
    private int currentWindow;
    private long playbackPosition;
    /**
     * Written by encryptImageAndVideo and read by sendEncryptedData; they keep their values after
     * the upload.
     */
    private byte[] encryptedImage;
    private byte[] encryptedVideo;
    private byte[] encryptedXml;
    private byte[] encryptedSecretKey;

    public static Fragment newInstance() {
        return new SuccessfulRecordFragment();
    }

    /**
     * Returns whatever injection put in the field, so it is null if injection has not run.
     */
    @ProvidePresenter
    SuccessfulRecordPresenter providePresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Inject dependencies only on first creation
        if (savedInstanceState == null) {
            App.getAppComponent().inject(this);
        }

        // Runs after injection so the presenter field is already set when the base class's
        // creation work runs.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_successful_record, container, false);

        bindHeader(view);

        // The unbinder is kept for onDestroyView, which clears the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each click only notifies the presenter, which decides what happens and calls back into
        // this view.
        playButton.setOnClickListener(v -> presenter.playButtonClicked());
        playerLayout.setOnClickListener(v -> presenter.playerLayoutClicked());
        successfulButton.setOnClickListener(v -> presenter.successfulButtonClicked());
        retryButton.setOnClickListener(v -> presenter.retryButtonClicked());
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new player is built on every resume, paired with the release in onPause.
        initializePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing first stores a false play flag in the player, which releasePlayer then saves, so
        // after resume the video waits for a tap.
        pause();
        releasePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops verification requests still running, so no result reaches a screen that is gone.
        if (faceVerification != null) {
            faceVerification.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound view fields; the player was already released in onPause.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only the hidden case acts; nothing here restarts playback when the fragment becomes
        // visible again.
        if (!isVisibleToUser) {
            pause();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady,
                                     int playbackState) {

        // Ready but not playing means the user must start it, so the play button is shown.
        if (playbackState == Player.STATE_READY) {
            if (player != null && !player.getPlayWhenReady()) {
                playButton.setVisibility(View.VISIBLE);
            }

        } else if (playbackState == Player.STATE_ENDED) {
            // At the end the player stops and rewinds, so the next start plays from the beginning.
            if (player != null) {
                player.setPlayWhenReady(false);
                player.seekTo(START_POSITION);
            }
        }
    }

    /**
     * Loading, parameter, error and track events are not used.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups,
                                TrackSelectionArray trackSelections) {

    }

    @Override
    public void startDataTransferScreen() {
        getRouter().startDataTransferFragment(true);
    }

    /**
     * Does nothing while no player exists, for example between onPause and the next onResume.
     */
    @Override
    public void play() {
        if (player != null) {
            player.setPlayWhenReady(true);
            playButton.setVisibility(View.GONE);
        }
    }

    /**
     * Also called from onPause and when the fragment is hidden, not only by the presenter.
     */
    @Override
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void popToExplanationVideoScreen() {
        getRouter().popToExplanationVideoScreen();
    }

    @Override
    public void prepareToTransfer() {
        // Disabling the button first keeps a second tap from starting another verification while
        // this one runs.
        successfulButton.setEnabled(false);
        successfulButton.setAlpha(true);

        doFaceVerification();
    }

    @Override
    protected boolean isNeedDisplayHomeAsUp() {
        return true;
    }

    @Override
    protected boolean isNeedShowToolbar() {
        return true;
    }

    @Override
    protected boolean isHome() {
        return true;
    }

    /**
     * Builds a player for the first video file of the main document's video package; when that
     * file is empty the player is created without media and only the controller is hidden.
     */
    private void initializePlayer() {
        player = new SimpleExoPlayer.Builder(getActivity()).build();

        // Assumes the main document, its video package and a file at VIDEO_INDEX all exist.
        byte[] videoData = DocumentsList.getInstance().getMainDocument().getVideoData().
                getFiles().getFileData(VIDEO_INDEX);

        if (videoData.length > 0) {
            ByteArrayDataSource byteArrayDataSource = new ByteArrayDataSource(videoData);

            // The URI is made from the bytes and used for the data spec and the media source,
            // while the bytes themselves are read through byteArrayDataSource.
            Uri uri = new UriByteDataHelper().getUri(videoData);
            DataSpec dataSpec = new DataSpec(uri);

            try {
                // An IOException here is only logged; setup continues either way.
                byteArrayDataSource.open(dataSpec);
            } catch (IOException e) {
                Log.e("IOException", "BYTE_ARRAY_INITIALIZATION_ERROR", e);
            }

            player.addListener(this);

            playerView.setPlayer(player);

            // Restores the state saved by releasePlayer before the media is prepared.
            player.setPlayWhenReady(playWhenReady);
            player.seekTo(currentWindow, playbackPosition);

            // Every data source request receives this same ByteArrayDataSource instance.
            DataSource.Factory factory = () -> byteArrayDataSource;
            ExtractorMediaSource source = new ExtractorMediaSource(uri, factory,
                    new DefaultExtractorsFactory(), null, null);

            player.prepare(source, false, false);
        }

        // The controller is hidden so the fragment's own play button is the visible control.
        playerView.hideController();
    }

    /**
     * Saves position, window and play flag before release so initializePlayer can restore them;
     * the null check makes repeated calls do nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    /**
     * With the additional document flagged, its files are verified against the main document's
     * video; otherwise the main document's files are. Without a face image no request is made and
     * completion runs with no result and no error flag, so the file list is still rebuilt and the
     * chain continues.
     */
    private void doFaceVerification() {
        Document mainDocument = DocumentsList.getInstance().getMainDocument();
        faceVerification = new FaceVerification();

        if (MainPresenter.isAdditionalDocument) {
            Document document = DocumentsList.getInstance().getAdditionalDocument();

            if (isFaceImageDetected(document)) {
                PackageData documentData = document.getDocumentData();
                PackageData videoData = mainDocument.getVideoData();

                faceVerification.startFaceVerification(documentData, videoData);
            } else {
                faceVerification.faceVerificationCompleted(null, null, false);
            }
        } else {
            if (isFaceImageDetected(mainDocument)) {
                PackageData documentData = mainDocument.getDocumentData();
                PackageData videoData = mainDocument.getVideoData();

                faceVerification.startFaceVerification(documentData, videoData);
            } else {
                faceVerification.faceVerificationCompleted(null, null, false);
            }
        }
    }

    /**
     * Returns true at the first file description containing faceImage; an empty file list gives
     * false.
     */
    private boolean isFaceImageDetected(final Document document) {
        PackageData documentData = document.getDocumentData();
        int filesCount = documentData.getFiles().getFilesCount();

        for (int i = 0; i < filesCount; i++) {
            String tag = documentData.getFiles().getFileDescription(i);

            if (tag.contains("faceImage")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Extends BasePresenter for the disposable container its requests use. Calls flow
     * startFaceVerification, getPublicKey, publicKeyResponse, sendEncryptedData,
     * processFaceVerificationResponse, then faceVerificationCompleted, which any failure reaches
     * directly.
     */
    private class FaceVerification extends BasePresenter<SuccessfulRecordView> {
        private PackageData documentData;
        private PackageData videoData;

        /**
         * Stores both packages because encryptImageAndVideo only runs once the key response
         * arrives.
         */
        private void startFaceVerification(final PackageData documentData,
                                           final PackageData videoData) {
            this.documentData = documentData;
            this.videoData = videoData;

            getPublicKey();
        }

        private void getPublicKey() {
            MultipartBody multipartBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("brand", "EXAMPLE_BRAND")
                    .addFormDataPart("application_id", "YOUR_APPLICATION_ID")
                    .build();

            // Clearing disposes any earlier request held by this object before the new one is
            // tracked.
            disposable.clear();
            // The request runs on the io scheduler and results arrive on the main thread; success
            // goes to publicKeyResponse, any error to processError.
            disposable.add(App.getServerApi().getPublicKey(multipartBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::publicKeyResponse, this::processError));
        }

        /**
         * Any failed request, key or upload, ends with the error flag set, which makes
         * faceVerificationCompleted update the stored result XML rather than keep it as is.
         */
        private void processError(Throwable throwable) {
            Log.e("ERROR", "REQUESTING", throwable);
            faceVerificationCompleted(null, null, true);
        }

        /**
         * The transaction id from this response goes into the upload; missing files or an empty
         * encryption result end verification without the error flag.
         */
        private void publicKeyResponse(ServerPublicKeyResponse response) {
            String publicKeyEncoded = response.getPublicKey();
            String transactionId = response.getTransactionId();

            if (encryptImageAndVideo(publicKeyEncoded)) {
                sendEncryptedData(transactionId);
            } else {
                faceVerificationCompleted(null, null, false);
            }
        }

        /**
         * The reply's strings are turned into bytes and decrypted with the AES manager made for
         * the upload, so this must follow encryptImageAndVideo.
         */
        private void processFaceVerificationResponse(FaceVerificationResponse response) {
            String resultImageData = response.getFaceAvatarImageData();
            String resultXml = response.getResultXML();

            byte[] encryptedFaceAvatarImageData = resultImageData.getBytes();
            byte[] encryptedResultXmlData = resultXml.getBytes();

            byte[] faceAvatarImageData =
                    aesFaceVerificationManager.decrypt(encryptedFaceAvatarImageData);

            byte[] resultXmlData =
                    aesFaceVerificationManager.decrypt(encryptedResultXmlData);

            faceVerificationCompleted(faceAvatarImageData, resultXmlData, false);
        }

        /**
         * Takes the video at VIDEO_INDEX and, from the document files, the last file tagged
         * faceImage and the last tagged result or output; a tag containing both counts as the face
         * image. Returns false before any key is made when either file is missing.
         */
        private boolean encryptImageAndVideo(String publicKey) {
            FilesDataList videoFiles = videoData.getFiles();
            byte[] video = videoFiles.getFileData(VIDEO_INDEX);

            byte[] face = new byte[0];
            byte[] xml = new byte[0];

            FilesDataList documentFiles = documentData.getFiles();
            for (int i = 0; i < documentFiles.getFilesCount(); i++) {
                String fileTag = documentFiles.getFileDescription(i);

                if (fileTag.contains("faceImage")) {
                    face = documentFiles.getFileData(i);
                } else if (fileTag.contains("result") || fileTag.contains("output")) {
                    xml = documentFiles.getFileData(i);
                }
            }

            if (face.length == 0 || xml.length == 0) {
                return false;
            }

            // A new AES manager per attempt; its key encrypts all three payloads and is then
            // encrypted with the server's RSA public key for the upload.
            aesFaceVerificationManager = new AESFaceVerificationManager();
            encryptedImage = aesFaceVerificationManager.encrypt(face);
            encryptedVideo = aesFaceVerificationManager.encrypt(video);
            encryptedXml = aesFaceVerificationManager.encrypt(xml);

            encryptedSecretKey = RSAUtils.encryptVerificationKey(aesFaceVerificationManager.getKey(), publicKey);

            // Any empty output counts as failure.
            return encryptedImage.length != 0 && encryptedVideo.length != 0 &&
                    encryptedXml.length != 0 && encryptedSecretKey.length != 0;
        }

        /**
         * Builds one multipart form with the wrapped key, video, face image and result XML as file
         * parts, plus brand, application id, transaction id and types, then posts it.
         */
        private void sendEncryptedData(String transactionId) {
            RequestBody requestSecretKeyBody = RequestBody.create(MultipartBody.FORM,
                    encryptedSecretKey);
            RequestBody requestVideoBody = RequestBody.create(MultipartBody.FORM,
                    encryptedVideo);
            RequestBody requestResultXml = RequestBody.create(MultipartBody.FORM,
                    encryptedXml);

            // Disposes the finished key request before the upload is tracked.
            disposable.clear();

            RequestBody requestImageBody = RequestBody.create(MultipartBody.FORM,
                    encryptedImage);

            // The two files parts and the two types values are added in the same order, video then
            // image, so they pair as mp4 and jpg.
            MultipartBody multipartBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("brand", "EXAMPLE_BRAND")
                    .addFormDataPart("application_id", "YOUR_APPLICATION_ID")
                    .addFormDataPart("encryptedSecretKey", "publicKey", requestSecretKeyBody)
                    .addFormDataPart("files", "video.mp4", requestVideoBody)
                    .addFormDataPart("files", "faceImage.jpg", requestImageBody)
                    .addFormDataPart("results_xml", "result.xml", requestResultXml)
                    .addFormDataPart("transaction_id", transactionId)
                    .addFormDataPart("types", "mp4")
                    .addFormDataPart("types", "jpg")
                    .build();

            // Success is decrypted in processFaceVerificationResponse; an error goes to
            // processError as for the key request.
            disposable.add(App.getServerApi().faceVerification(multipartBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::processFaceVerificationResponse, this::processError));
        }

        /**
         * Rebuilds the active document's file list: each file is copied with its type and
         * description, the result XML is replaced by the decrypted reply or, after a request
         * error, updated through XmlUtils, then a face avatar and the main video are appended.
         * Afterwards either the main document is processed or the presenter prepares the data to
         * send.
         */
        private void faceVerificationCompleted(final byte[] imageData,
                                               final byte[] xmlFile,
                                               final boolean isFVRequestError) {

            Log.i("verificationCompleted", "FACE VERIFICATION COMPLETED");

            Document document;

            // The flag is read again here and still picks the document that doFaceVerification
            // chose, since nothing clears it in between.
            if (MainPresenter.isAdditionalDocument) {
                document = DocumentsList.getInstance().getAdditionalDocument();
            } else {
                document = DocumentsList.getInstance().getMainDocument();
            }

            PackageData documentData = document.getDocumentData();
            PackageData result = new PackageData();
            result.setFiles(new FilesDataList());

            int countFiles = documentData.getFiles().getFilesCount();

            for (int i = 0; i < countFiles; i++) {
                int typeFile = documentData.getFiles().getFileType(i);
                String fileDescription = documentData.getFiles().getFileDescription(i);
                byte[] dataFile = documentData.getFiles().getFileData(i);

                // Only the exact names result.xml and output.xml match here, while encryption
                // accepted any description containing result or output.
                if ("result.xml".equals(fileDescription) || "output.xml".equals(fileDescription)) {

                    // Use the XML returned by face verification; after a request error update the stored XML
                    if (xmlFile != null) {
                        dataFile = xmlFile;
                    } else if (isFVRequestError) {
                        byte[] newBytes = XmlUtils.updateResultXml(dataFile);

                        // A null from updateResultXml keeps the original bytes.
                        dataFile = newBytes != null ? newBytes : dataFile;
                    }
                }

                result.getFiles().addFilesData(typeFile, fileDescription, dataFile);
            }

            // A non-empty avatar from the reply is added with type 31; otherwise faceAvatar.jpg
            // from the main document's video package is copied instead, once per matching entry.
            boolean noImageData = imageData == null || imageData.length == 0;

            if (!noImageData) {
                result.getFiles().addFilesData(31, "faceAvatar.jpg", imageData);
            } else {
                countFiles = DocumentsList
                        .getInstance()
                        .getMainDocument()
                        .getVideoData()
                        .getFilesCount();

                for (int i = 0; i < countFiles; i++) {
                    String fileName = DocumentsList
                            .getInstance()
                            .getMainDocument()
                            .getVideoData()
                            .getFiles()
                            .getFileDescription(i);

                    byte[] data = DocumentsList
                            .getInstance()
                            .getMainDocument()
                            .getVideoDataItemByName("faceAvatar.jpg");

                    if ("faceAvatar.jpg".equals(fileName)) {
                        result.getFiles().addFilesData(31, "faceAvatar.jpg", data);
                    }
                }
            }

            Document mainDocument = DocumentsList.getInstance().getMainDocument();
            // The main document's video is appended with type 40 to every rebuilt document, the
            // additional one included.
            byte[] videoData = mainDocument.getVideoDataItemByName("video.mp4");
            result.getFiles().addFilesData(40, "video.mp4", videoData);
            // Replaces the document's package, so later readers see the rebuilt list.
            document.setDocumentData(result);

            // Clearing the flag before recursing makes the second pass take the main document and
            // then end in prepareDataToSend, so the chain runs at most twice.
            if (MainPresenter.isAdditionalDocument) {
                MainPresenter.isAdditionalDocument = false;

                if (isFaceImageDetected(mainDocument)) {
                    startFaceVerification(mainDocument.getDocumentData(), mainDocument.getVideoData());
                } else {
                    // Without a face image in the main document, completion runs directly with no
                    // result and no error flag.
                    faceVerificationCompleted(null, null, false);
                }
            } else {
                presenter.prepareDataToSend();
            }
        }
    }
}
