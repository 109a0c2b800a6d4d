/*
 * Declares an empty type with no fields or behaviour.
 */
package com.rensalor.bizeebus.data.event;

public class ParentNotification {
}
