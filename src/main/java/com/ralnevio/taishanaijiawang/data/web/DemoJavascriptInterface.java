/*
 * Connects JavaScript in a web page to native actions. A JSON string from the page becomes a
 * PublicMappingEntity and is handed to MappingUtils. A comment request is forwarded to a listener
 * that native code registers. An image list with a position starts ShowImageActivity. On current
 * Android versions, the page can call only the methods marked @JavascriptInterface, so
 * setShowCommentInterface is reachable only from native code.
 */
package com.ralnevio.taishanaijiawang.data.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.ralnevio.taishanaijiawang.activity.ShowImageActivity;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.data.PublicMappingEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * html调用java 需要采用@JavascriptInterface 注解
 */
public class DemoJavascriptInterface implements Serializable {
	private Context mContext;
	private ShowCommentInterface mCommentInterface;

	public DemoJavascriptInterface(Context context) {
		this.mContext = context;
	}

	@JavascriptInterface
	public void setMapping(String params) {
		try {
			// Parsing into a JSONObject first means malformed text fails here with JSONException,
			// which is printed, and no navigation happens; the object is then serialized again for
			// Gson.
			JSONObject item = new JSONObject( params);
			PublicMappingEntity mapping = GsonUtil.fromJson2( item.toString(), PublicMappingEntity.class);
			MappingUtils.jumpByPublicMapping(mContext, mapping);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setShowCommentInterface(ShowCommentInterface commentInterface){
		this.mCommentInterface=commentInterface;
	}

	@JavascriptInterface
	public void showComment(){
		// Until setShowCommentInterface has been called, a call from the page does nothing.
		if(this.mCommentInterface!=null){
			this.mCommentInterface.showComment();
		}
	}

	@JavascriptInterface
	public void showImgIndex(String[] images,String index){
		if(images!=null&&images.length>0){
			Intent intent = new Intent(mContext, ShowImageActivity.class);
			intent.putExtra("imageUrls",images);
			// Integer.valueOf parses the index text, so three URLs with index "2" open at the
			// third image; a non-numeric index throws NumberFormatException.
			intent.putExtra("image_position",Integer.valueOf(index));
			mContext.startActivity(intent);
		}
	}

	public interface ShowCommentInterface {
		public void showComment();
	}

}
