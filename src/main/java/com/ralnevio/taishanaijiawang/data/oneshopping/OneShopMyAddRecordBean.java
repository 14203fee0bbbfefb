/*
 * Models one record of the user's participation, with an inner Selcted holding the winner's
 * details. parser turns a JSON array of records into a List. Before parsing it rewrites an empty
 * selcted array into an empty object so Gson can read it as a Selcted. toString prints each field,
 * including the winner.
 */
package com.ralnevio.taishanaijiawang.data.oneshopping;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 我的参与的实体
 * 
 * 
 * */
public class OneShopMyAddRecordBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -1492487731504370600L;
	public int term_id;// 期数id
	public int term_no;// 商品期数
	public int total_count;// 总需次数
	public int actual_count;// 实际需要次数
	public int buy_count;// 购买次数
	public int status;// 状态
	public String prod_name;// 商品名称
	public int progress;
	public String nickname;
	public int prod_id;
	public String prod_picture;
	public int is_selected;// 0未中奖 1中奖人
	public Selcted selcted;

	@Override
	public <T> T parser(T data) {

		T recordList = null;

		// The "[]" and "" checks match only when data is a String; those inputs, null, and any
		// text not starting with "[{" give null.
		if (null != data && !data.equals("[]") && !data.equals("")) {

			String resultS = data.toString();

			// 服务端无中奖者时返回空数组，替换为空对象以便解析
			String s = resultS.toString().replace("\"selcted\":[]",
					"\"selcted\":{}");

			// The rewrite matches only the exact text "selcted":[] with no spaces. The prefix test
			// reads the unrewritten text, so leading whitespace makes the method return null.
			if (resultS.startsWith("[{")) {

				recordList = (T) new Gson().fromJson(s,
						new TypeToken<List<OneShopMyAddRecordBean>>() {

				}.getType());

			}

		}

		return recordList;

	}

	@Override
	public String toString() {
		return "term_id=" + term_id + ", term_no=" + term_no
				+ ", total_count=" + total_count + ", actual_count="
				+ actual_count + ", buy_count=" + buy_count + ", status="
				+ status + ", prod_name=" + prod_name + ", progress="
				+ progress + ", nickname=" + nickname + ", prod_id=" + prod_id
				+ ", prod_picture=" + prod_picture + ", is_selected="
				+ is_selected + ", selcted=" + selcted;
	}

	/**
	 * Winner details, all Strings; after the rewrite, a record with no winner gets a Selcted whose
	 * fields are all null.
	 */
	public class Selcted implements Serializable {

		private static final long serialVersionUID = -1800399738420072962L;

		public String userid;
		public String headimage;
		public String nickname;
		public String buy_count;
		public String open_number;
		public String end_time;

		@Override
		public String toString() {
			return "userid=" + userid + ", headimage=" + headimage
					+ ", nickname=" + nickname + ", buy_count=" + buy_count
					+ ", open_number=" + open_number + ", end_time=" + end_time;
		}

	}

}
