/*
 * Empty type with no fields; an instance carries only its type.
 */
package com.syviza.app.event;

public class PayMessageEvent {

}
