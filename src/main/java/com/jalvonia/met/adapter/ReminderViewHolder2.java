/*
 * Caches the views of one reminder row, stored as the row's tag by ReminderAdapter2.
 */
package com.jalvonia.met.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 
 *提醒列表项的显示view
 */
final class ReminderViewHolder2 {
	
	TextView remindTime;//提醒时间
	TextView detail;//提醒详细描述
	TextView createTime;//创建提醒时间
	RelativeLayout callArea;//拨号的区域
	RelativeLayout messageArea;//发送短信区域
	ImageView switchIcon;//提醒的开关（0,关闭；1，开启）

}
