/*
 * Runs three kinds of speech request as handler messages: upload (code 10), start (code 11) and
 * search (code 12). A fourth call, tagged "auth", runs directly on the calling thread. Each public
 * method sets the tag c that c() returns, stores the listener and posts its message. The
 * overridden a(Message) builds a byte buffer for the code and rejects empty input or an empty
 * result with a SpeechError. It then passes the buffer to the listener and calls b(null).
 * a(SpeechError) forwards completion to the same listener.
 */
package com.iflytek.thirdparty;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class B extends v {


	public B(Context context,aa param) {
		super(context);
		a(param);
	}
	
	public B(Context context,aa param,HandlerThread thread) {
		super(context,thread);
		a(param);
	}

	private A b_4 = new A();
	
	// message codes: 10 upload, 11 start, 12 search
	@Override
	protected void a(Message msg) throws SpeechError,UnsupportedEncodingException, InterruptedException{
		super.a(msg);
		byte[] buffer = null;
		switch (msg.what) {
		case 10: {
			B$a uploadData = (B$a) msg.obj;
			// Null or zero-length data fails with 20009 before any buffer is built; the search
			// branch uses the same code for empty text.
			if(uploadData.a()!=null && uploadData.a().length>0){
				buffer = b_4.a(r, uploadData.b(), uploadData.a(), this);
			}else{
				throw new SpeechError(20009);
			}
			break;
		}
		case 11:{
			buffer = b_4.a(r,this);
			break;
		}
		case 12:{
			String text = (String)msg.obj;
			if(!TextUtils.isEmpty(text)){
				// Only the search path changes state here, and it does so before the buffer is
				// requested.
				a(v$b.waitresult);
				buffer = b_4.a(r, this,text);
			}else{
				throw new SpeechError(20009);
			}
			break;
		}
		}
		// A null buffer from any branch ends with 20004; so does an unknown message code, which
		// never assigns buffer.
		if(buffer==null){
			throw new SpeechError(20004);
		}
	
		// The buffer reaches the listener only when one is set and s is false.
		if(a!=null && !s){
			a.onBufferReceived(buffer);
		}
		b(null);

	}
	
	@Override
	protected void a(SpeechError error){
		super.a(error);
		if(a!=null && !s){
			a.onCompleted(error);
		}
	}
	
	private SpeechListener a = null;
	
	/**
	 * Stores the listener, then calls a(11), the code that a(Message) handles as start.
	 */
	public void a(SpeechListener listener){
		this.a =listener;
		a(11);
	}
	
	/**
	 * Maps failures to a returned error: a SpeechError is returned as is, an IOException becomes
	 * 20010 and any other exception 21003. Null means success.
	 */
	public SpeechError a(String appid,String listener){
		SpeechError error = null;
		c = "auth";
		try{
			A.a(r,appid,listener, this);
		}catch(SpeechError e){
			error = e;
			X.a(e);
		}catch(IOException e){
			error = new SpeechError(20010);
			X.a(e);
		}catch(Exception e){
			error = new SpeechError(21003);
			X.a(e);
		}finally{
			if(error!=null){
				X.a(x()+ " occur Error = " + error.toString());
			}
		}
		return error;
	}
	
	/**
	 * Search sets the start state before posting, which the upload method does not do.
	 */
	public void a(SpeechListener listener,String query){
		this.a(v$b.start);
		c = "sch";
		this.a =listener;
		d(this.obtainMessage(12,query));
	}
	
	public void a(SpeechListener listener,String query,byte[] data){
		c = "uup";
		this.a =listener;
		d(this.obtainMessage(10,new B$a(this,data,query)));
	}

	@Override
	protected String c() {
		return c;
	}
	
	private String c = null;

	@Override
	public String a() {
		return null;
	}

	@Override
	public String b() {
		return null;
	}
}
