/*
 * Comment page: a total kept as a string, and a list of comments, each with tel, time, content,
 * three scores and labels.
 */
package com.ralvirel.app.model;

import java.util.List;

public class CommentInfo {
    public String total;
    public List<Comment> list;

    public static class Comment {
        public String tel;
        public String createtime;
        public String content;
        // Scores as integer strings.
        public String amount;
        public String speed;
        public String success_rate;
        public List<String> label_string;
    }
}
