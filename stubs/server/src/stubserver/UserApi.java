// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.util.ArrayList;

import stubserver.Api.ApiError;
import stubserver.Api.Call;

/**
 * c=user: accounts, sessions, SMS codes, captcha, profile, real-name check and trade password.
 * Passwords arrive as MD5 hex and are compared as such.
 */
final class UserApi {
    private UserApi() {
    }

    static void register(Api api) {
        api.addOpen("user", "checkPhone", new Api.Action() {
            public Object run(Call c) throws ApiError {
                String phone = phone(c);
                if (c.state.userByPhone(phone) != null) throw new ApiError(Api.PHONE_REGISTERED, "该手机号已注册");
                return null;
            }
        });
        api.addOpen("user", "verifyPhone", new Api.Action() {
            public Object run(Call c) throws ApiError {
                // without a number a logged-in user's own phone gets the code (a mall order's check)
                boolean own = c.str("phone_num") == null && c.session != null && c.session.userId != 0;
                String phone = own ? c.user().phone : phone(c);
                int type = c.integer("code_type", 1);
                boolean registered = c.state.userByPhone(phone) != null;
                if (type == 1 && registered) throw new ApiError(Api.PHONE_REGISTERED, "该手机号已注册");
                if (type != 1 && !registered) throw new ApiError(Api.NO_ACCOUNT, "该手机号未注册");
                c.state.issueSms(phone, type);
                return null;
            }
        });
        api.addOpen("user", "doRegister", new Api.Action() {
            public Object run(Call c) throws ApiError {
                String phone = phone(c);
                String passwd = c.need("passwd");
                if (!passwd.equals(c.str("repasswd"))) throw new ApiError(Api.PASSWORDS_DIFFER, "两次输入的密码不一致");
                if (c.state.userByPhone(phone) != null) throw new ApiError(Api.PHONE_REGISTERED, "该手机号已注册");
                if (c.state.useSms(phone, c.str("p_code"), 1) == null) throw new ApiError(Api.SMS_CODE_WRONG, "验证码错误或已过期");
                User u = c.state.createUser(phone, passwd);
                c.switchTo(c.state.login(c.uuid(), u));
                StubServer.log("注册 " + phone + " -> 用户 " + u.id);
                return Json.obj("uid", u.id, "name", u.name, "tag", new ArrayList<Object>());
            }
        });
        api.addOpen("user", "doLogin", new Api.Action() {
            public Object run(Call c) throws ApiError {
                String name = c.need("name");
                String passwd = c.need("passwd");
                User u = c.state.userByPhone(name);
                if (u == null) u = c.state.userByName(name);
                if (u == null) throw new ApiError(Api.NO_ACCOUNT, "账号不存在");
                String device = device(c);
                if (u.failedLogins >= 3 && !c.state.useCaptcha(device, c.str("t_code"))) {
                    throw new ApiError(Api.CAPTCHA_NEEDED, "请输入正确的验证码");
                }
                if (!u.passwd.equalsIgnoreCase(passwd)) {
                    u.failedLogins++;
                    if (u.failedLogins >= 3) throw new ApiError(Api.CAPTCHA_NEEDED, "密码错误次数过多，请输入验证码");
                    throw new ApiError(Api.WRONG_PASSWORD, "密码错误");
                }
                u.failedLogins = 0;
                c.switchTo(c.state.login(c.uuid(), u));
                java.util.Map<String, Object> data = c.state.forum.userJson(u, u.id);
                data.put("lsid", c.session.lsid);
                return data;
            }
        });
        api.addOpen("user", "verifyCode", new Api.Action() {
            public Object run(Call c) throws ApiError {
                return new Api.Raw("image/png", Captcha.png(c.state.issueCaptcha(device(c))));
            }
        });
        api.addOpen("user", "doLogout", new Api.Action() {
            public Object run(Call c) throws ApiError {
                if (c.session != null && c.session.userId != 0) {
                    c.state.end(c.session, Session.ENDED);
                    if (c.state.hub != null) c.state.hub.unbind(c.session);
                }
                return null;
            }
        });
        api.addOpen("user", "doVerifyPhone", new Api.Action() {
            public Object run(Call c) throws ApiError {
                String phone = phone(c);
                State.Sms sms = c.state.useSms(phone, c.str("p_code"));
                if (sms == null) throw new ApiError(Api.SMS_CODE_WRONG, "验证码错误或已过期");
                c.state.verified.put(device(c), sms);
                return null;
            }
        });
        api.addOpen("user", "doFindPasswd", new Api.Action() {
            public Object run(Call c) throws ApiError {
                String phone = phone(c);
                String passwd = c.need("passwd");
                if (!passwd.equals(c.str("repasswd"))) throw new ApiError(Api.PASSWORDS_DIFFER, "两次输入的密码不一致");
                boolean trade = "1".equals(c.str("trade_pswd"));
                State.Sms sms = c.state.verified.get(device(c));
                if (sms == null || !sms.phone.equals(phone) || sms.type != (trade ? 7 : 2)) {
                    throw new ApiError(Api.PHONE_NOT_VERIFIED, "请先验证手机号");
                }
                User u = c.state.userByPhone(phone);
                if (u == null) throw new ApiError(Api.NO_ACCOUNT, "该手机号未注册");
                c.state.verified.remove(device(c));
                if (trade) {
                    u.tradePasswd = passwd;
                } else {
                    u.passwd = passwd;
                    u.failedLogins = 0;
                    c.state.endOthers(u.id, null, Session.PASSWORD_CHANGED);
                }
                return null;
            }
        });
        api.add("user", "changePasswd", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                if (!u.passwd.equalsIgnoreCase(c.need("oldpasswd"))) throw new ApiError(Api.WRONG_PASSWORD, "原密码错误");
                String passwd = c.need("passwd");
                if (!passwd.equals(c.str("repasswd"))) throw new ApiError(Api.PASSWORDS_DIFFER, "两次输入的密码不一致");
                u.passwd = passwd;
                c.state.endOthers(u.id, c.session, Session.PASSWORD_CHANGED);
                return null;
            }
        });
        api.add("user", "getUinfo", new Api.Action() {
            public Object run(Call c) throws ApiError {
                java.util.Map<String, Object> m = c.state.forum.userJson(c.user(), c.user().id);
                m.put("fundinfo", WalletApi.fundInfo(c.state, c.user()));
                return m;
            }
        });
        api.add("user", "getUserinfo", new Api.Action() {
            public Object run(Call c) throws ApiError {
                int uid = c.integer("uid", 0);
                User self = c.session != null && c.session.userId != 0 ? c.state.user(c.session.userId) : null;
                if (uid == 0 || self != null && self.id == uid) return c.state.forum.userJson(c.user(), c.user().id);
                User u = c.state.user(uid);
                if (u == null) throw new ApiError(Api.NO_ACCOUNT, "用户不存在");
                return c.state.forum.userJson(u, self == null ? 0 : self.id);
            }
        });
        api.add("user", "changeName", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                String name = c.str("name");
                if (name == null) throw new ApiError(Api.BAD_PARAM, "昵称不能为空");
                User other = c.state.userByName(name);
                if (other != null && other != u) throw new ApiError(Api.NAME_TAKEN, "该昵称已被使用");
                u.name = name;
                return null;
            }
        });
        api.add("user", "changeMoreInfo", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                boolean any = false;
                if (c.str("sex") != null) { u.sex = c.integer("sex", 0); any = true; }
                if (c.str("province") != null) { u.province = c.integer("province", 0); any = true; }
                if (c.str("city") != null) { u.city = c.integer("city", 0); any = true; }
                if (c.str("area") != null) { u.area = c.integer("area", 0); any = true; }
                if (c.p.containsKey("intro")) { u.intro = c.p.get("intro").trim(); any = true; }
                if (!any) throw new ApiError(Api.BAD_PARAM, "没有要修改的资料");
                return null;
            }
        });
        api.add("user", "changeAvatar", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                u.avatar = c.need("src");
                return null;
            }
        });
        api.add("user", "addRealID", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                if (u.sinaAuth != 0) throw new ApiError(Api.ALREADY_AUTHED, "已完成实名认证");
                String name = c.str("realname");
                if (name == null || name.length() < 2) throw new ApiError(Api.REAL_NAME_BAD, "请输入真实姓名");
                String card = c.str("card_num");
                if (!validIdCard(card)) throw new ApiError(Api.ID_CARD_BAD, "身份证号码有误");
                u.realname = name;
                u.idCardNum = card.toUpperCase();
                u.sinaAuth = 1;
                return null;
            }
        });
        api.add("user", "queryPswd", new Api.Action() {
            public Object run(Call c) throws ApiError {
                return Json.obj("need_pswd", c.user().tradePasswd != null ? 1 : 0);
            }
        });
        api.add("user", "openPswd", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                String passwd = c.need("trade_passwd");
                if (u.tradePasswd != null && !u.tradePasswd.equalsIgnoreCase(String.valueOf(c.str("old_passwd")))) {
                    throw new ApiError(Api.TRADE_PASSWORD_WRONG, "原操作密码错误");
                }
                u.tradePasswd = passwd;
                return null;
            }
        });
        api.add("user", "checkPswd", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                boolean right = u.tradePasswd != null && u.tradePasswd.equalsIgnoreCase(c.need("trade_passwd"));
                return Json.obj("is_right", right ? 1 : 0);
            }
        });
        api.add("user", "closePswd", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                if (u.tradePasswd == null) throw new ApiError(Api.TRADE_PASSWORD_NONE, "尚未设置操作密码");
                if (!u.tradePasswd.equalsIgnoreCase(c.need("trade_passwd"))) throw new ApiError(Api.TRADE_PASSWORD_WRONG, "操作密码错误");
                u.tradePasswd = null;
                return null;
            }
        });
    }

    static String phone(Call c) throws ApiError {
        String phone = c.str("phone_num");
        if (phone == null) throw new ApiError(Api.BAD_PARAM, "请输入手机号码");
        phone = phone.replace(" ", "");
        if (!phone.matches("1\\d{10}")) throw new ApiError(Api.BAD_PARAM, "手机号码格式错误");
        return phone;
    }

    /** The device a captcha or a phone check belongs to. */
    static String device(Call c) {
        String uuid = c.uuid();
        if (uuid != null) return uuid;
        return c.session != null ? c.session.lsid : "";
    }

    /** 15 digits, or 17 digits and the check character of GB 11643. */
    static boolean validIdCard(String card) {
        if (card == null) return false;
        card = card.toUpperCase();
        if (card.matches("\\d{15}")) return true;
        if (!card.matches("\\d{17}[0-9X]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (card.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == card.charAt(17);
    }
}
