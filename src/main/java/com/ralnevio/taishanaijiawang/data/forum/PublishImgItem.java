/*
 * Pairs an image's local file and url with a thumbnail's local file and url, through getters and
 * setters only. Unlike the other image items here, it is not Serializable.
 */
package com.ralnevio.taishanaijiawang.data.forum;

public class PublishImgItem{
		private String localFile;
		private String url;
		private String thumb_localFile;
		private String thumb_url;
		public String getLocalFile() {
			return localFile;
		}
		public String getThumb_localFile() {
			return thumb_localFile;
		}
		public String getThumb_url() {
			return thumb_url;
		}
		public String getUrl() {
			return url;
		}
		public void setLocalFile(String localFile) {
			this.localFile = localFile;
		}
		public void setThumb_localFile(String thumb_localFile) {
			this.thumb_localFile = thumb_localFile;
		}
		public void setThumb_url(String thumb_url) {
			this.thumb_url = thumb_url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
}
