/*
 * Immutable result of a third-party sign-in attempt. All four fields are set once in the
 * constructor and are only read afterwards.
 */
package com.sellebex.mehood.ui.my.login;

/**
 * 第三方登录结果事件，type 1 为微信授权成功，其它为取消或失败
 */
public class ThirdLoginEntity {
    private int type;
    private String unionId;
    private String openId;
    private String accessToken;

    /**
     * The values are stored as given, with no null checks. A non-1 type can arrive with any of the
     * strings null.
     */
    public ThirdLoginEntity(int type, String unionId, String openId, String accessToken) {
        this.type = type;
        this.unionId = unionId;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public int getType() {
        return type;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
