// Stand-in for the app's HTTP backend (local runs and tests): HTTPS server, certificate, hosts file, images.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** Usage: ApiServer [workDir] [address] [port] [seed.json]. */
public final class ApiServer {
    /** Every host name the app's code writes (api.md, "Other hard-coded hosts"). */
    static final String[] HOSTS = {"api.searchapp.example", "static.searchapp.example",
        "share.searchapp.example", "static.app.example", "share.app.example"};
    static final String PASS = "changeit";
    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

    public static void main(String[] a) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Path work = Path.of(a.length > 0 ? a[0] : "target/api-server");
        String addr = a.length > 1 && !a[1].isEmpty() ? a[1] : InetAddress.getLoopbackAddress().getHostAddress();
        int port = a.length > 2 ? Integer.parseInt(a[2]) : 443;
        Path seed = Path.of(a.length > 3 ? a[3] : "stubs/api-server/seed.json");
        Files.createDirectories(work);
        Files.deleteIfExists(work.resolve("ready"));
        SSLContext ssl = tls(work);
        writeHosts(work, addr);
        Backend backend = new Backend(Json.parse(Files.readString(seed)));
        HttpsServer srv = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(addr), port), 64);
        srv.setHttpsConfigurator(new HttpsConfigurator(ssl));
        srv.createContext("/", ex -> {
            try {
                handle(backend, ex);
            } catch (Throwable t) {
                Backend.log("error " + t);
            } finally {
                ex.close();
            }
        });
        srv.setExecutor(Executors.newCachedThreadPool());
        srv.start();
        Backend.log("listening on https://" + addr + ":" + port + " for " + String.join(", ", HOSTS));
        Files.writeString(work.resolve("ready"), addr + ":" + port + "\n");
    }

    /** Makes (once) a self-signed key pair for all host names, plus a PEM and a trust store for clients. */
    static SSLContext tls(Path work) throws Exception {
        File ks = work.resolve("server.p12").toFile();
        if (!ks.exists()) {
            StringBuilder san = new StringBuilder("SAN=");
            for (String h : HOSTS) san.append(san.length() > 4 ? "," : "").append("dns:").append(h);
            keytool("-genkeypair", "-alias", "api-server", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=" + HOSTS[0] + ", O=local stand-in", "-ext", san.toString(),
                "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
            Path pem = work.resolve("server.pem"), trust = work.resolve("truststore.p12");
            Files.deleteIfExists(pem);
            Files.deleteIfExists(trust);
            keytool("-exportcert", "-rfc", "-alias", "api-server", "-keystore", ks.getPath(),
                "-storetype", "PKCS12", "-storepass", PASS, "-file", pem.toString());
            keytool("-importcert", "-noprompt", "-alias", "api-server", "-file", pem.toString(),
                "-keystore", trust.toString(), "-storetype", "PKCS12", "-storepass", PASS);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(Path.of(System.getProperty("java.home"), "bin", "keytool").toString());
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + out);
    }

    /** A file for -Djdk.net.hosts.file: the app's host names at the server's address; localhost kept. */
    static void writeHosts(Path work, String addr) throws IOException {
        String text = InetAddress.getLoopbackAddress().getHostAddress() + " localhost\n"
            + addr + " " + String.join(" ", HOSTS) + "\n";
        Files.writeString(work.resolve("hosts"), text);
    }

    static void handle(Backend backend, HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (kv.isEmpty()) continue;
                query.put(dec(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : dec(kv.substring(eq + 1)));
            }
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Backend.log(method + " " + host + ex.getRequestURI());
        Matcher img = Pattern.compile("/img/([A-Za-z0-9_-]+)\\.png").matcher(path);
        if (img.matches()) {
            send(ex, 200, "image/png", IMAGES.computeIfAbsent(img.group(1), ApiServer::png));
            return;
        }
        if (host.startsWith("static.") && (path.equals("/privacy") || path.equals("/terms"))) {
            String title = path.equals("/privacy") ? "Privacy policy" : "Terms of use";
            send(ex, 200, "text/html; charset=utf-8", html(title, "This local test server keeps everything in memory; nothing is stored or shared."));
            return;
        }
        if (host.startsWith("share.") && path.equals("/searchLanding")) {
            Map<String, Object> p = backend.sharedPost(query.get("id"));
            send(ex, p == null ? 404 : 200, "text/html; charset=utf-8",
                p == null ? html("Not found", "No such shared post.") : html(String.valueOf(p.get("title")), String.valueOf(p.get("content"))));
            return;
        }
        Backend.Req req = new Backend.Req(method, path, query, body, ex.getRequestHeaders().getFirst("Authorization"));
        try {
            Object parsed = body.isBlank() ? null : Json.parse(body);
            req.body = parsed instanceof Map ? Backend.cast(parsed) : new LinkedHashMap<>();
            if (method.equals("POST") && backend.isStream(path)) {
                backend.stream(req, ex);
                return;
            }
            Object data = backend.call(req);
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("code", 0);
            env.put("message", "success");
            env.put("data", data);
            sendJson(ex, 200, env);
        } catch (Backend.ApiError e) {
            Backend.log("  -> " + e.status + " " + e.code + " " + e.getMessage());
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("code", e.code);
            env.put("message", e.getMessage());
            sendJson(ex, e.status, env);
        } catch (IllegalArgumentException | ClassCastException | IndexOutOfBoundsException e) {
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("code", 1001);
            env.put("message", "bad request: " + e.getMessage());
            sendJson(ex, 400, env);
        }
    }

    static void sendJson(HttpExchange ex, int status, Object v) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Json.write(v).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String html(String title, String text) {
        String t = title.replace("&", "&amp;").replace("<", "&lt;");
        return "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t
            + "</h1><pre>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</pre></body></html>";
    }

    /** A PNG of one colour; the colour comes from the name, "name-640x360" sets the size. */
    static byte[] png(String name) {
        int w = 640, h = 360;
        Matcher m = Pattern.compile(".*-(\\d{1,4})x(\\d{1,4})$").matcher(name);
        if (m.matches()) {
            w = Math.max(1, Integer.parseInt(m.group(1)));
            h = Math.max(1, Integer.parseInt(m.group(2)));
        }
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = im.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
