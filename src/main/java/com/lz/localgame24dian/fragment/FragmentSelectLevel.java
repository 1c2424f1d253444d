/*
 * Shows a four-column grid of numbered levels for one game mode (mtype) and scrolls it near the
 * player's current level. initView builds the level list for the fixed-size modes. onPageVisible
 * reads the saved current and unlocked levels from SharedPreferencesUtil. It then either uses
 * hard-coded totals or, for "sz_9g" and "szzgl", asks the server for the total and rebuilds the
 * list in the reply. notifyList clamps the levels and passes them to the adapter, so it must run
 * after initView has created the adapter and layout manager. Tapping a level hands mtype and the
 * level to the IOnOpenMtype callback.
 */
package com.lz.localgame24dian.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.adapter.SelectLevelAdapter;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.interfac.IOnOpenMtype;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.JsonUtil;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Describe:选择关卡
 */

public class FragmentSelectLevel extends BaseInnerLazyFragment {
    /**
     * Game mode key, set by the constructor and read again from the arguments in initView.
     */
    private String mStringMtype;

    /**
     * Level numbers shown by the adapter; index i holds level i + 1, so the size equals the mode's
     * total.
     */
    private List<Integer> mListLevelData;
    private SelectLevelAdapter mAdapter;
    /**
     * Level to highlight and scroll to; 0 or less means none was saved, and notifyList then uses
     * the unlock level.
     */
    private int mIntCurrentLevel;
    /**
     * Receives level taps; it stays null after the no-arg constructor, and taps are then ignored.
     */
    private com.lz.localgame24dian.interfac.IOnOpenMtype iOnOpenMtype;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Highest level the player may open; defaults to 1 and is capped at mIntMaxLevel in
     * notifyList.
     */
    private int mIntUserUnlockLevel = 1;
    /**
     * Total number of levels for the mode; stays at its previous value when mtype matches no
     * branch.
     */
    private int mIntMaxLevel = 1;

    /**
     * Keeps mtype both in the field and in the arguments bundle, but keeps the callback only in
     * the field.
     */
    public FragmentSelectLevel(String mtype, IOnOpenMtype iOnOpenMtype) {
        this.mStringMtype = mtype;
        this.iOnOpenMtype = iOnOpenMtype;
        Bundle bundle = new Bundle();
        bundle.putString("mtype", mtype);
        setArguments(bundle);
    }

    /**
     * Lets the framework re-create the fragment; mtype then comes from the arguments alone and
     * iOnOpenMtype stays null.
     */
    public FragmentSelectLevel() {
    }

    /**
     * 页面可见
     */
    @Override
    protected void onPageVisible() {
        // Read under the fragment's own mtype, including for "szzgl".
        mIntCurrentLevel = SharedPreferencesUtil.getInstance(mActivity).getUserCurrentLevel(mStringMtype);
        if ("sz_9g".equals(mStringMtype)) {
            // Server modes leave the list untouched here and refresh it only when the reply
            // arrives.
            getUserLevel(mStringMtype, "https://app.puzzle.example//miniapp/yesd/yesd.ashx");
        } else if ("szzgl".equals(mStringMtype)) {
            getUserLevel("sz2", "https://app.puzzle.example//miniapp/zgl/zgl.ashx");
        } else {
            // These totals must match the endIndex values in initView, which sized the list the
            // adapter already holds.
            if ("24_pt".equals(mStringMtype)) {
                mIntUserUnlockLevel = SharedPreferencesUtil.getInstance(mActivity).getLevelByUser();
                mIntMaxLevel = 1365;
            } else if ("24_easy".equals(mStringMtype)) {
                mIntUserUnlockLevel = SharedPreferencesUtil.getInstance(mActivity).getJiandanLevelByUser();
                mIntMaxLevel = 57;
            } else if ("24_nt".equals(mStringMtype)) {
                mIntUserUnlockLevel = SharedPreferencesUtil.getInstance(mActivity).getNtLevel();
                mIntMaxLevel = 52;
            } else if ("24_fpl".equals(mStringMtype)) {
                mIntUserUnlockLevel = SharedPreferencesUtil.getInstance(mActivity).getFplLevelByUser();
                mIntMaxLevel = 46;
            } else if ("24_xs".equals(mStringMtype)) {
                mIntUserUnlockLevel = SharedPreferencesUtil.getInstance(mActivity).getXsLevelByUser();
                mIntMaxLevel = 1365;
            } else if ("zhss".equals(mStringMtype)) {
                mIntUserUnlockLevel = SharedPreferencesUtil.getInstance(mActivity).getUserMaxUnlockLevel(mStringMtype);
                mIntMaxLevel = 500;
            }
            // With no matching mode the previous unlock and max values are kept, and notifyList
            // still runs.
            notifyList();
        }
    }

    /**
     * Posts queryUserLevel for mtype to url. On status 0 with a non-empty total_level, it reloads
     * the unlock level, rebuilds the list as 1 to total and calls notifyList. A network failure
     * only shows a toast.
     */
    private void getUserLevel(final String mtype, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryUserLevel");
        params.put("mtype", mtype);
        //发送网络请求
        HttpUtil.getInstance().postFormRequest(mActivity, url, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("请检查当前网络");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty reply is ignored, and the grid stays as it was.
                if (TextUtils.isEmpty(result)) return;

                JSONObject resultObj = new JSONObject(result);
                int status = JsonUtil.getIntInJson(resultObj, "status", -1);
                if (status == 0) {
                    String total_level = JsonUtil.getStringInJson(resultObj, "total_level", "");
                    if (!TextUtils.isEmpty(total_level)) {
                        // Uses the request's mtype, so "szzgl" reads the unlock level saved under
                        // "sz2".
                        mIntUserUnlockLevel = SharedPreferencesUtil.getInstance(mActivity).getUserMaxUnlockLevel(mtype);
                        mIntMaxLevel = Integer.parseInt(total_level);

                        // Cleared before refilling so that a repeated page visit does not append a
                        // second run of levels.
                        mListLevelData.clear();
                        for (int i = 0; i < mIntMaxLevel; i++) {
                            mListLevelData.add(i + 1);
                        }
                        notifyList();
                    }
                } else {
                    // Any status other than 0 hands the raw reply to the shared error handler.
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }
        });
    }

    /**
     * Clamps the values, then pushes them to the adapter. Example: max 57, saved unlock 60 and
     * current 0 give unlock 57, and then current 57.
     */
    private void notifyList() {
        if (mIntUserUnlockLevel > mIntMaxLevel) {
            mIntUserUnlockLevel = mIntMaxLevel;
        }

        if (mIntCurrentLevel <= 0) {
            mIntCurrentLevel = mIntUserUnlockLevel;
        }

        if (mIntCurrentLevel >= mIntMaxLevel) {
            mIntCurrentLevel = mIntMaxLevel;
        }

        mAdapter.setCurrentAndMaxUnlockLevel(mIntCurrentLevel, mIntUserUnlockLevel);

        mAdapter.notifyDataSetChanged();
        // Backs the scroll up by eight cells, two rows of four, so the current level lands below
        // the top. Level 20 gives position 12: the row starting with level 13 goes to the top, and
        // level 20 sits one row lower. Levels up to 8 start at the top.
        int position = mIntCurrentLevel - 8;
        if (position >= 0) {
            mGridLayoutManager.scrollToPositionWithOffset(position, 0);
        } else {
            mGridLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_select_level;
    }

    @Override
    protected void initView(View rootView) {
        // Read back from the arguments, which a page that the system restores keeps.
        mStringMtype = getArguments().getString("mtype");
        RecyclerView mRecyclerView = rootView.findViewById(R.id.recyclerview);
        // Four levels per row; the eight-cell scroll offset in notifyList counts on this.
        mGridLayoutManager = new GridLayoutManager(mActivity, 4);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mListLevelData = new ArrayList<>();
        // The two server modes start with an empty list, which getUserLevel fills later.
        if (!"sz_9g".equals(mStringMtype) && !"szzgl".equals(mStringMtype)) {
            int endIndex = 0;
            if ("24_pt".equals(mStringMtype)) {
                endIndex = 1365;
            } else if ("24_easy".equals(mStringMtype)) {
                endIndex = 57;
            } else if ("24_nt".equals(mStringMtype)) {
                endIndex = 52;
            } else if ("24_fpl".equals(mStringMtype)) {
                endIndex = 46;
            } else if ("24_xs".equals(mStringMtype)) {
                endIndex = 1365;
            } else if ("zhss".equals(mStringMtype)) {
                endIndex = 500;
            }

            // An unmatched mode keeps endIndex 0 and shows an empty grid.
            for (int i = 0; i < endIndex; i++) {
                mListLevelData.add(i + 1);
            }
        }

        mAdapter = new SelectLevelAdapter(mActivity, R.layout.item_selelct_level, mListLevelData, new IOnBtnClick() {
            @Override
            public void onClick(Object... object) {
                // The adapter passes the tapped level as the first argument; a tap without it, or
                // without a callback, does nothing.
                if (iOnOpenMtype != null && object != null && object.length > 0) {
                    int level = (int) object[0];
                    // No KsRuleBean is supplied from this screen.
                    iOnOpenMtype.onOpenMtype(mStringMtype, level, null);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }
}
