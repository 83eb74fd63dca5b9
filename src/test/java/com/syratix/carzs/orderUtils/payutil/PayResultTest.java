/*
 * Checks that PayResult pulls resultStatus out of the braces in a payment answer string, and
 * leaves it null when the string is empty.
 */
package com.syratix.carzs.orderUtils.payutil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Test
    public void resultStatusIsReadFromTheAlipayAnswer() {
        // The status is the text inside the braces after resultStatus=, whatever memo and result
        // contain.
        assertEquals("9000", new PayResult("resultStatus={9000};memo={};result={partner=\"1\"&success=\"true\"}").getResultStatus());
        assertEquals("6001", new PayResult("resultStatus={6001};memo={用户中途取消};result={}").getResultStatus());
        // An empty answer leaves the status null.
        assertNull(new PayResult("").getResultStatus());
    }
}
