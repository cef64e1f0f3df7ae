/*
 * Collects what was gathered for one identity document: parsed person data, the PackageData for
 * the document and video captures, and bitmaps decoded from files inside those packages.
 * extractImagesFromDocument and extractFacePhoto walk a package's file list and decode the entries
 * chosen by their description strings. The name getters read through XMLPersonData.getData, so
 * setXmlPersonData must be called first or they throw a NullPointerException.
 */
package com.elravex.pxlbeamapp.data.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.elravex.PXLBeamOnBoard.PackageData;
import com.elravex.pxlbeamapp.data.pojo.xmlpersondata.XMLPersonData;
import com.elravex.pxlbeamapp.enums.ResultDataEnum;

public class Document {

    /**
     * Face and page images match a description by prefix or substring, while the video avatar must
     * match exactly.
     */
    private static final String FIRST_DOC_NAME = "firstImage";
    private static final String DOCUMENT_FACE_IMAGE = "faceImage";
    private static final String SECOND_DOC_NAME = "secondImage";
    private static final String VIDEO_FACE_IMAGE_NAME = "faceAvatar.jpg";

    private XMLPersonData xmlPersonData;
    private Bitmap facePhotoFromVideo;
    private Bitmap facePhotoFromDocument;
    private Bitmap firstDocumentPhoto;
    private Bitmap secondDocumentPhoto;

    private PackageData documentData;
    private PackageData videoData;

    public XMLPersonData getXmlPersonData() {
        return xmlPersonData;
    }

    public void setXmlPersonData(XMLPersonData xmlPersonData) {
        this.xmlPersonData = xmlPersonData;
    }

    public Bitmap getFacePhotoFromDocument() {
        return facePhotoFromDocument;
    }

    public Bitmap getFirstDocumentPhoto() {
        return firstDocumentPhoto;
    }

    public Bitmap getSecondDocumentPhoto() {
        return secondDocumentPhoto;
    }

    public PackageData getDocumentData() {
        return documentData;
    }

    public void setFacePhotoFromVideo(Bitmap facePhotoFromVideo) {
        this.facePhotoFromVideo = facePhotoFromVideo;
    }

    public void setDocumentData(PackageData documentData) {
        this.documentData = documentData;
    }

    public PackageData getVideoData() {
        return videoData;
    }

    public void setVideoData(PackageData videoData) {
        this.videoData = videoData;
    }

    /**
     * Decodes every file described exactly as faceAvatar.jpg into facePhotoFromVideo, so the last
     * match wins. A null package, or a match with null bytes, leaves the field unchanged.
     */
    public void extractFacePhoto(PackageData packageData) {
        if (packageData != null) {
            for (int i = 0; i < packageData.getFiles().getFilesCount(); i++) {
                findPhotos(packageData, i);
            }
        }
    }

    private void findPhotos(PackageData packageData, int fileIndex) {
        if (packageData.getFiles().getFileDescription(fileIndex).equals(VIDEO_FACE_IMAGE_NAME)) {
            byte[] bytes = packageData.getFiles().getFileData(fileIndex);
            if (bytes != null) {
                setFacePhotoFromVideo(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            }
        }
    }

    /**
     * Clears all three bitmaps first so images from an earlier package never survive; a null
     * package leaves them all null.
     */
    public void extractImagesFromDocument(PackageData packageData) {
        facePhotoFromDocument = null;
        firstDocumentPhoto = null;
        secondDocumentPhoto = null;
        if (packageData != null) {
            processDocumentData(packageData);
        }
    }

    private void processDocumentData(PackageData packageData) {
        byte[] bytes;
        for (int i = 0; i < packageData.getFiles().getFilesCount(); i++) {
            String description = packageData.getFiles().getFileDescription(i);
            // A file without data sets no bitmap, as in findPhotos.
            if (packageData.getFiles().getFileData(i) == null) {
                continue;
            }
            // The three checks are independent, so one description containing two markers sets two
            // bitmaps, and later matching files overwrite earlier ones.
            if (description.startsWith(DOCUMENT_FACE_IMAGE)) {
                bytes = packageData.getFiles().getFileData(i);
                facePhotoFromDocument = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            if (description.contains(FIRST_DOC_NAME)) {
                bytes = packageData.getFiles().getFileData(i);
                firstDocumentPhoto = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            if (description.contains(SECOND_DOC_NAME)) {
                bytes = packageData.getFiles().getFileData(i);
                secondDocumentPhoto = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
    }

    /**
     * Returns the bytes of the first video file whose description equals name, or an empty array
     * when none matches; videoData must be set beforehand.
     */
    public byte[] getVideoDataItemByName(String name) {
        for (int i = 0; i < videoData.getFiles().getFilesCount(); i++) {
            if (name.equals(videoData.getFiles().getFileDescription(i))) {
                return videoData.getFiles().getFileData(i);
            }
        }
        return new byte[0];
    }

    /**
     * Each getter looks up its ResultDataEnum key in the merged map, so a blank mrz value falls
     * back to the viz value.
     */
    public String getDocumentType() {
        return getXmlPersonData().getData().get(ResultDataEnum.TYPE.getXmlKey());
    }

    public String getDocumentCountry() {
        return getXmlPersonData().getData().get(ResultDataEnum.ISSUING_STATE.getXmlKey());
    }

    public String getLastName() {
        return getXmlPersonData().getData().get(ResultDataEnum.LAST_NAME.getXmlKey());
    }

    public String getFirstName() {
        return getXmlPersonData().getData().get(ResultDataEnum.FIRST_NAMES.getXmlKey());
    }

    /**
     * Formats the first name and then the last name with format, or with "%s %s" when format is
     * empty, and trims the result. For example, first name "A" with an empty last name gives "A "
     * and then "A". When both names are empty, it returns "" without formatting.
     */
    public String getFullName(String format) {
        String firstName = getFirstName();
        String lastName = getLastName();
        if (TextUtils.isEmpty(firstName)) {
            firstName = "";
        }
        if (TextUtils.isEmpty(lastName)) {
            lastName = "";
        }

        boolean emptyName = firstName.isEmpty() && lastName.isEmpty();
        if (emptyName) {
            return "";
        }

        String formatParams = TextUtils.isEmpty(format) ? "%s %s" : format;

        return String.format(formatParams, firstName, lastName).trim();
    }
}
