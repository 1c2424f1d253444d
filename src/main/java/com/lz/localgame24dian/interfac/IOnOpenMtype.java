/*
 * Opens an mtype at a given level; the level grid passes a null KsRuleBean.
 */
package com.lz.localgame24dian.interfac;

import com.lz.localgame24dian.bean.KsRuleBean;

public interface IOnOpenMtype {

    void onOpenMtype(String mtype, int level, KsRuleBean ksRuleBean);

}
