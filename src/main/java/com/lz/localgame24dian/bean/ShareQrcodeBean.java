/*
 * Holds the pieces of a share image: two Strings named base64 and ewm, the size and position of
 * ewm, an image rate, a mark colour, and a tips image with its width and position.
 */
package com.lz.localgame24dian.bean;

public class ShareQrcodeBean {
    /**
     * Each String defaults to null, so readers must handle a missing value.
     */
    private String base64;
    private String ewm;
    /**
     * The six position and size floats carry no unit or range check and default to 0, which places
     * an unset item at the origin with zero size.
     */
    private float ewmsize;
    private float ewmx;
    private float ewmy;
    private float imgHWRate;
    /**
     * The colour is kept as text, so parsing it into a colour, and failing on a badly formed
     * value, happen in the caller.
     */
    private String markcolor;
    private String tipsImg;
    private float tipsImgW;
    private float tipsImgX;
    private float tipsImgY;

    public String getTipsImg() {
        return tipsImg;
    }

    public void setTipsImg(String tipsImg) {
        this.tipsImg = tipsImg;
    }

    public float getTipsImgW() {
        return tipsImgW;
    }

    public void setTipsImgW(float tipsImgW) {
        this.tipsImgW = tipsImgW;
    }

    public float getTipsImgX() {
        return tipsImgX;
    }

    public void setTipsImgX(float tipsImgX) {
        this.tipsImgX = tipsImgX;
    }

    public float getTipsImgY() {
        return tipsImgY;
    }

    public void setTipsImgY(float tipsImgY) {
        this.tipsImgY = tipsImgY;
    }

    public String getMarkcolor() {
        return markcolor;
    }

    public void setMarkcolor(String markcolor) {
        this.markcolor = markcolor;
    }

    public float getImgHWRate() {
        return imgHWRate;
    }

    public void setImgHWRate(float imgHWRate) {
        this.imgHWRate = imgHWRate;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public String getEwm() {
        return ewm;
    }

    public void setEwm(String ewm) {
        this.ewm = ewm;
    }

    public float getEwmsize() {
        return ewmsize;
    }

    public void setEwmsize(float ewmsize) {
        this.ewmsize = ewmsize;
    }

    public float getEwmx() {
        return ewmx;
    }

    public void setEwmx(float ewmx) {
        this.ewmx = ewmx;
    }

    public float getEwmy() {
        return ewmy;
    }

    public void setEwmy(float ewmy) {
        this.ewmy = ewmy;
    }
}
