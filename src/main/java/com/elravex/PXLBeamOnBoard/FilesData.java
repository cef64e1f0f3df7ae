/*
 * One file of a package: its type (20 XML, 31 JPEG, 40 MP4, 11 PDF), description (file name) and
 * bytes.
 */
package com.elravex.PXLBeamOnBoard;

public class FilesData {

    private int type;
    private String description;
    private byte[] data;

    public FilesData(int type, String description, byte[] data) {
        this.type = type;
        this.description = description;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public byte[] getData() {
        return data;
    }
}
