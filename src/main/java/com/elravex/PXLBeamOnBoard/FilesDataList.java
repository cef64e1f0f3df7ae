/*
 * Ordered list of the files of a package, read and changed by index.
 */
package com.elravex.PXLBeamOnBoard;

import java.util.ArrayList;
import java.util.List;

public class FilesDataList {

    /**
     * Files stay in the order they were added. remove shifts every later file down one index, so
     * an index taken before a remove can point at a different file afterwards.
     */
    private final List<FilesData> files = new ArrayList<>();

    public void addFilesData(int type, String description, byte[] data) {
        files.add(new FilesData(type, description, data));
    }

    public int getFilesCount() {
        return files.size();
    }

    public int getFileType(int index) {
        return files.get(index).getType();
    }

    public String getFileDescription(int index) {
        return files.get(index).getDescription();
    }

    public void setFileDescription(int index, String description) {
        files.get(index).setDescription(description);
    }

    public byte[] getFileData(int index) {
        return files.get(index).getData();
    }

    /**
     * An index outside 0..getFilesCount()-1 throws IndexOutOfBoundsException, as in the getters
     * above. NFCReader removes result.xml and then adds it again, which moves it to the end of the
     * list.
     */
    public void remove(int index) {
        files.remove(index);
    }
}
