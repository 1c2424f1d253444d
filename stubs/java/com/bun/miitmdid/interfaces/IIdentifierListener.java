// 替身（stand-in）：MSA OAID SDK 的标识回调接口。
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
