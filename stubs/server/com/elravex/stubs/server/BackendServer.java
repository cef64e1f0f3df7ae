/*
 * Stands in for the app's backend (App's PRODUCTION_URL, the Api calls check-code-red,
 * allowed_document_list.xml and attach/{code}). Answers from the data files in its data folder:
 * transactions.txt (code, nationality, customer), customers.txt (customer, allowed-document list
 * file) and the list files themselves; keeps each accepted upload under its uploads folder as
 * <code>/<file name>.
 */
package com.elravex.stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class BackendServer {

    static final String CHECK_CODE = "/api/v1/transaction/check-code-red";
    static final String ALLOWED_DOCUMENT_LIST = "/api/v1/file/allowed_document_list.xml";
    static final String ATTACH = "/api/v1/transaction/attach/";

    private final String baseUrl;
    private final File dataDir;
    private final File uploadsDir;

    private BackendServer(String baseUrl, File dataDir, File uploadsDir) {
        this.baseUrl = baseUrl;
        this.dataDir = dataDir;
        this.uploadsDir = uploadsDir;
    }

    static void register(HttpServer server, String baseUrl, File dataDir, File uploadsDir) {
        BackendServer backend = new BackendServer(baseUrl, dataDir, uploadsDir);
        server.createContext(CHECK_CODE, StubServers.guarded(backend::checkCode));
        server.createContext(ALLOWED_DOCUMENT_LIST, StubServers.guarded(backend::allowedDocumentList));
        server.createContext(ATTACH, StubServers.guarded(backend::attach));
    }

    /** POST code=<code>: the transaction and its customer, or 404 for a code not in the data. */
    private void checkCode(HttpExchange exchange) throws IOException {
        String code = StubServers.fields(new String(StubServers.body(exchange), StandardCharsets.UTF_8)).get("code");
        String[] transaction = findTransaction(code);
        if (transaction == null) {
            StubServers.reply(exchange, 404, StubServers.status(404, "Transaction not found"));
            return;
        }
        String listFile = findListFile(transaction[2]);

        JsonObject transactionJson = new JsonObject();
        transactionJson.addProperty("code", transaction[0]);
        transactionJson.addProperty("nationality", transaction[1]);
        JsonObject customerJson = new JsonObject();
        customerJson.addProperty("allowedDocumentList", listFile == null ? ""
                : baseUrl + ALLOWED_DOCUMENT_LIST.substring(1) + "?h=" + sha256(readData(listFile)));
        JsonObject data = new JsonObject();
        data.add("transaction", transactionJson);
        data.add("customer", customerJson);
        JsonObject json = StubServers.status(200, null);
        json.add("data", data);
        StubServers.reply(exchange, 200, json);
    }

    /** GET ?h=<hash>: the list file of any customer whose content has that SHA-256, else 404. */
    private void allowedDocumentList(HttpExchange exchange) throws IOException {
        String hash = StubServers.fields(exchange.getRequestURI().getRawQuery()).get("h");
        for (String[] customer : readTable("customers.txt")) {
            if (customer.length > 1) {
                byte[] list = readData(customer[1]);
                if (sha256(list).equals(hash)) {
                    StubServers.reply(exchange, 200, "application/xml", list);
                    return;
                }
            }
        }
        StubServers.reply(exchange, 404, StubServers.status(404, "File not found"));
    }

    /**
     * POST multipart with a part "file": kept if the code is known (else 404) and the part is a
     * readable zip with at least one entry (else 400).
     */
    private void attach(HttpExchange exchange) throws IOException {
        String code = exchange.getRequestURI().getPath().substring(ATTACH.length());
        if (findTransaction(code) == null) {
            StubServers.reply(exchange, 404, StubServers.status(404, "Transaction not found"));
            return;
        }
        StubServers.Part file = StubServers.part(StubServers.parts(exchange), "file");
        if (file == null || file.fileName == null || !isZip(file.data)) {
            StubServers.reply(exchange, 400, StubServers.status(400, "A zip file is expected"));
            return;
        }
        File folder = new File(uploadsDir, code);
        folder.mkdirs();
        Files.write(new File(folder, new File(file.fileName).getName()).toPath(), file.data);
        StubServers.reply(exchange, 200, StubServers.status(200, null));
    }

    private static boolean isZip(byte[] data) {
        int entries = 0;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                zip.readAllBytes();
                entries++;
            }
        } catch (IOException e) {
            return false;
        }
        return entries > 0;
    }

    /** The line code, nationality, customer of transactions.txt, or null. */
    private String[] findTransaction(String code) throws IOException {
        for (String[] transaction : readTable("transactions.txt")) {
            if (transaction.length > 2 && transaction[0].equals(code)) {
                return transaction;
            }
        }
        return null;
    }

    /** The allowed-document list file of a customer in customers.txt, or null if it has none. */
    private String findListFile(String customerId) throws IOException {
        for (String[] customer : readTable("customers.txt")) {
            if (customer.length > 1 && customer[0].equals(customerId)) {
                return customer[1];
            }
        }
        return null;
    }

    /** The lines of a data file split at white space, without blank lines and # comments. */
    private List<String[]> readTable(String name) throws IOException {
        return Files.readAllLines(new File(dataDir, name).toPath(), StandardCharsets.UTF_8).stream()
                .map(String::trim)
                .filter(line -> !line.isEmpty() && !line.startsWith("#"))
                .map(line -> line.split("\\s+"))
                .collect(Collectors.toList());
    }

    private byte[] readData(String name) throws IOException {
        return Files.readAllBytes(new File(dataDir, name).toPath());
    }

    private static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
