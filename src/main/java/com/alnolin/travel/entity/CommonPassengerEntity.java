/*
 * Serializable type with no fields or methods, so instances carry no data.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class CommonPassengerEntity implements Serializable {
}
