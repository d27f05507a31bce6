// Local stand-in for the app's servers (app, resource, material, music, sticker, lyric, TTS, cut-out background, Baidu body-segmentation and matting, agreement pages), serving stubs/localserver/data.
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * One HTTP server on 127.0.0.1 for every address the app names (the app's ServerConfig points
 * them all here). Paths are matched without the host. Lists come from data/catalog.json and are
 * filtered by the category or keyword and paged by the page (from 0) and size the request sends;
 * media paths in the catalogue ("/files/...") are made by {@link Media} and answered as absolute
 * URLs of this server. Accounts, tokens, feedback, use counts, orders and tasks live in memory.
 * <p>
 * Start: {@code LocalServer.start(8090)} in-process, or {@code java localserver.LocalServer [port]}.
 * The data folder is stubs/localserver/data under the working directory, or the system property
 * localserver.data.
 */
public final class LocalServer {

    public static final int DEFAULT_PORT = 8090;

    private final HttpServer server;
    private final JsonObject catalog;
    private final File dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, JsonObject> accountsByIdentity = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> accountsByToken = new ConcurrentHashMap<>();
    private final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
    private final List<JsonObject> orders = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> useCounts = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> faceTasks = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> voiceTasks = new ConcurrentHashMap<>();
    private final Map<String, Long> baiduTokens = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    private LocalServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.catalog = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "catalog.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "localserver");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static LocalServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        String data = System.getProperty("localserver.data");
        return new LocalServer(port, data != null ? new File(data) : new File("stubs/localserver/data"));
    }

    public static void main(String[] args) throws IOException {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Local server at " + server.baseUrl());
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Feedback stored so far: packageName, content, account id and time. */
    public List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Orders created so far; every one stays unpaid. */
    public List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    /** How often the item of a kind ("material", "face", "bgPic") was reported used. */
    public int useCount(String kind, int id) {
        return useCounts.getOrDefault(kind + ":" + id, 0);
    }

    // ---- plumbing

    private static final class Call {
        final HttpExchange exchange;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final byte[] body;
        final String base;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            this.body = readAll(exchange.getRequestBody());
            String host = exchange.getRequestHeaders().getFirst("Host");
            this.base = "http://" + (host != null ? host : "127.0.0.1");
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        /** The bytes of a multipart/form-data part, or null. */
        byte[] part(String name) {
            String type = header("Content-Type");
            int at = type.indexOf("boundary=");
            if (at < 0) {
                return null;
            }
            String boundary = type.substring(at + 9).replace("\"", "");
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String marker = new String(delimiter, StandardCharsets.ISO_8859_1);
            int start = 0;
            while ((start = text.indexOf(marker, start)) >= 0) {
                int headersEnd = text.indexOf("\r\n\r\n", start);
                int next = text.indexOf("\r\n" + marker, headersEnd < 0 ? start : headersEnd);
                if (headersEnd < 0 || next < 0) {
                    return null;
                }
                String headers = text.substring(start, headersEnd);
                if (headers.contains("name=\"" + name + "\"")) {
                    return text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                }
                start = next + 2;
            }
            return null;
        }

        String partFileName(String name) {
            String text = new String(body, 0, Math.min(body.length, 4096), StandardCharsets.UTF_8);
            int at = text.indexOf("name=\"" + name + "\"; filename=\"");
            if (at < 0) {
                return "";
            }
            int from = at + name.length() + 19;
            return decode(text.substring(from, text.indexOf('"', from)));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            Object answer = route(call);
            if (answer == null) {
                send(exchange, 404, "text/plain; charset=utf-8", ("no such endpoint: " + call.path).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof Reply) {
                Reply reply = (Reply) answer;
                send(exchange, reply.status, reply.type, reply.bytes);
            } else {
                JsonElement json = absolute((JsonElement) answer, call.base);
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Media paths of the catalogue become URLs of this server. */
    private static JsonElement absolute(JsonElement element, String base) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                copy.add(e.getKey(), absolute(e.getValue(), base));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) {
                copy.add(absolute(e, base));
            }
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String s = element.getAsString();
            if (s.startsWith("/files/") || s.startsWith("/pages/")) {
                return new JsonPrimitive(base + s);
            }
        }
        return element;
    }

    private static JsonObject result(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = result(0, "success");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private JsonArray items(String section) {
        return catalog.getAsJsonArray(section);
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Items whose field equals value (all items for an empty value). */
    private static JsonArray filter(JsonArray all, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (value.isEmpty() || value.equals(str(e.getAsJsonObject(), field))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Items whose field contains the keyword, ignoring case. */
    private static JsonArray search(JsonArray all, String keyword, String... fields) {
        JsonArray out = new JsonArray();
        String k = keyword.toLowerCase();
        for (JsonElement e : all) {
            for (String field : fields) {
                if (str(e.getAsJsonObject(), field).toLowerCase().contains(k)) {
                    out.add(e);
                    break;
                }
            }
        }
        return out;
    }

    private static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        if (size <= 0) {
            size = all.size();
        }
        for (int i = Math.max(page, 0) * size; i < all.size() && out.size() < size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static boolean isLast(JsonArray all, int page, int size) {
        return size <= 0 || (Math.max(page, 0) + 1) * size >= all.size();
    }

    /** {code, data: [...], pageInfo: {page, pageSize, total}} of the material API. */
    private static JsonObject pageInfoList(JsonArray all, Call call) {
        int page = call.intParam("page", 0);
        int size = call.intParam("pageSize", 20);
        JsonObject o = ok(page(all, page, size));
        JsonObject info = new JsonObject();
        info.addProperty("page", page);
        info.addProperty("pageSize", size);
        info.addProperty("total", all.size());
        o.add("pageInfo", info);
        return o;
    }

    /** {code, data: {content: [...], last}} of the resource API (paging by page and size). */
    private static JsonObject contentList(JsonArray all, Call call) {
        int page = call.intParam("page", 0);
        int size = call.intParam("size", 20);
        JsonObject data = new JsonObject();
        data.add("content", page(all, page, size));
        data.addProperty("last", isLast(all, page, size));
        data.addProperty("first", page <= 0);
        return ok(data);
    }

    private JsonObject findById(String section, String id) {
        for (JsonElement e : items(section)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Reply bytes(String type, byte[] bytes) {
        return new Reply(200, type, bytes);
    }

    private static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + body + "</p></body></html>";
        return bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- routes

    private Object route(Call c) throws Exception {
        String p = c.path;
        switch (p) {
            // app server (RequestClient)
            case "/qq/login":
                if (c.param("openid").isEmpty() || c.param("access_token").isEmpty()) {
                    return result(1001, "QQ登录信息不完整");
                }
                return login("qq:" + c.param("openid"), "QQ用户");
            case "/wx/login":
                if (c.param("code").isEmpty()) {
                    return result(1001, "微信授权码为空");
                }
                return login("wx:" + c.param("code"), "微信用户");
            case "/appUser/getAppUser": {
                JsonObject account = accountsByToken.get(c.header("X-Auth-Token"));
                return account == null ? result(1004, "登录已失效，请重新登录") : ok(oauth(account));
            }
            case "/wx/tokenTest": {
                JsonObject account = accountsByToken.get(c.header("X-Auth-Token"));
                if (account == null) {
                    return result(1004, "登录已失效，请重新登录");
                }
                JsonObject o = result(0, "success");
                o.addProperty("folk", str(account, "id"));
                o.addProperty("token", str(account, "token"));
                o.addProperty("server", "localserver");
                return o;
            }
            case "/cdkey/getOpenState":
                return ok(catalog.get("cdkeyOpenState"));
            case "/cdkey/check": {
                JsonObject o = result(0, "兑换码无效");
                o.addProperty("data", false);
                return o;
            }
            case "/appVersion/latest": {
                JsonObject o = result(0, "success");
                for (Map.Entry<String, JsonElement> e : catalog.getAsJsonObject("version").entrySet()) {
                    o.add(e.getKey(), e.getValue());
                }
                return o;
            }
            case "/plan/getServicePlanList":
                return ok(items("plans"));
            case "/feedback/add": {
                if (c.param("content").trim().isEmpty()) {
                    return result(400, "反馈内容为空");
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("packageName", c.param("packageName"));
                entry.addProperty("content", c.param("content"));
                JsonObject account = accountsByToken.get(c.header("X-Auth-Token"));
                entry.addProperty("account", account == null ? "" : str(account, "id"));
                entry.addProperty("time", System.currentTimeMillis());
                feedback.add(entry);
                return result(0, "感谢您的反馈");
            }
            case "/banner/getList":
                return ok(items("banners"));
            case "/appModule/getState": {
                JsonElement state = catalog.getAsJsonObject("modules").get(c.param("moduleName"));
                JsonObject o = ok(new JsonPrimitive(state == null ? 0 : state.getAsInt()));
                o.addProperty("isNight", false);
                o.addProperty("policyState", 0);
                return o;
            }
            case "/pay/aliPay": {
                JsonObject order = order(c, "alipay");
                if (order == null) {
                    return result(404, "套餐不存在");
                }
                JsonObject o = result(0, "success");
                o.addProperty("order", "out_trade_no=" + str(order, "id") + "&total_amount=" + str(order, "amount") + "&status=unpaid");
                return o;
            }
            case "/pay/wxPay": {
                JsonObject order = order(c, "wechat");
                if (order == null) {
                    return result(404, "套餐不存在");
                }
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "local");
                wx.addProperty("partnerid", "local");
                wx.addProperty("prepayid", str(order, "id"));
                wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("sign", "");
                return ok(wx);
            }

            // material API
            case "/bgPic/getCategoryList":
                return ok(items("bgPicCategories"));
            case "/bgPic/getList":
                return pageInfoList(filter(items("bgPics"), "category", c.param("category")), c);
            case "/bgPic/addUseCount":
                return count("bgPic", c);
            case "/face/getCategoryList":
                return ok(items("faceCategories"));
            case "/face/getSimpleList":
                return pageInfoList(filter(items("faces"), "category", c.param("category")), c);
            case "/face/addUseCount":
                return count("face", c);
            case "/face/huan": {
                JsonObject face = findById("faces", c.param("faceId"));
                JsonObject o;
                if (face == null || c.param("Image").isEmpty()) {
                    o = result(400, face == null ? "素材不存在" : "请上传照片");
                    o.addProperty("taskId", 0);
                } else {
                    int task = ids.incrementAndGet();
                    faceTasks.put(task, face.get("id").getAsInt());
                    o = result(0, "success");
                    o.addProperty("taskId", task);
                }
                return o;
            }
            case "/face/getResult": {
                Integer face = faceTasks.get(c.intParam("taskId", -1));
                JsonObject data = new JsonObject();
                data.addProperty("state", face == null ? 2 : 0);
                data.addProperty("videoUrl", face == null ? "" : str(findById("faces", face.toString()), "url"));
                JsonObject o = ok(data);
                o.addProperty("message", face == null ? "任务不存在" : "success");
                return o;
            }
            case "/teach/getCategoryList":
                return ok(items("teachCategories"));
            case "/teach/getList":
                return pageInfoList(filter(items("teach"), "category", c.param("category")), c);
            case "/material/addUseCount":
                return count("material", c);
            case "/material/getTemplateCategoryList": {
                int wh = c.intParam("wh_type", -1);
                return ok(wh < 0 ? items("templateCategories") : filter(items("templateCategories"), "whType", String.valueOf(wh)));
            }
            case "/material/getTemplateList":
                return pageInfoList(byCategory(items("templates"), "templateCategories", c.param("category")), c);
            case "/material/getDefaultStoryTemplate":
                return ok(findById("templates", catalog.get("defaultStoryTemplate").getAsString()));
            case "/donghua/getXiLieList":
                return ok(items("donghuaSeries"));
            case "/donghua/getCategoryList":
                return ok(filter(items("donghuaCategories"), "xilie", c.param("xilie")));
            case "/donghua/getList":
                return pageInfoList(byCategory(items("donghua"), "donghuaCategories", c.param("category")), c);
            case "/donghua/getProductList":
                return pageInfoList(items("products"), c);
            case "/watermark/default":
            case "/api/v1/watermark/default":
                return watermark(c.param("url"));

            // resource API
            case "/api/v1/translate/xf": {
                JsonObject body = JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject data = new JsonObject();
                data.addProperty("source", str(body, "source"));
                data.addProperty("destination", str(body, "source"));
                return ok(data);
            }
            case "/api/v1/voice/listen":
                return listen(c);
            case "/api/v1/voice/result": {
                JsonObject data = voiceTasks.get(c.param("taskId"));
                return data == null ? result(404, "任务不存在") : ok(data);
            }
            case "/api/v1/aeModel/enabled":
                return contentList(byTwo(items("aeffects"), "categoryId", "categoryName", c.param("category")), c);
            case "/api/v1/StyleTemplate":
                return contentList(filter(items("styles"), "category", c.param("category")), c);
            case "/api/v1/music":
                return contentList(filter(items("music"), "category", c.param("category")), c);
            case "/api/v1/bgImage": {
                JsonObject o = contentList(filter(items("images"), "category", c.param("category")), c);
                JsonObject data = o.getAsJsonObject("data");
                data.add("list", data.get("content"));
                data.add("details", data.get("content"));
                return o;
            }
            case "/api/v1/bgvideo":
                return contentList(filter(items("videos"), "category", c.param("category")), c);
            case "/api/v1/lyric": {
                JsonArray found = page(search(items("songs"), c.param("content"), "title", "artistName", "lrcContent"),
                        c.intParam("page", 0), c.intParam("size", 20));
                JsonObject data = new JsonObject();
                data.add("content", found);
                return ok(data);
            }
            case "/api.php":
                return lyricSearch(c);
            case "/api/v1/HandDrawImage":
                return contentList(filter(items("elements"), "category", c.param("category")), c);
            case "/api/v1/HandDrawImage/search":
                return ok(page(search(items("elements"), c.param("tag"), "name"), c.intParam("page", 0), c.intParam("size", 20)));
            case "/api/v1/HandDrawImage/categories":
                return ok(items("elementTags"));
            case "/filemanage2/public/filemanage/file/appData":
                return ok(filter(items("stickers"), "category", c.param("category")));
            case "/filemanage2/public/filemanage/file/typeData":
                return ok(items("stickerTypes"));
            case "/api/v1/alivoice/transferFromWord":
                return speak(c, decryptBody(new String(c.body, StandardCharsets.UTF_8)));
            case "/api/v1/voice/transferFromWord":
                return speak(c, new String(c.body, StandardCharsets.UTF_8));

            // Baidu AIP and the matting API
            case "/oauth/2.0/token": {
                // Any non-empty client_id is accepted and client_secret is not read, unlike
                // Baidu's token endpoint, which checks the secret. A token issued here never
                // lapses, although Baidu's expires after the expires_in period given below.
                if (!"client_credentials".equals(c.param("grant_type")) || c.param("client_id").isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("error", "invalid_client");
                    o.addProperty("error_description", "unknown client id");
                    return o;
                }
                String token = "24." + UUID.randomUUID().toString().replace("-", "");
                baiduTokens.put(token, System.currentTimeMillis());
                JsonObject o = new JsonObject();
                o.addProperty("access_token", token);
                o.addProperty("expires_in", TimeUnit.DAYS.toSeconds(30));
                return o;
            }
            case "/rest/2.0/image-classify/v1/body_seg":
                return bodySeg(c);
            case "/api/v1/matting": {
                byte[] picture = c.part("file");
                if (picture == null) {
                    return new Reply(400, "text/plain", "no file".getBytes(StandardCharsets.UTF_8));
                }
                return bytes("image/png", Media.wholePicturePng(picture));
            }

            // agreement pages
            case "/agreement-shipin.htm":
                return html("用户协议", "本地服务的用户协议页面。");
            case "/privacy-shipin.htm":
                return html("隐私政策", "本地服务的隐私政策页面：账号、反馈和订单只保存在本机服务的内存中。");
            default:
                return media(c);
        }
    }

    private JsonObject login(String identity, String nickname) {
        JsonObject account = accountsByIdentity.computeIfAbsent(identity, key -> {
            JsonObject a = new JsonObject();
            String id = String.valueOf(ids.incrementAndGet());
            a.addProperty("id", id);
            a.addProperty("nickname", nickname + id);
            a.addProperty("portrait", "/files/png/4a90e2-128x128.png");
            a.addProperty("gender", "");
            a.addProperty("vipLevel", 0);
            a.addProperty("hasExpired", false);
            a.addProperty("expireTime", "");
            a.addProperty("token", UUID.randomUUID().toString());
            accountsByToken.put(a.get("token").getAsString(), a);
            return a;
        });
        return ok(oauth(account));
    }

    private static JsonObject oauth(JsonObject account) {
        JsonObject folk = account.deepCopy();
        folk.remove("token");
        JsonObject data = new JsonObject();
        data.addProperty("token", str(account, "token"));
        data.add("folk", folk);
        return data;
    }

    private JsonObject order(Call c, String channel) {
        JsonObject plan = findById("plans", c.param("servicePlanId"));
        if (plan == null) {
            return null;
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", "LOCAL" + ids.incrementAndGet());
        order.addProperty("channel", channel);
        order.addProperty("planId", str(plan, "id"));
        order.addProperty("amount", str(plan, "payPrice"));
        JsonObject account = accountsByToken.get(c.header("X-Auth-Token"));
        order.addProperty("account", account == null ? "" : str(account, "id"));
        order.addProperty("systemInfo", c.param("systemInfo"));
        order.addProperty("paid", false);
        orders.add(order);
        return order;
    }

    private JsonObject count(String kind, Call c) {
        String id = c.param("id");
        useCounts.merge(kind + ":" + id, 1, Integer::sum);
        return result(0, "success");
    }

    /** Items of a category named by title or by id (all for an empty name). */
    private JsonArray byCategory(JsonArray all, String categories, String category) {
        String title = category;
        for (JsonElement e : items(categories)) {
            if (str(e.getAsJsonObject(), "id").equals(category)) {
                title = str(e.getAsJsonObject(), "title");
            }
        }
        return filter(all, "category", title);
    }

    private static JsonArray byTwo(JsonArray all, String field, String other, String value) {
        JsonArray out = filter(all, field, value);
        return out.size() > 0 ? out : filter(all, other, value);
    }

    /** Only addresses of this server's own videos can be had here; any other link is refused. */
    private JsonObject watermark(String link) {
        int at = link.indexOf("/files/video/");
        if (at < 0) {
            return result(404, "无法解析该链接");
        }
        int end = link.indexOf(".mp4", at);
        String path = link.substring(at, end < 0 ? link.length() : end + 4);
        JsonObject data = new JsonObject();
        data.addProperty("video_url", path);
        data.addProperty("path", path);
        return ok(data);
    }

    private JsonObject listen(Call c) {
        byte[] audio = c.part("file");
        if (audio == null || audio.length == 0) {
            return result(400, "没有上传音频");
        }
        long millis = Media.audioMillis(audio);
        String task = "voice" + ids.incrementAndGet();
        JsonObject data = new JsonObject();
        data.addProperty("finished", true);
        JsonArray lines = new JsonArray();
        if (millis > 0) {
            String name = c.partFileName("file");
            int dot = name.lastIndexOf('.');
            JsonObject line = new JsonObject();
            line.addProperty("startTime", 0);
            line.addProperty("endTime", millis);
            line.addProperty("word", dot > 0 ? name.substring(0, dot) : name);
            lines.add(line);
        }
        data.add("result", lines);
        voiceTasks.put(task, data);
        return ok(new JsonPrimitive(task));
    }

    private JsonObject lyricSearch(Call c) {
        if (!"music".equals(c.param("m")) || !"searchlrc".equals(c.param("a"))) {
            return null;
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : search(items("songs"), c.param("text"), "title", "artistName", "lrcContent")) {
            JsonObject song = e.getAsJsonObject();
            JsonObject bean = new JsonObject();
            bean.addProperty("songid", str(song, "songid"));
            bean.addProperty("title", str(song, "title"));
            bean.addProperty("author", str(song, "artistName"));
            bean.addProperty("lrc", str(song, "lrcContent"));
            bean.addProperty("url", str(song, "url"));
            bean.addProperty("pic", str(song, "pic"));
            list.add(bean);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** The resource API's TTS body is Base64 of AES/ECB/PKCS7 with the app's secretKey. */
    private String decryptBody(String body) throws Exception {
        String text = body.trim();
        if (text.startsWith("{")) {
            return text;
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(catalog.get("secretKey").getAsString().getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /** Speaks the sentence with espeak-ng and answers the WAV it writes. */
    private Object speak(Call c, String json) throws Exception {
        JsonObject body = JsonParser.parseString(json).getAsJsonObject();
        String sentence = str(body, "sentence");
        if (sentence.trim().isEmpty()) {
            return result(400, "文本为空");
        }
        JsonElement voice = catalog.getAsJsonObject("voices").get(str(body, "voiceType"));
        int rate = body.has("speechRate") ? body.get("speechRate").getAsInt() : 50;
        int pitch = body.has("pitchRate") ? body.get("pitchRate").getAsInt() : 50;
        int volume = body.has("volume") ? body.get("volume").getAsInt() : 50;
        File wav = File.createTempFile("tts", ".wav");
        try {
            Process process = new ProcessBuilder("espeak-ng", "-v", voice == null ? "cmn" : voice.getAsString(),
                    "-s", String.valueOf(Math.max(80, Math.min(450, 80 + rate * 2))),
                    "-p", String.valueOf(Math.max(0, Math.min(99, pitch))),
                    "-a", String.valueOf(Math.max(0, Math.min(200, volume * 2))),
                    "--stdin", "-w", wav.getAbsolutePath())
                    .redirectErrorStream(true).start();
            try (OutputStream in = process.getOutputStream()) {
                in.write(sentence.getBytes(StandardCharsets.UTF_8));
            }
            readAll(process.getInputStream());
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0 || wav.length() == 0) {
                return result(500, "语音合成失败");
            }
            return bytes("audio/wav", Files.readAllBytes(wav.toPath()));
        } finally {
            wav.delete();
        }
    }

    private JsonObject bodySeg(Call c) throws IOException {
        Long issued = baiduTokens.get(c.param("access_token"));
        if (issued == null) {
            JsonObject o = new JsonObject();
            o.addProperty("error_code", 110);
            o.addProperty("error_msg", "Access token invalid or no longer valid");
            return o;
        }
        String image = c.param("image");
        if (image.isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("error_code", 216101);
            o.addProperty("error_msg", "param image not exist");
            return o;
        }
        byte[] picture = Base64.getMimeDecoder().decode(image);
        JsonObject o = new JsonObject();
        o.addProperty("log_id", ids.incrementAndGet());
        // person_num is always 1 here, whereas Baidu reports the number of people it finds. The
        // type parameter, which tells Baidu which maps to return, is not read, so labelmap and
        // foreground are always both sent.
        o.addProperty("person_num", 1);
        o.addProperty("foreground", Base64.getEncoder().encodeToString(Media.wholePicturePng(picture)));
        o.addProperty("labelmap", Base64.getEncoder().encodeToString(Media.wholeMaskPng(picture)));
        return o;
    }

    /**
     * /files/png/RRGGBB-WxH.png, /files/gif/RRGGBB-WxH.gif, /files/tone/HZ-MS.wav,
     * /files/video/RRGGBB-WxH.mp4, /files/font/NAME.ttf, /files/template/ID.zip,
     * /files/ae/ID/NAME.zip, /files/sticker/NAME.zip, /files/style/NAME.zip, /pages/NAME.html; a picture named
     * RRGGBB-WxH.png under any other folder (the cover the app asks for a saved hand-draw element,
     * named after its file) is made the same way.
     */
    private Object media(Call c) throws IOException {
        String p = c.path;
        String[] parts = p.split("/");
        String last = parts[parts.length - 1];
        String stem = last.contains(".") ? last.substring(0, last.lastIndexOf('.')) : last;
        String[] spec = stem.split("[-x]");
        try {
            if (p.startsWith("/files/png/")) {
                return bytes("image/png", Media.png(spec[0], size(spec[1]), size(spec[2])));
            }
            if (p.startsWith("/files/gif/")) {
                return bytes("image/gif", Media.gif(spec[0], size(spec[1]), size(spec[2])));
            }
            if (p.startsWith("/files/tone/")) {
                return bytes("audio/wav", Media.tone(Integer.parseInt(spec[0]), Math.min(Integer.parseInt(spec[1]), 60000)));
            }
            if (p.startsWith("/files/video/")) {
                return bytes("video/mp4", Media.mp4(spec[0], Math.max(16, size(spec[1]) / 16 * 16), Math.max(16, size(spec[2]) / 16 * 16), 3));
            }
        } catch (RuntimeException e) {
            return new Reply(400, "text/plain", ("bad media path: " + p).getBytes(StandardCharsets.UTF_8));
        }
        if (p.startsWith("/files/font/") && last.endsWith(".ttf")) {
            return bytes("font/ttf", Files.readAllBytes(new File(dataDir, "font.ttf").toPath()));
        }
        if (p.startsWith("/files/template/")) {
            JsonObject item = findById("templates", stem);
            return item == null ? null : bytes("application/zip", Media.templateZip(item));
        }
        if (p.startsWith("/files/ae/") && parts.length == 5) {
            JsonObject item = findById("aeffects", parts[3]);
            if (item == null) {
                return null;
            }
            String hex = str(item, "imageUrl").replaceAll(".*/([0-9a-f]{6})-.*", "$1");
            String category = str(item, "categoryId");
            boolean paged = category.equals("书单") || category.equals("微商") || category.equals("节日");
            return bytes("application/zip", Media.aeZip(stem, hex, item.get("images").getAsInt(),
                    paged ? str(item, "title") : null, item.get("duration").getAsFloat()));
        }
        if (p.startsWith("/files/sticker/")) {
            for (JsonElement e : items("stickers")) {
                if (str(e.getAsJsonObject(), "name").equals(stem)) {
                    return bytes("application/zip", Media.stickerZip(stem, str(e.getAsJsonObject(), "color")));
                }
            }
            return null;
        }
        if (p.startsWith("/files/style/")) {
            for (JsonElement e : items("styles")) {
                if (str(e.getAsJsonObject(), "ext1").equals(p)) {
                    String[] bg = str(e.getAsJsonObject(), "bgUrl").replaceAll(".*/|\\.png$", "").split("[-x]");
                    return bytes("application/zip", Media.styleZip(stem, Files.readAllBytes(new File(dataDir, "font.ttf").toPath()),
                            bg[0], size(bg[1]), size(bg[2])));
                }
            }
            return null;
        }
        if (p.startsWith("/pages/")) {
            return html(stem, "本地服务页面：" + stem);
        }
        if (last.matches("[0-9a-f]{6}-[0-9]+x[0-9]+\\.png")) {
            return bytes("image/png", Media.png(spec[0], size(spec[1]), size(spec[2])));
        }
        return null;
    }

    private static int size(String s) {
        int v = Integer.parseInt(s);
        if (v < 1 || v > 2048) {
            throw new IllegalArgumentException(s);
        }
        return v;
    }
}
