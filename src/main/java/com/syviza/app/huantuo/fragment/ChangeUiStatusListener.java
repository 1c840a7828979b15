package com.syviza.app.huantuo.fragment;

import com.syviza.app.huantuo.entity.PlayParamsBean;

public interface ChangeUiStatusListener {

    /**
     * Called with the parameters of the course to open, and whether the HuanTuo SDK should be
     * destroyed when this page is left.
     */
    void finishPage(PlayParamsBean playParamsBean, boolean isDestroyHuanTuoSdk);

    void getToken(String roomId, String title);

    //设置视频图片
    void setImagePic(String videoUrl, String userUrl, String shareContent);

    //设置视频路径
    void setVideoUrl(String videoUrl);

    void setLabel(int status);

    /**
     * True when the current course is in the booked list, false when it is not or when the booked
     * list could not be loaded.
     */
    void changeBottomUi(boolean isBook);
}
