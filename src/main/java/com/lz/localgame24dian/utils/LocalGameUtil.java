/*
 * Sets up shared services from the Application: the file download helper, the toast helper, the
 * company and sdkId values saved in SharedPreferencesUtil, and the ad ids passed to
 * AdAndOcpcInitUtil.initIds. A null application skips all of it.
 */
package com.lz.localgame24dian.utils;

import android.app.Application;

import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.FileDownLoad.FileDownLoadUtil;
import com.lz.lzadutis.utils.AdAndOcpcInitUtil;

public class LocalGameUtil {

    public static void init(Application application ,String viVoKeyId , String buId , long interNationKeyId ,
                            String oppoInterNationKeyId , String sdkId, String company){
        if(application == null){
            return;
        }
        FileDownLoadUtil.init(application);//文件下载工具类初始化
        ToastUtils.init(application);//吐司工具初始化
        SharedPreferencesUtil.getInstance(application).setAppCompany(company);
        // sdkId is saved through setAppName, so other code reads it back as the app name.
        SharedPreferencesUtil.getInstance(application).setAppName(sdkId);//保存一下在其他地方可以取到

        AdAndOcpcInitUtil.initIds(application ,viVoKeyId, buId,interNationKeyId ,oppoInterNationKeyId , sdkId);
    }

}
