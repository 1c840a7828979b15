/*
 * Shows a placeholder page for a signed-out user, where tapping rl_to_login starts LoginActivity
 * for a result with request code 103.
 */
package com.syviza.app.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syviza.app.R;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.base.BaseView;

public class UnLoginOneToOnePagerView extends BaseView implements View.OnClickListener {


	public UnLoginOneToOnePagerView(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_to_login:
			startActivityForResult(new Intent(getContext(), LoginActivity.class), 103);
			break;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		setContentView(R.layout.view_unlogin_one_to_one_pager);
		initView();
	}


	private void initView() {
		((RelativeLayout) findViewById(R.id.rl_to_login)).setOnClickListener(this);
	}

}
