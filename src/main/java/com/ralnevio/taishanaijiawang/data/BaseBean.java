/*
 * Beans implement parser to turn a raw result into parsed data.
 */
package com.ralnevio.taishanaijiawang.data;

public abstract class BaseBean {

	public abstract <T> T parser(T result);
}
