/*
 * Checks HttpHelper.getText against a local JDK HttpServer under Robolectric. fetch puts the
 * application context into ContextProvider, starts the request, then pumps the main looper until
 * the callback stores a Result or ten seconds pass. One test expects a served body back with error
 * type 0 and the URL as the message. The other expects error type 1 when nothing listens on the
 * port.
 */
package com.b.a.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.app.core.common.ContextProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpHelperTest {

    /**
     * Returns null on timeout, so the caller's first assertion then throws.
     */
    static Result fetch(String url) throws InterruptedException {
        ContextProvider.getInstance().setContext(RuntimeEnvironment.getApplication());
        AtomicReference<Result> got = new AtomicReference<>();
        HttpHelper.getText(url, got::set);
        long deadline = System.currentTimeMillis() + 10000;
        while (got.get() == null && System.currentTimeMillis() < deadline) {
            // Robolectric's main looper runs posted tasks only when idled; the sleep gives other
            // threads time to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got.get();
    }

    @Test
    public void getTextDeliversTheBody() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php", exchange -> {
            byte[] body = "{\"code\":0,\"msg\":\"好\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php?m=home";
            Result result = fetch(url);
            assertEquals(0, result.getErrorType());
            assertEquals("{\"code\":0,\"msg\":\"好\"}", result.getBody());
            assertEquals(url, result.getMessage());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void refusedConnectionIsANetworkError() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once leaves a port that nothing listens on, so
        // the connection is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Result result = fetch("http://127.0.0.1:" + port + "/index.php");
        assertEquals(1, result.getErrorType());
    }
}
