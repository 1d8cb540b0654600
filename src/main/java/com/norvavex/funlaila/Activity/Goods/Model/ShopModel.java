package com.norvavex.funlaila.Activity.Goods.Model;

import java.util.List;

/**
 * The shop: images[0] is its avatar and images[1] its header picture.
 */
public class ShopModel {

    private List<ImagesBean> images;

    public List<ImagesBean> getImages() {
        return images;
    }

    public static class ImagesBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
