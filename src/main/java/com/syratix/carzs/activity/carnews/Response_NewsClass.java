/*
 * Bean for the news classification reply. data is a list whose entries pair a numeric classifyId
 * with the classifyName shown for it, each field read and written through a getter and setter
 * named after it.
 */
package com.syratix.carzs.activity.carnews;

import java.util.List;

/**
 * 资讯分类 (usedcar/app/getInfoClassify)
 */
public class Response_NewsClass {

    /**
     * Stays null until set.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {

        private int classifyId;
        private String classifyName;

        public int getClassifyId() {
            return classifyId;
        }

        public void setClassifyId(int classifyId) {
            this.classifyId = classifyId;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }
    }
}
