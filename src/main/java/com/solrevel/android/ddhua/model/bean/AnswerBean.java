/*
 * Holds the data for one answer: its type and position, the correct text and its pinyin, a writing
 * type and image, the answer text and image, the text shown when the answer is wrong, and a list
 * of spell pieces. Every String getter returns "" instead of null, and getSpell returns an empty
 * list when none was set, so callers can read results without null checks. SpellBean places one
 * piece as an image inside a rectangle given by four sides.
 */
package com.solrevel.android.ddhua.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 答案bean
 */
public class AnswerBean {
    /**
     * 答题类型
     */
    private int answerType;
    /**
     * 正确答案值
     */
    private long answerPosition;
    /**
     * 正确答案汉字
     */
    private String answerText;
    /**
     * 正确答案拼音
     */
    private String answerTextPin;
    /**
     * 书写类型
     */
    private String writeType;
    /**
     * 书写图片地址
     */
    private String writeImage;
    /**
     * 拼写列表
     */
    private List<SpellBean> spell;
    /**
     * 答案内容
     */
    private String answer;
    /**
     * 答案图片
     */
    private String answerImage;
    /**
     * 答案错误时显示
     */
    private String errorAnswer;

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public long getAnswerPosition() {
        return answerPosition;
    }

    public void setAnswerPosition(long answerPosition) {
        this.answerPosition = answerPosition;
    }

    public String getAnswerText() {
        // A null field is returned as "", so an unset text and an empty one look the same to
        // callers. The other String getters here behave the same way.
        return answerText == null ? "" : answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public String getAnswerTextPin() {
        return answerTextPin == null ? "" : answerTextPin;
    }

    public void setAnswerTextPin(String answerTextPin) {
        this.answerTextPin = answerTextPin;
    }

    public String getWriteType() {
        return writeType == null ? "" : writeType;
    }

    public void setWriteType(String writeType) {
        this.writeType = writeType;
    }

    public String getWriteImage() {
        return writeImage == null ? "" : writeImage;
    }

    public void setWriteImage(String writeImage) {
        this.writeImage = writeImage;
    }

    public List<SpellBean> getSpell() {
        // A missing list gives a new ArrayList on each call that is not stored in the bean, so
        // items added to it are lost. Call setSpell to keep a list.
        return spell==null?new ArrayList<>():spell;
    }

    public void setSpell(List<SpellBean> spell) {
        this.spell = spell;
    }

    public String getAnswer() {
        return answer == null ? "" : answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getErrorAnswer() {
        return errorAnswer == null ? "" : errorAnswer;
    }

    public void setErrorAnswer(String errorAnswer) {
        this.errorAnswer = errorAnswer;
    }

    public String getAnswerImage() {
        return answerImage == null ? "" : answerImage;
    }

    public void setAnswerImage(String answerImage) {
        this.answerImage = answerImage;
    }

    /**
     * Places one spell piece by the sides leftX, rightX, topY and bottomY of its image rectangle,
     * plus an image string and a flag for the first piece. Nothing checks that leftX is at most
     * rightX or that topY is at most bottomY. The four sides start at 0 until set.
     */
    public static class SpellBean {
        /**
         * 图片位置
         */
        private int leftX;
        /**
         * Together with leftX, these three fields form the sides of the image position's
         * rectangle.
         */
        private int rightX;
        private int topY;
        private int bottomY;
        /**
         * 图片
         */
        private String image;
        /**
         * 是否是第一个
         */
        private boolean isFirst;

        public String getImage() {
            return image == null ? "" : image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public boolean isFirst() {
            return isFirst;
        }

        /**
         * The setter writes the isFirst field, so the bean property reads as "first" through
         * isFirst() and setFirst().
         */
        public void setFirst(boolean first) {
            isFirst = first;
        }

        public int getLeftX() {
            return leftX;
        }

        public void setLeftX(int leftX) {
            this.leftX = leftX;
        }

        public int getRightX() {
            return rightX;
        }

        public void setRightX(int rightX) {
            this.rightX = rightX;
        }

        public int getTopY() {
            return topY;
        }

        public void setTopY(int topY) {
            this.topY = topY;
        }

        public int getBottomY() {
            return bottomY;
        }

        public void setBottomY(int bottomY) {
            this.bottomY = bottomY;
        }
    }
}
