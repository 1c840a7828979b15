/*
 * Declares an empty package-private class with no members.
 */
package com.syviza.app.activity;

class Test {
}
