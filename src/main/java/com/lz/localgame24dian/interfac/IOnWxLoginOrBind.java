/*
 * Delivers the UserAccountBean produced by a login-or-bind flow.
 */
package com.lz.localgame24dian.interfac;

import com.lz.localgame24dian.bean.UserAccountBean;

/**
 * 微信登陆或绑定回调
 */

public interface IOnWxLoginOrBind {

    void onBindOrLoginResult(UserAccountBean userAccountBean);
}
