/*
 * Stands in for the document held in front of the device (host only): the folder named by the
 * system property pxlbeam.document (default stubs/host/document under the working directory)
 * holds mrz.txt (the printed MRZ, standing in for the engine's OCR), document.jpg (what the back
 * camera sees), face.jpg (the portrait printed on the document), selfie.jpg (what the front
 * camera sees) and video.mp4 (the recorded selfie video). Also converts between images, NV21
 * camera frames and JPEG with the JDK's ImageIO.
 */
package com.elravex.host;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class DocumentFolder {

    public static final String PROPERTY = "pxlbeam.document";

    /** Frames made so far, by file, its time and the frame size. */
    private static final Map<String, byte[]> frames = new HashMap<>();

    private DocumentFolder() {
    }

    public static File dir() {
        return new File(System.getProperty(PROPERTY, "stubs/host/document"));
    }

    /** The file's bytes, or null when the folder lacks it. */
    public static byte[] read(String name) {
        File file = new File(dir(), name);
        try {
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** The MRZ lines of mrz.txt (blank lines dropped), or null without the file. */
    public static String[] mrzLines() {
        byte[] bytes = read("mrz.txt");
        if (bytes == null) {
            return null;
        }
        return new String(bytes, StandardCharsets.US_ASCII).trim().split("\\s*\\R\\s*");
    }

    /** The named image scaled to width x height as an NV21 frame, or null without the image. */
    public static byte[] nv21Frame(String name, int width, int height) {
        File file = new File(dir(), name);
        String key = file.getAbsolutePath() + ":" + file.lastModified() + ":" + width + "x" + height;
        synchronized (frames) {
            if (!frames.containsKey(key)) {
                frames.put(key, makeFrame(name, width, height));
            }
            byte[] frame = frames.get(key);
            return frame == null ? null : frame.clone();
        }
    }

    private static byte[] makeFrame(String name, int width, int height) {
        byte[] bytes = read(name);
        if (bytes == null) {
            return null;
        }
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            if (image == null) {
                return null;
            }
            BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = scaled.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(image, 0, 0, width, height, null);
            g.dispose();
            return toNv21(scaled);
        } catch (IOException e) {
            return null;
        }
    }

    static byte[] toNv21(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int frameSize = width * height;
        byte[] nv21 = new byte[frameSize + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                int r = (rgb >> 16) & 0xff;
                int g = (rgb >> 8) & 0xff;
                int b = rgb & 0xff;
                nv21[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    int uv = frameSize + (y >> 1) * width + (x & ~1);
                    nv21[uv] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[uv + 1] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return nv21;
    }

    /** An NV21 frame (or any array starting with width*height luma bytes) as a JPEG. */
    public static byte[] nv21ToJpeg(byte[] nv21, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int frameSize = width * height;
        boolean chroma = nv21.length >= frameSize + 2 * (width / 2) * (height / 2);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int yy = (nv21[y * width + x] & 0xff) - 16;
                int v = 0;
                int u = 0;
                if (chroma) {
                    int uv = frameSize + (y >> 1) * width + (x & ~1);
                    if (uv + 1 < nv21.length) {
                        v = (nv21[uv] & 0xff) - 128;
                        u = (nv21[uv + 1] & 0xff) - 128;
                    }
                }
                int c = 298 * Math.max(yy, 0);
                int r = clamp((c + 409 * v + 128) >> 8);
                int g = clamp((c - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((c + 516 * u + 128) >> 8);
                image.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
