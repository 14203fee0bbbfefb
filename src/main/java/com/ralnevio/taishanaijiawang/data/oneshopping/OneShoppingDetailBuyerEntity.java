package com.ralnevio.taishanaijiawang.data.oneshopping;

import java.io.Serializable;

/**
 * Participant of a one-yuan term, as listed in its detail.
 */
public class OneShoppingDetailBuyerEntity implements Serializable {
}
