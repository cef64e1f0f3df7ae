/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Single that emits one
 * parsed response or an error. The code check is form-encoded and the document list is fetched by
 * query, while the public key, face verification and attach calls take a RequestBody that the
 * caller builds.
 */
package com.elravex.pxlbeamapp.data.network;

import com.elravex.pxlbeamapp.data.pojo.authorization.AuthorizationResponse;
import com.elravex.pxlbeamapp.data.pojo.changestatusresponse.ConfirmResponse;
import com.elravex.pxlbeamapp.data.pojo.faceverification.FaceVerificationResponse;
import com.elravex.pxlbeamapp.data.pojo.faceverification.ServerPublicKeyResponse;

import io.reactivex.Single;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Api {

    @FormUrlEncoded
    @POST("/api/v1/transaction/check-code-red")
    Single<AuthorizationResponse> checkCode(@Field("code") String code);

    /**
     * The raw ResponseBody is returned unparsed, so the caller reads the XML stream itself.
     */
    @GET("/api/v1/file/allowed_document_list.xml")
    Single<ResponseBody> downloadAllowedDocumentListXml(@Query("h") String hash);

    @POST("/PXLBeamOnBoard/webresources/pxl/getPublicKey")
    Single<ServerPublicKeyResponse> getPublicKey(@Body RequestBody body);

    @POST("/PXLBeamOnBoard/webresources/pxl/faceVerification")
    Single<FaceVerificationResponse> faceVerification(@Body RequestBody body);

    /**
     * The application query is fixed in the path template and Retrofit adds the version parameter
     * after it; code fills the path segment.
     */
    @POST("/api/v1/transaction/attach/{code}?application=Quickline")
    Single<ConfirmResponse> attach(@Path("code") String code, @Query("version") String version, @Body RequestBody body);

}
