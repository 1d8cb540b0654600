package com.norvavex.funlaila.Activity.Goods.Model;

import java.util.List;

/**
 * The detail of one goods item. gdesc is HTML; images and flaove use the beans of GoodsModel, so the
 * same popup and adapter serve both.
 */
public class GoodsDetailModel {

    private String gid;
    private String gname;
    private String price;
    private String gdesc;
    private List<GoodsModel.ListBean.ImagesBean> images;
    private String harFlaove;
    private int able_sell_num;
    private List<GoodsModel.ListBean.FlaoveBean> flaove;

    public String getGid() {
        return gid;
    }

    public String getGname() {
        return gname;
    }

    public String getPrice() {
        return price;
    }

    public String getGdesc() {
        return gdesc;
    }

    public List<GoodsModel.ListBean.ImagesBean> getImages() {
        return images;
    }

    public String getHarFlaove() {
        return harFlaove;
    }

    public int getAble_sell_num() {
        return able_sell_num;
    }

    public List<GoodsModel.ListBean.FlaoveBean> getFlaove() {
        return flaove;
    }
}
