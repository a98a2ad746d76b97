/*
 * Stand-in for the ticket server that the ticket dialogs of de.talnolor.ticketing talk to (the
 * setting webservice.endpoint.url), which can't be had here: a small local server on 127.0.0.1 that
 * answers the dialogs' requests (GET /ticket?request=...) in the SOAP form that SoapResponseHandler
 * reads, from the tickets in a data file (tickets.txt). "update" hands out the tickets; a purchase
 * ("buy", "favorite") is not paid here, so it issues no ticket and answers with a message.
 * Start: java -cp <app classes> ticketserver.TicketServer [port] [tickets file]
 */
package ticketserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The local ticket server: 127.0.0.1, port 8472 unless the first argument names another. */
public class TicketServer {

    public static final int DEFAULT_PORT = 8472;
    /** The versions of the ticket dialogs and of the app's fast track that this server expects. */
    static final String DIALOG_VERSION = "1";
    static final String FASTTRACK_VERSION = "1";

    /** A ticket of the data file. */
    static final class Ticket {
        String id;
        String mainline;
        String subline;
        String sort;
        String text;
    }

    private final List<Ticket> tickets;
    private HttpServer http;

    public TicketServer(List<Ticket> tickets) {
        this.tickets = tickets;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        TicketServer server = new TicketServer(loadTickets(args.length > 1 ? args[1] : null));
        server.start(port);
        System.out.println("Ticket server on http://127.0.0.1:" + port + "/ticket (" + server.tickets.size() + " tickets)");
    }

    /** Reads the tickets from the file, or from tickets.txt beside this server's sources. */
    public static List<Ticket> loadTickets(String path) throws IOException {
        String[] candidates = path != null ? new String[]{path}
                : new String[]{System.getProperty("ticketserver.data", ""), "stubs/ticket-server/tickets.txt", "../stubs/ticket-server/tickets.txt"};
        for (String c : candidates) {
            File f = new File(c);
            if (!c.isEmpty() && f.isFile()) {
                List<Ticket> list = new ArrayList<>();
                for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                    if (!line.startsWith("TICKET ")) continue;
                    String[] p = line.substring(7).split("\\|");
                    Ticket t = new Ticket();
                    t.id = p[0].trim();
                    t.mainline = p[1].trim();
                    t.subline = p[2].trim();
                    t.sort = p[3].trim();
                    t.text = p.length > 4 ? p[4].trim() : "";
                    list.add(t);
                }
                return list;
            }
        }
        throw new IOException("ticket data not found: " + (path != null ? path : "stubs/ticket-server/tickets.txt"));
    }

    public TicketServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/ticket", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        StringBuilder body = new StringBuilder();
        String request = query.getOrDefault("request", "");
        switch (request) {
            case "update":
                for (Ticket t : tickets) {
                    body.append("<ticket id=\"").append(escape(t.id)).append("\">").append(escape(ticketData(t))).append("</ticket>");
                }
                body.append("<var name=\"info\">").append(escape(tickets.size() + " Tickets geladen.")).append("</var>");
                break;
            case "buy":
            case "favorite":
                body.append("<message>").append(escape("Der Kauf ist nicht bezahlt, es wurde kein Ticket ausgestellt.")).append("</message>");
                break;
            default:
                body.append("<faultstring>").append(escape("Unbekannte Anfrage: " + request)).append("</faultstring>");
        }
        String answer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Envelope><Body><ticketresponse fasttrack=\"" + FASTTRACK_VERSION
                + "\" dialog=\"" + DIALOG_VERSION + "\"/>" + body + "</Body></Envelope>";
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A ticket as the app keeps and shows it: its list lines (mainline, subline, sort) and its page. */
    private static String ticketData(Ticket t) {
        return "<div><h2><mainline>" + escape(t.mainline) + "</mainline></h2><p><subline>" + escape(t.subline)
                + "</subline></p><p>" + escape(t.text) + "</p><p>Ticket " + escape(t.id) + "</p><sort>" + escape(t.sort) + "</sort></div>";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
