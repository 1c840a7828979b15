/*
 * Wraps one banner image address so the XBanner library reads it back unchanged through
 * getXBannerUrl.
 */
package com.syviza.app.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class MyUrlInfo extends SimpleBannerInfo {
	private String bannerRes;

	public MyUrlInfo(String bannerRes) {
		this.bannerRes = bannerRes;
	}

	@Override
	public String getXBannerUrl() {
		return bannerRes;
	}
}
