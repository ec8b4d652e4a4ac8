// Stand-in for the account and log server (not reachable here): a small HTTP server on the loopback
// address that serves the Router paths RequestHelper uses. Users, open accounts, sessions, refresh
// tokens and action logs are made from the requests and kept in memory in the public maps below.
// Every reply is {"code":0,"message":"...","data":{...}}; a non-zero code is an error.
package com.q1.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.q1.sdk.common.net.Router;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccountServer {

    /**
     * One account: its bound open accounts (user type -> open user id; a guest is user type "3"
     * with the device uuid) and the extra data of its last login.
     */
    public static class User {
        public final String userId;
        public final Map<String, String> bindings = new LinkedHashMap<>();
        public String extra = "";

        User(String userId) {
            this.userId = userId;
        }
    }

    private static final String GUEST_USER_TYPE = "3";

    /** userId -> user */
    public static final Map<String, User> users = Collections.synchronizedMap(new LinkedHashMap<>());
    /** "userType:openUserId" -> userId */
    public static final Map<String, String> openAccounts = Collections.synchronizedMap(new LinkedHashMap<>());
    /** session -> userId */
    public static final Map<String, String> sessions = Collections.synchronizedMap(new LinkedHashMap<>());
    /** refresh token -> userId */
    public static final Map<String, String> refreshTokens = Collections.synchronizedMap(new LinkedHashMap<>());
    /** the bodies of the action log requests, in arrival order */
    public static final List<JsonObject> actionLogs = Collections.synchronizedList(new ArrayList<>());

    private static HttpServer server;
    private static int lastUserId = 100000;

    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", AccountServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            String path = exchange.getRequestURI().getPath();
            synchronized (AccountServer.class) {
                reply = route(path, body);
            }
            if (reply == null) {
                status = 404;
                reply = error(404, "no such path: " + path);
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = error(400, "bad request: " + e);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject route(String path, JsonObject body) {
        if (path.equals("/" + Router.Cmd.GUEST_LOGIN.getPath())) {
            return guestLogin(body);
        } else if (path.equals("/" + Router.Cmd.THIRD_LOGIN.getPath())) {
            return thirdLogin(body);
        } else if (path.equals("/" + Router.Cmd.USER_BIND.getPath())) {
            return body.has("unbind") && body.get("unbind").getAsBoolean() ? unbind(body) : bind(body);
        } else if (path.equals("/" + Router.Cmd.REFRESH_TOKEN.getPath())) {
            return refresh(body);
        } else if (path.equals("/" + Router.Cmd.USER_DELETE.getPath())) {
            return userDelete(body);
        } else if (path.equals("/" + Router.Cmd.LOG_LOGIN_V2.getPath())) {
            actionLogs.add(body);
            System.out.println("[AccountServer] action log " + body);
            return ok("logged", new JsonObject());
        }
        return null;
    }

    /** {uuid} -> the device's guest account, made on its first login. */
    private static JsonObject guestLogin(JsonObject body) {
        String uuid = string(body, "uuid");
        if (uuid.isEmpty()) {
            return error(40001, "uuid is required");
        }
        return login(GUEST_USER_TYPE, uuid, "");
    }

    /** {userType, openUserId, token, ext, ...} -> the account the open account belongs to, made on first login. */
    private static JsonObject thirdLogin(JsonObject body) {
        String userType = string(body, "userType");
        String openUserId = string(body, "openUserId");
        if (userType.isEmpty() || openUserId.isEmpty() || string(body, "token").isEmpty()) {
            return error(40001, "userType, openUserId and token are required");
        }
        return login(userType, openUserId, string(body, "ext"));
    }

    private static JsonObject login(String userType, String openUserId, String ext) {
        String userId = openAccounts.get(userType + ":" + openUserId);
        boolean isNew = userId == null;
        User user;
        if (isNew) {
            user = new User(String.valueOf(++lastUserId));
            user.bindings.put(userType, openUserId);
            users.put(user.userId, user);
            openAccounts.put(userType + ":" + openUserId, user.userId);
        } else {
            user = users.get(userId);
        }
        if (!ext.isEmpty()) {
            user.extra = ext;
        }
        return ok("login success", userData(user, newSession(user), newRefreshToken(user), isNew));
    }

    /** {session, userType, openUserId, token, ext} -> the logged-in account with the open account added. */
    private static JsonObject bind(JsonObject body) {
        User user = userOfSession(body);
        if (user == null) {
            return error(40101, "session is invalid");
        }
        String userType = string(body, "userType");
        String openUserId = string(body, "openUserId");
        if (userType.isEmpty() || openUserId.isEmpty() || string(body, "token").isEmpty()) {
            return error(40001, "userType, openUserId and token are required");
        }
        String owner = openAccounts.get(userType + ":" + openUserId);
        if (owner != null && !owner.equals(user.userId)) {
            return error(40901, "this account is already bound to another user");
        }
        String bound = user.bindings.get(userType);
        if (bound != null && !bound.equals(openUserId)) {
            return error(40902, "another account of this platform is already bound");
        }
        user.bindings.put(userType, openUserId);
        openAccounts.put(userType + ":" + openUserId, user.userId);
        return ok("bind success", userData(user, string(body, "session"), null, false));
    }

    /** {session, userType, unbind: true} -> the logged-in account without that platform's account. */
    private static JsonObject unbind(JsonObject body) {
        User user = userOfSession(body);
        if (user == null) {
            return error(40101, "session is invalid");
        }
        String openUserId = user.bindings.remove(string(body, "userType"));
        if (openUserId == null) {
            return error(40401, "no account of this platform is bound");
        }
        openAccounts.remove(string(body, "userType") + ":" + openUserId);
        return ok("unbind success", userData(user, string(body, "session"), null, false));
    }

    /** {refreshToken} -> the account with a new session and refresh token; the old token is spent. */
    private static JsonObject refresh(JsonObject body) {
        String userId = refreshTokens.remove(string(body, "refreshToken"));
        User user = userId == null ? null : users.get(userId);
        if (user == null) {
            return error(40102, "refresh token is invalid");
        }
        return ok("refresh success", userData(user, newSession(user), newRefreshToken(user), false));
    }

    /** {session} -> {userId}; the account, its open accounts, sessions and refresh tokens are removed. */
    private static JsonObject userDelete(JsonObject body) {
        User user = userOfSession(body);
        if (user == null) {
            return error(40101, "session is invalid");
        }
        users.remove(user.userId);
        for (Map.Entry<String, String> binding : user.bindings.entrySet()) {
            openAccounts.remove(binding.getKey() + ":" + binding.getValue());
        }
        sessions.values().removeIf(user.userId::equals);
        refreshTokens.values().removeIf(user.userId::equals);
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.userId);
        return ok("user deleted", data);
    }

    private static User userOfSession(JsonObject body) {
        String userId = sessions.get(string(body, "session"));
        return userId == null ? null : users.get(userId);
    }

    private static String newSession(User user) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, user.userId);
        return session;
    }

    private static String newRefreshToken(User user) {
        String refreshToken = UUID.randomUUID().toString().replace("-", "");
        refreshTokens.put(refreshToken, user.userId);
        return refreshToken;
    }

    /**
     * {userId, session, refreshToken (only when one is given), openInfo: "{\"usertypelist\":\"3,4\"}",
     * userTypeList: ["3","4"], extra, isNewUser: 0|1}
     */
    private static JsonObject userData(User user, String session, String refreshToken, boolean isNew) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.userId);
        data.addProperty("session", session);
        if (refreshToken != null) {
            data.addProperty("refreshToken", refreshToken);
        }
        JsonArray types = new JsonArray();
        for (String userType : user.bindings.keySet()) {
            types.add(userType);
        }
        JsonObject openInfo = new JsonObject();
        openInfo.addProperty("usertypelist", String.join(",", user.bindings.keySet()));
        data.addProperty("openInfo", openInfo.toString());
        data.add("userTypeList", types);
        data.addProperty("extra", user.extra);
        data.addProperty("isNewUser", isNew ? 1 : 0);
        return data;
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static JsonObject ok(String message, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }
}
