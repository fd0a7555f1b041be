// Stand-in for the app's backend, which can't be had: a small working HTTP server on the JDK's
// com.sun.net.httpserver with in-memory state (State) and one handler per endpoint (Handlers).
// It binds to 127.0.0.1 only, contacts no other host, and routes by path alone, so requests sent
// through it as an HTTP proxy (absolute URI, any Host) reach the same handlers. With startTls it also
// serves them over TLS behind a loopback CONNECT listener, for the fixed https hosts (an https proxy).
// Run by itself: java -cp <classes>:<gson.jar> stubserver.StubServer [port]   (default 8080)
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public final class StubServer {

    /** One parsed request: path without trailing '/', query + form + multipart text fields, files. */
    static final class Req {
        String path, ip, base;
        byte[] body;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

        int i(String k, int def) {
            try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; }
        }
    }

    /** A non-JSON answer (page, image, apk, plain-text line). */
    record Raw(String type, byte[] data) {
        static Raw text(String s) { return new Raw("text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Handlers api = new Handlers(new State());
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    /**
     * Serves the same handlers over TLS with the given context's key, behind a loopback listener that
     * answers an https proxy's CONNECT (any host) with a tunnel to them; returns the listener's port.
     */
    public int startTls(SSLContext tls) throws IOException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::handle);
        https.setExecutor(pool);
        https.start();
        ServerSocket proxy = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        pool.execute(() -> {
            while (!pool.isShutdown()) {
                try {
                    Socket in = proxy.accept();
                    pool.execute(() -> tunnel(in, https.getAddress().getPort()));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return proxy.getLocalPort();
    }

    private void tunnel(Socket in, int port) {
        try (in; Socket out = new Socket("127.0.0.1", port)) {
            InputStream from = in.getInputStream();
            StringBuilder head = new StringBuilder();
            for (int c; !head.toString().endsWith("\r\n\r\n") && (c = from.read()) >= 0; ) head.append((char) c);
            if (!head.toString().startsWith("CONNECT ")) return;
            in.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            pool.execute(() -> {
                try (in) {
                    out.getInputStream().transferTo(in.getOutputStream());
                } catch (IOException ignored) {
                    // either side closed the tunnel
                }
            });
            from.transferTo(out.getOutputStream());
        } catch (IOException ignored) {
            // either side closed the tunnel
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in backend on http://127.0.0.1:" + s.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            URI uri = ex.getRequestURI();
            Req q = new Req();
            q.path = uri.getPath().length() > 1 && uri.getPath().endsWith("/")
                    ? uri.getPath().substring(0, uri.getPath().length() - 1) : uri.getPath();
            q.ip = ex.getRemoteAddress().getAddress().getHostAddress();
            String host = ex.getRequestHeaders().getFirst("Host");
            q.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            q.body = ex.getRequestBody().readAllBytes();
            form(uri.getRawQuery(), q);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("multipart/form-data")) {
                multipart(q, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
            } else if (type.contains("urlencoded") && !api.isRawUpload(q.path)) {
                form(new String(q.body, StandardCharsets.ISO_8859_1), q);
            }
            Object out;
            synchronized (api) {
                out = api.handle(q);
            }
            Raw raw = out == null ? null : out instanceof Raw r ? r
                    : new Raw("application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            if (raw == null) {
                raw = Raw.text("not found");
                ex.sendResponseHeaders(404, raw.data().length);
                ex.getResponseBody().write(raw.data());
                return;
            }
            ex.getResponseHeaders().set("Content-Type", raw.type());
            ex.sendResponseHeaders(200, raw.data().length == 0 ? -1 : raw.data().length);
            ex.getResponseBody().write(raw.data());
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        }
    }

    private static void form(String s, Req q) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                q.p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignored) {
                // not form text
            }
        }
    }

    private static void multipart(Req q, String boundary) {
        byte[] b = q.body, d = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] sep = {'\r', '\n', '\r', '\n'};
        int i = indexOf(b, d, 0);
        while (i >= 0 && i + d.length + 1 < b.length && b[i + d.length] != '-') {
            int h = indexOf(b, sep, i + d.length);
            int next = h < 0 ? -1 : indexOf(b, d, h + 4);
            if (next < 0) return;
            String head = new String(b, i + d.length, h - i - d.length, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, h + 4, Math.max(h + 4, next - 2));
            Matcher name = NAME.matcher(head), file = FILE.matcher(head);
            if (name.find()) {
                if (file.find()) q.files.put(name.group(1), data);
                else q.p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
            i = next;
        }
    }

    private static int indexOf(byte[] b, byte[] d, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - d.length; i++) {
            for (int j = 0; j < d.length; j++) if (b[i + j] != d[j]) continue outer;
            return i;
        }
        return -1;
    }
}
