/*
 * Builds the app's confirm/cancel pop-ups from one shared layout. The three privacy-agreement
 * entry points and the account-cancellation one all delegate to showDialog. They differ only in
 * texts, whether the cancel button shows, and whether confirming records privacy consent. Callers
 * chain dialogs themselves: each click dismisses the current dialog before the callback runs, so a
 * callback can open the next one.
 */
package com.lz.localgame24dian.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.view.MyDialog;

/**
 * 确认类弹窗。回调 objects[0]：0-确认/同意，1-取消/不同意。弹窗不能通过返回键或点外部关闭。
 */
public class DialogUtil {

    private static final DialogUtil instance = new DialogUtil();

    public static DialogUtil getInstance() {
        return instance;
    }

    /**
     * 用户协议与隐私政策，同意后记录下来，以后不再弹出
     */
    public void showYinSiXieYiDialog(Activity activity, IOnBtnClick iOnBtnClick) {
        // Passes isYinsi true, so the confirm button stores consent before calling back with 0.
        showDialog(activity, "用户协议与隐私政策",
                "感谢您使用本应用！我们非常重视您的个人信息和隐私保护。请您在使用前仔细阅读《用户协议》和《隐私政策》，"
                        + "了解我们如何收集和使用您的信息。您可以在“我的”页面随时查看这两份文件。点击“同意”即表示您已阅读并同意上述条款。",
                "同意", "不同意", true, true, iOnBtnClick);
    }

    /**
     * 第一次不同意后的提示
     */
    public void showDisagreeYinsiXieYiDialog(Activity activity, IOnBtnClick iOnBtnClick) {
        showDialog(activity, "温馨提示",
                "我们需要您同意《用户协议》和《隐私政策》才能继续为您提供服务。若您不同意，将无法使用本应用。",
                "同意并继续", "仍不同意", true, true, iOnBtnClick);
    }

    /**
     * 再次不同意后的提示
     */
    public void showDisagreeYinsiXieYiDialogAgain(Activity activity, IOnBtnClick iOnBtnClick) {
        showDialog(activity, "温馨提示",
                "很遗憾，您需要同意《用户协议》和《隐私政策》后才能使用本应用。",
                "同意", "不同意", true, true, iOnBtnClick);
    }

    /**
     * 注销账号相关提示
     *
     * @param showCancel 是否显示取消按钮
     */
    public void showZhuxiaoDialog(Activity activity, String title, String content, String confirmText,
                                  String cancelText, boolean showCancel, IOnBtnClick iOnBtnClick) {
        // isYinsi is false here, so confirming never touches the consent flag; with showCancel
        // false, the confirm button is the only way to close the dialog.
        showDialog(activity, title, content, confirmText, cancelText, showCancel, false, iOnBtnClick);
    }

    private void showDialog(final Activity activity, String title, String content, String confirmText, String cancelText,
                            boolean showCancel, final boolean isYinsi, final IOnBtnClick iOnBtnClick) {
        // A missing or finishing activity cannot host the window, so the request is dropped and no
        // callback ever runs.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View view = View.inflate(activity, R.layout.dialog_common, null);
        final MyDialog dialog = new MyDialog(activity, view);
        dialog.setCancelable(false);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(content);

        TextView tvConfirm = view.findViewById(R.id.tv_dialog_confirm);
        tvConfirm.setText(confirmText);
        tvConfirm.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
                // Consent is written before the callback, so code run from onClick(0) already sees
                // getHasShowysxy() return true.
                if (isYinsi) {
                    SharedPreferencesUtil.getInstance(activity).setHasShowysxy(true);
                }
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick(0);
                }
            }
        });

        TextView tvCancel = view.findViewById(R.id.tv_dialog_cancel);
        tvCancel.setText(cancelText);
        // GONE takes the button out of the layout instead of only hiding it.
        tvCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        tvCancel.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick(1);
                }
            }
        });
        dialog.show();
    }
}
