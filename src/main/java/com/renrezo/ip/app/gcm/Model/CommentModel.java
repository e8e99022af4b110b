/*
 * Setter-less envelope of an int status, a message and a list of CommentData entries, each
 * carrying an ID, author, date and content as strings.
 */
package com.renrezo.ip.app.gcm.Model;

import java.util.List;

public class CommentModel {

    private int status;
    public int getStatus() {return status;}

    private String msg = "";
    public String getMsg() {return msg;}

    /**
     * This field has no initializer and no setter, so getData() returns null unless the private
     * field was written directly; check it before iterating.
     */
    private List<CommentData> data;
    public List<CommentData> getData() {return data;}

    public static class CommentData {
        private String comment_ID = "";
        public String getComment_ID() { return comment_ID; }
        public void setComment_ID(String comment_ID) { this.comment_ID = comment_ID; }

        private String comment_author = "";
        public String getComment_author() { return comment_author; }
        public void setComment_author(String comment_author) { this.comment_author = comment_author; }

        private String comment_date = "";
        public String getComment_date() { return comment_date; }
        public void setComment_date(String comment_date) { this.comment_date = comment_date; }

        private String comment_content = "";
        public String getComment_content() { return comment_content; }
        public void setComment_content(String comment_content) { this.comment_content = comment_content; }
    }
}
