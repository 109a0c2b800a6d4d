/*
 * Declares an empty data type that carries no fields.
 */
package com.rensalor.bizeebus.data.model;

public class NotificationData {}
