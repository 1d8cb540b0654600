package com.norvavex.funlaila.Activity.Order.Model;

import java.util.List;

/**
 * One page of orders from the order list request. Field names are the JSON keys.
 */
public class OrderModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One order row. status is the order state: 1 to 4 for current orders, 5 and 6 for past ones.
     */
    public static class ListBean {

        private String oid;
        private String status;
        private String status_str;
        private String pay_money;
        private String create_time;

        public String getOid() {
            return oid;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_str() {
            return status_str;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
