/*
 * Stand-in for the OpenJPEG Java binding (org.openJpeg.OpenJPEGJavaDecoder),
 * which no registry serves. Like the command-line decoder it takes "-i <JPEG 2000 file>" and
 * "-o <PNG file>" and hands the decoding on to jai-imageio-jpeg2000 (javax.imageio), then writes
 * the PNG with ImageIO. Returns 0 when the PNG was written, 1 otherwise.
 */
package org.openJpeg;

import com.github.jaiimageio.jpeg2000.impl.J2KImageReaderSpi;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class OpenJPEGJavaDecoder {

    public int decodeJ2KtoImage(String[] args) {
        String input = null;
        String output = null;
        for (int i = 0; i + 1 < args.length; i++) {
            if ("-i".equals(args[i])) {
                input = args[++i];
            } else if ("-o".equals(args[i])) {
                output = args[++i];
            }
        }
        if (input == null || output == null) {
            return 1;
        }
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(input))) {
            ImageReader reader = new J2KImageReaderSpi().createReaderInstance();
            try {
                reader.setInput(in);
                BufferedImage image = reader.read(0);
                return ImageIO.write(image, "png", new File(output)) ? 0 : 1;
            } finally {
                reader.dispose();
            }
        } catch (Exception e) {
            return 1;
        }
    }
}
