/*
 * All accounts, tokens, SMS codes, uploads, collected rows and per-user message state live in this
 * object's memory. load rereads the data files and empties every one of these maps and lists, so
 * nothing a client changes outlives a reload or restart of the stub.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The endpoints of the server stand-in (see StubServer): accounts, tokens, config, contacts, messages,
 * files, devices, firmware, short courses. Answers are computed from the request and the data.
 * Envelope {Code, Message, Response}; a missing token answers Code 10001, an unknown one 14001
 * (both make the app ask for a new login).
 */
final class Api {
    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private JSONObject apps, config, adverts, wms, firmware, vod, follows;
    private JSONArray users, groups, messages, courses;
    /** token → user _id */
    private final Map<String, String> tokens = new HashMap<>();
    /** mobile → {code, expiry millis} */
    private final Map<String, String[]> sms = new HashMap<>();
    /** user _id → ids of read messages / ids of deleted messages / pinned group types */
    private final Map<String, Set<String>> read = new HashMap<>(), deleted = new HashMap<>(), pinned = new HashMap<>();
    /** uploaded files by the path they are served at */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** scan-login code → "" while it waits, then the _id of the user who confirmed it */
    private final Map<String, String> scanCodes = new HashMap<>();
    /** rows kept by data/upload.json (key url + HDDataID), action logs, firmware upgrade records */
    private final Map<String, JSONObject> dataRows = new TreeMap<>();
    private final JSONArray actionLog = new JSONArray(), upgrades = new JSONArray();

    /** Refused: no or unknown token. */
    static final class Relogin extends Exception {
        final int code;

        Relogin(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    Api(StubServer server) {
        this.server = server;
    }

    synchronized void load() {
        try {
            apps = StubServer.readObject("apps.json");
            config = StubServer.readObject("config.json");
            adverts = StubServer.readObject("adverts.json");
            wms = StubServer.readObject("wms.json");
            JSONObject people = StubServer.readObject("users.json");
            users = people.getJSONArray("users");
            groups = people.getJSONArray("groups");
            messages = StubServer.readArray("messages.json");
            JSONObject edu = StubServer.readObject("courses.json");
            courses = edu.getJSONArray("courses");
            follows = edu.getJSONObject("follows");
            vod = edu.getJSONObject("vod");
            firmware = StubServer.readObject("firmware.json");
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/data (run from the project's basedir)", e);
        }
        for (Map<?, ?> m : new Map<?, ?>[]{tokens, sms, read, deleted, pinned, uploads, scanCodes, dataRows}) {
            m.clear();
        }
        actionLog.clear();
        upgrades.clear();
    }

    void register(Map<String, StubServer.Route> r) {
        r.put("apps/config.json", this::appsConfig);
        r.put("versions.json", this::versions);
        r.put("/platform/v1/appresource/search", this::appResource);
        r.put("*.zip", this::packageZip);
        r.put("upload/*", this::file);
        r.put("/app/v1.0/login.json", this::login);
        r.put("/app/v1.0/login/verify.json", this::verify);
        r.put("/app/v1.0/login/mobile.json", this::mobileLogin);
        r.put("/app/v1.0/logout.json", this::logout);
        r.put("/app/v1.0/changepwd.json", this::changePwd);
        r.put("/app/v1.0/login/img.json", c -> ok(adverts.get("login")));
        r.put("/app/v1.0/adverts.json", c -> ok(adverts.get(c.str("type"))));
        r.put("/app/v1.0/config.json", c -> ok(config(c)));
        r.put("/app/v1.0/userinfo.json", c -> ok(info(user(c), c.header("Authorization"))));
        r.put("/app/v1.0/user/changeinfo.json", this::changeInfo);
        r.put("/app/v1.0/upload.json", this::upload);
        r.put("/app/v1.0/user/address.json", this::address);
        r.put("/app/v1.0/message/page/types.json", this::messageGroups);
        r.put("/app/v1.0/message/list.json", this::messageList);
        r.put("/app/v1.0/message/search.json", this::messageSearch);
        r.put("/app/v1.0/message/read.json", c -> markGroups(c, read, List.of(c.str("groupType"))));
        r.put("/app/v1.0/message/reads.json", c -> markGroups(c, read, strings(c, "groupType")));
        r.put("/app/v1.0/message/readall.json", c -> markGroups(c, read, null));
        r.put("/app/v1.0/message/deletes.json", c -> markGroups(c, deleted, strings(c, "groupType")));
        r.put("/app/v1.0/message/tops.json", c -> pin(c, true));
        r.put("/app/v1.0/message/untops.json", c -> pin(c, false));
        r.put("/app/wms/v1.0/dict/list.json", c -> ok(forApp(c, wms.getJSONObject("dict"))));
        r.put("/app/wms/v1.0/customer/query.json", c -> ok(forApp(c, wms.getJSONObject("customer"))));
        r.put("/measure/app/action/log.json", this::actionLog);
        r.put("/vendor/1.1/app/auth2/token", this::appToken);
        r.put("/app/v1.0/data/upload.json", this::dataUpload);
        r.put("/app/redirect/noise/v1.0/user/devicelist.json", c -> ok(devices(user(c))));
        r.put("/app/redirect/noise/firmWManage/getlastsn.json", this::lastFirmware);
        r.put("/edu/api/shortCourse/getSignature", this::vodSignature);
        r.put("/edu/api/shortCourse/selectShortCourseList", this::courseList);
        r.put("/app/redirect/app/scanlogin.json", this::scanLogin);
        r.put("/api/v2/realip", c -> new JSONObject(Map.of("ip", c.exchange.getRemoteAddress().getAddress().getHostAddress())));
    }

    static JSONObject ok(Object response) {
        return envelope(0, "成功", response);
    }

    static JSONObject fail(int code, String message) {
        return envelope(code, message, null);
    }

    private static JSONObject envelope(int code, String message, Object response) {
        JSONObject o = new JSONObject(true);
        o.put("Code", code);
        o.put("Message", message);
        o.put("Response", response);
        return o;
    }

    // ---- accounts ----

    /** The user whose token the Authorization header carries. */
    private JSONObject user(StubServer.Call c) throws Relogin {
        String token = c.header("Authorization");
        if (token.isEmpty()) {
            throw new Relogin(10001, "请先登录");
        }
        String id = tokens.get(token);
        if (id == null) {
            throw new Relogin(14001, "登录已失效，请重新登录");
        }
        return find(users, "_id", id);
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (value != null && !value.isEmpty() && value.equals(list.getJSONObject(i).getString(key))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The token is 32 hex characters made from 16 random bytes. It is mapped to the user's _id in
     * memory only.
     */
    private String issueToken(JSONObject user) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        tokens.put(token.toString(), user.getString("_id"));
        return token.toString();
    }

    /** A password as the app sends it: Base64 of its bytes. */
    private static String decoded(String base64) {
        try {
            return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The profile the app reads (UserInfo), with the session's token. */
    private JSONObject info(JSONObject user, String token) {
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"_id", "account", "name", "sn", "job", "email", "mobile", "smobile",
                "telephone", "backupphone", "avatar"}) {
            info.put(key, user.getString(key));
        }
        JSONObject group = find(groups, "code", user.getString("group"));
        if (group != null) {
            info.put("group_data", new JSONObject(Map.of("code", group.getString("code"), "sname", group.getString("name"))));
        }
        info.put("access_token", token);
        info.put("scada6_token", "s6-" + token);
        return info;
    }

    private Object login(StubServer.Call c) {
        String name = c.str("username");
        JSONObject user = find(users, "account", name);
        if (user == null) {
            user = find(users, "mobile", name);
        }
        String password = decoded(c.str("password"));
        if (user == null || user.getString("password") == null || !user.getString("password").equals(password)) {
            return fail(1, "用户名或密码错误");
        }
        JSONObject r = new JSONObject(true);
        r.put("access_token", issueToken(user));
        r.put("valve_cid", user.getString("valve_cid"));
        StubServer.log("login " + user.getString("account") + " (imei " + c.str("imei") + ")");
        return ok(r);
    }

    private Object verify(StubServer.Call c) {
        String mobile = c.str("mobile");
        if (find(users, "mobile", mobile) == null) {
            return fail(1, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        // The code only goes to the server log, where it stays valid for five minutes; no text
        // message is sent.
        sms.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60 * 1000)});
        StubServer.log("SMS to " + mobile + ": 验证码 " + code + "，5分钟内有效");
        return ok(new JSONObject());
    }

    synchronized String smsCode(String mobile) {
        String[] sent = sms.get(mobile);
        return sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis() ? null : sent[0];
    }

    private Object mobileLogin(StubServer.Call c) {
        String mobile = c.str("mobile");
        String code = smsCode(mobile);
        if (code == null || !code.equals(c.str("code"))) {
            return fail(1, "验证码错误或已过期");
        }
        sms.remove(mobile);
        JSONObject user = find(users, "mobile", mobile);
        StubServer.log("login " + user.getString("account") + " by SMS");
        return ok(info(user, issueToken(user)));
    }

    private Object logout(StubServer.Call c) throws Relogin {
        JSONObject user = user(c);
        tokens.remove(c.header("Authorization"));
        // The push id is only named in the log; nothing is unbound anywhere.
        StubServer.log("logout " + user.getString("account") + " (push id " + c.str("rid") + " unbound)");
        return ok(null);
    }

    private Object changePwd(StubServer.Call c) throws Relogin {
        JSONObject user = user(c);
        String old = decoded(c.str("oldPwd")), fresh = decoded(c.str("newPwd"));
        if (old == null || !old.equals(user.getString("password"))) {
            return fail(1, "原密码错误");
        }
        if (fresh == null || fresh.length() < 8) {
            return fail(1, "新密码不能少于8位");
        }
        user.put("password", fresh);
        tokens.values().removeIf(user.getString("_id")::equals);
        return envelope(0, "密码修改成功，请重新登录", null);
    }

    private Object changeInfo(StubServer.Call c) throws Relogin {
        JSONObject user = user(c);
        int changed = 0;
        for (String key : new String[]{"avatar", "name", "email", "job", "smobile", "telephone", "backupphone"}) {
            if (c.body.containsKey(key)) {
                user.put(key, c.str(key));
                changed++;
            }
        }
        return changed == 0 ? fail(1, "没有要修改的信息") : ok(info(user, c.header("Authorization")));
    }

    private Object config(StubServer.Call c) throws Relogin {
        user(c);
        return JSON.parseObject(config.toJSONString());
    }

    /** The part of a per-app table (dict, customer) for the app named by the APP header, else all of it. */
    private Object forApp(StubServer.Call c, JSONObject table) throws Relogin {
        user(c);
        String app = c.header("APP");
        return table.containsKey(app) ? new JSONObject(Map.of(app, table.get(app))) : table;
    }

    // ---- customer numbers, versions, H5 packages, files ----

    private Map.Entry<String, JSONObject> app(String sn) {
        for (String key : apps.keySet()) {
            if (key.equalsIgnoreCase(sn)) {
                return Map.entry(key, apps.getJSONObject(key));
            }
        }
        return null;
    }

    private Object appsConfig(StubServer.Call c) {
        Map.Entry<String, JSONObject> app = app(c.str("sn"));
        if (app == null) {
            return ok(null);
        }
        JSONObject a = app.getValue();
        JSONObject zip = new JSONObject(true);
        zip.put("sn", app.getKey());
        zip.put("version", a.getString("version"));
        zip.put("path", "/upload/h5version/" + app.getKey() + "/" + a.getString("version") + "/file.zip");
        JSONObject conf = new JSONObject(true);
        conf.put("sys_name", a.getString("sys_name"));
        conf.put("client", server.base);
        conf.put("app", a.getString("app"));
        conf.put("loginmode", a.getIntValue("loginmode"));
        JSONObject r = new JSONObject(true);
        r.put("zip", zip);
        r.put("config", conf);
        return ok(r);
    }

    private Object versions(StubServer.Call c) {
        Map.Entry<String, JSONObject> app = app(c.str("sn"));
        if (app == null) {
            return fail(1, "客户编号不存在");
        }
        JSONObject a = app.getValue();
        JSONObject r = new JSONObject(true);
        r.put("sn", app.getKey());
        r.put("sys_name", a.getString("sys_name"));
        if ("h5".equals(c.str("type"))) {
            r.put("h5", new JSONObject(Map.of("version", a.getString("version"), "content", a.getString("h5_content"))));
        } else {
            JSONObject android = JSON.parseObject(a.getJSONObject("android").toJSONString());
            android.put("download", server.base + android.getString("download"));
            r.put("android", android);
        }
        return ok(r);
    }

    private Object appResource(StubServer.Call c) {
        for (String sn : apps.keySet()) {
            JSONObject a = apps.getJSONObject(sn);
            if (a.getString("appKey").equals(c.str("appKey"))) {
                JSONObject r = new JSONObject(true);
                r.put("homePage", a.getString("homePage"));
                r.put("version", a.getString("version"));
                r.put("zip", server.base + "/measure/zip/h5/" + sn + "/" + a.getString("version") + "/file.zip");
                return ok(r);
            }
        }
        return fail(1, "应用不存在: " + c.str("appKey"));
    }

    /** /measure/zip/h5/&lt;sn&gt;/&lt;ver&gt;/file.zip, /download/h5version/&lt;sn&gt;/&lt;ver&gt;/file.zip?sn=: the package of sn as it is now. */
    private Object packageZip(StubServer.Call c) throws Exception {
        String sn = c.query.get("sn");
        String[] parts = c.path.split("/");
        for (int i = 0; sn == null && i < parts.length - 1; i++) {
            if ("h5".equals(parts[i]) || "h5version".equals(parts[i])) {
                sn = parts[i + 1];
            }
        }
        Map.Entry<String, JSONObject> app = app(sn == null ? "" : sn);
        Path dir = app == null ? null : StubServer.DIR.resolve("h5").resolve(app.getKey());
        if (dir == null || !Files.isDirectory(dir)) {
            throw new StubServer.Missing("H5 package " + sn);
        }
        return new StubServer.Bytes("application/zip", StubServer.zip(dir));
    }

    /** GET /upload/…: an uploaded file, else one of the data files under stubs/server/data/upload/. */
    private Object file(StubServer.Call c) throws Exception {
        byte[] data = uploads.get(c.path);
        Path seed = StubServer.DIR.resolve("data").resolve(c.path.substring(1)).normalize();
        if (data == null && seed.startsWith(StubServer.DIR.resolve("data").resolve("upload")) && Files.isRegularFile(seed)) {
            data = Files.readAllBytes(seed);
        }
        if (data == null) {
            throw new StubServer.Missing(c.path);
        }
        String ext = c.path.replaceAll(".*\\.", "").toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg" : "application/octet-stream";
        return new StubServer.Bytes(type, data);
    }

    /** Keeps each part "file" and answers the URL it is served at: the form field id if given, else a new one. */
    private Object upload(StubServer.Call c) throws Relogin {
        user(c);
        if (c.files.isEmpty()) {
            return fail(1, "没有上传文件");
        }
        String url = null;
        for (Map.Entry<String, byte[]> f : c.files.entrySet()) {
            String id = c.fields.getOrDefault("id", "").replaceAll("^/*(upload/)?", "");
            String name = f.getKey().replaceAll("[^\\w.-]", "_");
            url = id.isEmpty() || id.contains("..") ? String.format("/upload/%s/%d_%s",
                    new SimpleDateFormat("yyyyMMdd").format(new Date()), uploads.size() + 1, name) : "/upload/" + id;
            // Files are kept in memory only, under their URL. A second upload with the same id
            // replaces the first.
            uploads.put(url, f.getValue());
            StubServer.log("kept " + url + " (" + f.getValue().length + " bytes)");
        }
        JSONObject r = new JSONObject(true);
        r.put("url", url);
        return ok(r);
    }

    // ---- contacts ----

    private Object address(StubServer.Call c) throws Relogin {
        user(c);
        JSONArray out = new JSONArray();
        if ("pinyin".equals(c.str("type"))) {
            Map<String, JSONArray> letters = new TreeMap<>();
            List<JSONObject> sorted = users.toJavaList(JSONObject.class);
            sorted.sort(Comparator.comparing(u -> u.getString("pinyin")));
            for (JSONObject u : sorted) {
                letters.computeIfAbsent(u.getString("pinyin").substring(0, 1).toUpperCase(), k -> new JSONArray()).add(contact(u));
            }
            letters.forEach((letter, list) -> out.add(group(letter, letter, list)));
        } else {
            for (int i = 0; i < groups.size(); i++) {
                JSONObject g = groups.getJSONObject(i);
                JSONArray list = new JSONArray();
                for (int j = 0; j < users.size(); j++) {
                    if (g.getString("code").equals(users.getJSONObject(j).getString("group"))) {
                        list.add(contact(users.getJSONObject(j)));
                    }
                }
                out.add(group(g.getString("code"), g.getString("name"), list));
            }
        }
        return ok(out);
    }

    private static JSONObject group(String code, String name, JSONArray users) {
        JSONObject g = new JSONObject(true);
        g.put("code", code);
        g.put("name", name);
        g.put("users", users);
        return g;
    }

    private JSONObject contact(JSONObject u) {
        JSONObject c = new JSONObject(true);
        for (String key : new String[]{"_id", "name", "pinyin", "mobile", "smobile", "telephone", "backupphone", "avatar"}) {
            c.put(key, u.getString(key) == null ? "" : u.getString(key));
        }
        JSONObject g = find(groups, "code", u.getString("group"));
        c.put("group_name", g == null ? "" : g.getString("name"));
        return c;
    }

    // ---- messages (per user: read, deleted, pinned) ----

    private static Set<String> of(Map<String, Set<String>> state, JSONObject user) {
        return state.computeIfAbsent(user.getString("_id"), k -> new HashSet<>());
    }

    /** The user's messages (addressed to all or to them, not deleted), newest first. */
    private List<JSONObject> inbox(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            JSONObject m = messages.getJSONObject(i);
            JSONArray to = m.getJSONArray("to");
            if ((to == null || to.contains(user.getString("_id"))) && !of(deleted, user).contains(m.getString("_id"))) {
                JSONObject row = JSON.parseObject(m.toJSONString());
                row.remove("to");
                row.put("read", of(read, user).contains(m.getString("_id")) ? 1 : 0);
                list.add(row);
            }
        }
        list.sort(Comparator.comparing((JSONObject m) -> m.getString("time")).reversed());
        return list;
    }

    private static JSONObject page(StubServer.Call c, List<JSONObject> rows) {
        int size = c.body.getIntValue("size") > 0 ? c.body.getIntValue("size") : 15;
        int index = Math.max(c.body.getIntValue("index"), 1);
        JSONObject r = new JSONObject(true);
        r.put("rows", rows.subList(Math.min((index - 1) * size, rows.size()), Math.min(index * size, rows.size())));
        r.put("total", rows.size());
        return r;
    }

    /** One row per group: its newest message, read 0 while any is unread, order 1 when pinned; pinned first. */
    private Object messageGroups(StubServer.Call c) throws Relogin {
        JSONObject user = user(c);
        Map<String, JSONObject> byGroup = new HashMap<>();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : inbox(user)) {
            JSONObject g = byGroup.get(m.getString("group_type"));
            if (g == null) {
                g = new JSONObject(true);
                for (String key : new String[]{"group_type", "type", "custom_title", "title", "brief", "time"}) {
                    g.put(key, m.getString(key));
                }
                g.put("read", 1);
                g.put("count", 0);
                g.put("order", of(pinned, user).contains(m.getString("group_type")) ? 1 : 0);
                byGroup.put(m.getString("group_type"), g);
                rows.add(g);
            }
            g.put("count", g.getIntValue("count") + 1);
            if (m.getIntValue("read") == 0) {
                g.put("read", 0);
            }
        }
        rows.sort(Comparator.comparing((JSONObject g) -> g.getIntValue("order")).reversed());
        return ok(page(c, rows));
    }

    private Object messageList(StubServer.Call c) throws Relogin {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : inbox(user(c))) {
            if (c.str("group_type").isEmpty() ? m.getString("type").equals(c.str("type")) : m.getString("group_type").equals(c.str("group_type"))) {
                rows.add(m);
            }
        }
        return ok(page(c, rows));
    }

    private Object messageSearch(StubServer.Call c) throws Relogin {
        List<JSONObject> rows = new ArrayList<>();
        String text = c.str("text");
        for (JSONObject m : inbox(user(c))) {
            if (m.getString("title").contains(text) || m.getString("brief").contains(text)) {
                rows.add(m);
            }
        }
        return ok(page(c, rows));
    }

    private static List<String> strings(StubServer.Call c, String key) {
        JSONArray a = c.body.getJSONArray(key);
        return a == null ? List.of() : a.toJavaList(String.class);
    }

    /** Adds the user's messages of these groups (all when null) to a state set: read or deleted. */
    private Object markGroups(StubServer.Call c, Map<String, Set<String>> state, List<String> groupTypes) throws Relogin {
        JSONObject user = user(c);
        if (groupTypes != null && groupTypes.isEmpty()) {
            return fail(1, "groupType不能为空");
        }
        int n = 0;
        for (JSONObject m : inbox(user)) {
            if (groupTypes == null || groupTypes.contains(m.getString("group_type"))) {
                n += of(state, user).add(m.getString("_id")) ? 1 : 0;
            }
        }
        if (state == deleted && groupTypes != null) {
            of(pinned, user).removeAll(groupTypes);
        }
        return ok(new JSONObject(Map.of("count", n)));
    }

    private Object pin(StubServer.Call c, boolean on) throws Relogin {
        JSONObject user = user(c);
        List<String> groupTypes = strings(c, "groupType");
        if (groupTypes.isEmpty()) {
            return fail(1, "groupType不能为空");
        }
        if (on) {
            of(pinned, user).addAll(groupTypes);
        } else {
            of(pinned, user).removeAll(groupTypes);
        }
        return ok(null);
    }

    // ---- logs, tokens for menu apps, collected data, devices, firmware ----

    private Object actionLog(StubServer.Call c) {
        JSONArray data = c.body.getJSONArray("data");
        if (data == null) {
            return fail(1, "data不能为空");
        }
        // Entries are only appended to an in-memory list.
        actionLog.addAll(data);
        return ok(new JSONObject(Map.of("count", data.size())));
    }

    /** Token for a menu app (Cid) of the user with this mobile; Response is JSON text {Token}. */
    private Object appToken(StubServer.Call c) {
        JSONObject user = find(users, "mobile", c.str("Mobile"));
        if (user == null) {
            return fail(1, "用户不存在");
        }
        if (c.str("Cid").isEmpty()) {
            return fail(1, "应用编码不能为空");
        }
        return ok(JSON.toJSONString(Map.of("Token", issueToken(user), "Cid", c.str("Cid"))));
    }

    /** Keeps each row that carries an HDDataID and answers, per url/type, the HDDataIDs it kept. */
    private Object dataUpload(StubServer.Call c) throws Relogin {
        JSONObject user = user(c);
        JSONArray posts = c.body.getJSONArray("post_datas");
        JSONArray out = new JSONArray();
        for (int i = 0; posts != null && i < posts.size(); i++) {
            JSONObject post = posts.getJSONObject(i);
            JSONArray kept = new JSONArray();
            JSONArray datas = post.getJSONArray("datas");
            for (int j = 0; datas != null && j < datas.size(); j++) {
                JSONObject row = datas.getJSONObject(j);
                String id = row.getString("HDDataID");
                if (id != null && !id.isEmpty()) {
                    row.put("uid", user.getString("_id"));
                    // Rows are kept in memory under url plus "#" plus HDDataID. A row sent again
                    // with the same pair replaces the earlier one.
                    dataRows.put(post.getString("url") + "#" + id, row);
                    kept.add(new JSONObject(Map.of("HDDataID", id)));
                }
            }
            if (!kept.isEmpty()) {
                JSONObject r = new JSONObject(true);
                r.put("url", post.getString("url"));
                r.put("type", post.getString("type"));
                r.put("datas", kept);
                out.add(r);
            }
        }
        return ok(out);
    }

    private static JSONArray devices(JSONObject user) {
        return user.getJSONArray("devices") == null ? new JSONArray() : user.getJSONArray("devices");
    }

    /** Latest firmware for one of the user's devices, with a new upgrade record id. */
    private Object lastFirmware(StubServer.Call c) throws Relogin {
        JSONObject user = user(c);
        JSONArray data = c.body.getJSONArray("data");
        JSONObject device = data == null || data.isEmpty() ? new JSONObject() : data.getJSONObject(0);
        String sbbh = String.valueOf(device.getString("sbbh")).replaceFirst("^0+", "");
        if (!devices(user).contains(sbbh)) {
            return fail(1, "设备不存在: " + device.getString("sbbh"));
        }
        JSONObject r = JSON.parseObject(firmware.toJSONString());
        r.put("_id", "up" + (upgrades.size() + 1));
        JSONObject d = new JSONObject(true);
        d.put("sbbh", device.getString("sbbh"));
        d.put("olddiyversion", device.getString("olddiyversion"));
        d.put("last_diyversion", firmware.getString("diyversion"));
        d.put("updatet", firmware.getString("updatet"));
        r.put("device", new JSONArray(List.of(d)));
        // Upgrade records are kept in memory only, and their count gives the next id: the first
        // call answers up1, the second up2.
        upgrades.add(r);
        return ok(r);
    }

    // ---- short courses: envelope {success, message, data} ----

    private static JSONObject edu(boolean success, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("success", success);
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    /** Upload signature: Base64(HMAC-SHA1(secretKey, text) + text) over the key id, time, expiry and a nonce. */
    private Object vodSignature(StubServer.Call c) throws Exception {
        JSONObject user;
        try {
            user = user(c);
        } catch (Relogin e) {
            return edu(false, e.getMessage(), null);
        }
        long now = System.currentTimeMillis() / 1000;
        String text = "secretId=" + vod.getString("secretId") + "&currentTimeStamp=" + now + "&expireTime="
                + (now + vod.getLongValue("expire")) + "&random=" + random.nextInt(Integer.MAX_VALUE) + "&uid=" + user.getString("_id");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(vod.getString("secretKey").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] sign = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[sign.length + text.length()];
        System.arraycopy(sign, 0, all, 0, sign.length);
        System.arraycopy(text.getBytes(StandardCharsets.UTF_8), 0, all, sign.length, text.length());
        return edu(true, "成功", Base64.getEncoder().encodeToString(all));
    }

    /** Courses of a type, all or (selectType 3) collected by / (4) from creators followed by userId; paged. */
    private Object courseList(StubServer.Call c) {
        JSONObject user;
        try {
            user = user(c);
        } catch (Relogin e) {
            return edu(false, e.getMessage(), null);
        }
        String uid = c.str("userId").isEmpty() ? user.getString("_id") : c.str("userId");
        JSONArray followed = follows.getJSONArray(uid) == null ? new JSONArray() : follows.getJSONArray(uid);
        String type = c.str("courseType").isEmpty() ? "1" : c.str("courseType");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < courses.size(); i++) {
            JSONObject course = JSON.parseObject(courses.getJSONObject(i).toJSONString());
            JSONArray collectedBy = (JSONArray) course.remove("collectedBy"), likedBy = (JSONArray) course.remove("likedBy");
            course.put("collect", collectedBy.contains(uid));
            course.put("prised", likedBy.contains(uid));
            course.put("focused", followed.contains(course.getString("createUserId")));
            course.put("courseLikeCount", likedBy.size());
            course.put("courseCommentCount", course.getJSONArray("commentList").size());
            // the clip as its video host serves it: an absolute URL the player opens
            course.put("courseUrl", server.base + course.getString("courseUrl"));
            boolean wanted = "3".equals(c.str("selectType")) ? course.getBooleanValue("collect")
                    : "4".equals(c.str("selectType")) ? course.getBooleanValue("focused") : true;
            if (type.equals(course.getString("courseType")) && wanted) {
                rows.add(course);
            }
        }
        rows.sort(Comparator.comparing((JSONObject m) -> m.getString("createTime")).reversed());
        int size = c.body.getIntValue("size") > 0 ? c.body.getIntValue("size") : 10;
        int current = Math.max(c.body.getIntValue("current"), 1);
        JSONObject data = new JSONObject(true);
        data.put("current", current);
        data.put("size", size);
        data.put("total", rows.size());
        data.put("pages", (rows.size() + size - 1) / size);
        data.put("records", rows.subList(Math.min((current - 1) * size, rows.size()), Math.min(current * size, rows.size())));
        return edu(true, "成功", data);
    }

    // ---- scan login ----

    synchronized String newScanLoginCode() {
        String code = "scanlogin:" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        // The code is only logged here. scanLogin replaces its empty value with the confirming
        // user's _id, so a second confirmation of the same code is refused.
        scanCodes.put(code, "");
        StubServer.log("scan-login QR code " + code);
        return code;
    }

    private Object scanLogin(StubServer.Call c) throws Relogin {
        JSONObject user = user(c);
        String code = c.str("code");
        if (!"".equals(scanCodes.get(code))) {
            return fail(1, "二维码已失效，请刷新后重试");
        }
        scanCodes.put(code, user.getString("_id"));
        StubServer.log("scan-login " + code + " confirmed by " + user.getString("account"));
        return envelope(0, "登录成功", null);
    }
}
