package com.syviza.app.huantuo.fragment;

import com.syviza.app.huantuo.entity.PlayParamsBean;

public interface ChangeUiStatusListener {

    /**
     * Called with the parameters of the course to open, and a flag for how the page is being left.
     */
    void finishPage(PlayParamsBean pb, boolean isLeft);

    void getToken(String token, String chatRoomId);

    //设置视频图片
    void setImagePic(String videoUrl, String userUrl, String name);

    //设置视频路径
    void setVideoUrl(String videoUrl);

    void setLabel(int loginCount);

    /**
     * True when the current course is in the booked list, false when it is not or when the booked
     * list could not be loaded.
     */
    void changeBottomUi(boolean videoPre);
}
