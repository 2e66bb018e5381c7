/*
 * Holds one entry of a categorized question-and-answer list: an item type, a category name, the
 * item's place within that category, and the question with its answer text. question and content
 * are bound to JSON keys of the same names through Gson's @SerializedName. The String getters
 * return "" for null.
 */
package com.solrevel.android.ddhua.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 常见问题bean
 */
public class CommonProblemBean {
    /**
     * item类型
     */
    private int itemType;
    /**
     *分类名
     */
    private String categoryName;
    /**
     * 在某个分类中的位置
     */
    private int categoryPos;
    /**
     * 问题
     */
    @SerializedName("question")
    private String question;
    /**
     * 回答
     */
    @SerializedName("content")
    private String content;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getCategoryName() {
        // A null category reads as "", so an item with no category cannot be told apart from one
        // whose category name is empty.
        return categoryName==null?"":categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * categoryPos is this item's position within its category.
     */
    public int getCategoryPos() {
        return categoryPos;
    }

    public void setCategoryPos(int categoryPos) {
        this.categoryPos = categoryPos;
    }

    public String getQuestion() {
        return question==null?"":question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getContent() {
        return content==null?"":content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
