package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for Qiniu's upload host, at server_upload_url: a form upload (POST, multipart fields
 * token, file[, key]) answered with {"hash","key"}; the file is then served as BASE/files/KEY.
 * It is a plain HTTP/1.1 listener of its own because the upload library accepts an answer only
 * with the header "X-Reqid" spelt exactly so, and com.sun.net.httpserver rewrites header names.
 */
final class UploadHost {
    private final State state;
    private final String host;
    private final int port;
    private Listener listener;

    UploadHost(State state, String host, int port) {
        this.state = state;
        this.host = host;
        this.port = port;
    }

    void start() throws IOException {
        listener = new Listener(host, port, "stub-upload", new Listener.Handler() {
            public void serve(Socket s) {
                UploadHost.this.serve(s);
            }
        });
    }

    void stop() {
        listener.stop();
    }

    private void serve(Socket s) {
        try {
            s.setSoTimeout(30000);
            InputStream in = s.getInputStream();
            String requestLine = line(in);
            Map<String, String> headers = new LinkedHashMap<>();
            for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            byte[] body = "chunked".equalsIgnoreCase(headers.get("transfer-encoding")) ? chunked(in)
                    : exactly(in, Integer.parseInt(headers.containsKey("content-length") ? headers.get("content-length") : "0"));
            int status;
            String answer;
            if (requestLine == null || !requestLine.startsWith("POST ")) {
                status = 405;
                answer = Json.write(Json.obj("error", "POST a multipart form here"));
            } else {
                String type = headers.get("content-type");
                Map<String, Form.Part> parts = Form.multipart(type == null ? "" : type, body);
                Form.Part token = parts.get("token"), file = parts.get("file"), key = parts.get("key");
                synchronized (state) {
                    if (token == null || !state.tokenValid(token.text().trim())) {
                        status = 401;
                        answer = Json.write(Json.obj("error", "invalid upload token"));
                    } else if (file == null || file.data.length == 0) {
                        status = 400;
                        answer = Json.write(Json.obj("error", "file is empty"));
                    } else {
                        // The hash here is the SHA-1 digest as 40 lowercase hex digits, and it
                        // doubles as the key when no key field is sent; Qiniu's own upload host
                        // answers its etag instead, a URL-safe Base64 string, so this hash will
                        // not match one that Qiniu would give for the same file.
                        String hash = sha1(file.data);
                        String k = key != null && !key.text().trim().isEmpty() ? key.text().trim() : hash;
                        state.putFile(k, file.data);
                        status = 200;
                        answer = Json.write(Json.obj("hash", hash, "key", k));
                        StubServer.log("upload " + file.data.length + " bytes -> " + state.baseUrl + "/files/" + k);
                    }
                }
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n"
                    + "Content-Type: application/json\r\n"
                    + "X-Reqid: " + Long.toHexString(System.nanoTime()) + "\r\n"
                    + "Content-Length: " + out.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            OutputStream os = s.getOutputStream();
            os.write(head.getBytes(StandardCharsets.ISO_8859_1));
            os.write(out);
            os.flush();
        } catch (Exception e) {
            StubServer.log("upload failed: " + e);
        } finally {
            try {
                s.close();
            } catch (IOException e) {
                // gone
            }
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') if (c != '\r') b.write(c);
        if (c < 0 && b.size() == 0) return null;
        return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static byte[] exactly(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(data, read, length - read);
            if (n < 0) throw new IOException("body cut short");
            read += n;
        }
        return data;
    }

    private static byte[] chunked(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            String size = line(in);
            int n = Integer.parseInt(size.split(";")[0].trim(), 16);
            if (n == 0) {
                while (true) {
                    String trailer = line(in);
                    if (trailer == null || trailer.isEmpty()) break;
                }
                return out.toByteArray();
            }
            out.write(exactly(in, n));
            line(in);
        }
    }

    private static String sha1(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
