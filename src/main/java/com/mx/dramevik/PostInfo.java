/*
 * Describes one request as a path, a host, a method name and an ArrayList of key-value ParamInfo
 * entries. It is built either field by field through the setters or all at once through create.
 */
package com.mx.dramevik;

import java.util.ArrayList;

public class PostInfo {
    private String path;
    private String host;
    private String method;
    private ArrayList<ParamInfo> params;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public ArrayList<ParamInfo> getParams() {
        return params;
    }

    public void setParams(ArrayList<ParamInfo> params) {
        this.params = params;
    }

    /**
     * Assigns the given list itself, not a copy, so later changes to the caller's list show up in
     * getParams.
     */
    public static PostInfo create(String path, String host, String method, ArrayList<ParamInfo> params) {
        PostInfo info = new PostInfo();
        info.path = path;
        info.host = host;
        info.method = method;
        info.params = params;
        return info;
    }

    public static class ParamInfo {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Leaves key and value null; the two-argument constructor and create set both.
         */
        public ParamInfo() {
        }

        public ParamInfo(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Same as new ParamInfo(key, value); null arguments are stored as given.
         */
        public static ParamInfo create(String key, String value) {
            return new ParamInfo(key, value);
        }
    }
}
