/*
 * Wraps one private preferences file with typed getters and setters for account data, flags, level
 * progress and per-game settings. Every public accessor goes through the private get/put helpers
 * with a fixed key string and default, so the key text is the real contract with data already
 * stored on the device. Writes use apply, which updates memory at once and persists in the
 * background, so a read right after a write sees the new value. Obtain the object only through
 * getInstance, which binds it to the application context.
 */
package com.lz.localgame24dian.utils.CacheUtis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存：账号、开关、关卡进度和各玩法的设置。
 */
public class SharedPreferencesUtil {

    /**
     * Shared singleton; getInstance replaces it when it sees a different application context.
     */
    private static SharedPreferencesUtil instance;
    private final Context mContext;
    private final SharedPreferences mSp;

    private SharedPreferencesUtil(Context context) {
        mContext = context;
        // The file name and MODE_PRIVATE fix where every key lives; changing the name would leave
        // all stored values unreachable.
        mSp = context.getSharedPreferences("localgame24dian", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        // Keeps the application context instead of the caller's, so the static instance never
        // holds an Activity that was passed in.
        Context appContext = context.getApplicationContext();
        // A fresh instance is built only when the stored application context differs from the
        // current one; otherwise the same object is reused.
        if (instance == null || instance.mContext != appContext) {
            instance = new SharedPreferencesUtil(appContext);
        }
        return instance;
    }

    private int getInt(String key, int def) {
        return mSp.getInt(key, def);
    }

    private void putInt(String key, int value) {
        // apply changes the in-memory values immediately and writes to disk in the background
        // without returning a result.
        mSp.edit().putInt(key, value).apply();
    }

    private long getLong(String key, long def) {
        return mSp.getLong(key, def);
    }

    private void putLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    private boolean getBoolean(String key, boolean def) {
        return mSp.getBoolean(key, def);
    }

    private void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    /**
     * Public, unlike the other typed helpers, so callers can read and write arbitrary string keys.
     */
    public String getString(String key, String def) {
        return mSp.getString(key, def);
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    /**
     * 注销后清空所有本地数据
     */
    public void clearData() {
        // Removes every key, including the privacy-agreement flag and all level progress, so
        // afterwards every getter returns its default.
        mSp.edit().clear().apply();
    }

    /**
     * 登录成功后调用：会员状态每次登录后重新从服务器获取
     */
    public void resetData() {
        // Only the membership flag is reset; userid, token and progress are kept.
        setIsVip(false);
    }

    /*************************** 账号 ***************************/

    public String getUserid() {
        // An empty string means no account is saved; HttpUtil then leaves the userid field out of
        // requests.
        return getString("userid", "");
    }

    public void setUserid(String userid) {
        putString("userid", userid);
    }

    public String getToken() {
        return getString("token", "");
    }

    public void setToken(String token) {
        putString("token", token);
    }

    public boolean getIsWxLogin() {
        return getBoolean("isWxLogin", false);
    }

    public void setIsWxLogin(boolean isWxLogin) {
        putBoolean("isWxLogin", isWxLogin);
    }

    public boolean getIsVip() {
        return getBoolean("isVip", false);
    }

    public void setIsVip(boolean isVip) {
        putBoolean("isVip", isVip);
    }

    public void setAnZhuoid(String anZhuoid) {
        putString("anZhuoid", anZhuoid);
    }

    public void setOaid(String oaid) {
        putString("oaid", oaid);
    }

    public String getAppName() {
        return getString("appName", "");
    }

    public void setAppName(String appName) {
        putString("appName", appName);
    }

    public void setAppCompany(String appCompany) {
        putString("appCompany", appCompany);
    }

    /**
     * Key spellings such as "newVerison" must stay exactly as they are, because values already
     * stored are looked up by that text.
     */
    public void setNewVerison(String newVerison) {
        putString("newVerison", newVerison);
    }

    public String getShareUrl() {
        return getString("shareUrl", "");
    }

    public void setShareUrl(String shareUrl) {
        putString("shareUrl", shareUrl);
    }

    /**
     * 首次安装时的版本号，没有记录时为 0（按服务器配置控制解锁）
     */
    public int getInstallVerisonCode() {
        return getInt("installVerisonCode", 0);
    }

    public String getFirstInTime() {
        return getString("firstInTime", "");
    }

    public void setFirstInTime(String firstInTime) {
        putString("firstInTime", firstInTime);
    }

    public int getLaunchTimes() {
        return getInt("launchTimes", 0);
    }

    public void setLaunchTimes(int launchTimes) {
        putInt("launchTimes", launchTimes);
    }

    /*************************** 开关 ***************************/

    //是否已同意隐私协议
    public boolean getHasShowysxy() {
        return getBoolean("hasShowysxy", false);
    }

    public void setHasShowysxy(boolean hasShowysxy) {
        putBoolean("hasShowysxy", hasShowysxy);
    }

    public boolean getHasUploadBaiduOcpc() {
        return getBoolean("hasUploadBaiduOcpc", false);
    }

    public void setHasUploadBaiduOcpc(boolean hasUpload) {
        putBoolean("hasUploadBaiduOcpc", hasUpload);
    }

    public boolean getJiHuoStatus() {
        return getBoolean("jiHuoStatus", false);
    }

    public void setJiHuoStatus(boolean jiHuoStatus) {
        putBoolean("jiHuoStatus", jiHuoStatus);
    }

    public boolean getUnlockStatus(String scene) {
        // One flag per scene: scene "x" maps to key "unlock_x", and an unknown scene reads as
        // locked.
        return getBoolean("unlock_" + scene, false);
    }

    public void setUnlockStatus(String scene, boolean unlock) {
        putBoolean("unlock_" + scene, unlock);
    }

    public boolean getAutoBiaoKong() {
        return getBoolean("autoBiaoKong", false);
    }

    public void setAutoBiaoKong(boolean autoBiaoKong) {
        putBoolean("autoBiaoKong", autoBiaoKong);
    }

    /*************************** 关卡进度 ***************************/

    public int getLevelByUser() {
        return getInt("levelByUser", 1);
    }

    public void setLevelByUser(int level) {
        putInt("levelByUser", level);
    }

    public int getJiandanLevelByUser() {
        return getInt("jiandanLevelByUser", 1);
    }

    public void setJiandanLevelByUser(int level) {
        putInt("jiandanLevelByUser", level);
    }

    public int getFplLevelByUser() {
        return getInt("fplLevelByUser", 1);
    }

    public void setFplLevelByUser(int level) {
        putInt("fplLevelByUser", level);
    }

    public int getXsLevelByUser() {
        return getInt("xsLevelByUser", 1);
    }

    public void setXsLevelByUser(int level) {
        putInt("xsLevelByUser", level);
    }

    public int getNtLevel() {
        return getInt("ntLevel", 1);
    }

    public void setNtLevel(int level) {
        putInt("ntLevel", level);
    }

    public int getBattleBestLevelByUser() {
        // Defaults to 0 rather than 1 like the other level counters, meaning no best result is
        // recorded yet.
        return getInt("battleBestLevelByUser", 0);
    }

    public void setBattleBestLevelByUser(int level) {
        putInt("battleBestLevelByUser", level);
    }

    //当前关卡，0 表示没有记录
    public int getUserCurrentLevel(String mtype) {
        // The key is built by prefixing mtype, so each type keeps its own counter; for example,
        // mtype "type_jiandan" reads "currentLevel_type_jiandan".
        return getInt("currentLevel_" + mtype, 0);
    }

    public void setUserCurrentLevel(String mtype, int level) {
        putInt("currentLevel_" + mtype, level);
    }

    public int getUserMaxUnlockLevel(String mtype) {
        // Defaults to 1, so level 1 is open for any type with no record.
        return getInt("maxUnlockLevel_" + mtype, 1);
    }

    public void setUserMaxUnlockLevel(String mtype, int level) {
        putInt("maxUnlockLevel_" + mtype, level);
    }

    public int getHfLevel(String mtype) {
        return getInt("hfLevel_" + mtype, 1);
    }

    public void setHfLevel(String mtype, int level) {
        putInt("hfLevel_" + mtype, level);
    }

    /*************************** 玩法设置 ***************************/

    //口算数字范围 1-10以内 2-20以内 3-50以内 4-100以内，0 表示没有设置
    public int getKouSuanNumAreaByUser() {
        return getInt("kouSuanNumArea", 0);
    }

    public void setKouSuanNumAreaByUser(int area) {
        putInt("kouSuanNumArea", area);
    }

    //口算运算符，"1".."4" 列表的 JSON
    public String getKouSuanSymbolListByUser() {
        // An empty string means no saved selection; callers must treat it as unset before parsing
        // it as JSON.
        return getString("kouSuanSymbolList", "");
    }

    public void setKouSuanSymbolListByUser(String symbolList) {
        putString("kouSuanSymbolList", symbolList);
    }

    //游戏模式 0-限时 1-限题数；时间单位秒
    public int getKslxGameModeByUser() {
        return getInt("kslxGameMode", 0);
    }

    public void setKslxGameModeByUser(int mode) {
        putInt("kslxGameMode", mode);
    }

    public long getKslxGameTimeByUser() {
        // Times are stored as long seconds and counts as int; with nothing saved, a round is 60
        // seconds or 10 questions.
        return getLong("kslxGameTime", 60);
    }

    public void setKslxGameTimeByUser(long time) {
        putLong("kslxGameTime", time);
    }

    public int getKslxGameCntByUser() {
        return getInt("kslxGameCnt", 10);
    }

    public void setKslxGameCntByUser(int cnt) {
        putInt("kslxGameCnt", cnt);
    }

    /**
     * The csdr, ssdr and phds blocks repeat the kslx pattern with their own keys and the same
     * defaults, so changing one game's settings leaves the others untouched.
     */
    public int getCsdrGameModeByUser() {
        return getInt("csdrGameMode", 0);
    }

    public void setCsdrGameModeByUser(int mode) {
        putInt("csdrGameMode", mode);
    }

    public long getCsdrGameTimeByUser() {
        return getLong("csdrGameTime", 60);
    }

    public void setCsdrGameTimeByUser(long time) {
        putLong("csdrGameTime", time);
    }

    public int getCsdrGameCntByUser() {
        return getInt("csdrGameCnt", 10);
    }

    public void setCsdrGameCntByUser(int cnt) {
        putInt("csdrGameCnt", cnt);
    }

    public int getSsdrGameModeByUser() {
        return getInt("ssdrGameMode", 0);
    }

    public void setSsdrGameModeByUser(int mode) {
        putInt("ssdrGameMode", mode);
    }

    public long getSsdrGameTimeByUser() {
        return getLong("ssdrGameTime", 60);
    }

    public void setSsdrGameTimeByUser(long time) {
        putLong("ssdrGameTime", time);
    }

    public int getSsdrGameCntByUser() {
        return getInt("ssdrGameCnt", 10);
    }

    public void setSsdrGameCntByUser(int cnt) {
        putInt("ssdrGameCnt", cnt);
    }

    public int getPhdsGameModeByUser() {
        return getInt("phdsGameMode", 0);
    }

    public void setPhdsGameModeByUser(int mode) {
        putInt("phdsGameMode", mode);
    }

    public long getPhdsGameTimeByUser() {
        return getLong("phdsGameTime", 60);
    }

    public void setPhdsGameTimeByUser(long time) {
        putLong("phdsGameTime", time);
    }

    public int getPhdsGameCntByUser() {
        return getInt("phdsGameCnt", 10);
    }

    public void setPhdsGameCntByUser(int cnt) {
        putInt("phdsGameCnt", cnt);
    }

    //平衡等式最大数 9 或 99
    public int getPingHengDengShiMaxNumByUser() {
        return getInt("phdsMaxNum", 9);
    }

    public void setPingHengDengShiMaxNumByUser(int maxNum) {
        putInt("phdsMaxNum", maxNum);
    }

    //选牌：N 选 4（5-7）
    public int getXuanPaiMode() {
        // The defaults here and below sit at the low end of each noted range; nothing in this
        // class clamps a stored value into that range.
        return getInt("xuanPaiMode", 5);
    }

    public void setXuanPaiMode(int mode) {
        putInt("xuanPaiMode", mode);
    }

    //消除：4 x N（2-6）
    public int getXiaoChuMode() {
        return getInt("xiaoChuMode", 2);
    }

    public void setXiaoChuMode(int mode) {
        putInt("xiaoChuMode", mode);
    }

    //数字之和宫格（3-7）
    public int getSzzhMode() {
        return getInt("szzhMode", 3);
    }

    public void setSzzhMode(int mode) {
        putInt("szzhMode", mode);
    }

    //数字华容道阶数（3-8）
    public int getSzhrdMode() {
        return getInt("szhrdMode", 3);
    }

    public void setSzhrdMode(int mode) {
        putInt("szhrdMode", mode);
    }

    //数方边长（6-11）
    public int getSfMode() {
        return getInt("sfMode", 6);
    }

    public void setSfMode(int mode) {
        putInt("sfMode", mode);
    }

    //数织边长（6-11）
    public int getSzGirdsMode() {
        return getInt("szGirdsMode", 6);
    }

    public void setSzGirdsMode(int mode) {
        putInt("szGirdsMode", mode);
    }

    //对战难度 type_jiandan / type_jingdian
    public String getDuiZhanMtype() {
        // Stores the type string itself, defaulting to "type_jiandan" when nothing is saved.
        return getString("duiZhanMtype", "type_jiandan");
    }

    public void setDuiZhanMtype(String mtype) {
        putString("duiZhanMtype", mtype);
    }
}
