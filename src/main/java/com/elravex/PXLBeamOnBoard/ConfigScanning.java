/*
 * Carries the settings for one scanning run: a capture rectangle, time and video limits, a
 * password, a file list and flags, plus identifiers and file data filled in later through setters.
 * Three constructors fill the core fields the same way and differ only in the optional flags and
 * frames path. All three set the transaction code, FSTID and process id to empty strings, so those
 * getters return non-null values before any setter runs.
 */
package com.elravex.PXLBeamOnBoard;

/**
 * Class that contains the scanning settings.
 * 
 * 
 * */
public class ConfigScanning {

	/**
	 * Rectangle position and size are stored exactly as passed, with no range check, so zero or
	 * negative sizes reach whatever reads them.
	 */
	private int rectX;
	private int rectY;
	private int rectWidth;
	private int rectHeight;
	/**
	 * The time-out and both video lengths are plain ints taken from the constructor, and no unit
	 * or bound is enforced here.
	 */
	private int timeOut;
	private int videoLength;
	private int docRecVideoLength;
	private String password;
	private FilesDataList files;
	private boolean expectSecondScanNotification;
	private boolean saveMrzLines;
	private String transactionCode;
	private String fstid;
	private String processId;
	private String signaturePlaceholderName;
	
	private int fileType;
	/**
	 * fileData and fileDataLength are set separately, and nothing here ties the length to the
	 * array's size, so callers must keep them in step.
	 */
	private byte[] fileData;
	private int fileDataLength;
	private String fileDescription;
	
	private String captureToolFramesPath;

	public String getCaptureToolFramesPath() {
		return captureToolFramesPath;
	}

	public int getDocRecVideoLength() {
		return docRecVideoLength;
	}

	public boolean getExpectSecondScanNotification() {
		return expectSecondScanNotification;
	}

	public String getFSTID() {
		return fstid;
	}

	public byte[] getFileData() {
		// Returns the stored array itself, not a copy, so a caller's writes are seen by every
		// other holder of this object.
		return fileData;
	}

	public int getFileDataLength() {
		return fileDataLength;
	}

	public String getFileDescription() {
		return fileDescription;
	}

	public int getFileType() {
		return fileType;
	}

	public FilesDataList getFiles() {
		return files;
	}

	public String getPassword() {
		return password;
	}

	public String getProcessId() {
		return processId;
	}

	public int getRect_height() {
		return rectHeight;
	}

	public int getRect_width() {
		return rectWidth;
	}

	public int getRect_x() {
		return rectX;
	}

	public int getRect_y() {
		return rectY;
	}

	public boolean getSaveMrzLines() {
		return saveMrzLines;
	}

	public String getSignaturePlaceholderName() {
		return signaturePlaceholderName;
	}

	public int getTimeOut() {
		return timeOut;
	}

	public String getTransactionCode() {
		return transactionCode;
	}


	public int getVideoLength() {
		return videoLength;
	}

	public void setCaptureToolFramesPath(String captureToolFramesPath) {
		this.captureToolFramesPath = captureToolFramesPath;
	}

	public void setFSTID(String fSTID) {
		fstid = fSTID;
	}

	public void setFileData(byte[] fileData) {
		this.fileData = fileData;
	}

	public void setFileDataLength(int fileDataLength) {
		this.fileDataLength = fileDataLength;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public void setSignaturePlaceholderName(String name) {
		signaturePlaceholderName = name;
	}

	public void setTransactionCode(String transactionCode) {
		this.transactionCode = transactionCode;
	}
	
	/**
	 * This is the only constructor that takes the second-scan and MRZ-saving flags, and it leaves
	 * captureToolFramesPath null.
	 */
	public ConfigScanning(final int x, final int y, final int width, final int height, final int timeOut, final int videoLength, final int docRecVideoLength, final String password, final FilesDataList files, boolean expectSecondScanNotification, boolean saveMrzLines){
		this.rectX = x;
		this.rectY = y;
		this.rectWidth = width;
		this.rectHeight = height;
		this.timeOut = timeOut;
		this.videoLength = videoLength;
		this.docRecVideoLength = docRecVideoLength;
		this.password = password;
		this.files = files;
		this.expectSecondScanNotification = expectSecondScanNotification;
		this.saveMrzLines = saveMrzLines;		
		
		// These fields start as empty strings rather than null, so they can be concatenated or
		// compared before setTransactionCode, setFSTID or setProcessId is called.
		this.transactionCode = "";
		this.fstid = "";
		this.processId = "";
	}
	
	/**
	 * Same fields as the shortest constructor, plus the frames path; both flags are fixed to
	 * false.
	 */
	public ConfigScanning(int x, int y, int width, int height, int timeOut, int videoLength, int docRecVideoLength, String password, FilesDataList files, String captureToolFramesPath) {
		this.rectX = x;
		this.rectY = y;
		this.rectWidth = width;
		this.rectHeight = height;
		this.timeOut = timeOut;
		this.videoLength = videoLength;
		this.docRecVideoLength = docRecVideoLength;
		this.password = password;
		this.files = files;
		this.expectSecondScanNotification = false;
		this.saveMrzLines = false;
		
		this.captureToolFramesPath = captureToolFramesPath;
		
		this.transactionCode = "";
		this.fstid = "";
		this.processId = "";
		
	}

	/**
	 * Minimal form: both flags are false and the frames path stays null.
	 */
	public ConfigScanning(int x, int y, int width, int height, int timeOut, int videoLength, int docRecVideoLength, String password, FilesDataList files) {
		this.rectX = x;
		this.rectY = y;
		this.rectWidth = width;
		this.rectHeight = height;
		this.timeOut = timeOut;
		this.videoLength = videoLength;
		this.docRecVideoLength = docRecVideoLength;
		this.password = password;
		this.files = files;
		this.expectSecondScanNotification = false;
		this.saveMrzLines = false;
		
		this.transactionCode = "";
		this.fstid = "";
		this.processId = "";
	}
}
