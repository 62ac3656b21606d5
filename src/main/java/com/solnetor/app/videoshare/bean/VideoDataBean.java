package com.solnetor.app.videoshare.bean;

/**
 * One video row of videoList, artSearch (isvideo=1) and the retui list of videoDetails. isvip 1
 * marks a VIP-only video. price and vipprice are kept as text, like ShareList.DataBean, so both
 * lists hand the same extra types to ShareWebActivity.
 */
public class VideoDataBean {

    private int artid;
    private String aname;
    private String icon;
    private int isvip;
    private String price;
    private String vipprice;
    private String total;

    public int getArtid() {
        return artid;
    }

    public String getAname() {
        return aname;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsvip() {
        return isvip;
    }

    public String getPrice() {
        return price;
    }

    public String getVipprice() {
        return vipprice;
    }

    public String getTotal() {
        return total;
    }
}
