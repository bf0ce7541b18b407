/*
 * Stand-in for the app's servers (not part of the app): one HTTPS server that plays every host
 * named in stubs/server/hosts, with its state in memory, loaded from stubs/server/seed.json at each
 * start. Handlers are registered per method and path (see CoreHandlers); a "{name}" segment matches
 * any value, and a host-bound route wins over a plain one.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    /** Prefix of the main API; paths are routed without it. */
    static final String API_PREFIX = "/mobile/v3/";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public interface Handler {
        /** Returns the answer's body (a String as HTML, byte[] as PNG, else Gson's JSON), a Reply, or null for 204. */
        Object handle(Request r);
    }

    /** An answer with a status other than 200; thrown or returned by a handler. */
    public static class Reply extends RuntimeException {
        final int status;
        final Object body;
        final String location;

        public Reply(int status, Object body) {
            this(status, body, null);
        }

        Reply(int status, Object body, String location) {
            super("HTTP " + status, null, false, false);
            this.status = status;
            this.body = body;
            this.location = location;
        }

        public static Reply redirect(String url) {
            return new Reply(302, null, url);
        }
    }

    private static class Route {
        final String method;
        final String host;
        final String[] parts;
        final Handler handler;

        Route(String method, String host, String path, Handler handler) {
            this.method = method;
            this.host = host;
            this.parts = path.split("/");
            this.handler = handler;
        }

        Map<String, String> match(String method, String host, String[] path) {
            if (!this.method.equals(method) || (this.host != null && !this.host.equals(host))
                    || parts.length != path.length) return null;
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                else if (!parts[i].equals(path[i])) return null;
            }
            return vars;
        }
    }

    /** One request as the handlers see it. */
    public static class Request {
        public final String method;
        public final String host;
        /** Route key: path without "/mobile/v3/" (other paths keep their leading "/"), no trailing "/". */
        public final String path;
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** Query and form parameters (first value of each name). */
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<String>> multiParams = new LinkedHashMap<>();
        public Map<String, String> vars = new LinkedHashMap<>();
        public JsonElement json;
        public byte[] body;
        public final State state;

        Request(String method, String host, String path, State state) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.state = state;
        }

        public String param(String name) {
            if (params.containsKey(name)) return params.get(name);
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)
                    && !json.getAsJsonObject().get(name).isJsonNull()) {
                JsonElement e = json.getAsJsonObject().get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        /** Like param, but answers 400 when the value is missing or empty. */
        public String required(String name) {
            String v = param(name);
            if (v == null || v.isEmpty()) throw new Reply(400, State.message("Не указан параметр " + name));
            return v;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The token the app sends: Argus-Auth-Token header (Retrofit) or authToken parameter (loopj). */
        public String token() {
            String t = header("Argus-Auth-Token");
            return t != null ? t : param("authToken");
        }

        /** The signed-in account, or null. */
        public State.Account account() {
            return state.accountByToken(token());
        }

        /** The signed-in account; answers 401 without one. */
        public State.Account auth() {
            State.Account a = account();
            if (a == null) throw new Reply(401, State.message("Необходима авторизация"));
            return a;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final List<HttpsServer> servers = new ArrayList<>();
    private ExecutorService executor;
    private final File dir;
    private State state;

    private StandInServer(File dir) {
        this.dir = dir;
        CoreHandlers.register(this);
        TariffHandlers.register(this);
        CafeteriaHandlers.register(this);
        ChildrenHandlers.register(this);
        AccountHandlers.register(this);
        DiaryHandlers.register(this);
        PaymentHandlers.register(this);
        IdentifierHandlers.register(this);
        RequestHandlers.register(this);
        ShopHandlers.register(this);
    }

    /** Registers a handler; a path without a leading "/" is relative to /mobile/v3/. */
    public void route(String method, String path, Handler h) {
        routes.add(new Route(method, null, strip(path), h));
    }

    /** Registers a handler that answers only for one host; wins over a route without host. */
    public void route(String method, String host, String path, Handler h) {
        routes.add(new Route(method, host, strip(path), h));
    }

    public State state() {
        return state;
    }

    /** Folder of server.p12 and seed.json: stubs/server of the project (the working directory). */
    static File serverDir() {
        return new File(System.getProperty("standin.dir", "stubs/server")).getAbsoluteFile();
    }

    /** Starts on port 443 of every address the names in the hosts file resolve to, with fresh state. */
    public static StandInServer start() {
        StandInServer s = new StandInServer(serverDir());
        try {
            s.run();
        } catch (Exception e) {
            s.stop();
            throw new IllegalStateException("stand-in server failed to start", e);
        }
        return s;
    }

    private void run() throws Exception {
        try (Reader in = Files.newBufferedReader(new File(dir, "seed.json").toPath(), StandardCharsets.UTF_8)) {
            state = GSON.fromJson(in, State.class);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);

        Set<InetAddress> addresses = new LinkedHashSet<>();
        // the names the app calls resolve (jdk.net.hosts.file) to the addresses the server binds
        String hosts = System.getProperty("jdk.net.hosts.file", new File(dir, "hosts").getPath());
        for (String line : Files.readAllLines(new File(hosts).toPath())) {
            String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < f.length; i++) addresses.add(InetAddress.getByName(f[i]));
        }
        executor = Executors.newCachedThreadPool();
        for (InetAddress a : addresses) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress(a, 443), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", this::exchange);
            server.setExecutor(executor);
            server.start();
            servers.add(server);
            System.out.println("[stand-in] listening on https://" + a.getHostAddress() + ":443");
        }
    }

    public void stop() {
        for (HttpsServer s : servers) s.stop(0);
        servers.clear();
        if (executor != null) executor.shutdownNow();
    }

    /** Route key: a main API path without "/mobile/v3/", any other path with its leading "/"; no trailing "/". */
    private static String strip(String path) {
        String p = path.startsWith(API_PREFIX) ? path.substring(API_PREFIX.length()) : path;
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void exchange(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host != null) host = host.replaceAll(":\\d+$", "");
        String rawPath = ex.getRequestURI().getRawPath();
        Request r = new Request(ex.getRequestMethod(), host, strip(URLDecoder.decode(rawPath, "UTF-8")), state);
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
        parseParams(r, ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(buf);
        }
        r.body = buf.toByteArray();
        String type = r.header("Content-Type");
        if (type != null && type.contains("json") && r.body.length > 0) {
            r.json = GSON.fromJson(new String(r.body, StandardCharsets.UTF_8), JsonElement.class);
        } else if (type != null && type.contains("x-www-form-urlencoded")) {
            parseParams(r, new String(r.body, StandardCharsets.UTF_8));
        }

        int status = 200;
        Object body;
        String location = null;
        try {
            Handler h = null;
            String[] parts = r.path.split("/");
            for (Route route : routes) {
                Map<String, String> vars = route.match(r.method, host, parts);
                if (vars != null && (h == null || route.host != null)) {
                    h = route.handler;
                    r.vars = vars;
                    if (route.host != null) break;
                }
            }
            if (h == null) throw new Reply(404, State.message("Нет такого метода: " + r.method + " " + rawPath));
            synchronized (state) {
                body = h.handle(r);
            }
            if (body instanceof Reply) throw (Reply) body;
            if (body == null) status = 204;
        } catch (Reply reply) {
            status = reply.status;
            body = reply.body;
            location = reply.location;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = State.message(String.valueOf(e));
        }
        System.out.println("[stand-in] " + r.method + " " + host + rawPath + " -> " + status);
        byte[] out = body == null ? new byte[0] : body instanceof byte[] ? (byte[]) body
                : (body instanceof String ? (String) body : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        if (location != null) ex.getResponseHeaders().set("Location", location);
        ex.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "image/png"
                : body instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseParams(Request r, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            r.params.putIfAbsent(k, v);
            r.multiParams.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** Runs the server alone: java -Djdk.net.hosts.file=stubs/server/hosts -cp ... standin.StandInServer */
    public static void main(String[] args) throws Exception {
        StandInServer s = start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("[stand-in] seed accounts: " + s.state.accounts.size() + "; Ctrl-C stops");
        Thread.currentThread().join();
    }
}
