/*
 * Has no fields. Sub is static, so it can be created without an AttrNodeEntity.
 */
package com.ralnevio.taishanaijiawang.data.find;

import java.io.Serializable;

/**
 * Attribute node of a product; Sub is one chosen value of it.
 */
public class AttrNodeEntity implements Serializable {
	public static class Sub implements Serializable {
	}
}
