package com.norvavex.funlaila.Activity.Goods.Model;

import java.util.List;

/**
 * One page of goods of a meal type. Field names are the JSON keys of the reply; carNum and
 * selector are kept on the client and are absent from it.
 */
public class GoodsModel {

    private String title;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One goods item. status "1" means on sale; harFlaove "1" means it has flavour groups.
     */
    public static class ListBean {

        private String gid;
        private String gname;
        private String price;
        private List<ImagesBean> images;
        private String status;
        private int able_sell_num;
        private String gcid;
        private CategoryBean category;
        private String harFlaove;
        private List<FlaoveBean> flaove;
        private int carNum;

        public String getGid() {
            return gid;
        }

        public String getGname() {
            return gname;
        }

        public String getPrice() {
            return price;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public String getStatus() {
            return status;
        }

        public int getAble_sell_num() {
            return able_sell_num;
        }

        public String getGcid() {
            return gcid;
        }

        public CategoryBean getCategory() {
            return category;
        }

        public String getHarFlaove() {
            return harFlaove;
        }

        public List<FlaoveBean> getFlaove() {
            return flaove;
        }

        public int getCarNum() {
            return carNum;
        }

        public void setCarNum(int carNum) {
            this.carNum = carNum;
        }

        public static class ImagesBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * The category of an item; tabs and goods are ordered by sort.
         */
        public static class CategoryBean {

            private String gcid;
            private String gcname;
            private Integer sort;

            public String getGcid() {
                return gcid;
            }

            public String getGcname() {
                return gcname;
            }

            public Integer getSort() {
                return sort;
            }
        }

        /**
         * A flavour group (name) and its options (son).
         */
        public static class FlaoveBean {

            private String name;
            private List<SonBean> son;

            public String getName() {
                return name;
            }

            public List<SonBean> getSon() {
                return son;
            }

            /**
             * One option of a flavour group; selector is the popup's choice state.
             */
            public static class SonBean {

                private String id;
                private String name;
                private boolean selector;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public boolean isSelector() {
                    return selector;
                }

                public void setSelector(boolean selector) {
                    this.selector = selector;
                }
            }
        }
    }
}
