/*
 * Part of the stand-in ticket shop backend (see ShopServer): a plain HTTP/1.1 server on a socket, one
 * request a connection. The JDK's HttpServer writes header names with all but the first letter in
 * lower case ("X-api-signature"); the shop's client looks its headers up by their exact names
 * ("X-Api-Signature"), as the real backend sends them, so this one writes each word capitalised.
 */
package shopserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpPrincipal;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

final class PlainHttpServer {
    private final ServerSocket socket;
    private final HttpHandler handler;

    PlainHttpServer(int port, HttpHandler handler) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.handler = handler;
        Thread accept = new Thread(this::accept, "shop-server");
        accept.setDaemon(true);
        accept.start();
    }

    int getPort() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s), "shop-request");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket c = s) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            // A request line with fewer than three parts closes the connection with no answer at
            // all, where the JDK's HttpServer replies 400.
            String[] request = line(in).split(" ");
            if (request.length < 3) {
                return;
            }
            Headers headers = new Headers();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    headers.add(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
                }
            }
            String length = headers.getFirst("Content-Length");
            // Only bodies with a Content-Length are read: a chunked body, which the JDK's server
            // decodes, reaches the handler here as empty.
            byte[] body = in.readNBytes(length != null ? Integer.parseInt(length) : 0);
            Exchange ex = new Exchange(c, request[0], URI.create(request[1]), request[2], headers, body);
            // Every request goes to the one handler, whatever its path, whereas the JDK's server
            // picks the handler of the context whose path matches.
            handler.handle(ex);
            ex.close();
        } catch (IOException | RuntimeException ignored) {
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                out.write(b);
            }
        }
        return out.toString(StandardCharsets.ISO_8859_1);
    }

    /** "x-api-signature" -> "X-Api-Signature" */
    private static String headerName(String name) {
        StringBuilder b = new StringBuilder(name.toLowerCase());
        for (int i = 0; i < b.length(); i++) {
            if (i == 0 || b.charAt(i - 1) == '-') {
                b.setCharAt(i, Character.toUpperCase(b.charAt(i)));
            }
        }
        return b.toString();
    }

    private static final class Exchange extends HttpExchange {
        private final Socket socket;
        private final String method;
        private final URI uri;
        private final String protocol;
        private final Headers requestHeaders;
        private final Headers responseHeaders = new Headers();
        private InputStream body;
        private OutputStream out;
        private int status = -1;

        Exchange(Socket socket, String method, URI uri, String protocol, Headers headers, byte[] body) throws IOException {
            this.socket = socket;
            this.method = method;
            this.uri = uri;
            this.protocol = protocol;
            this.requestHeaders = headers;
            this.body = new ByteArrayInputStream(body);
            this.out = socket.getOutputStream();
        }

        @Override
        public Headers getRequestHeaders() {
            return requestHeaders;
        }

        @Override
        public Headers getResponseHeaders() {
            return responseHeaders;
        }

        @Override
        public URI getRequestURI() {
            return uri;
        }

        @Override
        public String getRequestMethod() {
            return method;
        }

        @Override
        public HttpContext getHttpContext() {
            // There is no context here, so this gives null, where an exchange of the JDK's server
            // returns the HttpContext the request was dispatched through.
            return null;
        }

        @Override
        public void close() {
            try {
                if (status < 0) {
                    sendResponseHeaders(500, -1);
                }
                out.flush();
            } catch (IOException ignored) {
            }
        }

        @Override
        public InputStream getRequestBody() {
            return body;
        }

        @Override
        public OutputStream getResponseBody() {
            return out;
        }

        /** length: the body's length, or -1 for none (0, as in HttpServer, would stream it). */
        @Override
        public void sendResponseHeaders(int code, long length) throws IOException {
            status = code;
            // The reason phrase is only OK or Error, where the JDK's server writes the standard
            // phrase for each code, such as Not Found for 404.
            StringBuilder head = new StringBuilder("HTTP/1.1 " + code + " " + (code < 400 ? "OK" : "Error") + "\r\n");
            for (Map.Entry<String, List<String>> h : responseHeaders.entrySet()) {
                for (String v : h.getValue()) {
                    head.append(headerName(h.getKey())).append(": ").append(v).append("\r\n");
                }
            }
            // Every response closes the connection, while the JDK's server keeps HTTP/1.1
            // connections open for further requests.
            head.append("Content-Length: ").append(Math.max(length, 0)).append("\r\nConnection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        }

        @Override
        public InetSocketAddress getRemoteAddress() {
            return (InetSocketAddress) socket.getRemoteSocketAddress();
        }

        @Override
        public int getResponseCode() {
            return status;
        }

        @Override
        public InetSocketAddress getLocalAddress() {
            return (InetSocketAddress) socket.getLocalSocketAddress();
        }

        @Override
        public String getProtocol() {
            return protocol;
        }

        @Override
        public Object getAttribute(String name) {
            // Attributes are not kept: this always gives null and setAttribute drops the value,
            // unlike the JDK's exchange, which stores them.
            return null;
        }

        @Override
        public void setAttribute(String name, Object value) {
        }

        @Override
        public void setStreams(InputStream i, OutputStream o) {
            body = i != null ? i : body;
            out = o != null ? o : out;
        }

        @Override
        public HttpPrincipal getPrincipal() {
            return null;
        }
    }
}
