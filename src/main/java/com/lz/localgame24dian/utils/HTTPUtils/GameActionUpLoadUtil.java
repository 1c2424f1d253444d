/*
 * Sends statistics posts to the TONGJI endpoint through HttpUtil without waiting for a result, one
 * for ad events and one for play time.
 */
package com.lz.localgame24dian.utils.HTTPUtils;

import android.content.Context;

import com.lz.localgame24dian.bean.UrlFianl;

import java.util.HashMap;

/**
 * 上传广告行为和游戏时长统计，不处理返回结果。
 */
public class GameActionUpLoadUtil {

    /**
     * @param adScene  广告场景，如 "tili_tl_24_nt"、"kp1"
     * @param adType   广告类型
     * @param codeId   广告位 id
     * @param clickCnt 点击次数
     */
    public static void submitAdAction(Context ctx, String adScene, String adType, String codeId, int clickCnt) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "addAdTj");
        params.put("scene", adScene);
        params.put("adtype", adType);
        params.put("codeid", codeId);
        params.put("clickcnt", clickCnt + "");
        // With an empty tag and a null callback, the post is sent untagged and any response or
        // failure is ignored. HttpUtil also adds userid and token, and it skips null values such
        // as a null codeId.
        HttpUtil.getInstance().postFormRequest(ctx, UrlFianl.TONGJI, params, "", null);
    }

    /**
     * @param gameType 游戏类型，如 "zyms"、"jjms"、"24_nt"
     * @param seconds  本次上传的游戏秒数
     */
    public static void upLoadGamePlayTime(Context ctx, String gameType, String seconds) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "addPlayTime");
        params.put("gametype", gameType);
        // seconds is sent exactly as given, so the caller is responsible for formatting it.
        params.put("timesec", seconds);
        HttpUtil.getInstance().postFormRequest(ctx, UrlFianl.TONGJI, params, "", null);
    }
}
