package com.norvavex.funlaila.Activity.Main.Model;

/**
 * Decoded version reply: the latest version name, whether updating is forced (non-zero) and the
 * download url.
 */
public class VersionModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String version;
        private int force_update;
        private String url;

        public String getVersion() {
            return version;
        }

        public int getForce_update() {
            return force_update;
        }

        public String getUrl() {
            return url;
        }
    }
}
