/*
 * Shows the "mine" page for a signed-out user, with the top bar padded below the status bar, and
 * login and register buttons. Both buttons start their screen for a result with request code 15
 * through the hosting MainActivity, so the view's context must be a MainActivity.
 */
package com.syviza.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.syviza.app.R;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.activity.MainActivity;
import com.syviza.app.activity.RegisterActivity;
import com.syviza.app.base.BaseView;
import com.syviza.app.utils.DensityUtil;

public class UnLoginMineView extends BaseView implements View.OnClickListener{

	private Context context;

	public UnLoginMineView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		setContentView(R.layout.view_unlogin_mine);
		RelativeLayout rl_zhanwei = (RelativeLayout) findViewById(R.id.rl_zhanwei);
		// Below API 19 the top padding is set to 0; from API 19 it is set to the status bar
		// height, so the bar's content sits below it.
		if (Build.VERSION.SDK_INT < 19) {
			rl_zhanwei.setPadding(rl_zhanwei.getPaddingLeft(), 0, rl_zhanwei.getPaddingRight(), rl_zhanwei.getPaddingBottom());
		} else {
			int statusBarHeight = DensityUtil.getStatusHeight(mActivity);
			rl_zhanwei.setPadding(rl_zhanwei.getPaddingLeft(), statusBarHeight, rl_zhanwei.getPaddingRight(), rl_zhanwei.getPaddingBottom());
		}
		findViewById(R.id.tv_login_view_unlogin_mine).setOnClickListener(this);
		findViewById(R.id.tv_unlogin_mine_btn_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.tv_login_view_unlogin_mine:
			Intent intent= new Intent(getContext(), LoginActivity.class);
			// The origin tag "UnLoginMineView" is sent along with both the login and register
			// requests.
			intent.putExtra("fromClassName", "UnLoginMineView");
			((MainActivity)context).startActivityForResult(intent, 15);
			break;
		case R.id.tv_unlogin_mine_btn_register:
			Intent intent2= new Intent(getContext(), RegisterActivity.class);
			intent2.putExtra("fromClassName", "UnLoginMineView");
			((MainActivity)context).startActivityForResult(intent2, 15);
			break;
		}

	}


}
