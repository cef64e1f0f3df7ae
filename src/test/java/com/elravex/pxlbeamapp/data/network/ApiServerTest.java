package com.elravex.pxlbeamapp.data.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.elravex.pxlbeamapp.data.pojo.authorization.AuthorizationResponse;
import com.elravex.pxlbeamapp.data.pojo.faceverification.FaceVerificationResponse;
import com.elravex.pxlbeamapp.data.pojo.faceverification.ServerPublicKeyResponse;
import com.elravex.pxlbeamapp.util.encryption.AESFaceVerificationManager;
import com.elravex.pxlbeamapp.util.encryption.RSAUtils;
import com.elravex.stubs.server.StubServers;

import io.reactivex.schedulers.Schedulers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** The app's Api against the stand-in servers (stubs/server), built as App.buildRetrofit builds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServerTest {

    private static StubServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = StubServers.start();
    }

    private static Api api(String property) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(property))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build())
                .build()
                .create(Api.class);
    }

    @Test
    public void knownCodeGivesTransactionAndItsAllowedDocumentList() throws Exception {
        Api api = api("pxlbeam.backend.url");
        AuthorizationResponse response = api.checkCode("123456789").blockingGet();

        assertEquals(200, response.getStatus());
        assertEquals("123456789", response.getData().getTransaction().getCode());
        assertEquals("CHE", response.getData().getTransaction().getNationality());
        // split as BaseVerificationPresenter.downloadXml does
        String h = response.getData().getCustomer().getAllowedDocumentList().split("\\?h=")[1];
        byte[] xml = api.downloadAllowedDocumentListXml(h).blockingGet().bytes();
        assertArrayEquals(Files.readAllBytes(new File(servers.dataDir, "allowed_document_list.xml").toPath()), xml);
    }

    @Test
    public void unknownCodeIsAnHttpErrorThatThePresenterShowsAsIncorrect() {
        try {
            api("pxlbeam.backend.url").checkCode("000000000").blockingGet();
            fail("an unknown code must not pass");
        } catch (HttpException e) {
            assertEquals(404, e.code());
        }
    }

    @Test
    public void uploadOfTheZipIsConfirmedAndKept() throws Exception {
        // ZippedData.zip with its multipart body as DataTransferPresenter.createRequestBody makes it
        File zip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ZippedData.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("result.xml"));
            out.write("<result/>".getBytes(StandardCharsets.UTF_8));
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", zip.getName(), new ProgressRequestBody(zip))
                .build();

        assertEquals(200, api("pxlbeam.backend.url").attach("987654321", "1.1.17", body).blockingGet().getStatus());
        assertArrayEquals(Files.readAllBytes(zip.toPath()),
                Files.readAllBytes(new File(servers.uploadsDir, "987654321/ZippedData.zip").toPath()));
    }

    @Test
    public void faceVerificationAnswersFromTheDecryptedFaceAndVideo() throws Exception {
        byte[] face = jpeg(Color.ORANGE);
        assertTrue(verify(face, videoOf(face)).contains("<verified>true</verified>"));
        assertTrue(verify(face, videoOf(jpeg(Color.BLUE))).contains("<verified>false</verified>"));
    }

    /** The face-verification exchange as SuccessfulRecordFragment.FaceVerification makes it. */
    private static String verify(byte[] face, byte[] video) {
        Api api = api("pxlbeam.faceverification.url");
        ServerPublicKeyResponse key = api.getPublicKey(new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("brand", "EXAMPLE_BRAND")
                .build()).blockingGet();

        AESFaceVerificationManager aes = new AESFaceVerificationManager();
        byte[] secretKey = RSAUtils.encryptVerificationKey(aes.getKey(), key.getPublicKey());
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("encryptedSecretKey", "publicKey", RequestBody.create(MultipartBody.FORM, secretKey))
                .addFormDataPart("files", "video.mp4", RequestBody.create(MultipartBody.FORM, aes.encrypt(video)))
                .addFormDataPart("files", "faceImage.jpg", RequestBody.create(MultipartBody.FORM, aes.encrypt(face)))
                .addFormDataPart("results_xml", "result.xml", RequestBody.create(MultipartBody.FORM,
                        aes.encrypt("<documentScan><metadata/></documentScan>".getBytes(StandardCharsets.UTF_8))))
                .addFormDataPart("transaction_id", key.getTransactionId())
                .addFormDataPart("types", "mp4")
                .addFormDataPart("types", "jpg")
                .build();
        FaceVerificationResponse response = api.faceVerification(body).blockingGet();
        return new String(aes.decrypt(response.getResultXML().getBytes()), StandardCharsets.UTF_8);
    }

    private static byte[] jpeg(Color color) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillOval(8, 4, 48, 56);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** A motion-JPEG video: its frame stored whole between container bytes. */
    private static byte[] videoOf(byte[] frame) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("\0\0\0\u0018ftypmp42mdat".getBytes(StandardCharsets.ISO_8859_1));
        out.write(frame);
        out.write(frame);
        return out.toByteArray();
    }
}
