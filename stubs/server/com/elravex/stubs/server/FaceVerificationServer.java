/*
 * Stands in for the face-verification server (App's FACE_VERIFICATION_URL, the Api calls
 * getPublicKey and faceVerification). getPublicKey makes an RSA key pair for a new transaction id
 * and gives the public key as URL-safe Base64 of its X.509 encoding (what RSAUtils reads).
 * faceVerification unwraps the AES key with the private key, decrypts the face image, video and
 * result XML (AES/CBC, zero IV, Base64 on both sides: what AESFaceVerificationManager does) and
 * compares the document face image with the JPEG frames found in the video. It answers the result
 * XML with a faceVerification element added and the best-matching frame as the face avatar, both
 * encrypted the same way.
 */
package com.elravex.stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class FaceVerificationServer {

    static final String PUBLIC_KEY = "/PXLBeamOnBoard/webresources/pxl/getPublicKey";
    static final String FACE_VERIFICATION = "/PXLBeamOnBoard/webresources/pxl/faceVerification";

    /** Largest mean grey-level difference (0-255) at which two faces count as the same. */
    private static final double MAX_DIFFERENCE = 12;
    private static final int SAMPLE = 32;

    private final Map<String, KeyPair> keys = new ConcurrentHashMap<>();

    static void register(HttpServer server) {
        FaceVerificationServer faceVerification = new FaceVerificationServer();
        server.createContext(PUBLIC_KEY, StubServers.guarded(faceVerification::publicKey));
        server.createContext(FACE_VERIFICATION, StubServers.guarded(faceVerification::faceVerification));
    }

    private void publicKey(HttpExchange exchange) throws IOException, GeneralSecurityException {
        StubServers.body(exchange);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        String transactionId = UUID.randomUUID().toString();
        keys.put(transactionId, keyPair);

        JsonObject json = new JsonObject();
        json.addProperty("transaction_id", transactionId);
        json.addProperty("publicKey", Base64.getUrlEncoder().encodeToString(keyPair.getPublic().getEncoded()));
        StubServers.reply(exchange, 200, json);
    }

    private void faceVerification(HttpExchange exchange) throws Exception {
        List<StubServers.Part> parts = StubServers.parts(exchange);
        StubServers.Part transactionId = StubServers.part(parts, "transaction_id");
        KeyPair keyPair = transactionId == null ? null : keys.remove(transactionId.text());
        StubServers.Part secretKey = StubServers.part(parts, "encryptedSecretKey");
        StubServers.Part resultXml = StubServers.part(parts, "results_xml");
        if (keyPair == null || secretKey == null || resultXml == null) {
            StubServers.reply(exchange, 400, StubServers.status(400, "Unknown transaction or missing part"));
            return;
        }

        byte[] aesKey;
        byte[] face = null;
        List<BufferedImage> frames = new ArrayList<>();
        List<byte[]> frameBytes = new ArrayList<>();
        Document xml;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            aesKey = rsa.doFinal(Base64.getUrlDecoder().decode(secretKey.data));

            // The "files" parts pair in order with the "types" values (mp4, jpg).
            List<String> types = new ArrayList<>();
            List<byte[]> files = new ArrayList<>();
            for (StubServers.Part part : parts) {
                if (part.name.equals("types")) {
                    types.add(part.text());
                } else if (part.name.equals("files")) {
                    files.add(decrypt(aesKey, part.data));
                }
            }
            for (int i = 0; i < files.size() && i < types.size(); i++) {
                if (types.get(i).equals("jpg")) {
                    face = files.get(i);
                } else if (types.get(i).equals("mp4")) {
                    findJpegFrames(files.get(i), frames, frameBytes);
                }
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            xml = factory.newDocumentBuilder().parse(new ByteArrayInputStream(decrypt(aesKey, resultXml.data)));
        } catch (GeneralSecurityException | IllegalArgumentException | org.xml.sax.SAXException e) {
            StubServers.reply(exchange, 400, StubServers.status(400, "Cannot decrypt the request: " + e));
            return;
        }

        BufferedImage faceImage = face == null ? null : ImageIO.read(new ByteArrayInputStream(face));
        double best = Double.MAX_VALUE;
        byte[] avatar = new byte[0];
        for (int i = 0; faceImage != null && i < frames.size(); i++) {
            double difference = difference(faceImage, frames.get(i));
            if (difference < best) {
                best = difference;
                avatar = frameBytes.get(i);
            }
        }
        boolean verified = best <= MAX_DIFFERENCE;
        String errorId = faceImage == null ? "EError_NoFaceImage"
                : frames.isEmpty() ? "EError_NoVideoFrames"
                : verified ? "EError_None" : "EError_FaceNotVerified";

        addResult(xml, verified, frames.isEmpty() ? -1 : best, errorId);
        ByteArrayOutputStream xmlOut = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(xml), new StreamResult(xmlOut));

        JsonObject json = new JsonObject();
        json.addProperty("transaction_id", transactionId.text());
        json.addProperty("resultXML", encrypt(aesKey, xmlOut.toByteArray()));
        json.addProperty("faceAvatarImageData", encrypt(aesKey, avatar));
        json.addProperty("errorCode", errorId);
        StubServers.reply(exchange, 200, json);
    }

    /** Puts faceVerification {verified, difference, errorID} before metadata, or last in the root. */
    private static void addResult(Document xml, boolean verified, double difference, String errorId) {
        Element result = xml.createElement("faceVerification");
        result.appendChild(xml.createElement("verified")).setTextContent(String.valueOf(verified));
        result.appendChild(xml.createElement("difference")).setTextContent(String.format(java.util.Locale.ROOT, "%.2f", difference));
        result.appendChild(xml.createElement("errorID")).setTextContent(errorId);
        Node metadata = xml.getElementsByTagName("metadata").item(0);
        if (metadata != null) {
            metadata.getParentNode().insertBefore(result, metadata);
        } else {
            xml.getDocumentElement().appendChild(result);
        }
    }

    /** Every JPEG image stored whole in the video's bytes (as motion-JPEG video stores frames). */
    private static void findJpegFrames(byte[] video, List<BufferedImage> frames, List<byte[]> frameBytes) {
        byte[] start = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};
        byte[] end = {(byte) 0xFF, (byte) 0xD9};
        int at = StubServers.indexOf(video, start, 0);
        while (at >= 0) {
            int stop = StubServers.indexOf(video, end, at + start.length);
            if (stop < 0) {
                return;
            }
            byte[] jpeg = Arrays.copyOfRange(video, at, stop + end.length);
            BufferedImage image = null;
            try {
                image = ImageIO.read(new ByteArrayInputStream(jpeg));
            } catch (IOException e) {
                // not a whole image: look further
            }
            if (image != null) {
                frames.add(image);
                frameBytes.add(jpeg);
                at = StubServers.indexOf(video, start, stop + end.length);
            } else {
                at = StubServers.indexOf(video, start, at + 1);
            }
        }
    }

    /** Mean absolute difference of the grey levels of both images scaled to SAMPLE x SAMPLE. */
    private static double difference(BufferedImage a, BufferedImage b) {
        double sum = 0;
        for (int y = 0; y < SAMPLE; y++) {
            for (int x = 0; x < SAMPLE; x++) {
                sum += Math.abs(grey(a, x, y) - grey(b, x, y));
            }
        }
        return sum / (SAMPLE * SAMPLE);
    }

    /** Mean grey level of the cell (x, y) of a SAMPLE x SAMPLE grid laid over the image. */
    private static double grey(BufferedImage image, int x, int y) {
        int x0 = x * image.getWidth() / SAMPLE;
        int x1 = Math.max(x0 + 1, (x + 1) * image.getWidth() / SAMPLE);
        int y0 = y * image.getHeight() / SAMPLE;
        int y1 = Math.max(y0 + 1, (y + 1) * image.getHeight() / SAMPLE);
        double sum = 0;
        for (int j = y0; j < y1; j++) {
            for (int i = x0; i < x1; i++) {
                int rgb = image.getRGB(Math.min(i, image.getWidth() - 1), Math.min(j, image.getHeight() - 1));
                sum += 0.299 * ((rgb >> 16) & 0xFF) + 0.587 * ((rgb >> 8) & 0xFF) + 0.114 * (rgb & 0xFF);
            }
        }
        return sum / ((x1 - x0) * (y1 - y0));
    }

    /** Base64 text of AES/CBC (zero IV) over the Base64 text of the data, all URL-safe. */
    private static String encrypt(byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.getUrlEncoder().encodeToString(aes.doFinal(Base64.getUrlEncoder().encode(data)));
    }

    private static byte[] decrypt(byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.getUrlDecoder().decode(aes.doFinal(Base64.getUrlDecoder().decode(data)));
    }
}
