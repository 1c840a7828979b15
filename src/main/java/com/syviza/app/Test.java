/*
 * Declares a class whose main entry point accepts arguments but does nothing.
 */
package com.syviza.app;

public class Test {

    public static void main(String[] args) {
    }

}
