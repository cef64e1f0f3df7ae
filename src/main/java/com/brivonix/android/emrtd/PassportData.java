/*
 * Holds the results of reading a travel document chip: MRZ data, optional DG11 and DG12 files, a
 * face image, raw bytes, the outcomes of chip and active authentication, four integrity flags, and
 * cached LDS files keyed by file id. It implements Parcelable so it can be passed between Android
 * components. writeToParcel and the private Parcel constructor must write and read the fields in
 * exactly the same order, since the parcel carries no field names.
 */
package com.brivonix.android.emrtd;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import org.jmrtd.lds.icao.DG11File;
import org.jmrtd.lds.icao.DG12File;
import org.jmrtd.lds.icao.MRZInfo;

public class PassportData implements Parcelable {
	public final MRZInfo mrzInfo;
	public final DG11File additionalPersonalDetails;
	public final DG12File additionalDocumentDetails;
	public final Bitmap faceImage;
	public final byte[] rawBytes;
	public final VerificationStatus chipAuthStatus;
	public final VerificationStatus activeAuthStatus;
	public final boolean integrityChecked;
	public final boolean hashesVerified;
	public final boolean signatureVerified;
	public final boolean signerVerified;
	/**
	 * Values hold both the parsed file and its raw bytes; the whole map is written as one
	 * Serializable value.
	 */
	public final HashMap<Short, FileCache.CacheEntry> ldsFiles;

	/**
	 * Produces a compact line such as
	 * "CA=Successful,AA=Unavailable,IC=true,HV=true,SG=false,SV=false"; both status fields must be
	 * non-null or toString throws a NullPointerException.
	 */
	public String getStatusSummary() {
		return "CA=" + chipAuthStatus.toString()
				+ ",AA=" + activeAuthStatus.toString()
				+ ",IC=" + integrityChecked
				+ ",HV=" + hashesVerified
				+ ",SG=" + signatureVerified
				+ ",SV=" + signerVerified;
	}

	/**
	 * The parcel stores these by ordinal, so reordering the constants changes the meaning of
	 * values already written.
	 */
	public enum VerificationStatus {
		Unavailable,
		Successful,
		Failed
	}
	
	PassportData(
			MRZInfo mrzInfo,
			DG11File additionalPersonalDetails,
			DG12File additionalDocumentDetails,
			Bitmap faceImage,
			byte[] rawBytes,
			VerificationStatus chipAuthStatus,
			VerificationStatus activeAuthStatus,
			boolean integrityChecked,
			boolean hashesVerified,
			boolean signatureVerified,
			boolean signerVerified,
			HashMap<Short, FileCache.CacheEntry> ldsFiles
	) {
		this.mrzInfo = mrzInfo;
		this.additionalPersonalDetails = additionalPersonalDetails;
		this.additionalDocumentDetails = additionalDocumentDetails;
		this.faceImage = faceImage;
		this.rawBytes = rawBytes;
		this.chipAuthStatus = chipAuthStatus;
		this.activeAuthStatus = activeAuthStatus;
		this.integrityChecked = integrityChecked;
		this.hashesVerified = hashesVerified;
		this.signatureVerified = signatureVerified;
		this.signerVerified = signerVerified;
		this.ldsFiles = ldsFiles;
	}

	private PassportData(Parcel parcel) {
		this.mrzInfo = (MRZInfo) parcel.readSerializable();
		this.additionalPersonalDetails = (DG11File) parcel.readSerializable();
		this.additionalDocumentDetails = (DG12File) parcel.readSerializable();
		// the face image is not parcelled
		this.faceImage = null;

		// The length written ahead of the bytes sizes the array that readByteArray then fills.
		this.rawBytes = new byte[parcel.readInt()];
		parcel.readByteArray(this.rawBytes);

		// Statuses come back by ordinal, e.g. 1 maps to Successful.
		this.chipAuthStatus = VerificationStatus.values()[parcel.readInt()];
		this.activeAuthStatus = VerificationStatus.values()[parcel.readInt()];
		// Booleans travel as 1 or 0; any positive value reads back as true.
		this.integrityChecked = parcel.readInt() > 0;
		this.hashesVerified = parcel.readInt() > 0;
		this.signatureVerified = parcel.readInt() > 0;
		this.signerVerified = parcel.readInt() > 0;
		//noinspection unchecked
		this.ldsFiles = (HashMap<Short, FileCache.CacheEntry>) parcel.readSerializable();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this.mrzInfo);
		dest.writeSerializable(this.additionalPersonalDetails);
		dest.writeSerializable(this.additionalDocumentDetails);
		// Writing the length first lets the reader allocate the array before reading it; a null
		// array is recorded as an empty one.
		dest.writeInt(this.rawBytes != null ? this.rawBytes.length : 0);
		dest.writeByteArray(this.rawBytes != null ? this.rawBytes : new byte[0]);
		// ordinal() is called on each status, so both must be non-null before parcelling.
		dest.writeInt(this.chipAuthStatus.ordinal());
		dest.writeInt(this.activeAuthStatus.ordinal());
		dest.writeInt(this.integrityChecked ? 1 : 0);
		dest.writeInt(this.hashesVerified ? 1 : 0);
		dest.writeInt(this.signatureVerified ? 1 : 0);
		dest.writeInt(this.signerVerified ? 1 : 0);
		dest.writeSerializable(this.ldsFiles);
	}

	/**
	 * Android looks up this static field to rebuild instances from a parcel.
	 */
	public static final Creator<PassportData> CREATOR = new Creator<PassportData>() {
		@Override
		public PassportData createFromParcel(Parcel source) {
			return new PassportData(source);
		}

		@Override
		public PassportData[] newArray(int size) {
			return new PassportData[size];
		}
	};
}
