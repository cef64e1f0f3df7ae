/*
 * Holds one process-wide InputXML instance, created eagerly, that keeps the raw input XML bytes
 * for all callers through its getter and setter. The same instance also issues
 * ConfigScanningBuilder objects, each of which gathers named XML payloads, a scan rectangle and
 * timing values into a ConfigScanning.
 */
package com.elravex.pxlbeamapp.util;

import android.content.Context;
import android.graphics.Rect;

import com.elravex.PXLBeamOnBoard.ConfigScanning;
import com.elravex.PXLBeamOnBoard.FilesDataList;

public class InputXML {

    private static final InputXML ourInstance = new InputXML();

    private byte[] inputXMLBytes;

    private InputXML() {
    }

    public static InputXML getInstance() {
        return ourInstance;
    }

    public byte[] getInputXMLBytes() {
        return inputXMLBytes;
    }

    public void setInputXMLBytes(byte[] inputXMLBytes) {
        this.inputXMLBytes = inputXMLBytes;
    }

    /**
     * Every call returns a new builder with its own empty file list, even though all builders
     * belong to the single instance.
     */
    public static ConfigScanningBuilder newConfigScanningBuilder() {
        return getInstance().new ConfigScanningBuilder();
    }

    public class ConfigScanningBuilder {

        private static final String PASS = "PASS";
        private static final String TRANSACTION_HISTORY_XML = "transaction_history.xml";

        private final FilesDataList files = new FilesDataList();
        private Rect rect;
        private int timeOut;
        private int videoLength;

        private ConfigScanningBuilder() {
            timeOut = 30;
            videoLength = 15;
        }

        public ConfigScanningBuilder addInputXml(byte[] bytes, Context context) {
            // The bytes are passed through XmlUtils.updateInputXmlBytes with the context before
            // they are stored, so the payload filed under "input.xml" is the returned array rather
            // than the one passed in.
            bytes = XmlUtils.updateInputXmlBytes(bytes, context);
            files.addFilesData(20, "input.xml", bytes);
            return this;
        }

        public ConfigScanningBuilder addTransactionHistoryXml(byte[] bytes) {
            files.addFilesData(20, TRANSACTION_HISTORY_XML, bytes);
            return this;
        }

        public ConfigScanningBuilder setRect(Rect rect) {
            this.rect = rect;
            return this;
        }

        public ConfigScanningBuilder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public ConfigScanningBuilder setVideoLength(int videoLength) {
            this.videoLength = videoLength;
            return this;
        }

        /**
         * setRect must have been called first, since the rectangle's left, top, width and height
         * are read here and a null rect throws a NullPointerException.
         */
        public ConfigScanning build() {
            return new ConfigScanning(
                    rect.left, rect.top,
                    rect.width(), rect.height(),
                    timeOut,
                    videoLength,
                    0,
                    PASS,
                    files
            );
        }

    }
}
