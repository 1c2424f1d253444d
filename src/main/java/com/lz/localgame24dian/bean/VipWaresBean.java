/*
 * Read-only list of membership products. Each ItemsBean keeps every field as a string, so the
 * caller parses prices and decodes names. canbuy is compared as text, and buymsg gives the message
 * to show when it is not "1".
 */
package com.lz.localgame24dian.bean;

import java.util.List;

/**
 * 会员商品（getVipWares）。文本为 URL 编码，价格为整元文本。
 */
public class VipWaresBean {
    private int status;
    /**
     * The field has no initializer, so it stays null when the reply carries no items; nothing here
     * substitutes an empty list.
     */
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String waresid;
        private String waresname;
        private String nprice;//现价
        private String oprice;//原价
        private String tag;
        private String canbuy;//"1"可购买
        private String buymsg;//不可购买时的提示

        public String getWaresid() {
            return waresid;
        }

        public String getWaresname() {
            return waresname;
        }

        public String getNprice() {
            return nprice;
        }

        public String getOprice() {
            return oprice;
        }

        public String getTag() {
            return tag;
        }

        public String getCanbuy() {
            return canbuy;
        }

        public String getBuymsg() {
            return buymsg;
        }
    }
}
