/*
 * Reports a ZhssTmBean answer as right or wrong, or calls onCzVip with a Runnable.
 */
package com.lz.localgame24dian.interfac;

import com.lz.localgame24dian.bean.ZhssTmBean;

public interface IAnswerZhssStatus {

    void onRight(ZhssTmBean zhssTmBean);

    void onCzVip(Runnable runnableRefresh);

    void onError(ZhssTmBean zhssTmBean);

}
