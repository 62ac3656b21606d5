package com.solnetor.app.utils;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** Retrofit service of DownloadUtil: a file at an absolute URL, streamed. */
public interface URL {

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
