/*
 * Wraps a non-cancelable, full-size loading Dialog that shows an animated image and an optional
 * caption. The constructor builds the dialog at once, starts the animation, and keeps the caption
 * view for the text setters. showProcessDialog reuses that dialog and rebuilds it only if the
 * field is null. setCancelable and the caption setters expect the dialog and caption to exist
 * already.
 */
package com.syviza.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviza.app.R;

/**
 * 内页加载Dialog
 * Dialog 显示、退出等操作的处理
 */
public class ProcessDialogUtilForInsidePage {
    /**
     * The constructor creates this Dialog, and showing and dismissing reuse it.
     */
    private Dialog progressDialog;
    private Context context;
    //等待的說明文字
    private TextView tv_show;

    public ProcessDialogUtilForInsidePage(Context context){
        this.context =context;
        if(progressDialog == null) {
            //获取布局
            View v_dialog = View.inflate(context, R.layout.dialog_loading_for_inside_page,null);
            //等待的說明文字
            tv_show = v_dialog.findViewById(R.id.tv_show);
            //获取Dialog里的图片id并转换为AnimationDrawable
            ImageView img_Loading = v_dialog.findViewById(R.id.dialog_loading_img_loading_for_inside_page);
            // The image's background must be an AnimationDrawable; any other type makes this cast
            // throw ClassCastException.
            AnimationDrawable mAnimation = (AnimationDrawable) img_Loading.getBackground();
            //启动动画
            mAnimation.start();
            //设置Dialog的组件宽高
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            //实例化Dialog
            progressDialog = new Dialog(context,R.style.TransparentForLoading);
            //设置Dialog在用户点击返回键时不能取消
            progressDialog.setCancelable(false);
            //设置Dialog的内容
            progressDialog.setContentView(v_dialog,layout);
        }
    }

    /**
     * 取消Dialog
     */
    public void dismissProcessDialog(){
        // Dismisses only a dialog that exists and is visible, so it can be called at any time
        // without effect otherwise.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * 显示Dialog
     */
    public void showProcessDialog(){
        // Any visible instance is closed before show(), so a repeated call leaves a single dialog
        // on screen.
        dismissProcessDialog();
        // This rebuilds the same layout as the constructor and also replaces tv_show, so the
        // caption setters then act on the new view.
        if(progressDialog == null){
            //获取布局
            View v_dialog = View.inflate(context, R.layout.dialog_loading_for_inside_page,null);
            //等待的說明文字
            tv_show = v_dialog.findViewById(R.id.tv_show);
            //获取Dialog里的图片id并转换为AnimationDrawable
            ImageView img_Loading = v_dialog.findViewById(R.id.dialog_loading_img_loading_for_inside_page);
            AnimationDrawable mAnimation = (AnimationDrawable) img_Loading.getBackground();
            //启动动画
            mAnimation.start();
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            progressDialog = new Dialog(context,R.style.TransparentForLoading);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(v_dialog,layout);
        }
        progressDialog.show();
    }

    /**
     * 设置当用户点击返回键时Dialog是否可以取消
     */
    public void setCancelable(boolean isCancelable){
        // Controls whether the back key closes the dialog; the constructor's default is false.
        progressDialog.setCancelable(isCancelable);
    }

    /**
     * 设置说明文字是否显示
     */
    public void setTextViewShow(boolean isShow){
        if(isShow){
            tv_show.setVisibility(View.VISIBLE);
        }else{
            // GONE also removes the caption's space from the layout, not just its visibility.
            tv_show.setVisibility(View.GONE);
        }
    }

    /**
     * 设置说明文字内容
     */
    public void setTextViewShowInfo(String showInfo) {
        tv_show.setText(showInfo);
    }
}
