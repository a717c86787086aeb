/*
 * Declares the app's HTTP endpoints for Retrofit: each method pairs a GET or POST with a path
 * relative to the base URL, @Query parameters become URL query pairs in parameter order, and @Body
 * objects are serialized by the configured converter into the request body. Most responses arrive
 * wrapped in Data<T>, whose errno and data the fragments read, while some endpoints return a bean
 * directly. Several paths serve more than one method: goods/list alone backs six methods that
 * differ only in the query parameters they send, and order/prepay is declared twice so the same
 * call can be decoded as AliPayInfoBean or as Data<WxPayBean>.
 */
package com.talranor.shoop.shoop.http;

import com.talranor.shoop.shoop.model.AddAdressBean;
import com.talranor.shoop.shoop.model.AddCartBean;
import com.talranor.shoop.shoop.model.Adress;
import com.talranor.shoop.shoop.model.AdressBean;
import com.talranor.shoop.shoop.model.AdressListBean;
import com.talranor.shoop.shoop.model.AliPayInfoBean;
import com.talranor.shoop.shoop.model.BannerBean;
import com.talranor.shoop.shoop.model.CancelBean;
import com.talranor.shoop.shoop.model.CartDataBean;
import com.talranor.shoop.shoop.model.CheckProBean;
import com.talranor.shoop.shoop.model.DeletAdressBean;
import com.talranor.shoop.shoop.model.FkBean;
import com.talranor.shoop.shoop.model.FootprintBean;
import com.talranor.shoop.shoop.model.GetLoginBean;
import com.talranor.shoop.shoop.model.HdBean;
import com.talranor.shoop.shoop.model.HdProductBean;
import com.talranor.shoop.shoop.model.IndexDataBean;
import com.talranor.shoop.shoop.model.JyCartBean;
import com.talranor.shoop.shoop.model.LoginBean;
import com.talranor.shoop.shoop.model.MtCarBean;
import com.talranor.shoop.shoop.model.OrderGoodsBean;
import com.talranor.shoop.shoop.model.OrderIdBean;
import com.talranor.shoop.shoop.model.OrderListBean;
import com.talranor.shoop.shoop.model.OrderMsgBean;
import com.talranor.shoop.shoop.model.OrderNum;
import com.talranor.shoop.shoop.model.OrderPjBean;
import com.talranor.shoop.shoop.model.PayBean;
import com.talranor.shoop.shoop.model.PayInfoBean;
import com.talranor.shoop.shoop.model.ProNumBean;
import com.talranor.shoop.shoop.model.ProductBean;
import com.talranor.shoop.shoop.model.ProductFlBean;
import com.talranor.shoop.shoop.model.ProductSeconBean;
import com.talranor.shoop.shoop.model.ProductXqBean;
import com.talranor.shoop.shoop.model.ProductXxFlBean;
import com.talranor.shoop.shoop.model.QrOrderBean;
import com.talranor.shoop.shoop.model.RegionBean;
import com.talranor.shoop.shoop.model.RiserUserBean;
import com.talranor.shoop.shoop.model.ScProBean;
import com.talranor.shoop.shoop.model.SeachBean;
import com.talranor.shoop.shoop.model.SecondTjBean;
import com.talranor.shoop.shoop.model.SelectYhqBean;
import com.talranor.shoop.shoop.model.ShoopBean;
import com.talranor.shoop.shoop.model.ShopFlBean;
import com.talranor.shoop.shoop.model.ShopLIstBean;
import com.talranor.shoop.shoop.model.SyDhBean;
import com.talranor.shoop.shoop.model.UpdataProBean;
import com.talranor.shoop.shoop.model.UserBean;
import com.talranor.shoop.shoop.model.VersionBean;
import com.talranor.shoop.shoop.model.WxPayBean;
import com.talranor.shoop.shoop.model.XgMaBean;
import com.talranor.shoop.shoop.model.YhqBean;
import com.talranor.shoop.shoop.model.YhqListBean;
import com.talranor.shoop.shoop.model.YhqLogionBean;
import com.talranor.shoop.shoop.model.YhqLqBean;
import com.talranor.shoop.shoop.model.YzmCodeBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime from these annotations, so the interface holds no
 * state of its own. Every method returns an unstarted Call: nothing is sent until execute or
 * enqueue runs, and one Call instance can be run only once, so a retry needs a new call or
 * clone(). Parameters typed as a boxed Integer or a String, such as categoryId, sort and keyword
 * in GoodsList, may be passed as null, and Retrofit then leaves that query pair out of the URL
 * entirely.
 */
public interface Api {
    /**
     * 取消订单时请求后台显示的问题列表
     * @return
     */
    @GET("order/cancelReason")
    Call<CancelBean> getCancelQuestion();

    //首页请求接口
    @GET("home/index")
    Call<Data<IndexDataBean>> getJsonData();


    //商户商户下商品
    @GET("menuItem/listWithNum")
    Call<Data<ShopFlBean>> getShopFl(@Query("merchantId")int merchantId);
    /**
     * 商户列表有无配送1有
     * @param fid
     * @return
     */
    @GET("goods/listByCatalog")
    Call<Data<SecondTjBean>> ShopGoodsList(@Query("tag")int fid,@Query("categoryId")int catalogId);


    //下拉导航
    @GET("navigation/list")
    Call<Data<SyDhBean>> getDhTitle(@Query("page")int page,@Query("limit")int limit);

    //轮播图接口
    @GET("ad/list")
    Call<Data<BannerBean>> getBanner(@Query("position")int position);

    //商品列表2
    @GET("goods/list")
    Call<Data<ProductSeconBean>> getGoodsList(@Query("page")int page,@Query("size")int size);
    //商品列表2
    @GET("goods/list")
    Call<Data<ProductSeconBean>> getGoodsListBq(@Query("tag")String tag);
    //根据分类获取商品列表
    @GET("goods/list")
    Call<Data<ProductSeconBean>> getGoodsListPro(@Query("categoryId")int categoryId);

    //优惠券列表
    @GET("coupon/listForanonymity")
    Call<Data<YhqBean>> getYhq();
    //商户优惠券列表
    @GET("coupon/listForanonymity")
    Call<Data<YhqBean>> getYhqshop(@Query("merchantId")int merchantId);
    /**
     * 获取版本
     * @return
     */
    @GET("appVersion/lastVersion/1")
    Call<Data<VersionBean>> getVersion();



    //优惠券订单列表
    @GET("coupon/listForLoginUser")
    Call<Data<YhqListBean>> getYhqList(@Query("status")int status);
    /**
     * Java picks between the two getYhqList overloads by argument count, and both hit
     * coupon/listForLoginUser. This form appends merchantId after status, so getYhqList(1, 5)
     * requests coupon/listForLoginUser?status=1&merchantId=5, while the one-argument form sends
     * status alone. Because merchantId is a primitive int it is always sent here, so a caller that
     * wants no merchant filter has to use the shorter overload.
     */
    @GET("coupon/listForLoginUser")
    Call<Data<YhqListBean>> getYhqList(@Query("status")int status,@Query("merchantId")int merchantId);
    /**
     * 领取优惠券接
     * @return
     */

    @POST("coupon/receive")
    Call<Data<IndexDataBean>> CouponReceive(@Body YhqLqBean AddYhqLq);
    /**
     * 一键领取优惠券接口
     * @return
     */
    @POST("coupon/receiveAll")
    Call<Data<IndexDataBean>> CouponReceiveAll();
    /**
     * 获取获取优惠券
     * @return
     */
    @GET("coupon/getUserCoupon")
    Call<Data<YhqLogionBean>> getYhqLogion();

    /**
     * 获取购物车商品、优惠券的价格等金额的核算
     */
    @GET("coupon/selectlist")
    Call<Data<SelectYhqBean>> CouponSelectList(@Query("cartId")String cartId, @Query("grouponRulesId")String grouponRulesId, @Query("merchantId") int merchantId);

    /**
     * 获得优惠活动列表
     * @param page
     * @return
     */
    @GET("promotionEvent/list")
    Call<Data<HdBean>> getHdList(@Query("page")int page);
    /**
     * 获得优惠活动列表下的商品
     * @param
     * @return
     */
    @GET("promotionDetails/list")
    Call<Data<HdProductBean>> getHdProduct(@Query("page")int page,@Query("eventId")int eventId);

    /**
     * 商品
     */
    @GET("goods/category")
    Call<Data<ProductXxFlBean>> getGoodsCategory(@Query("id")int id);

    /**
     * 商品加减商品数量
     * @param
     * @return
     */
    @POST("cart/add")
    Call<ProNumBean> CartAdd(@Body AddCartBean AddCartData);
    /**
     * 商品直接购买
     * @param
     * @return
     */
    @POST("cart/fastadd")
    Call<ProNumBean> CartFastAdd(@Body AddCartBean AddCartData);
    /**
     * 获取商品总数
     * @return
     */
    @GET("cart/goodscount")
    Call<ProNumBean> CartGoodsCount();

    /**
     * 商户版今日下单数
     * @return
     */
    @GET("goods/count")
    Call<Data<IndexDataBean>> getProductCount();
    /**
     * 商家点进去的商品列表
     * @return
     */
    @GET("goods/list")
    Call<Data<ProductSeconBean>> getShoopListPro(@Query("page")int page,@Query("size")int size,@Query("merchantId")int merchantId,@Query("categoryId")int categoryId);
    /**
     * 获取所有一级分类
     * @return
     */
    @GET("catalog/index")
    Call<Data<ProductFlBean>> getCataData(@Query("id")int id);
    /**
     * 根据一级分类获取当前二级分类
     * @return
     */
    @GET("catalog/current")
    Call<Data<ProductFlBean>> CatalogCurrent(@Query("id")int id);

    /**
     * 获取二级分类商户列表
     * @return
     */
    @GET("merchant/listByCatalog")
    Call<Data<ShopLIstBean>> getShoopList(@Query("catalogId")int catalogId, @Query("page")int page, @Query("limit")int limit);
    /**
     * Extends the three-argument form with sort and order strings appended after limit, in that
     * order. Null strings are dropped, so getShoopList(3, 1, 10, null, null) produces the same
     * request as getShoopList(3, 1, 10), namely
     * merchant/listByCatalog?catalogId=3&page=1&limit=10. Nothing in this interface restricts
     * which strings are sent for sort and order.
     */
    @GET("merchant/listByCatalog")
    Call<Data<ShopLIstBean>> getShoopList(@Query("catalogId")int catalogId,@Query("page")int page,@Query("limit")int limit,@Query("sort")String sort,@Query("order")String order);

    //获得二级分类列表
    @GET("goods/list")
    Call<Data<ProductSeconBean>> getProListPro(@Query("merchantId")int merchantId,@Query("menuItemId")int menuItemId);


    /**
     * 获取商户详细信息
     * @return
     */
    @GET("merchant/read")
    Call<ShoopBean> getShoopMsg(@Query("id")int id);



    //宝贝详情提交的数据到订单接口qrOrderBean
    @POST("order/submit")
    Call<Data<OrderIdBean>> OrderSubmit(@Body QrOrderBean OrderData);
    /**
     * 订单确定后去支付或确认售后完成
     * @return
     */
    @POST("order/prepay")
    Call<AliPayInfoBean> OrderPrepay(@Body PayBean payId);

    //微信支付
    @POST("order/prepay")
    Call<Data<WxPayBean>> OrderPayWx(@Body PayBean payBean);

    //订单和售后
    @GET("order/list")
    Call<Data<OrderListBean>> OrderList(@Query("showType")int type);
    /**
     * 查询订单详情
     * @return
     */
    @GET("order/detail")
    Call<Data<OrderMsgBean>> OrderDetail(@Query("orderId")int orderId);

    /**
     * 查找当前订单物品详情
     * @param orderId
     * @param goodsId
     * @return
     */
    @GET("order/goods")
    Call<OrderGoodsBean> OrderGoods(@Query("orderId")int orderId, @Query("goodsId")int goodsId);
    /**
     * 取消订单
     * @return
     */
    @POST("order/cancel")
    Call<Data<PayInfoBean>> OrderCancel(@Body PayBean orderId);
    /**
     * 删除订单
     * @return
     */
    @POST("order/delete")
    Call<Data<PayInfoBean>> OrderDelete(@Body PayBean orderId);
    /**
     * 确认收货
     * @return
     */
    @POST("order/confirm")
    Call<Data<PayInfoBean>> OrderConfirm(@Body PayBean orderId);
    /**
     * 申请退款
     * @return
     */
    @POST("order/refund")
    Call<Data<PayInfoBean>> OrderRefund(@Body PayBean orderId);
    /**
     * 提交评论
     * @return
     */
    @POST("order/comment")
    Call<Data<IndexDataBean>> OrderComment(@Body OrderPjBean pjOrder);


    /**
     * 个人中心查询订单物品信息
     * @return
     */
    @GET("user/index")
    Call<Data<OrderNum>> UserIndex();

    //足迹
    @GET("footprint/list")
    Call<Data<FootprintBean>> FootprintList(@Query("page")int page, @Query("size")int size);
    /**
     * 我的足迹删除
     * @return
     */
    @POST("footprint/delete")
    Call<Data<IndexDataBean>> FootprintDelete(@Body YzmCodeBean footprintId);

    //个人意见提交
    @POST("feedback/submit")
    Call<Data<IndexDataBean>> FeedbackAdd(@Body FkBean isFk);

    //退出登录
    @POST("auth/logout")
    Call<Data<IndexDataBean>> AuthLogout();

    //登录
    @POST("auth/login")
    Call<Data<GetLoginBean>> AuthLoginByAccount(@Body LoginBean loginData);
    //注册
    @POST("auth/register")
    Call<Data<IndexDataBean>> AuthRegister(@Body RiserUserBean riserUser);
    //注册短信验证码

    @POST("auth/regCaptcha")
    Call<Data<IndexDataBean>> AuthRegisterCaptcha(@Body YzmCodeBean Phone);
    //重置
    @POST("auth/reset")
    Call<Data<IndexDataBean>> AuthReset(@Body XgMaBean xgMaData);
    //修改头像

    @GET("storage/upload")
    Call<Data<ScProBean>> StorageUpload(@Query("url")String url,@Query("filePath")String filePath,@Query("name")String name);

    //商品列表1
    @GET("goods/list")
    Call<Data<SeachBean>> GoodsList(@Query("keyword")String keyword, @Query("categoryId")Integer categoryId, @Query("page")int page, @Query("size")int size,
                                    @Query("sort")String sort, @Query("order")String order);

    //商品详细信息
    @GET("goods/detail")
    Call<Data<ProductXqBean>> GoodsDetail(@Query("id")int id);

    //获取相关商品
    @GET("goods/related")
    Call<Data<ProductBean>> GoodsRelated(@Query("id")int id);

    //用户收藏列表
    @GET("collect/list")
    Call<Data<ScProBean>> CollectList(@Query("type")int type, @Query("page")int page, @Query("size")int size);

    /**
     * Sends the UserBean fields as the POST body through the converter. It answers with the same
     * Data<IndexDataBean> wrapper that logout, register, captcha, reset, feedback, comment,
     * collect and footprint delete return, so the wrapper's errno is what a caller can check, as
     * the fragments do with Data<YhqListBean>.
     */
    @POST("auth/edit")
    Call<Data<IndexDataBean>> AddUserInfo(@Body UserBean user);

    /**
     * 购物车商品选中状态修改
     * @param id
     * @return
     */
    @POST("cart/checked")
    Call<Data<CartDataBean>> CartChecked(@Body CheckProBean id);
    /**
     * 获取购物车列表
     * @param merchantId
     * @return
     */
    @GET("cart/index")
    Call<Data<MtCarBean>> getCartList(@Query("merchantId")int merchantId);
    /**
     * 购物车商品加减
     * @param cartJsData
     * @return
     */
    @POST("cart/update")
    Call<Data<CartDataBean>> CartUpdate(@Body UpdataProBean cartJsData);
    /**
     * 启用删除购物车数据
     * @return
     */
    @POST("cart/delete")
    Call<Data<CartDataBean>> CartDelete(@Body CheckProBean checkProBean);
    /**
     * 购物车结算
     * @param postData
     * @return
     */
    @GET("cart/checkout")
    Call<Data<JyCartBean>> CartCheckout(@Query("addressId") String postData, @Query("couponId") int couponId, @Query("platformCouponId") int platformCouponId, @Query("grouponRulesId") String grouponRulesId, @Query("merchantId") String merchantId);
    /**
     * 判断是否支持配送
     * @param addressId
     * @return
     */
    @GET("order/deliveryEnahle")
    Call<Data<JyCartBean>> deliveryEnahle(@Query("addressId") String addressId,@Query("merchantId") int merchantId);

    //根据我要收藏的商品请求服务器
    @POST("collect/addordelete")
    Call<Data<IndexDataBean>> CollectAddOrDelete(@Body YzmCodeBean ProductId);

    /**
     * 地址列表
     * @return
     */
    @GET("address/list")
    Call<AdressListBean> AddressList();

    /**
     * 根据地址id查详情
     * @return
     */
    @GET("address/detail")
    Call<Data<AdressBean>> AddressDetail(@Query("id")int addressId);
    /**
     * 保存/编辑地址
     * @return
     */
    @POST("address/save")
    Call<Adress> AddressSave(@Body AddAdressBean addAdressBean);
    /**
     * 删除地址
     * @return
     */
    @POST("address/delete")
    Call<Data<JyCartBean>> AddressDelete(@Body DeletAdressBean deletAdressBean);
    /**
     * 获取所有的地址
     * @return
     */
    @GET("region/list")
    Call<Data<IndexDataBean>> RegionList();
    /**
     * 获取一级地址对应的地址
     * @return
     */
    @GET("region/list")
    Call<RegionBean> RegionList(@Query("pid")int pid);


}
