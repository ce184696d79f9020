package com.brirofen.videostatusapp.Model;

/**
 * The server's answer to a change: success ("1" or "0") and its message.
 */
public class Getfollw_Inner {
    private String success;
    private String msg;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
