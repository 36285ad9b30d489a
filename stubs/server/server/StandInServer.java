// A stand-in for the backend that can not be had; see the class comment below.
package server;

import app.net.codec.Decoder;
import app.net.codec.Dict;
import app.net.codec.Encoder;

import com.brarodex.a.framework.util.CsvReader;
import com.brarodex.a.framework.util.CsvWriter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * A STAND-IN for the real backend of the address book, which can't be had. It answers the 44
 * procedures the app calls (UserProc.*, GroupProc.*, MsgProc.*, SysProc.*) over HTTP POST, in the
 * app's own wire format: each request is read with app.net.codec.Decoder (int16 LE flag, method
 * name, args Dict) and answered with app.net.codec.Encoder (short option 0, then a Dict with
 * return_code, return_info and the keys each caller reads; CSV written with the app's CsvWriter).
 * The SMS gateway is not rebuilt: verification codes and SMS invitations are printed on the
 * console, and the codes are kept to check. Data lives in memory for the life of the process.
 * Uploaded files are also served back by GET on any path ending in their file name (or in that
 * name with "_s" before the extension, the small copy the app asks for).
 *
 * Start (README): mvn -B -q test-compile exec:java -Dexec.mainClass=server.StandInServer
 * -Dexec.classpathScope=test -Dexec.arguments=8990,1 (arguments: port, default 8990; server version,
 * default 1). Tests call StandInServer.start(port) / stop() in-process.
 */
public final class StandInServer {

    private static HttpServer http;
    private static Backend backend;

    private StandInServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8990;
        start(port, args.length > 1 ? args[1] : "1");
        System.out.println("[stand-in] backend listening on http://127.0.0.1:" + port + " (server version "
                + backend.serverVersion + ")");
    }

    public static synchronized void start(int port) throws IOException {
        start(port, "1");
    }

    /** Starts on port with fresh, empty data; the system-update answer compares with version. */
    public static synchronized void start(int port, String version) throws IOException {
        stop();
        backend = new Backend(version);
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", StandInServer::handle);
        http.start();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The verification code last sent to mobile (as printed on the console), or null. */
    public static String verifyCode(String mobile) {
        synchronized (backend) {
            return backend.codes.get(mobile);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                String path = ex.getRequestURI().getPath();
                String name = path.substring(path.lastIndexOf('/') + 1);
                synchronized (backend) {
                    out = backend.files.get(name);
                    if (out == null) {
                        // A small copy ("_s" before the extension) is served as the image itself.
                        out = backend.files.get(name.replaceFirst("_s(\\.[^.]*)?$", "$1"));
                    }
                }
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
            } else {
                out = answer(readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Host"));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            out = error(0, "服务器内部错误：" + t);
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    /** Decodes one request as RpcClient.call writes it and encodes the reply RpcClient reads. */
    static byte[] answer(byte[] request, String host) throws IOException {
        InputStream in = new ByteArrayInputStream(request);
        Decoder decoder = new Decoder(in);
        String name;
        if (decoder.readShort() == 1) {
            name = readName(in);
        } else {
            int hash = decoder.readInt();
            name = null;
            for (String p : Backend.PROCEDURES) {
                if (p.hashCode() == hash) {
                    name = p;
                }
            }
        }
        Object args = decoder.readObject();
        if (name == null || !Backend.PROCEDURES.contains(name)) {
            return error(7, "=processor not found=");
        }
        Dict reply;
        synchronized (backend) {
            backend.host = host;
            reply = backend.call(name, args instanceof Dict ? (Dict) args : new Dict());
        }
        Encoder encoder = new Encoder();
        encoder.writeShort(0);
        encoder.writeObject(reply);
        return encoder.toByteArray();
    }

    /** The bare string Encoder.writeString writes (Decoder keeps its reader private). */
    private static String readName(InputStream in) throws IOException {
        int length = in.read();
        if (length < 0) {
            throw new EOFException();
        }
        if (length == 255) {
            length = in.read() | in.read() << 8 | in.read() << 16 | in.read() << 24;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int lo = in.read();
            int hi = in.read();
            if ((lo | hi) < 0) {
                throw new EOFException();
            }
            sb.append((char) (lo | hi << 8));
        }
        return sb.toString();
    }

    private static byte[] error(int code, String message) {
        Encoder encoder = new Encoder();
        encoder.writeShort(1);
        encoder.writeInt(code);
        encoder.writeObject(message);
        return encoder.toByteArray();
    }

    // ---------------------------------------------------------------- data

    static final class User {
        int id;
        String mobile, pwd, session, token = "", channel = "";
        long ver;
        /** Card fields by the names the app uses (user_name, user_sign, ...). */
        final Map<String, String> card = new HashMap<String, String>();
    }

    static final class Group {
        int id, owner;
        String name, desc, icon, type, level = "0", notice = "", created;
        boolean deleted;
    }

    /** A zu (sub-group), card or link row of a group; deleted rows stay as tombstones for sync. */
    static final class Row {
        int id, groupId, zuId, cardId, userId;
        String name = "", mobile = "", mobile2 = "", other = "";
        long ver;
        boolean deleted;
    }

    static final class Msg {
        int id, groupId, from, to;
        String info, img, voice, type, date;
        boolean delivered;
    }

    /** A system notice, apply notice, group log or user log. */
    static final class Note {
        int id, owner, about, send, groupId;
        String type, info, param = "", subject = "", status = "1", date;
    }

    static final class Backup {
        String deviceCode, deviceType, date;
        final Map<Integer, String[]> rows = new LinkedHashMap<Integer, String[]>();
    }

    /** All state and the procedures; every call runs under the backend's lock. */
    static final class Backend {
        static final List<String> PROCEDURES = java.util.Arrays.asList(
                "UserProc.login", "UserProc.regist", "UserProc.registVerify", "UserProc.resetUserPwd",
                "UserProc.editBindingMobile", "UserProc.checkPwd", "UserProc.getUserInfo",
                "UserProc.getUserLink", "UserProc.getLinkUserInfo", "UserProc.updateUserCard",
                "UserProc.editUserInfo", "UserProc.editUserPwd", "UserProc.setUserToken",
                "UserProc.backupTxl", "UserProc.getBackupTxl", "UserProc.getBackupInfo",
                "SysProc.checkVerifyCode", "SysProc.getVerifyCode", "SysProc.updateSys", "SysProc.uploadFile",
                "GroupProc.getGroup", "GroupProc.createGroup", "GroupProc.editGroup", "GroupProc.queryGroup",
                "GroupProc.applyGroup", "GroupProc.inviteGroup", "GroupProc.addGroupCard",
                "GroupProc.editGroupCard", "GroupProc.updateGroup", "GroupProc.getGroupUserInfo",
                "GroupProc.transferGroup", "GroupProc.quitGroup", "GroupProc.dismissGroup",
                "MsgProc.sentChat", "MsgProc.getChat", "MsgProc.sentImChat", "MsgProc.getImChat",
                "MsgProc.getNotice", "MsgProc.sendGroupNotice", "MsgProc.getGroupNotice",
                "MsgProc.getGroupLogs", "MsgProc.getUserLogs", "MsgProc.getApplyNotice",
                "MsgProc.dealApplyNotice");

        /** tb_user's column order, as getGroupUsers / getLinkUserInfo / getUserCard store it. */
        static final String[] CARD_FIELDS = { "user_name", "mobile", "user_icon", "user_sign", "user_level",
                "user_name_jp", "user_name_qp", "user_birthday", "sex", "user_mail1", "user_mail2",
                "user_addr1", "user_addr2", "user_co1", "user_co2", "user_duty1", "user_duty2", "user_tels" };

        final String serverVersion;
        /** The Host header of the request being answered, for download links. */
        String host;
        final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
        final Map<Integer, Group> groups = new LinkedHashMap<Integer, Group>();
        final Map<Integer, Row> zus = new LinkedHashMap<Integer, Row>();
        final Map<Integer, Row> cards = new LinkedHashMap<Integer, Row>();
        final Map<Integer, Row> links = new LinkedHashMap<Integer, Row>();
        final List<Msg> chats = new ArrayList<Msg>();
        final List<Msg> imChats = new ArrayList<Msg>();
        final List<Note> sysNotices = new ArrayList<Note>();
        final Map<Integer, Note> applyNotices = new LinkedHashMap<Integer, Note>();
        final List<Note> groupLogs = new ArrayList<Note>();
        final List<Note> userLogs = new ArrayList<Note>();
        final Map<Integer, Backup> backups = new HashMap<Integer, Backup>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
        /** Verification codes by mobile, and mobiles whose registration code was checked. */
        final Map<String, String> codes = new HashMap<String, String>();
        final Set<String> verified = new LinkedHashSet<String>();
        /** User links ("a:b" with a < b) → {link id, version made}. */
        final Map<String, long[]> userLinks = new HashMap<String, long[]>();
        final Random random = new Random();
        int nextId = 1;
        int nextUserId = 10001;
        long seq;

        Backend(String serverVersion) {
            this.serverVersion = serverVersion;
        }

        Dict call(String name, Dict a) {
            if (a.get("ver") != null && num(a.get("ver")) < 1) {
                return reply("104", "你的系统版本太低，请升级。");
            }
            switch (name) {
                case "UserProc.registVerify": return registVerify(a);
                case "SysProc.getVerifyCode": return getVerifyCode(a);
                case "SysProc.checkVerifyCode": return checkVerifyCode(a);
                case "UserProc.regist": return regist(a);
                case "UserProc.login": return login(a);
                case "UserProc.resetUserPwd": return resetUserPwd(a);
                case "UserProc.checkPwd": return checkPwd(a);
                case "SysProc.updateSys": return updateSys(a);
                default:
            }
            User me = users.get(num(a.get("user_id")));
            if (me == null) {
                return reply("98", "用户不存在，请重新登录。");
            }
            if (me.session == null || !me.session.equals(str(a, "session_id"))) {
                return reply("99", "您的登录已失效，请重新登录。");
            }
            switch (name) {
                case "UserProc.editBindingMobile": return editBindingMobile(me, a);
                case "UserProc.getUserInfo": return getUserInfo(me);
                case "UserProc.getUserLink": return getUserLink(me);
                case "UserProc.getLinkUserInfo": return getLinkUserInfo(a);
                case "UserProc.updateUserCard": return updateUserCard(me, a);
                case "UserProc.editUserInfo": return editUserInfo(me, a);
                case "UserProc.editUserPwd": return editUserPwd(me, a);
                case "UserProc.setUserToken": return setUserToken(me, a);
                case "UserProc.backupTxl": return backupTxl(me, a);
                case "UserProc.getBackupTxl": return getBackupTxl(me, a);
                case "UserProc.getBackupInfo": return getBackupInfo(me);
                case "SysProc.uploadFile": return uploadFile(a);
                case "GroupProc.getGroup": return getGroup(me);
                case "GroupProc.createGroup": return createGroup(me, a);
                case "GroupProc.queryGroup": return queryGroup(a);
                case "GroupProc.applyGroup": return applyGroup(me, a);
                case "MsgProc.sentImChat": return sentImChat(me, a);
                case "MsgProc.getImChat": return getImChat(me);
                case "MsgProc.getNotice": return getNotice(me, a);
                case "MsgProc.getGroupLogs": return getGroupLogs(me, a);
                case "MsgProc.getUserLogs": return getUserLogs(me, a);
                case "MsgProc.getApplyNotice": return getApplyNotice(me, a);
                case "MsgProc.dealApplyNotice": return dealApplyNotice(me, a);
                case "MsgProc.getChat": return getChat(me, a);
                default:
            }
            // The rest act on one group the caller belongs to.
            Group g = groups.get(num(a.get("group_id")));
            if (g == null || g.deleted) {
                return reply("1", "该群不存在或已解散。");
            }
            if (!isMember(me.id, g)) {
                return reply("1", "您没有查看该群的权限。");
            }
            switch (name) {
                case "GroupProc.editGroup": return editGroup(me, g, a);
                case "GroupProc.inviteGroup": return inviteGroup(me, g, a);
                case "GroupProc.addGroupCard": return addGroupCard(me, g, a);
                case "GroupProc.editGroupCard": return editGroupCard(me, g, a);
                case "GroupProc.updateGroup": return updateGroup(g, a);
                case "GroupProc.getGroupUserInfo": return getGroupUserInfo(g, a);
                case "GroupProc.transferGroup": return transferGroup(me, g, a);
                case "GroupProc.quitGroup": return quitGroup(me, g);
                case "GroupProc.dismissGroup": return dismissGroup(me, g);
                case "MsgProc.sentChat": return sentChat(me, g, a);
                case "MsgProc.sendGroupNotice": return sendGroupNotice(me, g, a);
                case "MsgProc.getGroupNotice": return ok("", "group_notice", g.notice);
                default:
                    throw new IllegalStateException(name);
            }
        }

        // ------------------------------------------------------------ users

        Dict registVerify(Dict a) {
            String mobile = str(a, "mobile");
            if (!mobile.matches("1[0-9]{10}")) {
                return reply("2", "请输入正确的手机号码。");
            }
            if (userByMobile(mobile) != null) {
                return reply("1", "该手机号码已被注册。");
            }
            sendCode(mobile);
            return ok("验证码已发送，请注意查收。");
        }

        Dict getVerifyCode(Dict a) {
            String mobile = str(a, "mobile");
            if (userByMobile(mobile) == null) {
                return reply("1", "该手机号码还未注册。");
            }
            sendCode(mobile);
            return ok("验证码已发送，请注意查收。");
        }

        void sendCode(String mobile) {
            String code = String.valueOf(100000 + random.nextInt(900000));
            codes.put(mobile, code);
            System.out.println("[stand-in] SMS to " + mobile + ": verification code " + code);
        }

        boolean codeMatches(String mobile, Dict a) {
            String code = codes.get(mobile);
            return code != null && code.equals(str(a, "verify_code"));
        }

        Dict checkVerifyCode(Dict a) {
            String mobile = str(a, "mobile");
            if (!codeMatches(mobile, a)) {
                return reply("1", "验证码不正确。");
            }
            verified.add(mobile);
            return ok("验证成功。");
        }

        Dict regist(Dict a) {
            String mobile = str(a, "mobile");
            if (userByMobile(mobile) != null) {
                return reply("1", "该手机号码已被注册。");
            }
            if (!verified.contains(mobile)) {
                return reply("2", "请先验证手机号码。");
            }
            if (str(a, "pwd").length() == 0) {
                return reply("3", "密码不能为空。");
            }
            verified.remove(mobile);
            codes.remove(mobile);
            User u = new User();
            u.id = nextUserId++;
            u.mobile = mobile;
            u.pwd = str(a, "pwd");
            for (String f : CARD_FIELDS) {
                u.card.put(f, "");
            }
            u.card.put("user_name", str(a, "user_name"));
            u.card.put("user_level", "0");
            u.card.put("user_status", "1");
            u.ver = ++seq;
            users.put(u.id, u);
            sysNotice(u.id, "欢迎使用圈圈通讯录，" + str(a, "user_name") + "！");
            // Cards that groups already hold for this mobile wait for the new user to join.
            for (Row c : cards.values()) {
                Group g = groups.get(c.groupId);
                if (!c.deleted && c.userId == 0 && mobile.equals(c.mobile) && !g.deleted) {
                    applyNotice(u.id, g.owner, g, "ADD_TB_USER", "群“" + g.name + "”已把您加入群名片，是否加入该群？",
                            json("GROUP_ID", g.id, "CARD_ID", c.id, "GROUP_NAME", g.name), "加入群");
                }
            }
            return ok("注册成功。");
        }

        Dict login(Dict a) {
            User u = userByMobile(str(a, "mobile"));
            if (u == null || !u.pwd.equals(str(a, "pwd"))) {
                return reply("1", "手机号码或密码错误。");
            }
            String session = str(a, "session_id");
            u.session = session.length() > 0 ? session : String.valueOf(random.nextLong());
            Dict r = ok("登录成功。");
            r.put("user_id", u.id);
            r.put("mobile", u.mobile);
            r.put("sms_separat", ";");
            return r;
        }

        Dict resetUserPwd(Dict a) {
            String mobile = str(a, "mobile");
            User u = userByMobile(mobile);
            if (u == null) {
                return reply("1", "该手机号码还未注册。");
            }
            if (!codeMatches(mobile, a)) {
                return reply("2", "验证码不正确。");
            }
            if (str(a, "new_pwd").length() == 0) {
                return reply("3", "密码不能为空。");
            }
            codes.remove(mobile);
            u.pwd = str(a, "new_pwd");
            u.session = null;
            sysNotice(u.id, "您的密码已重置。");
            return ok("密码已重置，请用新密码登录。");
        }

        Dict checkPwd(Dict a) {
            User u = users.get(num(a.get("user_id")));
            if (u == null) {
                return reply("98", "用户不存在，请重新登录。");
            }
            return u.pwd.equals(str(a, "pwd")) ? ok("") : reply("99", "密码不正确。");
        }

        Dict editBindingMobile(User me, Dict a) {
            String mobile = str(a, "mobile");
            User other = userByMobile(mobile);
            if (other != null) {
                return reply("1", other == me ? "新号码与原号码相同。" : "该号码已被注册了，请重新输入绑定号码。");
            }
            if (!codeMatches(mobile, a)) {
                return reply("2", "验证码不正确。");
            }
            codes.remove(mobile);
            String old = me.mobile;
            me.mobile = mobile;
            me.ver = ++seq;
            for (Row c : cards.values()) {
                if (!c.deleted && c.userId == me.id) {
                    c.mobile = mobile;
                    c.ver = ++seq;
                }
            }
            for (int other2 : linkedUsers(me.id)) {
                userLog(other2, me.id, "BIND_TB_USER", name(me) + " 的手机号码由 " + old + " 改为 " + mobile,
                        json("USER_ID", me.id, "OLD_MOBILE", old, "NEW_MOBILE", mobile));
            }
            sysNotice(me.id, "您的绑定手机号码已改为 " + mobile + "。");
            return ok("绑定成功。");
        }

        Dict getUserInfo(User me) {
            Dict r = ok("");
            r.put("mobile", me.mobile);
            for (String f : CARD_FIELDS) {
                if (!"mobile".equals(f) && !"user_level".equals(f)) {
                    r.put(f, me.card.get(f));
                }
            }
            r.put("user_group_level", me.card.get("user_level"));
            r.put("user_status", me.card.get("user_status"));
            return r;
        }

        String[] userRow(User u) {
            String[] row = new String[CARD_FIELDS.length + 1];
            row[0] = String.valueOf(u.id);
            for (int i = 0; i < CARD_FIELDS.length; i++) {
                row[i + 1] = "mobile".equals(CARD_FIELDS[i]) ? u.mobile : nz(u.card.get(CARD_FIELDS[i]));
            }
            return row;
        }

        Dict editUserInfo(User me, Dict a) {
            for (String f : CARD_FIELDS) {
                if (!"mobile".equals(f) && !"user_level".equals(f) && a.get(f) != null) {
                    me.card.put(f, str(a, f));
                }
            }
            me.ver = ++seq;
            for (int other : linkedUsers(me.id)) {
                userLog(other, me.id, "UPT_USER_BASE", name(me) + " 更新了个人名片", json("USER_ID", me.id, "MOBILE", me.mobile));
            }
            return ok("保存成功。");
        }

        Dict editUserPwd(User me, Dict a) {
            if (!me.pwd.equals(str(a, "pwd"))) {
                return reply("1", "原密码不正确。");
            }
            if (str(a, "new_pwd").length() == 0) {
                return reply("3", "密码不能为空。");
            }
            me.pwd = str(a, "new_pwd");
            sysNotice(me.id, "您的密码已修改。");
            return ok("密码修改成功。");
        }

        Dict setUserToken(User me, Dict a) {
            me.token = str(a, "token");
            me.channel = str(a, "channel_id");
            return ok("");
        }

        /** Users who share a live group with uid (by bound cards or as owner); links kept with ids. */
        Set<Integer> linkedUsers(int uid) {
            Set<Integer> result = new LinkedHashSet<Integer>();
            for (Group g : groups.values()) {
                if (!g.deleted && isMember(uid, g)) {
                    result.addAll(members(g));
                }
            }
            result.remove(uid);
            return result;
        }

        long[] link(int a, int b) {
            String key = Math.min(a, b) + ":" + Math.max(a, b);
            long[] l = userLinks.get(key);
            if (l == null) {
                l = new long[] { nextId++, ++seq };
                userLinks.put(key, l);
                User ua = users.get(a), ub = users.get(b);
                userLog(a, b, "USER_LINK", name(ub) + " 成为了您的群友", json("USER_ID", b, "MOBILE", ub.mobile));
                userLog(b, a, "USER_LINK", name(ua) + " 成为了您的群友", json("USER_ID", a, "MOBILE", ua.mobile));
            }
            return l;
        }

        Dict getUserLink(User me) {
            List<String[]> rows = new ArrayList<String[]>();
            for (int other : linkedUsers(me.id)) {
                rows.add(new String[] { String.valueOf(link(me.id, other)[0]), String.valueOf(me.id),
                        String.valueOf(other), "1" });
            }
            return ok("", "user_link", csv(rows));
        }

        Dict getLinkUserInfo(Dict a) {
            List<String[]> rows = new ArrayList<String[]>();
            for (String id : str(a, "link_user_id").split(",")) {
                User u = users.get(num(id));
                if (u != null) {
                    rows.add(userRow(u));
                }
            }
            return ok("", "user_card", csv(rows));
        }

        Dict updateUserCard(User me, Dict a) {
            long since = since(a);
            List<String[]> rows = new ArrayList<String[]>();
            if (me.ver > since) {
                rows.add(userRow(me));
            }
            for (int other : linkedUsers(me.id)) {
                User u = users.get(other);
                if (u.ver > since || link(me.id, other)[1] > since) {
                    rows.add(userRow(u));
                }
            }
            return ok("", "user_card", csv(rows), "modify_date", String.valueOf(seq));
        }

        // ------------------------------------------------------------ backups and files

        Dict backupTxl(User me, Dict a) {
            Backup b = backups.get(me.id);
            if (b == null || num(a.get("back_type")) == 0) {
                b = new Backup();
                backups.put(me.id, b);
            }
            // Each record: op (A/E/D), id (the backup id for E/D), mobiles, vCard, card name.
            for (String[] r : parseCsv(a.get("txl"))) {
                String op = r[0];
                int id = num(field(r, 1));
                if ("D".equals(op)) {
                    b.rows.remove(id);
                } else {
                    if (!"E".equals(op) || !b.rows.containsKey(id)) {
                        id = nextId++;
                    }
                    b.rows.put(id, new String[] { String.valueOf(id), field(r, 2), field(r, 4), field(r, 3) });
                }
            }
            b.deviceCode = str(a, "device_code");
            b.deviceType = str(a, "device_type");
            b.date = now();
            return ok("备份成功。");
        }

        Dict getBackupTxl(User me, Dict a) {
            Backup b = backups.get(me.id);
            List<String[]> rows = new ArrayList<String[]>();
            if (b != null) {
                for (String[] r : b.rows.values()) {
                    // "M": id, mobiles, name; "A": id, mobiles, name, vCard.
                    rows.add("M".equals(str(a, "flag")) ? new String[] { r[0], r[1], r[2] } : r);
                }
            }
            return ok("", "txl", csv(rows));
        }

        Dict getBackupInfo(User me) {
            Backup b = backups.get(me.id);
            if (b == null) {
                return reply("1", "您还没有备份通讯录。");
            }
            return ok("", "device_code", b.deviceCode, "device_type", b.deviceType, "modify_date", b.date);
        }

        Dict uploadFile(Dict a) {
            Object bytes = a.get("bytes");
            String fileName = str(a, "file_name");
            if (!(bytes instanceof byte[]) || fileName.length() == 0) {
                return reply("1", "上传的文件为空。");
            }
            files.put(fileName.substring(fileName.lastIndexOf('/') + 1), (byte[]) bytes);
            return ok("上传成功。");
        }

        Dict updateSys(Dict a) {
            if (compareVersions(str(a, "sys_ver"), serverVersion) >= 0) {
                return reply("1", "已是最新版本。");
            }
            byte[] apk = files.get("quanquan-" + serverVersion + ".apk");
            Dict r = ok("有新版本可以更新。");
            r.put("update_flag", 0);
            r.put("sys_ver_desc", "圈圈通讯录 " + serverVersion + " 版");
            r.put("sys_ver_name", serverVersion);
            r.put("sys_ver_size", String.valueOf(apk == null ? 0 : apk.length));
            r.put("url", "http://" + host + "/files/quanquan-" + serverVersion + ".apk");
            return r;
        }

        /** Compares dotted version numbers ("1" = "1.0" < "1.2" < "2"). */
        static int compareVersions(String x, String y) {
            String[] a = x.trim().split("\\."), b = y.trim().split("\\.");
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                int d = num(i < a.length ? a[i] : "0") - num(i < b.length ? b[i] : "0");
                if (d != 0) {
                    return d;
                }
            }
            return 0;
        }

        // ------------------------------------------------------------ groups

        boolean isMember(int uid, Group g) {
            return members(g).contains(uid);
        }

        Set<Integer> members(Group g) {
            Set<Integer> m = new LinkedHashSet<Integer>();
            m.add(g.owner);
            for (Row c : cards.values()) {
                if (!c.deleted && c.groupId == g.id && c.userId != 0) {
                    m.add(c.userId);
                }
            }
            return m;
        }

        Dict getGroup(User me) {
            List<String[]> rows = new ArrayList<String[]>();
            for (Group g : groups.values()) {
                if (!g.deleted && isMember(me.id, g)) {
                    rows.add(new String[] { String.valueOf(g.id), String.valueOf(g.owner), g.name, g.desc, g.icon,
                            g.level, g.type, g.created });
                }
            }
            return ok("", "group", csv(rows));
        }

        Dict createGroup(User me, Dict a) {
            if (str(a, "group_name").length() == 0) {
                return reply("1", "群名称不能为空。");
            }
            Group g = new Group();
            g.id = nextId++;
            g.owner = me.id;
            g.name = str(a, "group_name");
            g.desc = str(a, "group_desc");
            g.icon = "";
            g.type = str(a, "group_type").length() == 0 ? "0" : str(a, "group_type");
            g.created = now();
            groups.put(g.id, g);
            Row c = newCard(g, name(me), me.mobile, "", "");
            c.userId = me.id;
            return ok("群“" + g.name + "”创建成功。");
        }

        Dict editGroup(User me, Group g, Dict a) {
            if (g.owner != me.id) {
                return reply("1", "只有群主才能修改群资料。");
            }
            if (str(a, "group_name").length() == 0) {
                return reply("1", "群名称不能为空。");
            }
            g.name = str(a, "group_name");
            g.desc = str(a, "group_desc");
            g.type = str(a, "group_type").length() == 0 ? g.type : str(a, "group_type");
            g.icon = str(a, "group_icon");
            groupLog(g, "EDIT_GROUP", name(me) + " 修改了群资料");
            return ok("保存成功。");
        }

        Dict queryGroup(Dict a) {
            // An empty key (the groups tab's suggestions for a user with no group) lists every group.
            String key = str(a, "key").trim();
            List<String[]> rows = new ArrayList<String[]>();
            for (Group g : groups.values()) {
                if (!g.deleted && (key.equals(String.valueOf(g.id)) || g.name.contains(key))) {
                    rows.add(new String[] { String.valueOf(g.id), g.name, g.desc, g.icon, g.level, g.type });
                }
            }
            return ok("", "group", csv(rows));
        }

        Dict applyGroup(User me, Dict a) {
            Group g = groups.get(num(a.get("group_id")));
            if (g == null || g.deleted) {
                return reply("1", "该群不存在或已解散。");
            }
            if (isMember(me.id, g)) {
                return reply("2", "您已经加入该群了。");
            }
            for (Note n : applyNotices.values()) {
                if ("APPLY_JOIN_GROUP".equals(n.type) && "1".equals(n.status) && n.send == me.id && n.groupId == g.id) {
                    return ok("您的申请已提交，请等待群主审核。");
                }
            }
            String desc = str(a, "desc");
            applyNotice(g.owner, me.id, g, "APPLY_JOIN_GROUP", name(me) + "(" + me.mobile + ") 申请加入群“" + g.name + "”"
                    + (desc.length() > 0 ? "：" + desc : ""), json("GROUP_ID", g.id, "USER_ID", me.id, "GROUP_NAME", g.name),
                    "申请加入群");
            return ok("申请已提交，请等待群主审核。");
        }

        Dict inviteGroup(User me, Group g, Dict a) {
            String[] mobiles = str(a, "invite_mobile").split(",");
            String[] names = str(a, "invite_name").split(",");
            int sent = 0;
            for (int i = 0; i < mobiles.length; i++) {
                String mobile = mobiles[i].trim();
                if (mobile.length() == 0) {
                    continue;
                }
                User u = userByMobile(mobile);
                if (u == null) {
                    System.out.println("[stand-in] SMS to " + mobile + " (" + (i < names.length ? names[i] : "")
                            + "): " + name(me) + " 邀请您加入群“" + g.name + "”，请下载圈圈通讯录。");
                } else if (!isMember(u.id, g)) {
                    applyNotice(u.id, me.id, g, "RECOMMEND_GROUP_CARD", name(me) + " 邀请您加入群“" + g.name + "”",
                            json("GROUP_ID", g.id, "GROUP_NAME", g.name), "群邀请");
                }
                sent++;
            }
            return sent == 0 ? reply("1", "请选择要邀请的联系人。") : ok("邀请已发送。");
        }

        Row newCard(Group g, String name, String mobile, String mobile2, String other) {
            Row c = new Row();
            c.id = nextId++;
            c.groupId = g.id;
            c.name = name;
            c.mobile = mobile;
            c.mobile2 = mobile2;
            c.other = other;
            c.ver = ++seq;
            cards.put(c.id, c);
            return c;
        }

        Dict addGroupCard(User me, Group g, Dict a) {
            Row zu = zus.get(num(a.get("zu_id")));
            int added = 0;
            // Each record: card_name, mobile, mobile2, other.
            for (String[] r : parseCsv(a.get("card"))) {
                String mobile = field(r, 1).trim();
                if (mobile.length() == 0 || cardByMobile(g, mobile) != null) {
                    continue;
                }
                Row c = newCard(g, field(r, 0), mobile, field(r, 2), field(r, 3));
                if (zu != null && !zu.deleted && zu.groupId == g.id) {
                    newLink(g, zu.id, c.id);
                }
                User u = userByMobile(mobile);
                if (u != null) {
                    applyNotice(u.id, me.id, g, "ADD_GROUP_CARD", name(me) + " 把您加入了群“" + g.name + "”，是否加入该群？",
                            json("GROUP_ID", g.id, "CARD_ID", c.id, "GROUP_NAME", g.name), "加入群");
                }
                added++;
            }
            if (added == 0) {
                return reply("1", "这些联系人已在群中。");
            }
            groupLog(g, "ADD_GROUP_CARD", name(me) + " 添加了 " + added + " 位成员");
            return ok("添加成功。");
        }

        Row cardByMobile(Group g, String mobile) {
            for (Row c : cards.values()) {
                if (!c.deleted && c.groupId == g.id && mobile.equals(c.mobile)) {
                    return c;
                }
            }
            return null;
        }

        Row newLink(Group g, int zuId, int cardId) {
            for (Row l : links.values()) {
                if (!l.deleted && l.zuId == zuId && l.cardId == cardId) {
                    return l;
                }
            }
            Row l = new Row();
            l.id = nextId++;
            l.groupId = g.id;
            l.zuId = zuId;
            l.cardId = cardId;
            l.ver = ++seq;
            links.put(l.id, l);
            return l;
        }

        void delete(Row r) {
            r.deleted = true;
            r.ver = ++seq;
        }

        Dict editGroupCard(User me, Group g, Dict a) {
            // zu records: op_type, zu_id, zu_name.
            for (String[] r : parseCsv(a.get("zu"))) {
                Row zu = zus.get(num(field(r, 1)));
                boolean mine = zu != null && !zu.deleted && zu.groupId == g.id;
                if ("A".equals(r[0])) {
                    zu = new Row();
                    zu.id = nextId++;
                    zu.groupId = g.id;
                    zu.name = field(r, 2);
                    zu.ver = ++seq;
                    zus.put(zu.id, zu);
                } else if ("E".equals(r[0]) && mine) {
                    zu.name = field(r, 2);
                    zu.ver = ++seq;
                } else if ("D".equals(r[0]) && mine) {
                    delete(zu);
                    for (Row l : links.values()) {
                        if (!l.deleted && l.zuId == zu.id) {
                            delete(l);
                        }
                    }
                }
            }
            // card records: op_type, card_id, card_name, mobile, mobile2, other.
            int edited = 0, removed = 0;
            for (String[] r : parseCsv(a.get("card"))) {
                Row c = cards.get(num(field(r, 1)));
                boolean mine = c != null && !c.deleted && c.groupId == g.id;
                if ("A".equals(r[0]) && (field(r, 3).length() == 0 || cardByMobile(g, field(r, 3)) == null)) {
                    newCard(g, field(r, 2), field(r, 3), field(r, 4), field(r, 5));
                    edited++;
                } else if ("E".equals(r[0]) && mine) {
                    c.name = field(r, 2);
                    c.mobile = c.userId != 0 ? c.mobile : field(r, 3);
                    c.mobile2 = field(r, 4);
                    c.other = field(r, 5);
                    c.ver = ++seq;
                    edited++;
                } else if ("D".equals(r[0]) && mine) {
                    if (c.userId == g.owner) {
                        return reply("1", "不能删除群主的名片。");
                    }
                    if (c.userId != 0 && c.userId != me.id && me.id != g.owner) {
                        return reply("1", "只有群主才能删除其他成员。");
                    }
                    removeCard(g, c);
                    removed++;
                }
            }
            // link records: op_type, link_id, zu_id, card_id.
            for (String[] r : parseCsv(a.get("link"))) {
                Row c = cards.get(num(field(r, 3)));
                if (c == null || c.deleted || c.groupId != g.id) {
                    continue;
                }
                Row zu = zus.get(num(field(r, 2)));
                boolean zuMine = zu != null && !zu.deleted && zu.groupId == g.id;
                if ("A".equals(r[0]) && zuMine) {
                    newLink(g, zu.id, c.id);
                } else if ("D".equals(r[0])) {
                    // By link id; else the card's link to that zu; a zu id that is no zu of the
                    // group (the callers pass the group id) takes the card out of every zu.
                    Row byId = links.get(num(field(r, 1)));
                    for (Row l : links.values()) {
                        if (!l.deleted && l.cardId == c.id
                                && (byId != null ? l == byId : !zuMine || l.zuId == zu.id)) {
                            delete(l);
                        }
                    }
                }
            }
            if (edited > 0) {
                groupLog(g, "EDIT_GROUP_CARD", name(me) + " 修改了 " + edited + " 张群名片");
            }
            if (removed > 0) {
                groupLog(g, "DEL_GROUP_CARD", name(me) + " 删除了 " + removed + " 位成员");
            }
            return ok("保存成功。");
        }

        void removeCard(Group g, Row c) {
            delete(c);
            for (Row l : links.values()) {
                if (!l.deleted && l.cardId == c.id) {
                    delete(l);
                }
            }
            if (c.userId != 0 && !isMember(c.userId, g)) {
                userLog(c.userId, c.userId, "DEL_GROUP_CARD", "您已不是群“" + g.name + "”的成员",
                        json("GROUP_ID", g.id, "GROUP_NAME", g.name));
            }
        }

        Dict updateGroup(Group g, Dict a) {
            String md = str(a, "modify_date").trim();
            boolean full = !md.matches("[0-9]+");
            long since = full ? -1 : Long.parseLong(md);
            List<String[]> zuRows = new ArrayList<String[]>(), cardRows = new ArrayList<String[]>(),
                    linkRows = new ArrayList<String[]>();
            for (Row z : zus.values()) {
                if (z.groupId == g.id && z.ver > since && !(full && z.deleted)) {
                    zuRows.add(new String[] { z.deleted ? "D" : "A", String.valueOf(z.id), z.name, String.valueOf(g.id) });
                }
            }
            for (Row c : cards.values()) {
                if (c.groupId == g.id && c.ver > since && !(full && c.deleted)) {
                    User u = users.get(c.userId);
                    cardRows.add(new String[] { c.deleted ? "D" : "A", String.valueOf(c.id), String.valueOf(g.id), c.name,
                            c.mobile, c.mobile2, c.other, String.valueOf(c.userId),
                            u == null ? "" : nz(u.card.get("user_name_jp")), u == null ? "" : nz(u.card.get("user_name_qp")) });
                }
            }
            for (Row l : links.values()) {
                if (l.groupId == g.id && l.ver > since && !(full && l.deleted)) {
                    linkRows.add(new String[] { l.deleted ? "D" : "A", String.valueOf(l.id), String.valueOf(l.zuId),
                            String.valueOf(l.cardId), String.valueOf(g.id) });
                }
            }
            return ok("", "modify_date", String.valueOf(seq), "data_type", "text",
                    "group_flag", full ? "2" : zuRows.isEmpty() ? "0" : "1",
                    "card_flag", full ? "2" : cardRows.isEmpty() ? "0" : "1",
                    "link_flag", full ? "2" : linkRows.isEmpty() ? "0" : "1",
                    "group", csv(zuRows), "card", csv(cardRows), "link", csv(linkRows));
        }

        Dict getGroupUserInfo(Group g, Dict a) {
            long since = since(a);
            List<String[]> rows = new ArrayList<String[]>();
            Set<Integer> bound = new LinkedHashSet<Integer>();
            for (Row c : cards.values()) {
                if (!c.deleted && c.groupId == g.id && c.userId != 0
                        && (c.ver > since || users.get(c.userId).ver > since) && bound.add(c.userId)) {
                    rows.add(userRow(users.get(c.userId)));
                }
            }
            return ok("", "user_card", csv(rows), "modify_date", String.valueOf(seq));
        }

        Dict transferGroup(User me, Group g, Dict a) {
            User to = users.get(num(a.get("to_user_id")));
            if (g.owner != me.id) {
                return reply("1", "只有群主才能转让该群。");
            }
            if (to == null || to == me || !isMember(to.id, g)) {
                return reply("1", "只能把群转让给本群的其他成员。");
            }
            applyNotice(to.id, me.id, g, "TRANSFER_GROUP", name(me) + " 要把群“" + g.name + "”转让给您，是否同意？",
                    json("GROUP_ID", g.id, "USER_ID", me.id, "GROUP_NAME", g.name), "群转让");
            return ok("转让请求已发送，请等待对方同意。");
        }

        Dict quitGroup(User me, Group g) {
            if (g.owner == me.id) {
                return reply("1", "群主不能退出该群，请先转让或解散该群。");
            }
            for (Row c : new ArrayList<Row>(cards.values())) {
                if (!c.deleted && c.groupId == g.id && c.userId == me.id) {
                    removeCard(g, c);
                }
            }
            groupLog(g, "DEL_GROUP_CARD", name(me) + " 退出了该群");
            return ok("您已退出该群。");
        }

        Dict dismissGroup(User me, Group g) {
            if (g.owner != me.id) {
                return reply("1", "只有群主才能解散该群。");
            }
            Set<Integer> members = members(g);
            g.deleted = true;
            for (int m : members) {
                if (m != me.id) {
                    userLog(m, me.id, "DEL_GROUP", "群“" + g.name + "”已被群主解散",
                            json("GROUP_ID", g.id, "GROUP_NAME", g.name));
                }
            }
            return ok("该群已解散。");
        }

        /** Binds card c to user u: u joins the group and is linked with its other members. */
        void join(Group g, Row c, User u) {
            c.userId = u.id;
            c.mobile = u.mobile;
            c.ver = ++seq;
            groupLog(g, "GROUP_BIND_USER", name(u) + " 加入了该群");
            for (int m : members(g)) {
                if (m != u.id) {
                    link(m, u.id);
                }
            }
        }

        // ------------------------------------------------------------ messages, notices, logs

        Dict sentChat(User me, Group g, Dict a) {
            Msg m = message(me, a);
            m.groupId = g.id;
            chats.add(m);
            return ok("");
        }

        Msg message(User me, Dict a) {
            Msg m = new Msg();
            m.id = nextId++;
            m.from = me.id;
            m.info = str(a, "chat_info");
            m.img = str(a, "chat_img");
            m.voice = str(a, "chat_void");
            m.type = str(a, "chat_type");
            m.date = now();
            return m;
        }

        Dict getChat(User me, Dict a) {
            int after = num(a.get("chat_id"));
            int only = num(a.get("group_id"));
            List<String[]> rows = new ArrayList<String[]>();
            for (Msg m : chats) {
                Group g = groups.get(m.groupId);
                if (m.id > after && (only == 0 || only == m.groupId) && !g.deleted && isMember(me.id, g)) {
                    rows.add(new String[] { String.valueOf(m.id), String.valueOf(m.groupId), m.info,
                            String.valueOf(m.from), m.img, m.voice, m.type, m.date });
                }
            }
            return ok("", "chat_msg", csv(rows));
        }

        String[] imRow(Msg m) {
            return new String[] { String.valueOf(m.id), String.valueOf(m.to), m.info, String.valueOf(m.from), m.img,
                    m.voice, m.type, m.date };
        }

        Dict sentImChat(User me, Dict a) {
            User to = users.get(num(a.get("to_user")));
            if (to == null) {
                return reply("1", "对方不是圈圈用户。");
            }
            Msg m = message(me, a);
            m.to = to.id;
            imChats.add(m);
            List<String[]> rows = new ArrayList<String[]>();
            rows.add(imRow(m));
            return ok("", "chat_msg", csv(rows));
        }

        Dict getImChat(User me) {
            List<String[]> rows = new ArrayList<String[]>();
            for (Msg m : imChats) {
                if (m.to == me.id && !m.delivered) {
                    m.delivered = true;
                    rows.add(imRow(m));
                }
            }
            return ok("", "chat_msg", csv(rows));
        }

        Dict sendGroupNotice(User me, Group g, Dict a) {
            g.notice = str(a, "group_notice");
            groupLog(g, "EDIT_GROUP", name(me) + " 更新了群公告");
            return ok("");
        }

        void sysNotice(int owner, String info) {
            Note n = note(owner, "SYS_NOTICE", info);
            sysNotices.add(n);
        }

        Note applyNotice(int dealer, int sender, Group g, String type, String info, String param, String subject) {
            Note n = note(dealer, type, info);
            n.send = sender;
            n.groupId = g.id;
            n.param = param;
            n.subject = subject;
            applyNotices.put(n.id, n);
            return n;
        }

        void groupLog(Group g, String type, String info) {
            Note n = note(0, type, info);
            n.groupId = g.id;
            groupLogs.add(n);
        }

        void userLog(int owner, int about, String type, String info, String param) {
            Note n = note(owner, type, info);
            n.about = about;
            n.param = param;
            n.subject = type;
            userLogs.add(n);
        }

        Note note(int owner, String type, String info) {
            Note n = new Note();
            n.id = nextId++;
            n.owner = owner;
            n.type = type;
            n.info = info;
            n.date = now();
            return n;
        }

        Dict getNotice(User me, Dict a) {
            int after = num(a.get("notice_id"));
            List<String[]> rows = new ArrayList<String[]>();
            for (Note n : sysNotices) {
                if (n.id > after && (n.owner == me.id || n.owner == 0)) {
                    rows.add(new String[] { String.valueOf(n.id), n.type, n.info, n.date });
                }
            }
            return ok("", "notice_msg", csv(rows));
        }

        Dict getApplyNotice(User me, Dict a) {
            int after = num(a.get("notice_id"));
            List<String[]> rows = new ArrayList<String[]>();
            for (Note n : applyNotices.values()) {
                if (n.id > after && n.owner == me.id) {
                    rows.add(new String[] { String.valueOf(n.id), String.valueOf(n.owner), String.valueOf(n.send), n.type,
                            n.info, n.param, n.subject, n.status, n.date });
                }
            }
            return ok("", "notice_msg", csv(rows));
        }

        Dict getGroupLogs(User me, Dict a) {
            int after = num(a.get("log_id"));
            List<String[]> rows = new ArrayList<String[]>();
            for (Note n : groupLogs) {
                Group g = groups.get(n.groupId);
                if (n.id > after && !g.deleted && isMember(me.id, g)) {
                    rows.add(new String[] { String.valueOf(n.groupId), String.valueOf(n.id), n.info, n.status, n.type, n.date });
                }
            }
            return ok("", "log_msg", csv(rows));
        }

        Dict getUserLogs(User me, Dict a) {
            int after = num(a.get("log_id"));
            List<String[]> rows = new ArrayList<String[]>();
            for (Note n : userLogs) {
                if (n.id > after && n.owner == me.id) {
                    rows.add(new String[] { String.valueOf(n.id), String.valueOf(n.about), n.subject, n.info, n.date,
                            n.status, n.type, n.param });
                }
            }
            return ok("", "log_msg", csv(rows));
        }

        Dict dealApplyNotice(User me, Dict a) {
            Note n = applyNotices.get(num(a.get("notice_id")));
            if (n == null || n.owner != me.id) {
                return reply("1", "该通知不存在。");
            }
            if (!"1".equals(n.status)) {
                return reply("2", "该通知已经处理过了。");
            }
            if (!"YES".equals(str(a, "notice_verify"))) {
                n.status = "3";
                return ok("已忽略。");
            }
            Group g = groups.get(n.groupId);
            if (g == null || g.deleted) {
                n.status = "3";
                return reply("1", "该群不存在或已解散。");
            }
            if ("TRANSFER_GROUP".equals(n.type)) {
                if (g.owner != n.send || !isMember(me.id, g)) {
                    n.status = "3";
                    return reply("1", "该转让已失效。");
                }
                g.owner = me.id;
                groupLog(g, "EDIT_GROUP", "群主已转让给 " + name(me));
            } else if ("APPLY_JOIN_GROUP".equals(n.type)) {
                User applicant = users.get(n.send);
                if (g.owner != me.id) {
                    return reply("1", "只有群主才能审核加入申请。");
                }
                if (isMember(applicant.id, g)) {
                    n.status = "2";
                    return reply("2", "该用户已经加入该群了。");
                }
                Row c = cardByMobile(g, applicant.mobile);
                join(g, c != null && c.userId == 0 ? c : newCard(g, name(applicant), applicant.mobile, "", ""), applicant);
            } else if ("RECOMMEND_GROUP_CARD".equals(n.type)) {
                n.status = "2";
                Dict d = new Dict();
                d.put("group_id", g.id);
                d.put("desc", "");
                return applyGroup(me, d);
            } else {
                // ADD_GROUP_CARD / ADD_TB_USER: take up the card the group made for this mobile.
                if (isMember(me.id, g)) {
                    n.status = "2";
                    return reply("2", "您已经加入该群了。");
                }
                Row c = cards.get(num(jsonValue(n.param, "CARD_ID")));
                if (c == null || c.deleted || c.userId != 0) {
                    c = newCard(g, name(me), me.mobile, "", "");
                }
                join(g, c, me);
            }
            n.status = "2";
            return ok("操作成功。");
        }

        // ------------------------------------------------------------ helpers

        User userByMobile(String mobile) {
            for (User u : users.values()) {
                if (u.mobile.equals(mobile)) {
                    return u;
                }
            }
            return null;
        }

        static String name(User u) {
            String n = u.card.get("user_name");
            return n == null || n.length() == 0 ? u.mobile : n;
        }

        static String now() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }

        static long since(Dict a) {
            String md = str(a, "modify_date").trim();
            return md.matches("[0-9]+") ? Long.parseLong(md) : -1;
        }

        static Dict reply(String code, String info) {
            Dict r = new Dict();
            r.put("return_code", code);
            r.put("return_info", info);
            return r;
        }

        /** A "0" reply with info and the given key/value pairs. */
        static Dict ok(String info, Object... kv) {
            Dict r = reply("0", info);
            for (int i = 0; i < kv.length; i += 2) {
                r.put((String) kv[i], kv[i + 1]);
            }
            return r;
        }

        static String str(Dict a, String key) {
            Object v = a.get(key);
            return v == null ? "" : v.toString();
        }

        static String nz(String s) {
            return s == null ? "" : s;
        }

        static String field(String[] r, int i) {
            return i < r.length ? r[i] : "";
        }

        static int num(Object v) {
            if (v instanceof Number) {
                return ((Number) v).intValue();
            }
            try {
                return v == null ? 0 : Integer.parseInt(v.toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** A flat JSON object of the pairs, values as strings (Gson then gives "12", not 12.0). */
        static String json(Object... kv) {
            StringBuilder sb = new StringBuilder("{");
            for (int i = 0; i < kv.length; i += 2) {
                sb.append(i == 0 ? "" : ",").append('"').append(kv[i]).append("\":\"")
                        .append(String.valueOf(kv[i + 1]).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            }
            return sb.append('}').toString();
        }

        static String jsonValue(String json, String key) {
            int i = json.indexOf("\"" + key + "\":\"");
            return i < 0 ? "" : json.substring(i + key.length() + 4, json.indexOf('"', i + key.length() + 4));
        }

        static String csv(List<String[]> rows) {
            StringWriter sw = new StringWriter();
            CsvWriter w = new CsvWriter(sw);
            try {
                for (String[] row : rows) {
                    for (String f : row) {
                        w.writeField(f == null ? "" : f);
                    }
                    w.endRecord();
                }
                w.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return sw.toString();
        }

        static List<String[]> parseCsv(Object text) {
            List<String[]> rows = new ArrayList<String[]>();
            if (text == null || text.toString().length() == 0) {
                return rows;
            }
            try {
                CsvReader r = new CsvReader(new StringReader(text.toString()));
                while (r.hasNextRecord()) {
                    String[] rec = r.readRecord();
                    if (rec.length > 1 || rec[0].length() > 0) {
                        rows.add(rec);
                    }
                }
                r.close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return rows;
        }
    }
}
