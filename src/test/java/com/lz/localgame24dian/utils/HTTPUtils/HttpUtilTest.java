/*
 * Runs a register-then-auto-login round trip through HttpUtil and checks both replies. post()
 * sends one form request, then pumps the Robolectric main looper until a callback arrives, and
 * asserts that the callback ran on the main thread. The test parses each reply into a
 * UserAccountBean with Gson. Between the two calls it writes the new userid and token into
 * SharedPreferencesUtil. The final userid check passes only if that stored identity reaches the
 * server with the AutoLogin request.
 */
package com.lz.localgame24dian.utils.HTTPUtils;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.lz.localgame24dian.bean.UserAccountBean;
import com.lz.localgame24dian.AppTest;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HttpUtilTest extends AppTest {

    /** Posts like IndexActivity.loadUser and waits for the callback; returns the body. */
    private String post(Context ctx, String url) throws InterruptedException {
        // One-element arrays let the anonymous callback pass its result back, because captured
        // locals must be effectively final. The loop below treats result[0] == null as "no
        // callback has run yet".
        final String[] result = new String[1];
        final boolean[] onMain = new boolean[1];
        HttpUtil.getInstance().postFormRequest(ctx, url, null, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String body) {
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
                result[0] = body;
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
                // A failure still fills result[0], so post returns a string that is not JSON. The
                // caller's Gson parse or status check then fails, instead of the wait running out.
                result[0] = "failure: " + e;
            }
        });
        // Waits at most 500 rounds of 20 ms, about 10 s. Each round idles the paused main looper
        // so that a callback posted to the main thread actually runs.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no callback", result[0]);
        assertTrue("callback not on the main thread", onMain[0]);
        return result[0];
    }

    @Test
    public void registerThenAutoLoginWithStoredIdentity() throws InterruptedException {
        Context ctx = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        UserAccountBean reg = gson.fromJson(post(ctx, "https://app.api.example//webservice/base/UserReg.ashx"), UserAccountBean.class);
        assertEquals(0, reg.getStatus());
        SharedPreferencesUtil.getInstance(ctx).setUserid(reg.getUserid());
        SharedPreferencesUtil.getInstance(ctx).setToken(reg.getToken());

        UserAccountBean login = gson.fromJson(post(ctx, "https://app.api.example//webservice/base/AutoLogin.ashx"), UserAccountBean.class);
        assertEquals(0, login.getStatus());
        assertEquals(reg.getUserid(), login.getUserid());
    }
}
