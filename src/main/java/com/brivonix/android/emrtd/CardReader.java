/*
 * Reads an electronic passport over NFC and checks what it reads. readPassport opens the card,
 * runs access control with PACE or BAC, then hands the session to readDataGroups. readDataGroups
 * pulls the SOD, optional DG14/DG15 authentication data, DG1, DG11, DG12, DG2 and COM through one
 * FileCache, and verifies hashes, the SOD signature and the signer chain against the CSCA stores.
 * Static state is shared across calls: loadCscaStores fills the trust store and sets filesDir,
 * which JPEG 2000 photo decoding needs, and the public status object is reset at the start of each
 * read and updated step by step.
 */
package com.brivonix.android.emrtd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.nfc.tech.IsoDep;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertPath;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.PKIXCertPathBuilderResult;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;

import org.jmrtd.BACKey;
import org.jmrtd.MRTDTrustStore;
import org.jmrtd.PACEKeySpec;
import org.jmrtd.PassportService;
import org.jmrtd.Util;
import org.jmrtd.lds.ActiveAuthenticationInfo;
import org.jmrtd.lds.CardAccessFile;
import org.jmrtd.lds.ChipAuthenticationInfo;
import org.jmrtd.lds.ChipAuthenticationPublicKeyInfo;
import org.jmrtd.lds.LDSFile;
import org.jmrtd.lds.LDSFileUtil;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG11File;
import org.jmrtd.lds.icao.DG12File;
import org.jmrtd.lds.icao.DG14File;
import org.jmrtd.lds.icao.DG15File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;
import org.openJpeg.OpenJPEGJavaDecoder;
import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * Holds only static members, so every read in the process shares the same trust store, status
 * object and temporary-file directory.
 */
public class CardReader {

  /**
   * Set by loadCscaStores and used as the folder for the temporary JPEG 2000 and PNG files, so
   * loadCscaStores must run before a passport with a JPEG 2000 photo is read.
   */
  private static File filesDir;

  /**
   * Live progress and results of the current read, which the listener callbacks can inspect as
   * each stage finishes.
   */
  public static class ReadStatus {
    public enum AccessMethod {NONE, BAC, PACE}

    public AccessMethod accessMethod;

    public String errorMessage;

    public PassportData.VerificationStatus chipAuthStatus;
    public PassportData.VerificationStatus activeAuthStatus;

    public MRZInfo mrzInfo;
    /**
     * Set during verification from the hash check of DG1 (dg1HashVerified) and of DG2
     * (dg2HashVerified). Both stay false when verification is skipped.
     */
    public boolean dg1HashVerified;
    public boolean dg2HashVerified;
    public boolean sodSignatureValid;
    public boolean docSignerTrusted;
    public String docSignerCertInfo;

    private ReadStatus() {
      reset();
    }

    /**
     * Returns every field to its "nothing known yet" value, so results from a previous passport
     * never leak into the next read.
     */
    private void reset() {
      accessMethod = AccessMethod.NONE;
      errorMessage = null;
      activeAuthStatus = chipAuthStatus = PassportData.VerificationStatus.Unavailable;
      mrzInfo = null;
      dg1HashVerified = false;
      dg2HashVerified = false;
      sodSignatureValid = false;
      docSignerTrusted = false;
      docSignerCertInfo = null;
    }
  }

  /**
   * Callbacks arrive in this order during one read: access control, personal info, photo progress
   * up to 100, photo read, and then verification, which comes only when verification was
   * requested.
   */
  public interface CardReaderListener {
    void onAccessControlDone();

    void onPersonalInfoRead();

    void onPhotoProgressChanged(int progress);

    void onPhotoRead();

    void onVerificationDone();
  }

  /**
   * Shared by all reads and reset at the start of each readPassport, so it reflects only the most
   * recent or current read.
   */
  public static final ReadStatus status = new ReadStatus();

  /**
   * One BouncyCastle instance, used both as the preferred global provider and for explicit lookups
   * of ISO 9796-2, PKIX and digest algorithms.
   */
  private static final Provider provider = new BouncyCastleProvider();
  private static final SecureRandom random = new SecureRandom();
  /**
   * Starts empty and gets CSCA stores only through loadCscaStores. While it is empty,
   * isDocSignerTrusted always returns false.
   */
  private static final MRTDTrustStore trustStore = new MRTDTrustStore();

  static {
    // Inserting at position 1 makes BouncyCastle the first provider JCA consults for lookups that
    // name no provider.
    Security.insertProviderAt(provider, 1);
  }

  /**
   * Records the files directory before the early returns, so JPEG 2000 decoding works even when no
   * stores are given. A null or empty list adds nothing to the trust store.
   */
  public static void loadCscaStores(Context context, String[] storeFiles)
      throws IllegalArgumentException {

    filesDir = context.getFilesDir();

    if (storeFiles == null || storeFiles.length < 1) {
      return;
    }

    // Copies the named assets from the "emrtd" asset folder to files and returns their paths. Null
    // or no paths means nothing is added.
    final String[] paths = AssetExtractor.extractAssets(context, "emrtd", storeFiles);
    if (paths == null || paths.length <= 0) {
      return;
    }

    try {
      for (String path : paths) {
        trustStore.addCSCAStore(new URI("file://" + path));
      }
    } catch (URISyntaxException e) {
      throw new IllegalArgumentException(e.getMessage());
    }
  }

  /**
   * Returns the DER encoding of the SOD's signing certificate, or null when the SOD has no
   * certificate or encoding throws.
   */
  private static byte[] getDocSigningCertBytes(final SODFile sod) {
    final X509Certificate docSigningCert = sod.getDocSigningCertificate();
    if (docSigningCert == null) {
      return null;
    } else {
      try {
        return docSigningCert.getEncoded();
      } catch (Exception e) {
        return null;
      }
    }
  }

  /**
   * Trust requires three things: a loaded CSCA store with anchors, a signing certificate whose
   * issuer and serial match the SOD signer info, and a PKIX chain to an anchor. Any exception
   * counts as untrusted.
   */
  private static boolean isDocSignerTrusted(SODFile sod) {

    final List<CertStore> cscaStores = trustStore.getCSCAStores();
    if (cscaStores == null || cscaStores.size() < 1) {
      return false;
    }

    final Set<TrustAnchor> trustAnchors = trustStore.getCSCAAnchors();
    if (trustAnchors == null || trustAnchors.size() < 1) {
      return false;
    }

    try {
      final List<Certificate> issuerCertificates = new ArrayList<>();

      X509Certificate docSigningCertificate = sod.getDocSigningCertificate();

      if (docSigningCertificate != null) {
        issuerCertificates.add(docSigningCertificate);
      }

      // The SOD signer info names the signing certificate by issuer and serial. A null value on
      // the SOD side skips that comparison and does not reject.
      final X500Principal sodIssuer = sod.getIssuerX500Principal();
      final BigInteger sodSerialNumber = sod.getSerialNumber();

      if (docSigningCertificate != null) {

        /* Check if DSCert tallies with what's in the SOd... */
        final X500Principal dscIssuer = docSigningCertificate.getIssuerX500Principal();
        if (sodIssuer != null && !sodIssuer.equals(dscIssuer)) {
          return false;
        }

        final BigInteger dscSerialNumber = docSigningCertificate.getSerialNumber();
        if (sodSerialNumber != null && !sodSerialNumber.equals(dscSerialNumber)) {
          return false;
        }
      }


      /* Build the certificate chain through PKIX validation. */
      final List<Certificate> certPath = buildCertChain(docSigningCertificate, cscaStores, trustAnchors);
      // A null here means there is no signing certificate, so no chain can be built.
      if (certPath == null) {
        return false;
      }

      // Copies the chain minus the signing certificate, which is already first in
      // issuerCertificates. When the PKIX build fails, buildCertChain returns only the signing
      // certificate, so nothing is added and the size check below fails.
      for (Certificate cscaCert : certPath) {
        if (!cscaCert.equals(docSigningCertificate))
        {
          issuerCertificates.add(cscaCert);
        }
      }

      // The first entry is always the signing certificate here, since a null certificate already
      // returned false. For example, a chain [DS, CSCA] gives issuerCertificates [DS, CSCA], size
      // 2, so the signer counts as trusted.
      if (issuerCertificates.size() > 1) {
        /* Trusted as soon as at least one CSCA certificate was found. */
        status.docSignerCertInfo = issuerCertificates.get(0).toString();

        return true;
      }
    } catch (Exception ignored) {
    }
    return false;
  }

  /**
   * Used only as a fallback when no ChipAuthenticationInfo matches the key. Any other key OID
   * gives null, and that null is then passed on to doEACCA.
   */
  private static String mapChipAuthOid(String oid) {
    /* Take as input a public key OID, return corresponding chip authentication OID. */
    if (SecurityInfo.ID_PK_ECDH.equals(oid)) {
      return SecurityInfo.ID_CA_ECDH_3DES_CBC_CBC;
    } else if (SecurityInfo.ID_PK_DH.equals(oid)) {
      return SecurityInfo.ID_CA_DH_3DES_CBC_CBC;
    } else {
      return null;
    }
  }

  /**
   * Keeps only the chip-authentication public keys from DG14, in their original order. An empty
   * input gives an empty list.
   */
  private static List<ChipAuthenticationPublicKeyInfo> filterChipAuthInfos(Collection<SecurityInfo> securityCollection) {
    final List<ChipAuthenticationPublicKeyInfo> result = new ArrayList<>();
    for (SecurityInfo securityInfo : securityCollection) {
      if (securityInfo instanceof ChipAuthenticationPublicKeyInfo) {
        result.add((ChipAuthenticationPublicKeyInfo) securityInfo);
      }
    }
    return result;
  }

  /**
   * The PIN is trimmed, and a null or blank PIN means PACE uses the MRZ-based BAC key instead. Any
   * exception stores its message in status.errorMessage and is rethrown. The card service is
   * always closed, even on success.
   */
  public static PassportData readPassport(final IsoDep isoDep,
                                          final String pin,
                                          final String docNumber,
                                          final String birthDate,
                                          final String expiryDate,
                                          final boolean verifyMrtd,
                                          final CardReaderListener listener)
      throws IOException, CardServiceException, IllegalStateException {
    status.reset();
    CardService cardService = null;

    try {
      // IsoDep timeouts are in milliseconds, so each card exchange may take up to 10 seconds
      // before failing.
      isoDep.setTimeout(10000);

      cardService = CardService.getInstance(isoDep);
      cardService.open();

      final PassportService service = new PassportService(cardService, PassportService.NORMAL_MAX_TRANCEIVE_LENGTH, PassportService.DEFAULT_MAX_BLOCKSIZE, false, true);
      service.open();

      PACEKeySpec pacePin = null;
      if (pin != null) {
        final String trimmedPin = pin.trim();
        if (trimmedPin.length() > 0) {
          pacePin = PACEKeySpec.createPINKey(trimmedPin);
        }
      }

      // Built from the document number, birth date and expiry date. It serves as the BAC key and
      // as the PACE key when there is no PIN.
      final BACKey bacKey = new BACKey(docNumber, birthDate, expiryDate);

      doAccessControl(service, pacePin, bacKey);

      return readDataGroups(service, listener, pacePin, bacKey, verifyMrtd);

    } catch (Exception e) {
      status.errorMessage = e.getMessage();
      throw e;
    } finally {
      if (cardService != null) {
        cardService.close();
      }
    }
  }

  private static void doAccessControl(final PassportService service, final PACEKeySpec paceKey, final BACKey bacKey)
      throws IOException, CardServiceException {
    // Any card error while reading EF.CardAccess or running PACE is swallowed, so a card without
    // PACE support falls through to the BAC path.
    boolean paceSucceeded = false;
    try {
      final CardAccessFile cardAccessFile = new CardAccessFile(
          service.getInputStream(PassportService.EF_CARD_ACCESS));
      for (SecurityInfo securityInfo : cardAccessFile.getSecurityInfos()) {

        // Only the first PACEInfo listed in EF.CardAccess is tried. A PIN key takes precedence
        // over the MRZ key.
        if (securityInfo instanceof PACEInfo) {
          final PACEInfo pace = (PACEInfo) securityInfo;
          service.doPACE(paceKey != null ? paceKey : bacKey,
              pace.getObjectIdentifier(), PACEInfo.toParameterSpec(pace.getParameterId()));
          paceSucceeded = true;
          status.accessMethod = ReadStatus.AccessMethod.PACE;
          break;
        }
      }
    } catch (CardServiceException ignored) {
    }

    // Passes whether PACE ran, so the applet selection matches the session that was just set up.
    service.sendSelectApplet(paceSucceeded);

    // After failed or absent PACE, reading one byte of EF.COM tests whether the chip needs access
    // control at all. If it reads, no BAC runs. If it throws, BAC runs, and a BAC failure
    // propagates to the caller.
    if (!paceSucceeded) {
      try {
        service.getInputStream(PassportService.EF_COM).read();
      } catch (CardServiceException e) {
        /* EF.COM not readable, perform BAC. */
        service.doBAC(bacKey);
        status.accessMethod = ReadStatus.AccessMethod.BAC;
      }
    }
  }

  private static PassportData readDataGroups(final PassportService service,
                                             final CardReaderListener listener,
                                             final PACEKeySpec paceKey,
                                             final BACKey bacKey,
                                             boolean verifyMrtd)
      throws CardServiceException, IOException {

    // Every file read below goes through this cache, which keeps parsed files with their raw
    // bytes. That is what lets the later hash check digest exactly the bytes that were read.
    final FileCache fileCache = new FileCache(service);

    /*
     * SOD -- we'll need this later to check file integrity and authenticity,
     * also this tells us which datagroups are supported by the card.
     */
    final SODFile sod = (SODFile) fileCache.readFile(PassportService.EF_SOD);
    final Map<Integer, byte[]> digests = sod.getDataGroupHashes();

    // Both stay Unavailable unless verification is requested and the SOD lists DG14 (tag 110),
    // which holds the chip-authentication keys.
    PassportData.VerificationStatus chipAuthStatus = PassportData.VerificationStatus.Unavailable;
    PassportData.VerificationStatus activeAuthStatus = PassportData.VerificationStatus.Unavailable;

    /*
     * CHIP AUTHENTICATION
     */
    if (verifyMrtd &&
        digests.containsKey(LDSFileUtil.lookupDataGroupNumberByTag(LDSFile.EF_DG14_TAG))) {

      // DG14's security infos feed both chip authentication and, through filterActiveAuthInfos,
      // the choice of active-authentication algorithm.
      final DG14File dg14File = (DG14File) fileCache.readFile(PassportService.EF_DG14);
      final Collection<SecurityInfo> securityInfos = dg14File.getSecurityInfos();

      final boolean isChipAuthSucceeded = doChipAuth(service, securityInfos);
      chipAuthStatus = isChipAuthSucceeded ? PassportData.VerificationStatus.Successful : PassportData.VerificationStatus.Failed;

      status.chipAuthStatus = chipAuthStatus;

      // Active authentication needs DG15 (tag 111), which holds the chip's public key. It runs
      // only when the SOD lists it.
      if (digests.containsKey(LDSFileUtil.lookupDataGroupNumberByTag(LDSFile.EF_DG15_TAG))) {
        /* On a card error, access control is redone and active authentication is tried once more. */
        boolean repeatAuth = true;
        // doActiveAuthWithChallenge turns its own errors into false, so only a card error from
        // reading DG15 reaches the catch. The first such error marks active authentication Failed,
        // downgrades chip authentication, redoes access control and loops once. A second error
        // leaves Failed and exits through the break.
        while (true) {
          try {
            final DG15File dg15File = (DG15File) fileCache.readFile(PassportService.EF_DG15);
            final PublicKey pubKey = dg15File.getPublicKey();
            final boolean isActiveAuthSucceeded = doActiveAuth(service, pubKey, filterActiveAuthInfos(securityInfos));
            activeAuthStatus = isActiveAuthSucceeded ? PassportData.VerificationStatus.Successful : PassportData.VerificationStatus.Failed;

            status.activeAuthStatus = activeAuthStatus;
          } catch (CardServiceException cse) {
            // Any other exception type is not caught here and ends the whole read.
            if (repeatAuth) {
              chipAuthStatus = downgradeStatus(chipAuthStatus);
              activeAuthStatus = status.activeAuthStatus = PassportData.VerificationStatus.Failed;
              doAccessControl(service, paceKey, bacKey);
              repeatAuth = false;
              continue;
            }
          }
          break;
        }
      }
    }

    // Fires even when no authentication ran, because verifyMrtd was false or DG14 was missing.
    if (listener != null) {
      listener.onAccessControlDone();
    }

    /*
     * DG1
     */
    DG1File dg1File;
    try {
      // A card error on DG1 redoes access control once and retries the read. If the retry fails,
      // its exception propagates. The downgrade runs first, so a chip authentication that had
      // succeeded is reported as Failed.
      dg1File = (DG1File) fileCache.readFile(PassportService.EF_DG1);
    } catch (CardServiceException e) {
      chipAuthStatus = downgradeStatus(chipAuthStatus);
      doAccessControl(service, paceKey, bacKey);
      dg1File = (DG1File) fileCache.readFile(PassportService.EF_DG1);
    }

    // Published in status at once, so listeners see the MRZ data before the photo is read.
    final MRZInfo mrzInfo = dg1File.getMRZInfo();
    status.mrzInfo = mrzInfo;

    /*
     * DG11
     */
    final DG11File dg11File = digests.containsKey(LDSFileUtil.lookupDataGroupNumberByTag(LDSFile.EF_DG11_TAG)) ?
        (DG11File) fileCache.readFile(PassportService.EF_DG11) : null;

    /*
     * DG12
     */
    final DG12File dg12File = digests.containsKey(LDSFileUtil.lookupDataGroupNumberByTag(LDSFile.EF_DG12_TAG)) ?
        (DG12File) fileCache.readFile(PassportService.EF_DG12) : null;

    // DG11 (tag 107) and DG12 (tag 108), read just above, are optional. They are read only when
    // the SOD has a hash for them and are otherwise passed on as null.
    if (listener != null) {
      listener.onPersonalInfoRead();
    }

    /*
    * DG2 -- get face image. May take a while
    */
    final DG2File dg2File = (DG2File) fileCache.readFile(PassportService.EF_DG2,
        listener != null ?
            new ProgressInputStream.OnProgressChangedListener() {
              @Override
              public void onProgressChanged(int progress) {
                listener.onPhotoProgressChanged(progress);
              }
            } : null);

    // The DG2 read reports progress through the listener while streaming. Decoding happens only
    // after the whole file is in the cache.
    final Bitmap rawImage = extractFaceBitmap(dg2File.getFaceInfos());

    // Progress is forced to 100 because the stream's last report may stop short of it.
    if (listener != null) {
      listener.onPhotoProgressChanged(100);
      listener.onPhotoRead();
    }

    /*
     * Verification.
     */
    boolean fileExistenceVerified = true;
    boolean fileHashesVerified = true;
    boolean sodSignatureVerified = false;
    boolean docSigningCertVerified = false;

    // COM is read only here. Its tag list is the card's own index of present data groups and is
    // compared against the SOD's hash list.
    if (verifyMrtd) {
      final COMFile comFile = (COMFile) fileCache.readFile(PassportService.EF_COM);
      final int[] availableDataGroups = comFile.getTagList();

      // The flag latches at the first miss. For example, if the SOD hashes DG1, DG2 and DG15 but
      // COM lists only the DG1 and DG2 tags, the DG15 check sets it false and later groups are not
      // checked.
      for (Integer tag : digests.keySet()) {
        if (fileExistenceVerified) {
          fileExistenceVerified = containsTag(availableDataGroups, LDSFileUtil.lookupTagByDataGroupNumber(tag));
        }
      }

      // A digest name that no provider supports leaves digest null, so fileHashesVerified becomes
      // false and every per-file check is skipped.
      MessageDigest digest = null;
      try {
        digest = getMessageDigest(sod.getDigestAlgorithm());
      } catch (NoSuchAlgorithmException ignored) {
      }

      if (digest == null) {
        fileHashesVerified = false;
      }

      if (fileHashesVerified) {
        // Covers every file in the cache, not just data groups. SOD and COM have tags with no
        // data-group number, so the lookup throws for them and they are skipped.
        for (final FileCache.CacheEntry entry : fileCache.values()) {
          final int tag = entry.ldsFile.getTag();

          int dataGroupNumber;
          try {
            dataGroupNumber = LDSFileUtil.lookupDataGroupNumberByTag(tag);
          } catch (NumberFormatException nfe) {
            continue;
          }

          // Resetting clears any state left from the previous entry, so each hash covers only this
          // file's raw bytes.
          digest.reset();
          final byte[] digestBytes = digest.digest(entry.rawBytes);

          // A data group missing from the SOD map yields a null stored hash, which never equals a
          // computed digest, so it counts as a mismatch.
          final boolean isHashOk = checkDataGroupHash(digests, dataGroupNumber, digestBytes);
          // Only DG1 and DG2 get their own status flags. Every file's result, these two included,
          // feeds the overall fileHashesVerified.
          switch (tag) {
            case LDSFile.EF_DG1_TAG:
              status.dg1HashVerified = isHashOk;
              break;
            case LDSFile.EF_DG2_TAG:
              status.dg2HashVerified = isHashOk;
              break;
          }

          if (fileHashesVerified && !isHashOk) {
            fileHashesVerified = false;
          }
        }
      }

      // The SOD signature and the signer-chain check are independent. A valid signature from an
      // untrusted signer leaves docSignerTrusted false.
      status.sodSignatureValid = sodSignatureVerified = verifySodSignature(sod);

      status.docSignerTrusted = docSigningCertVerified = isDocSignerTrusted(sod);

      if (listener != null) {
        listener.onVerificationDone();
      }
    } else {
      // Without verification, both flags report false rather than their "no failure yet" defaults,
      // and the signature and trust flags stay false.
      fileExistenceVerified = false;
      fileHashesVerified = false;
    }

    // The cache is copied into a new map, so the result holds every file read, including SOD and
    // COM, without keeping the cache itself.
    return new PassportData(mrzInfo,
        dg11File,
        dg12File,
        rawImage,
        getDocSigningCertBytes(sod),
        chipAuthStatus,
        activeAuthStatus,
        fileExistenceVerified,
        fileHashesVerified,
        sodSignatureVerified,
        docSigningCertVerified,
        new HashMap<>(fileCache));
  }

  /**
   * Only Successful changes, to Failed, and the shared status is updated to match. Unavailable and
   * Failed come back unchanged.
   */
  private static PassportData.VerificationStatus downgradeStatus(final PassportData.VerificationStatus chipAuthStatus) {
    PassportData.VerificationStatus retval = chipAuthStatus;

    if (retval == PassportData.VerificationStatus.Successful) {
      retval = PassportData.VerificationStatus.Failed;

      status.chipAuthStatus = retval;
    }

    return retval;
  }

  /**
   * Linear scan that stops at the first match. An empty tag array gives false.
   */
  private static boolean containsTag(int[] availableTags, int tag) {
    boolean containsTag = false;

    for (int availableTag : availableTags) {
      if (availableTag == tag) {
        containsTag = true;
        break;
      }
    }

    return containsTag;
  }

  private static Bitmap extractFaceBitmap(final List<FaceInfo> faceInfos) {
    // Walks every image of every face record in order and returns the first one that decodes. It
    // returns null when none decode or there are no face records.
    for (FaceInfo faceInfo : faceInfos) {
      for (FaceImageInfo faceImageInfo : faceInfo.getFaceImageInfos()) {
        Bitmap result = null;

        /* BitmapFactory cannot decode JPEG 2000. */
        if (faceImageInfo.getImageDataType() != FaceImageInfo.IMAGE_DATA_TYPE_JPEG2000) {
          // BitmapFactory.decodeStream returns null for data it cannot decode, which sends the
          // loop on to the next image.
          result = BitmapFactory.decodeStream(faceImageInfo.getImageInputStream());
        } else {
          result = decodeJp2Image(faceImageInfo.getImageInputStream());
        }

        if (result != null) {
          return result;
        }
      }
    }

    return null;
  }

  private static Bitmap decodeJp2Image(final InputStream inputStream) {
    // Uses fixed file names inside filesDir, so each call overwrites the previous temporary files.
    // A failed copy returns null without calling the decoder.
    final File jp2Temp = new File(filesDir, "tmp.jp2");
    if (!AssetExtractor.copyStream(inputStream, jp2Temp)) {
      return null;
    }

    final File pngTemp = new File(filesDir, "tmp.png");
    final OpenJPEGJavaDecoder openJPEGJavaDecoder = new OpenJPEGJavaDecoder();

    // The arguments name the JPEG 2000 file after "-i" and the PNG file after "-o". The PNG file
    // is then read back as the bitmap.
    openJPEGJavaDecoder.decodeJ2KtoImage(new String[]{
        "-i",
        jp2Temp.getAbsolutePath(),
        "-o",
        pngTemp.getAbsolutePath()
    });

    jp2Temp.delete();

    // decodeFile returns null if no readable PNG was written, and the temporary PNG is deleted
    // either way.
    final Bitmap result = BitmapFactory.decodeFile(pngTemp.getAbsolutePath());
    pngTemp.delete();

    return result;
  }

  /**
   * @return true if chip authentication succeeded.
   */
  private static boolean doChipAuth(final PassportService passportService, final Collection<SecurityInfo> securityInfos) {

    for (final ChipAuthenticationPublicKeyInfo pkInfo : filterChipAuthInfos(securityInfos)) {

      // A null key ID matches the first ChipAuthenticationInfo found. Otherwise the IDs must be
      // equal.
      final BigInteger keyId = pkInfo.getKeyId();
      String oid = null;

      for (SecurityInfo securityInfo : securityInfos) {
        if (securityInfo instanceof ChipAuthenticationInfo) {
          final ChipAuthenticationInfo caInfo = (ChipAuthenticationInfo) securityInfo;
          if (keyId == null || keyId.equals(caInfo.getKeyId())) {
            oid = caInfo.getObjectIdentifier();

            break;
          }
        }
      }

      // Falls back to an OID derived from the key type when DG14 has no matching
      // ChipAuthenticationInfo.
      if (oid == null) {
        oid = mapChipAuthOid(pkInfo.getObjectIdentifier());
      }

      final PublicKey pkICC = pkInfo.getSubjectPublicKey();

      try {
        // A card or number-format error moves on to the next key, so the first key that
        // authenticates wins. An empty key list returns false.
        passportService.doEACCA(pkInfo.getKeyId(), oid, pkICC.getAlgorithm(), pkICC);
      } catch (CardServiceException | NumberFormatException e) {
        continue;
      }

      return true;
    }

    return false;
  }

  /**
   * Keeps only DG14's active-authentication entries, in order. doActiveAuthWithChallenge uses the
   * first one for EC keys.
   */
  private static List<ActiveAuthenticationInfo> filterActiveAuthInfos(Collection<SecurityInfo> securityInfos) {
    List<ActiveAuthenticationInfo> result = new ArrayList<ActiveAuthenticationInfo>();

    for (SecurityInfo securityInfo : securityInfos) {
      if (securityInfo instanceof ActiveAuthenticationInfo) {
        result.add((ActiveAuthenticationInfo) securityInfo);
      }
    }

    return result;
  }

  /**
   * Checks active authentication.
   *
   * @return <code>true</code> if active authentication passes, <code>false</code>
   * if not
   */
  private static boolean doActiveAuth(PassportService service, PublicKey publicKey, List<ActiveAuthenticationInfo> aaInfos) {
    // Eight fresh random bytes from SecureRandom for each attempt, so a recorded chip response
    // cannot pass against a new challenge.
    final byte[] challenge = new byte[8];
    random.nextBytes(challenge);
    return doActiveAuthWithChallenge(service, publicKey, aaInfos, challenge);
  }

  /**
   * Checks active authentication.
   *
   * @return <code>true</code> if active authentication passes, <code>false</code>
   * if not
   */
  private static boolean doActiveAuthWithChallenge(PassportService service, PublicKey publicKey, List<ActiveAuthenticationInfo> aaInfos, byte[] challenge) {

    try {
      final String publicKeyAlg = publicKey.getAlgorithm();
      /*
       * Find out what digest algorithm we should use.
       */
      String digestAlgorithm = "SHA1";
      // These SHA-1 and ISO 9796-2 defaults apply to RSA keys. EC keys replace both with the
      // algorithm named in DG14.
      String signatureAlgorithm = "SHA1WithRSA/ISO9796-2";

      if ("EC".equals(publicKeyAlg) || "ECDSA".equals(publicKeyAlg)) {
        // An EC key without DG14 active-authentication info fails before any command is sent,
        // because its signature algorithm would be unknown.
        if (aaInfos == null || aaInfos.size() < 1) {
          return false;
        }

        // Maps the DG14 signature OID to its mnemonic, then derives the matching digest name from
        // that mnemonic.
        signatureAlgorithm = ActiveAuthenticationInfo.lookupMnemonicByOID(aaInfos.get(0).getSignatureAlgorithmOID());
        digestAlgorithm = Util.inferDigestAlgorithmFromSignatureAlgorithm(signatureAlgorithm);
      }

      // Card errors from doAA are checked exceptions, so they end in the catch below and return
      // false, not a thrown error.
      final byte[] response = service.doAA(publicKey, digestAlgorithm, signatureAlgorithm, challenge).getResponse();

      return verifyActiveAuthSignature(publicKey, digestAlgorithm, signatureAlgorithm, challenge, response);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Verifies an active authentication signature.
   */
  private static boolean verifyActiveAuthSignature(final PublicKey publicKey,
                                                   final String digestAlgorithm,
                                                   final String signatureAlgorithm,
                                                   final byte[] challenge,
                                                   final byte[] response)
      throws InvalidKeyException, NoSuchPaddingException, IOException,
      NoSuchAlgorithmException, BadPaddingException,
      IllegalBlockSizeException, SignatureException {

    // Only RSA and EC/ECDSA keys can pass. Any other key algorithm returns false.
    final String publicKeyAlg = publicKey.getAlgorithm();

    if ("RSA".equals(publicKeyAlg)) {
      MessageDigest digest = MessageDigest.getInstance("SHA1");
      Signature signature = Signature.getInstance("SHA1WithRSA/ISO9796-2", provider);

      Cipher cipher = Cipher.getInstance("RSA");

      if (!"SHA1".equalsIgnoreCase(digestAlgorithm) || !"SHA-1".equalsIgnoreCase(digestAlgorithm) || !"SHA1WithRSA/ISO9796-2".equalsIgnoreCase(signatureAlgorithm)) {
        digest = MessageDigest.getInstance(digestAlgorithm);
        signature = Signature.getInstance(signatureAlgorithm, provider);
      }

      // Decrypting the response with the public key recovers the ISO 9796-2 message block from
      // which the message is extracted.
      cipher.init(Cipher.DECRYPT_MODE, (RSAPublicKey) publicKey);

      signature.initVerify(publicKey);

      int digestLength = digest.getDigestLength();

      // Only a 20-byte digest is accepted, so message recovery always assumes a 20-byte digest.
      if (digestLength != 20) /* SHA-1 = 160 bits */ {
        return false;
      }

      // The recovered message plus the challenge are fed to the signature, which checks the
      // response against both.
      byte[] messageDigest = Util.recoverMessage(digestLength, cipher.doFinal(response));

      signature.update(messageDigest);
      signature.update(challenge);

      return signature.verify(response);
    } else if ("EC".equals(publicKeyAlg) || "ECDSA".equals(publicKeyAlg)) {
      ECPublicKey ecPublicKey = (ECPublicKey) publicKey;

      Signature signature = Signature.getInstance("SHA256withECDSA", provider);

      if (signature == null || (signatureAlgorithm != null && !signatureAlgorithm.equals(signature.getAlgorithm()))) {
        signature = Signature.getInstance(signatureAlgorithm);
      }

      signature.initVerify(ecPublicKey);

      // The chip sends raw r and s halves back to back, so a 64-byte response gives 32 bytes each.
      // Java's ECDSA verifier expects them DER-encoded as a SEQUENCE of two INTEGERs.
      int r_length = response.length / 2;
      BigInteger r = Util.os2i(response, 0, r_length);
      BigInteger s = Util.os2i(response, r_length, r_length);

      signature.update(challenge);

      ASN1Encodable[] signatureValueEncodables = new ASN1Encodable[]{
          new ASN1Integer(r),
          new ASN1Integer(s)
      };

      // The challenge alone is the signed message, and this DER value is the signature checked
      // against it.
      byte[] signatureValue = new DERSequence(signatureValueEncodables).getEncoded();

      return signature.verify(signatureValue);
    } else {
      return false;
    }
  }

  /**
   * Uses ordinary provider lookup when some installed provider lists the name, and asks
   * BouncyCastle directly otherwise. If neither has it, NoSuchAlgorithmException reaches the
   * caller.
   */
  private static MessageDigest getMessageDigest(String digestAlgorithm) throws NoSuchAlgorithmException {
    return Security.getAlgorithms("MessageDigest").contains(digestAlgorithm) ?
        MessageDigest.getInstance(digestAlgorithm) : MessageDigest.getInstance(digestAlgorithm, provider);
  }

  /**
   * A missing entry gives null, and Arrays.equals(null, hash) is false for any non-null hash.
   */
  private static boolean checkDataGroupHash(Map<Integer, byte[]> digests, int dataGroupNumber, byte[] hash) {
    try {
      final byte[] storedHash = digests.get(dataGroupNumber);

      return Arrays.equals(storedHash, hash);
    } catch (Exception ignored) {
      return false;
    }
  }

  /**
   * Verifies the signature of the SOd with its document signing certificate.
   */
  private static boolean verifySodSignature(SODFile sod) {

    // Builds a JCA signature name from the signer-info digest with hyphens removed. With SHA-256,
    // "RSA" becomes "SHA256withRSA" and "SSAwithRSA/PSS" becomes "SHA256withRSA/PSS". Other names
    // are used as given.
    try {
      byte[] eContent = sod.getEContent();
      byte[] signature = sod.getEncryptedDigest();
      String digestAlgorithm = sod.getDigestEncryptionAlgorithm();

      String md = sod.getSignerInfoDigestAlgorithm().replace("-", "");

      if ("SSAwithRSA/PSS".equals(digestAlgorithm)) {
        digestAlgorithm = md + "withRSA/PSS";
      } else if ("RSA".equals(digestAlgorithm)) {
        digestAlgorithm = md + "withRSA";
      }

      X509Certificate docSigningCertificate = sod.getDocSigningCertificate();
      if (docSigningCertificate == null) {
        return false;
      }

      // Tries the default providers first and falls back to BouncyCastle for names they do not
      // support.
      Signature sig;
      try {
        sig = Signature.getInstance(digestAlgorithm);
      } catch (Exception e) {
        sig = Signature.getInstance(digestAlgorithm, provider);
      }

      // Verifies the SOD's signed content with the key in its own signing certificate. Whether
      // that certificate is trusted is checked separately by isDocSignerTrusted.
      sig.initVerify(docSigningCertificate);
      sig.update(eContent);
      return sig.verify(signature);

    } catch (SignatureException | NoSuchAlgorithmException | InvalidKeyException ignored) {
      return false;
    }
  }

  /**
   * Tries to build a certificate chain from docSigningCertificate up to one of the trust anchors.
   *
   * @param docSigningCertificate certificate from which to start forming the chain up to one of the anchors.
   *
   * @return the list of certificates, starting with docSigningCertificate, or null if
   * docSigningCertificate is null or the chain could not be set up.
   */
  private static List<Certificate> buildCertChain(X509Certificate docSigningCertificate,
                                                  List<CertStore> cscaStores,
                                                  Set<TrustAnchor> trustAnchors) {
    // On success, the result is the built path followed by the trust anchor certificate. On a
    // failed build it is just the starting certificate, and on any other checked exception it is
    // null.
    final List<Certificate> result = new ArrayList<Certificate>();
    final X509CertSelector certSelector = new X509CertSelector();

    if (docSigningCertificate == null) {
      return null;
    }

    try {
      // The selector targets exactly this certificate, so PKIX builds a path that ends at it.
      certSelector.setCertificate(docSigningCertificate);

      // Adding the certificate in its own store lets the builder find it alongside the CSCA
      // stores.
      final CertStore certStore = CertStore.getInstance("Collection",
          new CollectionCertStoreParameters(Collections.singleton(docSigningCertificate)));
      final CertPathBuilder builder = CertPathBuilder.getInstance("PKIX", provider);
      PKIXBuilderParameters params = new PKIXBuilderParameters(trustAnchors, certSelector);
      params.addCertStore(certStore);

      for (CertStore cscaStore : cscaStores) {
        params.addCertStore(cscaStore);
      }

      // Revocation checking is off, so no revocation lists are consulted and a revoked certificate
      // still builds a path.
      params.setRevocationEnabled(false);
      PKIXCertPathBuilderResult resultBuilder = null;
      try {
        resultBuilder = (PKIXCertPathBuilderResult) builder.build(params);
      } catch (CertPathBuilderException ignored) {
      }

      CertPath path = null;
      if (resultBuilder != null) {
        path = resultBuilder.getCertPath();
        if (path != null) {
          result.addAll(path.getCertificates());
        }
      }

      // Keeps the starting certificate first even when the build failed and the list is still
      // empty.
      if (!result.contains(docSigningCertificate)) {
        result.add(0, docSigningCertificate);
      }

      // PKIX paths leave out the trust anchor, so its certificate is appended to complete the
      // chain.
      if (resultBuilder != null) {
        final X509Certificate anchorCSCACertificate = resultBuilder.getTrustAnchor().getTrustedCert();
        if (anchorCSCACertificate != null && !result.contains(anchorCSCACertificate)) {
          result.add(anchorCSCACertificate);
        }
      }

    } catch (RuntimeException re) {
      throw re;
    } catch (Exception ignored) {
      return null;
    }
    return result;
  }
}
