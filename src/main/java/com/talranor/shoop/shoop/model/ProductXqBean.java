/*
 * Models a goods detail page as one root object with seven parts: a collect flag held as an int,
 * the core goods info, a brand, the purchasable product variants, question-and-answer entries, a
 * comment summary and the specification groups. Each part is its own nested Serializable holder,
 * and the comment part nests once more, giving a count beside a list of single comments. Nothing
 * is computed, and getters return stored fields. Any part never set reads null (or 0 for
 * userHasCollect), so callers must check before reading deeper.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of goods/detail. */
public class ProductXqBean implements Serializable {

    /**
     * Held as an int rather than a boolean, and 0 when unset; any test of it is up to the caller.
     */
    private int userHasCollect;
    private InfoBean info;
    private BrandBean brand;
    private List<ProductListBean> productList;
    private List<IssueBean> issue;
    private CommentBean comment;
    /**
     * Each SpecificationListBean holds a name and a list of ValueListBean, so a single value sits
     * two levels down: specificationList, then valueList, then getValue.
     */
    private List<SpecificationListBean> specificationList;

    public int getUserHasCollect() {
        return userHasCollect;
    }

    public void setUserHasCollect(int userHasCollect) {
        this.userHasCollect = userHasCollect;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public List<IssueBean> getIssue() {
        return issue;
    }

    public void setIssue(List<IssueBean> issue) {
        this.issue = issue;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public List<SpecificationListBean> getSpecificationList() {
        return specificationList;
    }

    public void setSpecificationList(List<SpecificationListBean> specificationList) {
        this.specificationList = specificationList;
    }

    /**
     * Core text of the goods: the id, the name, a short brief, a detail string kept as given, and
     * gallery picture URLs in list order.
     */
    public static class InfoBean implements Serializable {

        private int id;
        private String name;
        private String brief;
        private String detail;
        private List<String> gallery;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public List<String> getGallery() {
            return gallery;
        }

        public void setGallery(List<String> gallery) {
            this.gallery = gallery;
        }
    }

    public static class BrandBean implements Serializable {
    }

    /**
     * One purchasable variant: its own id, the goods it belongs to, a list of specification texts
     * and a count. Only id and goodsId have setters here. specifications and number are private
     * and can be read through their getters, but plain Java code outside the class cannot assign
     * them.
     */
    public static class ProductListBean implements Serializable {

        private int id;
        private int goodsId;
        private List<String> specifications;
        private int number;

        public int getId() {
            return id;
        }

        public List<String> getSpecifications() {
            return specifications;
        }

        public int getNumber() {
            return number;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }
    }

    /**
     * One question and its answer, both plain strings.
     */
    public static class IssueBean implements Serializable {

        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }

    /**
     * count and data are set separately, so count need not equal the number of comments in data;
     * use the size of data for what is actually held.
     */
    public static class CommentBean implements Serializable {

        private int count;
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One comment: the author's avatar and nickname, the time as an unparsed string, the text,
         * and picture URLs as an array. The getter returns the stored array itself, so writes to
         * it change the bean.
         */
        public static class DataBean implements Serializable {

            private String avatar;
            private String nickname;
            private String addTime;
            private String content;
            private String[] picList;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String[] getPicList() {
                return picList;
            }

            public void setPicList(String[] picList) {
                this.picList = picList;
            }
        }
    }

    public static class SpecificationListBean implements Serializable {

        private String name;
        private List<ValueListBean> valueList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ValueListBean> getValueList() {
            return valueList;
        }

        public void setValueList(List<ValueListBean> valueList) {
            this.valueList = valueList;
        }

        /**
         * A single specification value wrapped in its own object, so reading it takes getValue
         * rather than using the list element directly.
         */
        public static class ValueListBean implements Serializable {

            private String value;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
