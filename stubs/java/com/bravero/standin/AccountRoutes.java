/*
 * Stand-in for the app's account and profile servers: sign-up, login, password change and
 * recovery with the SMS codes it issues (printed on stdout, as the SMS gateway would send them),
 * image codes, third-party login, session info and logout, and the media-channel profile.
 */
package com.bravero.standin;

import com.bravero.standin.StandInData.User;
import com.bravero.standin.StandInServer.Request;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;

import static com.bravero.standin.StandInData.fail;
import static com.bravero.standin.StandInData.obj;
import static com.bravero.standin.StandInData.ok;

/**
 * UserApi's paths and the profile calls of RehuApi and ApiService. An SMS code is good for ten
 * minutes and one use, for the purpose (ac) it was asked for. An image code is checked when the
 * request carries one: one of rtime/imgcode/vcode names the image (its rand) and imgcode or vcode
 * holds its digits. Passwords come encrypted with the key of passwordKey(), as the app sends them.
 */
final class AccountRoutes {

    static final long SMS_CODE_MILLIS = 10 * 60 * 1000L;

    /** The pair whose public half the app encrypts passwords with (a debug build's key). */
    private static KeyPair passwordKeys;

    private AccountRoutes() {
    }

    static Object handle(StandInData data, Request request) {
        User user = data.currentUser(request);
        switch (request.path) {
            case "/user/rimgcode":
                return imageCode(data, request);
            case "/user/rcode":
                return sendSmsCode(data, request);
            case "/user/reg":
                return withSmsCode(data, request, "reg");
            case "/user/changePasswd":
                return withSmsCode(data, request, "passwd_change");
            case "/user/findpwd":
                return withSmsCode(data, request, "findpwd");
            case "/user/login":
                return login(data, request);
            case "/user/authlogin":
                return thirdPartyLogin(data, request);
            case "/user/logout":
                if (user != null) {
                    data.newSession(user);
                }
                return ok(null);
            case "/user/getinfo":
                return user == null ? fail(50010, "登录已失效") : ok(data.user(user));
            case "/user/wemediaChannel":
                return user == null ? fail(1001, "请先登录") : ok(channel(data, user));
            case "/user/getCheckingStatus":
                return user == null ? fail(1001, "请先登录") : ok(obj("nick_name", status(user, "nick_name"),
                        "head_img", status(user, "head_img"), "description", status(user, "description")));
            case "/media/editUserChannel":
                return editChannel(data, request, user);
            case "/user/qrcodeLogin":
                return user == null ? fail(1001, "请先登录")
                        : request.get("key").isEmpty() ? fail(1, "二维码无效") : ok(null);
            default:
                return null;
        }
    }

    /** The Base64 X.509 public key that a debug build puts in AppConfig.publicKeyPrimary. */
    static synchronized String passwordKey() {
        if (passwordKeys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                passwordKeys = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return Base64.getEncoder().encodeToString(passwordKeys.getPublic().getEncoded());
    }

    /** The password field: RSA (PKCS1) with the password key and Base64, or else plain text. */
    static String password(Request request) {
        String sent = request.get("password");
        try {
            passwordKey();
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, passwordKeys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(sent)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return sent;
        }
    }

    /** ImgCodeData {result}: a PNG of four digits as Base64; the digits are kept under rand. */
    private static Object imageCode(StandInData data, Request request) {
        String rand = request.get("rand");
        if (rand.isEmpty()) {
            return fail(1, "缺少 rand");
        }
        String digits = String.format("%04d", data.random.nextInt(10000));
        data.imageCodes.put(rand, digits);
        System.out.println("[stand-in] image code " + rand + ": " + digits);
        return ok(obj("result", Base64.getEncoder().encodeToString(MediaRoutes.digitsPng(digits))));
    }

    /** null when the request carries no image code or a right one, else the error. */
    static String imageCodeError(StandInData data, Request request) {
        String imgcode = request.get("imgcode");
        String vcode = request.get("vcode");
        if (imgcode.isEmpty() && vcode.isEmpty()) {
            return null;
        }
        for (String rand : new String[]{request.get("rtime"), imgcode, vcode}) {
            String digits = data.imageCodes.get(rand);
            if (digits != null && (digits.equalsIgnoreCase(imgcode) || digits.equalsIgnoreCase(vcode))) {
                return null;
            }
        }
        return "图片验证码错误";
    }

    private static Object sendSmsCode(StandInData data, Request request) {
        String mobile = request.get("mobile");
        String purpose = request.get("ac");
        boolean registered = data.users.containsKey(mobile);
        String error = !mobile.matches("1\\d{10}") ? "手机号格式不正确"
                : "reg".equals(purpose) && registered ? "该手机号已注册"
                : !"reg".equals(purpose) && !purpose.isEmpty() && !registered ? "该手机号未注册"
                : imageCodeError(data, request);
        if (error != null) {
            return fail(1, error);
        }
        String code = String.format("%06d", data.random.nextInt(1000000));
        data.smsCodes.put(mobile, new String[]{code, purpose,
                String.valueOf(System.currentTimeMillis() + SMS_CODE_MILLIS)});
        System.out.println("[stand-in] SMS to " + mobile + ": 验证码 " + code + " (" + purpose + "), 10 分钟内有效");
        return ok(null);
    }

    /** reg, changePasswd and findpwd: a valid code for the purpose, then the user signed in. */
    private static Object withSmsCode(StandInData data, Request request, String purpose) {
        String mobile = request.get("mobile");
        String password = password(request);
        String[] sent = data.smsCodes.get(mobile);
        boolean registered = data.users.containsKey(mobile);
        String error = sent == null || !sent[0].equals(request.get("code").trim())
                || Long.parseLong(sent[2]) < System.currentTimeMillis() ? "短信验证码错误或已过期"
                : !sent[1].isEmpty() && !sent[1].equals(purpose) ? "短信验证码用途不符"
                : password.length() < 6 || password.length() > 20 ? "密码应为 6 到 20 位"
                : "reg".equals(purpose) == registered ? (registered ? "该手机号已注册" : "该手机号未注册") : null;
        if (error != null) {
            return fail(1, error);
        }
        data.smsCodes.remove(mobile);
        User user = registered ? data.users.get(mobile) : data.addUser(new User(), mobile);
        user.mobile = mobile;
        user.nickname = registered ? user.nickname : "用户" + mobile.substring(mobile.length() - 4);
        user.password = password;
        data.newSession(user);
        return ok(data.user(user));
    }

    private static Object login(StandInData data, Request request) {
        User user = data.users.get(request.get("mobile"));
        String error = user == null ? "该手机号未注册"
                : !password(request).equals(user.password) ? "密码错误"
                : imageCodeError(data, request);
        if (error != null) {
            return fail(1, error);
        }
        data.newSession(user);
        return ok(data.user(user));
    }

    /** ModelBase<User>: the account of (from, fuid), made on its first login. */
    private static Object thirdPartyLogin(StandInData data, Request request) {
        String from = request.get("from");
        // A code (WeChat's, 360's) stands for the open id before its '.', if it has one.
        String id = request.get("fuid").isEmpty() ? request.get("code").split("\\.")[0] : request.get("fuid");
        if (from.isEmpty() || id.isEmpty()) {
            return fail(1, "授权信息不完整");
        }
        User user = data.users.get(from + ":" + id);
        if (user == null) {
            user = data.addUser(new User(), from + ":" + id);
            user.mobile = "";
            user.nickname = from + "用户" + user.real_uid;
        }
        data.newSession(user);
        return ok(data.user(user));
    }

    /** WeMediaChannel of the user. */
    private static Map<String, Object> channel(StandInData data, User user) {
        return obj("icon", data.avatar(user), "nickname", user.nickname, "summary", user.summary,
                "uid", user.real_uid, "mobile", user.mobile, "identify_status", "0", "auth_type", "0");
    }

    /** A CheckingStatus: an edited field is under review ("2"), unedited ones read "0"; edits stay open. */
    private static Map<String, Object> status(User user, String field) {
        return obj("status", user.edited.contains(field) ? "2" : "0", "can_update", "1", "notice", "");
    }

    /** Changes the given fields of the user's channel; id must be the user's real_uid. */
    private static Object editChannel(StandInData data, Request request, User user) {
        if (user == null || !user.real_uid.equals(request.get("id"))) {
            return fail(1001, "请先登录");
        }
        String nickname = request.get("nick_name").trim();
        String headImg = request.get("head_img").replaceAll("\\s", "");
        if (nickname.length() > 20) {
            return fail(1, "昵称最多 20 个字");
        }
        byte[] image = null;
        if (!headImg.isEmpty()) {
            try {
                image = Base64.getDecoder().decode(headImg);
            } catch (IllegalArgumentException e) {
                return fail(1, "头像数据无效");
            }
        }
        if (!nickname.isEmpty()) {
            user.nickname = nickname;
            user.edited.add("nick_name");
        }
        if (!request.get("description").isEmpty()) {
            user.summary = request.get("description");
            user.edited.add("description");
        }
        if (image != null) {
            data.uploads.put("/upload/avatar/" + user.uid + ".jpg", image);
            user.avatar++;
            user.edited.add("head_img");
        }
        return ok(channel(data, user));
    }
}
