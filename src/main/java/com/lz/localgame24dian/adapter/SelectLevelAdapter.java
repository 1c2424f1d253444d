/*
 * Binds a list of level numbers, colouring each as the current level, an unlocked level or a
 * locked one. Clicks on unlocked levels pass the level number to IOnBtnClick. The current and
 * max-unlocked values are read both when a row is bound and when it is clicked.
 */
package com.lz.localgame24dian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.view.FitSizeTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SelectLevelAdapter extends CommonAdapter<Integer> {

    private IOnBtnClick onBtnClick;
    /**
     * Both start at 1, so until the setter runs only level 1 is unlocked and highlighted.
     */
    private int mIntCurrentLevel = 1, mIntMaxUnLockLevel = 1;

    public SelectLevelAdapter(Context context, int layoutId, List<Integer> datas, IOnBtnClick click) {
        super(context, layoutId, datas);
        onBtnClick = click;
    }

    /**
     * Nothing is rebound here, so rows already shown keep their old colours until they bind again;
     * the click check reads the new maximum at once.
     */
    public void setCurrentAndMaxUnlockLevel(int intCurrentLevel, int intMaxUnlockLevel) {
        mIntCurrentLevel = intCurrentLevel;
        mIntMaxUnLockLevel = intMaxUnlockLevel;
    }

    @Override
    protected void convert(ViewHolder holder, final Integer integer, int position) {
        View viewTopJiange = holder.getView(R.id.view_top_jiange);
        // Only the first four positions show the top spacer view.
        if (position <= 3) {
            viewTopJiange.setVisibility(View.VISIBLE);
        } else {
            viewTopJiange.setVisibility(View.GONE);
        }
        FitSizeTextView textViewLevel = (FitSizeTextView) holder.getView(R.id.tv_level);
        textViewLevel.setText(integer + "");
        // The current level is checked first, so it is highlighted even when it is above the
        // unlock limit: with current 5 and max 3, level 5 is highlighted but clicks on it are
        // ignored.
        if (integer == mIntCurrentLevel) {
            textViewLevel.setBackgroundColor(Color.parseColor("#6dd0b1"));
            textViewLevel.setTextColor(Color.parseColor("#ffffff"));
        } else if (integer <= mIntMaxUnLockLevel) {
            textViewLevel.setBackgroundColor(Color.parseColor("#c8efe2"));
            textViewLevel.setTextColor(Color.parseColor("#4aa594"));
        } else {
            textViewLevel.setBackgroundColor(Color.parseColor("#e3e6f0"));
            textViewLevel.setTextColor(Color.parseColor("#b4b7c0"));

        }
        textViewLevel.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                // The limit is read at click time, not bind time, so a later setter call changes
                // which levels respond.
                if (integer > mIntMaxUnLockLevel) {
                    return;
                }
                if (onBtnClick != null) {
                    onBtnClick.onClick(integer);
                }
            }
        });

    }
}
