/*
 * Models one driving-test question with its four options, explanation, media url and the user's
 * pick, plus flags for selection and correctness. It is Serializable, so a whole question can be
 * carried by Java serialization.
 */
package com.syratix.carzs.pojo.box;

import java.io.Serializable;

/**
 * 一道驾考题 (assets c1.js, a1.js, b2.js, kemu4.js and table czs_examquestion). answer holds the right letters; the
 * boolean answer flag (setAnswer(boolean)/isAnswer) tells whether the user's answer was right.
 */
public class DriverQuestionEntity implements Serializable {

    private long id;
    private String model;
    /**
     * Separate from id: id is a long, question_id an int, and nothing here ties the two together.
     */
    private int question_id;
    private String question;
    private String answer;
    private String item1;
    private String item2;
    private String item3;
    private String item4;
    private String explains;
    private String url;
    private int type;
    /**
     * Kept apart from answer; nothing in this class compares the two, so the correctness flag has
     * to be set by the caller.
     */
    private String selectanswer;
    /**
     * Starts false on a new instance, like answerRight.
     */
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getItem1() {
        return item1;
    }

    public void setItem1(String item1) {
        this.item1 = item1;
    }

    public String getItem2() {
        return item2;
    }

    public void setItem2(String item2) {
        this.item2 = item2;
    }

    public String getItem3() {
        return item3;
    }

    public void setItem3(String item3) {
        this.item3 = item3;
    }

    public String getItem4() {
        return item4;
    }

    public void setItem4(String item4) {
        this.item4 = item4;
    }

    public String getExplains() {
        return explains;
    }

    public void setExplains(String explains) {
        this.explains = explains;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSelectanswer() {
        return selectanswer;
    }

    public void setSelectanswer(String selectanswer) {
        this.selectanswer = selectanswer;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Declared after the accessors but still a plain instance field; its default is false, so a
     * question not yet checked reads as not right.
     */
    private boolean answerRight;

    public boolean isAnswer() {
        return answerRight;
    }

    /**
     * Overloads setAnswer(String), and the argument's static type picks the target:
     * setAnswer(true) writes answerRight while setAnswer("A") writes the answer text, and isAnswer
     * reads only the flag.
     */
    public void setAnswer(boolean answerRight) {
        this.answerRight = answerRight;
    }
}
