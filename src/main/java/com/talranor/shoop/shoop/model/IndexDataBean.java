/*
 * Gathers the home page payload into six lists: four goods sections that share one tile type, plus
 * articles and banners. The four section element types are empty subclasses of GoodsBean, so every
 * tile has the same ids, picture, name, brief and two prices whatever section it came from. Code
 * written against GoodsBean can therefore render any of them. All fields are plain mutable
 * references that read null until set.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of home/index; also the data type of many calls that read only errno. */
public class IndexDataBean implements Serializable {

    private List<SeckillGoodsListBean> seckillGoodsList;
    private List<RecommendGoodsListBean> recommendGoodsList;
    private List<HotGoodsListBean> hotGoodsList;
    private List<NewGoodsListBean> newGoodsList;
    private List<ArticlesBean> articles;
    /**
     * BannerBean here resolves to the nested IndexDataBean.BannerBean declared below, which
     * shadows the model package's BannerBean of the same name. This list therefore does not hold
     * ad list ItemsBean entries.
     */
    private List<BannerBean> banner;

    public List<SeckillGoodsListBean> getSeckillGoodsList() {
        return seckillGoodsList;
    }

    public void setSeckillGoodsList(List<SeckillGoodsListBean> seckillGoodsList) {
        this.seckillGoodsList = seckillGoodsList;
    }

    public List<RecommendGoodsListBean> getRecommendGoodsList() {
        return recommendGoodsList;
    }

    public void setRecommendGoodsList(List<RecommendGoodsListBean> recommendGoodsList) {
        this.recommendGoodsList = recommendGoodsList;
    }

    public List<HotGoodsListBean> getHotGoodsList() {
        return hotGoodsList;
    }

    public void setHotGoodsList(List<HotGoodsListBean> hotGoodsList) {
        this.hotGoodsList = hotGoodsList;
    }

    public List<NewGoodsListBean> getNewGoodsList() {
        return newGoodsList;
    }

    public void setNewGoodsList(List<NewGoodsListBean> newGoodsList) {
        this.newGoodsList = newGoodsList;
    }

    public List<ArticlesBean> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticlesBean> articles) {
        this.articles = articles;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    /** One goods tile of the home page's sections. */
    public static class GoodsBean implements Serializable {

        /**
         * merchantId and menuItemId together locate a goods item, matching the pair in
         * HdProductBean.ItemsBean.
         */
        private int merchantId;
        private int menuItemId;
        private String picUrl;
        private String name;
        private String brief;
        /**
         * counterPrice and discountPrice are doubles that read 0.0 until set.
         */
        private double counterPrice;
        private double discountPrice;

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public int getMenuItemId() {
            return menuItemId;
        }

        public void setMenuItemId(int menuItemId) {
            this.menuItemId = menuItemId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public double getCounterPrice() {
            return counterPrice;
        }

        public void setCounterPrice(double counterPrice) {
            this.counterPrice = counterPrice;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }
    }

    /**
     * Adds no members, but it is still its own type. A List<SeckillGoodsListBean> cannot be passed
     * where a List<GoodsBean> is expected, though each element can be used as a GoodsBean. The
     * same holds for the three section types below.
     */
    public static class SeckillGoodsListBean extends GoodsBean {
    }

    public static class RecommendGoodsListBean extends GoodsBean {
    }

    public static class HotGoodsListBean extends GoodsBean {
    }

    public static class NewGoodsListBean extends GoodsBean {
    }

    /**
     * Each article carries only a title.
     */
    public static class ArticlesBean implements Serializable {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Declares no members, so an element of the banner list exposes nothing beyond Object's
     * methods.
     */
    public static class BannerBean implements Serializable {
    }
}
