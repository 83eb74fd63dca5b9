/*
 * Holds the logged-in account as a lazily created singleton that entity() returns. On first use
 * the constructor loads a stored copy from PreferenceApp under ACCOUNT_KEY and copies its fields.
 * Each login setter and most state changes save the object back through synchronous. The account
 * Type decides which credentials getSilenceLoginArgs sends for a silent login. The object also
 * keeps the current area, which falls back to AreaPojo.DefaultArea when none is stored.
 */
package com.syratix.carzs.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.syratix.carzs.pojo.area.AreaPojo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息实体
 */
public class AccountEntity implements Serializable {
    private static final long serialVersionUID = 706496915134817378L;
    private int myCarsCount = 0;
    /**
     * Starts as None, so hasAccount is false until a stored record is loaded or one of the
     * set*Account methods runs.
     */
    private Type type = Type.None;
    private String sessionid;
    private Long user_id;

    private String mobile;
    private String password;

    private String openqq_id;
    private String openwb_id;
    private String openwx_id;
    private String head_url;
    private String head_base64;
    private String nickname;

    private AreaPojo defaultArea;
    private Integer sex;

    private static AccountEntity entity = null;

    private AccountEntity() {
        AccountEntity account=PreferenceApp.getInstance().objectValue(ACCOUNT_KEY, this.getClass());
        if (account != null) {
            type = account.type;
            sessionid = account.sessionid;
            user_id = account.user_id;

            mobile = account.mobile;
            password = account.password;

            openqq_id = account.openqq_id;
            openwb_id = account.openwb_id;
            openwx_id = account.openwx_id;
            head_url = account.head_url;
            // This goes through the setter rather than a plain assignment, so
            // BaseActivity.HeadDidChanged fires with the decoded bitmap.
            setHead_base64(account.head_base64);
            nickname = account.nickname;
            defaultArea = account.defaultArea;

            myCarsCount = account.myCarsCount;
            sex = account.sex;
            // head_url already equals the stored URL here, so the head image reload runs only when
            // head_base64 is null.
            updateSexAndHeadUrlCache(sex,head_url);
        }
        // When no area was stored, the default area is set and saved synchronously, so it is
        // persisted before entity() returns.
        if (defaultArea==null){
            defaultArea= AreaPojo.DefaultArea();
            synchronous(false);
        }
    }

    /**
     * The first call constructs the instance, which also loads it from preferences; the lock keeps
     * two threads from both constructing one.
     */
    public final static AccountEntity entity() {
        if (entity == null) {
            synchronized (AccountEntity.class) {
                if (entity == null) {
                    entity = new AccountEntity();
                }
            }
        }
        return entity;
    }

    /*************************************************
     *              事      件     分    割    线               *
     *************************************************/

    public void logout() {
        // This clears identity and credentials but leaves defaultArea as it is, then saves
        // asynchronously.
        type = Type.None;
        sessionid = null;
        user_id = null;

        mobile = null;
        password = null;

        openqq_id = null;
        openwb_id = null;
        openwx_id = null;
        head_url = null;
        setHead_base64(null);
        nickname = null;
        myCarsCount = 0;
        sex = null;
        synchronous(true);
    }

    /**
     * The account arguments are added last, so they win any key clash with the device info. With
     * Type.None the map holds only the alias and the device info. The alias is the empty string
     * when the stored value is null or empty.
     */
    public Map<String, Object> getSilenceLoginParams() {
        Map<String, Object> params = new HashMap<>();
        String alias = PreferenceApp.getInstance().stringValue("alias");
        params.put("alias", TextUtils.isEmpty(alias) ? "" : alias);
        params.putAll(BaseApplication.getApplication().getDeviceInfo());
        Map<String, Object> args = getSilenceLoginArgs();
        if (args != null) {
            params.putAll(args);
        }
        return params;
    }

    public Map<String, Object> getSilenceLoginArgs() {
        // null means there is no account to log in with silently; callers must check for it.
        if (type == Type.None) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        if (type == Type.Anonymous) {
            map.put("uid", user_id);
        } else if (type == Type.Phone) {
            map.put("mobile", mobile);
            map.put("password", password);
        } else if (type == Type.Quick) {
            // qq has priority, then wx, and wb is used whenever both are empty. For example, an
            // empty qq and a wx of "x" yields only openwx_id, and if all three are empty openwb_id
            // is put with its empty or null value.
            if (!Tool.isEmpty(openqq_id)) {
                map.put("openqq_id", openqq_id);
            } else if (!Tool.isEmpty(openwx_id)) {
                map.put("openwx_id", openwx_id);
            } else {
                map.put("openwb_id", openwb_id);
            }
        }
        return map;
    }

    public boolean hasAccount() {
        return type != Type.None;
    }

    public boolean isAnonymous() {
        return type == Type.Anonymous;
    }

    public boolean isPhone() {
        return type == Type.Phone;
    }

    public boolean isQuick() {
        return type == Type.Quick;
    }

    public boolean isNormal() {
        return type == Type.Phone || type == Type.Quick || type == Type.Anonymous;
    }

    public boolean isCommon() {
        return type == Type.Phone || type == Type.Quick;
    }

    public String getCurrentCity() {
        AreaPojo area = getCurrentLocation();
        return area == null ? LOCATION_DEFAULT : area.getCity();
    }

    public String getCurrentProvince() {
        AreaPojo area = getCurrentLocation();
        return area == null ? LOCATION_DEFAULT : area.getProvince();
    }

    public synchronized AreaPojo getCurrentLocation() {
        return defaultArea;
    }

    /**
     * A null area is ignored. A non-null one is saved asynchronously and broadcast through
     * BaseActivity.LocationDidChanged.
     */
    public synchronized void putCurrentLocation(AreaPojo area) {
        if (area != null) {
            defaultArea = area;
            synchronous(true);
            BaseActivity.LocationDidChanged(area);
        }
    }

    public void setAnonymousAccount(Long userid, String session) {
        type = Type.Anonymous;
        user_id = userid;
        sessionid = session;
        synchronous(true);
    }

    /**
     * openwb_id is not set here, so it keeps whatever value it held before.
     */
    public void setQuickAccount(Long userid, String session, String qqid, String wxid, String nickname, Integer sex, String head_url) {
        type = Type.Quick;
        user_id = userid;
        sessionid = session;

        openqq_id = qqid;
        openwx_id = wxid;
        this.nickname = nickname;
        updateSexAndHeadUrlCache(sex, head_url);
        synchronous(true);
    }

    public void setPhoneAccount(Long userid, String session, String mobile, String password, Integer sex, String head_url) {
        type = Type.Phone;
        user_id = userid;
        sessionid = session;

        this.mobile = mobile;
        this.password = password;
        updateSexAndHeadUrlCache(sex, head_url);
        synchronous(true);
    }

    public void refSession(long userId, String sessionId) {
        // The null check comes first because user_id == userId unboxes the Long and would throw on
        // null; the comparison is by numeric value.
        if (user_id != null) {
            if (user_id == userId) {
                this.sessionid = sessionId;
                synchronous(true);
            }
        }
    }

    public void updateSexAndHeadUrlCache(Integer sex, String head_url) {
        this.sex = sex;

        // The head is reloaded only for a non-empty URL when no base64 image is cached or the URL
        // differs from the current head_url. For example, a cached "a" with a new "a" skips the
        // load, while "b" triggers it.
        if (Tool.isEmpty(head_url)) {
            this.head_url = null;
        } else {
            if (this.head_base64 == null || !head_url.equals(this.head_url)) {
                HeadImageLoader.LoadHead(head_url);
            }
        }
        this.head_url = head_url;
    }

    /*************************************************
     *              逻     辑      分    割    线               *
     *************************************************/

    public void synchronous(boolean async) {
        if (async) {
            // Each async save starts a new thread that writes the object as it is when the thread
            // runs. AccountEntity.this is needed because inside the Runnable "this" is the
            // Runnable.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    PreferenceApp.getInstance().setObjectValue(ACCOUNT_KEY, AccountEntity.this);
                }
            }).start();
        } else {
            PreferenceApp.getInstance().setObjectValue(ACCOUNT_KEY, this);

        }
    }

    /*************************************************
     *              赋     值      分    割    线               *
     *************************************************/

    public void setMyCarCount(int count) {
        this.myCarsCount = count;
        synchronous(true);
    }

    public void addOneCar() {
        setMyCarCount(myCarsCount + 1);
    }

    public void removeOneCar() {
        // The count floors at zero: at 0 the call does nothing and saves nothing.
        if (myCarsCount > 0) {
            setMyCarCount(myCarsCount - 1);
        }
    }

    public int myCarCount() {
        return myCarsCount;
    }

    public String getSessionid() {
        return sessionid;
    }

    /**
     * Unlike setPassword, this setter and setMobile, setHead_url, setNickname and setSex do not
     * save; the change persists only with a later synchronous call.
     */
    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public Long getUser_id() {
        return user_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        synchronous(true);
    }

    public String getOpenqq_id() {
        return openqq_id;
    }

    public String getOpenwb_id() {
        return openwb_id;
    }

    public String getOpenwx_id() {
        return openwx_id;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getNickname() {
        // None gives null, Phone gives the mobile number, and Anonymous or Quick give the stored
        // nickname.
        return !isNormal() ? null : (type == Type.Phone ? mobile : nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getHead_base64() {
        return head_base64;
    }

    public void setHead_base64(String head_base64) {
        this.head_base64 = head_base64;
        BaseActivity.HeadDidChanged(getHeadBitmap());
    }

    public Bitmap getHeadBitmap() {
        Bitmap bitmap = null;
        // A null head_base64 yields a null bitmap, as does byte data that BitmapFactory cannot
        // decode.
        if (head_base64 != null) {
            byte[] bytes = Base64.decode(head_base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return bitmap;
    }

    /*************************************************
     *              辅     助      分    割    线               *
     *************************************************/

    public final static String ACCOUNT_KEY = "ACCOUNT_KEY";

    /**
     * This is a fallback used for both the city and the province when no current area exists.
     */
    public static final String LOCATION_DEFAULT = "上海";

    /**
     * None marks the absence of an account; the other three values choose which credentials
     * getSilenceLoginArgs sends.
     */
    public static enum Type {

        None, Anonymous, Phone, Quick;

    }

}
