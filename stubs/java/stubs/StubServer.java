/*
 * Stand-in for the app's backend (the server behind APIService) and its asset host (AssetUrls:
 * GET asset/{hash}), for the tests and the start command. It serves every APIService call with the
 * DTOs' JSON keys on 127.0.0.1, keeping its state in memory, seeded from stub-data.json on the
 * class path. Errors answer {"message": ...}; calls without "Authorization: Bearer <token>" get 401.
 */
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Every request goes through one synchronized handler that builds a route key from the method and
 * the path under the API base, replacing numeric segments after the first with * and collecting
 * them as ids. Agreements, login, register and password reset are matched before any token check;
 * every other call needs a bearer token that login mapped to an account node. Group and playlist
 * replies mark fileLiked from the user's default playlist, which is created on first lookup. An
 * asset GET answers a generated WAV whose length equals the fileSize written into each file at
 * startup.
 */
public final class StubServer {
    private static final String BASE = "/api/v1/";
    private static final int RATE = 8000;
    private static final ObjectMapper JSON = new ObjectMapper();

    private final HttpServer server;
    private final ObjectNode data;
    private final ArrayNode playlists;
    private final Map<String, ObjectNode> tokens = new HashMap<>();
    private long nextId = 1000;

    /** Starts a server with fresh seeded state on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            data = (ObjectNode) JSON.readTree(in);
        }
        playlists = data.putArray("playlists");
        for (JsonNode g : groups()) {
            for (JsonNode f : g.get("assetFiles")) {
                ((ObjectNode) f).put("fileSize", 44 + 2L * RATE * seconds(f));
            }
        }
        for (JsonNode a : data.get("accounts")) {
            for (JsonNode u : a.get("users")) {
                liked(u.get("userId").asLong());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL for Retrofit (system property api.url). */
    public String apiUrl() {
        return "http://127.0.0.1:" + port() + BASE;
    }

    /** Base URL that AssetUrls appends asset/{hash} to (system property asset.url). */
    public String assetUrl() {
        return apiUrl();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("api.url=" + s.apiUrl());
        System.out.println("asset.url=" + s.assetUrl());
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(BASE)) {
                throw new Fail(404, "Not found");
            }
            JsonNode in = JSON.readTree(ex.getRequestBody());
            Object out = route(ex, path.substring(BASE.length()).split("/"), in == null ? MissingNode.getInstance() : in);
            if (out instanceof byte[]) {
                type = "audio/wav";
                body = (byte[]) out;
            } else {
                body = out == null ? new byte[0] : JSON.writeValueAsBytes(out);
            }
        } catch (Fail f) {
            code = f.code;
            body = JSON.writeValueAsBytes(message(f.getMessage()));
        } catch (IOException e) {
            code = 400;
            body = JSON.writeValueAsBytes(message("Malformed request"));
        } catch (RuntimeException e) {
            code = 500;
            body = JSON.writeValueAsBytes(message("Stub error: " + e));
        }
        if (body.length > 0) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private Object route(HttpExchange ex, String[] p, JsonNode in) {
        List<Long> ids = new ArrayList<>();
        StringBuilder key = new StringBuilder(ex.getRequestMethod()).append(' ');
        for (int i = 0; i < p.length; i++) {
            boolean id = p[i].matches("\\d+") && i > 0;
            key.append(i > 0 ? "/" : "").append(id ? "*" : p[i]);
            if (id) {
                ids.add(Long.parseLong(p[i]));
            }
        }
        String k = key.toString();
        switch (k) {
            case "GET agreements":
                return data.get("agreements");
            case "POST account/login":
                return login(in);
            case "POST register":
                return register(in);
            case "POST account/password_reset":
                if (byEmail(text(in, "email")) == null) {
                    throw new Fail(404, "No account with this email");
                }
                return message("Password reset instructions were sent to " + text(in, "email"));
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        ObjectNode acc = tokens.get(token);
        if (acc == null) {
            throw new Fail(401, "Not logged in or session expired");
        }
        if (p.length == 2 && p[0].equals("asset") && k.startsWith("GET ")) {
            for (JsonNode g : groups()) {
                for (JsonNode f : g.get("assetFiles")) {
                    if (f.get("fileHash").asText().equals(p[1])) {
                        return wav(p[1], seconds(f));
                    }
                }
            }
            throw new Fail(404, "Unknown asset");
        }
        long id = ids.isEmpty() ? 0 : ids.get(0);
        switch (k) {
            case "GET account":
                return account(acc, token);
            case "POST account/logout":
                own(acc, in.path("accountId").asLong());
                tokens.remove(token);
                return null;
            case "DELETE account/*/delete":
                own(acc, id);
                tokens.values().removeIf(a -> a == acc);
                remove(data.withArray("accounts"), acc);
                for (JsonNode u : acc.get("users")) {
                    for (Iterator<JsonNode> it = playlists.elements(); it.hasNext(); ) {
                        if (it.next().get("userId").asLong() == u.get("userId").asLong()) {
                            it.remove();
                        }
                    }
                }
                return null;
            case "PUT account/*/password":
                own(acc, id);
                acc.put("password", password(in));
                return null;
            case "POST promocode":
                own(acc, in.path("accountId").asLong());
                JsonNode groupIds = promo(text(in, "promoCode"));
                if (groupIds == null) {
                    throw new Fail(400, "Unknown promo code");
                }
                for (JsonNode u : acc.get("users")) {
                    addIds(((ObjectNode) u).withArray("assetGroups"), groupIds);
                }
                return null;
            case "GET user/*/assets":
                return groupsOut(user(acc, id), "assetGroups");
            case "GET user/*/archive":
                return groupsOut(user(acc, id), "archiveGroups");
            case "GET archive/*":
                for (JsonNode u : acc.get("users")) {
                    for (JsonNode g : userGroups(u)) {
                        if (g.path("archiveGroupId").asLong() == id) {
                            ObjectNode out = JSON.createObjectNode();
                            out.set("archive", groupOut(g, liked(u.get("userId").asLong())));
                            return out;
                        }
                    }
                }
                throw new Fail(404, "Unknown archive");
            case "GET user/*/playlists":
                user(acc, id);
                ObjectNode out = JSON.createObjectNode().put("userId", id);
                ArrayNode list = out.putArray("playlists");
                for (JsonNode pl : playlists) {
                    if (pl.get("userId").asLong() == id) {
                        list.add(playlistOut(pl));
                    }
                }
                return out;
            case "POST playlist":
                user(acc, in.path("userId").asLong());
                ObjectNode pl = newPlaylist(in.path("userId").asLong(), name(in), false);
                return JSON.createObjectNode().put("playlistId", pl.get("playlistId").asLong());
            case "PUT playlist/*":
                playlist(acc, id).put("playlistName", name(in));
                return null;
            case "DELETE playlist/*":
                ObjectNode gone = playlist(acc, id);
                if (gone.get("playlistDefault").asBoolean()) {
                    throw new Fail(400, "The default playlist cannot be deleted");
                }
                remove(playlists, gone);
                return null;
            case "PUT playlist/*/file/*":
            case "DELETE playlist/*/file/*":
            case "PUT playlist/*/group/*":
            case "DELETE playlist/*/group/*":
                ObjectNode target = playlist(acc, id);
                JsonNode owner = user(acc, target.get("userId").asLong());
                ArrayNode files = JSON.createArrayNode();
                for (JsonNode g : userGroups(owner)) {
                    boolean group = k.contains("group");
                    if (group && groupId(g) == ids.get(1)) {
                        files = (ArrayNode) g.get("assetFiles");
                    }
                    for (JsonNode f : g.get("assetFiles")) {
                        if (!group && f.get("fileId").asLong() == ids.get(1)) {
                            files.add(f);
                        }
                    }
                }
                if (files.size() == 0) {
                    throw new Fail(404, k.contains("group") ? "Unknown group" : "Unknown file");
                }
                ArrayNode fileIds = target.withArray("fileIds");
                for (JsonNode f : files) {
                    long fileId = f.get("fileId").asLong();
                    removeLong(fileIds, fileId);
                    if (k.startsWith("PUT")) {
                        fileIds.add(fileId);
                    }
                }
                return null;
            default:
                throw new Fail(404, "Unknown call " + k);
        }
    }

    private ObjectNode login(JsonNode in) {
        ObjectNode acc = byEmail(text(in, "email"));
        if (acc == null || !acc.get("password").asText().equals(text(in, "password"))) {
            throw new Fail(400, "Wrong email or password");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, acc);
        return account(acc, token);
    }

    private ObjectNode register(JsonNode in) {
        String name = name(in);
        String email = text(in, "email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(400, "Invalid email address");
        }
        String password = password(in);
        if (byEmail(email) != null) {
            throw new Fail(409, "This email is already registered");
        }
        if (!text(in, "role").matches("STUDENT|TEACHER")) {
            throw new Fail(400, "Invalid role");
        }
        Set<Long> accepted = new HashSet<>();
        for (JsonNode r : in.path("agreements")) {
            if (r.path("agreementValue").asInt() == 1) {
                accepted.add(r.path("agreementId").asLong());
            }
        }
        for (JsonNode a : data.get("agreements")) {
            if (a.get("agreementObligatory").asBoolean() && !accepted.contains(a.get("agreementId").asLong())) {
                throw new Fail(400, "Agreement must be accepted: " + a.get("agreementText").asText());
            }
        }
        String code = text(in, "promoCode").trim();
        JsonNode groupIds = promo(code);
        if (!code.isEmpty() && groupIds == null) {
            throw new Fail(400, "Unknown promo code");
        }
        ObjectNode acc = data.withArray("accounts").addObject()
                .put("accountId", nextId++).put("email", email).put("password", password);
        ObjectNode user = acc.putArray("users").addObject()
                .put("userId", nextId++).put("name", name).put("sex", "M");
        user.putArray("archiveGroups");
        ArrayNode own = user.putArray("assetGroups");
        if (groupIds != null) {
            addIds(own, groupIds);
        }
        liked(user.get("userId").asLong());
        return message("Account created, you can log in now");
    }

    private static ObjectNode account(JsonNode acc, String token) {
        ObjectNode out = JSON.createObjectNode().put("accountId", acc.get("accountId").asLong()).put("token", token);
        ArrayNode users = out.putArray("users");
        for (JsonNode u : acc.get("users")) {
            users.addObject().put("userId", u.get("userId").asLong())
                    .put("name", u.get("name").asText()).put("sex", u.get("sex").asText());
        }
        return out;
    }

    private static void own(JsonNode acc, long accountId) {
        if (acc.get("accountId").asLong() != accountId) {
            throw new Fail(403, "Not your account");
        }
    }

    private static JsonNode user(JsonNode acc, long userId) {
        for (JsonNode u : acc.get("users")) {
            if (u.get("userId").asLong() == userId) {
                return u;
            }
        }
        throw new Fail(403, "Not a user of this account");
    }

    private ObjectNode playlist(JsonNode acc, long id) {
        for (JsonNode pl : playlists) {
            if (pl.get("playlistId").asLong() == id) {
                user(acc, pl.get("userId").asLong());
                return (ObjectNode) pl;
            }
        }
        throw new Fail(404, "Unknown playlist");
    }

    private ObjectNode byEmail(String email) {
        for (JsonNode a : data.get("accounts")) {
            if (a.get("email").asText().equalsIgnoreCase(email.trim())) {
                return (ObjectNode) a;
            }
        }
        return null;
    }

    private JsonNode promo(String code) {
        return data.get("promoCodes").get(code);
    }

    private List<JsonNode> groups() {
        List<JsonNode> all = new ArrayList<>();
        data.get("assetGroups").forEach(all::add);
        data.get("archiveGroups").forEach(all::add);
        return all;
    }

    private static long groupId(JsonNode g) {
        return g.has("assetGroupId") ? g.get("assetGroupId").asLong() : g.get("archiveGroupId").asLong();
    }

    /** The asset and archive groups the user has, in the order of the user's id lists. */
    private List<JsonNode> userGroups(JsonNode user) {
        List<JsonNode> out = new ArrayList<>();
        for (String kind : new String[]{"assetGroups", "archiveGroups"}) {
            for (JsonNode id : user.path(kind)) {
                for (JsonNode g : data.get(kind)) {
                    if (groupId(g) == id.asLong()) {
                        out.add(g);
                    }
                }
            }
        }
        return out;
    }

    private ObjectNode groupsOut(JsonNode user, String kind) {
        long userId = user.get("userId").asLong();
        ObjectNode out = JSON.createObjectNode().put("userId", userId);
        ArrayNode list = out.putArray(kind);
        Set<Long> liked = liked(userId);
        for (JsonNode id : user.path(kind)) {
            for (JsonNode g : data.get(kind)) {
                if (groupId(g) == id.asLong()) {
                    list.add(groupOut(g, liked));
                }
            }
        }
        return out;
    }

    private static ObjectNode groupOut(JsonNode g, Set<Long> liked) {
        ObjectNode out = g.deepCopy();
        ArrayNode files = out.putArray("assetFiles");
        for (JsonNode f : g.get("assetFiles")) {
            files.add(((ObjectNode) f.deepCopy()).put("fileLiked", liked.contains(f.get("fileId").asLong())));
        }
        return out;
    }

    private ObjectNode playlistOut(JsonNode pl) {
        ObjectNode out = JSON.createObjectNode();
        for (String field : new String[]{"playlistId", "playlistName", "playlistDate", "playlistDefault"}) {
            out.set(field, pl.get(field));
        }
        Set<Long> liked = liked(pl.get("userId").asLong());
        ArrayNode files = out.putArray("playlistFiles");
        for (JsonNode id : pl.get("fileIds")) {
            for (JsonNode g : groups()) {
                for (JsonNode f : g.get("assetFiles")) {
                    if (f.get("fileId").asLong() == id.asLong()) {
                        files.add(((ObjectNode) f.deepCopy()).put("fileLiked", liked.contains(id.asLong())));
                    }
                }
            }
        }
        return out;
    }

    /** Ids of the files in the user's default (liked) playlist, which is made on first use. */
    private Set<Long> liked(long userId) {
        JsonNode def = null;
        for (JsonNode pl : playlists) {
            if (pl.get("userId").asLong() == userId && pl.get("playlistDefault").asBoolean()) {
                def = pl;
            }
        }
        if (def == null) {
            def = newPlaylist(userId, "Liked", true);
        }
        Set<Long> ids = new HashSet<>();
        def.get("fileIds").forEach(id -> ids.add(id.asLong()));
        return ids;
    }

    private ObjectNode newPlaylist(long userId, String name, boolean isDefault) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        ObjectNode pl = playlists.addObject().put("playlistId", nextId++).put("userId", userId)
                .put("playlistName", name).put("playlistDate", format.format(new Date()))
                .put("playlistDefault", isDefault);
        pl.putArray("fileIds");
        return pl;
    }

    private static String text(JsonNode in, String field) {
        return in.path(field).isTextual() ? in.get(field).asText() : "";
    }

    private static String name(JsonNode in) {
        String name = text(in, in.has("playlistName") ? "playlistName" : "name").trim();
        if (name.isEmpty()) {
            throw new Fail(400, "Name must not be empty");
        }
        return name;
    }

    private static String password(JsonNode in) {
        String password = text(in, "password");
        if (password.length() < 6) {
            throw new Fail(400, "Password must have at least 6 characters");
        }
        return password;
    }

    private static ObjectNode message(String text) {
        return JSON.createObjectNode().put("message", text);
    }

    private static void addIds(ArrayNode to, JsonNode ids) {
        for (JsonNode id : ids) {
            removeLong(to, id.asLong());
            to.add(id.asLong());
        }
    }

    private static void removeLong(ArrayNode from, long value) {
        for (Iterator<JsonNode> it = from.elements(); it.hasNext(); ) {
            if (it.next().asLong() == value) {
                it.remove();
            }
        }
    }

    private static void remove(ArrayNode from, JsonNode node) {
        for (Iterator<JsonNode> it = from.elements(); it.hasNext(); ) {
            if (it.next() == node) {
                it.remove();
            }
        }
    }

    private static int seconds(JsonNode file) {
        return Math.max(1, file.path("fileLength").asInt(1));
    }

    /** A mono 16-bit PCM WAV sine tone whose pitch (220-879 Hz) comes from the hash. */
    private static byte[] wav(String hash, int seconds) {
        int samples = RATE * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put(ascii("RIFF")).putInt(36 + 2 * samples).put(ascii("WAVEfmt ")).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(2 * RATE)
                .putShort((short) 2).putShort((short) 16).put(ascii("data")).putInt(2 * samples);
        double hz = 220 + Math.floorMod(hash.hashCode(), 660);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / RATE)));
        }
        return b.array();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
