/*
 * Thin static gateway to the server API: every method asks ConverterFactory.getPostToken() for a
 * factory, has it create an Api implementation, and hands its arguments unchanged to one Api
 * method, returning the resulting retrofit2.Call without sending anything. Nothing is stored
 * between calls, so the class keeps no state and its methods need no particular call order. The
 * caller decides when a request runs by calling enqueue or execute on the returned Call. A
 * Retrofit Call runs only once, so repeating a request needs a fresh call to the wrapper or
 * Call.clone(). Most results are wrapped in Data, but several endpoints return their bean type
 * directly.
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
import retrofit2.http.Query;

/**
 * No Api instance is kept here, so each wrapper builds a new one and works with whatever
 * getPostToken() returns at that moment.
 */
public class Enqueue {

    //获取数据
    public static Call<Data<IndexDataBean>> getData() {
        // The result type Data<IndexDataBean> is shared with getProductCount and several auth
        // calls, so callers tell these responses apart by the method they called, not by type.
        return ConverterFactory.getPostToken().create(Api.class).getJsonData();
    }

    //轮播图
    public static Call<Data<BannerBean>> getBanner(int position) {
        // position is passed as given; nothing here checks its range, so any int reaches the Api
        // method unchanged.
        return ConverterFactory.getPostToken().create(Api.class).getBanner(position);
    }

    //获取分类数据
    public static Call<Data<ProductFlBean>> getCataData(int catalogId) {
        return ConverterFactory.getPostToken().create(Api.class).getCataData(catalogId);
    }


    //获取app最新版本
    public static Call<Data<VersionBean>> getAppVersion() {
        // The wrapper name differs from the Api method it calls, getVersion; search for that name
        // when tracing the endpoint.
        return ConverterFactory.getPostToken().create(Api.class).getVersion();
    }

    //购物车列表
    public static Call<Data<MtCarBean>> getCartList(int merchantId) {
        return ConverterFactory.getPostToken().create(Api.class).getCartList(merchantId);
    }

    //获取未支付未下单数量
    public static Call<Data<OrderNum>> UserIndex() {
        return ConverterFactory.getPostToken().create(Api.class).UserIndex();
    }

    //获取商品分类列表
    public static Call<Data<ProductSeconBean>> getGoodsListPro(int categoryId) {
        return ConverterFactory.getPostToken().create(Api.class).getGoodsListPro(categoryId);
    }

    //首页品牌直卖
    public static Call<Data<ProductSeconBean>> getShoopListPro(int page, int size, int merchantId, int categoryId) {
        // Four ints go through in the order page, size, merchantId, categoryId, so a call site
        // that swaps two of them still compiles.
        return ConverterFactory.getPostToken().create(Api.class).getShoopListPro(page, size, merchantId, categoryId);
    }

    //首页新品上市
    public static Call<Data<ProductSeconBean>> getProListPro(int merchantId, int menuItemId) {
        // merchantId comes before menuItemId, and both are ints forwarded in that order.
        return ConverterFactory.getPostToken().create(Api.class).getProListPro(merchantId, menuItemId);
    }

    //获取标签商品
    public static Call<Data<ProductSeconBean>> getProList(String tag) {
        // Overloads getProList(int, int) by parameter type: a String argument selects this one,
        // which calls Api.getGoodsListBq rather than Api.getGoodsList.
        return ConverterFactory.getPostToken().create(Api.class).getGoodsListBq(tag);
    }

    //获取店铺商品列表
    public static Call<Data<SecondTjBean>> ShopGoodsList(int tag, int categoryId) {
        // tag is an int here, unlike the String tag of getProList(String); both values are
        // forwarded unchanged.
        return ConverterFactory.getPostToken().create(Api.class).ShopGoodsList(tag, categoryId);
    }

      //获取商品列表
    public static Call<Data<ProductSeconBean>> getProList(int page,int size) {
        // Two int arguments select this overload, which reaches Api.getGoodsList with page first
        // and size second.
        return ConverterFactory.getPostToken().create(Api.class).getGoodsList(page,size);
    }

    //获取订单列表
    public static Call<Data<OrderListBean>> OrderList(int type) {
        return ConverterFactory.getPostToken().create(Api.class).OrderList(type);
    }

    //获取商城顶部标题
    public static Call<Data<SyDhBean>> getDhTitle(int page, int limit) {
        // page and limit pass through unchanged, so any paging arithmetic stays with the caller
        // and the server.
        return ConverterFactory.getPostToken().create(Api.class).getDhTitle(page, limit);
    }

    //获取居家查询页面列表
    public static Call<Data<HdBean>> getHdList(int page) {
        return ConverterFactory.getPostToken().create(Api.class).getHdList(page);
    }

    //获取商城二级分类
    public static Call<Data<ProductXxFlBean>> getGoodsCategory(int categoryId) {
        return ConverterFactory.getPostToken().create(Api.class).getGoodsCategory(categoryId);
    }

    //获取二级页面tab分类
    public static Call<Data<ShopFlBean>> getShopFl(int shopId) {
        return ConverterFactory.getPostToken().create(Api.class).getShopFl(shopId);
    }

    //获取商品详情
    public static Call<Data<ProductXqBean>> GoodsDetail(int goodsId) {
        return ConverterFactory.getPostToken().create(Api.class).GoodsDetail(goodsId);
    }

    //获取订单详情
    public static Call<Data<OrderMsgBean>> OrderDetail(int orderId) {
        return ConverterFactory.getPostToken().create(Api.class).OrderDetail(orderId);
    }

    //获取店铺信息
    public static Call<ShoopBean> getShoopMsg(int merchantId) {
        // Returns ShoopBean directly, not inside Data, so callers read its fields without the Data
        // wrapper.
        return ConverterFactory.getPostToken().create(Api.class).getShoopMsg(merchantId);
    }

    //theme专题详情
    public static Call<Data<ProductFlBean>> CatalogCurrent(int categoryId) {
        // Yields Data<ProductFlBean>, the same type as getCataData, but through a different Api
        // method.
        return ConverterFactory.getPostToken().create(Api.class).CatalogCurrent(categoryId);
    }

    //获取活动商品信息
    public static Call<Data<HdProductBean>> getHdProduct(int page, int eventId) {
        return ConverterFactory.getPostToken().create(Api.class).getHdProduct(page, eventId);
    }

    //获取订单商品详情
    public static Call<OrderGoodsBean> OrderGoods(int orderId, int goodsId) {
        // OrderGoodsBean also comes back without Data; orderId precedes goodsId, and both are
        // ints.
        return ConverterFactory.getPostToken().create(Api.class).OrderGoods(orderId, goodsId);
    }

    //获取相关商品
    public static Call<Data<ProductBean>> GoodsRelated(int goodsId) {
        return ConverterFactory.getPostToken().create(Api.class).GoodsRelated(goodsId);
    }

    //购物车商品数两
    public static Call<ProNumBean> CartGoodsCount() {
        // ProNumBean is unwrapped, the same type CartAdd and CartFastAdd return, so a caller can
        // handle all three results with the same code.
        return ConverterFactory.getPostToken().create(Api.class).CartGoodsCount();
    }

    //获取优惠劵
    public static Call<Data<YhqBean>> getYhq() {
        // No shop id is sent, unlike getYhqshop, which returns the same Data<YhqBean> type.
        return ConverterFactory.getPostToken().create(Api.class).getYhq();
    }

    //获取店铺优惠劵
    public static Call<Data<YhqBean>> getYhqshop(int shopId) {
        return ConverterFactory.getPostToken().create(Api.class).getYhqshop(shopId);
    }

    //获取优惠劵
    public static Call<Data<YhqLogionBean>> getYhqLogion() {
        // Differs from getYhq only in the Api method called and the YhqLogionBean result type.
        return ConverterFactory.getPostToken().create(Api.class).getYhqLogion();
    }

    //获取我的优惠劵列表
    public static Call<Data<YhqListBean>> getYhqList(int status) {
        return ConverterFactory.getPostToken().create(Api.class).getYhqList(status);
    }
    //获取我的优惠劵列表
    public static Call<Data<YhqListBean>> getYhqList(int status, int merchantId) {
        // The status-only overload forwards to a different Api overload, so merchantId is only
        // sent from this one.
        return ConverterFactory.getPostToken().create(Api.class).getYhqList(status, merchantId);
    }

    //获取地址详情
    public static Call<Data<AdressBean>> AddressDetail(int id) {
        return ConverterFactory.getPostToken().create(Api.class).AddressDetail(id);
    }

    //获取地区列表
    public static Call<RegionBean> RegionList(int pid) {
        // RegionBean comes back without Data; pid is forwarded as given.
        return ConverterFactory.getPostToken().create(Api.class).RegionList(pid);
    }

    //获取所有种类商品数量
    public static Call<Data<IndexDataBean>> getProductCount() {
        // Shares its result type with getData, though it reaches a different Api method.
        return ConverterFactory.getPostToken().create(Api.class).getProductCount();
    }

    //添加商品至购物车
    public static Call<ProNumBean> CartAdd(AddCartBean bean) {
        // CartAdd and CartFastAdd take the same AddCartBean and return ProNumBean; only the Api
        // method called differs, so the bean itself does not mark which action is meant.
        return ConverterFactory.getPostToken().create(Api.class).CartAdd(bean);
    }

    //立即购买商品
    public static Call<ProNumBean> CartFastAdd(AddCartBean bean) {
        return ConverterFactory.getPostToken().create(Api.class).CartFastAdd(bean);
    }

    //登录
    public static Call<Data<GetLoginBean>> AuthLoginByAccount(LoginBean bean) {
        // The login bean goes through unchanged, and any token in the GetLoginBean result is not
        // kept by this class, so storing it is up to the caller.
        return ConverterFactory.getPostToken().create(Api.class).AuthLoginByAccount(bean);
    }

    //注册
    public static Call<Data<IndexDataBean>> AuthRegister(RiserUserBean bean) {
        // Register, reset and captcha requests each take their own bean type but all return
        // Data<IndexDataBean>.
        return ConverterFactory.getPostToken().create(Api.class).AuthRegister(bean);
    }

    //修改密码
    public static Call<Data<IndexDataBean>> AuthReset(XgMaBean bean) {
        return ConverterFactory.getPostToken().create(Api.class).AuthReset(bean);
    }

    //注册获取验证码
    public static Call<Data<IndexDataBean>> AuthRegisterCaptcha(YzmCodeBean bean) {
        // YzmCodeBean is also the body type of CollectAddOrDelete and FootprintDelete, so a change
        // to its fields affects all three requests.
        return ConverterFactory.getPostToken().create(Api.class).AuthRegisterCaptcha(bean);
    }

    //购物车更新
    public static Call<Data<CartDataBean>> CartUpdate(UpdataProBean bean) {
        // CartUpdate, CartChecked and CartDelete all yield Data<CartDataBean>, so one cart-refresh
        // path can consume any of them.
        return ConverterFactory.getPostToken().create(Api.class).CartUpdate(bean);
    }

    //上传图片
    public static Call<Data<ScProBean>> StorageUpload(String url, String filePath, String name) {
        // Three Strings are forwarded in the order url, filePath, name. A swapped call site
        // still compiles.
        return ConverterFactory.getPostToken().create(Api.class).StorageUpload(url, filePath, name);
    }

    //购物车选中
    public static Call<Data<CartDataBean>> CartChecked(CheckProBean bean) {
        // CartChecked and CartDelete send the same CheckProBean, so only the Api method chosen
        // decides which request is made.
        return ConverterFactory.getPostToken().create(Api.class).CartChecked(bean);
    }

    //购物车删除
    public static Call<Data<CartDataBean>> CartDelete(CheckProBean bean) {
        return ConverterFactory.getPostToken().create(Api.class).CartDelete(bean);
    }

    //获取店铺列表
    public static Call<Data<ShopLIstBean>> getShopLIst(int catalogId, int page, int limit, String sort, String order) {
        // sort and order are forwarded unchanged in the order catalogId, page, limit, sort, order.
        return ConverterFactory.getPostToken().create(Api.class).getShoopList(catalogId, page, limit, sort, order);
    }

    //获取店铺列表
    public static Call<Data<ShopLIstBean>> getShopLIst(int catalogId, int page, int limit) {
        // Arguments go through as catalogId, page, limit, as the five-argument overload starts.
        // Since all three are int, swapping them at a call site compiles without warning.
        return ConverterFactory.getPostToken().create(Api.class).getShoopList(catalogId, page, limit);
    }

    //获取取消订单原因
    public static Call<CancelBean> getCancelQuestion() {
        // Takes no arguments, and CancelBean comes back without the Data wrapper.
        return ConverterFactory.getPostToken().create(Api.class).getCancelQuestion();
    }

    //购物车下单
    public static Call<Data<JyCartBean>> CartCheckout(String addressId, int couponId, int platformCouponId, String grouponRulesId, String merchantId) {
        // addressId, grouponRulesId and merchantId are all Strings, so their order here must match
        // Api.CartCheckout. A mix-up is not caught by the compiler.
        return ConverterFactory.getPostToken().create(Api.class).CartCheckout(addressId, couponId, platformCouponId, grouponRulesId, merchantId);
    }

    //校验地址是否能进行配送
    public static Call<Data<JyCartBean>> deliveryEnahle(String addressId, int merchantId) {
        // addressId is a String and merchantId an int, both forwarded unchanged.
        return ConverterFactory.getPostToken().create(Api.class).deliveryEnahle(addressId, merchantId);
    }

    //选择优惠劵
    public static Call<Data<SelectYhqBean>> CouponSelectList(String cartId, String grouponRulesId, int merchantId) {
        // cartId and grouponRulesId are both Strings, so only argument order keeps them apart.
        return ConverterFactory.getPostToken().create(Api.class).CouponSelectList(cartId, grouponRulesId, merchantId);
    }

    //删除地址
    public static Call<Data<JyCartBean>> AddressDelete(DeletAdressBean bean) {
        // DeletAdressBean goes through as the body; the result reuses JyCartBean, the type
        // CartCheckout and deliveryEnahle return.
        return ConverterFactory.getPostToken().create(Api.class).AddressDelete(bean);
    }

    //搜索商品
    public static Call<Data<SeachBean>> GoodsList(@Query("keyword") String keyword, @Query("categoryId") Integer categoryId, @Query("page") int page, @Query("size") int size, @Query("sort") String sort, @Query("order") String order) {
        // categoryId is the only boxed parameter, so a caller may pass null, and it is forwarded
        // as is along with keyword, page, size, sort and order in that order.
        return ConverterFactory.getPostToken().create(Api.class).GoodsList(keyword, categoryId, page, size, sort, order);
    }

    //获取地址列表
    public static Call<AdressListBean> AddressList() {
        // AdressListBean returns without Data, unlike AddressDetail, which wraps its AdressBean.
        return ConverterFactory.getPostToken().create(Api.class).AddressList();
    }

    //获取收藏列表
    public static Call<Data<ScProBean>> CollectList(int type, int page, int size) {
        // type, page and size are all ints, forwarded in that order.
        return ConverterFactory.getPostToken().create(Api.class).CollectList(type, page, size);
    }

    //获取足迹列表
    public static Call<Data<FootprintBean>> FootprintList(int page, int size) {
        // page comes before size, the same order as the last two arguments of CollectList.
        return ConverterFactory.getPostToken().create(Api.class).FootprintList(page, size);
    }

    //添加或删除收藏
    public static Call<Data<IndexDataBean>> CollectAddOrDelete(YzmCodeBean bean) {
        return ConverterFactory.getPostToken().create(Api.class).CollectAddOrDelete(bean);
    }

    //删除足迹列表
    public static Call<Data<IndexDataBean>> FootprintDelete(YzmCodeBean bean) {
        return ConverterFactory.getPostToken().create(Api.class).FootprintDelete(bean);
    }

    //退出登录
    public static Call<Data<IndexDataBean>> AuthLogout() {
        // Only the request is built here; no client-side state is touched, so clearing anything
        // stored after logout is left to the caller.
        return ConverterFactory.getPostToken().create(Api.class).AuthLogout();
    }


    //添加地址
    public static Call<Adress> AddressSave(AddAdressBean bean) {
        // The result is a bare Adress, neither wrapped in Data nor a list bean.
        return ConverterFactory.getPostToken().create(Api.class).AddressSave(bean);
    }

    //确认下单
    public static Call<Data<OrderIdBean>> OrderSubmit(QrOrderBean bean) {
        // QrOrderBean goes through unchanged; the result type OrderIdBean differs from the
        // JyCartBean that CartCheckout returns.
        return ConverterFactory.getPostToken().create(Api.class).OrderSubmit(bean);
    }

    //提交反馈
    public static Call<Data<IndexDataBean>> FeedbackAdd(FkBean bean) {
        return ConverterFactory.getPostToken().create(Api.class).FeedbackAdd(bean);
    }

    //完善信息
    public static Call<Data<IndexDataBean>> AddUserInfo(UserBean bean) {
        return ConverterFactory.getPostToken().create(Api.class).AddUserInfo(bean);
    }

    //评论
    public static Call<Data<IndexDataBean>> OrderComment(OrderPjBean bean) {
        return ConverterFactory.getPostToken().create(Api.class).OrderComment(bean);
    }

    //预支付商品
    public static Call<AliPayInfoBean> OrderPrepay(PayBean bean) {
        // PayBean feeds six order calls from here down to OrderConfirm, and which server action
        // runs depends only on the method chosen. This one returns AliPayInfoBean unwrapped, while
        // OrderpayWx returns Data<WxPayBean>.
        return ConverterFactory.getPostToken().create(Api.class).OrderPrepay(bean);
    }


    //微信支付商品
    public static Call<Data<WxPayBean>> OrderpayWx(PayBean bean) {
        // Calls Api.OrderPayWx, whose capital P differs from this wrapper's name.
        return ConverterFactory.getPostToken().create(Api.class).OrderPayWx(bean);
    }

    //取消订单
    public static Call<Data<PayInfoBean>> OrderCancel(PayBean bean) {
        // OrderCancel, OrderRefund, OrderDelete and OrderConfirm share both the PayBean body and
        // the Data<PayInfoBean> result.
        return ConverterFactory.getPostToken().create(Api.class).OrderCancel(bean);
    }

    //申请退款
    public static Call<Data<PayInfoBean>> OrderRefund(PayBean bean) {
        return ConverterFactory.getPostToken().create(Api.class).OrderRefund(bean);
    }

    //删除订单
    public static Call<Data<PayInfoBean>> OrderDelete(PayBean bean) {
        return ConverterFactory.getPostToken().create(Api.class).OrderDelete(bean);
    }

    //确认收货
    public static Call<Data<PayInfoBean>> OrderConfirm(PayBean bean) {
        return ConverterFactory.getPostToken().create(Api.class).OrderConfirm(bean);
    }

    //领取优惠劵
    public static Call<Data<IndexDataBean>> CouponReceive(YhqLqBean bean) {
        // The YhqLqBean body goes through unchanged, while CouponReceiveAll below sends no body at
        // all.
        return ConverterFactory.getPostToken().create(Api.class).CouponReceive(bean);
    }

    //领取所有优惠劵
    public static Call<Data<IndexDataBean>> CouponReceiveAll() {
        // Takes no argument, so no coupon choice is sent from here.
        return ConverterFactory.getPostToken().create(Api.class).CouponReceiveAll();
    }
}
