/*
 * Holds the decoded details of one order: its number, shop, paid and discount amounts, coupons
 * used, delivery contact, payment kind text, creation time, state text, the user's and the admin's
 * remarks, and the goods lines. Amounts and counts stay strings as sent. The nested classes mirror
 * the JSON nesting, and info feeds the order goods list one row per entry.
 */
package com.norvavex.funlaila.Activity.Order.Model;

import java.util.List;

/**
 * Details of one order. Field names are the JSON keys; coupons, discount_money and admin_remark
 * may be null.
 */
public class ODetailsModel {

    private String oid;
    /**
     * Only the shop name is kept from the shop object.
     */
    private ShopBean shop;
    /**
     * Amount strings as sent; nothing here parses or sums them.
     */
    private String pay_money;
    private String discount_money;
    /**
     * Each entry wraps its coupon one level deeper, so call getCoupon() on each entry to reach the
     * name and the amount off.
     */
    private List<CouponsBean> coupons;
    /**
     * Delivery contact of the order: address line, name and mobile.
     */
    private AddressInfoBean address_info;
    private String pay_type_str;
    private String create_time;
    /**
     * Display text of the state only; unlike the order list row, the numeric status code is not
     * kept here.
     */
    private String status_str;
    private String remark;
    private String admin_remark;
    /**
     * Goods lines shown by OdetailsAdapter, one row for each entry.
     */
    private List<InfoBean> info;

    public String getOid() {
        return oid;
    }

    public ShopBean getShop() {
        return shop;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public AddressInfoBean getAddress_info() {
        return address_info;
    }

    public String getPay_type_str() {
        return pay_type_str;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getRemark() {
        return remark;
    }

    public String getAdmin_remark() {
        return admin_remark;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class ShopBean {

        private String sname;

        public String getSname() {
            return sname;
        }
    }

    /**
     * A coupon used on the order; its details sit under "coupon".
     */
    public static class CouponsBean {

        private CouponBean coupon;

        public CouponBean getCoupon() {
            return coupon;
        }

        public static class CouponBean {

            private String coname;
            private String sale;

            public String getConame() {
                return coname;
            }

            public String getSale() {
                return sale;
            }
        }
    }

    public static class AddressInfoBean {

        private String address;
        private String name;
        private String mobile;

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }

    /**
     * One goods line of the order: goods id, name, chosen flavours, count and unit price.
     */
    public static class InfoBean {

        private String gid;
        private String gname;
        private String namestr;
        /**
         * Count and price are strings, and price is the unit price, so a line's total is not
         * stored here.
         */
        private String num;
        private String price;

        public String getGid() {
            return gid;
        }

        public String getGname() {
            return gname;
        }

        public String getNamestr() {
            return namestr;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }
    }
}
