/*
 * Hosts three reminder contact pickers (calls, contacts and messages) in a ViewPager under a tab
 * strip with a sliding underline. onCreate measures the screen in initWidth, binds the tabs in
 * initViewPager and then installs the fragments in setData; setData relies on the viewPager that
 * initViewPager finds. A tab click moves the pager, and each page change slides the underline from
 * the old tab's x to the new one and swaps the tab text colors, with currIndex tracking the
 * current tab. A ReminderSelectContactsEvent from the bus closes the screen.
 */
package com.jalvonia.met.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.R;
import com.jalvonia.met.adapter.ReminderFragmentAdapter;
import com.jalvonia.met.event.ReminderSelectContactsEvent;
import com.jalvonia.met.fragment.ReminderContactsListFragment;
import com.jalvonia.met.fragment.ReminderDialListFragment;
import com.jalvonia.met.fragment.ReminderMsgFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 选择提醒联系人（通话、联系人、消息）
 *
 */
public class SelectContactsMainActivity extends FragmentActivity {


	private TextView mBack;

	ViewPager viewPager;

	/**
	 * Pixel x positions where the underline starts for tabs 1 and 2; tab 0 starts at 0.
	 */
	int position_one, position_two;

	private int offset;
	private int bottomLineWidth;
	ImageView ivBottomLine;
	/**
	 * Tab the underline currently sits under; onPageSelected reads it as the start point and then
	 * overwrites it.
	 */
	int currIndex = 0;

	private RelativeLayout select_call;
	private RelativeLayout select_contacts;
	private RelativeLayout select_msg;

	TextView text_dial;
	TextView text_contacts;
	TextView text_msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_contacts_view_pager);
		EventBus.getDefault().register(this);
		initWidth();
		initViewPager();
		setData();
		initBackView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 设置Viewpager加载fragment
	 */
	private void setData() {
		ArrayList<Fragment> listViews = new ArrayList<Fragment>();
		ReminderDialListFragment callFragment = new ReminderDialListFragment();// 电话列表
		ReminderContactsListFragment contactsFragment = new ReminderContactsListFragment();// 联系人列表
		ReminderMsgFragment msgFragment = new ReminderMsgFragment();// 消息
		listViews.add(callFragment);
		listViews.add(contactsFragment);
		listViews.add(msgFragment);
		ReminderFragmentAdapter mAdapter = new ReminderFragmentAdapter(getSupportFragmentManager(), listViews);
		viewPager.setAdapter(mAdapter);
		// Page 0 is selected before the listener is attached, so no change callback fires for it,
		// and currIndex's starting value of 0 already matches.
		viewPager.setCurrentItem(0);// 默认选中电话
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
	}

	/**
	 * 设置顶部与viewPager联动的效果
	 */
	private void initViewPager() {
		((TextView) findViewById(R.id.button_new_create_top)).setVisibility(View.GONE);
		viewPager = (ViewPager) findViewById(R.id.select_contacts_viewpager);
		select_call = (RelativeLayout) findViewById(R.id.select_call);
		select_contacts = (RelativeLayout) findViewById(R.id.select_contacts);
		select_msg = (RelativeLayout) findViewById(R.id.select_msg);
		text_dial = (TextView) findViewById(R.id.text_dial);
		text_contacts = (TextView) findViewById(R.id.text_contacts);
		text_msg = (TextView) findViewById(R.id.text_msg);
		select_call.setOnClickListener(new MyOnClickListener(this, 0));
		select_contacts.setOnClickListener(new MyOnClickListener(this, 1));
		select_msg.setOnClickListener(new MyOnClickListener(this, 2));
	}

	/**
	 * 设置布局宽度
	 */
	private void initWidth() {
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		// Reads the width declared in the layout before the params are replaced below. The
		// underline then becomes 7 px high and one third of the screen wide. For example, a 1080
		// px screen gives width 360, position_one 360 and position_two 720.
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams.height = 7;
		linearParams.width = dm.widthPixels / 3;
		ivBottomLine.setLayoutParams(linearParams);
		offset = (int) ((screenW / 3.0 - bottomLineWidth) / 2);
		position_one = (int) (screenW / 3.0);
		position_two = position_one * 2;
	}



	/**
	 * go_back is optional in the layout; without it no listener is set.
	 */
	protected void initBackView() {
		mBack = (TextView) findViewById(R.id.go_back);
		if (mBack != null)
			mBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
	}


	/**
	 * pageview 滑动事件
	 *
	 */
	public static class MyOnPageChangeListener implements
			ViewPager.OnPageChangeListener {
		/**
		 * These static listeners reach the activity's package-private fields through this
		 * reference.
		 */
		final SelectContactsMainActivity activity;

		public MyOnPageChangeListener(SelectContactsMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
			// Each TranslateAnimation is measured from the line's laid-out spot at x 0, so a move
			// starts at the old tab's absolute x. For example, going from tab 2 to tab 1 on a 1080
			// px screen animates 720→360. The old tab's text turns light gray and the new one dark
			// gray.
			switch (arg0) {
				case 0:
					if (activity.currIndex == 1) {
						animation = new TranslateAnimation(activity.position_one, 0, 0, 0);
						activity.text_contacts.setTextColor(activity.getResources().getColor(R.color.text_color_light_gray));
					} else if (activity.currIndex == 2) {
						animation = new TranslateAnimation(activity.position_two, 0, 0, 0);
						activity.text_msg.setTextColor(activity.getResources().getColor(R.color.text_color_light_gray));
					}
					activity.text_dial.setTextColor(activity.getResources().getColor(R.color.text_color_dark_gray));
					break;
				case 1:
					if (activity.currIndex == 0) {
						animation = new TranslateAnimation(0, activity.position_one, 0, 0);
						activity.text_dial.setTextColor(activity.getResources().getColor(R.color.text_color_light_gray));
					} else if (activity.currIndex == 2) {
						animation = new TranslateAnimation(activity.position_two, activity.position_one, 0, 0);
						activity.text_msg.setTextColor(activity.getResources().getColor(R.color.text_color_light_gray));
					}
					activity.text_contacts.setTextColor(activity.getResources().getColor(R.color.text_color_dark_gray));
					break;
				case 2:
					if (activity.currIndex == 0) {
						animation = new TranslateAnimation(0, activity.position_two, 0, 0);
						activity.text_dial.setTextColor(activity.getResources().getColor(R.color.text_color_light_gray));
					} else if (activity.currIndex == 1) {
						animation = new TranslateAnimation(activity.position_one, activity.position_two, 0, 0);
						activity.text_contacts.setTextColor(activity.getResources().getColor(R.color.text_color_light_gray));
					}
					activity.text_msg.setTextColor(activity.getResources().getColor(R.color.text_color_dark_gray));
					break;
			}
			activity.currIndex = arg0;
			// fillAfter keeps the line drawn at its end point, because its layout position never
			// changes from 0.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(200);
			activity.ivBottomLine.startAnimation(animation);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	/**
	 * 切换点击事件
	 *
	 */
	public static class MyOnClickListener implements View.OnClickListener {
		/**
		 * Page index (0, 1 or 2) this tab selects, fixed at construction.
		 */
		private int index = 0;
		final SelectContactsMainActivity activity;

		public MyOnClickListener(SelectContactsMainActivity activity, int i) {
			this.activity = activity;
			index = i;
		}

		@Override
		public void onClick(View v) {
			activity.viewPager.setCurrentItem(index);
		}
	}


	@Override
	protected void onResume() {
		// Paired with onPause so the analytics library records each visible session.
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 返回设置提醒界面
	 */
	public void onEvent(ReminderSelectContactsEvent event) {
		// Any non-null event of this type finishes the picker.
		if (event != null)
			finish();
	}
}
