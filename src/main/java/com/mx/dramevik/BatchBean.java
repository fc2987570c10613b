/*
 * Holds a list of ResultBean entries, each pairing a path string with a data string.
 */
package com.mx.dramevik;

import java.util.List;

public class BatchBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String path;
        /**
         * data is a String, so any structured content it holds stays unparsed here for the caller
         * to read.
         */
        private String data;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
