/*
 * RecyclerView adapter built on CommonAdapter that draws one calendar cell per DkReportBean. When
 * day_status is 1, the cell shows "今" with a colored background that depends on whether check-in
 * is done. When it is 0, the cell shows the day number, with both check images only when check-in
 * is done. Any other status shows the number plainly and ignores isFinishDk.
 */
package com.lz.localgame24dian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.DkReportBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DkReportAdapter extends CommonAdapter<DkReportBean> {

    public DkReportAdapter(Context context, int layoutId, List<DkReportBean> datas) {
        super(context, layoutId, datas);

    }

    /**
     * Each branch sets the text, text color, background and the visibility of both images, so a
     * recycled holder never keeps the look of the item it showed before.
     */
    @Override
    protected void convert(ViewHolder holder, DkReportBean s, int position) {
        TextView tv_day = holder.getView(R.id.tv_date);
        ImageView iv_ok_bg = holder.getView(R.id.iv_ok_bg);
        ImageView iv_ok = holder.getView(R.id.iv_ok1);
        int day_status = s.getDay_status();
        boolean isFinishDk = s.isFinishDk();
        if (day_status == 1) {
            //今日
            tv_day.setText("今");
            // For today, only iv_ok appears when check-in is done; iv_ok_bg stays hidden and the
            // background color marks completion instead.
            if (isFinishDk){
                tv_day.setTextColor(Color.parseColor("#353a45"));
                iv_ok_bg.setVisibility(View.GONE);
                iv_ok.setVisibility(View.VISIBLE);
                tv_day.setBackgroundColor(Color.parseColor("#ffed9d"));
            }else{
                tv_day.setTextColor(Color.parseColor("#ffffff"));
                iv_ok_bg.setVisibility(View.GONE);
                iv_ok.setVisibility(View.GONE);
                tv_day.setBackgroundColor(Color.parseColor("#5ccaa7"));
            }
        } else {
            tv_day.setText(s.getNum());
            if (day_status == 0){
                if (isFinishDk){
                    iv_ok_bg.setVisibility(View.VISIBLE);
                    iv_ok.setVisibility(View.VISIBLE);
                    tv_day.setBackgroundColor(Color.parseColor("#00000000"));
                    tv_day.setTextColor(Color.parseColor("#353a45"));
                }else{
                    iv_ok_bg.setVisibility(View.GONE);
                    iv_ok.setVisibility(View.GONE);
                    tv_day.setBackgroundColor(Color.parseColor("#00000000"));
                    tv_day.setTextColor(Color.parseColor("#afb8bf"));
                }
            }else{
                iv_ok_bg.setVisibility(View.GONE);
                iv_ok.setVisibility(View.GONE);
                tv_day.setBackgroundColor(Color.parseColor("#00000000"));
                tv_day.setTextColor(Color.parseColor("#353a45"));
            }

        }
    }
}
