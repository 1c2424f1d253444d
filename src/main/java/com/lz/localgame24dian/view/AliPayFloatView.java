/*
 * Runs an Alipay purchase for one VIP item from inside a floating view. setConfig stores the item,
 * a Handler and a delegate, then posts a form request to create an order. When the response has
 * status 0 plus both orderid and orderStr, PayTask.payV2 runs on a new thread, and its result is
 * handed back to the UI thread. A "9000" resultStatus shows a loading dialog and starts polling
 * the server once a second through the shared Handler, using startCheckTime, isCheckPayinfo and
 * mRunnableCheckPayinfo as shared state. Each outcome ends in Close, and the host context must be
 * an Activity because the payment code casts it.
 */
package com.lz.localgame24dian.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.alipay.sdk.app.PayTask;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.VipWaresBean;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.JsonUtil;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.ToastUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Has no layout of its own; it hosts the payment flow and takes itself off screen by emptying its
 * parent in Close.
 */
public class AliPayFloatView extends FrameLayout {

    /**
     * Created only after a client-side "9000" result, so it is still null on earlier failures;
     * Close checks for that.
     */
    private Dialog mDialogLoading;
    /**
     * Supplied by setConfig and used to schedule each poll tick one second apart; Close removes
     * any pending tick from it.
     */
    private Handler mHandler;
    private AliPayFloatView.IAliPayFloatDelegate delegate;
    private VipWaresBean.ItemsBean waresBean;

    /**
     * Code-only constructor; nothing is set up until setConfig is called.
     */
    public AliPayFloatView(Context context) {
        this(context, null, 0);
    }

    public AliPayFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Handler and delegate are stored before the branch because the order request starts right
     * away. A null item closes at once without sending any request.
     */
    public void setConfig(VipWaresBean.ItemsBean waresBean, Handler handler, AliPayFloatView.IAliPayFloatDelegate delegate) {
        this.waresBean = waresBean;
        this.mHandler = handler;
        this.delegate = delegate;
        if (waresBean == null) {
            Close();
        } else {
            CreateOrder(waresBean.getWaresid());
        }
    }

    /**
     * Posts waresid to the order-creation endpoint. Success needs status 0 (a missing status reads
     * as -1) plus a non-empty orderid and orderStr; anything else closes the view, either with a
     * toast or through the shared error handler.
     */
    private void CreateOrder(String waresid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("waresid", waresid);
        HttpUtil.getInstance().postFormRequest(getContext(), "https://pay.example//miniapp/com/vip/pay/alipay/createOrder.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body counts as a failure and closes the view without a toast.
                if (TextUtils.isEmpty(result)) {
                    Close();
                    return;
                }
                JSONObject jsonObject = new JSONObject(result);
                int status = JsonUtil.getIntInJson(jsonObject, "status", -1);
                if (status == 0) {
                    String orderid = "";
                    String orderStr = "";
                    if (jsonObject.has("orderid")) {
                        orderid = jsonObject.getString("orderid");
                    }
                    if (jsonObject.has("orderStr")) {
                        orderStr = jsonObject.getString("orderStr");
                    }
                    // Both values are needed: orderStr feeds the payment sheet and orderid is used
                    // for the later polling.
                    if (TextUtils.isEmpty(orderid) || TextUtils.isEmpty(orderStr)) {
                        ToastUtils.showShortToast("支付订单创建失败，请稍后再试");
                        Close();
                    } else {
                        // orderStr arrives URL-encoded and is decoded before payV2; this
                        // single-argument decode uses the platform default charset.
                        String finalOrderStr = URLDecoder.decode(orderStr);
                        // Copied into an effectively final local so the inner runnables can
                        // capture it.
                        String finalOrderid = orderid;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask((Activity) getContext());
                                Map<String, String> result = alipay.payV2(finalOrderStr, true);
                                ((Activity) getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 支付结果解析
                                        PayResult payResult = new PayResult(result);
                                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                                        String resultStatus = payResult.getResultStatus();
                                        // 判断resultStatus 为9000则代表支付成功
                                        if (TextUtils.equals(resultStatus, "9000")) {

                                            // The dialog fills the screen and cannot be cancelled,
                                            // so the user waits until polling ends in Close.
                                            createProgressDialog();
                                            // Marks the start of the 10-second window that
                                            // startCheckPayResult checks on each tick.
                                            startCheckTime = System.currentTimeMillis();
                                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                                            if (mRunnableCheckPayinfo == null) {
                                                // Created once per view and reused by every tick, so
                                                // removeCallbacks in Close can find it by identity.
                                                mRunnableCheckPayinfo = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        startCheckPayResult(finalOrderid);
                                                    }
                                                };
                                            }
                                            // The first query runs at once; later ones come from
                                            // the handler every second.
                                            startCheckPayResult(finalOrderid);

                                        } else {
                                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                                            ToastUtils.showShortToast("支付失败");
                                            // Any other resultStatus, or a missing one, ends the
                                            // flow with a toast.
                                            Close();
                                        }
                                    }
                                });

                            }
                        };
                        // A plain thread runs the blocking payV2 call; its result goes back to the
                        // UI thread because dialogs, toasts and view changes are made there.
                        new Thread(payRunnable).start();
                    }
                } else {
                    // A non-zero status passes the full response to the shared error handler
                    // before closing.
                    RequestFailStausUtil.handlerRequestErrorStatus(getContext(), result, true);
                    Close();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure closes the view without a toast.
                Close();
            }
        });
    }

    /**
     * Time of the first poll, in ms; ticks that come more than 10 000 ms later stop the polling.
     */
    private long startCheckTime;
    /**
     * True while a queryOrder request is in flight, so overlapping ticks send no duplicate
     * request; it is reset in both callbacks.
     */
    private boolean isCheckPayinfo;
    private Runnable mRunnableCheckPayinfo;

    /**
     * Polls queryOrder about once a second until paystatus is "1" or more than 10 s have passed
     * since startCheckTime. After that it shows a toast and closes, so the loading dialog goes away.
     */
    private void startCheckPayResult(String orderid) {
        // Example: with polling started at t=0, a tick at 9 800 ms still queries, while a tick at
        // 10 400 ms gives 10 400 > 10 000, so it toasts and closes.
        long interValTime = System.currentTimeMillis() - startCheckTime;
        if (interValTime > 10 * 1000) {
            ToastUtils.showShortToast(getContext(), "未查询到支付信息，请联系客服");
            Close();
        } else {
            // While a query is in flight, this tick sends no request but still posts the next one.
            if (isCheckPayinfo) {
                mHandler.postDelayed(mRunnableCheckPayinfo, 1000);
                return;
            }
            isCheckPayinfo = true;
            HashMap<String, String> map = new HashMap<>();
            map.put("orderid", orderid);
            HttpUtil.getInstance().postFormRequest(getContext(), "https://pay.example//miniapp/com/vip/pay/alipay/queryOrder.ashx", map, "", new HttpUtil.DataCallBack() {
                @Override
                public void requestSuccess(String result) throws Exception {
                    // Cleared before parsing, so the next tick can query even if this response is
                    // empty or parsing throws.
                    isCheckPayinfo = false;
                    if (TextUtils.isEmpty(result)) {
                        return;
                    } else {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing paystatus counts as unpaid, as does any value other than "1";
                        // the polling then simply goes on.
                        String paystatus = "0";
                        if (jsonObject.has("paystatus")) {
                            paystatus = jsonObject.getString("paystatus");
                        }
                        // Only "1" ends the polling with success; the delegate is told first, and
                        // Close then cancels the pending tick.
                        if ("1".equals(paystatus)) {
                            //支付成功
                            if (delegate != null) {
                                delegate.pay_success();
                            }
                            Close();
                        }
                    }
                }

                @Override
                public void requestFailure(Request request, IOException e) {
                    isCheckPayinfo = false;
                }
            });
            // Scheduled whether or not the request has answered yet; if a success answer later
            // closes the view, removeCallbacks cancels this tick.
            mHandler.postDelayed(mRunnableCheckPayinfo, 1000);
        }
    }

    /**
     * Common exit for every outcome. It dismisses the loading dialog if one exists, cancels
     * pending poll ticks, then hides the parent and removes all of its children, which also
     * detaches this view.
     */
    private void Close() {
        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
        }
        if (mRunnableCheckPayinfo != null) {
            mHandler.removeCallbacks(mRunnableCheckPayinfo);
        }
        // The whole parent is hidden and emptied, not just this view.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.setVisibility(GONE);
            parent.removeAllViews();
        }
    }

    /**
     * Callbacks to the host; this class invokes only pay_success, once the server confirms the
     * payment.
     */
    public interface IAliPayFloatDelegate {
        public void close();

        public void pay_success();
    }

    /**
     * 创建进度框
     */
    private void createProgressDialog() {
        // The window is sized and given its content after show(), once the dialog window exists:
        // full width and full screen height.
        mDialogLoading = new AlertDialog.Builder(getContext(), R.style.AlertDialog).create();
        mDialogLoading.show();
        Window window = mDialogLoading.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getContext()));
        window.setContentView(R.layout.view_pay_loading);
        mDialogLoading.setCancelable(false);//点击空白区域不dismiss
    }

    /**
     * Picks the three known keys out of the map payV2 returns; other keys are ignored, and a null
     * map leaves every field null.
     */
    public class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }

        /**
         * @return the memo
         */
        public String getMemo() {
            return memo;
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }
    }
}
