package com.solnetor.app.videoshare.bean;

import java.util.List;

/**
 * Gson target of the video list (videoList, artSearch with isvideo=1): {"data":[VideoDataBean]}.
 */
public class VideoBean {

    private List<VideoDataBean> data;

    public List<VideoDataBean> getData() {
        return data;
    }
}
