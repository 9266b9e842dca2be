package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Zen server, as routes of the servers stand-in (ProductServer): user accounts (a login to an
 * unknown e-mail creates the account, a known one needs its password), each account's Zen with its devices
 * (others join it by its code), the remote actions pending on each device with their progress and results, and
 * the reports it is sent. A request names its account or device by the token the server gave (header
 * Authorization).
 */
public class ZenServer {

    public static class Account {
        public final String email;
        final String password;
        final String id = UUID.randomUUID().toString();
        final String token = UUID.randomUUID().toString();
        /** The Zen's id, also the code others join it with. */
        public final String zenId = UUID.randomUUID().toString().replace("-", "").substring(0, 9).toUpperCase();
        final String adminToken = UUID.randomUUID().toString();
        public final List<Device> devices = new CopyOnWriteArrayList<>();

        Account(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    public static class Device {
        public final String id = UUID.randomUUID().toString();
        final String token = UUID.randomUUID().toString();
        public final Account account;
        public final JSONObject report;
        public final List<String> pending = new CopyOnWriteArrayList<>();
        public final List<String> inProgress = new CopyOnWriteArrayList<>();
        public final List<JSONObject> finished = new CopyOnWriteArrayList<>();
        public volatile JSONObject alive;

        Device(Account account, JSONObject report) {
            this.account = account;
            this.report = report;
        }
    }

    /** Accounts by e-mail. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** The error and event reports received, each with the id of the device that sent it (or none). */
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    private final Map<String, Device> devices = new ConcurrentHashMap<>();

    public ZenServer(ProductServer server) {
        server.route("/ua/login", (request, exchange) -> login(request));
        server.route("/zen/devices/create", this::createDevice);
        server.route("/zen/join", (request, exchange) -> join(request));
        server.route("/zen/devices/remove", (request, exchange) -> {
            Device device = devices.remove(token(exchange));
            if (device == null) {
                return new ProductServer.Reply(401, new byte[0]);
            }
            device.account.devices.remove(device);
            return ok();
        });
        server.route("/zen/devices/alive", (request, exchange) -> withDevice(exchange, device -> device.alive = request));
        server.route("/zen/actions/pending", (request, exchange) -> {
            Device device = devices.get(token(exchange));
            if (device == null) {
                return new ProductServer.Reply(401, new byte[0]);
            }
            JSONArray pending = new JSONArray();
            for (String id : device.pending) {
                pending.put(new JSONObject().put("id", id));
            }
            return ProductServer.Reply.json(new JSONObject().put("pending", pending));
        });
        server.route("/zen/actions/in-progress", (request, exchange) -> withDevice(exchange, device -> {
            JSONArray actions = request.getJSONArray("actions");
            for (int i = 0; i < actions.length(); i++) {
                device.pending.remove(actions.getString(i));
                device.inProgress.add(actions.getString(i));
            }
        }));
        server.route("/zen/actions/finished", (request, exchange) -> withDevice(exchange, device -> {
            JSONArray results = request.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                device.inProgress.remove(results.getJSONObject(i).getString("id"));
                device.finished.add(results.getJSONObject(i));
            }
        }));
        server.route("/zen/reports", (request, exchange) -> {
            Device device = devices.get(token(exchange));
            reports.add(request.put("device", device == null ? null : device.id));
            return ok();
        });
    }

    /** Puts remote actions ("scan", "update") on the device's pending list. */
    public void addPending(Device device, String... actionIds) {
        for (String id : actionIds) {
            device.pending.add(id);
        }
    }

    private ProductServer.Reply login(JSONObject request) throws JSONException {
        String email = request.getString("user");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return new ProductServer.Reply(412, new byte[0]);
        }
        Account account = accounts.get(email);
        int code = 200;
        if (account == null) {
            account = new Account(email, request.getString("password"));
            accounts.put(email, account);
            code = 201;
        } else if (!account.password.equals(request.getString("password"))) {
            return new ProductServer.Reply(401, new byte[0]);
        }
        JSONObject answer = new JSONObject().put("accountId", account.id).put("hash", Integer.toHexString(email.hashCode()))
                .put("token", account.token);
        return new ProductServer.Reply(code, answer.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private ProductServer.Reply createDevice(JSONObject report, HttpExchange exchange) throws JSONException {
        Account account = null;
        for (Account candidate : accounts.values()) {
            if (candidate.token.equals(token(exchange))) {
                account = candidate;
            }
        }
        if (account == null) {
            return new ProductServer.Reply(401, new byte[0]);
        }
        Device device = new Device(account, report);
        devices.put(device.token, device);
        account.devices.add(0, device);
        JSONArray list = new JSONArray();
        for (Device each : account.devices) {
            list.put(new JSONObject().put("id", each.id).put("token", each == device ? each.token : ""));
        }
        return ProductServer.Reply.json(new JSONObject().put("id", account.zenId).put("token", account.adminToken)
                .put("devices", list));
    }

    /** Adds a device to the account whose Zen has the code; 404 when none has. */
    private ProductServer.Reply join(JSONObject request) throws JSONException {
        for (Account account : accounts.values()) {
            if (account.zenId.equals(request.getString("code"))) {
                Device device = new Device(account, request);
                devices.put(device.token, device);
                account.devices.add(device);
                return ProductServer.Reply.json(new JSONObject().put("id", account.zenId).put("login_name", account.email)
                        .put("device_id", device.id).put("device_token", device.token));
            }
        }
        return new ProductServer.Reply(404, new byte[0]);
    }

    private interface DeviceChange {
        void apply(Device device) throws JSONException;
    }

    private ProductServer.Reply withDevice(HttpExchange exchange, DeviceChange change) throws JSONException {
        Device device = devices.get(token(exchange));
        if (device == null) {
            return new ProductServer.Reply(401, new byte[0]);
        }
        change.apply(device);
        return ok();
    }

    private static ProductServer.Reply ok() {
        return ProductServer.Reply.json(new JSONObject());
    }

    private static String token(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        return token == null ? "" : token;
    }
}
