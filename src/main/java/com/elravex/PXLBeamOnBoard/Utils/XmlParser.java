/*
 * Builds and rewrites "documentScan" XML from numbered field values. At construction, reflection
 * over the constant fields of Enums sorts each constant into the mrz, nfc, viz or metadata
 * section, and turns its name into an XML element name. createXmlFile and createMdXmlFile turn the
 * id/value pairs of a PackageData into a new document. addNfcInXML, addNFCErrorToXML,
 * cleanUpNfcfields and editXML parse existing XML bytes, change them and serialize them again.
 * updatePackageDataFromMetadata reads metadata elements back into ids. The only shared state is
 * the section maps filled in the constructor, and addNfcInXML sorts the NFC key list in place,
 * which changes the order createXmlFile later writes NFC elements in.
 */
package com.elravex.PXLBeamOnBoard.Utils;

import android.content.Context;
import android.util.Log;

import com.elravex.PXLBeamOnBoard.Enums;
import com.elravex.PXLBeamOnBoard.ExtractDataList;
import com.elravex.PXLBeamOnBoard.PXLBeamWrapper;
import com.elravex.PXLBeamOnBoard.PackageData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlParser {

    //PackageData mrz data structure
    private LinkedHashMap<Integer, String> packageDataMrzStructure;
    /**
     * Holds the MRZ ids in the order the reflection loop met them; createXmlFile writes mrz
     * children in this order. A duplicate id is added here twice even though the map above keeps
     * only one entry, so its element would be written twice.
     */
    private ArrayList<Integer> packageDataMrzStructureKeys;

    //PackageData NFC data structure
    private LinkedHashMap<Integer, String> packageDataNFCStructure;
    /**
     * NFC ids, in reflection order until addNfcInXML sorts this same list ascending; the sort is
     * permanent for this parser instance.
     */
    private ArrayList<Integer> packageDataNFCStructureKeys;

    //PackageData viz data structure
    private LinkedHashMap<Integer, String> packageDataVizStructure;
    private ArrayList<Integer> packageDataVizStructureKeys;

    //PackageData metadata data structure
    private LinkedHashMap<Integer, String> packageDataMetadataStructure;
    /**
     * Used by createMdXmlFile as the output order of metadata elements.
     */
    private ArrayList<Integer> packageDataMetadataStructureKeys;

    /**
     * Ids that createXmlFile writes under metadata, in exactly this order; their element names are
     * still looked up in packageDataMetadataStructure, so each id must also appear there.
     */
    private ArrayList<Integer> manualPackageDataMetadataStructureKeys;

    /**
     * Names of elements expected to already exist in the XML; compareNfcAndMrz only overwrites
     * their text and never creates them.
     */
    private final String CHECK_FIRST_NAME_MRZ_VS_NFC = "checkFirstNameMRZvsNFC";
    private final String CHECK_LAST_NAME_MRZ_VS_NFC = "checkLastNameMRZvsNFC";
    private final String CHECK_DOB_MRZ_VS_NFC = "checkDOBMRZvsNFC";
    private final String CHECK_DOC_NUMBER_MRZ_VS_NFC = "checkDocNumberMRZvsNFC";

    /**
     * Every collection must exist before makeMapStructureFromField runs, because that method only
     * adds to them.
     */
    public XmlParser() {
        packageDataMrzStructure = new LinkedHashMap<>();
        packageDataMrzStructureKeys = new ArrayList<>();

        packageDataNFCStructure = new LinkedHashMap<>();
        packageDataNFCStructureKeys = new ArrayList<>();

        packageDataVizStructure = new LinkedHashMap<>();
        packageDataVizStructureKeys = new ArrayList<>();

        packageDataMetadataStructure = new LinkedHashMap<>();
        packageDataMetadataStructureKeys = new ArrayList<>();

        manualPackageDataMetadataStructureKeys = new ArrayList<>();
        makeMapStructureFromField();
    }

    /**
     * Parses a six-digit yyMMdd string and rewrites it as yyyy-MM-dd, e.g. "850312" becomes
     * "1985-03-12"; SimpleDateFormat picks the century for a two-digit year relative to the
     * current date. Null input or text that does not parse gives null.
     */
    private static String convertDate(final String inputDate) {
        if (inputDate == null) {
            return null;
        }
        SimpleDateFormat inputdf = new SimpleDateFormat("yyMMdd", Locale.US);
        SimpleDateFormat outputdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date date = inputdf.parse(inputDate);
            return outputdf.format(date);
        } catch (ParseException ignore) {
            return null;
        }
    }

    /**
     * Fills all four section maps and key lists once; a field whose name holds more than one
     * section marker is added to each matching section.
     */
    private void makeMapStructureFromField() {

        //MRZ
        Field[] fields = Enums.class.getDeclaredFields();
        for (Field field : fields) {
            Integer val = null;
            // Field.toString() gives modifiers, type and the fully qualified name, so the marker
            // can match anywhere in that text, not only at the start of the simple name.
            if (field.toString().contains("EContentField_MRZ")) {
                String[] split = splitFieldName(field);
                try {
                    // For a static int field, Field.getInt ignores its object argument and returns
                    // the constant's value, which becomes the map key; if access fails, val is
                    // left as it was.
                    val = field.getInt(split[0]);

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                packageDataMrzStructure.put(val, split[1]);
                packageDataMrzStructureKeys.add(val);
            }

            //NFC
            if (field.toString().contains("EContentField_NFC")) {
                String[] split = splitFieldName(field);

                try {
                    val = field.getInt(split[0]);

                } catch (IllegalAccessException e) {
                    Log.e("NFC", e.getMessage());
                }
                packageDataNFCStructure.put(val, split[1]);
                packageDataNFCStructureKeys.add(val);
            }

            //VIZ
            if (field.toString().contains("EContentField_VIZ")) {
                String[] split = splitFieldName(field);

                try {
                    val = field.getInt(split[0]);

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                packageDataVizStructure.put(val, split[1]);
                packageDataVizStructureKeys.add(val);
            }

            //Metadata
            if (field.toString().contains("EContentField_MD")) {
                String[] split = splitFieldName(field);

                try {
                    val = field.getInt(split[0]);

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                packageDataMetadataStructure.put(val, split[1]);
                packageDataMetadataStructureKeys.add(val);
            }


        }
        // The fixed metadata ids that createXmlFile fills with its own values; 141 and 142 are
        // listed before 131, so they come earlier in the output.
        manualPackageDataMetadataStructureKeys.add(Enums.EContentField_MD_HasMrz);
        manualPackageDataMetadataStructureKeys.add(Enums.EContentField_MD_CustomerConfirmWrongData);
        manualPackageDataMetadataStructureKeys.add(Enums.EContentField_MD_ScanTimestamp);
        manualPackageDataMetadataStructureKeys.add(Enums.EContentField_MD_ApplicationName);
        manualPackageDataMetadataStructureKeys.add(Enums.EContentField_MD_ApplicationVersion);
        manualPackageDataMetadataStructureKeys.add(Enums.EContentField_MD_RequestId);
        manualPackageDataMetadataStructureKeys.add(Enums.EContentField_MD_Vendor);
        manualPackageDataMetadataStructureKeys.add(Enums.EContentField_MD_Product);
        manualPackageDataMetadataStructureKeys.add(Enums.EContentField_MD_ErrorID);
        manualPackageDataMetadataStructureKeys.add(Enums.EContentField_MD_PhoneId);
        manualPackageDataMetadataStructureKeys.add(Enums.EContentField_MD_DeviceModelType);
        manualPackageDataMetadataStructureKeys.add(Enums.EContentField_MD_OsVersion);
        manualPackageDataMetadataStructureKeys.add(Enums.EContentField_MD_FSTID);

    }

    /**
     * Splits a field into its full name and the element name used in the XML.
     *
     * @param field field for spliting
     * @return {field full name, field name for XML}
     */
    private String[] splitFieldName(Field field) {
        // Field.toString() ends in the qualified name, e.g. "...Enums.EContentField_MRZ_Lastname";
        // the text after the last '.' is the simple name. If there is no '.', lastIndexOf gives -1
        // and the whole string is kept.
        String fieldText = field.toString();
        int lastDot = fieldText.lastIndexOf('.');
        String fieldName = fieldText.substring(lastDot + 1);

        // Takes the part after the last underscore, e.g. "Lastname" from
        // "EContentField_MRZ_Lastname"; the switch maps that to "lastName".
        String elementName = fieldName.substring(fieldName.lastIndexOf('_') + 1);
        switch (elementName) {
            case ("Lastname"):
            case ("PrimaryIdentifier"):
                elementName = "lastName";
                break;
            case ("Firstnames"):
            case ("SecondaryIdentifier"):
                elementName = "firstName";
                break;
            case ("FSTID"):
                break;
            case ("PhoneId"):
                elementName = "udid";
                break;
            case ("IssuingState"):
                elementName = "documentCountry";
                break;
            case ("DocumentCode"):
            case ("Type"):
                elementName = "documentType";
                break;
            case ("Subtype"):
                elementName = "documentSubtype";
                break;
            case ("DATA"):
                // A DATA suffix keeps the name "DATA" only for MRZ fields; in every other section
                // it gets a null element name.
                if (fieldName.contains("EContentField_MRZ")) {
                    elementName = "DATA";
                } else {
                    elementName = null;
                }
                break;
            case "DateOfExpiry":
            case "ExpiryDate":
                elementName = "expirationDate";
                break;
            default:
                // Any other suffix only has its first letter lowered, e.g. a suffix
                // "DocumentNumber" becomes "documentNumber".
                char[] fieldArray = elementName.toCharArray();
                fieldArray[0] = Character.toLowerCase(fieldArray[0]);
                elementName = new String(fieldArray);
                break;
        }


        // Index 0 is the simple field name and index 1 is the XML element name, which may be null
        // for non-MRZ DATA fields.
        return new String[]{fieldName, elementName};
    }

    /**
     * Replaces the errorNFC element with a new one that carries the given text, and returns the
     * reserialized bytes. Any parse or transform failure is logged and gives an empty array, not
     * null.
     */
    public byte[] addNFCErrorToXML(byte[] xmlBytes, String error) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document document = db.parse(new ByteArrayInputStream(xmlBytes));

            Node docScanElement = document.getElementsByTagName("metadata").item(0);
            NodeList oldErrorNodes = document.getElementsByTagName("errorNFC");
            // Only the first errorNFC anywhere in the document is removed, so a document built by
            // repeated calls keeps a single error element.
            if ((oldErrorNodes != null) && (oldErrorNodes.getLength() > 0)) {
                oldErrorNodes.item(0).getParentNode().removeChild(oldErrorNodes.item(0));
            }
            // Without a metadata element the error is dropped, but the document is still
            // reserialized and returned.
            if (docScanElement != null) {
                Element errorElement = document.createElement("errorNFC");
                errorElement.setTextContent(error);
                // The new element goes before the last child of metadata; if metadata has no
                // children, getLastChild is null and insertBefore then appends it.
                docScanElement.insertBefore(errorElement, docScanElement.getLastChild());
            }
            Transformer transformers = TransformerFactory.newInstance().newTransformer();
            //pretty print xml
            transformers.setOutputProperty(OutputKeys.METHOD, "xml");
            transformers.setOutputProperty(OutputKeys.INDENT, "yes");
            transformers.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            // Indents nested elements by two spaces; the XML declaration is left out of the
            // output.
            transformers.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StreamResult stResult = new StreamResult(out);
            transformers.transform(new DOMSource(document), stResult);

            return out.toByteArray();

        } catch (ParserConfigurationException | SAXException | IOException | TransformerException e) {
            Log.e("addNFCErrorToXML", "xml edit error", e);
        }
        return new byte[0];
    }

    /**
     * Rebuilds the nfc section of an existing document from the NFC fields of packageData, updates
     * the MRZ-versus-NFC check elements, and returns the new bytes. Parse errors reach the caller;
     * a transform failure is logged and returns null.
     */
    public byte[] addNfcInXML(InputStream xmlInputStream, PackageData packageData, PXLBeamWrapper pxlBeamWrapper) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
        Document document = documentBuilder.parse(xmlInputStream);

        Element docScanElement = document.getDocumentElement();
        NodeList nfcRemoved = docScanElement.getElementsByTagName("nfc");
        // removeChild is called on the root, so the first nfc element found must be a direct child
        // of the root.
        if (nfcRemoved.getLength() > 0) {
            docScanElement.removeChild(nfcRemoved.item(0));
        }

        try {
            XPath xPath = XPathFactory.newInstance().newXPath();
            // Removes whitespace-only text nodes so the indenting transformer does not mix the old
            // indentation with its own; a failure here is only logged and the old whitespace
            // stays.
            NodeList blankTextNodes = (NodeList) xPath.evaluate("//text()[normalize-space(.)='']", document, XPathConstants.NODESET);
            for (int i = 0; i < blankTextNodes.getLength(); i++) {
                Node blankTextNode = blankTextNodes.item(i);
                blankTextNode.getParentNode().removeChild(blankTextNode);
            }
        } catch (Exception e) {
            Log.e("NFC", e.getMessage());
        }
        Element nfcElement = document.createElement("nfc");
        // The new nfc element is placed before the first metadata element; if there is none,
        // item(0) is null and the element is appended at the end of the root.
        docScanElement.insertBefore(nfcElement, docScanElement.getElementsByTagName("metadata").item(0));
        ArrayList<Integer> packageDataNFCStructureKeys = this.packageDataNFCStructureKeys;
        // Sorts the shared field list itself, not a copy, so NFC children come out in ascending id
        // order here and in every later createXmlFile call.
        Collections.sort(packageDataNFCStructureKeys);
        for (Integer keys : packageDataNFCStructureKeys) {
            String data = packageData.getData().getValue(keys);
            // Null and empty values produce no element, so the nfc section may be empty.
            if (data != null && !data.equals("")) {
                Element tempElement = document.createElement(packageDataNFCStructure.get(keys));
                tempElement.appendChild(document.createTextNode(data));
                nfcElement.appendChild(tempElement);
            }
        }
        // Each call passes a value read by id, the id of the field it is compared with, the id
        // under which the boolean result is stored, and the tag to update. The tags are searched
        // under the whole root, not only the new nfc element.
        compareNfcAndMrz(packageData.getData().getValue(Enums.EContentField_NFC_SecondaryIdentifier), Enums.EContentField_MRZ_Firstnames, Enums.EContentField_MD_CheckFirstNameMRZvsNFC, CHECK_FIRST_NAME_MRZ_VS_NFC, docScanElement, packageData, pxlBeamWrapper);
        compareNfcAndMrz(packageData.getData().getValue(Enums.EContentField_NFC_PrimaryIdentifier), Enums.EContentField_MRZ_Lastname, Enums.EContentField_MD_CheckLastNameMRZvsNFC, CHECK_LAST_NAME_MRZ_VS_NFC, docScanElement, packageData, pxlBeamWrapper);
        compareNfcAndMrz(packageData.getData().getValue(Enums.EContentField_NFC_DateOfBirth), Enums.EContentField_MRZ_DateOfBirth, Enums.EContentField_MD_CheckDOBMRZvsNFC, CHECK_DOB_MRZ_VS_NFC, docScanElement, packageData, pxlBeamWrapper);
        compareNfcAndMrz(packageData.getData().getValue(Enums.EContentField_NFC_DocumentNumber), Enums.EContentField_MRZ_DocumentNumber, Enums.EContentField_MD_CheckDocNumberMRZvsNFC, CHECK_DOC_NUMBER_MRZ_VS_NFC, docScanElement, packageData, pxlBeamWrapper);

        // This value is appended as the last nfc child, after the compare step, and only when it
        // is non-empty.
        String transactionCode = packageData.getData().getValue(716);
        if (transactionCode != null && !transactionCode.equals("")) {
            Element transactionElement = document.createElement("transactionCode");
            transactionElement.appendChild(document.createTextNode(transactionCode));
            nfcElement.appendChild(transactionElement);
        }

        try {
            Transformer transformers = TransformerFactory.newInstance().newTransformer();
            //pretty print xml
            transformers.setOutputProperty(OutputKeys.METHOD, "xml");
            transformers.setOutputProperty(OutputKeys.INDENT, "yes");
            transformers.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StreamResult stResult = new StreamResult(out);
            transformers.transform(new DOMSource(document), stResult);

            return out.toByteArray();

        } catch (TransformerException e) {
            Log.e("NFC", e.getMessage());
        }
        return null;
    }

    /**
     * Removes the first element named nfc, nfcCertificateValidation and errorNFC wherever it sits,
     * and returns the document as UTF-8 bytes. Every failure reaches the caller.
     */
    public byte[] cleanUpNfcfields(byte[] xmlInputBytes) throws ParserConfigurationException, IOException, SAXException, TransformerException {
        //Creating byte array as inputstream to Document.
        InputStream xmlInputStream = new ByteArrayInputStream(xmlInputBytes);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document document = db.parse(xmlInputStream);
        ArrayList<String> removeableNodes = new ArrayList<>();
        removeableNodes.add("nfc");
        removeableNodes.add("nfcCertificateValidation");
        removeableNodes.add("errorNFC");
        for (int i = 0; i < removeableNodes.size(); i++) {
            String node = removeableNodes.get(i);
            Element nfcElement = (Element) document.getElementsByTagName(node).item(0);
            if (nfcElement != null) {
                Node nfcNode = nfcElement.getParentNode();
                nfcNode.removeChild(nfcElement);
            }
        }
        // normalize merges adjacent text nodes left around the removed elements.
        document.normalize();
        Transformer tr = TransformerFactory.newInstance().newTransformer();
        tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        tr.setOutputProperty(OutputKeys.INDENT, "yes");

        StringWriter out = new StringWriter();
        tr.transform(new DOMSource(document), new StreamResult(out));
        String xml = out.toString();
        // The whitespace text that was around the removed elements survives as lines of only
        // spaces or tabs; this multiline pattern deletes such lines, e.g. "<a>\n  \n  <b/>"
        // becomes "<a>\n  <b/>".
        Pattern pattern = Pattern.compile("(?m)^[ \t]*\r?\n"); //remove blank lines
        Matcher matcher = pattern.matcher(xml);
        xml = matcher.replaceAll("");
        // Unlike the other serializers here, the XML declaration is kept, since
        // OMIT_XML_DECLARATION is not set.
        return xml.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Writes "true" or "false" into the first tag element under root and stores the same text in
     * packageData under attributeFieldId. It does nothing when pxlBeamWrapper is null or the tag
     * is absent. Once the tag is found, both nfcValue and the value read for mrzFieldId must be
     * non-null, since their lengths are read.
     */
    public void compareNfcAndMrz(String nfcValue, int mrzFieldId, int attributeFieldId, String tag, Element root, PackageData packageData, PXLBeamWrapper pxlBeamWrapper) {
        if (pxlBeamWrapper == null) {
            return;
        }
        NodeList tagNodes = root.getElementsByTagName(tag);
        if (tagNodes.getLength() > 0) {
            String mrzValue = packageData.getData().getValue(mrzFieldId);
            boolean value = false;
            // Document number and date of birth count as matching only when they are equal and not
            // empty; for example "" against "" gives false.
            if (tag.equals(CHECK_DOC_NUMBER_MRZ_VS_NFC) || tag.equals(CHECK_DOB_MRZ_VS_NFC)) {
                if (mrzValue.length() > 0 && nfcValue.length() > 0 && mrzValue.equals(nfcValue)) {
                    value = true;
                }
            } else {
                // Names are compared by compareMrzViz with the longer of the two lengths, and only
                // a return value of 1 counts as a match.
                int result = pxlBeamWrapper.compareMrzViz(nfcValue, mrzValue, Math.max(mrzValue.length(), nfcValue.length()));
                if (result == 1) {
                    value = true;
                }
            }
            tagNodes.item(0).setTextContent(String.valueOf(value));
            packageData.getData().addExtractData(attributeFieldId, String.valueOf(value));
        }
    }

    /**
     * Builds a documentScan document that holds only a metadata section and returns its bytes;
     * failures are logged and give null.
     */
    public byte[] createMdXmlFile(PackageData packageData, Context context) {
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document doc = documentBuilder.newDocument();

            Element xmlRoot = doc.createElement("documentScan");
            doc.appendChild(xmlRoot);
            Attr xmlnsAttribute = doc.createAttribute("xmlns");
            xmlnsAttribute.setValue("urn:document.scan.ep.pxlvision.net");
            xmlRoot.setAttributeNode(xmlnsAttribute);

            int mdCount = packageData.getData().getCount();
            HashMap<Integer, String> packageDataMetadata = new HashMap<>();
            boolean attributeMetadataCreated = false;
            Element metadataElement = null;
            // Collects every field whose id belongs to the metadata section; the metadata element
            // is created on the first such field, so it exists whenever a value is collected.
            for (int i = 0; i < mdCount + 1; i++) {
                int fieldId = packageData.getData().getKey(i);
                String value = packageData.getData().getValue(fieldId);
                if (packageDataMetadataStructure.containsKey(fieldId)) {
                    if (!attributeMetadataCreated) {
                        metadataElement = doc.createElement("metadata");
                        xmlRoot.appendChild(metadataElement);
                        attributeMetadataCreated = true;
                    }
                    // If an id occurs twice, the later value replaces the earlier one.
                    packageDataMetadata.put(fieldId, value);

                }
            }

            // Writes collected values in packageDataMetadataStructureKeys order, skipping empty
            // values and values containing "EError_None". The inner loop only runs over collected
            // ids, so metadataElement is never null here.
            for (Integer keys : packageDataMetadataStructureKeys) {
                for (Integer constantsKey : packageDataMetadata.keySet()) {
                    if (keys.equals(constantsKey) && packageDataMetadata.get(constantsKey).length() > 0
                            && (!packageDataMetadata.get(constantsKey).contains("EError_None"))) {
                        Element tempElement = doc.createElement(packageDataMetadataStructure.get(keys));
                        tempElement.appendChild(doc.createTextNode(packageDataMetadata.get(constantsKey)));
                        metadataElement.appendChild(tempElement);
                    }
                }
            }

            Transformer tr = TransformerFactory.newInstance().newTransformer();
            //pretty print xml
            tr.setOutputProperty(OutputKeys.INDENT, "yes");
            tr.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            tr.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            DOMSource source = new DOMSource(doc);
            // Serializes into result.xml in the app's external "xml" directory, reads the file
            // back through FUtils and deletes it. editXML uses the same path, so the two must not
            // run at the same time.
            File file = new File(context.getExternalFilesDir("xml"), "result.xml");
            tr.transform(source, new StreamResult(file));
            byte[] readXML;
            readXML = FUtils.readFile(file);
            file.delete();
            return readXML;
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (TransformerException tfe) {
            tfe.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a full documentScan document with mrz, nfc, viz and metadata sections in that order;
     * a section appears only if packageData holds at least one of its fields. Failures are logged
     * and give null.
     */
    public byte[] createXmlFile(PackageData packageData, Context context, String appVersion) {
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document doc = documentBuilder.newDocument();

            Element xmlRoot = doc.createElement("documentScan");
            doc.appendChild(xmlRoot);
            Attr xmlnsAttribute = doc.createAttribute("xmlns");
            xmlnsAttribute.setValue("urn:document.scan.ep.pxlvision.net");
            xmlRoot.setAttributeNode(xmlnsAttribute);

            //fill mrz xml element
            int mrzCount = packageData.getData().getCount();
            HashMap<Integer, String> packageDataMrz = new HashMap<>();
            boolean attributeMrzCreated = false;
            Element mrzElement = null;

            // Same two-pass pattern in each section: first gather the id/value pairs that belong
            // to the section, then write them in the order of that section's key list.
            for (int i = 0; i < mrzCount + 1; i++) {
                int fieldId = packageData.getData().getKey(i);
                String value = packageData.getData().getValue(fieldId);
                if (packageDataMrzStructure.containsKey(fieldId)) {
                    if (!attributeMrzCreated) {
                        mrzElement = doc.createElement("mrz");
                        xmlRoot.appendChild(mrzElement);
                        attributeMrzCreated = true;
                    }
                    packageDataMrz.put(fieldId, value);
                }

            }
            // Values are written as they are, including empty strings; only the metadata section
            // filters values.
            for (Integer keys : packageDataMrzStructureKeys) {
                for (Integer mrzKey : packageDataMrz.keySet()) {
                    if (keys.equals(mrzKey)) {
                        Element tempElement = doc.createElement(packageDataMrzStructure.get(keys));
                        tempElement.appendChild(doc.createTextNode(packageDataMrz.get(mrzKey)));
                        mrzElement.appendChild(tempElement);
                    }
                }
            }

            //fill nfc xml element
            int nfcCount = packageData.getData().getCount();
            HashMap<Integer, String> packageDataNfc = new HashMap<>();
            boolean attributeNfcCreated = false;
            Element nfcElement = null;

            for (int i = 0; i < nfcCount + 1; i++) {
                int fieldId = packageData.getData().getKey(i);
                String value = packageData.getData().getValue(fieldId);
                if (packageDataNFCStructure.containsKey(fieldId)) {
                    if (!attributeNfcCreated) {
                        nfcElement = doc.createElement("nfc");
                        xmlRoot.appendChild(nfcElement);
                        attributeNfcCreated = true;
                    }
                    packageDataNfc.put(fieldId, value);
                }
            }
            // Uses packageDataNFCStructureKeys as it is now, which is sorted if addNfcInXML has
            // already run on this instance.
            for (Integer keys : packageDataNFCStructureKeys) {
                for (Integer nfcKey : packageDataNfc.keySet()) {
                    if (keys.equals(nfcKey)) {
                        Element tempElement = doc.createElement(packageDataNFCStructure.get(keys));
                        tempElement.appendChild(doc.createTextNode(packageDataNfc.get(nfcKey)));
                        nfcElement.appendChild(tempElement);
                    }
                }
            }

            //fill viz xml element
            int vizCount = packageData.getData().getCount();
            HashMap<Integer, String> packageDataViz = new HashMap<>();
            boolean attributeVizCreated = false;
            Element vizElement = null;
            for (int i = 0; i < vizCount + 1; i++) {
                int fieldId = packageData.getData().getKey(i);
                String value = packageData.getData().getValue(fieldId);
                if (packageDataVizStructure.containsKey(fieldId)) {
                    if (!attributeVizCreated) {
                        vizElement = doc.createElement("viz");
                        xmlRoot.appendChild(vizElement);
                        attributeVizCreated = true;
                    }
                    packageDataViz.put(fieldId, value);
                }
            }

            for (Integer keys : packageDataVizStructureKeys) {
                for (Integer vizKey : packageDataViz.keySet()) {
                    if (keys.equals(vizKey)) {
                        Element tempElement = doc.createElement(packageDataVizStructure.get(keys));
                        tempElement.appendChild(doc.createTextNode(packageDataViz.get(vizKey)));
                        vizElement.appendChild(tempElement);
                    }
                }
            }
            //fill metadata xml element
            int mdCount = packageData.getData().getCount();
            HashMap<Integer, String> packageDataMetadata = new HashMap<>();
            boolean attributeMetadataCreated = false;
            Element metadataElement = null;
            for (int i = 0; i < mdCount + 1; i++) {
                int fieldId = packageData.getData().getKey(i);
                String value = packageData.getData().getValue(fieldId);
                if (packageDataMetadataStructure.containsKey(fieldId)) {
                    if (!attributeMetadataCreated) {
                        metadataElement = doc.createElement("metadata");
                        xmlRoot.appendChild(metadataElement);
                        attributeMetadataCreated = true;
                    }
                    packageDataMetadata.put(fieldId, value);

                }
            }

            //add metadata
            packageDataMetadata.put(Enums.EContentField_MD_HasMrz, "false");
            packageDataMetadata.put(Enums.EContentField_MD_CustomerConfirmWrongData, "0");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat tf = new SimpleDateFormat("HH:mm:ss");
            Date today = new Date();
            String todayDate = df.format(today);
            String todayTime = tf.format(today);
            // Timestamp in yyyy-MM-ddTHH:mm:ss form, taken from the device clock in the default
            // time zone.
            packageDataMetadata.put(Enums.EContentField_MD_ScanTimestamp, todayDate + "T" + todayTime);
            packageDataMetadata.put(Enums.EContentField_MD_ApplicationName, "ScanApp");
            packageDataMetadata.put(Enums.EContentField_MD_ApplicationVersion, appVersion);
            packageDataMetadata.put(Enums.EContentField_MD_RequestId, "123");
            packageDataMetadata.put(Enums.EContentField_MD_Vendor, "PXLVISION");
            packageDataMetadata.put(Enums.EContentField_MD_Product, "IDChecker");
            packageDataMetadata.put(Enums.EContentField_MD_ErrorID, "0");

            // Only the manual key list is used for output, so metadata fields collected from
            // packageData but not in that list are left out. Empty values and values containing
            // "EError_None" are still skipped.
            for (Integer keys : manualPackageDataMetadataStructureKeys) {
                for (Integer metadataKey : packageDataMetadata.keySet()) {
                    if (keys.equals(metadataKey) && packageDataMetadata.get(metadataKey).length() > 0
                            && (!packageDataMetadata.get(metadataKey).contains("EError_None"))) {
                        Element tempElement = doc.createElement(packageDataMetadataStructure.get(keys));
                        tempElement.appendChild(doc.createTextNode(packageDataMetadata.get(metadataKey)));
                        // Creates metadata here when packageData held no metadata field, so the
                        // fixed values always get a parent.
                        if (metadataElement == null) {
                            metadataElement = doc.createElement("metadata");
                            xmlRoot.appendChild(metadataElement);
                        }
                        metadataElement.appendChild(tempElement);
                    }
                }
            }


            Transformer tr = TransformerFactory.newInstance().newTransformer();
            //pretty print xml
            tr.setOutputProperty(OutputKeys.INDENT, "yes");
            tr.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            tr.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            DOMSource source = new DOMSource(doc);


            StringWriter writer = new StringWriter();
            tr.transform(source, new StreamResult(writer));
            writer.write("");

            // getBytes() without a charset uses the platform default, which is UTF-8 on Android.
            return writer.toString().getBytes();
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (TransformerException tfe) {
            tfe.printStackTrace();
        }
        return null;
    }

    /**
     * Sets the text of every direct child named field inside the first mrz, viz and metadata
     * elements; the nfc section is never changed. All three sections must exist, because their
     * child lists are read without a null check.
     */
    public byte[] editXML(InputStream xml, String field, String text, Context context) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
        Document document = documentBuilder.parse(xml);

        Node mrz = document.getElementsByTagName("mrz").item(0);
        Node viz = document.getElementsByTagName("viz").item(0);
        Node metadata = document.getElementsByTagName("metadata").item(0);

        NodeList list = mrz.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            if (field.equals(node.getNodeName())) {
                node.setTextContent(text);
            }
        }

        list = viz.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            if (field.equals(node.getNodeName())) {
                node.setTextContent(text);
            }
        }

        list = metadata.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            if (field.equals(node.getNodeName())) {
                node.setTextContent(text);
            }
        }


        String filePath;
        // Same temporary path as createMdXmlFile; the file is written, read back and deleted.
        filePath = context.getExternalFilesDir("xml") + "/result.xml";


        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = null;
        try {
            transformer = transformerFactory.newTransformer();
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        }
        DOMSource source = new DOMSource(document);

        // No output properties are set, so this output keeps the XML declaration and has no added
        // indentation.
        StreamResult result = new StreamResult(new File(filePath));
        try {
            transformer.transform(source, result);
            byte[] readXML;
            readXML = FUtils.readFile(new File(filePath));
            new File(filePath).delete();
            return readXML;
        } catch (TransformerException e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Reads the first metadata element and returns a new ExtractDataList of field id and text
     * pairs; no PackageData is changed here. Parse errors reach the caller, and a missing metadata
     * element fails on the getChildNodes call.
     */
    public ExtractDataList updatePackageDataFromMetadata(byte[] mdByte) throws ParserConfigurationException, IOException, SAXException {
        ExtractDataList ret = new ExtractDataList();
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
        InputStream mrzStream = new ByteArrayInputStream(mdByte);
        Document document = documentBuilder.parse(mrzStream);
        // normalize merges adjacent text nodes, so each whitespace run between elements is a
        // single node.
        document.getDocumentElement().normalize();
        mrzStream.toString();

        //read metadata
        Node metadata = document.getElementsByTagName("metadata").item(0);
        NodeList list = metadata.getChildNodes();

        for (int i = 0; i < list.getLength(); i++) {
            try {
                Node node = list.item(i);
                Log.e("XML PARSER", "node name: " + metadata.getChildNodes().item(i).getNodeName());

                String nodeName = node.getNodeName();

                Integer fieldNum = null;
                // Reverse lookup from element name to id; if several ids share the name, the last
                // one in map order wins.
                for (Map.Entry<Integer, String> e : packageDataMetadataStructure.entrySet()) {
                    if (e.getValue().equals(nodeName)) {
                        fieldNum = e.getKey();

                    }
                }
                // Text is read from the first element with this name anywhere in the document. A
                // whitespace node is named "#text", which matches no element, so item(0) is null
                // and the NullPointerException below skips it.
                String textContent = document.getElementsByTagName(nodeName).item(0).getTextContent();

                ret.addExtractData(fieldNum, textContent);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }

        }
        return ret;
    }
}
