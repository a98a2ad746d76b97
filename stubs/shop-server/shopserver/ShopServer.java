/*
 * Stand-in for the ticket shop backend that de.rendavia.mticket talks to (the "mobileService" of the
 * shop), which can't be had here: a small local server on 127.0.0.1 that answers the client's
 * requests from the products in a data file (shop-data.json): manifest and product catalogue,
 * customer login and data, cart pricing, order, ticket list and ticket download for the tickets it
 * issued. Requests and answers are signed as the client does it (HMAC-SHA256 with the backend's
 * secret); the anonymous catalogue is sent gzipped and AES encrypted like the static files of the
 * real shop.
 * Payment is billing and is not rebuilt: an order stays unpaid, and no ticket is issued for it,
 * until a test's own call sets it paid: POST /test/orders/<order number>/paid.
 * Start: java -cp <app classes and the de.rendavia.gson jar> shopserver.ShopServer [port] [data file]
 */
package shopserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import de.rendavia.gson.Gson;
import de.rendavia.gson.GsonBuilder;
import de.rendavia.gson.JsonArray;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonParser;
import de.rendavia.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The local ticket shop: 127.0.0.1, port 8471 unless the first argument names another. */
public class ShopServer {

    public static final int DEFAULT_PORT = 8471;
    static final String PREFIX = "/index.php/mobileService/";
    static final String SESSION_HEADER = "X-Shop-Session";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final JsonObject data;
    private final String secret;
    private final String currency;
    private final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> customers = new LinkedHashMap<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();
    /** Priced carts by transaction key. */
    private final Map<String, JsonObject> checkouts = new LinkedHashMap<>();
    /** Orders by order number, in the order they were placed. */
    final Map<String, Order> orders = new LinkedHashMap<>();
    private final AtomicInteger numbers = new AtomicInteger(1000);
    private final SecureRandom random = new SecureRandom();
    private PlainHttpServer http;

    /** An order: what was bought, by whom, and whether it is paid. */
    static final class Order {
        String number;
        String customerCode;
        String owner;
        boolean anonymous;
        boolean paid;
        long created;
        long paidAt;
        final List<Line> lines = new ArrayList<>();
    }

    /** One ticket of an order. */
    static final class Line {
        String purchaseId;
        int productId;
        BigDecimal price;
        long requestedBegin;
    }

    public ShopServer(JsonObject data) {
        this.data = data;
        this.secret = data.get("secret").getAsString();
        this.currency = data.has("currency") ? data.get("currency").getAsString() : "EUR";
        for (JsonElement c : data.getAsJsonArray("categories")) {
            categories.put(c.getAsJsonObject().get("id").getAsInt(), c.getAsJsonObject());
        }
        for (JsonElement p : data.getAsJsonArray("products")) {
            products.put(p.getAsJsonObject().get("id").getAsInt(), p.getAsJsonObject());
        }
        for (JsonElement c : data.getAsJsonArray("customers")) {
            JsonObject customer = c.getAsJsonObject().deepCopy();
            customers.put(customer.get("username").getAsString(), customer);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ShopServer server = new ShopServer(loadData(args.length > 1 ? args[1] : null));
        server.start(port);
        System.out.println("Ticket shop on http://127.0.0.1:" + port + PREFIX + " (" + server.products.size()
                + " products, " + server.customers.size() + " customers)");
    }

    /** Reads the shop data from the file, or from shop-data.json beside this server's sources. */
    public static JsonObject loadData(String path) throws IOException {
        String[] candidates = path != null ? new String[]{path}
                : new String[]{System.getProperty("shopserver.data", ""), "stubs/shop-server/shop-data.json", "../stubs/shop-server/shop-data.json"};
        for (String c : candidates) {
            File f = new File(c);
            if (!c.isEmpty() && f.isFile()) {
                return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        throw new IOException("shop data not found: " + (path != null ? path : "stubs/shop-server/shop-data.json"));
    }

    public void start(int port) throws IOException {
        http = new PlainHttpServer(port, this::handle);
    }

    public void stop() {
        if (http != null) {
            http.stop();
        }
    }

    public int getPort() {
        return http.getPort();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = readAll(ex.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            if (path.startsWith("/test/")) {
                handleTest(ex, path.substring(6));
                return;
            }
            if (!path.startsWith(PREFIX)) {
                sendError(ex, 404, "Unknown address " + path);
                return;
            }
            String service = path.substring(PREFIX.length());
            if (service.startsWith("static/")) {
                sendEncrypted(ex, staticContent(service.substring(7)));
                return;
            }
            if (!signatureValid(ex, path, body)) {
                sendError(ex, 400, "The request signature is not valid.");
                return;
            }
            JsonObject request = body.trim().isEmpty() ? new JsonObject() : parseObject(body);
            Caller caller = caller(ex.getRequestHeaders());
            switch (service) {
                case "manifest": sendSigned(ex, 200, manifest()); break;
                case "catalog/list": sendSigned(ex, 200, catalogue()); break;
                case "catalog/products": sendSigned(ex, 200, new JsonObject()); break;
                case "catalog/messages": sendSigned(ex, 200, messages()); break;
                case "appConfig": sendSigned(ex, 200, new JsonObject()); break;
                case "login": login(ex, request); break;
                case "logout": logout(ex); break;
                case "settings": customerData(ex, caller, false); break;
                case "customer/confirmed": customerData(ex, caller, true); break;
                case "settings/update": updateCustomer(ex, caller, request); break;
                case "ticket/pending": price(ex, caller, request); break;
                case "confirmPurchase": purchase(ex, caller, request); break;
                case "order": receipt(ex, caller, request); break;
                case "order/create": case "order/submit": case "order/status":
                case "ticket/detail": case "ticket/info":
                    sendSigned(ex, 200, paymentMethods()); break;
                case "ticket/list": ticketList(ex, caller, request); break;
                case "ticket": transferTicket(ex, caller, request); break;
                case "ticket/anonymous": anonymousTickets(ex, caller, request); break;
                case "logs": case "log": case "session": sendSigned(ex, 200, new JsonObject()); break;
                default: sendError(ex, 404, "The service " + service + " is not offered.");
            }
        } catch (RuntimeException e) {
            sendError(ex, 400, "Bad request: " + e);
        } finally {
            ex.close();
        }
    }

    /** Who sends a request: a logged in customer, an anonymous device, or nobody. */
    static final class Caller {
        String username;
        String device;

        String owner() {
            return username != null ? username : device != null ? "device:" + device : null;
        }
    }

    private Caller caller(Headers headers) {
        Caller caller = new Caller();
        String token = headers.getFirst(SESSION_HEADER);
        if (token != null) {
            caller.username = sessions.get(token);
        }
        if (caller.username == null && "1".equals(headers.getFirst("X-RenteRo-Anonymous"))) {
            caller.device = headers.getFirst("Device-Identifier");
        }
        return caller;
    }

    // ---------------------------------------------------------------- catalogue

    private JsonObject manifest() {
        JsonObject m = new JsonObject();
        m.addProperty("product_hash", sha256Hex(GSON.toJson(catalogue())));
        m.add("product_presets_hash", null);
        m.add("messages_hash", null);
        m.add("resources", null);
        m.addProperty("anonymous_type", "device");
        m.add("holidays", new JsonArray());
        m.add("semester", new JsonObject());
        m.add("htaccess_storage", new JsonArray());
        m.add("rentero_connect_servers", new JsonArray());
        return m;
    }

    private JsonObject staticContent(String rest) {
        if (rest.startsWith("manifest")) return manifest();
        if (rest.startsWith("product")) return catalogue();
        if (rest.startsWith("messages")) return messages();
        throw new IllegalArgumentException("no static content " + rest);
    }

    private JsonObject messages() {
        JsonObject m = new JsonObject();
        m.add("messages", new JsonArray());
        return m;
    }

    /** The product list as the client's catalogue (a map of products by id). */
    private JsonObject catalogue() {
        JsonObject map = new JsonObject();
        int sort = 0;
        for (JsonObject p : products.values()) {
            map.add(String.valueOf(p.get("id").getAsInt()), product(p, ++sort));
        }
        JsonObject result = new JsonObject();
        result.add("products", map);
        return result;
    }

    private JsonObject product(JsonObject p, int sort) {
        JsonObject o = new JsonObject();
        o.add("identifier", identifier(p.get("id").getAsInt()));
        o.addProperty("ticket_name", p.get("name").getAsString());
        o.addProperty("ticket_matching_name", p.get("name").getAsString());
        o.addProperty("ticket_description", p.get("description").getAsString());
        o.addProperty("ticket_description_detailed", p.get("description").getAsString());
        o.addProperty("vu_name", data.get("operator").getAsString());
        o.addProperty("sort_order", sort);
        o.addProperty("visible", true);
        o.addProperty("visible_in_productlist", true);
        o.addProperty("storable_as_favorite", true);
        o.addProperty("anonymous", p.get("anonymous").getAsBoolean());
        o.addProperty("needs_authentication", !p.get("anonymous").getAsBoolean());
        o.addProperty("purchasable_via_timetable", true);
        o.addProperty("starting_price", new BigDecimal(p.get("price").getAsString()));
        o.addProperty("currency", currency);
        JsonArray path = new JsonArray();
        JsonObject category = categories.get(p.get("category").getAsInt());
        if (category != null) {
            JsonObject c = new JsonObject();
            c.addProperty("category_id", category.get("id").getAsInt());
            c.addProperty("category_name", category.get("name").getAsString());
            c.addProperty("category_sort", category.get("sort").getAsInt());
            path.add(c);
        }
        o.add("categories_path", path);
        JsonArray blocks = new JsonArray();
        JsonObject block = new JsonObject();
        block.addProperty("layout_block_id", 1);
        block.addProperty("headline", p.get("name").getAsString());
        JsonArray fields = new JsonArray();
        JsonObject quantity = content("quantity", 1);
        quantity.addProperty("min", 1);
        quantity.addProperty("max", 5);
        fields.add(field(1, "fixed", "quantity", "Anzahl", "product", quantity));
        fields.add(field(2, "fixed", "validity_begin", "Gültig ab", "product", content("date", null)));
        block.add("fields", fields);
        blocks.add(block);
        o.add("layout_blocks", blocks);
        o.add("params", new JsonObject());
        return o;
    }

    private static JsonObject identifier(int id) {
        JsonObject i = new JsonObject();
        i.addProperty("type", "RenteRo");
        i.addProperty("id", id);
        return i;
    }

    private static JsonObject content(String type, Object value) {
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        if (value instanceof Number) c.addProperty("value", (Number) value);
        else if (value != null) c.addProperty("value", value.toString());
        return c;
    }

    private static JsonObject field(int id, String type, String name, String label, String block, JsonObject content) {
        JsonObject f = new JsonObject();
        f.addProperty("layout_field_id", id);
        f.addProperty("type", type);
        f.addProperty("name", name);
        f.addProperty("label", label);
        f.addProperty("request_block", block);
        f.add("content", content);
        return f;
    }

    // ---------------------------------------------------------------- customer

    private void login(HttpExchange ex, JsonObject request) throws IOException {
        String username = string(request, "username");
        JsonObject customer = username != null ? customers.get(username) : null;
        if (customer == null || !customer.get("password").getAsString().equals(string(request, "password"))) {
            // refused credentials: 403 with the shop's message (401 means a request without a valid session)
            sendError(ex, 403, "Benutzername oder Passwort ist falsch.");
            return;
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, username);
        JsonObject header = new JsonObject();
        header.addProperty("name", SESSION_HEADER);
        header.addProperty("value", token);
        JsonObject entry = new JsonObject();
        entry.addProperty("type", "session");
        entry.add("header", header);
        JsonArray authorizations = new JsonArray();
        authorizations.add(entry);
        JsonObject response = new JsonObject();
        response.add("authorizations", authorizations);
        sendSigned(ex, 200, response);
    }

    private void logout(HttpExchange ex) throws IOException {
        String token = ex.getRequestHeaders().getFirst(SESSION_HEADER);
        if (token != null) {
            sessions.remove(token);
        }
        sendSigned(ex, 200, new JsonObject());
    }

    private static final String[][] CUSTOMER_FIELDS = {
            {"first_name", "Vorname"}, {"last_name", "Nachname"}, {"email", "E-Mail"}};

    private void customerData(HttpExchange ex, Caller caller, boolean selection) throws IOException {
        JsonObject customer = caller.username != null ? customers.get(caller.username) : null;
        JsonArray fields = new JsonArray();
        int id = 1;
        for (String[] f : CUSTOMER_FIELDS) {
            // the customer's current value is the field's default
            JsonObject c = content("text", null);
            if (customer != null && customer.has(f[0])) c.addProperty("default", customer.get(f[0]).getAsString());
            c.addProperty("required", "true");
            fields.add(field(id++, "account_field", f[0], f[1], "customer", c));
        }
        JsonObject block = new JsonObject();
        block.addProperty("layout_block_id", 10);
        block.addProperty("headline", "Persönliche Daten");
        block.add("fields", fields);
        JsonArray blocks = new JsonArray();
        blocks.add(block);
        JsonObject response = new JsonObject();
        response.add("layout_blocks", blocks);
        if (selection) {
            response.addProperty("authentication_required", customer == null);
        }
        sendSigned(ex, 200, response);
    }

    private void updateCustomer(HttpExchange ex, Caller caller, JsonObject request) throws IOException {
        JsonObject values = request.has("customer") && request.get("customer").isJsonObject()
                ? request.getAsJsonObject("customer") : request;
        JsonArray errors = new JsonArray();
        for (String[] f : CUSTOMER_FIELDS) {
            String v = string(values, f[0]);
            if (v == null || v.trim().isEmpty()) {
                errors.add(validationError("customer", f[0], "Bitte " + f[1] + " angeben.", "required"));
            } else if (f[0].equals("email") && !v.contains("@")) {
                errors.add(validationError("customer", f[0], "Die E-Mail-Adresse ist nicht gültig.", "invalid"));
            }
        }
        JsonObject response = new JsonObject();
        if (errors.size() > 0) {
            response.add("errors", errors);
            sendSigned(ex, 200, response);
            return;
        }
        JsonObject customer = caller.username != null ? customers.get(caller.username) : null;
        if (customer == null) {
            // a new account: its user name is the e-mail address, its password is made here
            customer = new JsonObject();
            String username = string(values, "email");
            if (customers.containsKey(username)) {
                errors.add(validationError("customer", "email", "Zu dieser E-Mail-Adresse gibt es schon ein Konto.", "exists"));
                response.add("errors", errors);
                sendSigned(ex, 200, response);
                return;
            }
            String password = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
            customer.addProperty("username", username);
            customer.addProperty("password", password);
            customers.put(username, customer);
            response.addProperty("username", username);
            response.addProperty("password", password);
        }
        for (String[] f : CUSTOMER_FIELDS) {
            customer.addProperty(f[0], string(values, f[0]));
        }
        sendSigned(ex, 200, response);
    }

    // ---------------------------------------------------------------- cart and order

    /** Prices the cart of an order request; the answer is the client's checkout. */
    private void price(HttpExchange ex, Caller caller, JsonObject request) throws IOException {
        JsonObject cart = request.has("cart") && request.get("cart").isJsonObject() ? request.getAsJsonObject("cart") : new JsonObject();
        JsonArray lines = cart.has("products") && cart.get("products").isJsonArray() ? cart.getAsJsonArray("products") : new JsonArray();
        JsonArray priced = new JsonArray();
        JsonArray errors = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            JsonObject product = products.get(productId(line));
            if (product == null) {
                errors.add(validationError("product", "product", "Dieses Ticket wird nicht mehr verkauft.", "unknown_product"));
                continue;
            }
            if (!product.get("anonymous").getAsBoolean() && caller.username == null) {
                JsonObject err = validationError("product", "product", "Für dieses Ticket bitte anmelden.", "login_required");
                err.add("productIdentifier", identifier(product.get("id").getAsInt()));
                errors.add(err);
            }
            int quantity = quantity(line);
            BigDecimal price = new BigDecimal(product.get("price").getAsString()).multiply(BigDecimal.valueOf(quantity));
            if (!line.has("id") || line.get("id").isJsonNull()) {
                line.addProperty("id", UUID.randomUUID().toString());
            }
            line.add("identifier", identifier(product.get("id").getAsInt()));
            line.addProperty("price", price);
            line.addProperty("currency", currency);
            line.addProperty("finished", true);
            total = total.add(price);
            priced.add(line);
        }
        JsonObject summary = new JsonObject();
        summary.add("layout_blocks", summaryBlocks(priced, total));
        summary.add("errors", new JsonArray());
        JsonObject pricedCart = new JsonObject();
        pricedCart.addProperty("currency", currency);
        pricedCart.addProperty("total_price", total);
        pricedCart.add("products", priced);
        pricedCart.add("vouchers", new JsonArray());
        pricedCart.add("errors", errors);
        pricedCart.add("summary", summary);
        String key = UUID.randomUUID().toString();
        JsonObject checkout = new JsonObject();
        checkout.addProperty("transaction_key", key);
        checkout.addProperty("cart_hash", sha256Hex(GSON.toJson(cart)));
        checkout.add("cart", pricedCart);
        checkout.add("errors", errors);
        checkout.add("account_fields", new JsonArray());
        JsonObject methods = paymentMethods();
        checkout.add("payment_methods", methods.get("methods"));
        checkouts.put(key, checkout);
        sendSigned(ex, 200, checkout);
    }

    /** The summary of a priced cart as the client shows it: a line per product (price and quantity), then the total. */
    private JsonArray summaryBlocks(JsonArray priced, BigDecimal total) {
        JsonArray fields = new JsonArray();
        int id = 100;
        for (JsonElement e : priced) {
            JsonObject line = e.getAsJsonObject();
            int quantity = quantity(line);
            JsonObject content = content("summary_item", null);
            content.addProperty("price", line.get("price").getAsBigDecimal().divide(BigDecimal.valueOf(quantity)));
            content.addProperty("quantity", quantity);
            content.addProperty("currency", currency);
            fields.add(field(++id, "display", "item_" + id, products.get(productId(line)).get("name").getAsString(), "summary", content));
        }
        JsonObject sum = content("summary_item", null);
        sum.addProperty("price_total", total);
        sum.addProperty("currency", currency);
        fields.add(field(++id, "display", "total", "Gesamt", "summary", sum));
        JsonObject block = new JsonObject();
        block.addProperty("layout_block_id", 20);
        block.addProperty("headline", "Warenkorb");
        block.add("fields", fields);
        JsonArray blocks = new JsonArray();
        blocks.add(block);
        return blocks;
    }

    /**
     * Places the order of a priced cart. Payment is billing, which this stand-in does not do: the
     * order is unpaid and has no tickets until a test sets it paid.
     */
    private void purchase(HttpExchange ex, Caller caller, JsonObject request) throws IOException {
        if (caller.owner() == null) {
            sendError(ex, 401, "Bitte anmelden oder ohne Konto kaufen.");
            return;
        }
        List<JsonObject> lines = new ArrayList<>();
        if (request.has("products") && request.get("products").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : request.getAsJsonObject("products").entrySet()) {
                lines.add(e.getValue().getAsJsonObject());
            }
        }
        JsonObject checkout = checkouts.get(string(request, "transaction_key"));
        if (lines.isEmpty() && checkout != null) {
            for (JsonElement e : checkout.getAsJsonObject("cart").getAsJsonArray("products")) {
                lines.add(e.getAsJsonObject());
            }
        }
        if (lines.isEmpty()) {
            sendError(ex, 400, "Der Warenkorb ist leer.");
            return;
        }
        Order order = new Order();
        order.number = "B" + numbers.incrementAndGet();
        order.customerCode = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8).toUpperCase(Locale.ROOT);
        order.owner = caller.owner();
        order.anonymous = caller.username == null;
        order.created = System.currentTimeMillis();
        int n = 0;
        for (JsonObject l : lines) {
            JsonObject product = products.get(productId(l));
            if (product == null || (!product.get("anonymous").getAsBoolean() && caller.username == null)) {
                sendError(ex, 400, "Ein Ticket im Warenkorb kann so nicht gekauft werden.");
                return;
            }
            int quantity = quantity(l);
            for (int q = 0; q < quantity; q++) {
                Line line = new Line();
                line.purchaseId = order.number + "-" + (++n);
                line.productId = product.get("id").getAsInt();
                line.price = new BigDecimal(product.get("price").getAsString());
                line.requestedBegin = calendarMillis(l.get("validity_begin"));
                order.lines.add(line);
            }
        }
        orders.put(order.number, order);
        if (checkout != null) {
            checkouts.remove(string(request, "transaction_key"));
        }
        JsonObject account = new JsonObject();
        account.addProperty("number", order.number);
        account.addProperty("customer_code", order.customerCode);
        account.add("tickets", new JsonObject());
        JsonObject status = new JsonObject();
        status.add("order", account);
        status.add("errors", new JsonArray());
        status.addProperty("transaction_repeated", false);
        sendSigned(ex, 200, status);
    }

    private void receipt(HttpExchange ex, Caller caller, JsonObject request) throws IOException {
        JsonArray receipt = new JsonArray();
        JsonArray numbersRequested = request.has("order_number") && request.get("order_number").isJsonArray()
                ? request.getAsJsonArray("order_number") : new JsonArray();
        for (JsonElement n : numbersRequested) {
            Order order = orders.get(n.getAsString());
            if (order == null || !order.owner.equals(caller.owner())) continue;
            JsonObject message = new JsonObject();
            message.addProperty("message", "Bestellung " + order.number + ": " + order.lines.size() + " Ticket(s), "
                    + (order.paid ? "bezahlt" : "Zahlung offen"));
            message.addProperty("ordering", order.number);
            JsonArray ids = new JsonArray();
            for (Line l : order.lines) ids.add(l.purchaseId);
            message.add("order_products", ids);
            receipt.add(message);
        }
        JsonObject response = new JsonObject();
        response.add("receipt", receipt);
        sendSigned(ex, 200, response);
    }

    /** The one way to pay here: on account (billing), which the shop settles later. */
    private JsonObject paymentMethods() {
        JsonObject method = new JsonObject();
        method.addProperty("id", "invoice");
        method.addProperty("method", "invoice");
        method.addProperty("provider", "billing");
        method.addProperty("name", "Rechnung");
        method.addProperty("type", "invoice");
        method.addProperty("hint_text", "Die Tickets kommen, sobald die Zahlung eingegangen ist.");
        method.addProperty("default", true);
        method.add("layout_blocks", new JsonArray());
        JsonArray methods = new JsonArray();
        methods.add(method);
        JsonObject response = new JsonObject();
        response.add("methods", methods);
        response.add("errors", new JsonArray());
        return response;
    }

    // ---------------------------------------------------------------- tickets

    private void ticketList(HttpExchange ex, Caller caller, JsonObject request) throws IOException {
        List<String> wanted = new ArrayList<>();
        Map<String, String> codes = new LinkedHashMap<>();
        if (request.has("tickets") && request.get("tickets").isJsonArray()) {
            for (JsonElement e : request.getAsJsonArray("tickets")) {
                if (e.isJsonPrimitive()) {
                    wanted.add(e.getAsString());
                } else if (e.isJsonObject()) {
                    String id = string(e.getAsJsonObject(), "purchase_id");
                    wanted.add(id);
                    codes.put(id, string(e.getAsJsonObject(), "customer_code"));
                }
            }
        }
        JsonObject tickets = new JsonObject();
        for (Order order : orders.values()) {
            if (!order.paid) continue;
            for (Line line : order.lines) {
                boolean own = order.owner.equals(caller.owner());
                boolean proven = order.customerCode.equals(codes.get(line.purchaseId));
                if ((own || proven) && (wanted.isEmpty() || wanted.contains(line.purchaseId))) {
                    tickets.add(line.purchaseId, ticket(order, line));
                }
            }
        }
        JsonObject response = new JsonObject();
        response.add("tickets", tickets);
        sendSigned(ex, 200, response);
    }

    private void transferTicket(HttpExchange ex, Caller caller, JsonObject request) throws IOException {
        String id = string(request, "ticket_id");
        JsonObject tickets = new JsonObject();
        for (Order order : orders.values()) {
            for (Line line : order.lines) {
                if (line.purchaseId.equals(id) && order.paid && order.owner.equals(caller.owner())) {
                    tickets.add(line.purchaseId, ticket(order, line));
                }
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("success", tickets.size() > 0);
        response.addProperty("count", tickets.size());
        response.addProperty("message", tickets.size() > 0 ? "Das Ticket wurde übertragen." : "Dieses Ticket gibt es hier nicht.");
        response.add("tickets", tickets);
        sendSigned(ex, 200, response);
    }

    /** The ticket sync: the ids of the caller's paid tickets and of the anonymous ones it proves with their customer code. */
    private void anonymousTickets(HttpExchange ex, Caller caller, JsonObject request) throws IOException {
        JsonArray ids = new JsonArray();
        for (Order order : orders.values()) {
            if (!order.paid || !order.owner.equals(caller.owner())) continue;
            for (Line line : order.lines) ids.add(line.purchaseId);
        }
        if (request.has("anonymous_tickets") && request.get("anonymous_tickets").isJsonArray()) {
            for (JsonElement e : request.getAsJsonArray("anonymous_tickets")) {
                String id = string(e.getAsJsonObject(), "purchase_id");
                String code = string(e.getAsJsonObject(), "customer_code");
                for (Order order : orders.values()) {
                    for (Line line : order.lines) {
                        if (line.purchaseId.equals(id) && order.paid && order.customerCode.equals(code) && !ids.contains(new JsonPrimitive(id))) ids.add(id);
                    }
                }
            }
        }
        JsonObject response = new JsonObject();
        response.add("tickets", ids);
        response.add("credits", new JsonArray());
        sendSigned(ex, 200, response);
    }

    /** A ticket as the client stores it: its meta data and its template, each as signed json text. */
    private JsonObject ticket(Order order, Line line) {
        JsonObject product = products.get(line.productId);
        long begin = Math.max(order.paidAt, line.requestedBegin);
        long end = begin + product.get("validity_minutes").getAsLong() * 60_000L;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
        JsonObject meta = new JsonObject();
        meta.addProperty("purchase_id", line.purchaseId);
        meta.addProperty("title", product.get("name").getAsString());
        meta.addProperty("description", product.get("description").getAsString());
        meta.addProperty("anonymous", order.anonymous);
        meta.addProperty("customer_code", order.customerCode);
        meta.addProperty("vu_name", data.get("operator").getAsString());
        meta.addProperty("validity_begin", format.format(new Date(begin)));
        meta.addProperty("validity_end", format.format(new Date(end)));
        meta.addProperty("purchase_datetime", format.format(new Date(order.created)));
        meta.addProperty("valid_datetime_string", "gültig bis " + new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMANY).format(new Date(end)));
        meta.addProperty("distribution_method", "app");
        meta.add("parameters", identifier(line.productId));
        meta.addProperty("price", line.price);
        meta.addProperty("currency", currency);

        JsonObject header = new JsonObject();
        JsonObject background = new JsonObject();
        background.addProperty("type", "color");
        background.addProperty("color", "#1565C0");
        JsonObject top = new JsonObject();
        top.addProperty("type", "text");
        top.addProperty("text", product.get("name").getAsString());
        top.addProperty("color", "#FFFFFF");
        top.addProperty("size", 18);
        top.addProperty("bold", true);
        JsonObject bottom = new JsonObject();
        bottom.addProperty("type", "countdown_security_method");
        bottom.addProperty("color", "#FFFFFF");
        bottom.addProperty("default_text", meta.get("valid_datetime_string").getAsString());
        JsonObject clock = new JsonObject();
        clock.addProperty("type", "analog_clock");
        clock.addProperty("color", "#FFFFFF");
        header.add("background", background);
        header.add("top", top);
        header.add("bottom", bottom);
        header.add("right", clock);
        JsonObject headerSet = new JsonObject();
        headerSet.add("default_header", header);
        JsonObject config = new JsonObject();
        config.addProperty("height", 96);
        config.addProperty("time_offset", 0);
        JsonObject content = new JsonObject();
        content.addProperty("type", "eos");
        content.add("header_set", headerSet);
        content.add("template_config", config);
        JsonArray pages = new JsonArray();
        pages.add("<html><body><h1>" + product.get("name").getAsString() + "</h1><p>" + product.get("description").getAsString()
                + "</p><p>Ticket " + line.purchaseId + "<br/>Kundencode " + order.customerCode + "</p><p>"
                + meta.get("validity_begin").getAsString() + " bis " + meta.get("validity_end").getAsString() + "</p></body></html>");
        content.add("pages", pages);
        JsonObject params = new JsonObject();
        params.addProperty("aztec_barcode", line.purchaseId + ";" + order.customerCode);
        content.add("params", params);
        JsonObject template = new JsonObject();
        template.addProperty("template_id", "ticket-" + line.productId);
        template.addProperty("purchase_id", line.purchaseId);
        template.add("content", content);

        String metaText = GSON.toJson(meta);
        String templateText = GSON.toJson(template);
        JsonObject ticket = new JsonObject();
        ticket.addProperty("purchase_id", line.purchaseId);
        ticket.addProperty("meta", metaText);
        ticket.addProperty("meta_signature", sign(metaText));
        ticket.addProperty("template", templateText);
        ticket.addProperty("template_signature", sign(templateText));
        ticket.addProperty("aztec_content", line.purchaseId + ";" + order.customerCode);
        return ticket;
    }

    // ---------------------------------------------------------------- test control

    /** Calls of a test, not of the app: list orders, and settle the payment of one. */
    private void handleTest(HttpExchange ex, String rest) throws IOException {
        if (rest.equals("orders") && "GET".equals(ex.getRequestMethod())) {
            JsonArray list = new JsonArray();
            for (Order order : orders.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("number", order.number);
                o.addProperty("owner", order.owner);
                o.addProperty("paid", order.paid);
                o.addProperty("tickets", order.lines.size());
                list.add(o);
            }
            sendPlain(ex, 200, GSON.toJson(list));
            return;
        }
        if (rest.startsWith("orders/") && rest.endsWith("/paid") && "POST".equals(ex.getRequestMethod())) {
            Order order = orders.get(rest.substring(7, rest.length() - 5));
            if (order == null) {
                sendPlain(ex, 404, "{\"error\":\"no such order\"}");
                return;
            }
            if (!order.paid) {
                order.paid = true;
                order.paidAt = System.currentTimeMillis();
            }
            sendPlain(ex, 200, "{\"number\":\"" + order.number + "\",\"paid\":true}");
            return;
        }
        sendPlain(ex, 404, "{\"error\":\"unknown test call\"}");
    }

    // ---------------------------------------------------------------- protocol

    /**
     * Checks the request signature the client computes: the signed body, host, port, path and six
     * headers joined with "|", signed again.
     */
    private boolean signatureValid(HttpExchange ex, String path, String body) {
        Headers h = ex.getRequestHeaders();
        String given = h.getFirst("X-Api-Signature");
        if (given == null) return false;
        String host = h.getFirst("Host");
        int port = ex.getLocalAddress().getPort();
        if (host != null && host.contains(":")) {
            port = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
            host = host.substring(0, host.lastIndexOf(':'));
        }
        String source = sign(body) + "|" + host + "|" + port + "|" + path
                + "|" + empty(h.getFirst("X-Eos-Date")) + "|" + empty(h.getFirst("Content-Type"))
                + "|" + empty(h.getFirst("Authorization")) + "|" + empty(h.getFirst("X-RenteRo-Anonymous"))
                + "|" + empty(h.getFirst("X-EOS-SSO")) + "|" + empty(h.getFirst("User-Agent"));
        return sign(source).equalsIgnoreCase(given);
    }

    private void sendSigned(HttpExchange ex, int status, JsonElement body) throws IOException {
        String text = GSON.toJson(body);
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String type = "application/json; charset=utf-8";
        Headers headers = ex.getResponseHeaders();
        headers.set("Content-Type", type);
        headers.set("X-Eos-Date", date);
        headers.set("X-Api-Signature", sign(sign(text) + "|" + date + "|" + type));
        send(ex, status, text.getBytes(StandardCharsets.UTF_8));
    }

    private void sendError(HttpExchange ex, int status, String message) throws IOException {
        JsonObject dialog = new JsonObject();
        dialog.addProperty("message", message);
        dialog.add("buttons", new JsonArray());
        sendSigned(ex, status, dialog);
    }

    /** The static files: gzipped json, AES/CBC without padding (zero filled), keyed by the secret. */
    private void sendEncrypted(HttpExchange ex, JsonObject body) throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        byte[] plain = zipped.toByteArray();
        plain = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
        byte[] key = secret.getBytes(StandardCharsets.UTF_8);
        key = Arrays.copyOf(key, key.length <= 16 ? 16 : key.length <= 24 ? 24 : 32);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            send(ex, 200, cipher.doFinal(plain));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void sendPlain(HttpExchange ex, int status, String text) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256Hex(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        return sb.toString();
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject validationError(String block, String field, String message, String code) {
        JsonObject e = new JsonObject();
        e.addProperty("field_request_block", block);
        e.addProperty("field_name", field);
        e.addProperty("error_message", message);
        e.addProperty("error_code", code);
        return e;
    }

    /** The product id of a cart line: from its identifier, its product or its product_id. */
    private static int productId(JsonObject line) {
        for (String key : new String[]{"identifier", "product"}) {
            if (line.has(key) && line.get(key).isJsonObject() && line.getAsJsonObject(key).has("id")) {
                return line.getAsJsonObject(key).get("id").getAsInt();
            }
        }
        if (line.has("product_id") && line.get("product_id").isJsonPrimitive()) {
            try {
                return Integer.parseInt(line.get("product_id").getAsString());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    /** The quantity of a cart line: from its form's "product" block, else its own field; at least 1. */
    private static int quantity(JsonObject line) {
        JsonObject form = line.has("product") && line.get("product").isJsonObject() ? line.getAsJsonObject("product") : line;
        String q = string(form.has("quantity") ? form : line, "quantity");
        try {
            return q == null ? 1 : Math.max(1, Integer.parseInt(q));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** A GregorianCalendar as Gson writes it, in Berlin time; 0 if there is none. */
    private static long calendarMillis(JsonElement e) {
        if (e == null || !e.isJsonObject()) return 0;
        JsonObject c = e.getAsJsonObject();
        java.util.Calendar cal = java.util.Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"));
        cal.clear();
        cal.set(c.get("year").getAsInt(), c.get("month").getAsInt(), c.get("dayOfMonth").getAsInt(),
                c.get("hourOfDay").getAsInt(), c.get("minute").getAsInt(), c.get("second").getAsInt());
        return cal.getTimeInMillis();
    }

    private static String string(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    private static String empty(String s) {
        return s == null ? "" : s;
    }

    private static JsonObject parseObject(String text) {
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
