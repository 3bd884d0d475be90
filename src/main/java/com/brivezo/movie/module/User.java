/*
 * Serializable user model with ID, nickname, login session ID, login site and balance. A new User
 * has site -1, meaning no site given, and balance 0.
 */
package com.brivezo.movie.module;

import java.io.Serializable;

/**
 * 用户信息
 */
public class User implements Serializable {

    private static final long serialVersionUID = -3521816734960402378L;

    private String userId;      // 用户ID
    private String nickName;    // 用户名(手机号)
    private String sessionId;   // 登录会话ID
    private int site = -1;      // 登录平台, -1未指定
    private double balance;     // 账户余额

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns -1 until setSite is called.
     */
    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    @Override
    public String toString() {
        return "BrivezoUser [userId=" + userId + ", nickName=" + nickName + ", sessionId=" + sessionId
                + ", site=" + site + ", balance=" + balance + "]";
    }
}
