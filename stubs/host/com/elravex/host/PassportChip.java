/*
 * Host stand-in for the chip of an electronic passport or ID card (ICAO 9303 LDS 1.7 applet),
 * answering command APDUs as a chip does: SELECT (applet by AID, file by id), READ BINARY, GET
 * CHALLENGE and MUTUAL AUTHENTICATE for Basic Access Control, then secure messaging with 3DES
 * session keys and a send sequence counter. Its files EF.COM, DG1, DG2 and EF.SOD are built with
 * JMRTD from the document folder (DocumentFolder: system property pxlbeam.document):
 * mrz.txt gives DG1 and the BAC key, face.jpg the DG2 face (stored as JPEG 2000, as most passports
 * do). The SOD is signed by a document signer made for this chip and issued by the test CSCA whose
 * certificate the app ships as the asset csca.der. A forged document is one whose DG1 was changed
 * after signing: system property pxlbeam.chip.alter=DG1.
 */
package com.elravex.host;

import com.github.jaiimageio.jpeg2000.J2KImageWriteParam;
import com.github.jaiimageio.jpeg2000.impl.J2KImageWriterSpi;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import net.sf.scuba.smartcards.CommandAPDU;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.jmrtd.BACKey;
import org.jmrtd.PassportService;
import org.jmrtd.Util;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;

public class PassportChip {

    public static final String ALTER_PROPERTY = "pxlbeam.chip.alter";

    /** Subject of the test CSCA (src/main/assets/csca.der). */
    private static final String CSCA_NAME = "C=UT,O=PXL Beam test data,CN=CSCA stand-in";
    /** PKCS#8 private key of the test CSCA; test data, made once for this stand-in. */
    private static final String CSCA_KEY = ""
            + "MIIEvwWLYSHKRprerlnV3l4BUQBFZMMKVTduacIbAzFLPzFQVJGikqnIvJ/wVxv+vLGk1YtaUcnBkJm0nPGrcodHDh7cTjE760wx"
            + "gXTir0qFRFlHpgnKafkGEFIFnBeRxdBHydko4EdZa3+hK9WNVw1Bie+1kpVoSkqbsqwhztJOEKD8Mq3v+1qjG+5heqOpKw+ySgFT"
            + "BcEdspg373G+XcvZHcK4y1hUj5I3xIXURpYbFV3DuqXZi0tb6Z+oFblvC/5+yjq2YYqA4qSS4VMBVvYEOAumLcfmwr6P5BKEJp+X"
            + "SZ7Nu/okdEb8nblyFsKq/rLSvLPbd4uLjOPza3ZtpoHHL5tCGH2X/gyAgiI5p+vWWETXfk0JeTvJeTZrfGkcEswiFqOVRbYYQXGK"
            + "ggEAAoBVcwAxBZMT+OL6C9BhiFwijFbs5uODepsDd0qE9EVaiQgfqkNuA6YkgFfvB0GLN/N4NDoX8baHj3LRazkWi7UXK0+5vEsz"
            + "wS7sR0qN0juoga1Xnb7I7nDi29ZrQKH5AcROJ5TN+EvOIbQRqtqQHbNlljwDk56OLZ3e5SwOuB6k55Bf2Y8sJxftHHj0Ej0lcWw5"
            + "rTz5BC1r2hVrq3rZKPw56hlVJUVejFkPAmV+rqZCNOSoFYi2JY5HfA3nQZqTtPa+S9BZjN01Ot5S1k4/B/lx09pFC/VD+ySIpjxO"
            + "sFeHRNwL8b2cDG1V0c0M0V7hrRWCdIRWrT2HDIUeSUSKGSIOfHEkXJnOw624VDga7aKEmeJQYivJhF4spt30hU920dQO4t5zbYwd"
            + "n1+ylzhSgC/F5TS1MAvCop4nvpN1Mk5w0SU6V0PAZMoDcsdXyO+1pPrDeJP7O0TdcV09y38I3Dfn6X9IM0Zo+4+7aPNxorqRpRGi"
            + "cOySVy5/T8FAZ/m8GFbFpoFEnUQQjokEwBgQNcnaNuaf2rQLU1bhaijzBq/su982kA5PFdRAWk+aigcoOVwZAEvEMhrCjLvzwC2A"
            + "RPXXLy7kfswbFbjaGlDdACrv9XAPvShHoOeUrGqhbmoNh4aslTr0mAj2oe3Lrke5s7+oGJqBPA1nmjC810guRrfM0U/TJjANIVJS"
            + "gEgOa/Vgz53Tzn1vtMMQG+mCnDB685aw5qa4kNG49Wcsvv9pXkkonrxe1vJwpv28//Zm2eHbV+pMlgE4ElGxRbcO21kDZiVtDO8c"
            + "Ia2FvgW0+4u/5f4ALBjaTIfPB1VhVLkoQRicLlQnIl7tUr55bSHxiOFBAv61jw6oxJGciBJyZqPQTUwjvA8xGFHbI93A0AR3H2wQ"
            + "FElyeNcnaEZgzI/C5MCO58g6A83y2htRGucStAqfN5tgYFwLtwyNX4JgrJjrJ3cyyfbxd2f7qLdf5TpREDRXlLpd7EG9YsttDnd/"
            + "dc3YlCoU7wGi/V9zrJuLtEnAodlawSblG6+X2zyuCRRcXeHWTuTVKC573Zqsp0fBhOFZuW9CaNqeVJ1qhPkZgS66aUoMzlKjI9CT"
            + "y40JPIACIprhZUBNVNI2NF/GnNE5WLtSEE4pIIoKixGJS1JoQdQ+rOapCfpFm9Rdzpr4hXFHFg2hnJWtiPnqxypb8Z9uau/MkdjT"
            + "lY54qQg3bp5QmGfcabTsahK2";

    private static final byte[] APPLET_AID = {(byte) 0xA0, 0x00, 0x00, 0x02, 0x47, 0x10, 0x01};
    private static final int SW_OK = 0x9000;
    private static final int SW_AUTH_FAILED = 0x6300;
    private static final int SW_WRONG_LENGTH = 0x6700;
    private static final int SW_SECURITY_NOT_SATISFIED = 0x6982;
    private static final int SW_SM_DATA_OBJECTS_INCORRECT = 0x6988;
    private static final int SW_FILE_NOT_FOUND = 0x6A82;
    private static final int SW_WRONG_P1P2 = 0x6B00;
    private static final int SW_INS_NOT_SUPPORTED = 0x6D00;
    private static final int SW_CONDITIONS_NOT_SATISFIED = 0x6985;

    private static final Map<String, Map<Short, byte[]>> BUILT = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<Short, byte[]> files;
    private final SecretKey kEnc;
    private final SecretKey kMac;

    private boolean appletSelected;
    private byte[] selectedFile;
    private byte[] rndIcc;
    private SecretKey ksEnc;
    private SecretKey ksMac;
    private long ssc;

    private PassportChip(Map<Short, byte[]> files, MRZInfo mrz) throws GeneralSecurityException {
        this.files = files;
        byte[] keySeed = org.jmrtd.protocol.BACProtocol.computeKeySeedForBAC(
                new BACKey(mrz.getDocumentNumber(), mrz.getDateOfBirth(), mrz.getDateOfExpiry()));
        kEnc = Util.deriveKey(keySeed, Util.ENC_MODE);
        kMac = Util.deriveKey(keySeed, Util.MAC_MODE);
    }

    /** The chip of the document in the document folder. */
    public static PassportChip fromDocumentFolder() throws IOException {
        File folder = DocumentFolder.dir();
        String alter = System.getProperty(ALTER_PROPERTY, "");
        try {
            String[] mrzLines = DocumentFolder.mrzLines();
            if (mrzLines == null) {
                throw new IOException("No mrz.txt in " + folder);
            }
            MRZInfo mrz = new MRZInfo(String.join("\n", mrzLines));
            Map<Short, byte[]> files;
            synchronized (BUILT) {
                String key = folder.getAbsolutePath() + "|" + alter;
                files = BUILT.get(key);
                if (files == null) {
                    files = buildFiles(folder, mrz, alter.contains("DG1"));
                    BUILT.put(key, files);
                }
            }
            return new PassportChip(files, mrz);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static Map<Short, byte[]> buildFiles(File folder, MRZInfo mrz, boolean alterDg1)
            throws IOException, GeneralSecurityException {
        DG1File dg1 = new DG1File(mrz);
        DG2File dg2 = new DG2File(Collections.singletonList(new FaceInfo(
                Collections.singletonList(faceImageInfo(new File(folder, "face.jpg"), mrz)))));
        COMFile com = new COMFile("01", "07", "04", "00", "00", new int[]{dg1.getTag(), dg2.getTag()});

        Map<Integer, byte[]> hashes = new HashMap<>();
        java.security.MessageDigest sha256 = java.security.MessageDigest.getInstance("SHA-256");
        hashes.put(1, sha256.digest(dg1.getEncoded()));
        hashes.put(2, sha256.digest(dg2.getEncoded()));

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair documentSigner = generator.generateKeyPair();
        PrivateKey cscaKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(CSCA_KEY)));
        X509Certificate dsCertificate = documentSignerCertificate(documentSigner, cscaKey);
        SODFile sod = new SODFile("SHA-256", "SHA256withRSA", hashes, documentSigner.getPrivate(), dsCertificate);

        if (alterDg1) {
            dg1 = new DG1File(new MRZInfo(alteredNames(mrz.toString().trim())));
        }
        // Only these four files exist, whereas many issued chips also carry files such as DG14,
        // DG15 or EF.CardAccess. Selecting any of those here answers 6A82 (file not found).
        Map<Short, byte[]> files = new HashMap<>();
        files.put(PassportService.EF_COM, com.getEncoded());
        files.put(PassportService.EF_DG1, dg1.getEncoded());
        files.put(PassportService.EF_DG2, dg2.getEncoded());
        files.put(PassportService.EF_SOD, sod.getEncoded());
        return files;
    }

    /** Changes the last character of the MRZ line holding the names (not covered by check digits). */
    private static String alteredNames(String mrz) {
        String[] lines = mrz.split("\n");
        int nameLine = lines.length == 3 ? 2 : 0;
        String line = lines[nameLine];
        char last = line.charAt(line.length() - 1);
        lines[nameLine] = line.substring(0, line.length() - 1) + (last == '<' ? 'X' : '<');
        return String.join("\n", lines);
    }

    private static FaceImageInfo faceImageInfo(File faceFile, MRZInfo mrz) throws IOException {
        BufferedImage face = ImageIO.read(faceFile);
        if (face == null) {
            throw new IOException("Cannot read " + faceFile);
        }
        BufferedImage rgb = new BufferedImage(face.getWidth(), face.getHeight(), BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(face, 0, 0, null);
        ByteArrayOutputStream jp2 = new ByteArrayOutputStream();
        ImageWriter writer = new J2KImageWriterSpi().createWriterInstance();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(jp2)) {
            writer.setOutput(out);
            J2KImageWriteParam param = (J2KImageWriteParam) writer.getDefaultWriteParam();
            param.setLossless(false);
            param.setEncodingRate(1.0);
            writer.write(null, new javax.imageio.IIOImage(rgb, null, null), param);
        } finally {
            writer.dispose();
        }
        byte[] image = jp2.toByteArray();
        return new FaceImageInfo(mrz.getGender(), FaceImageInfo.EyeColor.UNSPECIFIED, 0,
                FaceImageInfo.HAIR_COLOR_UNSPECIFIED, 0, new int[3], new int[3],
                FaceImageInfo.FACE_IMAGE_TYPE_FULL_FRONTAL, FaceImageInfo.IMAGE_COLOR_SPACE_RGB24,
                FaceImageInfo.SOURCE_TYPE_STATIC_PHOTO_DIGITAL_CAM, 0, 0, new FaceImageInfo.FeaturePoint[0],
                rgb.getWidth(), rgb.getHeight(), new ByteArrayInputStream(image), image.length,
                FaceImageInfo.IMAGE_DATA_TYPE_JPEG2000);
    }

    private static X509Certificate documentSignerCertificate(KeyPair documentSigner, PrivateKey cscaKey)
            throws IOException, GeneralSecurityException {
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(new BigInteger(63, RANDOM)));
        tbs.setSignature(algorithm);
        tbs.setIssuer(new X500Name(CSCA_NAME));
        tbs.setSubject(new X500Name("C=UT,O=PXL Beam test data,CN=Document signer stand-in"));
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(2024, Calendar.JANUARY, 1);
        tbs.setStartDate(new Time(calendar.getTime()));
        calendar.set(2045, Calendar.JANUARY, 1);
        tbs.setEndDate(new Time(calendar.getTime()));
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(documentSigner.getPublic().getEncoded()));
        ExtensionsGenerator extensions = new ExtensionsGenerator();
        extensions.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature));
        tbs.setExtensions(extensions.generate());
        TBSCertificate certificate = tbs.generateTBSCertificate();
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(cscaKey);
        signature.update(certificate.getEncoded(ASN1Encoding.DER));
        ASN1EncodableVector sequence = new ASN1EncodableVector();
        sequence.add(certificate);
        sequence.add(algorithm);
        sequence.add(new DERBitString(signature.sign()));
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(new DERSequence(sequence).getEncoded(ASN1Encoding.DER)));
    }

    /** Answers one command APDU. */
    public synchronized byte[] transceive(byte[] apdu) throws IOException {
        CommandAPDU command = new CommandAPDU(apdu);
        try {
            boolean secured = (command.getCLA() & 0x0C) == 0x0C;
            if (!secured) {
                if (ksEnc != null) {
                    // A plain command ends the secure messaging session.
                    ksEnc = null;
                    ksMac = null;
                }
                return process(command.getINS(), command.getP1(), command.getP2(), command.getData(), command.getNe());
            }
            if (ksEnc == null) {
                return sw(SW_CONDITIONS_NOT_SATISFIED);
            }
            return secureMessaging(command);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private byte[] process(int ins, int p1, int p2, byte[] data, int ne) throws GeneralSecurityException {
        switch (ins) {
            case 0xA4:
                return select(p1, data);
            case 0xB0:
                return readBinary(p1, p2, ne);
            case 0x84:
                rndIcc = new byte[8];
                RANDOM.nextBytes(rndIcc);
                return concat(rndIcc, sw(SW_OK));
            case 0x82:
                return mutualAuthenticate(data);
            default:
                return sw(SW_INS_NOT_SUPPORTED);
        }
    }

    private byte[] select(int p1, byte[] data) {
        if (p1 == 0x04) {
            appletSelected = Arrays.equals(APPLET_AID, data);
            selectedFile = null;
            return sw(appletSelected ? SW_OK : SW_FILE_NOT_FOUND);
        }
        if (data.length != 2) {
            return sw(SW_WRONG_LENGTH);
        }
        short fid = (short) (((data[0] & 0xFF) << 8) | (data[1] & 0xFF));
        if (fid == 0x3F00) {
            appletSelected = false;
            selectedFile = null;
            return sw(SW_OK);
        }
        return selectFile(fid);
    }

    private byte[] selectFile(short fid) {
        byte[] file = appletSelected ? files.get(fid) : null;
        if (file == null) {
            return sw(SW_FILE_NOT_FOUND);
        }
        if (ksEnc == null) {
            return sw(SW_SECURITY_NOT_SATISFIED);
        }
        selectedFile = file;
        return sw(SW_OK);
    }

    private byte[] readBinary(int p1, int p2, int ne) {
        int offset;
        if ((p1 & 0x80) != 0) {
            byte[] answer = selectFile((short) (0x0100 | (p1 & 0x1F)));
            if (selectedFile == null) {
                return answer;
            }
            offset = p2;
        } else {
            offset = (p1 << 8) | p2;
        }
        if (selectedFile == null) {
            return sw(ksEnc == null ? SW_SECURITY_NOT_SATISFIED : SW_CONDITIONS_NOT_SATISFIED);
        }
        if (offset > selectedFile.length) {
            return sw(SW_WRONG_P1P2);
        }
        int length = Math.min(ne == 0 ? 256 : ne, selectedFile.length - offset);
        return concat(Arrays.copyOfRange(selectedFile, offset, offset + length), sw(SW_OK));
    }

    private byte[] mutualAuthenticate(byte[] data) throws GeneralSecurityException {
        if (rndIcc == null || data.length != 40) {
            return sw(SW_CONDITIONS_NOT_SATISFIED);
        }
        byte[] eIfd = Arrays.copyOfRange(data, 0, 32);
        byte[] mIfd = Arrays.copyOfRange(data, 32, 40);
        if (!Arrays.equals(mIfd, mac(kMac, Util.pad(eIfd, 8)))) {
            rndIcc = null;
            return sw(SW_AUTH_FAILED);
        }
        byte[] s = tripleDes(Cipher.DECRYPT_MODE, kEnc, eIfd);
        byte[] rndIfd = Arrays.copyOfRange(s, 0, 8);
        if (!Arrays.equals(rndIcc, Arrays.copyOfRange(s, 8, 16))) {
            rndIcc = null;
            return sw(SW_AUTH_FAILED);
        }
        byte[] kIfd = Arrays.copyOfRange(s, 16, 32);
        byte[] kIcc = new byte[16];
        RANDOM.nextBytes(kIcc);
        byte[] eIcc = tripleDes(Cipher.ENCRYPT_MODE, kEnc, concat(rndIcc, rndIfd, kIcc));
        byte[] mIcc = mac(kMac, Util.pad(eIcc, 8));
        byte[] seed = new byte[16];
        for (int i = 0; i < 16; i++) {
            seed[i] = (byte) (kIfd[i] ^ kIcc[i]);
        }
        ksEnc = Util.deriveKey(seed, Util.ENC_MODE);
        ksMac = Util.deriveKey(seed, Util.MAC_MODE);
        ssc = org.jmrtd.protocol.BACProtocol.computeSendSequenceCounter(rndIcc, rndIfd);
        rndIcc = null;
        return concat(eIcc, mIcc, sw(SW_OK));
    }

    private byte[] secureMessaging(CommandAPDU command) throws GeneralSecurityException {
        byte[] data = command.getData();
        byte[] do87 = null;
        byte[] do97 = null;
        byte[] do8e = null;
        int position = 0;
        while (position < data.length) {
            int tag = data[position] & 0xFF;
            int[] lengthAndSize = berLength(data, position + 1);
            int start = position + 1 + lengthAndSize[1];
            byte[] object = Arrays.copyOfRange(data, position, start + lengthAndSize[0]);
            if (tag == 0x87) {
                do87 = object;
            } else if (tag == 0x97) {
                do97 = object;
            } else if (tag == 0x8E) {
                do8e = Arrays.copyOfRange(data, start, start + lengthAndSize[0]);
            }
            position = start + lengthAndSize[0];
        }
        ssc++;
        byte[] header = Util.pad(new byte[]{(byte) command.getCLA(), (byte) command.getINS(),
                (byte) command.getP1(), (byte) command.getP2()}, 8);
        byte[] macInput = concat(sscBytes(), header, do87 == null ? new byte[0] : do87, do97 == null ? new byte[0] : do97);
        if (do8e == null || !Arrays.equals(do8e, mac(ksMac, Util.pad(macInput, 8)))) {
            ksEnc = null;
            ksMac = null;
            return sw(SW_SM_DATA_OBJECTS_INCORRECT);
        }
        byte[] plainData = new byte[0];
        if (do87 != null) {
            int[] lengthAndSize = berLength(do87, 1);
            byte[] cryptogram = Arrays.copyOfRange(do87, 2 + lengthAndSize[1], do87.length);
            try {
                plainData = Util.unpad(tripleDes(Cipher.DECRYPT_MODE, ksEnc, cryptogram));
            } catch (javax.crypto.BadPaddingException e) {
                ksEnc = null;
                ksMac = null;
                return sw(SW_SM_DATA_OBJECTS_INCORRECT);
            }
        }
        int ne = do97 == null ? 0 : (do97[2] & 0xFF);
        byte[] answer = process(command.getINS(), command.getP1(), command.getP2(), plainData, ne == 0 && do97 != null ? 256 : ne);
        if (ksEnc == null) {
            return answer;
        }
        byte[] responseData = Arrays.copyOfRange(answer, 0, answer.length - 2);
        byte[] status = Arrays.copyOfRange(answer, answer.length - 2, answer.length);
        byte[] responseDo87 = new byte[0];
        if (responseData.length > 0) {
            byte[] cryptogram = concat(new byte[]{0x01}, tripleDes(Cipher.ENCRYPT_MODE, ksEnc, Util.pad(responseData, 8)));
            responseDo87 = concat(new byte[]{(byte) 0x87}, berLengthBytes(cryptogram.length), cryptogram);
        }
        byte[] do99 = concat(new byte[]{(byte) 0x99, 0x02}, status);
        ssc++;
        byte[] responseMac = mac(ksMac, Util.pad(concat(sscBytes(), responseDo87, do99), 8));
        return concat(responseDo87, do99, new byte[]{(byte) 0x8E, 0x08}, responseMac, status);
    }

    private byte[] sscBytes() {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (ssc >>> (56 - 8 * i));
        }
        return bytes;
    }

    /** {length, number of length bytes} of the BER length at the position. */
    private static int[] berLength(byte[] data, int position) {
        int first = data[position] & 0xFF;
        if (first < 0x80) {
            return new int[]{first, 1};
        }
        int count = first & 0x7F;
        int length = 0;
        for (int i = 1; i <= count; i++) {
            length = (length << 8) | (data[position + i] & 0xFF);
        }
        return new int[]{length, 1 + count};
    }

    private static byte[] berLengthBytes(int length) {
        if (length < 0x80) {
            return new byte[]{(byte) length};
        }
        if (length < 0x100) {
            return new byte[]{(byte) 0x81, (byte) length};
        }
        return new byte[]{(byte) 0x82, (byte) (length >> 8), (byte) length};
    }

    private static byte[] tripleDes(int mode, SecretKey key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(key.getEncoded(), "DESede"), new IvParameterSpec(new byte[8]));
        return cipher.doFinal(data);
    }

    /** ISO 9797-1 MAC algorithm 3 (retail MAC) over data already padded to 8-byte blocks. */
    private static byte[] mac(SecretKey key, byte[] padded) throws GeneralSecurityException {
        byte[] keyBytes = key.getEncoded();
        SecretKeySpec k1 = new SecretKeySpec(Arrays.copyOfRange(keyBytes, 0, 8), "DES");
        SecretKeySpec k2 = new SecretKeySpec(Arrays.copyOfRange(keyBytes, 8, 16), "DES");
        Cipher cbc = Cipher.getInstance("DES/CBC/NoPadding");
        cbc.init(Cipher.ENCRYPT_MODE, k1, new IvParameterSpec(new byte[8]));
        byte[] chained = cbc.doFinal(padded);
        byte[] last = Arrays.copyOfRange(chained, chained.length - 8, chained.length);
        Cipher ecb = Cipher.getInstance("DES/ECB/NoPadding");
        ecb.init(Cipher.DECRYPT_MODE, k2);
        last = ecb.doFinal(last);
        ecb.init(Cipher.ENCRYPT_MODE, k1);
        return ecb.doFinal(last);
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
