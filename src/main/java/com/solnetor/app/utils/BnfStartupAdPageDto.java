package com.solnetor.app.utils;

/**
 * The startup ad that the splash shows: the picture's URL, the link a tap opens, and the time the
 * entry was made (a Unix time in seconds, as text).
 */
public class BnfStartupAdPageDto {

    private String picUrl;
    private String relatedUrl;
    private String time;

    public BnfStartupAdPageDto(String picUrl, String relatedUrl, String time) {
        this.picUrl = picUrl;
        this.relatedUrl = relatedUrl;
        this.time = time;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRelatedUrl() {
        return relatedUrl;
    }
}
