/*
 * Holds a user's id, name and two icon values: an image string and an int. The String getters give
 * "" for null. setUsername and setLocalimg return this for chaining, as in new
 * UserBean().setUsername(name).setLocalimg(img), while setId and setUserimg return void and so end
 * a chain.
 */
package com.solrevel.android.ddhua.model.bean;

/**
 * 用户信息
 */
public class UserBean {
    /**
     * 用户id
     */
    private String id;
    /**
     * 用户图标.
     */
    private String userimg;
    /**
     * 本地图标
     */
    private int localimg;
    /**
     * 用户名
     */
    private String username;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserimg() {
        return userimg == null ? "" : userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public UserBean setUsername(String username) {
        this.username = username;
        return this;
    }

    public int getLocalimg() {
        return localimg;
    }

    public UserBean setLocalimg(int localimg) {
        this.localimg = localimg;
        return this;
    }
}
