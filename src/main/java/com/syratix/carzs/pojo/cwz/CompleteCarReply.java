/*
 * Empty reply type with no fields or methods.
 */
package com.syratix.carzs.pojo.cwz;

public class CompleteCarReply {
}
