// Stand-in for the app's server (the "<host>/watchxr/..." API that CWRequestUtils talks to). The real
// server commands real watches and can't be had here, so this one runs on 127.0.0.1 with the JDK's
// HTTP server, reads the AES-encrypted JSON bodies with the project's AesUtil, keeps users, devices,
// bindings and every per-device setting in memory from what it is sent, and answers with an
// AES-encrypted RequestResultBean-shaped JSON object. Watch-produced data (locations, health values,
// messages, photos …) only come from the put* methods below.
package com.dornezo.server;

import com.dornezo.lagenio.utils.AesUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class WatchServer {

    /** Result codes the app's handlers and RequestToastUtils switch on. */
    static final int OK = 0, ERROR = 1, NO_DATA = 2, REPEAT = 20, CODE_WRONG = 21, MISSING = 22,
            NO_ACCOUNT = 23, PWD_WRONG = 24, TOKEN = 25, OLD_PWD_WRONG = 26, WAIT_ADMIN = 27,
            ALREADY_BOUND = 28, NOT_APPLIED = 29, TURN_SELF = 30, NOT_REGISTERED = 40, NOT_BOUND = 41;

    static class User {
        long id;
        String username, pwd, type, country, token, head = "", rongToken = "", pushId = "", phone = "";
        JsonObject notify;
        List<JsonObject> appMsgs = new ArrayList<>();
    }

    static class Binding {
        long id, userId, time;
        int status; // 1 admin, 2 member, 0 waiting for the admin
        String name = "", url = "";
    }

    static class Device {
        long id;
        String imei;
        int type;
        JsonObject info = new JsonObject();
        Map<String, JsonObject> settings = new HashMap<>();
        Map<Long, Binding> bindings = new LinkedHashMap<>();
        Map<Long, JsonObject> fences = new LinkedHashMap<>();
        List<JsonObject> locations = new ArrayList<>(), sysMsgs = new ArrayList<>(), chats = new ArrayList<>();
        Map<String, List<JsonObject>> records = new HashMap<>(); // sms, call, photo
        Map<String, List<JsonObject>> health = new HashMap<>(); // heart_rate, blood_oxygen, body_temperature, step
        List<String> commands = new ArrayList<>();
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;
    private HttpServer http;

    // ---------------------------------------------------------------- lifecycle

    /** Starts on 127.0.0.1; port 0 picks a free port. Returns the bound port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/watchxr/", this::exchange);
        http.createContext("/watchxr/user/getToken.json", this::imToken);
        http.start();
        return http.getAddress().getPort();
    }

    /** Stops outside the lock: stopping waits for a request in progress, which needs the lock. */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = http;
            http = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new WatchServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("Watch server stand-in on http://127.0.0.1:" + port + "/watchxr (set SP server_host to 127.0.0.1:" + port + ")");
    }

    // ---------------------------------------------------------------- test access and watch data

    /** The last verification code made for this username (mail or phone), or null. */
    public synchronized String lastCode(String username) {
        return codes.get(username);
    }

    /** Commands the app sent to this watch (find, capture, monitor, …), oldest first. */
    public synchronized List<String> commands(String imei) {
        Device d = devices.get(imei);
        return d == null ? new ArrayList<>() : new ArrayList<>(d.commands);
    }

    /** A position fix reported by the watch. */
    public synchronized void putLocation(String imei, double lat, double lng, int locationType, int electricity, long time) {
        JsonObject o = new JsonObject();
        o.addProperty("imei", imei);
        o.addProperty("lat", String.valueOf(lat));
        o.addProperty("lng", String.valueOf(lng));
        o.addProperty("locationType", locationType);
        o.addProperty("Electricity", electricity);
        o.addProperty("uploadtime", time);
        o.addProperty("date", format(time));
        o.addProperty("accuracy", 0);
        o.addProperty("desc", "");
        device(imei).locations.add(o);
    }

    /** A health value from the watch: kind heart_rate, blood_oxygen, body_temperature (tenths of a degree) or step. */
    public synchronized void putHealth(String imei, String kind, int value, long time) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", value);
        // the temperature page asks by the phone's dates, the heart-rate and step pages by the server's
        o.addProperty("time", kind.equals("body_temperature") ? format(time) : serverTime(time));
        o.addProperty("uploadTime", time);
        device(imei).health.computeIfAbsent(kind, k -> new ArrayList<>()).add(o);
    }

    /**
     * A device system message (DeviceSysMsgModel shape) for the app's message pages; introduction
     * carries the details the pages show (battery level, "1_<fence>", applicant name, …).
     */
    public synchronized void putWatchMessage(String imei, int type, String msg, String introduction) {
        Device d = device(imei);
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("id", ++nextId);
        o.addProperty("type", type);
        o.addProperty("createtime", now);
        o.addProperty("msg_type", type);
        o.addProperty("msg", msg);
        o.addProperty("time", format(now));
        o.addProperty("introduction", introduction);
        o.addProperty("imei", imei);
        d.sysMsgs.add(o);
    }

    /** A chat message the watch sent; content is "yyMMddHHmmss_sendId_receiveId_text". */
    public synchronized void putChat(String imei, int msgType, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("msg_type", msgType);
        o.addProperty("msg_content", content);
        device(imei).chats.add(o);
    }

    /** A watch record: kind "sms" (SmsModel fields), "call" (CallRecordModel fields) or "photo" (AlbumModel fields). */
    public synchronized void putRecord(String imei, String kind, JsonObject item) {
        device(imei).records.computeIfAbsent(kind, k -> new ArrayList<>()).add(item.deepCopy());
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        JsonObject reply;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().substring("/watchxr".length());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonObject req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(AesUtil.decrypt(body)).getAsJsonObject();
            path = pathSegments(path, req);
            synchronized (this) {
                reply = dispatch(path, req);
            }
            if (reply == null) {
                status = 404;
                reply = result(ERROR);
                reply.addProperty("msg", "unknown path " + path);
            }
        } catch (Fail f) {
            reply = result(f.code);
        } catch (Exception e) {
            reply = result(ERROR);
            reply.addProperty("msg", String.valueOf(e));
        }
        byte[] out = AesUtil.encrypt(reply.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The two GET calls carry their values as path segments. */
    private static String pathSegments(String path, JsonObject req) {
        String[] names = null;
        String base = null;
        if (path.startsWith("/controllerDevice/wakeDevicePost/")) {
            base = "/controllerDevice/wakeDevicePost";
            names = new String[]{"token", "imei", "other"};
        } else if (path.startsWith("/app/getFamilyWifiPost/")) {
            base = "/app/getFamilyWifiPost";
            names = new String[]{"token", "d_id"};
        }
        if (base == null) return path;
        String[] parts = path.substring(base.length() + 1).split("/", -1);
        for (int i = 0; i < names.length && i < parts.length; i++) req.addProperty(names[i], parts[i]);
        return base;
    }

    // ---------------------------------------------------------------- dispatch

    private JsonObject dispatch(String path, JsonObject r) {
        switch (path) {
            case "/code/getRegisterMailCode": return sendCode(str(r, "mail"), false);
            case "/code/getAuthCodePost": return sendCode(str(r, "tel"), false);
            case "/code/getFindPwdMailCode": return sendCode(str(r, "mail"), true);
            case "/code/findPwdAuthCodePost": return sendCode(str(r, "tel"), true);
            case "/code/verify": return result(codeMatches(str(r, "username"), str(r, "code")) ? OK : CODE_WRONG);
            case "/user/register": return register(r);
            case "/user/login": return login(r);
            case "/user/findPwd": return findPwd(r);
            case "/user/udpatePwd": {
                User u = user(r);
                if (!u.pwd.equals(str(r, "oldpwd"))) return result(OLD_PWD_WRONG);
                if (str(r, "pwd").isEmpty()) return result(MISSING);
                u.pwd = str(r, "pwd");
                return result(OK);
            }
            case "/user/deleteAccount": return deleteAccount(user(r), r);
            case "/user/updateUserInfo": {
                User u = user(r);
                if (!str(r, "head").isEmpty()) u.head = str(r, "head");
                if (!str(r, "rongyun_token").isEmpty()) u.rongToken = str(r, "rongyun_token");
                if (!str(r, "id").isEmpty()) u.pushId = str(r, "id");
                return result(OK);
            }
            case "/user/getUserNamePhone": {
                User u = user(r);
                if (u.phone.isEmpty()) return result(NO_DATA);
                JsonObject o = result(OK);
                o.addProperty("phone", u.phone);
                o.addProperty("username", u.username);
                return o;
            }
            case "/user/insertUserPhone":
            case "/user/updateUserPhone":
                if (str(r, "phone").isEmpty()) return result(MISSING);
                user(r).phone = str(r, "phone");
                return result(OK);
            case "/api/getKeyReadWritePost": {
                user(r);
                JsonObject o = result(OK);
                o.addProperty("msg", storageKeys());
                return o;
            }
            case "/sys/setNotifyStatus": {
                User u = user(r);
                u.notify = new JsonObject();
                for (String k : new String[]{"arriveHome", "sos", "location", "addFriend", "step", "uploadPhoto", "phoneLog", "cost", "upgrade", "fence", "phoneVoice", "phoneVibration"}) {
                    if (r.has(k)) u.notify.add(k, r.get(k));
                }
                return result(OK);
            }
            case "/sys/getNotifyStatusPost": {
                User u = user(r);
                return u.notify == null ? result(NO_DATA) : merge(result(OK), u.notify);
            }
            case "/watchAppUser/bindDevice": return bind(user(r), r);
            case "/watchAppUser/getbindDeviceListPost": return deviceList(user(r));
            case "/watchAppUser/getAppMsgPost": {
                User u = user(r);
                JsonObject o = result(OK);
                JsonArray a = new JsonArray();
                for (JsonObject m : u.appMsgs) a.add(m);
                o.add("msgList", a);
                return o;
            }
            case "/watchAppUser/adminGetImeibindUserListPost": {
                user(r);
                return userList(device(r));
            }
            default:
                return deviceCall(path, r);
        }
    }

    /** Calls about one device: a valid token, a known device and a binding of the caller are needed. */
    private JsonObject deviceCall(String path, JsonObject r) {
        User u = user(r);
        Device d = device(r);
        Binding mine = d.bindings.get(u.id);
        if (mine == null || mine.status == 0) throw new Fail(NOT_BOUND);
        switch (path) {
            case "/watchAppUser/adminAgreeBindPost":
            case "/watchAppUser/refuseBindPost": {
                if (mine.status != 1) return result(ERROR);
                long sendId = num(r, "sendid");
                Binding b = d.bindings.get(sendId);
                if (b == null || b.status != 0) return result(NOT_APPLIED);
                if (path.endsWith("adminAgreeBindPost")) b.status = 2;
                else d.bindings.remove(sendId);
                for (User x : users.values()) x.appMsgs.removeIf(m -> str(m, "imei").equals(d.imei) && num(m, "send_id") == sendId);
                return result(OK);
            }
            case "/watchAppUser/transferAdminGetPost": {
                if (mine.status != 1) return result(ERROR);
                long turn = num(r, "turnid");
                if (turn == u.id) return result(TURN_SELF);
                Binding b = d.bindings.get(turn);
                if (b == null || b.status != 2) return result(NOT_BOUND);
                b.status = 1;
                mine.status = 2;
                return result(OK);
            }
            case "/watchAppUser/deleteDevicePost": {
                long target = num(r, "userid");
                if (target == u.id || target == 0) {
                    unbind(d, u.id);
                    return result(OK);
                }
                if (mine.status != 1) return result(ERROR);
                if (!d.bindings.containsKey(target)) return result(NOT_BOUND);
                unbind(d, target);
                return result(OK);
            }
            case "/user/unbindImeiPost":
                unbind(d, u.id);
                return result(OK);
            case "/watchAppUser/updateBindUserName": {
                Binding b = d.bindings.get(num(r, "id"));
                if (b == null) for (Binding x : d.bindings.values()) if (x.id == num(r, "id")) b = x;
                if (b == null) return result(NOT_BOUND);
                if (!str(r, "name").isEmpty()) b.name = str(r, "name");
                if (!str(r, "url").isEmpty()) b.url = str(r, "url");
                return result(OK);
            }
            case "/watchAppUser/getWatchMsgPost": return listReply("msgList", d.sysMsgs);
            case "/watchinfo/getPost": {
                JsonObject o = merge(result(OK), d.info);
                o.addProperty("imei", d.imei);
                o.addProperty("d_id", d.id);
                return o;
            }
            case "/watchinfo/updateBabyInfo":
                for (String k : new String[]{"phone", "shortNumber", "nickname", "sex", "birday", "school_age", "weight", "height", "head", "familyNumber"}) {
                    if (r.has(k)) d.info.add(k, r.get(k));
                }
                return result(OK);
            case "/watchinfo/setBabyNameAndHead":
                if (r.has("nickname")) d.info.add("nickname", r.get("nickname"));
                if (r.has("headurl")) d.info.add("head", r.get("headurl"));
                return result(OK);

            // settings: each set stores what it is sent, the matching get returns it
            case "/app/automaticAnsweringPost": return set(d, "answer", r, "type");
            case "/app/getAutomaticAnsweringPost": return get(d, "answer");
            case "/app/setdialpadPost": return set(d, "dialpad", r, "type");
            case "/app/getdialpadPost": return get(d, "dialpad");
            case "/controllerDevice/setLostPost": return set(d, "lost", r, "password");
            case "/controllerDevice/getLostPasswordPost": return get(d, "lost");
            case "/controllerDevice/alreadyFoundPost": {
                JsonObject o = new JsonObject();
                o.addProperty("password", "#0");
                d.settings.put("lost", o);
                return result(OK);
            }
            case "/phonebook/set": return set(d, "phonebook", r, "phonebook");
            case "/phonebook/getPost": {
                if (d.settings.containsKey("phonebook")) return get(d, "phonebook");
                JsonObject o = result(OK);
                o.addProperty("phonebook", "");
                return o;
            }
            case "/app/setDisabledInClass": return set(d, "disabledInClass", r, "disabledInClass");
            case "/app/getDisabledInClassPost": return get(d, "disabledInClass");
            case "/app/setCureRemind": return set(d, "cure", r, "info");
            case "/app/getCureRemindPost": return get(d, "cure");
            case "/app/setAlarmClock": return set(d, "alarm", r, "alarm_clock");
            case "/app/getAlarmClockPost": return get(d, "alarm");
            case "/app/setSedentaryRemind": return set(d, "sedentary", r, "info");
            case "/app/getSedentaryRemindPost": return get(d, "sedentary");
            case "/app/setFamilyWifi": {
                set(d, "wifi", r, "wifi");
                d.settings.get("wifi").addProperty("status", 0); // the watch has not checked it yet
                return result(OK);
            }
            case "/app/getFamilyWifiPost": return get(d, "wifi");
            case "/app/setWifiAddress": return set(d, "wificorrect", r, "wificorrect");
            case "/app/getWifiAddressPost": return get(d, "wificorrect");
            case "/app/setFallOffPost": return set(d, "falloff", r, "type");
            case "/app/getFallOffPost": return get(d, "falloff");
            case "/heath/setHeartStatusPost": return set(d, "heartStatus", r, "type");
            case "/heath/getHeartStatusPost": return get(d, "heartStatus");
            case "/heath/setPost": return set(d, "heartSetting", r, "type");
            case "/notify/fallStatusSet": return set(d, "fallStatus", r, "status");
            case "/notify/getfallStatus": return get(d, "fallStatus");
            case "/app/setOther": return set(d, "other", r, "other");
            case "/app/getOtherPost": return get(d, "other");
            case "/app/LocationFrequencyPost": return set(d, "frequency", r, "time");
            case "/app/getLocationFrequencyPost": return get(d, "frequency");
            case "/common/schoolTimetableSet": return set(d, "timetable", r, "msg", "type");
            case "/common/schoolTimetableGet": return get(d, "timetable");
            case "/common/courseScheduleCouresSet": return set(d, "course", r, "msg");
            case "/common/courseScheduleCourseGet": return get(d, "course");
            case "/common/courseScheduleTimeSet": return set(d, "courseTime", r, "msg");
            case "/common/courseScheduleTimeGet": return get(d, "courseTime");
            case "/notify/bodyTemperatureSet": return set(d, "bodyTemperature", r, "msg");
            case "/notify/getbodyTemperatureSet": return get(d, "bodyTemperature");
            case "/common/timeZoneSet": return set(d, "zone", r, "zone", "summerzone");
            case "/common/timeZoneGetPost": {
                if (d.settings.containsKey("zone")) return get(d, "zone");
                JsonObject o = result(OK);
                o.addProperty("zone", 100); // 100: never set, the app then sends the phone's zone
                o.addProperty("summerzone", 0);
                return o;
            }
            case "/app/setStepGoalPost": return set(d, "stepGoal", r, "step");
            case "/app/getStepPost":
            case "/app/getTodayStepPost": return steps(d);

            // commands to the watch: accepted and logged
            case "/controllerDevice/wakeDevicePost":
            case "/controllerDevice/getDeviceNearWifiInfo":
            case "/controllerDevice/ask/localtionPost":
            case "/controllerDevice/capt":
            case "/controllerDevice/findPost":
            case "/controllerDevice/moniotrPost":
            case "/controllerDevice/poweroffPost":
            case "/watchuser/resetPost":
            case "/agora/appCallDevice":
            case "/agora/reponseDevice":
                command(d, path, r);
                return result(OK);
            case "/watchuser/factoryPost":
                command(d, path, r);
                d.settings.clear();
                return result(OK);

            // records the watch produced
            case "/tk/getDevicemSmsPost": return listReply("list", d.records.get("sms"));
            case "/tk/getDevicemPhoneLogPost": return listReply("list", d.records.get("call"));
            case "/tk/getDevicePhotoPost": return listReply("list", d.records.get("photo"));
            case "/location/getlast/searchPost": {
                if (d.locations.isEmpty()) return result(NO_DATA);
                return merge(result(OK), d.locations.get(d.locations.size() - 1));
            }
            case "/location/watchtrackPost": {
                List<JsonObject> track = new ArrayList<>();
                for (JsonObject l : d.locations) if (inRange(str(l, "date"), r)) track.add(l);
                return listReply("list", track);
            }
            case "/location/updateOldLatLngPost": {
                for (JsonObject l : d.locations) {
                    if (str(l, "lat").equals(str(r, "old_lat")) && str(l, "lng").equals(str(r, "old_lng"))) {
                        l.addProperty("lat", str(r, "new_lat"));
                        l.addProperty("lng", str(r, "new_lng"));
                        l.addProperty("desc", str(r, "new_address"));
                    }
                }
                return result(OK);
            }
            case "/security/addwatchfence":
            case "/security/updatewatchfence": {
                long id = path.endsWith("addwatchfence") ? ++nextId : num(r, "id");
                if (!d.fences.containsKey(id) && !path.endsWith("addwatchfence")) return result(NO_DATA);
                JsonObject f = new JsonObject();
                f.addProperty("id", id);
                for (String k : new String[]{"fenceName", "lat", "lng", "radius", "entry", "exit", "enable"}) {
                    if (r.has(k)) f.add(k, r.get(k));
                }
                d.fences.put(id, f);
                return result(OK);
            }
            case "/security/deleteWatchfencePost":
                return result(d.fences.remove(num(r, "id")) != null ? OK : NO_DATA);
            case "/security/getwatchfencePost": return listReply("geoFenceList", new ArrayList<>(d.fences.values()));
            case "/rtosWechat/appSendDevice":
            case "/rtosWechat/appSendGroupMsg":
                command(d, path, r);
                return result(OK);
            case "/rtosWechat/getVoiceListPost": return listReply("chaMsgList", chatsFor(d, u));

            // health values the watch reported
            case "/heath/sevenHeartRatePost": return listReply("list", newestFirst(d, "heart_rate", null));
            case "/heath/sevenBloodOxygenPost": return listReply("list", newestFirst(d, "blood_oxygen", null));
            case "/heath/bodyTemSevenPost": return listReply("list", newestFirst(d, "body_temperature", null));
            case "/heath/getLagenio03ListPost": return listReply("list", newestFirst(d, "body_temperature", r));
            case "/heath/getLagenio01DayListPost":
            case "/heath/getHeart24HourAverageByDeviceLocalTimeListPost": return listReply("list", average(d, "heart_rate", r, true));
            case "/heath/getLagenio01MonthListPost":
            case "/heath/getHeartAvgMonthListPost": return listReply("list", average(d, "heart_rate", r, false));
            case "/heath/getStepDayListPost":
            case "/heath/getStepDayListByDeviceTimePost":
            case "/heath/getStepDayListPostA01":
            case "/api/getStepListPost":
            case "/api/getStepListByDeviceTimePost": return listReply("list", stepDays(d, r));
            case "/heath/getLastAllPost":
            case "/heath/getLastAllByDeviceLocalTimePost": return lastAll(d);
        }
        return null;
    }

    /**
     * The watch's chat messages (putChat) that are this user's: the family group's (receive id
     * "1") and the private ones between the watch ("FFF" + imei) and this user (the user's id).
     */
    private static List<JsonObject> chatsFor(Device d, User u) {
        String self = String.valueOf(u.id), watch = "FFF" + d.imei;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : d.chats) {
            String[] f = str(c, "msg_content").split("_");
            if (f.length >= 3 && ("1".equals(f[2]) || (watch.equals(f[1]) && self.equals(f[2]))
                    || (self.equals(f[1]) && watch.equals(f[2])))) {
                mine.add(c);
            }
        }
        return mine;
    }

    /** Ends a call with a result code. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            this.code = code;
        }
    }

    private User user(JsonObject r) {
        User u = tokens.get(str(r, "token"));
        if (u == null) throw new Fail(TOKEN);
        return u;
    }

    private Device device(JsonObject r) {
        Device d = findDevice(r);
        if (d == null) throw new Fail(NOT_REGISTERED);
        return d;
    }

    /** Logs a command as "<last path part> <request without token>". */
    private static void command(Device d, String path, JsonObject r) {
        JsonObject c = r.deepCopy();
        c.remove("token");
        c.remove("version");
        d.commands.add(path.substring(path.lastIndexOf('/') + 1) + " " + c);
    }

    // ---------------------------------------------------------------- users

    private JsonObject sendCode(String username, boolean mustExist) {
        if (username.isEmpty()) return result(MISSING);
        if (mustExist && !users.containsKey(username)) return result(NO_ACCOUNT);
        if (!mustExist && users.containsKey(username)) return result(REPEAT);
        codes.put(username, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        return result(OK);
    }

    private boolean codeMatches(String username, String code) {
        return !code.isEmpty() && code.equals(codes.get(username));
    }

    private JsonObject register(JsonObject r) {
        String name = str(r, "username"), pwd = str(r, "pwd");
        if (name.isEmpty() || pwd.isEmpty()) return result(MISSING);
        if (users.containsKey(name)) return result(REPEAT);
        if (!codeMatches(name, str(r, "code"))) return result(CODE_WRONG);
        codes.remove(name);
        User u = new User();
        u.id = ++nextId;
        u.username = name;
        u.pwd = pwd;
        u.type = str(r, "type");
        u.country = str(r, "country");
        if ("2".equals(u.type)) u.phone = name;
        users.put(name, u);
        return result(OK);
    }

    private JsonObject login(JsonObject r) {
        User u = users.get(str(r, "username"));
        if (u == null) return result(NO_ACCOUNT);
        if (!u.pwd.equals(str(r, "pwd"))) return result(PWD_WRONG);
        if (u.token != null) tokens.remove(u.token);
        u.token = hex(16);
        tokens.put(u.token, u);
        JsonObject o = result(OK);
        o.addProperty("msg", storageKeys());
        o.addProperty("u_id", u.id);
        o.addProperty("token", u.token);
        o.addProperty("rongyun_token", u.rongToken);
        o.addProperty("head", u.head);
        o.addProperty("id", u.pushId);
        o.addProperty("name", u.username);
        return o;
    }

    /** Read and write keys for the file storage stand-in, "id_r,secret_r,id_w,secret_w". */
    private String storageKeys() {
        return "standin-r," + hex(8) + ",standin-w," + hex(8);
    }

    private JsonObject findPwd(JsonObject r) {
        User u = users.get(str(r, "username"));
        if (u == null) return result(NO_ACCOUNT);
        if (!codeMatches(u.username, str(r, "code"))) return result(CODE_WRONG);
        if (str(r, "pwd").isEmpty()) return result(MISSING);
        codes.remove(u.username);
        u.pwd = str(r, "pwd");
        return result(OK);
    }

    private JsonObject deleteAccount(User u, JsonObject r) {
        if (!u.pwd.equals(str(r, "pwd"))) return result(PWD_WRONG);
        for (Device d : devices.values()) if (d.bindings.containsKey(u.id)) unbind(d, u.id);
        tokens.remove(u.token);
        users.remove(u.username);
        return result(OK);
    }

    // ---------------------------------------------------------------- devices and bindings

    private Device device(String imei) {
        Device d = devices.get(imei);
        if (d == null) {
            d = new Device();
            d.id = ++nextId;
            d.imei = imei;
            devices.put(imei, d);
        }
        return d;
    }

    /** The device named by did / d_id, else by imei. Ids of 10 characters are known watches. */
    private Device findDevice(JsonObject r) {
        long id = r.has("did") ? num(r, "did") : num(r, "d_id");
        if (id != 0) {
            for (Device d : devices.values()) if (d.id == id) return d;
            return null;
        }
        String imei = str(r, "imei");
        return imei.length() == 10 ? device(imei) : null;
    }

    private JsonObject bind(User u, JsonObject r) {
        String code = str(r, "activeCode");
        if (code.length() != 10) return result(NOT_REGISTERED);
        Device d = device(code);
        Binding b = d.bindings.get(u.id);
        if (b != null) return result(b.status == 0 ? WAIT_ADMIN : ALREADY_BOUND);
        b = new Binding();
        b.id = ++nextId;
        b.userId = u.id;
        b.time = System.currentTimeMillis();
        b.name = str(r, "remark").isEmpty() ? u.username : str(r, "remark");
        b.url = u.head;
        Binding admin = null;
        for (Binding x : d.bindings.values()) if (x.status == 1) admin = x;
        d.bindings.put(u.id, b);
        if (admin == null) {
            b.status = 1;
            d.type = (int) num(r, "deviceType");
            if (!str(r, "name").isEmpty()) d.info.addProperty("nickname", str(r, "name"));
            JsonObject o = result(OK);
            o.addProperty("d_id", d.id);
            o.addProperty("imei", d.imei);
            return o;
        }
        b.status = 0;
        for (User x : users.values()) {
            if (x.id != admin.userId) continue;
            JsonObject m = new JsonObject();
            m.addProperty("imei", d.imei);
            m.addProperty("createtime", b.time);
            m.addProperty("type", 27);
            m.addProperty("send_id", u.id);
            m.addProperty("remark", b.name);
            x.appMsgs.add(m);
        }
        return result(WAIT_ADMIN);
    }

    /** Removes a binding; when the admin leaves, the earliest member becomes admin. */
    private void unbind(Device d, long userId) {
        Binding b = d.bindings.remove(userId);
        for (User x : users.values()) x.appMsgs.removeIf(m -> str(m, "imei").equals(d.imei) && num(m, "send_id") == userId);
        if (b == null || b.status != 1) return;
        for (Binding x : d.bindings.values()) {
            if (x.status == 2) {
                x.status = 1;
                return;
            }
        }
    }

    private JsonObject deviceList(User u) {
        JsonArray a = new JsonArray();
        for (Device d : devices.values()) {
            Binding b = d.bindings.get(u.id);
            if (b == null || b.status == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("imei", d.imei);
            o.addProperty("name", d.info.has("nickname") ? d.info.get("nickname").getAsString() : "");
            o.addProperty("id", b.id);
            o.addProperty("status", b.status);
            o.addProperty("timestamp", b.time);
            o.addProperty("d_id", d.id);
            o.addProperty("activeCode", d.imei);
            o.addProperty("device_type", d.type);
            o.addProperty("ip", "");
            o.addProperty("dv", "");
            o.addProperty("device_step_is_upload_local_time", 0);
            a.add(o);
        }
        JsonObject o = result(OK);
        o.add("deviceList", a);
        return o;
    }

    /** Members of a device, the admin first (UserBean shape). */
    private JsonObject userList(Device d) {
        List<Binding> list = new ArrayList<>();
        for (Binding b : d.bindings.values()) if (b.status == 1) list.add(b);
        for (Binding b : d.bindings.values()) if (b.status != 1) list.add(b);
        JsonArray a = new JsonArray();
        for (Binding b : list) {
            JsonObject o = new JsonObject();
            o.addProperty("user_id", b.userId);
            o.addProperty("id", b.id);
            o.addProperty("imei", d.imei);
            o.addProperty("name", b.name);
            o.addProperty("url", b.url);
            o.addProperty("status", b.status);
            a.add(o);
        }
        JsonObject o = result(OK);
        o.add("userList", a);
        return o;
    }

    // ---------------------------------------------------------------- settings

    private JsonObject set(Device d, String key, JsonObject r, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (!r.has(f)) return result(MISSING);
            o.add(f, r.get(f));
        }
        d.settings.put(key, o);
        return result(OK);
    }

    /** The stored setting's fields, or code 2 when it was never set. */
    private JsonObject get(Device d, String key) {
        JsonObject o = d.settings.get(key);
        return o == null ? result(NO_DATA) : merge(result(OK), o);
    }

    // ---------------------------------------------------------------- health and steps

    private List<JsonObject> newestFirst(Device d, String kind, JsonObject range) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : d.health.getOrDefault(kind, new ArrayList<>())) {
            if (range == null || inRange(str(o, "time"), range)) out.add(0, o);
        }
        return out;
    }

    /** Averages per hour of day ("1".."24") or per date ("yyyy-MM-dd") within starttime..endtime. */
    private List<JsonObject> average(Device d, String kind, JsonObject range, boolean byHour) {
        Map<String, long[]> sums = new TreeMap<>();
        for (JsonObject o : newestFirst(d, kind, range)) {
            String t = str(o, "time");
            String key = byHour ? String.valueOf(Integer.parseInt(t.substring(11, 13)) == 0 ? 24 : Integer.parseInt(t.substring(11, 13))) : t.substring(0, 10);
            long[] s = sums.computeIfAbsent(key, k -> new long[3]);
            s[0] += o.get("msg").getAsLong();
            s[1]++;
            s[2] = Math.max(s[2], o.get("uploadTime").getAsLong());
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, long[]> e : sums.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("msg", e.getValue()[0] / e.getValue()[1]);
            o.addProperty("time", e.getKey());
            o.addProperty("uploadTime", e.getValue()[2]);
            out.add(o);
        }
        return out;
    }

    /** The highest step count per day within the range (the watch reports a running total). */
    private List<JsonObject> stepDays(Device d, JsonObject range) {
        Map<String, JsonObject> days = new TreeMap<>();
        for (JsonObject o : newestFirst(d, "step", range)) {
            String day = str(o, "time").substring(0, 10);
            JsonObject cur = days.get(day);
            if (cur != null && cur.get("step").getAsLong() >= o.get("msg").getAsLong()) continue;
            JsonObject x = o.deepCopy();
            x.addProperty("date", day);
            x.add("step", o.get("msg"));
            x.add("createtime", o.get("uploadTime"));
            days.put(day, x);
        }
        return new ArrayList<>(days.values());
    }

    private JsonObject steps(Device d) {
        JsonObject o = result(OK);
        JsonObject goal = d.settings.get("stepGoal");
        o.addProperty("step", goal == null ? "" : str(goal, "step"));
        List<JsonObject> s = newestFirst(d, "step", null);
        o.addProperty("devicestep", s.isEmpty() ? "0" : str(s.get(0), "msg"));
        o.addProperty("device_upload_time", s.isEmpty() ? "" : str(s.get(0), "time"));
        o.addProperty("sys_time", format(System.currentTimeMillis()));
        return o;
    }

    /** Latest values (HealthModel shape). */
    private JsonObject lastAll(Device d) {
        JsonObject o = result(OK);
        for (String kind : new String[]{"heart_rate", "blood_oxygen", "body_temperature"}) {
            List<JsonObject> l = newestFirst(d, kind, null);
            if (l.isEmpty()) continue;
            JsonObject last = l.get(0);
            if (kind.equals("body_temperature")) {
                o.addProperty(kind, str(last, "msg"));
                o.addProperty("body_temperature_test_time", str(last, "time"));
                o.add("body_temperature_system_time", last.get("uploadTime"));
            } else {
                o.add(kind, last.get("msg"));
                o.addProperty(kind + "_upload_time", str(last, "time"));
                o.add(kind + "_system_time", last.get("uploadTime"));
            }
        }
        List<JsonObject> s = newestFirst(d, "step", null);
        if (!s.isEmpty()) {
            o.addProperty("devicestep", str(s.get(0), "msg"));
            o.addProperty("device_upload_time", str(s.get(0), "time"));
            o.add("step_time", s.get(0).get("uploadTime"));
        }
        return o;
    }

    /**
     * The IM token request of CWRequestUtils.createRongToken: a plain form body (userId, name,
     * portraitUri) answered with plain JSON {"code":200,"token":"<userId>@<random>","userId":…}.
     */
    private void imToken(HttpExchange ex) throws IOException {
        String userId = "";
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals("userId")) {
                userId = java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        JsonObject reply = new JsonObject();
        if (userId.isEmpty()) {
            reply.addProperty("code", 1002);
        } else {
            reply.addProperty("code", 200);
            synchronized (this) {
                reply.addProperty("token", userId + "@" + hex(16));
            }
            reply.addProperty("userId", userId);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject result(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", "");
        return o;
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue().deepCopy());
        return into;
    }

    private static JsonObject listReply(String field, List<JsonObject> items) {
        JsonObject o = result(OK);
        JsonArray a = new JsonArray();
        if (items != null) for (JsonObject i : items) a.add(i.deepCopy());
        o.add(field, a);
        return o;
    }

    /** "yyyy-MM-dd HH:mm:ss" times compare as text; a missing bound is open. */
    private static boolean inRange(String time, JsonObject r) {
        String from = str(r, "starttime"), to = str(r, "endtime");
        return (from.isEmpty() || time.compareTo(from) >= 0) && (to.isEmpty() || time.compareTo(to) <= 0);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        try {
            return Long.parseLong(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    /** Health times other than temperature are kept in the server's zone (GMT+8): those pages ask by server dates. */
    private static String serverTime(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return f.format(new Date(millis));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
