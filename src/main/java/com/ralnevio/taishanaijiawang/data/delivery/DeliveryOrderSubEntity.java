/*
 * Empty serializable type with no fields or behavior of its own.
 */
package com.ralnevio.taishanaijiawang.data.delivery;

import java.io.Serializable;

public class DeliveryOrderSubEntity implements Serializable {
}
