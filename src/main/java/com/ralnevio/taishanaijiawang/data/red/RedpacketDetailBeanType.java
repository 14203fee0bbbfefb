/*
 * A TypeToken for a single RedpacketDetailBean, used by that class's parser with Gson.
 */
package com.ralnevio.taishanaijiawang.data.red;

import com.google.gson.reflect.TypeToken;

class RedpacketDetailBeanType extends TypeToken<RedpacketDetailBean> {
	RedpacketDetailBeanType(RedpacketDetailBean bean) {
		
	}
}
