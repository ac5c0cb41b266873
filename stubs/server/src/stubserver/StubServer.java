package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend: the HTTP API (/index.php?m=home&c=..&a=..), its static /json/ files,
 * /pages/ web pages and uploaded files; the push socket (one JSON object per line); and the cloud
 * upload host (Qiniu's). It keeps its state in memory and reads seed data from stubs/server/data.
 * The addresses come from src/main/res/values/server.xml (server_base_url, server_socket_url,
 * server_upload_url), the setting the app reads too.
 *
 * Tests: StubServer server = StubServer.start(); ... server.stop();  People: see the README.
 */
public final class StubServer {

    private static StubServer running;

    public final String baseUrl;
    public final String socketUrl;
    public final String uploadUrl;
    private final State state;
    private HttpServer http;
    private ExecutorService httpThreads;
    private SocketHub hub;
    private UploadHost uploadHost;
    private LenientFront front;

    private StubServer(String baseUrl, String socketUrl, String uploadUrl, File dataDir) throws IOException {
        this.baseUrl = baseUrl;
        this.socketUrl = socketUrl;
        this.uploadUrl = uploadUrl;
        this.state = new State(new Seed(dataDir), baseUrl);
    }

    /** Starts a fresh server (empty state, seed data read again) from the project root (the working directory). */
    public static StubServer start() throws IOException {
        return start(new File(System.getProperty("stub.root", ".")));
    }

    public static synchronized StubServer start(File projectRoot) throws IOException {
        if (running != null) running.stop();
        File xml = new File(projectRoot, "src/main/res/values/server.xml");
        String xmlText = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
        StubServer s = new StubServer(setting(xmlText, "server_base_url"), setting(xmlText, "server_socket_url"),
                setting(xmlText, "server_upload_url"), new File(projectRoot, "stubs/server/data"));
        s.bind();
        running = s;
        return s;
    }

    /** The server this JVM runs, or null. */
    public static synchronized StubServer get() {
        return running;
    }

    /** What the server holds; tests read and change it under its own lock (synchronized (state)). */
    public State state() {
        return state;
    }

    /** Each open socket that has sent ReqInit: {login value it was answered, its user id or 0}. */
    public List<int[]> socketLogins() {
        synchronized (state) {
            return hub.logins();
        }
    }

    /** Drops every socket client, as a restart of the socket server would; they may connect again. */
    public void dropSockets() {
        hub.dropClients();
    }

    private static String setting(String xml, String name) {
        Matcher m = Pattern.compile("<string\\s+name=\"" + name + "\"[^>]*>\\s*([^<\\s]+)\\s*</string>").matcher(xml);
        if (!m.find()) throw new IllegalStateException("server.xml has no " + name);
        return m.group(1);
    }

    private void bind() throws IOException {
        URI base = URI.create(baseUrl);
        URI sock = URI.create(socketUrl);
        URI upload = URI.create(uploadUrl);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        front = new LenientFront(base.getHost(), base.getPort(), http.getAddress().getPort());
        http.createContext("/", new HttpFront(state));
        httpThreads = Executors.newFixedThreadPool(8);
        http.setExecutor(httpThreads);
        hub = new SocketHub(state, sock.getHost(), sock.getPort());
        state.hub = hub;
        uploadHost = new UploadHost(state, upload.getHost(), upload.getPort());
        http.start();
        front.start();
        hub.start();
        uploadHost.start();
        log("HTTP " + baseUrl + "  socket " + socketUrl + "  upload " + uploadUrl);
    }

    public synchronized void stop() {
        if (http != null) {
            front.stop();
            http.stop(0);
            httpThreads.shutdownNow();
            http = null;
        }
        if (hub != null) {
            hub.stop();
            hub = null;
        }
        if (uploadHost != null) {
            uploadHost.stop();
            uploadHost = null;
        }
        synchronized (StubServer.class) {
            if (running == this) running = null;
        }
        log("stopped");
    }

    static void log(String line) {
        System.out.println("[stub] " + line);
    }

    public static void main(String[] args) throws Exception {
        start(new File(args.length > 0 ? args[0] : System.getProperty("stub.root", ".")));
        log("running; SMS and captcha codes are printed here. Ctrl-C stops it.");
        Thread.currentThread().join();
    }
}
