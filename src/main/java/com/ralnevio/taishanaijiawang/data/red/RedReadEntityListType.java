/*
 * A TypeToken subclass yielding List<RedReadEntity>, used by RedReadEntity.parser.
 */
package com.ralnevio.taishanaijiawang.data.red;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RedReadEntityListType extends TypeToken<List<RedReadEntity>> {
	RedReadEntityListType(RedReadEntity entity) {
		
	}
}
