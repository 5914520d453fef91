/*
 * Holds one app update notice: a download URL, an app name, a description, a version number and an
 * announce date. The URL and version number can be read and written, the app name and date can
 * only be set, and toString prints all five fields.
 */
package cn.rentafen.kuaixiyiShop.bean;

public class UpdateInfo {
	private String downloadUrl;
	private String appName;
	private String versionDesc;
	private String versionNo;
	private String announceDate;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public void setAnnounceDate(String announceDate) {
		this.announceDate = announceDate;
	}

	@Override
	public String toString() {
		return "UpdateInfo [downloadUrl=" + downloadUrl + ", appName="
				+ appName + ", versionDesc=" + versionDesc + ", versionNo="
				+ versionNo + ", announceDate=" + announceDate + "]";
	}

}
