/*
 * Holds one shared Retrofit: buildRetrofit replaces it for every caller, and createService works
 * only after a first buildRetrofit, since before that the field is null.
 */
package com.solnetor.app.utils;

import retrofit2.Retrofit;

/** Builds the Retrofit services: ApiHelper.getInstance().buildRetrofit(baseUrl).createService(Api.class). */
public class ApiHelper {

    private static final ApiHelper instance = new ApiHelper();
    private Retrofit retrofit;

    public static ApiHelper getInstance() {
        return instance;
    }

    public ApiHelper buildRetrofit(String baseUrl) {
        retrofit = new Retrofit.Builder().baseUrl(baseUrl).build();
        return this;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
