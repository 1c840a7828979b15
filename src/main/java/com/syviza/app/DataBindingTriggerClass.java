/*
 * Declares an empty public class with no fields or methods.
 */
package com.syviza.app;

public class DataBindingTriggerClass {
}
