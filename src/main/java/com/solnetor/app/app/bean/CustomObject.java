package com.solnetor.app.app.bean;

import ads.core.os.df.AppSummaryObject;

/**
 * One row of the offer-wall list: an ad's summary and its icon, and, for an ad listed because of
 * an open extra task, which extra task it stands for.
 */
public class CustomObject {

    private AppSummaryObject appSummaryObject;
    private String appicon;
    private boolean showMultSameAd;
    private int showExtraTaskIndex;

    public AppSummaryObject getAppSummaryObject() {
        return appSummaryObject;
    }

    public void setAppSummaryObject(AppSummaryObject appSummaryObject) {
        this.appSummaryObject = appSummaryObject;
    }

    public String getAppicon() {
        return appicon;
    }

    public void setAppicon(String appicon) {
        this.appicon = appicon;
    }

    public void setShowMultSameAd(boolean showMultSameAd) {
        this.showMultSameAd = showMultSameAd;
    }

    public void setShowExtraTaskIndex(int showExtraTaskIndex) {
        this.showExtraTaskIndex = showExtraTaskIndex;
    }
}
