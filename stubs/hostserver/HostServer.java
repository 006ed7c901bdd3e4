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
        Reply handle(Request req, JSONObject data);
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

    // ---- helpers for endpoints ----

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
                reply = page(req, data);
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
