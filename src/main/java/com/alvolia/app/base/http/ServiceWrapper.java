package com.alvolia.app.base.http;

import com.alvolia.app.App;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit API once, on first use. Every request made while App.TOKEN is set carries
 * it as a bearer token.
 */
public class ServiceWrapper {

    private static ApiService apiService;

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            final OkHttpClient client = new OkHttpClient();
            // Scalars comes first so that Call<String> reads the plain body; Gson takes the rest.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.API_HOST)
                    .callFactory(new okhttp3.Call.Factory() {
                        @Override
                        public okhttp3.Call newCall(Request request) {
                            // Read when the call is enqueued or executed, on the caller's thread,
                            // so a call made just before a logout still carries the token.
                            String token = App.TOKEN;
                            if (token != null) {
                                request = request.newBuilder()
                                        .header("Authorization", "Bearer " + token)
                                        .build();
                            }
                            return client.newCall(request);
                        }
                    })
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }
}
