/*
 * Handles the WeChat SDK callback after a payment: a successful pay response is reported to the
 * pay listener that IndexActivity holds, and a failed one shows a toast. Like the login page, it
 * closes on every path, including when the SDK cannot dispatch the intent.
 */
package com.lz.localgame24dian.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.utils.AppManager;
import com.lz.localgame24dian.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调页：支付成功时通知 IndexActivity 上登记的支付监听（由它向服务器确认订单），然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(getIntent(), this)) {
            // Without a dispatchable intent the SDK calls neither handler, so the page closes
            // here.
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other command type are ignored apart from closing.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            IndexActivity indexActivity = (IndexActivity) AppManager.getInstance().getActivity(IndexActivity.class);
            // A successful payment with no IndexActivity on the stack, or no listener set,
            // produces neither a callback nor a toast.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && indexActivity != null && indexActivity.getiOnPaySuccess() != null) {
                indexActivity.getiOnPaySuccess().onSuccess();
            } else if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showShortToast(this, "支付失败");
            }
        }
        finish();
    }
}
