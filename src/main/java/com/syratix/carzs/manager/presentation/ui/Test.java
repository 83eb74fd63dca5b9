/*
 * Declares an empty public class with no fields or methods.
 */
package com.syratix.carzs.manager.presentation.ui;

public class Test {
}
