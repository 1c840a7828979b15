/*
 * Hosts the user's saved items in three swipeable tabs: library, master classes and articles. Each
 * tab is a fragment, tied to its title by list position, and switching tabs logs a matching
 * analytics event. onResume and onPause report page entry and exit.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.syviza.app.R;
import com.syviza.app.fragment.ShowCangJingPinKeFragment;
import com.syviza.app.fragment.ShowCangWenZhangFragment;
import com.syviza.app.fragment.ShowCangZiLiaoKuFragment;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.view.MyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyCollectionActivity extends FragmentActivity {

	// 上下文
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_wodeshoucang);
		init();

	}

	private void init() {
		// 设置标题
		((TextView) findViewById(R.id.txt_title)).setText("我的收藏");
		// 点击返回按钮
		findViewById(R.id.imgbtn_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 初始化滑动栏
		SlidingTabLayout tabLayout = findViewById(R.id.slidingTabLayout);
		MyViewPager viewPager = findViewById(R.id.viewpager);
		ArrayList<Fragment> fragments = new ArrayList<>();
		ShowCangZiLiaoKuFragment wkfrag = new ShowCangZiLiaoKuFragment();
		ShowCangJingPinKeFragment jpkfrag = new ShowCangJingPinKeFragment();
		ShowCangWenZhangFragment wzfrag = new ShowCangWenZhangFragment();
		fragments.add(wkfrag);
		fragments.add(jpkfrag);
		fragments.add(wzfrag);
		// Titles match fragments by index, so the list order above must stay library, master
		// class, article.
		tabLayout.setViewPager(viewPager, new String[] { "资料库", "大师课", "文章" }, this, fragments);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Positions follow the fragment order; for example, swiping to position 1 logs
				// "QualityCourse_MyCollection", and any other position logs nothing.
				switch (position) {
				case 0:
					MobclickAgent.onEvent(context, "WenKu_MyCollection");
					break;
				case 1:
					MobclickAgent.onEvent(context, "QualityCourse_MyCollection");
					break;
				case 2:
					MobclickAgent.onEvent(context,"Article_MyCollection");
					break;
			}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The same string resource names the page in onResume and onPause, so the start and end
		// events pair up.
		MobclickAgent.onPageStart(this.getResources().getString(R.string.wodeshoucang));
		MobclickAgent.onResume(this);
		BigDataUtil2.onEvent(this, "in", this.getResources().getString(R.string.wodeshoucang));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getResources().getString(R.string.wodeshoucang));
		MobclickAgent.onPause(this);
		BigDataUtil2.onEvent(this, "out", this.getResources().getString(R.string.wodeshoucang));
	}

}
