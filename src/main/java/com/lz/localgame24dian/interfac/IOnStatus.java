/*
 * Ad display result callbacks, receiving an AdSuccessBean on success or an AdErrorBean on failure.
 */
package com.lz.localgame24dian.interfac;

import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdSuccessBean;

public interface IOnStatus {
    /**
     * 展示成功
     */
    void showSuccess(AdSuccessBean adSuccessBean);

    /**
     * 展示失败
     */
    void showFailed(AdErrorBean adErrorBean);

}
