/*
 * Wraps one list of DriverQuestionEntity objects as a serializable reply; the list stays null
 * until setDriverQuestions is called.
 */
package com.syratix.carzs.pojo.box;

import java.io.Serializable;
import java.util.List;

/**
 * 题目列表
 */

public class DriverQuestionQueryReply implements Serializable {

    private List<DriverQuestionEntity> driverQuestions;

    public List<DriverQuestionEntity> getDriverQuestions() {
        return driverQuestions;
    }

    public void setDriverQuestions(List<DriverQuestionEntity> driverQuestions) {
        this.driverQuestions = driverQuestions;
    }
}
