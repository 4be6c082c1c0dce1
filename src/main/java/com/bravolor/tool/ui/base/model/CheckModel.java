package com.bravolor.tool.ui.base.model;

/**
 * Result of an input check: on success the message is null, otherwise it is the text to show
 * the user.
 */
public class CheckModel {
    private boolean check;
    private String msg;

    public CheckModel(boolean check, String msg) {
        this.check = check;
        this.msg = msg;
    }

    public boolean isCheck() {
        return check;
    }

    public String getMsg() {
        return msg;
    }
}
