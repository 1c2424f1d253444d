// 替身（stand-in）：MSA OAID SDK 的标识提供者接口。
package com.bun.miitmdid.interfaces;

/**
 * The real IdSupplier also declares isSupported, getVAID and getAAID.
 */
public interface IdSupplier {
    String getOAID();
}
