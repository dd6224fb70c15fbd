/*
 * Gson bean for the version check reply; only status and the nested result object are mapped, so
 * the envelope's msg is not read here.
 */
package com.sellebex.mehood.base;

/**
 * Version check reply: {"status":0,"result":{"version":"x.y.z","url":"...apk","update":1}}.
 * update 1 lets the user cancel the update.
 */
public class VersionEntity {
    private int status;
    /**
     * Left null by Gson when the reply has no result object.
     */
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String version;
        private String url;
        private int update;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public int getUpdate() {
            return update;
        }
    }
}
