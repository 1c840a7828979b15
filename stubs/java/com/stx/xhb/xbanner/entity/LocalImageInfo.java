// Stand-in for XBanner's LocalImageInfo: a banner page showing a drawable of the app.
package com.stx.xhb.xbanner.entity;

public class LocalImageInfo extends SimpleBannerInfo {

    private final int bannerRes;

    public LocalImageInfo(int bannerRes) {
        this.bannerRes = bannerRes;
    }

    @Override
    public Object getXBannerUrl() {
        return bannerRes;
    }
}
