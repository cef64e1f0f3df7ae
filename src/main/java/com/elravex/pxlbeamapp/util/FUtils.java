/*
 * Wraps file I/O for the app: writing byte arrays to a path or File, reading a file into memory,
 * looking up a name in the private "EncryptedData" directory, deleting trees and copying asset
 * folders into storage. All methods are static and report failures only through the log, so
 * callers cannot tell a failed write from a successful one. Asset copying recurses through
 * copyFileOrDir, which creates each folder before handing its entries back to itself, and hands
 * plain files to copyFile.
 */
package com.elravex.pxlbeamapp.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class FUtils {

    private static final String IO_EXCEPTION = "IOException";
    private static final String ERROR = "Error";

    private FUtils() { }

    /**
     * Writes bytes to the file by path, replacing an existing file
     * @param filePath String value containing the path to the file
     * @param fileContent the content which should be written to provided path
     * */
    public static void fileWriter(String filePath, byte[] fileContent) {
        File file = new File(filePath);

        // The result of delete is only logged; if it fails, the FileOutputStream below still opens
        // the path and truncates the file.
        if (file.exists()) {
            Log.i("FUtils", String.valueOf(file.delete()));
        }
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bos.write(fileContent);
            bos.flush();
        } catch (FileNotFoundException fe) {
            Log.e(ERROR, "FileNotFound", fe);
        } catch (IOException ioe) {
            Log.e(ERROR, IO_EXCEPTION, ioe);
        }
    }

    /**
     * Writes the xmlBytes content to received file
     * @param file the target file
     * @param xmlBytes byte array retrieved from the xml input file
     * */
    public static void writeFileToInternalStorage(File file, byte[] xmlBytes) {
        // Unlike fileWriter, nothing is deleted first; the FileOutputStream truncates any existing
        // content of file.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bos.write(xmlBytes);
            bos.flush();
        } catch (FileNotFoundException fe) {
            Log.e(ERROR, "FileNotFound", fe);
        } catch (IOException ioe) {
            Log.e(ERROR, IO_EXCEPTION, ioe);
        }
    }

    /**
     * Checks whether the file with corresponding fileName is present in the "EncryptedData" directory
     * @param context the current context of the application
     * @param fileName the file name to identify the file
     * */
    public static boolean isFileExists(Context context, String fileName) {
        // getDir creates the directory if it does not yet exist, so on first use the lookup runs
        // on an empty directory.
        File directory = context.getDir("EncryptedData", Context.MODE_PRIVATE);
        // The filter keeps only entries whose name matches exactly, so the array has at most one
        // element and a non-empty array means the file was found.
        File[] directoryFiles = directory.listFiles((dir1, name) -> name.equals(fileName));
        return directoryFiles.length > 0;
    }

    /**
     * Read the file into byte array.
     * @param fileToRead file which should be read
     * @return byte array retrieved from the file content, or an empty array on error
     * */
    public static byte[] readFile(final File fileToRead) {
        try (RandomAccessFile f = new RandomAccessFile(fileToRead, "r")) {
            final long longlength = f.length();
            // Java arrays are indexed by int, so the long length is narrowed and compared back; a
            // file of 2^31 bytes or more changes on narrowing and is turned into an IOException
            // that the catch below handles.
            final int length = (int) longlength;
            if (length != longlength) {
                throw new IOException("File size >= 2 GB");
            }
            // Read file and return data
            final byte[] data = new byte[length];
            f.readFully(data);
            return data;
        } catch (IOException ioe) {
            Log.e(IO_EXCEPTION, "While reading file", ioe);
            return new byte[0];
        }
    }

    /**
     * Removes all digits (the formatted date) from the file name,
     * unless the name starts with "video"
     * @param fileNameWithDate provided file name which contains the date
     * @return file name without digits
     * */
    public static String removeDateFromFilename(String fileNameWithDate) {
        // Names starting with "video" are returned unchanged; every other name loses all digit
        // characters, so "scan123.xml" becomes "scan.xml".
        if (!fileNameWithDate.startsWith("video")) {
            char[] chArr = fileNameWithDate.toCharArray();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < chArr.length; i++) {
                if (!Character.isDigit(chArr[i])) {
                    builder.append(chArr[i]);
                }
            }
            fileNameWithDate = builder.toString();
        }
        return fileNameWithDate;
    }

    /**
     * Deletes a file or a directory with its content; the "transaction_history.xml"
     * file is kept in the agent app
     * @param fileOrDirectory a file object which represents a file or folder that should be deleted
     * */
    public static void deleteRecursive(File fileOrDirectory) {
        // Children are deleted first because File.delete removes a directory only when it is
        // empty.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        // The condition reduces to: delete unless the name is "transaction_history.xml" and
        // isAgentApp is true; since isAgentApp returns false, every entry is deleted here.
        if (!fileOrDirectory.getName().equals("transaction_history.xml")
                || fileOrDirectory.getName().equals("transaction_history.xml") && !FlavorUtils.isAgentApp()) {
            Log.i("FUtils", String.valueOf(fileOrDirectory.delete()));
        }
    }

    /**
     * Copies a file or directory from the assets to destination folder
     * @param fileName name of the asset to copy
     * @param context the current context of application
     * @param outputPath the path to the destination folder
     * */
    public static void copyFileOrDir(String fileName, Context context, String outputPath) {
        AssetManager assetManager = context.getAssets();
        String[] assets;
        try {
            // AssetManager.list returns an empty array for a plain file, which is how a file is
            // told apart from a folder.
            assets = assetManager.list(fileName);
            if(assets.length == 0){
                copyFile(fileName, context, outputPath);
            } else {
                // Each child call passes its asset-relative path with the same outputPath, so the
                // copied tree mirrors the asset tree under outputPath; mkdir makes only one level,
                // which is enough because the step above has already made every parent.
                String fullPath = outputPath + "/" + fileName;
                File dir = new File(fullPath);
                if (!dir.exists())
                    dir.mkdir();
                for (int i = 0; i < assets.length; ++i) {
                    copyFileOrDir(fileName + "/" + assets[i], context, outputPath);
                }
            }
        } catch (IOException ex) {
            Log.e("tag", "I/O Exception", ex);
        }
    }

    /**
     * Retrieves data from an asset file and writes it to the target file
     * @param filename the asset file which should be copied
     * @param context the current context of application
     * @param outputPath the path which will contain the copy of file
     * */
    private static void copyFile(String filename, Context context, String outputPath) {
        AssetManager assetManager = context.getAssets();

        String newFileName = outputPath + "/" + filename;
        try (InputStream in = assetManager.open(filename);
             OutputStream out = new FileOutputStream(newFileName)) {
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (Exception e) {
            Log.e("tag", "I/O Exception", e);
        }

    }
}
