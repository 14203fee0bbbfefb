/*
 * A named TypeToken subclass whose getType returns List<GetRedPacketPepoleBean>, used by
 * GetRedPacketPepoleBean.parser.
 */
package com.ralnevio.taishanaijiawang.data.red;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class GetRedPacketPepoleListType extends TypeToken<List<GetRedPacketPepoleBean>> {
	GetRedPacketPepoleListType(GetRedPacketPepoleBean bean) {
		
	}
}
