/*
 * Binds one leaderboard row, showing the rank, a circular avatar, a decoded nickname and a
 * formatted time. A field that is empty is blanked, because recycled holders would otherwise keep
 * values from an earlier row.
 */
package com.lz.localgame24dian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.RankBean;
import com.lz.localgame24dian.utils.GlideUtils.GlideUtil;
import com.lz.localgame24dian.utils.Time2StringUtil;
import com.lz.localgame24dian.view.UnicodeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

public class RankAdapter extends CommonAdapter<RankBean.ItemsBean> {

    public RankAdapter(Context context, int layoutId, List<RankBean.ItemsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RankBean.ItemsBean rankBean, int position) {
        TextView tvRank = (TextView) holder.getView(R.id.tv_rank);
        String rank = rankBean.getRank();
        if (!TextUtils.isEmpty(rank)) {
            tvRank.setText(rank);
        } else {
            tvRank.setText("");
        }

        ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
        String headurl = rankBean.getHeadurl();
        if (!TextUtils.isEmpty(headurl)) {
            // The avatar URL is URL-decoded before it is loaded.
            GlideUtil.loadCircleBitmap(mContext, ivHead, URLDecoder.decode(headurl));
        } else {
            ivHead.setImageDrawable(null);
        }

        TextView tvNickname = (TextView) holder.getView(R.id.tv_nickname);
        String nickname = rankBean.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            // The nickname is decoded in two steps: URL decoding first, then unicode escapes are
            // turned into characters.
            tvNickname.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nickname)));
        } else {
            tvNickname.setText("");
        }

        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        String timesec = rankBean.getTimesec();
        if (!TextUtils.isEmpty(timesec)) {
            // timesec must be a whole number of seconds; any other non-empty value makes
            // Long.parseLong throw NumberFormatException.
            tvTime.setText(Time2StringUtil.second2TimeSecond(Long.parseLong(timesec)));
        } else {
            tvTime.setText("");
        }

    }
}
