package com.talranor.shoop.shoop.http;

import com.google.gson.GsonBuilder;
import com.talranor.shoop.shoop.activity.SuperBaseActivity;
import com.talranor.shoop.shoop.config.Config;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance behind Enqueue. It is kept until Config.WebHost changes. The login
 * token is read when each request is sent, so login and logout take effect at once. A reply with an
 * HTTP error status goes to the callback's onFailure, as a failed request does.
 */
public class ConverterFactory {
    //登录令牌的请求头
    private static final String TOKEN_HEADER = "X-Shoop-Token";
    private static Retrofit retrofit;
    private static String host;

    public static synchronized Retrofit getPostToken() {
        if (retrofit == null || !Config.WebHost.equals(host)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // Empty before the first activity has loaded the preferences.
                            String token = SuperBaseActivity.mPreferencesManager == null
                                    ? "" : SuperBaseActivity.mPreferencesManager.getLoginToken();
                            if (!token.isEmpty()) {
                                request = request.newBuilder().header(TOKEN_HEADER, token).build();
                            }
                            Response response = chain.proceed(request);
                            // An HTTP error has no reply envelope: the call's onFailure reports it.
                            if (!response.isSuccessful()) {
                                response.close();
                                throw new IOException("HTTP " + response.code());
                            }
                            return response;
                        }
                    })
                    .build();
            host = Config.WebHost;
            retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .build();
        }
        return retrofit;
    }
}
