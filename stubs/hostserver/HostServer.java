/*
 * Stand-in for the host app's own server (the one named by the manifest meta-data server_1..server_3
 * and read in com.lorvario.common.utils.ConfigHelper.getServerList): a small HTTP server on
 * 127.0.0.1 that answers from a JSON data file (host-data.json beside this file).
 *
 * Endpoints:
 *   POST /api/home/config_ex  JSON body {packageName, versionCode, appStoreName}
 *                             -> envelope with the home config of that package
 *   POST /api/host/can        form body url=<url> -> envelope with data true when the URL's host
 *                             is in the data file's "hosts" list
 *   POST /api/domain/config   JSON body [qrCodeBaseUrl, ...] -> envelope with a list of
 *                             {availableDomain}, one per asked domain: its entry in "domains", or
 *                             the domain itself
 *   GET  /download/eshop.apk  the update package: a zip built from "apk"'s files
 *   GET  <bundle dir>/version_zip.json, <bundle dir>/dist-<version>.zip,
 *        <parent of bundle dir>/settings-mobile.json, <settings baseUrl>/no-auth/config/get
 *                             the web bundles of "bundles" (see webBundle)
 *   GET  <page path>          the pages of the data file's "pages" map (app_userTreaty.html,
 *                             app_privacy.html), with {appName} filled from the query
 *
 * Envelope: {"code":200,"message":"...","data":...} (ResponseInfo). "{base}" in data file values
 * becomes http://<Host header>, so addresses follow the port the server runs on.
 *
 * Shell: java -cp <app classpath> hostserver.HostServer [port|0] [data file]
 * Test:  HostServer s = HostServer.start(0, "stubs/hostserver/host-data.json"); ... s.stop();
 * The manifest meta-data server_1 must hold s.getServerValue(), i.e. "127.0.0.1:<port>".
 */
package hostserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class HostServer {

    public static final String DEFAULT_DATA = "stubs/hostserver/host-data.json";

    /**
     * One request as the handlers see it. params holds the query and, for a form body, the form
     * fields; base is http://<Host header>.
     */
    public static class Request {
        public String method;
        public String path;
        public String body;
        public String base;
        public Map<String, String> params = new HashMap<>();
    }

    public static class Reply {
        public int status;
        public String contentType;
        public byte[] bytes;

        public Reply(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /**
     * data is the data file, read again for every request.
     */
    public interface Route {
        Reply handle(Request req, JSONObject data) throws IOException;
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String dataPath;
    // "METHOD /path" -> route
    private final Map<String, Route> routes = new HashMap<>();

    private HostServer(int port, String dataPath) throws IOException {
        this.dataPath = dataPath;
        routes.put("POST /api/home/config_ex", this::homeConfig);
        routes.put("POST /api/host/can", this::hostCan);
        routes.put("POST /api/domain/config", this::domainConfig);
        routes.put("GET /download/eshop.apk", this::apk);
        // The app tries https:// first (ConfigHelper.getServerList). This plain HTTP server never
        // answers a TLS hello, so such a connection is dropped after 2 s instead of waiting for the
        // app's 10 s timeout. The JDK reads this property once, when its first server is made.
        if (System.getProperty("sun.net.httpserver.maxReqTime") == null) {
            System.setProperty("sun.net.httpserver.maxReqTime", "2");
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        // Own threads, so a hanging connection does not hold up the others.
        server.setExecutor(executor);
    }

    public static HostServer start(int port, String dataPath) throws IOException {
        HostServer s = new HostServer(port, dataPath);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The value for the manifest meta-data server_1 (ConfigHelper adds https:// and http://).
     */
    public String getServerValue() {
        return "127.0.0.1:" + getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String data = args.length > 1 ? args[1] : DEFAULT_DATA;
        HostServer s = start(port, data);
        System.out.println("HostServer listening on " + s.getServerValue() + " data " + data);
    }

    // ---- endpoints ----

    /**
     * The home config of the requested package. forceUpdate is true when the caller's versionCode
     * is below the entry's minVersionCode.
     */
    private Reply homeConfig(Request req, JSONObject data) {
        JSONObject body;
        try {
            body = JSON.parseObject(req.body);
        } catch (Exception e) {
            body = null;
        }
        if (body == null) {
            return envelope(400, "参数错误", null);
        }
        String pkg = body.getString("packageName");
        JSONObject apps = data.getJSONObject("homeConfig");
        JSONObject entry = apps == null || pkg == null ? null : apps.getJSONObject(pkg);
        if (entry == null) {
            return envelope(404, "未配置的应用：" + pkg, null);
        }
        JSONObject config = withBase(entry, req.base);
        int minVersionCode = config.getIntValue("minVersionCode");
        config.remove("minVersionCode");
        config.put("forceUpdate", body.getIntValue("versionCode") < minVersionCode);
        return envelope(200, "success", config);
    }

    /**
     * data is true when the host of the url parameter is in "hosts" (case-insensitive).
     */
    private Reply hostCan(Request req, JSONObject data) {
        String url = req.params.get("url");
        if (url == null) {
            return envelope(400, "缺少参数url", null);
        }
        String host;
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {
            host = null;
        }
        boolean can = false;
        JSONArray hosts = data.getJSONArray("hosts");
        if (host != null && hosts != null) {
            for (int i = 0; i < hosts.size(); i++) {
                if (host.equalsIgnoreCase(hosts.getString(i))) {
                    can = true;
                    break;
                }
            }
        }
        return envelope(200, "success", can);
    }

    /**
     * A GET of a path listed in "pages"; {appName} becomes the appName query parameter.
     */
    private Reply page(Request req, JSONObject data) {
        JSONObject pages = data.getJSONObject("pages");
        String html = pages == null ? null : pages.getString(req.path);
        if (html == null) {
            return text(404, "Not Found");
        }
        String appName = req.params.get("appName");
        html = html.replace("{appName}", escapeHtml(appName == null ? "" : appName));
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The domain to use now for each domain asked (a QR code's base URL, ending with "/"): its
     * entry in "domains" (a moved site), else the domain itself.
     */
    private Reply domainConfig(Request req, JSONObject data) {
        JSONArray asked;
        try {
            asked = JSON.parseArray(req.body);
        } catch (Exception e) {
            asked = null;
        }
        if (asked == null || asked.isEmpty()) {
            return envelope(400, "参数错误", null);
        }
        JSONObject domains = withBase(data.getJSONObject("domains"), req.base);
        JSONArray list = new JSONArray();
        for (int i = 0; i < asked.size(); i++) {
            String domain = asked.getString(i);
            JSONObject item = new JSONObject(true);
            item.put("availableDomain", domains.containsKey(domain) ? domains.getString(domain) : domain);
            list.add(item);
        }
        return envelope(200, "success", list);
    }

    /**
     * The update package: the files of "apk" zipped.
     */
    private Reply apk(Request req, JSONObject data) throws IOException {
        JSONObject apk = data.getJSONObject("apk");
        if (apk == null) {
            return text(404, "Not Found");
        }
        return new Reply(200, "application/vnd.android.package-archive", zip(apk.getJSONObject("files")));
    }

    /**
     * A file of one of the web bundles in "bundles" ({dir, version, namespace, settings, files}),
     * or null when the path is none of them. A bundle's index.html is at <dir>/index.html; beside
     * it version_zip.json ({version, zipPath}) and the zip of its files (dist-<version>.zip); one
     * level up settings-mobile.json (the bundle's "settings"); and at <settings.baseUrl>
     * /no-auth/config/get?configKey=SYS_NAME its namespace.
     */
    private Reply webBundle(Request req, JSONObject data) throws IOException {
        JSONArray bundles = data.getJSONArray("bundles");
        if (bundles == null) {
            return null;
        }
        for (int i = 0; i < bundles.size(); i++) {
            JSONObject b = withBase(bundles.getJSONObject(i), req.base);
            String dir = b.getString("dir");
            String version = b.getString("version");
            String zipPath = "dist-" + version + ".zip";
            JSONObject settings = b.getJSONObject("settings");
            if (req.path.equals(dir + "/version_zip.json")) {
                JSONObject v = new JSONObject(true);
                v.put("version", version);
                v.put("zipPath", zipPath);
                return json(v);
            }
            if (req.path.equals(dir + "/" + zipPath)) {
                return new Reply(200, "application/zip", zip(b.getJSONObject("files")));
            }
            if (req.path.equals(dir.substring(0, dir.lastIndexOf('/')) + "/settings-mobile.json")) {
                return json(settings);
            }
            if ((req.base + req.path).equals(settings.getString("baseUrl") + "/no-auth/config/get")) {
                if (!"SYS_NAME".equals(req.params.get("configKey"))) {
                    return envelope(404, "未配置：" + req.params.get("configKey"), null);
                }
                return envelope(200, "success", b.getString("namespace"));
            }
        }
        return null;
    }

    // ---- helpers for endpoints ----

    /**
     * A zip in memory of files (entry name -> text).
     */
    private static byte[] zip(JSONObject files) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(buf)) {
            for (String name : files.keySet()) {
                out.putNextEntry(new ZipEntry(name));
                out.write(files.getString(name).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return buf.toByteArray();
    }

    public static Reply json(JSONObject obj) {
        return new Reply(200, "application/json; charset=utf-8",
                JSON.toJSONString(obj).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply envelope(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return new Reply(200, "application/json; charset=utf-8",
                JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A copy of obj with every "{base}" replaced.
     */
    public static JSONObject withBase(JSONObject obj, String base) {
        return JSON.parseObject(obj.toJSONString().replace("{base}", base));
    }

    private static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    // ---- plumbing ----

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request req = readRequest(ex);
            JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataPath)),
                    StandardCharsets.UTF_8));
            Route route = routes.get(req.method + " " + req.path);
            if (route != null) {
                reply = route.handle(req, data);
            } else if ("GET".equals(req.method)) {
                reply = webBundle(req, data);
                if (reply == null) {
                    reply = page(req, data);
                }
            } else {
                reply = text(404, "Not Found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = text(500, String.valueOf(e));
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply.bytes);
        out.close();
    }

    private static Request readRequest(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        req.base = "http://" + host;
        req.body = readAll(ex.getRequestBody());
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(req.body, req.params);
        }
        return req;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8 * 1024];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String s, Map<String, String> out) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String val = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(val, "UTF-8"));
        }
    }
}
