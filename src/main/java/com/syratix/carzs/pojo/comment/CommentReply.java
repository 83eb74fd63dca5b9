/*
 * Groups comment data under an outer type that has no fields of its own; the nested CommentInfo
 * holds one comment's author, date, text and image uri.
 */
package com.syratix.carzs.pojo.comment;

/**
 * 评论
 */
public class CommentReply {

    public static class CommentInfo {

        private String author;
        /**
         * Kept as a string, so no date parsing or validation happens here; the value is returned
         * exactly as it was set.
         */
        private String comment_date;
        private String content;
        private String img_uri;

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getComment_date() {
            return comment_date;
        }

        public void setComment_date(String comment_date) {
            this.comment_date = comment_date;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg_uri() {
            return img_uri;
        }

        public void setImg_uri(String img_uri) {
            this.img_uri = img_uri;
        }
    }
}
