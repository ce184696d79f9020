package com.brirofen.videostatusapp.Model;

/**
 * The answer to a sign-in or registration: success ("1" or "0"), its message and, on success, the
 * user's id.
 */
public class Login_Inner {
    private String success;
    private String msg;
    private String user_id;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getUser_id() {
        return user_id;
    }
}
