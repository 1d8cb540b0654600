package com.norvavex.funlaila.Activity.My.Model;

import java.util.List;

/**
 * One page of the user's saved addresses, as decoded from the address list reply.
 */
public class AddressModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String uaid;
        private String name;
        private String mobile;
        private String address;
        /**
         * Client-only mark of the address chosen in the checkout popup; the server does not send it.
         */
        private boolean selector;

        public String getUaid() {
            return uaid;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public boolean isSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }
    }
}
