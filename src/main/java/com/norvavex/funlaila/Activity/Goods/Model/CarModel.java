package com.norvavex.funlaila.Activity.Goods.Model;

import java.util.List;

/**
 * The cart: one line per goods and flavour choice. Field names are the JSON keys of the reply.
 */
public class CarModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One cart line. fids and namestr are null for goods without flavours.
     */
    public static class ListBean {

        private int num;
        private String fids;
        private String namestr;
        private GoodBean good;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getFids() {
            return fids;
        }

        public String getNamestr() {
            return namestr;
        }

        public GoodBean getGood() {
            return good;
        }

        /**
         * The goods of a cart line. price and discount_price are numeric text.
         */
        public static class GoodBean {

            private String gid;
            private String gname;
            private String price;
            private int able_sell_num;
            private String sub_gtype;
            private String discount_price;

            public String getGid() {
                return gid;
            }

            public String getGname() {
                return gname;
            }

            public String getPrice() {
                return price;
            }

            public int getAble_sell_num() {
                return able_sell_num;
            }

            public String getSub_gtype() {
                return sub_gtype;
            }

            public String getDiscount_price() {
                return discount_price;
            }
        }
    }
}
