/*
 * Holds the toolbox tile list, where each tile either comes from the server with a name, link and
 * image path or is built locally from resource ids.
 */
package com.syratix.carzs.pojo.box;

import java.util.List;

/**
 * 工具箱列表 (treasure/getTreasureList); type 0 goes to the discount grid.
 */
public class Treasure {

    private List<TreasureListBean> treasureList;

    public List<TreasureListBean> getTreasureList() {
        return treasureList;
    }

    public void setTreasureList(List<TreasureListBean> treasureList) {
        this.treasureList = treasureList;
    }

    public static class TreasureListBean {

        private int type;
        private String name;
        private String link;
        private String img_path;
        /**
         * Only the local constructor sets textid and imgid; tiles filled through setters keep 0
         * here unless these are set explicitly.
         */
        private int textid;
        private int imgid;

        /**
         * Leaves every field at its default: 0 for type and the ids, null for the strings.
         */
        public TreasureListBean() {
        }

        /**
         * A local tile: string and drawable resource ids.
         */
        public TreasureListBean(int textid, int imgid) {
            // type is not set here, so a tile built this way keeps type 0, and its name, link and
            // img_path stay null.
            this.textid = textid;
            this.imgid = imgid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImg_path() {
            return img_path;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }

        public int getTextid() {
            return textid;
        }

        public void setTextid(int textid) {
            this.textid = textid;
        }

        public int getImgid() {
            return imgid;
        }

        public void setImgid(int imgid) {
            this.imgid = imgid;
        }
    }
}
