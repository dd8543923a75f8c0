// Stand-in for the app's backend servers (caa-server, hr-portal, people-portal, reports), which can't be had here.
// An HTTPS server on 127.0.0.1:443 (the JDK hosts file in stubs/hosts points the names here, stubs/stub.p12 is the
// certificate the test JVM trusts). It keeps what the app sends in memory and answers from that and from the seed data
// in stubs/backend/seed/*.json (arrays of the same key joined), in the JSON shapes the app parses. Each area registers its endpoints in its own class.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    /** One request as the app sent it: form, query and multipart text fields in params, multipart files in files. */
    public static class Req {
        public final String action;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final long time = System.currentTimeMillis();

        Req(String action) {
            this.action = action;
        }

        public String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    /** The answer of one action to one request: a JSONObject, JSONArray or text. */
    public interface Endpoint {
        Object answer(Req req) throws Exception;
    }

    private static Backend running;
    private final HttpsServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Everything the app sent, per action, in order. */
    public final Map<String, List<Req>> received = new HashMap<>();
    /** Stored files (photos), served back at /files/<name>. */
    public final Map<String, byte[]> stored = new HashMap<>();
    public JSONObject seed;
    /** Requests being answered now. */
    private final AtomicInteger busy = new AtomicInteger();

    /** Waits until no request is being answered (a run's last answers reach its app before the next run). */
    public static void settle() throws InterruptedException {
        while (running != null && running.busy.get() > 0) {
            Thread.sleep(10);
        }
    }

    /** Starts the stand-in once per JVM (one server can hold port 443), with fresh seed data and nothing received. */
    public static synchronized Backend start() throws Exception {
        if (running == null) {
            running = new Backend();
        }
        running.reset();
        return running;
    }

    private Backend() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.dir", "stubs") + "/stub.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        String ip = System.getenv("STUB_IP");
        server = HttpsServer.create(new InetSocketAddress(ip == null ? "127.0.0.1" : ip, 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
        LoginEndpoints.register(this);
        HomeEndpoints.register(this);
        AttendanceEndpoints.register(this);
        IsdEndpoints.register(this);
        TravelEndpoints.register(this);
        HrEndpoints.register(this);
        ApprovalEndpoints.register(this);
        MisEndpoints.register(this);
        ClusterEndpoints.register(this);
        SalesEndpoints.register(this);
        CourierEndpoints.register(this);
    }

    public synchronized void reset() throws Exception {
        received.clear();
        stored.clear();
        seed = new JSONObject();
        File[] files = new File(System.getProperty("stub.dir", "stubs"), "backend/seed").listFiles();
        Arrays.sort(files);
        for (File file : files) {
            JSONObject part = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = part.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONArray have = seed.optJSONArray(key);
                JSONArray add = part.optJSONArray(key);
                if (have != null && add != null) {
                    for (int i = 0; i < add.length(); i++) {
                        have.put(add.get(i));
                    }
                } else {
                    seed.put(key, part.get(key));
                }
            }
        }
    }

    /** Registers the answer to one action (the last part of the path, e.g. "lcaa_login.action"); returns the one it replaces. */
    public Endpoint on(String action, Endpoint answer) {
        return endpoints.put(action, answer);
    }

    public synchronized List<Req> received(String action) {
        return received.computeIfAbsent(action, k -> new ArrayList<>());
    }

    /** Records the app sent to an action, as a list of their params. */
    public List<Map<String, String>> rows(String action) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Req r : received(action)) {
            rows.add(r.params);
        }
        return rows;
    }

    /** The seed employee with this login id, or null. */
    public JSONObject employee(String empId) {
        JSONArray employees = seed.optJSONArray("employees");
        for (int i = 0; employees != null && i < employees.length(); i++) {
            if (employees.optJSONObject(i).optString("LOGINID").equalsIgnoreCase(empId)) {
                return employees.optJSONObject(i);
            }
        }
        return null;
    }

    /** Keeps a sent file and gives the URL the app can load it from. */
    public String keepFile(String name, byte[] data) {
        stored.put(name, data);
        return "https://caa-server.example/files/" + name;
    }

    private void handle(HttpExchange exchange) {
        busy.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getPath();
            String action = path.substring(path.lastIndexOf('/') + 1);
            byte[] out;
            String type = "application/json";
            if (path.contains("/files/") && stored.containsKey(action)) {
                out = stored.get(action);
                type = "image/jpeg";
            } else {
                Req req = new Req(action);
                parseQuery(exchange.getRequestURI().getRawQuery(), req);
                byte[] body = readAll(exchange.getRequestBody());
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("multipart/form-data")) {
                    parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), req);
                } else {
                    parseQuery(new String(body, StandardCharsets.UTF_8), req);
                }
                Object answer;
                synchronized (this) {
                    received(action).add(req);
                    Endpoint endpoint = endpoints.get(action);
                    answer = endpoint == null ? null : endpoint.answer(req);
                }
                if (answer == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
                if (!(answer instanceof JSONObject) && !(answer instanceof JSONArray)) {
                    type = "text/html";
                }
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
            busy.decrementAndGet();
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Req req) throws Exception {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            req.params.put(key, value);
        }
    }

    /** Reads a multipart/form-data body: text parts into params, parts with a filename into files. */
    static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(headers, "filename") != null) {
                req.files.put(name, bytes);
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    /** A JSON object from key, value pairs. */
    public static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                o.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }
}
