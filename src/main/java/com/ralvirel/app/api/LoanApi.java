/*
 * Declares the loan and product HTTP endpoints as a Retrofit service. Each method's path is
 * resolved against the client's base URL, and the response is parsed into an HttpResult delivered
 * through an RxJava Observable. It covers the loan list, product search and paging, product detail
 * and apply, hot lists, apply records, tags, comments, feedback, apply steps, push message lists,
 * Jujiupei apply and records, products by type, categories and image upload. Form-encoded POSTs
 * send each map entry as a field, GETs add each as a query parameter, and multipart calls send
 * each as a part.
 */
package com.ralvirel.app.api;

import com.ralvirel.app.model.ApplyLoanStep;
import com.ralvirel.app.model.ApplyRecordInfo;
import com.ralvirel.app.model.CategoryBean;
import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.JjpInfo;
import com.ralvirel.app.model.Message;
import com.ralvirel.app.model.NewApplyLoan;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.model.TagBean;
import com.ralvirel.app.model.UploadImage;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Callers build the map to match each annotation: Map<String, Object> for FieldMap and QueryMap,
 * and Map<String, RequestBody> for PartMap. Methods typed as a raw HttpResult, such as
 * applyProduct, addComment, addFeedback and applyJujiupei, parse no typed payload, so callers read
 * only the wrapper. uploadImage sends token and tokenuid as named parts, followed by the file
 * parts in list order.
 */
public interface LoanApi {
	/**
	 * 获取贷款列表
	 *
	 * @return 贷款列表
	 */
	@GET("loan/getloanlist")
	Observable<HttpResult<List<NewApplyLoan>>> getLoanList();


	/**
	 * 查询产品
	 */
	@FormUrlEncoded
	@POST("apploanall/index")
	Observable<HttpResult<SearchInfo>> searchProducts(
			@FieldMap Map<String, Object> loanMap);


	/**
	 * 附件上传接口
	 */
	@Multipart
	@POST("Upload/Image")
	Observable<HttpResult<UploadImage>> uploadImage(
			@Part("token") RequestBody token,
			@Part("tokenuid") RequestBody uid,
			@Part List<MultipartBody.Part> data);

	/**
	 * 加载更多推荐搜索信息
	 */
	@FormUrlEncoded
	@POST("apploanall/indexAjax")
	Observable<HttpResult<SearchInfo>> loadMoreProducts(
			@FieldMap Map<String, Object> loanMap);


	/**
	 * 获取某个产品最新数据
	 */
	@FormUrlEncoded
	@POST("apploanall/getOneDetail")
	Observable<HttpResult<ProductBean>> getProductDetail(
			@FieldMap Map<String, Object> loanMap);

	/**
	 * 产品申请接口
	 */
	@FormUrlEncoded
	@POST("apploanall/applyProduct")
	Observable<HttpResult> applyProduct(
			@FieldMap Map<String, Object> loanMap);


	/**
	 * 获取热门信息
	 *
	 * @return 热门信息列表
	 */
	@GET("hot/gethotlist")
	Observable<HttpResult<List<ProductBean>>> getHotList(
			@QueryMap Map<String, Object> params);


	/**
	 * 获取借贷记录
	 *
	 * @return 列表
	 */
	@FormUrlEncoded
	@POST("my/getMyApplyRecord")
	Observable<HttpResult<List<ApplyRecordInfo>>> getMyApplyRecords(
			@FieldMap Map<String, Object> params);


	/**
	 * 获取标签
	 *
	 * @return 列表
	 */
	@FormUrlEncoded
	@POST("plabel/getList")
	Observable<HttpResult<List<TagBean>>> getTagList(@FieldMap Map<String, Object> params);

	/**
	 * 提交评论
	 */
	@FormUrlEncoded
	@POST("Pcomment/addComment")
	Observable<HttpResult> addComment(@FieldMap Map<String, Object> params);

	/**
	 * 获取评论列表
	 */
	@FormUrlEncoded
	@POST("Pcomment/getComment")
	Observable<HttpResult<CommentInfo>> getComments(@FieldMap Map<String, Object> params);

	/**
	 * 提交意见反馈
	 */
	@FormUrlEncoded
	@POST("feedback/addfeedback")
	Observable<HttpResult> addFeedback(@FieldMap Map<String, Object> params);

	/**
	 * 获取借款步骤
	 */
	@FormUrlEncoded
	@POST("porcess/getporcess")
	Observable<HttpResult<ApplyLoanStep>> getApplyLoanStep(@FieldMap Map<String, Object> params);

	/**
	 * 获取推送消息列表
	 */
	@GET("upush/getUpushList")
	Observable<HttpResult<List<Message>>> getUpushList(@QueryMap Map<String, Object> params);

	/**
	 * 提交救急呗申请
	 */
	@Multipart
	@POST("Jujiupei/apply")
	Observable<HttpResult> applyJujiupei(@PartMap Map<String, RequestBody> params);

	/**
	 * 获取救急呗申请记录
	 */
	@GET("Jujiupei/myrecord")
	Observable<HttpResult<List<JjpInfo>>> getJjpRecords(@QueryMap Map<String, Object> params);

	/**
	 * 获取产品列表
	 */
	@Multipart
	@POST("Product/list_by_type")
	Observable<HttpResult<List<ProductBean>>> getProductsByType(@PartMap Map<String, RequestBody> params);

	/**
	 * 获取分类列表
	 */
	@GET("banner/get_category_list")
	Observable<HttpResult<List<CategoryBean>>> getCategoryList(@QueryMap Map<String, Object> params);

}
