/*
 * Field ids of the extracted data (ExtractDataList keys). XmlParser reads the EContentField_MRZ_,
 * _NFC_, _VIZ_ and _MD_ fields by reflection: the marker picks the section of the result XML, the
 * part after the last '_' names the element. Key 716 (NFC transaction code) has no field: XmlParser
 * writes it itself as transactionCode.
 */
package com.elravex.PXLBeamOnBoard;

public class Enums {

    // MRZ
    public static int EContentField_MRZ_DocumentCode = 40;
    public static int EContentField_MRZ_Subtype = 41;
    public static int EContentField_MRZ_IssuingState = 42;
    public static int EContentField_MRZ_Lastname = 43;
    public static int EContentField_MRZ_Firstnames = 44;
    public static int EContentField_MRZ_NameTruncationIndicator = 45;
    public static int EContentField_MRZ_DocumentNumber = 46;
    public static int EContentField_MRZ_DocumentNumberCheckDigit = 47;
    public static int EContentField_MRZ_Nationality = 48;
    public static int EContentField_MRZ_DateOfBirth = 49;
    public static int EContentField_MRZ_DateOfBirthCheckDigit = 50;
    public static int EContentField_MRZ_Gender = 51;
    public static int EContentField_MRZ_DateOfExpiry = 52;
    public static int EContentField_MRZ_DateOfExpiryCheckDigit = 53;
    public static int EContentField_MRZ_OptionalData = 54;
    public static int EContentField_MRZ_OptionalData2 = 55;
    public static int EContentField_MRZ_FinalCheckDigit = 56;
    public static int EContentField_MRZ_OptionalData2CheckDigit = 57;
    public static int EContentField_MRZ_OptionalDataCheckDigit = 58;

    // VIZ
    public static int EContentField_VIZ_Type = 110;
    public static int EContentField_VIZ_Subtype = 111;
    public static int EContentField_VIZ_IssuingState = 112;
    public static int EContentField_VIZ_Lastname = 113;
    public static int EContentField_VIZ_Firstnames = 114;
    public static int EContentField_VIZ_DocumentNumber = 115;
    public static int EContentField_VIZ_Nationality = 116;
    public static int EContentField_VIZ_DateOfBirth = 117;
    public static int EContentField_VIZ_Gender = 118;
    public static int EContentField_VIZ_ExpiryDate = 119;
    public static int EContentField_VIZ_OptionalData1 = 120;
    public static int EContentField_VIZ_OptionalData2 = 121;

    // Metadata
    public static int EContentField_MD_EditedFirstName = 123;
    public static int EContentField_MD_EditedLastName = 124;
    public static int EContentField_MD_HasMrz = 125;
    public static int EContentField_MD_CustomerConfirmWrongData = 126;
    public static int EContentField_MD_ScanTimestamp = 127;
    public static int EContentField_MD_ApplicationName = 128;
    public static int EContentField_MD_ApplicationVersion = 129;
    public static int EContentField_MD_RequestId = 130;
    public static int EContentField_MD_ErrorID = 131;
    public static int EContentField_MD_PhoneId = 132;
    public static int EContentField_MD_DeviceModelType = 133;
    public static int EContentField_MD_OsVersion = 134;
    public static int EContentField_MD_Vendor = 141;
    public static int EContentField_MD_Product = 142;
    public static int EContentField_MD_CheckFirstNameMRZvsNFC = 164;
    public static int EContentField_MD_CheckLastNameMRZvsNFC = 165;
    public static int EContentField_MD_CheckDOBMRZvsNFC = 168;
    public static int EContentField_MD_CheckDocNumberMRZvsNFC = 169;
    public static int EContentField_MD_FSTID = 171;

    // NFC (chip data groups and checks)
    public static int EContentField_NFC_SecondaryIdentifier = 700;
    public static int EContentField_NFC_PrimaryIdentifier = 701;
    public static int EContentField_NFC_DateOfBirth = 702;
    public static int EContentField_NFC_Gender = 703;
    public static int EContentField_NFC_DocumentNumber = 704;
    public static int EContentField_NFC_Nationality = 705;
    public static int EContentField_NFC_IssuingState = 706;
    public static int EContentField_NFC_DateOfExpiry = 707;
    public static int EContentField_NFC_DocumentCode = 708;
    public static int EContentField_NFC_PersonalNumber = 709;
    public static int EContentField_NFC_OptionalData2 = 710;
    public static int EContentField_NFC_ChipAuthentication = 711;
    public static int EContentField_NFC_ActiveAuthentication = 712;
    public static int EContentField_NFC_HashesVerified = 713;
    public static int EContentField_NFC_SignatureVerified = 714;
    public static int EContentField_NFC_SignerVerified = 715;

    // Barcode
    public static int EContentField_QR_DATA = 870;
}
