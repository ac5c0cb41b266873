/*
 * Describes a stock both as an ORMLite row in the stocks table and as a Jackson target that skips
 * unknown JSON keys. It is also a Comparator, so lists can be ordered by market type and then by
 * code. The static getIcon overloads turn the att and type values into drawable resource ids.
 * Display strings for trading states are held as constants, and trading_status is kept outside the
 * table.
 */
package com.calrerex.linkwin.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.util.StringUtils;

import java.io.Serializable;
import java.util.Comparator;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@DatabaseTable(tableName = "stocks")
@JsonIgnoreProperties(ignoreUnknown=true)
public class Stock implements Serializable, Comparator<Stock> {

    /**
     * Orders by type ascending, then by the raw code field: type 1 against type 2 gives -1, and
     * two type 1 stocks with codes 000001 and 600000 give a negative String.compareTo result.
     */
    @Override
    public int compare(Stock one, Stock two) {
        return one.type > two.type ? 1 : one.type < two.type ? -1 : compare(one.code, two.code);
    }

    /**
     * A null code sorts before any non-null code and two nulls count as equal, so missing codes do
     * not throw.
     */
    private int compare(String one, String two) {
        if (one != null && two != null)
            return one.compareTo(two);

        if (one != null && two == null)
            return 1;

        if (one == null && two != null) {
            return -1;
        }
        return 0;
    }

    public static final int TYPE_NORMAL = 1;

    public static final int TYPE_HK = 2;

    public static final int TYPE_US = 3;

    public static final int ATT_CHUANG = 1;

    /**
     * Most of these labels end with a trailing space while EXIT and UNONSALE do not, so exact
     * equals checks must match that spacing.
     */
    public final static String TRADING = "交易中 ";

    public final static String STOPDEAL = "已停牌 ";

    public final static String REST = "已休市 ";

    public final static String CLOSE = "已收盘 ";

    public final static String EXIT = "已退市";

    public final static String CALLACUTION = "集合竞价 ";

    public final static String MIDDLEREST = "午间休市 ";

    public final static String UNOPEN = "未开盘 ";

    public final static String UNONSALE = "未上市";

    /**
     * att is checked first, so att 1 wins over any type. The table holds type/drawable pairs; for
     * type 3 the loop checks types[0]=2, then types[2]=3, and returns types[3]. TYPE_NORMAL and
     * unknown types fall through to 0.
     */
    public static int getIcon(int att, int type) {
        int[] types = {
                TYPE_HK, R.drawable.stock_icon_hk,
                TYPE_US, R.drawable.stock_icon_us
        };
        if (att == ATT_CHUANG) {
            return R.drawable.stock_icon_chuang;
        }
        for (int i = 0; i < types.length / 2; i++) {
            if (type == types[i * 2]) {
                return types[i * 2 + 1];
            }
        }
        return 0;
    }

    /**
     * @param stock
     * @return 0 为既非创业板 也非 港股 或 美股
     */
    public static int getIcon(Stock stock) {
        // Same lookup as the int overload, but it reads att and type from the stock; a null stock
        // returns 0 without being touched.
        int[] types = {
                TYPE_HK, R.drawable.stock_icon_hk,
                TYPE_US, R.drawable.stock_icon_us
        };
        if (stock != null) {
            if (stock.getAtt() == ATT_CHUANG) {
                return R.drawable.stock_icon_chuang;
            }
            for (int i = 0; i < types.length / 2; i++) {
                if (stock.getType() == types[i * 2]) {
                    return types[i * 2 + 1];
                }
            }
        }
        return 0;
    }

    @DatabaseField(generatedId = true)
    protected long id;

    @DatabaseField(defaultValue = " ")
    public String name;

    @DatabaseField(defaultValue = " ")
    public String code;


    /**
     * The column default of 0 matches none of the TYPE constants, so such rows get icon 0 and sort
     * before type 1.
     */
    @DatabaseField(defaultValue = "0")
    protected int type;//1 普通 2 港股 3 美股

    @DatabaseField(defaultValue = " ")
    protected String ucode;//普通代码,如SZ002340

    @DatabaseField
    protected int att;//属性,如果创业版就是1

    @DatabaseField
    protected int idx;//在自选中的序号

    @DatabaseField
    protected int loginState;

    @DatabaseField
    float stat;//停牌，休市标志

    private int trading_status;

    public int getTrading_status() {
        return trading_status;
    }

    public void setTrading_status(int trading_status) {
        this.trading_status = trading_status;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return StringUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return StringUtils.isEmpty(code) ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUcode() {
        return ucode;
    }

    public void setUcode(String ucode) {
        this.ucode = ucode;
    }

    public int getAtt() {
        return att;
    }

    public void setAtt(int att) {
        this.att = att;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getLoginState() {
        return loginState;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    public float getStat() {
        return stat;
    }

    public void setStat(float stat) {
        this.stat = stat;
    }


}
