/*
 * Stores one MtypeTjBean per mtype and per current user as JSON in SharedPreferences. The key has
 * the form "kMtypeTjData_24_u1" for mtype "24" and user id "u1". The singleton keeps the context
 * from its first getInstance call, but the user id is read on each call, so switching users
 * changes which data is seen.
 */
package com.lz.localgame24dian.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lz.localgame24dian.bean.MtypeTjBean;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;

public class MtypeTjManager {

    private Context context;

    protected Gson mGson = new Gson();

    private MtypeTjManager(Context context) {
        this.context = context;
    }

    private static MtypeTjManager instance;

    public static MtypeTjManager getInstance(Context context) {
        if(instance == null) {
            instance = new MtypeTjManager(context);
        }
        return instance;
    }

    /**
     * When nothing, or an empty string, is stored, this returns a new empty bean, so a missing
     * entry gives an empty bean rather than null.
     */
    public MtypeTjBean getMtypeTjData(String mtype) {
        MtypeTjBean data = new MtypeTjBean();
        String kMtypeTjData = "kMtypeTjData_" + mtype + "_" + SharedPreferencesUtil.getInstance(context).getUserid();
        String dataStr = SharedPreferencesUtil.getInstance(context).getString(kMtypeTjData, "");
        if(TextUtils.isEmpty(dataStr)) {
            return data;
        }
        data = mGson.fromJson(dataStr, MtypeTjBean.class);
        return data;
    }

    public void setMtypeTjData(String mtype, MtypeTjBean bean) {
        String kMtypeTjData = "kMtypeTjData_" + mtype + "_" + SharedPreferencesUtil.getInstance(context).getUserid();
        if(bean != null) {
            SharedPreferencesUtil.getInstance(context).putString(kMtypeTjData, mGson.toJson(bean));
        } else {
            SharedPreferencesUtil.getInstance(context).putString(kMtypeTjData, "");
        }
    }
}
