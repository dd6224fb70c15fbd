/*
 * Retrofit calls for third-party login: WeChat's code-for-access-token exchange, then its profile
 * lookup using that token and openid, plus a QQ profile lookup. Built by
 * RetrofitUtil.getLoginRequest against a caller-given base URL.
 */
package com.sellebex.mehood.request;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginRequest {
    //获取AccessToken
    @GET("sns/oauth2/access_token")
    Call<ResponseBody> getAccessTokenWX(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grant_type);
    //获取用户详细信息
    @GET("sns/userinfo")
    Call<ResponseBody> getUserInfoWX(@Query("access_token") String accessToken, @Query("openid") String openid);

    //获取qq用户信息
    @GET("user/get_user_info")
    Call<ResponseBody> getUserInfoQQ(@Query("access_token") String accessToken, @Query("oauth_consumer_key") String appKey, @Query("openid") String openid);


}
