/*
 * Declares a single action with no arguments and no result, run through doFuction.
 */
package com.syratix.carzs.manager.domain;

public interface Fuction {

    public void doFuction();
}
