// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A server socket at host:port whose accepting thread hands each connection to a daemon thread of
 * its own (the push socket, the upload host).
 */
final class Listener {
    interface Handler {
        void serve(Socket s);
    }

    private final ServerSocket server;
    private final Thread acceptor;

    Listener(String host, int port, final String name, final Handler handler) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(host, port));
        acceptor = new Thread(new Runnable() {
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket s = server.accept();
                        Thread t = new Thread(new Runnable() {
                            public void run() {
                                handler.serve(s);
                            }
                        }, name);
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }, name + "-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
        try {
            // the port is free only once the thread blocked in accept() has let go of it
            acceptor.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
