/*
 * Stand-in for the app's API server, which can't be had: it serves the nine POST paths of
 * Utils/ApiUrls (JSON in, JSON out) from state it keeps in memory, users, shops, products and
 * orders, read at start from stubs/data.json. Written from the app's callers: the request fields
 * the app sends and the answer fields its classes read.
 * Run: mvn -B -q test-compile exec:java   (listens on http://localhost:8080/, or the port given)
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public class ApiServer {

    private static final String PREFIX = "/api/auth/";

    private final JsonObject data;
    private final HttpServer server;

    public ApiServer(int port) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get("stubs", "data.json")), StandardCharsets.UTF_8);
        data = new JsonParser().parse(json).getAsJsonObject();
        data.add("contacts", new JsonArray());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + server.baseUrl());
    }

    /** What the app's api.baseUrl setting is to be. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The state as it stands: tests read it to see what the app's requests did. */
    public synchronized JsonObject state() {
        return data.deepCopy();
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = null;
        if (exchange.getRequestMethod().equals("POST")) {
            JsonElement body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            synchronized (this) {
                answer = answer(exchange.getRequestURI().getPath().substring(PREFIX.length()),
                        body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
            }
        }
        byte[] bytes = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, JsonObject request) {
        switch (path) {
            case "login":
                return login(request);
            case "logout":
                return result(find("users", text(request, "id")) != null, "Logged out");
            case "shops":
                return list(shops(text(request, "distributor_id")));
            case "products":
                return list(select("products", "distributor_id", text(request, "distributor_id")));
            case "ordersplaced":
                return placeOrder(request);
            case "orders":
                return list(orders(text(request, "sales_man_id")));
            case "orderstatus":
                return setStatus(text(request, "id"), text(request, "status"));
            case "delete":
                return result(remove("orders", text(request, "id")), "Order deleted");
            case "contactus":
                return contactUs(request);
            default:
                return null;
        }
    }

    private JsonObject login(JsonObject request) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (text(user, "username").equals(text(request, "username"))
                    && text(user, "password").equals(text(request, "password"))) {
                JsonObject distributor = find("distributors", text(user, "distributor_id"));
                JsonObject profile = new JsonObject();
                for (String field : new String[]{"id", "f_name", "l_name", "distributor_id"})
                    profile.add(field, user.get(field));
                profile.add("distributor_name", distributor.get("name"));
                profile.add("distributor_phone", distributor.get("phone"));
                profile.add("distributor_address", distributor.get("address"));
                JsonObject answer = result(true, "Login successful");
                answer.add("data", profile);
                return answer;
            }
        }
        return result(false, "Invalid username or password");
    }

    /** The distributor's shops, each with the date of its latest order, or null without one. */
    private JsonArray shops(String distributorId) {
        JsonArray shops = select("shops", "distributor_id", distributorId);
        for (JsonElement element : shops) {
            JsonObject shop = element.getAsJsonObject();
            String last = null;
            for (JsonElement order : select("orders", "shop_id", text(shop, "id"))) {
                String date = text(order.getAsJsonObject(), "updated_at");
                if (last == null || date.compareTo(last) > 0) last = date;
            }
            shop.addProperty("last_order_placed", last);
        }
        return shops;
    }

    /** A salesman's orders, with their shop's names and phone. */
    private JsonArray orders(String salesManId) {
        JsonArray orders = select("orders", "sales_man_id", salesManId);
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            JsonObject shop = find("shops", text(order, "shop_id"));
            for (String field : new String[]{"counter_name", "shop_name", "phone_no"})
                order.add(field, shop.get(field));
        }
        return orders;
    }

    /** An order_id of "0" places a new order; any other replaces that order's shop, lines and total. */
    private JsonObject placeOrder(JsonObject request) {
        String orderId = text(request, "order_id");
        if (find("shops", text(request, "shop_id")) == null || !request.has("products"))
            return result(false, "Unknown shop or no products");
        JsonObject order = orderId.equals("0") ? new JsonObject() : find("orders", orderId);
        if (order == null) return result(false, "No such order");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (orderId.equals("0")) {
            order.addProperty("id", String.valueOf(nextOrderId()));
            order.addProperty("status", "0");
            order.addProperty("created_at", now);
            data.getAsJsonArray("orders").add(order);
        }
        for (String field : new String[]{"shop_id", "distributor_id", "sales_man_id", "all_total"})
            order.addProperty(field, text(request, field));
        order.add("products", request.get("products"));
        order.addProperty("updated_at", now);
        return result(true, "Order placed successfully");
    }

    private JsonObject setStatus(String id, String status) {
        JsonObject order = find("orders", id);
        if (order == null || !(status.equals("0") || status.equals("1"))) return result(false, "No such order");
        order.addProperty("status", status);
        return result(true, status.equals("1") ? "Order cancelled" : "Order placed again");
    }

    private JsonObject contactUs(JsonObject request) {
        if (find("users", text(request, "salesmen_id")) == null || text(request, "subject").isEmpty()
                || text(request, "message").isEmpty())
            return result(false, "Title and message are required");
        data.getAsJsonArray("contacts").add(request);
        return result(true, "Thank you, we will get back to you soon.");
    }

    private int nextOrderId() {
        int max = 0;
        for (JsonElement order : data.getAsJsonArray("orders"))
            max = Math.max(max, Integer.parseInt(text(order.getAsJsonObject(), "id")));
        return max + 1;
    }

    /** Copies of the records of a collection whose field holds the value. */
    private JsonArray select(String collection, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(collection))
            if (text(element.getAsJsonObject(), field).equals(value)) found.add(element.deepCopy());
        return found;
    }

    private JsonObject find(String collection, String id) {
        for (JsonElement element : data.getAsJsonArray(collection))
            if (text(element.getAsJsonObject(), "id").equals(id)) return element.getAsJsonObject();
        return null;
    }

    private boolean remove(String collection, String id) {
        for (Iterator<JsonElement> it = data.getAsJsonArray(collection).iterator(); it.hasNext(); ) {
            if (text(it.next().getAsJsonObject(), "id").equals(id)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject result(boolean status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject list(JsonArray items) {
        JsonObject answer = result(true, "");
        answer.add("data", items);
        return answer;
    }
}
