/*
 * Stand-in for org.jmrtd.MRTDTrustStore (not in the served JMRTD 0.7.13). Holds the CSCA stores it
 * is given as file URIs: a key store (PKCS12, JKS), an ICAO CSCA master list (CMS signed data) or
 * DER/PEM certificates. Each store becomes a Collection CertStore; the anchors are its self-signed
 * certificates.
 */
package org.jmrtd;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.SignedData;

public class MRTDTrustStore {

    /** Content type of an ICAO CSCA master list inside its CMS signed data. */
    private static final String ID_ICAO_CSCA_MASTER_LIST = "2.23.136.1.1.2";

    private final List<CertStore> cscaStores = new ArrayList<>();
    private final Set<TrustAnchor> cscaAnchors = new HashSet<>();

    public MRTDTrustStore() {
    }

    /**
     * Loads the store at the URI. A file that cannot be read or holds no certificate adds nothing.
     */
    public void addCSCAStore(URI uri) {
        final List<X509Certificate> certificates;
        try {
            // Only the path of the URI is read, as a local file, whatever its scheme. JMRTD's
            // trust store also opens ldap URIs as PKD certificate stores.
            certificates = readCertificates(Files.readAllBytes(new File(uri.getPath()).toPath()));
        } catch (Exception e) {
            return;
        }
        if (certificates.isEmpty()) {
            return;
        }
        try {
            cscaStores.add(CertStore.getInstance("Collection",
                    new CollectionCertStoreParameters(certificates)));
        } catch (Exception e) {
            return;
        }
        for (X509Certificate certificate : certificates) {
            if (isSelfSigned(certificate)) {
                cscaAnchors.add(new TrustAnchor(certificate, null));
            }
        }
    }

    public List<CertStore> getCSCAStores() {
        return Collections.unmodifiableList(cscaStores);
    }

    public Set<TrustAnchor> getCSCAAnchors() {
        return Collections.unmodifiableSet(cscaAnchors);
    }

    private static List<X509Certificate> readCertificates(byte[] bytes) throws Exception {
        List<X509Certificate> fromMasterList = readMasterList(bytes);
        if (fromMasterList != null) {
            return fromMasterList;
        }
        List<X509Certificate> fromKeyStore = readKeyStore(bytes);
        if (fromKeyStore != null) {
            return fromKeyStore;
        }
        List<X509Certificate> result = new ArrayList<>();
        Collection<? extends Certificate> certificates = CertificateFactory.getInstance("X.509")
                .generateCertificates(new ByteArrayInputStream(bytes));
        for (Certificate certificate : certificates) {
            result.add((X509Certificate) certificate);
        }
        return result;
    }

    /** The certificates of a CSCA master list, or null when the bytes are no master list. */
    private static List<X509Certificate> readMasterList(byte[] bytes) {
        try {
            ContentInfo contentInfo = ContentInfo.getInstance(ASN1Primitive.fromByteArray(bytes));
            SignedData signedData = SignedData.getInstance(contentInfo.getContent());
            if (!ID_ICAO_CSCA_MASTER_LIST.equals(signedData.getEncapContentInfo().getContentType().getId())) {
                return null;
            }
            byte[] content = ASN1OctetString.getInstance(signedData.getEncapContentInfo().getContent()).getOctets();
            ASN1Sequence masterList = ASN1Sequence.getInstance(content);
            ASN1Set certList = ASN1Set.getInstance(masterList.getObjectAt(1));
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            List<X509Certificate> result = new ArrayList<>();
            for (ASN1Encodable entry : certList.toArray()) {
                result.add((X509Certificate) factory.generateCertificate(
                        new ByteArrayInputStream(entry.toASN1Primitive().getEncoded())));
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /** The certificates of a PKCS12 or JKS key store without password, or null. */
    private static List<X509Certificate> readKeyStore(byte[] bytes) {
        for (String type : new String[]{"PKCS12", "JKS"}) {
            try {
                KeyStore keyStore = KeyStore.getInstance(type);
                keyStore.load(new ByteArrayInputStream(bytes), null);
                List<X509Certificate> result = new ArrayList<>();
                for (Enumeration<String> aliases = keyStore.aliases(); aliases.hasMoreElements(); ) {
                    Certificate certificate = keyStore.getCertificate(aliases.nextElement());
                    if (certificate instanceof X509Certificate) {
                        result.add((X509Certificate) certificate);
                    }
                }
                return result;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private static boolean isSelfSigned(X509Certificate certificate) {
        if (!certificate.getSubjectX500Principal().equals(certificate.getIssuerX500Principal())) {
            return false;
        }
        try {
            certificate.verify(certificate.getPublicKey());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
