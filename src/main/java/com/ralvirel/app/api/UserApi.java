/*
 * Declares the account endpoints as a Retrofit service. It covers SMS code, login, register,
 * password set and reset, update info, push device binding, user detail submit and fetch,
 * certification status, VIP recharge, balance, withdrawal, activation, personal info and channel
 * state. Login, register and password calls are form-encoded POSTs. Detail submission, recharge,
 * withdrawal and activation are multipart POSTs, and lookups are GETs with query parameters. Each
 * returns an Observable of HttpResult, typed where a payload is parsed.
 */
package com.ralvirel.app.api;

import com.ralvirel.app.model.AccountInfo;
import com.ralvirel.app.model.BaseInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.RecommendUserInfo;
import com.ralvirel.app.model.UserInfoAuthStatus;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Paths are sent exactly as written, so the differing case of login/ and Login/ reaches the server
 * unchanged. rechargeVip carries a String payload and getChannelState a Boolean, each inside the
 * HttpResult wrapper.
 */
public interface UserApi {

	/**
	 * 获取短信验证码
	 */
	@FormUrlEncoded
	@POST("login/sendSmsCode")
	Observable<HttpResult> sendSmsCode(@FieldMap Map<String, Object> params);


	/**
	 * 登录
	 *
	 * @return 登录是否成功
	 */
	@FormUrlEncoded
	@POST("login/login")
	Observable<HttpResult> login(@FieldMap Map<String, Object> params);

	/**
	 * 设置密码
	 */
	@FormUrlEncoded
	@POST("Login/password")
	Observable<HttpResult> setPassword(@FieldMap Map<String, Object> params);

	/**
	 * 重置密码
	 */
	@FormUrlEncoded
	@POST("Login/reset_pwd")
	Observable<HttpResult> resetPassword(@FieldMap Map<String, Object> params);

	/**
	 * 注册
	 */
	@FormUrlEncoded
	@POST("Login/register")
	Observable<HttpResult> register(@FieldMap Map<String, Object> params);

	/**
	 * 获取更新信息
	 */
	@FormUrlEncoded
	@POST("my/getUpdateInfo")
	Observable<HttpResult> getUpdateInfo(@FieldMap Map<String, Object> params);


	/**
	 * 绑定设备id和用户id
	 */
	@FormUrlEncoded
	@POST("upush/saveinfo")
	Observable<HttpResult> saveUpushInfo(@FieldMap Map<String, Object> params);

	/**
	 * 提交用户信息接口
	 */
	@Multipart
	@POST("UsersInfo/postDetail")
	Observable<HttpResult> postUserDetail(@PartMap Map<String, RequestBody> params);

	/**
	 * 获取认证信息
	 */
	@GET("UsersInfo/getDetail")
	Observable<HttpResult<RecommendUserInfo>> getUserDetail(@QueryMap Map<String, Object> param);

	/**
	 * 检查认证状况<br>
	 */
	@GET("UsersInfo/getCertificationStatus")
	Observable<HttpResult<UserInfoAuthStatus>> getAuthStatus(@QueryMap Map<String, Object> param);

	/**
	 * 充值vip
	 */
	@Multipart
	@POST("UsersInfo/recharge_vip")
	Observable<HttpResult<String>> rechargeVip(@PartMap Map<String, RequestBody> params);


	/**
	 * 获取用户账户余额
	 */
	@GET("UsersInfo/balance")
	Observable<HttpResult<List<AccountInfo>>> getBalance(@QueryMap Map<String, Object> params);
	/**
	 * 提现请求
	 */
	@Multipart
	@POST("UsersInfo/withdraw_money")
	Observable<HttpResult> withdrawMoney(@PartMap Map<String, RequestBody> params);
	
	
	/**
	 * 激活用户信息
	 */
	@Multipart
	@POST("App/activate")
	Observable<HttpResult> activate(@PartMap Map<String, RequestBody> params);

	/**
	 * 获取个人信息
	 */
	@GET("UsersInfo/myInfo")
	Observable<HttpResult<BaseInfo>> getMyInfo(@QueryMap Map<String, Object> param);

	/**
	 * 查询渠道开关状态
	 */
	@GET("Status/channel_state")
	Observable<HttpResult<Boolean>> getChannelState(@QueryMap Map<String, Object> param);

}
