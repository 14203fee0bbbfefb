/*
 * Serializable holder for one request result: status flag, its description, raw JSON reply, parsed
 * object and a response tag.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import java.io.Serializable;

public class NetStatus implements Serializable{

	private static final long serialVersionUID = -8804920579944104675L;

    public String flag;//请求结果状态
    public String info;//请求结果描述说明
    public String json;//接口返回结果json字符串
    public Object object;//接口返回结果json实体
    public int reponseTag;
}
