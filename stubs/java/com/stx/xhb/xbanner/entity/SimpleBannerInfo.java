// Stand-in for XBanner's SimpleBannerInfo: one banner page's model; getXBannerUrl() is what its image loads from.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
