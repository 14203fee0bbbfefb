/*
 * A TypeToken subclass whose getType yields List<MyRedpacketListItem>, so that
 * MyRedpacketListItem.parser can ask Gson for a typed list.
 */
package com.ralnevio.taishanaijiawang.data.red;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MyRedpacketListItemListType extends TypeToken<List<MyRedpacketListItem>> {
	MyRedpacketListItemListType(MyRedpacketListItem item) {
		
	}
}
