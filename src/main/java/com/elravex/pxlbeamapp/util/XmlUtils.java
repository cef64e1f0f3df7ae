/*
 * Edits the XML documents of a scan session with a DOM parser and an identity Transformer.
 * updateInputXmlBytes fills an input document's metadata block with device and session values and
 * returns the reserialised bytes. updateResultXml inserts a faceVerification error block into a
 * result document. updateOutputXml walks the stored document folders and rewrites encrypted result
 * files so that customerConfirmWrongData reads 1. Parse and transform errors are logged rather
 * than thrown: updateInputXmlBytes then returns an empty array and updateResultXml returns null.
 */
package com.elravex.pxlbeamapp.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.elravex.pxlbeamapp.manager.SessionDataWrapper;
import com.elravex.pxlbeamapp.util.encryption.AESLocalStorageManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlUtils {

  /**
   * Prefix for the osVersion value; a release of 13 becomes Android_13.
   */
  private static final String OS_VERSION_WITH_POSTFIX = "Android_";

  /**
   * Element names matched in the XML; the first four are metadata children that
   * updateInputXmlBytes overwrites.
   */
  private static final String INPUT_METADATA_NODE = "metadata";
  private static final String INPUT_UDID_NODE_ITEM = "udid";
  private static final String INPUT_DEVICE_MODEL_TYPE_NODE_ITEM = "deviceModelType";
  private static final String INPUT_OS_VERSION_NODE_ITEM = "osVersion";
  private static final String INPUT_REQUEST_ID_NODE_ITEM = "requestId";
  private static final String CUSTOMER_CONFIRM_WRONG_DATA = "customerConfirmWrongData";
  private static final String RESULT = "result";

  public static final String TAG = "TAG";

  private XmlUtils() {}

  /**
   * Folders come from AppFileProvider.getDocumentsFromStorage. The break stops after the first
   * matching file, so each folder has at most one file rewritten, picked by listFiles order, which
   * is not sorted.
   */
  public static void updateOutputXml(Context context) {
    List<File> foldersList = new AppFileProvider(context).getDocumentsFromStorage();
    for (File folder : foldersList) {
      for (File file : folder.listFiles()) {
        if (isOutputXMLFile(file)) {
          rewriteFile(file);
          break;
        }
      }
    }
  }

  /**
   * Only direct children of the first metadata element are matched, by exact name. Other children
   * and text nodes pass through unchanged. The root element rather than the Document is
   * serialised, so content outside the root, such as leading comments, is not written. A
   * zero-length result signals a caught parse or transform failure.
   */
  public static byte[] updateInputXmlBytes(byte[] inputXmlFile, Context context) {
    byte[] bytes = new byte[0];

    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
    DocumentBuilder dBuilder;

    try {
      dBuilder = dbFactory.newDocumentBuilder();
      Document doc = dBuilder.parse(new ByteArrayInputStream(inputXmlFile));
      Element root = doc.getDocumentElement();

      Node metaData = root.getElementsByTagName(INPUT_METADATA_NODE).item(0);

      for (int idx = 0; idx < metaData.getChildNodes().getLength(); idx++) {
        Node metadataItem = metaData.getChildNodes().item(idx);
        if (INPUT_UDID_NODE_ITEM.equals(metadataItem.getNodeName())) {
          metadataItem.setTextContent(getDeviceId(context));
        } else if (INPUT_DEVICE_MODEL_TYPE_NODE_ITEM.equals(metadataItem.getNodeName())) {
          metadataItem.setTextContent(Build.MODEL);
        } else if (INPUT_OS_VERSION_NODE_ITEM.equals(metadataItem.getNodeName())) {
          metadataItem.setTextContent(OS_VERSION_WITH_POSTFIX + Build.VERSION.RELEASE);
        } else if (INPUT_REQUEST_ID_NODE_ITEM.equals(metadataItem.getNodeName())) {
          // Read from the shared session, so the current transaction code must be set before this
          // runs.
          metadataItem.setTextContent(SessionDataWrapper.getSessionData().getCurrentTransactionCode());
        }
      }

      ByteArrayOutputStream os = new ByteArrayOutputStream();
      TransformerFactory tf = TransformerFactory.newInstance();
      Transformer transformer = tf.newTransformer();
      transformer.transform(new DOMSource(root), new StreamResult(os));
      bytes = os.toByteArray();
    } catch (IOException | ParserConfigurationException | SAXException | TransformerException e) {
      Log.e("XmlUtils", "Modify xml byte array exception", e);
    }
    return bytes;
  }

  /**
   * The value of Settings.Secure.ANDROID_ID, written into the udid node as is.
   */
  private static String getDeviceId(Context context) {
    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /**
   * The file is decrypted into memory and edited. The Transformer writes the edited XML into
   * memory, and only its encrypted form is written over the file, so no plain copy reaches the
   * disk. If customerConfirmWrongData is absent, nothing is written and the file stays as it was.
   */
  private static void rewriteFile(File file) {
    AESLocalStorageManager encryptManager = new AESLocalStorageManager();

    byte[] decryptData = encryptManager.decrypt(FUtils.readFile(file));

    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
    DocumentBuilder dBuilder;
    try {
      dBuilder = dbFactory.newDocumentBuilder();
      Document doc = dBuilder.parse(new ByteArrayInputStream(decryptData));

      Element root = doc.getDocumentElement();

      NodeList nodeList = root.getElementsByTagName(CUSTOMER_CONFIRM_WRONG_DATA);
      if (nodeList.getLength() > 0) {
        Node node = nodeList.item(0);
        node.setTextContent("1");
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer transformer = tf.newTransformer();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        transformer.transform(new DOMSource(root), new StreamResult(os));
        byte[] encryptData = encryptManager.encrypt(os.toByteArray());
        FUtils.fileWriter(file.getPath(), encryptData);
      }

    } catch (IOException | ParserConfigurationException | SAXException | TransformerException e) {
      Log.e("XmlUtils", "Modify xml exception", e);
    }
  }

  /**
   * Matches any name that begins with result, whatever the extension.
   */
  private static boolean isOutputXMLFile(File file) {
    return file.getName().startsWith(RESULT);
  }

  /**
   * Adds faceVerification holding errorID EError_ServerNotAccessible just before the first
   * metadata element. If there is no metadata, it becomes the last child of the first documentScan
   * element. Returns the indented document, or null if parsing or serialising fails.
   */
  public static byte[] updateResultXml(byte[] xmlBytes){
    try {
      DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
      // Lookups and created elements use plain names, so only unprefixed metadata and documentScan
      // tags match, and the new elements carry no namespace.
      dbFactory.setNamespaceAware(true);
      DocumentBuilder builder = dbFactory.newDocumentBuilder();
      Document document = builder.parse(new ByteArrayInputStream(xmlBytes));
      Node metaData = document.getElementsByTagName("metadata").item(0);

      Element faceVerificationElement = document.createElement("faceVerification");
      Node errorIdElement = faceVerificationElement.appendChild(document.createElement("errorID"));
      errorIdElement.setTextContent("EError_ServerNotAccessible");

      if(metaData != null){
        metaData.getParentNode().insertBefore(faceVerificationElement, metaData);
      } else {
        Node parentNode = document.getElementsByTagName("documentScan").item(0);
        parentNode.appendChild(faceVerificationElement);
      }
      TransformerFactory transformerFactory = TransformerFactory.newInstance();
      Transformer transformer = transformerFactory.newTransformer();
      transformer.setOutputProperty(OutputKeys.METHOD, "xml");
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      // Asks for a two-space indent; as a namespaced key, it is ignored by transformers that do
      // not support it.
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      // Write the content into a byte array
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      StreamResult result = new StreamResult(os);
      DOMSource source = new DOMSource(document);

      transformer.transform(source, result);
      return os.toByteArray();
    } catch (ParserConfigurationException | SAXException | IOException | TransformerException e) {
      Log.e("faceVerification", "xml edit error", e);
    }
    return null;
  }
}
