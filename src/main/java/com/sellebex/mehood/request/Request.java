/*
 * Declares the app's backend calls as a Retrofit interface, implemented by the single proxy from
 * RetrofitUtil.getRequest, whose client adds the token header to every call. Nearly every method
 * POSTs a form to a PHP script under api/app, where the action field picks the operation. Several
 * methods therefore share a path and differ only by the action string the caller passes. Each call
 * returns a raw ResponseBody, leaving JSON parsing to the caller. Paths starting with a slash
 * resolve from the host root, the others relative to the base URL's path.
 */
package com.sellebex.mehood.request;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Retrofit builds a proxy from these annotations and parses each method separately, which is why
 * overloads can call the same script with different field sets.
 */
public interface Request {


    /**
     * Returns whatever index.php yields for the given action; getBanner and getBrand post to the
     * same script, so the action value alone tells these calls apart.
     */
    @FormUrlEncoded
    @POST("api/app/index.php")
    Call<ResponseBody> getCityList(@Field("action")String action);

    /**
     * Retrofit writes double fields with String.valueOf, so a latitude of 31.2 goes out as
     * lat=31.2; the longer getHotelList overload sends position as strings instead.
     */
    @FormUrlEncoded
    @POST("api/app/index.php")
    Call<ResponseBody> getCity(@Field("action")String action,@Field("lat")double lat,@Field("lng")double lng);

    /**
     * Same script as getCityList; only the action string decides that banner data comes back.
     */
    @FormUrlEncoded
    @POST("api/app/index.php")
    Call<ResponseBody> getBanner(@Field("action")String action);
    //加载开机首页
    @FormUrlEncoded
    @POST("api/app/banner.php")
    Call<ResponseBody> getSplash(@Field("action")String action);
    /**
     * Sends only the action field, and a null action would leave the form empty, since Retrofit
     * omits null field values.
     */
    @FormUrlEncoded
    @POST("api/app/index.php")
    Call<ResponseBody> getBrand(@Field("action")String action);

    /**
     * start and end go out exactly as the caller formats them; no date parsing or checking happens
     * here.
     */
    @FormUrlEncoded
    @POST("api/app/merchant.php")
    Call<ResponseBody> getRoomList(@Field("action")String action, @Field("id")int id, @Field("start")String start, @Field("end")String end);

    /**
     * Paging-only form of the hotel list; the overload below adds filters, sort order and position
     * on the same script.
     */
    @FormUrlEncoded
    @POST("api/app/merchant.php")
    Call<ResponseBody> getHotelList(@Field("action")String action,@Field("page")int page);


    @FormUrlEncoded
    @POST("api/app/merchant.php")
    Call<ResponseBody> getHotelList(@Field("action") String action,@Field("page")int page,@Field("cid") int cid,@Field("key") String key,@Field("pid") String pid,@Field("order") String order,@Field("lat") String lat,@Field("lng") String lng);

    /*个人中心*/
    @FormUrlEncoded
    @POST("api/app/user.php")
    Call<ResponseBody> getUserInfo(@Field("action")String action);
    /**
     * Full profile update; the shorter overload further down leaves name and tel out of the form
     * entirely rather than sending them empty.
     */
    @FormUrlEncoded
    @POST("api/app/user.php")
    Call<ResponseBody> resetUserInfo(@Field("action")String action,@Field("name") String name,@Field("birth") String birth,@Field("tel") String tel ,@Field("email") String email,@Field("idType") String idType,@Field("idNo") String idNo);
    /*上传头像*/
    @FormUrlEncoded
    @POST("api/app/user.php")
    Call<ResponseBody> setUserHead(@Field("action")String action,@Field("thumb") String thumb);
    /**
     * Shorter overload without name and tel.
     */
    @FormUrlEncoded
    @POST("api/app/user.php")
    Call<ResponseBody> resetUserInfo(@Field("action")String action,@Field("birth") String birth,@Field("email") String email,@Field("idType") String idType,@Field("idNo") String idNo);


    /**
     * No user id field is sent; the only account data on the request is the authorization header
     * added by RetrofitUtil's interceptor.
     */
    @FormUrlEncoded
    @POST("api/app/user.php")
    Call<ResponseBody> getVipInfo(@Field("action")String action);
    //刷新token
    @FormUrlEncoded
    @POST("api/app/user.php")
    Call<ResponseBody> getRefreshToken(@Field("action")String action);
    //修改密码
    @FormUrlEncoded
    @POST("api/app/user.php")
    Call<ResponseBody> resetPwd(@Field("action") String action,@Field("old") String oldPwd,@Field("new")String newPwd);
    //通过微信登录
    @FormUrlEncoded
    @POST("api/app/user.php")
    Call<ResponseBody> loginByWx(@Field("action") String action,@Field("unionid") String unionid);
    //绑定微信
    @FormUrlEncoded
    @POST("api/app/user.php")
    Call<ResponseBody> bindByWx(@Field("action") String action,@Field("unionid") String unionid,@Field("nickname") String nickname,@Field("thumb") String thumb);
    //请求注册验证码
    @FormUrlEncoded
    @POST("api/app/user.php")
    Call<ResponseBody> getRegisterCode(@Field("action") String action,@Field("name") String name,@Field("sex") int sex,@Field("tel") String tel);
    //注册时候验证电话号
    @FormUrlEncoded
    @POST("api/app/user.php")
    Call<ResponseBody>registerCodeVerify(@Field("action") String action,@Field("tel") String tel,@Field("code") String code,@Field("id") String id);
    //请求登录验证码
    @FormUrlEncoded
    @POST("api/app/user.php")
    Call<ResponseBody>getLoginCode(@Field("action") String action,@Field("tel") String mobile);
    //通过短信验证码登录
    @FormUrlEncoded
    @POST("api/app/user.php")
    Call<ResponseBody>getLoginByCode(@Field("action") String action,@Field("tel")String tel,@Field("code")String code,@Field("id")String id);
    //忘记密码
    @FormUrlEncoded
    @POST("api/app/user.php")
    Call<ResponseBody>forgetPwd(@Field("action") String action,@Field("tel") String tel,@Field("name") String name);

    //检测版本更新
    @FormUrlEncoded
    @POST("api/app/system.php")
    Call<ResponseBody> checkVersion(@Field("action")String action);

    /**
     * Reads from point.php rather than user.php, with the action as the only form field.
     */
    @FormUrlEncoded
    @POST("api/app/point.php")
    Call<ResponseBody> getScore(@Field("action")String action);
    /*房间详情*/
    @FormUrlEncoded
    @POST("api/app/merchant.php")
    Call<ResponseBody> getHotelDetail(@Field("action")String action,@Field("id")int id);
    /*房间间夜明细*/
    @FormUrlEncoded
    @POST("api/app/room.php")
    Call<ResponseBody> getHotelRoomList(@Field("action") String action, @Field("id") String id);
    /*下订单钱获取金额*/
    @FormUrlEncoded
    @POST("api/app/order.php")
    Call<ResponseBody> getOrderPrice(@Field("action") String action, @Field("kid") int kid, @Field("type") String type, @Field("breakfast") String breakfast, @Field("start")String start, @Field("end") String end, @Field("other") String other);
    //生成订单
    @FormUrlEncoded
    @POST("api/app/order.php")
    Call<ResponseBody> createOrder(@Field("action") String action, @Field("kid") int kid,@Field("type") String type,@Field("breakfast") String breakfast,@Field("name") String name,@Field("tel") String tel,@Field("remark") String remark,@Field("number") int number,@Field("start")String start,@Field("end")String end,@Field("coupon")String coupon,@Field("fpid")int fpid,@Field("other")String other);
    //支付操作
    @FormUrlEncoded
    @POST("api/app/order.php")
    Call<ResponseBody>pay(@Field("action") String action,@Field("did")int did,@Field("type")String type);
    //获取订单列表
    @FormUrlEncoded
    @POST("api/app/order.php")
    Call<ResponseBody> getOrderList(@Field("action")String action,@Field("page")int page,@Field("status")int state,@Field("key")String key);

    //取消
    @FormUrlEncoded
    @POST("api/app/order.php")
    Call<ResponseBody> cancelOrder(@Field("action")String action,@Field("did") int did);

    //订单状态详情
    @FormUrlEncoded
    @POST("api/app/order.php")
    Call<ResponseBody> getOrderDetail(@Field("action")String action,@Field("did")int did);

    //选择房间列表
    @FormUrlEncoded
    @POST("api/app/merchant.php")
    Call<ResponseBody> getRoomChoseList(@Field("action") String action, @Field("did") int did);

    //选择房间
    @FormUrlEncoded
    @POST("api/app/order.php")
    Call<ResponseBody> choseRoom(@Field("action") String action, @Field("room") String rooms, @Field("did") int did);

    /**
     * Order id and star rating go as ints; pictures is a single string field, so any set of
     * picture references reaches the server as one value.
     */
    @FormUrlEncoded
    @POST("api/app/comment.php")
    Call<ResponseBody> comment(@Field("action") String action, @Field("did") int did, @Field("star") int star, @Field("content") String content, @Field("pictures") String pictures);
    //上传文件
    @Multipart
    @POST("api/app/upload.php")
    Call<ResponseBody> uploadFile(@PartMap Map<String, RequestBody> params,//普通表单
                                  @Part MultipartBody.Part file//文件

    );

    /**
     * Coupon lookup posts to user.php, not order.php; other is sent as given and dropped from the
     * form when null.
     */
    @FormUrlEncoded
    @POST("api/app/user.php")
    Call<ResponseBody> getCoupon(@Field("action") String action, @Field("id") int id,@Field("other")String other);

    //我的钱包
    @FormUrlEncoded
    @POST("api/app/account.php")
    Call<ResponseBody> getBalance(@Field("action")String action, @Field("page") int page);

    //充值
    @FormUrlEncoded
    @POST("/api/app/stores.php")
    Call<ResponseBody> recharge(@Field("action") String action, @Field("price") double price);

    //充值
    @FormUrlEncoded
    @POST("/api/app/stores.php")
    Call<ResponseBody> recharge(@Field("action") String action, @Field("price") double price, @Field("id") int id);

    /**
     * The leading slash makes Retrofit resolve this from the host root, so any path segment in the
     * base URL is dropped; the two recharge overloads above behave the same way.
     */
    @FormUrlEncoded
    @POST("/api/app/stores.php")
    Call<ResponseBody> rechargeInfo(@Field("action") String action);

    /**
     * Overload adding an id; both forms post to the same script with the same action field.
     */
    @FormUrlEncoded
    @POST("/api/app/stores.php")
    Call<ResponseBody> rechargeInfo(@Field("action") String action, @Field("id") int id);
    //入住评论
    @FormUrlEncoded
    @POST("api/app/comment.php")
    Call<ResponseBody> getMyCommentList(@Field("action")String action,@Field("page")int page);
    //收藏
    @FormUrlEncoded
    @POST("api/app/collect.php")
    Call<ResponseBody> collect(@Field("action") String action, @Field("mid") int mid);
    //收藏列表
    @FormUrlEncoded
    @POST("api/app/collect.php")
    Call<ResponseBody> getCollectList(@Field("action") String action, @Field("page") int page);
    //房间评论
    @FormUrlEncoded
    @POST("api/app/room.php")
    Call<ResponseBody> getCommentList(@Field("action") String action, @Field("page") int page, @Field("id") int kid);
    //添加发票
    @FormUrlEncoded
    @POST("api/app/invoice.php")
    Call<ResponseBody> addInvoice(@Field("action") String action, @Field("header") String header, @Field("no") String no, @Field("bank") String bank, @Field("card") String bankCard, @Field("tel") String tel, @Field("address") String address, @Field("default") int isDefault);
    //删除发票
    @FormUrlEncoded
    @POST("api/app/invoice.php")
    Call<ResponseBody> deleteInvoice(@Field("action") String action, @Field("fpid") int fpid);

    //更新发票信息
    @FormUrlEncoded
    @POST("api/app/invoice.php")
    Call<ResponseBody> updateInvoice(@Field("action") String action, @Field("fpid") int fpid, @Field("header") String header, @Field("no") String no, @Field("bank") String bank, @Field("card") String bankCard, @Field("tel") String tel, @Field("address") String address, @Field("default") int isDefault);

    //设置默认
    @FormUrlEncoded
    @POST("api/app/invoice.php")
    Call<ResponseBody> setDefaultInvoice(@Field("action") String action, @Field("fpid") int fpid);
    //获取发票信息
    @FormUrlEncoded
    @POST("api/app/invoice.php")
    Call<ResponseBody> getInvoiceList(@Field("action") String action);

    /**
     * Rooted at the host because of the leading slash, unlike the other user.php calls, which stay
     * relative to the base URL path.
     */
    @FormUrlEncoded
    @POST("/api/app/user.php")
    Call<ResponseBody> getHistory(@Field("action")String action);

    /**
     * With no form or body annotation Retrofit sends this POST with an empty body, yet the
     * interceptor still labels it form-urlencoded.
     */
    @POST("/api/app/regulation-booking.php")
    Call<ResponseBody> getBookingInfo();

    /**
     * Same bodyless POST as getBookingInfo, but without a leading slash, so it stays relative to
     * the base URL.
     */
    @POST("api/app/regulation-vip.php")
    Call<ResponseBody> getPrivateInfo();


}
