// Stand-in for the asset-tracking app's REST back end, for local runs only (in-memory data, not the real server).
import com.google.gson.*;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;

public class BackEnd {
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create(); // no serializeNulls: null values are left out
    static final int PER_PAGE = 10;
    static final String MANAGER = "5";

    static class User { int id, managerId, departmentId; String employeeId, name, pwHash, roleId, email, mobile, device = "", deviceToken = ""; }
    static class SubType { int id, typeId; String title, shortCode; }
    static class Session { final int userId; final long issued; Session(int u, long t) { userId = u; issued = t; } }
    static class Asset {
        int id, typeId, subTypeId, statusId = 1, createdBy, receiverId, inChargeId;
        String number, qrCode, description = "", invoiceNumber = "", softCopy = "", assetGroup = "", signed = "", vessel = "", port = "",
                vendorId = "", vendorTitle = "", userStatus = "", finalAction = "", referenceNo = "";
        LocalDateTime due, created, updated, assigned, completed;
    }
    static class Reply {
        final int code; final String type; final byte[] body;
        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
        static Reply json(int code, Object o) { return new Reply(code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8)); }
    }

    final Path dataDir;
    final long ttlMillis;
    final SecureRandom random = new SecureRandom();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, String> types = new LinkedHashMap<>();
    final Map<Integer, SubType> subTypes = new LinkedHashMap<>();
    final List<JsonObject> vendors = new ArrayList<>();
    final Map<Integer, String> statuses = new LinkedHashMap<>();
    final List<Asset> assets = new ArrayList<>();
    final List<Map<String, Object>> notes = new ArrayList<>();
    final Map<String, Session> sessions = new HashMap<>();
    int assetSeq, numberSeq, noteSeq, fileSeq;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : env("PORT", "8088"));
        BackEnd be = new BackEnd(Paths.get(env("DATA_DIR", "target/stub-data")).toAbsolutePath(),
                Long.parseLong(env("TOKEN_TTL_SECONDS", "43200")) * 1000L);
        be.load(Paths.get(env("SEED_FILE", "stubs/server/seed.json")));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", be::serve);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("Stand-in back end on http://127.0.0.1:" + port + "/ (API under /api/), data in " + be.dataDir);
    }

    static String env(String k, String def) { String v = System.getenv(k); return v == null || v.isEmpty() ? def : v; }

    BackEnd(Path dataDir, long ttlMillis) throws IOException {
        this.dataDir = dataDir; this.ttlMillis = ttlMillis;
        Files.createDirectories(dataDir.resolve("images/qrcode"));
        Files.createDirectories(dataDir.resolve("files/softcopy"));
    }

    // ---------- seed ----------

    synchronized void load(Path seedFile) throws Exception {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject(); User u = new User();
            u.id = num(s(o, "id")); u.employeeId = s(o, "employee_id"); u.name = s(o, "name"); u.pwHash = md5(s(o, "password"));
            u.roleId = s(o, "role_id"); u.managerId = num(s(o, "manager_id")); u.email = s(o, "email"); u.mobile = s(o, "mobile");
            u.departmentId = num(s(o, "department_id"));
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("asset_types")) {
            JsonObject o = e.getAsJsonObject(); int typeId = num(s(o, "id"));
            types.put(typeId, s(o, "title"));
            if (o.has("sub_types")) for (JsonElement se : o.getAsJsonArray("sub_types")) {
                JsonObject so = se.getAsJsonObject(); SubType st = new SubType();
                st.id = num(s(so, "id")); st.typeId = typeId; st.title = s(so, "title"); st.shortCode = s(so, "short_code");
                subTypes.put(st.id, st);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("vendors")) vendors.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("statuses")) statuses.put(num(s(e.getAsJsonObject(), "id")), s(e.getAsJsonObject(), "title"));
        LocalDateTime now = LocalDateTime.now().withNano(0);
        for (JsonElement e : seed.getAsJsonArray("assets")) {
            JsonObject o = e.getAsJsonObject();
            Object r = addAsset(users.get(num(s(o, "created_by"))), o, now.minusDays(num(s(o, "created_days_ago"))));
            if (!(r instanceof Asset)) throw new IllegalStateException("Bad seed asset " + o + ": " + GSON.toJson(r));
            Asset a = (Asset) r;
            a.due = LocalDate.now().plusDays(num(s(o, "due_in_days"))).atStartOfDay();
            a.userStatus = s(o, "user_status");
            if (num(s(o, "status_id")) > 0) a.statusId = num(s(o, "status_id"));
            a.finalAction = s(o, "final_action_taken"); a.referenceNo = s(o, "reference_no");
            if (a.statusId == 3) a.completed = a.updated = now.minusDays(1);
        }
        System.out.println("Seeded " + users.size() + " users, " + assets.size() + " assets");
    }

    // ---------- HTTP plumbing ----------

    void serve(HttpExchange ex) {
        long t0 = System.currentTimeMillis();
        Reply r;
        try {
            r = route(ex);
        } catch (Exception e) {
            e.printStackTrace();
            r = Reply.json(500, map("status", "notok", "message", "Server error: " + e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
            ex.getResponseBody().write(r.body);
        } catch (IOException e) {
            System.out.println("write failed: " + e);
        } finally {
            ex.close();
        }
        System.out.println(LocalDateTime.now().withNano(0).format(TS) + " " + ex.getRequestMethod() + " " + ex.getRequestURI()
                + " -> " + r.code + " (" + (System.currentTimeMillis() - t0) + " ms)");
    }

    Reply route(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        if (method.equals("GET") && path.startsWith("/images/qrcode/")) return staticFile("images/qrcode", path.substring(15));
        if (method.equals("GET") && path.startsWith("/files/softcopy/")) return staticFile("files/softcopy", path.substring(16));
        if (!path.startsWith("/api/")) return notFound();
        String api = path.substring(5).replaceAll("/+$", "");
        byte[] raw = readAll(ex.getRequestBody());
        String ctype = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
        Map<String, String> query = parseForm(Optional.ofNullable(ex.getRequestURI().getRawQuery()).orElse(""));
        String host = Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("127.0.0.1");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        synchronized (this) {
            Object out = api(method, api, ctype, raw, query, "http://" + host + "/api/" + api, auth);
            return out == null ? notFound() : Reply.json(200, out);
        }
    }

    Reply notFound() { return Reply.json(404, map("status", "notok", "message", "Not found")); }

    Reply staticFile(String folder, String name) throws IOException {
        Path f = dataDir.resolve(folder).resolve(name).normalize();
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || !f.startsWith(dataDir.resolve(folder)) || !Files.isRegularFile(f))
            return notFound();
        return new Reply(200, contentType(name), Files.readAllBytes(f));
    }

    static String contentType(String name) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "pdf": return "application/pdf";
            case "txt": return "text/plain; charset=utf-8";
            case "doc": return "application/msword";
            case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xls": return "application/vnd.ms-excel";
            case "xlsx": return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            default: return "application/octet-stream";
        }
    }

    // ---------- API ----------

    Object api(String method, String api, String ctype, byte[] raw, Map<String, String> query, String pageUrl, String auth) throws Exception {
        boolean get = method.equals("GET"), post = method.equals("POST");
        JsonObject body = ctype.startsWith("multipart/") ? new JsonObject() : params(raw);
        if (post && api.equals("login")) return login(body);
        if (!known(method, api)) return null;

        String token = auth == null ? "" : auth.trim();
        if (token.regionMatches(true, 0, "Bearer", 0, 6)) token = token.substring(6).trim();
        Session session = sessions.get(token);
        String tokenError = token.isEmpty() ? "token_not_provided" : session == null ? "token_invalid"
                : System.currentTimeMillis() - session.issued > ttlMillis ? "token_expired" : null;
        if (tokenError != null) return map("status", "error", "message", "Session expired, please log in again", "error", tokenError);
        User me = users.get(session.userId);
        int page = Math.max(1, num(query.getOrDefault("page", "1")));
        LocalDate today = LocalDate.now();

        if (post && api.equals("logout")) { sessions.remove(token); return ok("Logged out"); }
        if (post && api.equals("updateDeviceToken")) {
            me.device = s(body, "device"); me.deviceToken = s(body, "value");
            return ok("Device token updated");
        }
        if (get && api.equals("employees")) {
            List<Object> list = new ArrayList<>();
            for (User u : users.values()) list.add(loginUser(u));
            return ok("Employees", list);
        }
        if (get && api.equals("getAllEmployees")) {
            List<Object> list = new ArrayList<>();
            for (User u : users.values()) list.add(map("id", u.id, "employee_id", u.employeeId, "profile", map("name", u.name, "user_id", u.id)));
            return ok("Employees", list);
        }
        if (get && api.equals("assetTypes/SelectList")) {
            List<Object> list = new ArrayList<>();
            types.forEach((id, title) -> list.add(map("id", id, "title", title)));
            return ok("Asset types", list);
        }
        if (get && api.startsWith("subTypeById/")) {
            int typeId = num(api.substring(12));
            List<Object> list = new ArrayList<>();
            for (SubType st : subTypes.values()) if (st.typeId == typeId) list.add(map("id", st.id, "title", st.title, "short_code", st.shortCode));
            return list.isEmpty() ? notok("No sub types") : ok("Sub types", list);
        }
        if (get && api.equals("vendor/SelectList")) {
            Map<String, Object> r = ok("Vendors", vendors);
            r.put("statuscode", "200");
            return r;
        }
        if (post && api.equals("addAsset")) {
            Object r = addAsset(me, body, LocalDateTime.now().withNano(0));
            return r instanceof Asset ? ok("Asset added successfully") : r;
        }
        if (post && api.equals("insertFile")) return insertFile(ctype, raw);
        if (get && api.startsWith("assetDetail/")) {
            Asset a = byNumber(api.substring(12));
            return a == null ? notok("Asset not found") : ok("Asset detail", full(a));
        }
        if (post && api.startsWith("assignAsset/")) return assign(find(api.substring(12)), body, me);
        if (post && api.startsWith("userStatus/")) return userStatus(find(api.substring(11)), body, me);
        if (post && api.equals("asset/retire")) return retire(find(s(body, "asset_id")), body, me);
        if (get && (api.equals("upcomingAssets") || api.equals("dueDateAssets"))) {
            boolean upcoming = api.equals("upcomingAssets");
            List<Object> list = new ArrayList<>();
            for (Asset a : newestFirst())
                if (a.statusId != 3 && (a.receiverId == me.id || a.inChargeId == me.id) && a.due != null
                        && a.due.toLocalDate().isBefore(today) != upcoming) list.add(full(a));
            return ok(upcoming ? "Upcoming assets" : "Due date passed assets", list);
        }
        if (get && (api.equals("asset/manager/upcoming") || api.equals("asset/manager/dueDatePassed"))) {
            boolean upcoming = api.endsWith("upcoming");
            List<Asset> list = new ArrayList<>();
            for (Asset a : newestFirst())
                if (a.statusId != 3 && a.due != null && a.due.toLocalDate().isBefore(today) != upcoming
                        && (MANAGER.equals(me.roleId) || involves(a, me))) list.add(a);
            return paged(list, page, pageUrl, upcoming ? "Upcoming assets" : "Due date passed assets");
        }
        if (post && api.equals("employeeCreatedAssetsByFilter")) return paged(filter(a -> a.statusId != 3 && a.createdBy == me.id), page, pageUrl, "Created assets");
        if (post && api.equals("employeeReceivedAssetsByFilter")) return paged(filter(a -> a.statusId != 3 && a.receiverId == me.id), page, pageUrl, "Received assets");
        if (post && api.equals("employeeInchargeAssetsFilter")) return paged(filter(a -> a.statusId != 3 && a.inChargeId == me.id), page, pageUrl, "In charge assets");
        if (post && api.equals("retiredAssetListFilter"))
            return paged(filter(a -> a.statusId == 3 && (MANAGER.equals(me.roleId) || involves(a, me))), page, pageUrl, "Retired assets");
        if (get && api.equals("notifications")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> n : notes) if (n.get("user_id").equals(str(me.id))) list.add(n);
            list.sort((x, y) -> x.get("created_at").equals(y.get("created_at")) ? num((String) y.get("id")) - num((String) x.get("id"))
                    : ((String) y.get("created_at")).compareTo((String) x.get("created_at")));
            return ok("Notifications", list);
        }
        return null;
    }

    static final List<String> GETS = Arrays.asList("employees", "getAllEmployees", "assetTypes/SelectList", "subTypeById/*", "vendor/SelectList",
            "assetDetail/*", "upcomingAssets", "dueDateAssets", "asset/manager/upcoming", "asset/manager/dueDatePassed", "notifications");
    static final List<String> POSTS = Arrays.asList("logout", "updateDeviceToken", "addAsset", "insertFile", "assignAsset/*", "userStatus/*",
            "asset/retire", "employeeCreatedAssetsByFilter", "employeeReceivedAssetsByFilter", "employeeInchargeAssetsFilter", "retiredAssetListFilter");

    /** True when method + path is one of the served API routes ("x/*" = prefix with a non-empty tail). */
    static boolean known(String method, String api) {
        List<String> routes = method.equals("GET") ? GETS : method.equals("POST") ? POSTS : Collections.<String>emptyList();
        for (String r : routes)
            if (r.endsWith("/*") ? api.startsWith(r.substring(0, r.length() - 1)) && api.length() > r.length() - 1 : api.equals(r)) return true;
        return false;
    }

    Object login(JsonObject b) {
        User u = null;
        for (User c : users.values()) if (c.employeeId.equalsIgnoreCase(s(b, "employee_id"))) u = c;
        if (u == null || !u.pwHash.equalsIgnoreCase(s(b, "password"))) return notok("Invalid employee id or password");
        JsonElement t = b.get("token");
        if (t != null && t.isJsonObject()) { u.device = s(t.getAsJsonObject(), "device"); u.deviceToken = s(t.getAsJsonObject(), "value"); }
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = hex(bytes);
        sessions.put(token, new Session(u.id, System.currentTimeMillis()));
        Map<String, Object> r = ok("Login successful");
        r.put("token", token);
        r.put("data", loginUser(u));
        return r;
    }

    /** Creates an asset from addAsset-style fields; returns the Asset, or a notok reply map. */
    Object addAsset(User me, JsonObject b, LocalDateTime now) throws Exception {
        int typeId = num(s(b, "asset_type")), subId = num(s(b, "sub_type"));
        if (s(b, "asset_type").isEmpty()) return notok("Asset type is required");
        if (!types.containsKey(typeId)) return notok("Unknown asset type");
        SubType st = subTypes.get(subId);
        if (subId != 0 && (st == null || st.typeId != typeId)) return notok("Unknown sub type for this asset type");
        User receiver = users.get(num(s(b, "receiver"))), inCharge = users.get(num(s(b, "in_charge")));
        if (!s(b, "receiver").isEmpty() && receiver == null) return notok("Unknown receiver");
        if (!s(b, "in_charge").isEmpty() && inCharge == null) return notok("Unknown person in charge");
        String group = s(b, "asset_group"), number = s(b, "generated_asset_id");
        if (group.equalsIgnoreCase("Value Desk") && !number.isEmpty()) {
            if (byNumber(number) != null) return notok("Asset number already exists");
        } else {
            do number = String.format("AST%05d", ++numberSeq); while (byNumber(number) != null);
        }
        Asset a = new Asset();
        a.id = ++assetSeq; a.number = number; a.typeId = typeId; a.subTypeId = subId;
        a.description = s(b, "description"); a.invoiceNumber = s(b, "invoice_number"); a.softCopy = s(b, "soft_copy");
        a.assetGroup = group; a.signed = s(b, "signed"); a.vessel = s(b, "vessel_name"); a.port = s(b, "port_name");
        a.receiverId = receiver == null ? 0 : receiver.id; a.inChargeId = inCharge == null ? 0 : inCharge.id;
        a.createdBy = me == null ? 0 : me.id;
        String customer = s(b, "customer");
        a.vendorTitle = customer;
        for (JsonObject v : vendors)
            if (!customer.isEmpty() && (s(v, "title").equalsIgnoreCase(customer) || s(v, "id").equals(customer))) { a.vendorId = s(v, "id"); a.vendorTitle = s(v, "title"); }
        a.statusId = 1; a.created = a.updated = a.assigned = now;
        a.due = now.toLocalDate().plusDays(7).atStartOfDay();
        a.qrCode = number.replaceAll("[^A-Za-z0-9._-]", "_") + ".png";
        Map<String, Object> qr = map("ID", number, "TYPE", st == null ? "" : st.shortCode, "REMARKS", a.description, "VESSEL", a.vessel,
                "PORT", a.port, "CUSTOMER", a.vendorTitle, "OWNER_NAME", inCharge == null ? "" : inCharge.name,
                "OWNER_ID", inCharge == null ? "" : inCharge.employeeId);
        writeQr(GSON.toJson(qr), dataDir.resolve("images/qrcode").resolve(a.qrCode));
        assets.add(a);
        String by = me == null ? "Someone" : me.name;
        notify(a, "add", "New asset", by + " added asset " + a.number + " (" + title(a) + ") with you as receiver or person in charge.", now,
                a.receiverId, a.inChargeId);
        return a;
    }

    Object assign(Asset a, JsonObject b, User me) {
        if (a == null) return notok("Asset not found");
        if (a.statusId == 3) return notok("Asset is retired");
        User emp = users.get(num(s(b, "employee")));
        if (emp == null) return notok("Unknown employee");
        LocalDate due;
        try { due = LocalDate.parse(s(b, "due_date").length() >= 10 ? s(b, "due_date").substring(0, 10) : s(b, "due_date")); }
        catch (Exception e) { return notok("Invalid due date, expected yyyy-MM-dd"); }
        LocalDateTime now = LocalDateTime.now().withNano(0);
        a.receiverId = emp.id; a.due = due.atStartOfDay(); a.statusId = 1; a.userStatus = s(b, "user_status");
        if (!s(b, "soft_copy").isEmpty()) a.softCopy = s(b, "soft_copy");
        a.updated = a.assigned = now; a.completed = null;
        notify(a, "assign", "Asset assigned", me.name + " assigned asset " + a.number + " to " + emp.name + ", due " + due + ".", now,
                a.receiverId, a.inChargeId);
        return ok("Asset assigned successfully");
    }

    Object userStatus(Asset a, JsonObject b, User me) {
        if (a == null) return notok("Asset not found");
        if (s(b, "user_status").isEmpty()) return notok("Status text is required");
        if (a.statusId == 3) return notok("Asset is retired");
        LocalDateTime now = LocalDateTime.now().withNano(0);
        a.statusId = 2; a.userStatus = s(b, "user_status"); a.updated = now;
        if (!s(b, "soft_copy").isEmpty()) a.softCopy = s(b, "soft_copy");
        notify(a, "status", "Status updated", me.name + " updated the status of asset " + a.number + ": " + a.userStatus, now,
                a.createdBy, a.inChargeId);
        return ok("Status updated successfully");
    }

    Object retire(Asset a, JsonObject b, User me) {
        if (s(b, "final_action_taken").isEmpty()) return notok("Final action is required");
        if (a == null) return notok("Asset not found");
        if (a.statusId == 3) return notok("Asset is already retired");
        LocalDateTime now = LocalDateTime.now().withNano(0);
        a.statusId = 3; a.finalAction = s(b, "final_action_taken"); a.referenceNo = s(b, "reference_no");
        a.updated = a.completed = now;
        notify(a, "retire", "Asset retired", me.name + " retired asset " + a.number + ": " + a.finalAction
                + (a.referenceNo.isEmpty() ? "" : " (ref " + a.referenceNo + ")") + ".", now, a.createdBy, a.receiverId, a.inChargeId);
        return ok("Asset retired successfully");
    }

    Object insertFile(String ctype, byte[] raw) throws IOException {
        int bi = ctype.indexOf("boundary=");
        if (!ctype.startsWith("multipart/form-data") || bi < 0) return notok("No file");
        String boundary = ctype.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] sep = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 > raw.length || (raw[start] == '-' && raw[start + 1] == '-')) break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String headers = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            int end = indexOf(raw, sep, headEnd + 4);
            if (end < 0) break;
            String filename = headerParam(headers, "filename");
            if (!filename.isEmpty()) { // the app sends it as "file_name"; any file part is accepted
                String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : "";
                if (!ext.matches("\\.[A-Za-z0-9]{1,10}")) ext = "";
                String stored;
                do stored = "file_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + "_" + (++fileSeq) + ext.toLowerCase(Locale.ROOT);
                while (Files.exists(dataDir.resolve("files/softcopy").resolve(stored)));
                Files.write(dataDir.resolve("files/softcopy").resolve(stored), Arrays.copyOfRange(raw, headEnd + 4, end));
                return ok("File uploaded", map("image_name", stored));
            }
            pos = end + 2;
        }
        return notok("No file");
    }

    // ---------- JSON shapes ----------

    Map<String, Object> loginUser(User u) {
        return map("id", str(u.id), "employee_id", u.employeeId, "role_id", u.roleId, "profile", map("name", u.name, "user_id", str(u.id)));
    }

    Map<String, Object> person(int id) {
        User u = users.get(id);
        if (u == null) return null;
        return map("id", u.id, "employee_id", u.employeeId, "status", "active", "role_id", u.roleId, "manager_id", u.managerId,
                "profile", map("name", u.name, "email", u.email, "mobile", u.mobile, "id", u.id, "user_id", u.id, "deparment_id", u.departmentId));
    }

    String title(Asset a) { SubType st = subTypes.get(a.subTypeId); return st != null ? st.title : types.getOrDefault(a.typeId, ""); }

    Map<String, Object> full(Asset a) {
        SubType st = subTypes.get(a.subTypeId);
        Map<String, Object> m = map("id", str(a.id), "title", title(a), "asset_number", a.number, "description", a.description,
                "soft_copy", a.softCopy, "qr_code", a.qrCode, "due_date", fmt(a.due), "status_id", str(a.statusId),
                "type_id", str(a.typeId), "sub_type_id", str(a.subTypeId), "vendor_id", a.vendorId,
                "status", map("id", str(a.statusId), "title", statuses.getOrDefault(a.statusId, "")),
                "type", map("id", str(a.typeId), "title", types.getOrDefault(a.typeId, "")));
        if (st != null) {
            m.put("sub_type", map("id", str(st.id), "title", st.title));
            m.put("invoice_type", map("id", str(st.id), "title", st.title));
            m.put("invoice_type_id", str(st.id));
        }
        if (!a.vendorTitle.isEmpty()) m.put("vendor", map("id", a.vendorId, "title", a.vendorTitle));
        m.putAll(map("created_at", fmt(a.created), "updated_at", fmt(a.updated), "invoice_number", a.invoiceNumber,
                "asset_group", a.assetGroup, "signed", a.signed, "vessel_name", a.vessel, "port_name", a.port,
                "receiver_id", a.receiverId == 0 ? "" : str(a.receiverId), "receiver", person(a.receiverId),
                "in_charge_id", a.inChargeId == 0 ? "" : str(a.inChargeId), "in_charge", person(a.inChargeId),
                "final_action_taken", a.finalAction, "reference_no", a.referenceNo,
                "pivot", map("id", str(a.id), "asset_id", str(a.id), "assignee_id", a.receiverId == 0 ? "" : str(a.receiverId),
                        "user_status", a.userStatus, "due_date", fmt(a.due), "completed_date", fmt(a.completed), "created_at", fmt(a.assigned))));
        return m;
    }

    Map<String, Object> row(Asset a) {
        Map<String, Object> m = map("id", a.id, "asset_number", a.number, "title", title(a), "created_at", fmt(a.created),
                "due_date", a.due == null ? null : fmt(a.due), "qr_code", a.qrCode, "soft_copy", a.softCopy,
                "status", map("id", a.statusId, "title", statuses.getOrDefault(a.statusId, "")), "status_id", a.statusId,
                "type", map("id", a.typeId, "title", types.getOrDefault(a.typeId, "")), "type_id", a.typeId,
                "sub_type_id", a.subTypeId, "vendor_id", a.vendorId);
        if (a.receiverId != 0)
            m.put("asset_users", Collections.singletonList(map("id", a.id, "asset_id", a.id, "assignee_id", a.receiverId,
                    "assignor_id", a.createdBy, "user_status", a.userStatus, "due_date", fmt(a.due),
                    "completed_date", fmt(a.completed), "created_at", fmt(a.assigned), "updated_at", fmt(a.updated))));
        return m;
    }

    Map<String, Object> paged(List<Asset> all, int page, String url, String message) {
        int total = all.size(), last = Math.max(1, (total + PER_PAGE - 1) / PER_PAGE);
        int from = Math.min(total, (page - 1) * PER_PAGE), to = Math.min(total, from + PER_PAGE);
        List<Object> rows = new ArrayList<>();
        for (Asset a : all.subList(from, to)) rows.add(row(a));
        Map<String, Object> data = map("current_page", page, "data", rows, "first_page_url", url + "?page=1",
                "from", rows.isEmpty() ? 0 : from + 1, "to", rows.isEmpty() ? 0 : to, "last_page", last,
                "last_page_url", url + "?page=" + last, "per_page", PER_PAGE, "total", total, "path", url,
                "next_page_url", page < last ? url + "?page=" + (page + 1) : "",
                "prev_page_url", page > 1 ? url + "?page=" + Math.min(page - 1, last) : "");
        Map<String, Object> r = ok(message);
        r.put("statuscode", "200");
        r.put("data", data);
        return r;
    }

    // ---------- store helpers ----------

    List<Asset> filter(java.util.function.Predicate<Asset> p) { List<Asset> l = new ArrayList<>(); for (Asset a : newestFirst()) if (p.test(a)) l.add(a); return l; }

    List<Asset> newestFirst() {
        List<Asset> l = new ArrayList<>(assets);
        l.sort((x, y) -> x.created.equals(y.created) ? y.id - x.id : y.created.compareTo(x.created));
        return l;
    }

    boolean involves(Asset a, User u) { return a.createdBy == u.id || a.receiverId == u.id || a.inChargeId == u.id; }

    Asset byNumber(String number) { for (Asset a : assets) if (a.number.equals(number)) return a; return null; }

    /** Looks an asset up by id, falling back to its asset number. */
    Asset find(String idOrNumber) { for (Asset a : assets) if (str(a.id).equals(idOrNumber)) return a; return byNumber(idOrNumber); }

    void notify(Asset a, String type, String title, String text, LocalDateTime at, int... userIds) {
        for (int uid : new LinkedHashSet<>(toList(userIds))) {
            if (!users.containsKey(uid)) continue;
            notes.add(map("id", str(++noteSeq), "title", title, "type", type, "description", text, "status", "unread",
                    "asset_id", a.number, "user_id", str(uid), "common_id", "", "created_at", fmt(at)));
        }
    }

    static List<Integer> toList(int[] ids) { List<Integer> l = new ArrayList<>(); for (int i : ids) l.add(i); return l; }

    static void writeQr(String text, Path file) throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 2);
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, hints);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        ImageIO.write(img, "png", file.toFile());
    }

    // ---------- small utilities ----------

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String message) { return map("status", "ok", "message", message); }
    static Map<String, Object> ok(String message, Object data) { Map<String, Object> m = ok(message); m.put("data", data); return m; }
    static Map<String, Object> notok(String message) { return map("status", "notok", "message", message); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static int num(String v) { try { return Integer.parseInt(v.trim()); } catch (Exception e) { return 0; } }
    static String str(int i) { return String.valueOf(i); }
    static String fmt(LocalDateTime t) { return t == null ? "" : t.format(TS); }

    /** Request parameters as a JsonObject, from a JSON or form-urlencoded body. */
    static JsonObject params(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        JsonObject o = new JsonObject();
        if (!text.startsWith("{")) { // form-urlencoded (JSON is accepted whatever the Content-Type says)
            parseForm(text).forEach(o::addProperty);
            return o;
        }
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonObject() ? e.getAsJsonObject() : o;
        } catch (Exception e) {
            return o;
        }
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception ignored) { }
        }
        return m;
    }

    static String headerParam(String headers, String param) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[;\\s]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : "";
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String md5(String s) throws Exception { return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))); }

    static String hex(byte[] b) { StringBuilder sb = new StringBuilder(); for (byte x : b) sb.append(String.format("%02x", x)); return sb.toString(); }
}
