/*
 * Stands in for the two remote servers the app calls (App's backend and face-verification base
 * URLs): starts BackendServer and FaceVerificationServer in this JVM, each on a free 127.0.0.1
 * port, and points the app at them through the system properties App reads. Also holds the small
 * HTTP helpers both use (query and form fields, multipart/form-data parts, replies).
 */
package com.elravex.stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServers {

    public static final String BACKEND_URL_PROPERTY = "pxlbeam.backend.url";
    public static final String FACE_VERIFICATION_URL_PROPERTY = "pxlbeam.faceverification.url";
    /** Folder of the data files; default stubs/server/data under the working directory. */
    public static final String DATA_PROPERTY = "pxlbeam.server.data";
    /** Folder where uploads are kept; default target/server-uploads under the working directory. */
    public static final String UPLOADS_PROPERTY = "pxlbeam.server.uploads";

    private static StubServers started;

    public final String backendUrl;
    public final String faceVerificationUrl;
    public final File dataDir;
    public final File uploadsDir;

    private StubServers(String backendUrl, String faceVerificationUrl, File dataDir, File uploadsDir) {
        this.backendUrl = backendUrl;
        this.faceVerificationUrl = faceVerificationUrl;
        this.dataDir = dataDir;
        this.uploadsDir = uploadsDir;
    }

    /**
     * Starts both servers once (per class loader) and sets the two URL properties; later calls
     * give the same servers. Their threads are daemons, so they end with the JVM.
     */
    public static synchronized StubServers start() throws IOException {
        if (started == null) {
            File dataDir = new File(System.getProperty(DATA_PROPERTY, "stubs/server/data"));
            File uploadsDir = new File(System.getProperty(UPLOADS_PROPERTY, "target/server-uploads"));
            HttpServer backend = listen();
            String backendUrl = baseUrl(backend);
            BackendServer.register(backend, backendUrl, dataDir, uploadsDir);
            HttpServer faceVerification = listen();
            FaceVerificationServer.register(faceVerification);
            startDaemon(backend);
            startDaemon(faceVerification);
            started = new StubServers(backendUrl, baseUrl(faceVerification), dataDir, uploadsDir);
        }
        System.setProperty(BACKEND_URL_PROPERTY, started.backendUrl);
        System.setProperty(FACE_VERIFICATION_URL_PROPERTY, started.faceVerificationUrl);
        return started;
    }

    private static HttpServer listen() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        return server;
    }

    private static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The dispatcher thread takes its daemon flag from the thread that starts the server. */
    private static void startDaemon(HttpServer server) {
        Thread starter = new Thread(server::start, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Wraps a handler so that a failure while answering becomes a 500 reply, not a hang. */
    static HttpHandler guarded(Handler handler) {
        return exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                reply(exchange, 500, status(500, String.valueOf(e)));
            } finally {
                exchange.close();
            }
        };
    }

    interface Handler {
        void handle(HttpExchange exchange) throws Exception;
    }

    static JsonObject status(int status, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        if (message != null) {
            json.addProperty("message", message);
        }
        return json;
    }

    static void reply(HttpExchange exchange, int httpStatus, JsonObject json) throws IOException {
        reply(exchange, httpStatus, "application/json; charset=utf-8",
                json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange exchange, int httpStatus, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(httpStatus, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Fields of a query string or an application/x-www-form-urlencoded body; last one wins. */
    static Map<String, String> fields(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    static byte[] body(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        final String name;
        final String fileName;
        final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** The parts of a multipart/form-data body in their order; empty if it is not one. */
    static List<Part> parts(HttpExchange exchange) throws IOException {
        List<Part> parts = new ArrayList<>();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = contentType == null ? null : BOUNDARY.matcher(contentType);
        if (boundary == null || !contentType.startsWith("multipart/") || !boundary.find()) {
            return parts;
        }
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = body(exchange);
        // The first delimiter has no line break before it: give it one.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);

        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= data.length || (data[start] == '-' && data[start + 1] == '-')) {
                break;
            }
            start += 2;
            int next = indexOf(data, delimiter, start);
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            parts.add(new Part(name.find() ? name.group(1) : "", fileName.find() ? fileName.group(1) : null,
                    Arrays.copyOfRange(data, headersEnd + 4, next)));
            at = next;
        }
        return parts;
    }

    static Part part(List<Part> parts, String name) {
        for (Part part : parts) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        return null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
