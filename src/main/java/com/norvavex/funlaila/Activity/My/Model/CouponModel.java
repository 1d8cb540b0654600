package com.norvavex.funlaila.Activity.My.Model;

import java.util.List;

/**
 * One page of the user's coupons, as decoded from the coupon list reply.
 */
public class CouponModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A coupon held by the user. status "1" is unused, usestatus "1" means it can be used now,
     * cdtype picks the meal kind it is for.
     */
    public static class ListBean {

        private String id;
        private String status;
        private String status_str;
        private String usestatus;
        private String cdtype;
        private String start_time;
        private String end_time;
        private ExtendBean extend;
        private CouponBean coupon;
        /**
         * Client-only mark of the coupon chosen in the checkout popup; the server does not send it.
         */
        private boolean selector;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_str() {
            return status_str;
        }

        public void setStatus_str(String status_str) {
            this.status_str = status_str;
        }

        public String getUsestatus() {
            return usestatus;
        }

        public String getCdtype() {
            return cdtype;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public ExtendBean getExtend() {
            return extend;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBean coupon) {
            this.coupon = coupon;
        }

        public boolean isSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }

        /**
         * Use condition: the order amount the coupon needs (null when it has none).
         */
        public static class ExtendBean {

            private String enable_money;

            public String getEnable_money() {
                return enable_money;
            }
        }

        /**
         * The coupon's own terms: name, amount off, kind and validity.
         */
        public static class CouponBean {

            private String coname;
            private String sale;
            private String cotype;
            private String start_time;
            private String end_time;

            public String getConame() {
                return coname;
            }

            public void setConame(String coname) {
                this.coname = coname;
            }

            public String getSale() {
                return sale;
            }

            public void setSale(String sale) {
                this.sale = sale;
            }

            public String getCotype() {
                return cotype;
            }

            public void setCotype(String cotype) {
                this.cotype = cotype;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }
        }
    }
}
