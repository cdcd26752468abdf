/*
 * Stand-in replacement for the jsjk backend (HTTP under /api/admin-api/ and the WebSocket
 * /websocket/message/2/{userId}/{androidId}), for the HengAi blood-pressure service (under /hengai)
 * and for the ECG algorithm service (algm/getway/algorithm/getEcgHr at the algo_url it hands out):
 * one in-process NanoWSD server on 127.0.0.1, state in memory, seeded from /backend/seed.json.
 */
package backend;

import cn.hutool.core.comparator.VersionComparator;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ralbeno.jsjk.enums.NetCmdEnum;
import cn.ralbeno.jsjk.enums.YouChuangEcgEnum;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** 替代后台：HTTP接口、WebSocket、恒爱血压服务与心电算法服务 */
public class ReplacementBackend {

    /** 收到的一次HTTP请求 */
    public static class Call {
        public final String method, path, body;
        public final Map<String, String> params, headers;

        Call(String method, String path, Map<String, String> params, Map<String, String> headers, String body) {
            this.method = method; this.path = path; this.params = params; this.headers = headers; this.body = body;
        }

        @Override
        public String toString() { return method + " " + path + " " + params + " " + StrUtil.maxLength(body, 300); }
    }

    /** 客户端发来的一帧WebSocket文本 */
    public static class Frame {
        public final String userId, androidId, cmd, text;

        Frame(String userId, String androidId, String cmd, String text) {
            this.userId = userId; this.androidId = androidId; this.cmd = cmd; this.text = text;
        }

        @Override
        public String toString() { return userId + "/" + androidId + " " + text; }
    }

    /** 登录会话 */
    private static class Session {
        String userId, access, refresh;
        long accessExp, refreshExp;
    }

    private static final String API = "/api/admin-api/", HENGAI = "/hengai", ECG = "/algm/getway/algorithm/getEcgHr";
    private static final long ACCESS_TTL = 30 * 60_000L, REFRESH_TTL = 7 * 24 * 3600_000L, SMS_TTL = 5 * 60_000L;

    private final JSONObject db;
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final List<Frame> frames = new CopyOnWriteArrayList<>();
    private final List<Ws> clients = new CopyOnWriteArrayList<>();
    private final Map<String, String[]> sms = new ConcurrentHashMap<>();
    private final Map<String, Session> byAccess = new ConcurrentHashMap<>(), byRefresh = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final NanoWSD server = new NanoWSD("127.0.0.1", 0) {
        @Override
        public Response serve(IHTTPSession s) {
            if (isWebsocketRequested(s) && !s.getUri().startsWith("/websocket/message/2/")) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
            }
            return super.serve(s);
        }

        @Override
        protected WebSocket openWebSocket(IHTTPSession s) { return new Ws(s); }

        @Override
        protected Response serveHttp(IHTTPSession s) { return handle(s); }
    };

    public ReplacementBackend() {
        db = JSONUtil.parseObj(IoUtil.readUtf8(ReplacementBackend.class.getResourceAsStream("/backend/seed.json")));
    }

    /** 在127.0.0.1的空闲端口启动，并把algo_url设为自身地址 */
    public ReplacementBackend start() {
        try {
            server.start(0, true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        db.getJSONObject("config").set("algo_url", "http://127.0.0.1:" + getPort() + "/");
        return this;
    }

    public void stop() { server.stop(); }

    public int getPort() { return server.getListeningPort(); }

    /** HengAiUtil.baseUrl 应设的地址 */
    public String hengAiUrl() { return "http://127.0.0.1:" + getPort() + HENGAI; }

    /** 最近一次发给该手机号的验证码（短信网关的角色），没有时为null */
    public String lastSmsCode(String mobile) {
        String[] c = sms.get(mobile);
        return c == null ? null : c[0];
    }

    /** 全部数据（种子与运行状态），测试可直接读改 */
    public JSONObject data() { return db; }

    /** 收到的HTTP请求（含恒爱与心电服务） */
    public List<Call> calls() { return calls; }

    /** 各客户端发来的WebSocket帧 */
    public List<Frame> frames() { return frames; }

    /** 该用户是否有打开的WebSocket连接 */
    public boolean isConnected(String userId) {
        return clients.stream().anyMatch(w -> w.userId.equals(userId) && w.isOpen());
    }

    /** 让所有会话（访问与刷新令牌）立即过期 */
    public void expireSessions() {
        byAccess.values().forEach(s -> s.accessExp = s.refreshExp = 0);
    }

    /**
     * 向客户端下发指令 {"netCmdEnum":cmd,"data":data}；userId为null时发给全部，返回送达的连接数。
     * data为String时按JSON字符串发送，其他对象按JSON对象发送
     */
    public int push(String userId, String cmd, Object data) {
        NetCmdEnum.valueOf(cmd);
        String text = new JSONObject().set("netCmdEnum", cmd).set("data", data).toString();
        int n = 0;
        for (Ws w : clients) {
            if ((userId == null || userId.equals(w.userId)) && w.isOpen()) {
                try {
                    w.send(text);
                    n++;
                } catch (IOException e) {
                    clients.remove(w);
                }
            }
        }
        return n;
    }

    private class Ws extends NanoWSD.WebSocket {
        final String userId, androidId;

        Ws(NanoHTTPD.IHTTPSession s) {
            super(s);
            String[] seg = s.getUri().split("/", -1);
            userId = seg.length > 4 ? seg[4] : "";
            androidId = seg.length > 5 ? seg[5] : "";
        }

        @Override
        protected void onOpen() { clients.add(this); }

        @Override
        protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean remote) { clients.remove(this); }

        @Override
        protected void onMessage(NanoWSD.WebSocketFrame f) {
            String t = f.getTextPayload();
            frames.add(new Frame(userId, androidId, JSONUtil.isTypeJSONObject(t) ? JSONUtil.parseObj(t).getStr("netCmdEnum") : null, t));
        }

        @Override
        protected void onPong(NanoWSD.WebSocketFrame f) {
        }

        @Override
        protected void onException(IOException e) { clients.remove(this); }
    }

    // ---------------------------------------------------------------- HTTP

    private NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession s) {
        Map<String, String> h = s.getHeaders(), up = new HashMap<>();
        String uri = s.getUri(), ct = h.getOrDefault("content-type", ""), raw = "";
        byte[] file = null;
        try {
            if (ct.startsWith("multipart/") || ct.startsWith("application/x-www-form-urlencoded")) {
                s.parseBody(up);
                if (up.containsKey("file")) file = FileUtil.readBytes(up.get("file"));
            } else if (h.containsKey("content-length")) {
                byte[] b = new byte[Integer.parseInt(h.get("content-length"))];
                new DataInputStream(s.getInputStream()).readFully(b);
                raw = new String(b, StandardCharsets.UTF_8);
            }
        } catch (IOException | NanoHTTPD.ResponseException e) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "text/plain", e.getMessage());
        }
        Map<String, String> params = new HashMap<>(s.getParms());
        calls.add(new Call(s.getMethod().name(), uri, params, new HashMap<>(h), file != null ? "file:" + params.get("file") + "(" + file.length + " bytes)" : raw));
        if (files.containsKey(uri)) {
            byte[] b = files.get(uri);
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/octet-stream", new ByteArrayInputStream(b), b.length);
        }
        JSONObject in = new JSONObject();
        params.forEach(in::set);
        if (JSONUtil.isTypeJSONObject(raw)) in.putAll(JSONUtil.parseObj(raw));
        JSONObject out;
        if (uri.startsWith(API)) out = api(uri.substring(API.length()), h, in, file, params.get("file"));
        else if (uri.startsWith(HENGAI + "/")) out = hengAi(uri.substring(HENGAI.length()), h, in);
        else if (uri.equals(ECG)) out = ecg(h, raw);
        else return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "not found");
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json;charset=UTF-8", out.toString());
    }

    private static JSONObject ok(Object data) { return new JSONObject().set("code", 0).set("msg", "").set("data", data); }

    private static JSONObject fail(int code, String msg) { return new JSONObject().set("code", code).set("msg", msg); }

    private static JSONObject find(JSONArray arr, String key, String value) {
        for (int i = 0; i < arr.size(); i++) {
            if (StrUtil.equals(arr.getJSONObject(i).getStr(key), value)) return arr.getJSONObject(i);
        }
        return null;
    }

    private Session session(Map<String, String> h) {
        String t = StrUtil.removePrefix(h.getOrDefault("authorization", ""), "Bearer ");
        Session se = byAccess.get(StrUtil.blankToDefault(t, h.getOrDefault("access_token", "")));
        return se != null && se.accessExp > System.currentTimeMillis() ? se : null;
    }

    private JSONObject login(String userId) {
        Session se = new Session();
        se.userId = userId;
        se.access = IdUtil.fastSimpleUUID();
        se.refresh = IdUtil.fastSimpleUUID();
        se.accessExp = System.currentTimeMillis() + ACCESS_TTL;
        se.refreshExp = System.currentTimeMillis() + REFRESH_TTL;
        byAccess.put(se.access, se);
        byRefresh.put(se.refresh, se);
        return new JSONObject().set("userId", userId).set("accessToken", se.access).set("refreshToken", se.refresh)
                .set("expiresTime", se.accessExp);
    }

    private void end(Session se) {
        byAccess.remove(se.access);
        byRefresh.remove(se.refresh);
    }

    private synchronized JSONObject api(String p, Map<String, String> h, JSONObject in, byte[] file, String fileName) {
        long now = System.currentTimeMillis();
        String mobile = in.getStr("mobile"), identity = in.getStr("identity");
        switch (p) {
            case "system/auth/send-sms-code":
                if (!StrUtil.isNotBlank(mobile) || !mobile.matches("1\\d{10}")) return fail(400, "手机号格式不正确");
                // No SMS is sent: the four-digit code and its expiry, now plus five minutes, live
                // only in the sms map, where lastSmsCode reads them, and asking again for the same
                // mobile replaces the earlier code.
                sms.put(mobile, new String[]{RandomUtil.randomNumbers(4), String.valueOf(now + SMS_TTL)});
                return ok(true);
            case "system/auth/sms-login": {
                String[] c = mobile == null ? null : sms.get(mobile);
                if (c == null || Long.parseLong(c[1]) < now || !c[0].equals(in.getStr("code"))) return fail(1002, "验证码不正确或已过期");
                sms.remove(mobile);
                JSONArray users = db.getJSONArray("users");
                JSONObject u = find(users, "mobile", mobile);
                // A mobile not yet in users is registered on first login, with userId set to the
                // list size plus one as a string, so a third user gets "3".
                if (u == null) users.add(u = new JSONObject().set("userId", String.valueOf(users.size() + 1)).set("mobile", mobile));
                return ok(login(u.getStr("userId")));
            }
            case "system/auth/refresh-token": {
                Session se = byRefresh.get(in.getStr("refreshToken", ""));
                if (se == null || se.refreshExp < now) {
                    if (se != null) end(se);
                    return fail(401, "刷新令牌已过期");
                }
                byRefresh.remove(se.refresh); // the old access token stays valid until it expires
                return ok(login(se.userId));
            }
            case "system/auth/logout": {
                Session se = session(h);
                if (se != null) end(se);
                return ok(true);
            }
            case "appVersionUpgrade/updateAppVersion": {
                String v = in.getStr("versionNo");
                if (StrUtil.isBlank(v)) return fail(400, "版本号不能为空");
                db.getJSONObject("versions").set(in.getStr("androidId", ""), v);
                return ok(VersionComparator.INSTANCE.compare(v, db.getStr("latestVersion")) >= 0);
            }
            case "web/article/getUserAgreement": {
                String key = in.getStr("articleTypeKey", in.isEmpty() ? null : String.valueOf(in.values().iterator().next()));
                String content = key == null ? null : db.getJSONObject("agreements").getStr(key);
                if (content == null) return fail(404, "协议不存在");
                return ok(new JSONObject().set("articleTypeKey", key).set("content", content));
            }
            case "base/config/getListByKeyList": {
                JSONArray out = new JSONArray();
                JSONObject config = db.getJSONObject("config");
                for (Object k : in.getJSONArray("configKeyList") == null ? new JSONArray() : in.getJSONArray("configKeyList")) {
                    if (config.containsKey(k.toString())) out.add(new JSONObject().set("configKey", k).set("value", config.getStr(k.toString())));
                }
                return ok(out);
            }
            default:
        }
        Session se = session(h);
        if (se == null) return fail(401, "账号未登录");
        switch (p) {
            case "web/app-user/isCompletion": {
                JSONObject u = find(db.getJSONArray("users"), "userId", se.userId);
                return ok(u != null && StrUtil.isAllNotBlank(u.getStr("nickname"), u.getStr("sex"), u.getStr("birthday")));
            }
            case "web/monitored-person/getMonitoredPersonById": {
                JSONObject m = find(db.getJSONArray("persons"), "id", in.getStr("id"));
                if (m == null) return fail(404, "监测对象不存在");
                return ok(new JSONObject().set("webViewType", m.getStr("webViewType")).set("monitoredPersonUrl", m.getStr("monitoredPersonUrl")).toString());
            }
            case "web/monitored-person/getMonitoredPersonByIdentity":
                return ok(find(db.getJSONArray("persons"), "identity", identity));
            case "device/monitored-person-connect/getDeviceMonitoredConnectByIdentity": {
                if (StrUtil.isBlank(identity)) return fail(400, "设备标识不能为空");
                JSONArray seen = db.getJSONArray("connected");
                // Reports true only the first time an identity is asked about and false after
                // that, because the identity stays in the connected array for the life of this
                // server.
                if (seen.contains(identity)) return ok(false);
                seen.add(identity);
                return ok(true);
            }
            case "web/model-hz/list": {
                JSONArray l = db.getJSONObject("modelHz").getJSONArray(in.getStr("modelId", ""));
                return ok(l == null ? new JSONArray() : l);
            }
            case "web/device-model/list":
                return ok(db.getJSONArray("deviceModels"));
            case "web/device/update":
            case "web/device/updateDev": {
                if (StrUtil.isBlank(identity)) return fail(400, "设备标识不能为空");
                JSONObject d = db.getJSONObject("devices").getJSONObject(identity);
                if (d == null) db.getJSONObject("devices").set(identity, d = new JSONObject().set("identity", identity));
                d.set("deviceStatus", in.getInt("deviceStatus")).set("userId", se.userId).set("updateTime", DateUtil.now());
                if (in.getStr("modelId") != null) d.set("modelId", in.getStr("modelId"));
                return ok(identity);
            }
            case "web/file/uploadFile": {
                if (file == null) return fail(400, "文件不能为空");
                String path = "/files/" + IdUtil.fastSimpleUUID() + "/" + StrUtil.blankToDefault(fileName, "file");
                // The upload is held only in memory under a random path, and handle serves those
                // bytes back for the returned URL on this same server until it stops.
                files.put(path, file);
                return ok("http://127.0.0.1:" + getPort() + path);
            }
            case "monitor/file-log/create":
                if (StrUtil.isBlank(in.getStr("url"))) return fail(400, "日志地址不能为空");
                db.getJSONArray("fileLogs").add(new JSONObject(in).set("userId", se.userId).set("createTime", DateUtil.now()));
                return ok(true);
            default:
                return fail(404, "请求地址不存在");
        }
    }

    // ---------------------------------------------------------------- signal helpers

    /** 以滞回阈值找各波峰的位置 */
    private static List<Integer> peaks(int[] x) {
        int mn = Arrays.stream(x).min().orElse(0), mx = Arrays.stream(x).max().orElse(0), best = -1;
        double hi = mn + 0.6 * (mx - mn), lo = mn + 0.4 * (mx - mn);
        List<Integer> p = new ArrayList<>();
        for (int i = 0; i < x.length; i++) {
            if (best < 0 && x[i] >= hi) best = i;
            else if (best >= 0) {
                if (x[i] > x[best]) best = i;
                if (x[i] < lo) {
                    p.add(best);
                    best = -1;
                }
            }
        }
        return p;
    }

    /** 相邻波峰间隔（采样点数） */
    private static double[] intervals(int[] x) {
        List<Integer> p = peaks(x);
        double[] rr = new double[Math.max(0, p.size() - 1)];
        for (int i = 1; i < p.size(); i++) rr[i - 1] = p.get(i) - p.get(i - 1);
        return rr;
    }

    private static int[] ints(JSONArray a) {
        return a == null ? new int[0] : a.toList(Integer.class).stream().mapToInt(Integer::intValue).toArray();
    }

    // ---------------------------------------------------------------- ECG algorithm service

    private static JSONObject ecgFail(String code, String msg) { return new JSONObject().set("code", code).set("msg", msg); }

    private JSONObject ecg(Map<String, String> h, String raw) {
        JSONObject config = db.getJSONObject("config");
        if (!config.getStr("orgCard", "").equals(h.get("orgcard"))) return ecgFail("403", "机构编码无效");
        JSONObject content = JSONUtil.isTypeJSONObject(raw) ? JSONUtil.parseObj(raw).getJSONObject("content") : null;
        if (content == null || content.getJSONArray("ecg") == null) return ecgFail("400", "参数错误");
        if (!SecureUtil.md5(JSONUtil.toJsonStr(content) + config.getStr("algo_key", "")).equals(h.get("sign"))) return ecgFail("401", "签名错误");
        int[] x = ints(content.getJSONArray("ecg"));
        int hz = content.getInt("fs", 1) <= 1 ? 250 : content.getInt("fs"); // fs 1: the watch's 250 Hz
        int mn = Arrays.stream(x).min().orElse(0), range = Arrays.stream(x).max().orElse(0) - mn;
        double noise = 0;
        for (int i = 1; i + 1 < x.length; i++) noise += Math.abs(x[i + 1] - 2 * x[i] + x[i - 1]);
        noise = x.length > 2 ? noise / (x.length - 2) / Math.max(range, 1) : 0;
        // No real ECG analysis runs here: beats are peaks found with a hysteresis threshold
        // between 40% and 60% of the signal's range, and the result follows from the spread of
        // their intervals.
        double[] rr = intervals(x);
        JSONObject data = new JSONObject();
        // hrSQA is 1 when the trace spans under 20 units or yields fewer than two intervals, and 2
        // when the mean second difference exceeds a quarter of the range; only 0 carries a heart
        // rate.
        if (range < 20 || rr.length < 2) return ok(data.set("hrSQA", 1));
        if (noise > 0.25) return ok(data.set("hrSQA", 2));
        double[] sorted = rr.clone();
        Arrays.sort(sorted);
        double mean = Arrays.stream(rr).average().orElse(1), sd = 0, med = sorted[sorted.length / 2];
        for (double v : rr) sd += (v - mean) * (v - mean);
        sd = Math.sqrt(sd / rr.length);
        // The rate comes from the median interval: at 250 Hz a median of 200 samples gives
        // round(60 × 250 / 200) = 75 bpm, so neither tachycardia nor bradycardia is added.
        int hr = (int) Math.round(60.0 * hz / med);
        List<String> codes = new ArrayList<>();
        boolean premature = false;
        for (int i = 0; i + 1 < rr.length; i++) premature |= rr[i] < 0.8 * med && rr[i + 1] > 1.15 * med;
        // At most one rhythm code is added, and rate codes may follow it. A pause over twice the
        // median outranks a short-then-long premature pair, which outranks an interval spread
        // above 15% of the mean.
        if (sorted[sorted.length - 1] > 2 * med) codes.add(YouChuangEcgEnum.STOP_BO.getValue());
        else if (premature) codes.add(YouChuangEcgEnum.SINGLE_SHOT.getValue());
        else if (sd / mean > 0.15) codes.add(YouChuangEcgEnum.ARRHYTHMIA.getValue());
        if (hr > 100) codes.add(YouChuangEcgEnum.TACHYCARDIA.getValue());
        if (hr < 60) codes.add(YouChuangEcgEnum.BRADYCARDIA.getValue());
        if (codes.isEmpty()) codes.add(YouChuangEcgEnum.NORMAL.getValue());
        List<String> names = new ArrayList<>();
        codes.forEach(c -> names.add(YouChuangEcgEnum.getEnumByValue(c).getDisc()));
        return ok(data.set("hrSQA", 0).set("heartRate", hr).set("hrCode", String.join(",", codes)).set("heartRateArchiving", String.join(",", names)));
    }

    // ---------------------------------------------------------------- HengAi blood-pressure service

    private static JSONObject hOk(Object data) { return new JSONObject().set("status", true).set("data", data); }

    private static JSONObject hFail(int code, String msg) {
        return new JSONObject().set("status", false).set("error_code", code).set("error_message", msg);
    }

    private synchronized JSONObject hengAi(String p, Map<String, String> h, JSONObject in) {
        JSONObject tokens = db.getJSONObject("hengAi").getJSONObject("tokens"), users = db.getJSONObject("hengAi").getJSONObject("users");
        if (p.equals("/token")) {
            String uid = in.getStr("user_id");
            if (StrUtil.isBlank(uid)) return hFail(1001, "user_id不能为空");
            JSONObject u = users.getJSONObject(uid);
            if (u == null) users.set(uid, u = new JSONObject().set("calibrations", new JSONArray()));
            for (String k : new String[]{"sex", "age", "height", "weight"}) if (in.get(k) != null) u.set(k, in.get(k));
            String t = IdUtil.fastSimpleUUID();
            tokens.set(t, uid);
            return hOk(new JSONObject().set("token", t));
        }
        String uid = tokens.getStr(h.getOrDefault("token", ""));
        if (uid == null) return hFail(401, "token无效或已过期");
        JSONObject u = users.getJSONObject(uid), model = u.getJSONObject("model");
        JSONArray cal = u.getJSONArray("calibrations");
        // Blood pressure is not measured from the PPG. beat is the mean peak interval in samples
        // and needs at least two intervals; otherwise it is 0, and calibration and bp fail with
        // 1003.
        double[] rr = intervals(ints(in.getJSONArray("ppg")));
        double beat = rr.length < 2 ? 0 : Arrays.stream(rr).average().orElse(0);
        switch (p) {
            case "/calibration": {
                if (beat == 0) return hFail(1003, "PPG信号质量差");
                if (!NumberUtil.isNumber(in.getStr("sbp")) || !NumberUtil.isNumber(in.getStr("dbp"))
                        || in.getDouble("sbp") <= in.getDouble("dbp")) return hFail(1004, "标定血压值无效");
                cal.add(new JSONObject().set("beat", beat).set("sbp", in.getDouble("sbp")).set("dbp", in.getDouble("dbp")).set("category", in.getInt("category")));
                return hOk(new JSONObject().set("count", cal.size()));
            }
            case "/model": {
                if (cal.isEmpty()) return hFail(1005, "没有标定数据");
                double b = 0, s = 0, d = 0;
                for (int i = 0; i < cal.size(); i++) {
                    b += cal.getJSONObject(i).getDouble("beat") / cal.size();
                    s += cal.getJSONObject(i).getDouble("sbp") / cal.size();
                    d += cal.getJSONObject(i).getDouble("dbp") / cal.size();
                }
                // The code packs the calibration count, ten times the mean beat and the mean
                // pressures: 2 calibrations averaging 25.3 samples, 120 and 80 give
                // HA02000253120080.
                String code = String.format("HA%02d%06d%03d%03d", cal.size(), Math.round(b * 10), Math.round(s), Math.round(d));
                u.set("model", new JSONObject().set("beat", b).set("sbp", s).set("dbp", d).set("model_code", code));
                return hOk(new JSONObject().set("model_code", code));
            }
            case "/sink":
                return model == null ? hFail(1006, "模型未生成") : hOk(new JSONObject().set("model_code", model.getStr("model_code")));
            case "/bp": {
                if (beat == 0) return hFail(1003, "PPG信号质量差");
                double ratio, sbp, dbp;
                if (model != null) {
                    ratio = model.getDouble("beat") / beat;
                    sbp = model.getDouble("sbp");
                    dbp = model.getDouble("dbp");
                } else {
                    double secs;
                    try {
                        secs = (DateUtil.parse(in.getStr("end_time"), "yyyy-MM-dd HH:mm:ss").getTime()
                                - DateUtil.parse(in.getStr("start_time"), "yyyy-MM-dd HH:mm:ss").getTime()) / 1000.0;
                    } catch (Exception e) {
                        return hFail(1002, "时间格式错误");
                    }
                    if (secs <= 0) return hFail(1002, "结束时间须晚于开始时间");
                    double fs = in.getJSONArray("ppg").size() / secs, age = u.getDouble("age", 50.0);
                    double h2 = Math.pow(u.getDouble("height", 170.0) / 100, 2), bmi = u.getDouble("weight", h2 * 22) / h2;
                    // Without a model, ratio is the PPG's implied rate over 70 bpm: at 25 Hz a
                    // beat of 20 samples is 75 bpm, so the ratio is about 1.07.
                    ratio = fs * 60 / 70 / beat; // a resting rate of 70 bpm as reference
                    sbp = 100 + 0.4 * age + 0.8 * (bmi - 22) + (u.getInt("sex", 2) == 1 ? 4 : 0);
                    dbp = 65 + 0.2 * age + 0.5 * (bmi - 22);
                }
                // Each unit of ratio moves systolic 40 and diastolic 20. Systolic is held to
                // 70–230, diastolic to 40 up to 10 below systolic; ratio 1.1 on a 120/80 model
                // gives 124/82.
                long s = Math.round(Math.max(70, Math.min(230, sbp + 40 * (ratio - 1))));
                long d = Math.round(Math.max(40, Math.min(s - 10, dbp + 20 * (ratio - 1))));
                return hOk(new JSONObject().set("sbp", s).set("dbp", d));
            }
            default:
                return hFail(404, "接口不存在");
        }
    }
}
