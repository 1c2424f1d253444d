/*
 * Base click listener that reports each tap to a stats endpoint before running the subclass's
 * onViewClick. It builds a path from the activity class name and the view's place in the
 * hierarchy. It then asks IndexActivity for a TjPointBean matching that path and posts its tjid as
 * tapid. A subclass can override interceptViewClick to drop a click entirely, in which case
 * neither the report nor onViewClick runs.
 */
package com.lz.localgame24dian.interfac;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.bean.TjPointBean;
import com.lz.localgame24dian.utils.AppManager;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;

import java.util.HashMap;

public abstract class CustClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        if (interceptViewClick(view)) {
            return;
        }

        //上传点击的view、父 view
        uploadTj(view);

        onViewClick(view);
    }

    //上传点击信息
    private void uploadTj(View view) {
        Context context = view.getContext();
        if (context == null) return;
        //获取activity
        Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
        // The stats lookup goes through the IndexActivity instance kept by AppManager, not the
        // tapped view's own activity; without one, nothing is reported.
        if (activity == null) return;
        String viewPath = getViewPath(view);
        TjPointBean tjResBnea = ((IndexActivity) activity).getTjPointBnea(viewPath);
        // Views with no configured stats point, or with an empty tjid, are not reported.
        if (tjResBnea == null) return;
        String tjid = tjResBnea.getTjid();
        if (TextUtils.isEmpty(tjid)) return;
        // No callback is given to the post below, so this class never sees the reply.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "addTapTj");
        params.put("tapid", tjid);
        //发送网络请求
        HttpUtil.getInstance().postFormRequest(context, "https://app.puzzle.example//webservice/game/tongji.ashx", params, "", null);
    }

    /**
     * Returns "ActivityName:hierarchy", or an empty string when the view's context chain holds no
     * Activity.
     */
    private String getViewPath(View view) {
        String path = "";
        Activity activity = getActivity(view);
        if (activity == null) return "";
        path = activity.getClass().getSimpleName() + ":" + getViewId(view);
        return path;
    }

    private Activity getActivity(View view) {
        Context context = view.getContext();
        // Unwraps ContextWrapper layers until an Activity is found; a context that is not a
        // wrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Walks up the parents, prepending "/Class[index]" at each level, and stops with the bare
     * class name of the child directly under android.R.id.content. Example: the second Button in a
     * LinearLayout under content yields "LinearLayout/Button[1]". If content is never reached, the
     * string starts with "/".
     */
    private String getViewId(View view) {
        StringBuilder stringBuilder = new StringBuilder();
        ViewParent viewParent = view.getParent();
        View usedView = view;
        while (viewParent != null && viewParent instanceof ViewGroup) {
            ViewGroup viewParentTmp = (ViewGroup) viewParent;
            if (((View) usedView.getParent()).getId() == android.R.id.content) {
                stringBuilder.insert(0, usedView.getClass().getSimpleName());
                break;
            }
            int index = getChildIndex(viewParentTmp, usedView);
            stringBuilder.insert(0, "/" + usedView.getClass().getSimpleName() + "[" + (index == -1 ? "-" : index) + "]");
            viewParent = viewParentTmp.getParent();
            usedView = viewParentTmp;
        }
        return stringBuilder.toString();
    }

    /**
     * Counts only siblings of the same class, so a TextView between two Buttons leaves the second
     * Button at index 1. Returns -1, shown as "-", when the view is not a child or either argument
     * is null.
     */
    private int getChildIndex(ViewGroup viewGroup, View view) {
        if (viewGroup != null && view != null) {
            String name = view.getClass().getName();
            int index = 0;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt.getClass().getName().equals(name)) {
                    if (childAt == view) {
                        return index;
                    } else {
                        index++;
                    }
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    //返回true时，会拦截接口，不执行点击事件
    protected boolean interceptViewClick(View view) {
        return false;
    }

    protected abstract void onViewClick(View view);
}
