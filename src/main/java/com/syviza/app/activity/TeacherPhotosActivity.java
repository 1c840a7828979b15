/*
 * Shows a grid of a teacher's photos passed in through the intent, titled with the teacher's name
 * plus a fixed suffix, or a no-photos panel when the list is missing or empty. Tapping a photo
 * opens the full-screen pager with the whole list and the tapped index.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.adapter.TeacherPhotoAdapter;
import com.syviza.app.bean.TeacherPhoto;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

/**
 * teacher_name ： 用来显示 老师的名字 拼接 "的照片"
 * teacher_album：老师照片的列表
 */
public class TeacherPhotosActivity extends Activity implements View.OnClickListener {

  private GridView gvPhotos;
  private String teacher_name;
  private RelativeLayout activity_teacher_photos_rl_no_photos;

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    setContentView(R.layout.activity_teacher_photos);
    teacher_name = getIntent().getStringExtra("teacher_name");
    // Unchecked cast: the extra must hold a Serializable List of TeacherPhotoItem, the same form
    // this screen sends on to the pager.
    List<TeacherPhoto.TeacherPhotoItem> teacherPhotoList =
        (List<TeacherPhoto.TeacherPhotoItem>) getIntent().getSerializableExtra("teacher_album");
    // initView must run before the visibility switch below, because it looks up the grid and the
    // empty-state panel.
    initView();
    if (teacherPhotoList != null && teacherPhotoList.size() > 0) {
      gvPhotos.setVisibility(View.VISIBLE);
      activity_teacher_photos_rl_no_photos.setVisibility(View.GONE);
      initData(teacherPhotoList);
    } else {
      gvPhotos.setVisibility(View.GONE);
      activity_teacher_photos_rl_no_photos.setVisibility(View.VISIBLE);
    }
  }

  private void initView() {
    ((TextView) findViewById(R.id.txt_title)).setText(teacher_name + "的照片");
    findViewById(R.id.imgbtn_left).setOnClickListener(this);
    gvPhotos = (GridView) findViewById(R.id.activity_teacher_photos_gv);
    activity_teacher_photos_rl_no_photos =
        (RelativeLayout) findViewById(R.id.activity_teacher_photos_rl_no_photos);
  }

  protected void initData(final List<TeacherPhoto.TeacherPhotoItem> teacherPhotoList) {
    TeacherPhotoAdapter teacherPhotoAdapter =
        new TeacherPhotoAdapter(TeacherPhotosActivity.this, teacherPhotoList);
    gvPhotos.setAdapter(teacherPhotoAdapter);
    // Passes the same list back out as a Serializable together with the grid position, which the
    // pager opens on.
    gvPhotos.setOnItemClickListener((parent, view, position, id) -> {
      Intent intent = new Intent(getApplicationContext(), TeacherPhotosViewPagerActivity.class);
      intent.putExtra("teacher_album", (Serializable) teacherPhotoList);
      intent.putExtra("position", position);
      startActivity(intent);
    });
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.imgbtn_left:
        finish();
        break;
      default:
        break;
    }
  }
}
