// 替身（stand-in）：MSA OAID SDK 的空标识提供者，不支持 OAID，返回空串。
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {

    @Override
    public String getOAID() {
        return "";
    }
}
