package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of goods/list searched by keyword. */
public class SeachBean implements Serializable {

    private List<GoodsListBean> goodsList;
    private List<FilterCategoryListBean> filterCategoryList;

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public List<FilterCategoryListBean> getFilterCategoryList() {
        return filterCategoryList;
    }

    public void setFilterCategoryList(List<FilterCategoryListBean> filterCategoryList) {
        this.filterCategoryList = filterCategoryList;
    }

    /** A goods of the result: goods/list sends the same goods row as for a shop's menu. */
    public static class GoodsListBean extends ProductSeconBean.GoodsListBean {
    }

    /** A category of the result: id and name, as in the shop's category strip. */
    public static class FilterCategoryListBean extends ShopFlBean.ItemsBean {
    }
}
