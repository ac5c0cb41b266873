// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stands in for the web server's tolerance of request lines that java.net.URI refuses: the app sends
 * some characters unescaped (stock.more?code=SH600000|SZ000001). It listens on the backend's port,
 * escapes such characters (and bytes beyond ASCII) in each request line as %XX, and passes the
 * connection on to the HTTP server behind it; answers go back unchanged.
 */
final class LenientFront {
    private static final String REFUSED = "|^`{}\\\"<> ";

    private final ServerSocket listener;
    private final int target;
    private final java.util.Set<Socket> open = java.util.Collections.synchronizedSet(new java.util.HashSet<Socket>());
    private final ExecutorService threads = Executors.newCachedThreadPool(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "stub-front");
            t.setDaemon(true);
            return t;
        }
    });

    LenientFront(String host, int port, int target) throws IOException {
        this.target = target;
        listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(host, port));
    }

    void start() {
        threads.execute(new Runnable() {
            public void run() {
                while (!listener.isClosed()) {
                    try {
                        final Socket client = listener.accept();
                        final Socket back = new Socket("127.0.0.1", target);
                        client.setTcpNoDelay(true);
                        back.setTcpNoDelay(true);
                        open.add(client);
                        open.add(back);
                        threads.execute(new Runnable() {
                            public void run() {
                                requests(client, back);
                            }
                        });
                        threads.execute(new Runnable() {
                            public void run() {
                                copy(back, client);
                            }
                        });
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        });
    }

    void stop() {
        try {
            listener.close();
        } catch (IOException ignored) {
            // already closed
        }
        synchronized (open) {
            for (Socket s : open) closeQuietly(s);
        }
        threads.shutdownNow();
    }

    /** Passes each request on: its header block with the request line escaped, then its body (Content-Length). */
    private void requests(Socket client, Socket back) {
        try {
            InputStream in = client.getInputStream();
            OutputStream out = back.getOutputStream();
            while (true) {
                String head = readHead(in);
                if (head == null) break;
                int eol = head.indexOf("\r\n");
                String first = eol < 0 ? head : head.substring(0, eol);
                out.write(escape(first).getBytes(StandardCharsets.ISO_8859_1));
                out.write(head.substring(first.length()).getBytes(StandardCharsets.ISO_8859_1));
                long length = 0;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) length = Long.parseLong(line.substring(15).trim());
                }
                byte[] buf = new byte[8192];
                while (length > 0) {
                    int n = in.read(buf, 0, (int) Math.min(buf.length, length));
                    if (n < 0) break;
                    out.write(buf, 0, n);
                    length -= n;
                }
                out.flush();
            }
        } catch (IOException e) {
            // the connection ended
        } finally {
            close(client);
            close(back);
        }
    }

    /** The bytes up to and including the blank line, as ISO-8859-1; null at the end of the stream. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c, matched = 0;
        while ((c = in.read()) >= 0) {
            head.write(c);
            matched = (c == '\r' && (matched == 0 || matched == 2)) || (c == '\n' && (matched == 1 || matched == 3)) ? matched + 1 : 0;
            if (matched == 4) return new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    /** "GET /a?b=c|d HTTP/1.1" -> "GET /a?b=c%7Cd HTTP/1.1". */
    static String escape(String line) {
        int a = line.indexOf(' '), b = line.lastIndexOf(' ');
        if (a < 0 || b <= a) return line;
        StringBuilder sb = new StringBuilder(line.substring(0, a + 1));
        for (char ch : line.substring(a + 1, b).toCharArray()) {
            if (ch > 0x7e || ch < 0x21 || REFUSED.indexOf(ch) >= 0) sb.append(String.format("%%%02X", (int) ch & 0xff));
            else sb.append(ch);
        }
        return sb.append(line.substring(b)).toString();
    }

    private void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the connection ended
        } finally {
            close(from);
            close(to);
        }
    }

    private void close(Socket s) {
        open.remove(s);
        closeQuietly(s);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
