package com.norvavex.funlaila.Activity.Goods.Model;

import java.util.List;

/**
 * The shop's notices; the home tab shows the content of the first.
 */
public class ShopNoticesModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
