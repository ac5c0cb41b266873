// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The HTTP side. Paths:
 * <ul>
 * <li>/index.php?m=home&c=MODULE&a=ACTION : the API (Api), parameters from the query and the form body
 * (a multipart form's files become uploaded files, /files/form/..., given to the action by URL)</li>
 * <li>/json/area.html : the province tree as one line of JSON</li>
 * <li>/json/holdercount|top10holders|earning|turnoverd10/UCODE.json : a stock's fundamentals (StockApi)</li>
 * <li>/ : the site's home page, data/pages/index.html</li>
 * <li>/pages/NAME.html : web pages from data/pages; the mall's store and product pages (ShopApi); king_share, a
 * user's results in the simulated trading (SimulateApi); the cash movements page (WalletApi), an action of
 * the session its query's common params name</li>
 * <li>/pages/pay/ORDER.html : the pay page of an order, data/pages/pay.html (it never takes money)</li>
 * <li>/ad/FILE : splash ad images from data/ad</li>
 * <li>/files/KEY : files uploaded to the upload host (UploadHost)</li>
 * </ul>
 */
final class HttpFront implements HttpHandler {
    private final State state;
    private final Api api;

    HttpFront(State state) {
        this.state = state;
        this.api = new Api(state);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.equals("/index.php") || path.equals(WalletApi.TRADE_LIST_PAGE)) {
                api(ex);
            } else if (path.equals("/json/area.html")) {
                Map<String, Object> body = Json.obj("code", 0, "msg", "", "data", Json.obj("province", state.seed.provinces));
                send(ex, 200, "text/html; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/")) {
                seedFile(ex, "pages/index.html");
            } else if (path.equals("/pages/store.html") || path.equals("/pages/product.html") || path.equals("/pages/king_share.html")) {
                byte[] page;
                synchronized (state) {
                    page = path.equals("/pages/king_share.html") ? SimulateApi.sharePage(state, ex.getRequestURI().getRawQuery())
                            : ShopApi.page(state, path, ex.getRequestURI().getRawQuery());
                }
                if (page == null) notFound(ex);
                else send(ex, 200, "text/html; charset=utf-8", page);
            } else if (path.matches("/json/\\w+/\\w+\\.json")) {
                marketJson(ex, path.split("/")[2], path.split("/")[3].replace(".json", ""));
            } else if (path.matches("/pages/pay/\\w+\\.html")) {
                seedFile(ex, "pages/pay.html");
            } else if (path.startsWith("/pages/") || path.startsWith("/ad/")) {
                seedFile(ex, Form.decode(path.substring(1)));
            } else if (path.startsWith("/files/")) {
                byte[] data;
                synchronized (state) {
                    data = state.file(Form.decode(path.substring("/files/".length())));
                }
                if (data == null) notFound(ex);
                else send(ex, 200, contentType(path), data);
            } else {
                notFound(ex);
            }
        } catch (Exception e) {
            StubServer.log("error: " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        Form.parse(ex.getRequestURI().getRawQuery(), query);
        if (ex.getRequestURI().getRawPath().equals(WalletApi.TRADE_LIST_PAGE)) {
            query.put("c", "page");
            query.put("a", "tradeList");
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(type, body, form);
        } else if (body.length > 0) {
            Form.parse(new String(body, StandardCharsets.ISO_8859_1), form);
        }
        Object answer;
        synchronized (state) {
            answer = api.handle(query, form);
        }
        String name = query.get("c") + "." + query.get("a");
        if (answer instanceof Api.Raw) {
            Api.Raw raw = (Api.Raw) answer;
            StubServer.log(ex.getRequestMethod() + " " + name + " -> " + raw.contentType);
            send(ex, 200, raw.contentType, raw.body);
        } else {
            StubServer.log(ex.getRequestMethod() + " " + name + " -> " + ((Map<?, ?>) answer).get("code"));
            send(ex, 200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A multipart form (help.feedback's photos): a file field is kept as an uploaded file and given by its URL. */
    private void multipart(String type, byte[] body, Map<String, String> form) {
        for (Map.Entry<String, Form.Part> e : Form.multipart(type, body).entrySet()) {
            Form.Part part = e.getValue();
            if (part.fileName == null) {
                form.put(e.getKey(), part.text());
                continue;
            }
            synchronized (state) {
                int dot = part.fileName.lastIndexOf('.');
                String key = "form/" + state.randomHex(16) + (dot < 0 ? "" : part.fileName.substring(dot).toLowerCase());
                state.putFile(key, part.data);
                form.put(e.getKey(), state.baseUrl + "/files/" + key);
            }
        }
    }

    private void marketJson(HttpExchange ex, String folder, String ucode) throws IOException {
        Map<String, Object> body;
        synchronized (state) {
            body = StockApi.jsonFile(state, folder, ucode);
        }
        if (body == null) {
            notFound(ex);
        } else {
            StubServer.log("GET json/" + folder + "/" + ucode);
            send(ex, 200, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void seedFile(HttpExchange ex, String relative) throws IOException {
        File f = state.seed.file(relative);
        if (f == null) {
            notFound(ex);
            return;
        }
        send(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        return "application/octet-stream";
    }

    private static void notFound(HttpExchange ex) throws IOException {
        StubServer.log("404 " + ex.getRequestMethod() + " " + ex.getRequestURI());
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
