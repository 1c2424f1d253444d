/*
 * Plays short sound effects from one lazily created SoundPool shared by all callers. mSoundIds
 * maps a raw resource to the sample id returned by load, and mLoadedIds holds the samples whose
 * load has finished. The first request for a sound therefore only loads it, and the load listener
 * plays it. release frees the pool and clears both collections, so the next play starts over.
 */
package com.lz.localgame24dian.utils.LitteGameUtils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.lz.localgame24dian.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 小游戏音效。release 后再次播放时重新创建 SoundPool；音效第一次播放时才加载，加载完即播放。
 */
public class SoundPoolUtil {

    private static final SoundPoolUtil instance = new SoundPoolUtil();

    private SoundPool mSoundPool;
    private final Map<Integer, Integer> mSoundIds = new HashMap<>();//资源id -> 音效id
    private final Set<Integer> mLoadedIds = new HashSet<>();

    public static SoundPoolUtil getInstance() {
        return instance;
    }

    //答对
    public void playFillOk(Context context) {
        play(context, R.raw.sound_fill_ok);
    }

    //答错
    public void playFillError(Context context) {
        play(context, R.raw.sound_fill_error);
    }

    //输入数字
    public void playFillChar(Context context) {
        play(context, R.raw.sound_fill_char);
    }

    //选中格子
    public void playSelGrid(Context context) {
        play(context, R.raw.sound_sel_grid);
    }

    public void release() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        mSoundIds.clear();
        mLoadedIds.clear();
    }

    private void play(Context context, int resId) {
        if (context == null) return;
        if (mSoundPool == null) {
            // Up to 4 streams can sound at the same time.
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Status 0 means success. A sample that fails to load stays in mSoundIds but
                    // never enters mLoadedIds, so later requests for it stay silent until release.
                    if (status == 0) {
                        mLoadedIds.add(sampleId);
                        soundPool.play(sampleId, 1, 1, 1, 0, 1);
                    }
                }
            });
        }
        Integer soundId = mSoundIds.get(resId);
        if (soundId == null) {
            // Passes the application context, so the pool holds no Activity.
            mSoundIds.put(resId, mSoundPool.load(context.getApplicationContext(), resId, 1));
        } else if (mLoadedIds.contains(soundId)) {
            mSoundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }
}
