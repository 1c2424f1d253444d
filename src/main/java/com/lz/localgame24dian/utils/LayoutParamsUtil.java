/*
 * Sets size and margins on a view whose layout params belong to a LinearLayout, FrameLayout or
 * RelativeLayout parent. Each method edits the view's existing params in place and hands them back
 * with setLayoutParams, which makes the view request a new layout. Width and height change only
 * when greater than ORIGINNAL_SIZE. Margins are read from the array in left, top, right, bottom
 * order, as far as the array reaches.
 */
package com.lz.localgame24dian.utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LayoutParamsUtil {

    /**
     * Passing -1 or less keeps the current width or height. MATCH_PARENT is also -1 and
     * WRAP_CONTENT is -2, so neither can be set through these methods.
     */
    public static final int ORIGINNAL_SIZE = -1;//原始尺寸

    //动态设置linearLayout布局时候使用（leftMargin（左）、topMargin(上)、rightMargin(右)、bottomMargin(下)）
    public static void setLinearLayoutParams(View view , int width , int height , int[] margin){
        if(view == null){
            return;
        }
        // The cast requires the view's params to be LinearLayout.LayoutParams, and nothing here
        // catches a ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams )view.getLayoutParams();
        if(width > ORIGINNAL_SIZE){
            params.width = width;
        }
        if(height > ORIGINNAL_SIZE){
            params.height = height;
        }
        // A shorter array updates only the leading sides. For example, {10, 20} sets left 10 and
        // top 20 and keeps right and bottom as they are.
        if(margin != null){
            if(margin.length > 0){
                params.leftMargin = margin[0];
            }
            if(margin.length > 1){
                params.topMargin = margin[1];
            }
            if(margin.length > 2){
                params.rightMargin = margin[2];
            }
            if(margin.length > 3){
                params.bottomMargin = margin[3];
            }
        }
        view.setLayoutParams(params);
    }

    //动态设置FrameLayout布局时候使用（leftMargin（左）、topMargin(上)、rightMargin(右)、bottomMargin(下)）
    public static void setFrameLayoutParams(View view , int width , int height , int[] margin){
        if(view == null){
            return;
        }
        // Same steps as setLinearLayoutParams, but the params must be FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams )view.getLayoutParams();
        if(width > ORIGINNAL_SIZE){
            params.width = width;
        }
        if(height > ORIGINNAL_SIZE){
            params.height = height;
        }
        if(margin != null){
            if(margin.length > 0){
                params.leftMargin = margin[0];
            }
            if(margin.length > 1){
                params.topMargin = margin[1];
            }
            if(margin.length > 2){
                params.rightMargin = margin[2];
            }
            if(margin.length > 3){
                params.bottomMargin = margin[3];
            }
        }
        view.setLayoutParams(params);
    }

    //动态设置RelativeLayout布局时候使用（leftMargin（左）、topMargin(上)、rightMargin(右)、bottomMargin(下)）
    public static void setRelativeLayoutParams(View view , int width , int height , int[] margin){
        if(view == null){
            return;
        }
        // Same steps again; here the params must be RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams )view.getLayoutParams();
        if(width > ORIGINNAL_SIZE){
            params.width = width;
        }
        if(height > ORIGINNAL_SIZE){
            params.height = height;
        }
        if(margin != null){
            if(margin.length > 0){
                params.leftMargin = margin[0];
            }
            if(margin.length > 1){
                params.topMargin = margin[1];
            }
            if(margin.length > 2){
                params.rightMargin = margin[2];
            }
            if(margin.length > 3){
                params.bottomMargin = margin[3];
            }
        }
        view.setLayoutParams(params);
    }
}
