/*
 * Shows a pay-method chooser for one item. Alipay replaces this view inside the same container
 * with an AliPayFloatView and forwards its callbacks. WeChat Pay asks the server for an order,
 * launches the WeChat client with the signed fields, and, once IndexActivity relays the client's
 * success, asks the server for the order status before reporting success. setConfig must run
 * before any tap, because the click handlers read the item, handler and delegate it stores.
 */
package com.lz.localgame24dian.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.bean.UrlFianl;
import com.lz.localgame24dian.bean.VipWaresBean;
import com.lz.localgame24dian.interfac.IOnPaySuccess;
import com.lz.localgame24dian.utils.AppManager;
import com.lz.localgame24dian.utils.FloatShowUtil;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.JsonUtil;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Request;

/**
 * 选择支付方式浮层：支付宝交给 AliPayFloatView，微信支付下单后调起微信，
 * 微信回报成功后再向服务器确认订单。
 */
public class SelectPayTypeFloatView extends FrameLayout implements View.OnClickListener {

    /**
     * The item being bought; its id goes into the create-order request.
     */
    private VipWaresBean.ItemsBean mWaresBean;
    /**
     * Only passed on to AliPayFloatView.
     */
    private Handler mHandler;
    private ISelectPayTypeFloatDelegate mDelegate;

    public SelectPayTypeFloatView(Context context) {
        super(context);
        View.inflate(context, R.layout.view_select_pay_type, this);
        findViewById(R.id.fl_root).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_pay_ali).setOnClickListener(this);
        findViewById(R.id.tv_pay_wx).setOnClickListener(this);
    }

    /**
     * The name and price arrive URL-encoded and are decoded for display.
     */
    public void setConfig(VipWaresBean.ItemsBean waresBean, Handler handler, ISelectPayTypeFloatDelegate delegate) {
        mWaresBean = waresBean;
        mHandler = handler;
        mDelegate = delegate;
        ((TextView) findViewById(R.id.tv_ware)).setText(URLDecoder.decode(waresBean.getWaresname())
                + "  ¥" + URLDecoder.decode(waresBean.getNprice()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_root || id == R.id.tv_close) {
            // Tapping the backdrop or the close button both hide the float and then tell the
            // delegate.
            FloatShowUtil.HideFC((ViewGroup) getParent());
            mDelegate.close();
        } else if (id == R.id.tv_pay_ali) {
            // 换成支付宝支付浮层，由它下单、支付并查询结果
            ViewGroup root = (ViewGroup) getParent();
            // Clears this view and anything else in the container before the Alipay float is shown
            // in its place.
            root.removeAllViews();
            AliPayFloatView aliPayFloatView = new AliPayFloatView(getContext());
            FloatShowUtil.ShowFC(root, aliPayFloatView);
            // Forwards the callbacks unchanged, so the delegate cannot tell which pay method was
            // used.
            aliPayFloatView.setConfig(mWaresBean, mHandler, new AliPayFloatView.IAliPayFloatDelegate() {
                @Override
                public void close() {
                    mDelegate.close();
                }

                @Override
                public void pay_success() {
                    mDelegate.pay_success();
                }
            });
        } else if (id == R.id.tv_pay_wx) {
            payByWx();
        }
    }

    private void payByWx() {
        final IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        // Checks for an installed client before any network request, so no order is created when
        // there is no client.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShortToast(getContext(), "您的设备未安装微信客户端");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("waresid", mWaresBean.getWaresid());
        HttpUtil.getInstance().postFormRequest(getContext(), UrlFianl.WXPAY_CREATE_ORDER, map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JSONObject json = new JSONObject(result);
                // Any status other than 0, or a missing status (default -1), goes to the shared
                // error handler, and the client is not launched.
                if (JsonUtil.getIntInJson(json, "status", -1) != 0) {
                    RequestFailStausUtil.handlerRequestErrorStatus(getContext(), result, true);
                    return;
                }
                // Kept final for the success callback, which later checks this order with the
                // server.
                final String orderid = json.optString("orderid");
                PayReq req = new PayReq();
                req.appId = json.optString("appid");
                req.partnerId = json.optString("partnerid");
                req.prepayId = json.optString("prepayid");
                req.nonceStr = json.optString("noncestr");
                req.timeStamp = json.optString("timestamp");
                req.packageValue = json.optString("package");
                req.sign = json.optString("sign");
                // 微信支付结果经 IndexActivity 的回调转回这里
                Activity indexActivity = AppManager.getInstance().getActivity(IndexActivity.class);
                // The success listener is installed only when IndexActivity is found, and always
                // before sendReq, so it is in place when the result comes back.
                if (indexActivity != null) {
                    ((IndexActivity) indexActivity).setiOnPaySuccess(new IOnPaySuccess() {
                        @Override
                        public void onSuccess() {
                            checkWxOrder(orderid);
                        }
                    });
                }
                api.sendReq(req);
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure during order creation only shows a toast; the client is not
                // launched.
                ToastUtils.showShortToast(getContext(), "请检查当前网络");
            }
        });
    }

    /**
     * 客户端回报成功后，以服务器的订单状态为准
     */
    private void checkWxOrder(String orderid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderid", orderid);
        HttpUtil.getInstance().postFormRequest(getContext(), UrlFianl.WXPAY_CHECK_ORDER, map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Success is decided by the server's paystatus of "1", not by the client's report.
                // The delegate is told before the float is hidden, while the view is still
                // attached to its parent.
                if ("1".equals(new JSONObject(result).optString("paystatus"))) {
                    mDelegate.pay_success();
                    FloatShowUtil.HideFC((ViewGroup) getParent());
                } else {
                    // Any other status, and a network failure, show the same toast and leave the
                    // float open.
                    ToastUtils.showShortToast(getContext(), "未查询到支付信息，请联系客服");
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast(getContext(), "未查询到支付信息，请联系客服");
            }
        });
    }

    /**
     * Implemented by the host: pay_success after a server-confirmed purchase, close when the user
     * backs out.
     */
    public interface ISelectPayTypeFloatDelegate {
        void pay_success();

        void close();
    }
}
