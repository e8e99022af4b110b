/*
 * Holds a string status and message, both empty until written.
 */
package com.renrezo.ip.app.gcm.Model;

public class CommentResponse {

    private String status = "";
    public String getStatus() { return status; }

    private String msg = "";
    public String getMsg() { return msg; }
}
