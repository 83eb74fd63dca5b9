/*
 * Carries the total question counts for the C1, B1 and A1 exams and for subject 4, as boxed
 * Integers that stay null until set.
 */
package com.syratix.carzs.pojo.box;

import java.io.Serializable;

/**
 * 科目考试题目总数
 */

public class DriverQuestionCountReply implements Serializable {

    /**
     * C1共多少题
     */
    private Integer c1;


    /**
     * B1共多少题
     */
    private Integer b1;

    /**
     * A1共多少题
     */
    private Integer a1;

    /**
     * 科目4共多少题
     */
    private Integer subject4;

    /**
     * Returns Integer, so unboxing it into an int throws NullPointerException when the count was
     * never set.
     */
    public Integer getC1() {
        return c1;
    }

    public void setC1(Integer c1) {
        this.c1 = c1;
    }

    public Integer getB1() {
        return b1;
    }

    public void setB1(Integer b1) {
        this.b1 = b1;
    }

    public Integer getA1() {
        return a1;
    }

    public void setA1(Integer a1) {
        this.a1 = a1;
    }

    public Integer getSubject4() {
        return subject4;
    }

    public void setSubject4(Integer subject4) {
        this.subject4 = subject4;
    }
}
