/*
 * Xl result callbacks: success or failure with an XlResultBean, then an ActionBean follow-up.
 */
package com.lz.localgame24dian.interfac;

import com.lz.localgame24dian.bean.ActionBean;
import com.lz.localgame24dian.bean.XlResultBean;

public interface IOnXlListener {
    //喜狼成功
    void onXlSuccess(XlResultBean xlResultBean);

    //喜狼失败/异常
    void onXlFailed(XlResultBean xlResultBean);

    //喜狼成功之后，执行后续回调
    void onXlDoAction(ActionBean actionBean);
}
