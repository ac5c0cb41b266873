// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An account. Passwords are kept as the MD5 hex the app sends. */
public final class User {
    public final int id;
    public String phone;
    public String name;
    public String passwd;
    public String avatar = "";
    public int sex;
    public int province;
    public int city;
    public int area;
    public String intro = "";
    public String realname = "";
    public String idCardNum = "";
    public int sinaAuth;
    /** MD5 hex of the trade (operation) password, null when none is set. */
    public String tradePasswd;
    /** Wrong passwords in a row; from 3 on the login asks for the captcha. */
    public int failedLogins;
    /** 1 when the user may start finance products as their manager (FinanceApi addProduct). */
    public int fState;
    /** Watch list, ucodes in display order. */
    public final List<String> watch = new ArrayList<>();
    /** Message switches by category type: {recv, push, new}. */
    public final Map<Integer, int[]> messageSwitches = new LinkedHashMap<>();

    User(int id, String phone, String name, String passwd) {
        this.id = id;
        this.phone = phone;
        this.name = name;
        this.passwd = passwd;
    }

    /** The fields of the app's UserEntity; the private ones only for the user's own requests. */
    Map<String, Object> toJson(boolean own) {
        Map<String, Object> m = Json.obj("id", id, "name", name, "avatar", avatar, "sex", sex,
                "province", province, "city", city, "area", area, "intro", intro, "sina_auth", sinaAuth);
        m.put("f_state", fState);
        List<Object> follows = new ArrayList<>();
        for (String ucode : watch) follows.add(Json.obj("ucode", ucode));
        m.put("follow_list", follows);
        if (own) {
            m.put("phoneNum", phone);
            m.put("realname", realname);
            m.put("id_card_num", idCardNum);
        }
        return m;
    }
}
