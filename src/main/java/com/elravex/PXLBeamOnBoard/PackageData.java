/*
 * A result package of the scanning library: error type and code (0 = none), status, active
 * scenario, the extracted fields and the files.
 */
package com.elravex.PXLBeamOnBoard;

public class PackageData {

    private ExtractDataList data;
    private int errorType;
    private int errorCode;
    private int status;
    private long activeScenario;
    /**
     * Only the constructor and setFiles set this. Adding or removing files through the list
     * returned by getFiles leaves it unchanged.
     */
    private int filesCount;
    private int dataLength;
    private FilesDataList files;
    private ErrorCodeList errorCodeList;
    /**
     * No constructor sets this, so it starts at 0. NFCReader sets it to 0 in startReading and to 1
     * (access denied) or 2 (read failed) when the chip cannot be read.
     */
    private int nfcErrorCode;

    public PackageData() {
        // A fresh package has empty field and file lists and every number at zero, so errorType
        // and errorCode report no error.
        this(new ExtractDataList(), 0, 0, 0, 0, 0, 0, new FilesDataList());
    }

    public PackageData(ExtractDataList data, int errorType, int errorCode, int status, long activeScenario,
                       int filesCount, int dataLength, FilesDataList files) {
        // Gives the package its own empty ErrorCodeList.
        this(data, errorType, errorCode, status, activeScenario, filesCount, dataLength, files, new ErrorCodeList());
    }

    public PackageData(ExtractDataList data, int errorType, int errorCode, int status, long activeScenario,
                       int filesCount, int dataLength, FilesDataList files, ErrorCodeList errorCodeList) {
        // The lists are kept as given, not copied. Changes made through getData or getFiles are
        // therefore seen by anyone else holding the same lists.
        this.data = data;
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.status = status;
        this.activeScenario = activeScenario;
        this.filesCount = filesCount;
        this.dataLength = dataLength;
        this.files = files;
        this.errorCodeList = errorCodeList;
    }

    public ExtractDataList getData() {
        return data;
    }

    public int getErrorType() {
        return errorType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatus() {
        return status;
    }

    public long getActiveScenario() {
        return activeScenario;
    }

    public int getFilesCount() {
        return filesCount;
    }

    public int getDataLength() {
        return dataLength;
    }

    /**
     * Null when a constructor was given null files; NFCReader checks for that before using the
     * list.
     */
    public FilesDataList getFiles() {
        return files;
    }

    /**
     * Also updates the files count to the new list's.
     */
    public void setFiles(FilesDataList files) {
        this.files = files;
        // files must not be null here, or getFilesCount throws NullPointerException.
        this.filesCount = files.getFilesCount();
    }

    public ErrorCodeList getErrorCodeList() {
        return errorCodeList;
    }

    /**
     * The NFC reader's error code for this package, 0 when it read the chip.
     */
    public int getNFCErrorCode() {
        return nfcErrorCode;
    }

    public void setNFCErrorCode(int nfcErrorCode) {
        this.nfcErrorCode = nfcErrorCode;
    }
}
