/*
 * Holds the startup configuration: an int status and message, four platform choices for kp, aw, qp
 * and cp, two sets of code ids with gdt_ and csj_ prefixes, String flags, share link and text, a
 * long kp_cd_sec, and two lists of point beans. Every field is set and read through plain
 * accessors, with no validation or derived values. Numbers default to 0, and Strings and lists to
 * null until set.
 */
package com.lz.localgame24dian.bean;

import java.util.List;

public class StartAppConfigBean {
    private int status;//状态
    /**
     * The four _plat_cfg fields pick a platform per slot and are plain Strings. Nothing here
     * restricts them to known values.
     */
    private String kp_plat_cfg;//开屏平台
    private String aw_plat_cfg;//奖励平台
    private String qp_plat_cfg;//全屏平台
    private String cp_plat_cfg;//插屏平台

    /**
     * The gdt_ set has a bn id but no xxl id, while the csj_ set has an xxl id but no bn id, so
     * the two sets are not symmetric.
     */
    private String gdt_kp_codeid;
    private String gdt_aw_codeid;
    private String gdt_qp_codeid;
    private String gdt_cp_codeid;
    private String gdt_bn_codeid;

    /**
     * These flags are Strings, so calling equals on one of them while it is null throws
     * NullPointerException. Calling equals on a literal with the field as argument avoids that.
     */
    private String show_pay_confirm;
    private String force_active;
    private String force_vip_tlfc;
    private String share_url;//分享链接
    private String share_text;//分享文案
    /**
     * kp_cd_sec is a long that defaults to 0 when unset, unlike the String fields, which default
     * to null.
     */
    private long kp_cd_sec;
    private String show_smrz_dlg;//是否显示实名认证弹窗
    /**
     * Both lists may be null or empty, so iterating them needs a null check first.
     */
    private List<TjPointBean> tj_points;
    /**
     * Each LockPointBean in this list carries its own scene and unlocked flag.
     */
    private List<LockPointBean> locked_points;//锁定关卡
    /**
     * Held as an opaque String and not parsed here.
     */
    private String oaid_cert;

    private String csj_kp_codeid;
    private String csj_aw_codeid;
    private String csj_qp_codeid;
    private String csj_cp_codeid;
    private String csj_xxl_codeid;

    private String msg;//提示信息

    public String getOaid_cert() {
        return oaid_cert;
    }

    public void setOaid_cert(String oaid_cert) {
        this.oaid_cert = oaid_cert;
    }

    public List<TjPointBean> getTj_points() {
        return tj_points;
    }

    public void setTj_points(List<TjPointBean> tj_points) {
        this.tj_points = tj_points;
    }

    public List<LockPointBean> getLocked_points() {
        return locked_points;
    }

    public void setLocked_points(List<LockPointBean> locked_points) {
        this.locked_points = locked_points;
    }

    public String getShow_pay_confirm() {
        return show_pay_confirm;
    }

    public void setShow_pay_confirm(String show_pay_confirm) {
        this.show_pay_confirm = show_pay_confirm;
    }

    public String getForce_active() {
        return force_active;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setForce_active(String force_active) {
        this.force_active = force_active;
    }

    public String getForce_vip_tlfc() {
        return force_vip_tlfc;
    }

    public void setForce_vip_tlfc(String force_vip_tlfc) {
        this.force_vip_tlfc = force_vip_tlfc;
    }

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    public long getKp_cd_sec() {
        return kp_cd_sec;
    }

    public void setKp_cd_sec(long kp_cd_sec) {
        this.kp_cd_sec = kp_cd_sec;
    }

    public String getShow_smrz_dlg() {
        return show_smrz_dlg;
    }

    public void setShow_smrz_dlg(String show_smrz_dlg) {
        this.show_smrz_dlg = show_smrz_dlg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getKp_plat_cfg() {
        return kp_plat_cfg;
    }

    public void setKp_plat_cfg(String kp_plat_cfg) {
        this.kp_plat_cfg = kp_plat_cfg;
    }

    public String getAw_plat_cfg() {
        return aw_plat_cfg;
    }

    public void setAw_plat_cfg(String aw_plat_cfg) {
        this.aw_plat_cfg = aw_plat_cfg;
    }

    public String getQp_plat_cfg() {
        return qp_plat_cfg;
    }

    public void setQp_plat_cfg(String qp_plat_cfg) {
        this.qp_plat_cfg = qp_plat_cfg;
    }

    public String getCp_plat_cfg() {
        return cp_plat_cfg;
    }

    public void setCp_plat_cfg(String cp_plat_cfg) {
        this.cp_plat_cfg = cp_plat_cfg;
    }

    public String getCsj_kp_codeid() {
        return csj_kp_codeid;
    }

    public void setCsj_kp_codeid(String csj_kp_codeid) {
        this.csj_kp_codeid = csj_kp_codeid;
    }

    public String getCsj_aw_codeid() {
        return csj_aw_codeid;
    }

    public void setCsj_aw_codeid(String csj_aw_codeid) {
        this.csj_aw_codeid = csj_aw_codeid;
    }

    public String getCsj_qp_codeid() {
        return csj_qp_codeid;
    }

    public void setCsj_qp_codeid(String csj_qp_codeid) {
        this.csj_qp_codeid = csj_qp_codeid;
    }

    public String getCsj_cp_codeid() {
        return csj_cp_codeid;
    }

    public void setCsj_cp_codeid(String csj_cp_codeid) {
        this.csj_cp_codeid = csj_cp_codeid;
    }

    public String getCsj_xxl_codeid() {
        return csj_xxl_codeid;
    }

    public void setCsj_xxl_codeid(String csj_xxl_codeid) {
        this.csj_xxl_codeid = csj_xxl_codeid;
    }

    public String getGdt_kp_codeid() {
        return gdt_kp_codeid;
    }

    public void setGdt_kp_codeid(String gdt_kp_codeid) {
        this.gdt_kp_codeid = gdt_kp_codeid;
    }

    public String getGdt_aw_codeid() {
        return gdt_aw_codeid;
    }

    public void setGdt_aw_codeid(String gdt_aw_codeid) {
        this.gdt_aw_codeid = gdt_aw_codeid;
    }

    public String getGdt_qp_codeid() {
        return gdt_qp_codeid;
    }

    public void setGdt_qp_codeid(String gdt_qp_codeid) {
        this.gdt_qp_codeid = gdt_qp_codeid;
    }

    public String getGdt_cp_codeid() {
        return gdt_cp_codeid;
    }

    public void setGdt_cp_codeid(String gdt_cp_codeid) {
        this.gdt_cp_codeid = gdt_cp_codeid;
    }

    public String getGdt_bn_codeid() {
        return gdt_bn_codeid;
    }

    public void setGdt_bn_codeid(String gdt_bn_codeid) {
        this.gdt_bn_codeid = gdt_bn_codeid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
