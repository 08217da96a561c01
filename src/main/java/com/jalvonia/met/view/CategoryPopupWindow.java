/*
 * Full-screen popup that lets the user tag a phone number with one of six categories. The
 * constructor inflates the layout and shows the number from target. It wires the six category
 * buttons to onClick, the close text to DismissClickListener and background touches to
 * OutsideTouchListener. A category click stores a MarkInfo through MarkDbHelper, shows the chosen
 * icon and label, and updates the caller's statusText. It then posts message 1 to dismissHandler
 * after 700 ms; PopupDismissHandler plays the leave animation, dismisses the popup 800 ms later
 * and posts a SyncMarkEvent.
 */
package com.jalvonia.met.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.database.MarkDbHelper;
import com.jalvonia.met.model.MarkInfo;
import com.jalvonia.met.model.PhoneNumberModel;

/**
 * 分类弹出窗
 */
@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
public final class CategoryPopupWindow extends PopupWindow implements
		View.OnClickListener {

	/** 分类常量 */
	private static int CATEGORY_PROPERTY = 1;
	// Mark codes written through MarkInfo.setMarkCode, from 1 for CATEGORY_PROPERTY up to 6 for
	// CATEGORY_TAKEOUT; each button's case uses exactly one of them.
	private static int CATEGORY_HARASSMENT = 2;
	private static int CATEGORY_EXPRESS = 3;
	private static int CATEGORY_FRAUD = 4;
	private static int CATEGORY_PROMOTION = 5;
	private static int CATEGORY_TAKEOUT = 6;

	// Drives the two-step close after a category is chosen. It is built with the application
	// instance rather than the Activity, and it reads context and panel from this popup when
	// messages arrive.
	Handler dismissHandler = new PopupDismissHandler(this, MyApplication.getInstance());

	// The Activity passed to the constructor, used to load animations and open MarkDbHelper; it is
	// package-visible so PopupDismissHandler can read it.
	Context context;
	// Root of the inflated popup_mark layout; OutsideTouchListener looks up the panel inside it to
	// decide whether a touch lies above that panel.
	View contentView;

	private LinearLayout propertyButton;
	private LinearLayout harassmentButton;
	private LinearLayout expressButton;
	private LinearLayout fraudButton;
	private LinearLayout promotionButton;
	private LinearLayout takeoutButton;

	private TextView closeText;
	private TextView numberText;
	private LinearLayout mainLayout;
	private LinearLayout bottomLayout;
	private ImageView iconView;
	private TextView labelText;

	// The panel that carries the enter and leave animations; PopupDismissHandler hides it before
	// dismissing.
	RelativeLayout panel;
	private GifView loadingGif;

	// Number being marked; it must be non-null, since the constructor and every category case read
	// getNumber() from it.
	private PhoneNumberModel target = null;
	private MarkDbHelper recordStore;
	private TextView statusText;

	/**
	 * 分类弹出窗
	 * @param context 	活动
	 * @param target 	目标
	 * @param statusText	提示控件
	 */
	public CategoryPopupWindow(Activity context, PhoneNumberModel target,
			TextView statusText) {
		super(context);
		this.context = context;
		this.target = target;
		this.statusText = statusText;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so layout-root attributes that need a parent's LayoutParams
		// are ignored; the popup's size comes from setWidth and setHeight below.
		contentView = inflater.inflate(R.layout.popup_mark, null);
		//房屋中介
		propertyButton = (LinearLayout) contentView
				.findViewById(R.id.button_property);
		//骚扰电话
		harassmentButton = (LinearLayout) contentView
				.findViewById(R.id.button_harassment);
		//快递物流
		expressButton = (LinearLayout) contentView
				.findViewById(R.id.button_express);
		//诈骗钓鱼
		fraudButton = (LinearLayout) contentView.findViewById(R.id.button_fraud);
		//业务推销
		promotionButton = (LinearLayout) contentView
				.findViewById(R.id.button_promotion);
		//外卖订餐
		takeoutButton = (LinearLayout) contentView.findViewById(R.id.button_take_out);
		//取消
		closeText = (TextView) contentView.findViewById(R.id.text_close);
		//电话号码
		numberText = (TextView) contentView.findViewById(R.id.text_number);
		mainLayout = (LinearLayout) contentView.findViewById(R.id.main_layout);
		bottomLayout = (LinearLayout) contentView
				.findViewById(R.id.loading_layout);
		iconView = (ImageView) contentView.findViewById(R.id.image_label);
		labelText = (TextView) contentView.findViewById(R.id.text_label);

		numberText.setText(target.getNumber());

		panel = (RelativeLayout) contentView.findViewById(R.id.pop);
		//取消按钮监听
		closeText.setOnClickListener(new DismissClickListener(this));
		//房屋中介
		propertyButton.setOnClickListener(this);
		//骚扰电话
		harassmentButton.setOnClickListener(this);
		//快递物流
		expressButton.setOnClickListener(this);
		//诈骗钓鱼
		fraudButton.setOnClickListener(this);
		//业务推销
		promotionButton.setOnClickListener(this);
		//外卖订餐
		takeoutButton.setOnClickListener(this);

		setContentView(contentView);
		// Width matches the parent and height is the full screen height, so the dim background
		// covers the screen and touches above the panel reach contentView's touch listener.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ChatUtils.getScreenHeight(context));
		// Focusable so the popup takes key events, including back, while it is shown.
		setFocusable(true);

		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.popup_enter);
		// setAnimation only attaches the enter animation; it starts when the panel is first drawn
		// after the popup is shown.
		panel.setAnimation(animation);

		// 0x50000000 is ARGB black with alpha 0x50, that is 80 of 255 or about 31 percent, giving
		// the translucent dim around the panel.
		setBackgroundDrawable(new ColorDrawable(0x50000000));
		contentView.setOnTouchListener(new OutsideTouchListener(this));
	}
	//按钮监听
	@Override
	public void onClick(View v) {
		// A fresh MarkInfo is built per click with type 1 for every category; only the mark code
		// and number differ between cases.
		MarkInfo mark = new MarkInfo();
		mark.setType(1);
		//按钮标记-监听到标记后自动取消弹出窗和加载动画
		switch (v.getId()) {
		// Each case follows the same order: fetch gif1 and call its two a methods, hide the main
		// and bottom layouts, set the category's icon and text, save the mark, then update
		// statusText. The five other cases repeat this with their own drawable, text, code and
		// color, so a change to the flow has to be made in all six.
		case R.id.button_property:
			//加载动画
			loadingGif = (GifView) contentView.findViewById(R.id.gif1);
			loadingGif.a();
			loadingGif.a(com.ant.liao.f.SYNC_DECODER);
			//主体隐藏 - 开始执行动画
			mainLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			iconView.setBackgroundResource(R.drawable.icon_agency);
			labelText.setText("房产中介");
			//记录存储对象-标记标签为房屋中介
			recordStore = new MarkDbHelper(context);
			mark.setMarkCode(CATEGORY_PROPERTY);
			mark.setNumber(target.getNumber());
			//如果已有该号码的标记则更新，否则插入
			if (recordStore.findMarkByNumber(target.getNumber()) != null) {
				recordStore.updateMark(mark);
			} else {
				recordStore.insertMark(mark);
			}
			//修改状态控件内容和颜色
			statusText.setText("房产中介");
			statusText.setTextColor(statusText.getResources().getColor(
					R.color.label_agency));
			break;
		// Same steps as the property case, storing CATEGORY_HARASSMENT (2) with its own icon, text
		// and color.
		case R.id.button_harassment:
			loadingGif = (GifView) contentView.findViewById(R.id.gif1);
			loadingGif.a();
			loadingGif.a(com.ant.liao.f.SYNC_DECODER);

			mainLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			iconView.setBackgroundResource(R.drawable.icon_harassment);
			labelText.setText("骚扰电话");

			recordStore = new MarkDbHelper(context);
			mark.setMarkCode(CATEGORY_HARASSMENT);
			mark.setNumber(target.getNumber());

			if (recordStore.findMarkByNumber(target.getNumber()) != null) {
				recordStore.updateMark(mark);
			} else {
				recordStore.insertMark(mark);
			}

			statusText.setText("骚扰电话");
			statusText.setTextColor(statusText.getResources().getColor(
					R.color.label_harassment));
			break;
		case R.id.button_express:
			loadingGif = (GifView) contentView.findViewById(R.id.gif1);
			loadingGif.a();
			loadingGif.a(com.ant.liao.f.SYNC_DECODER);

			mainLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			iconView.setBackgroundResource(R.drawable.icon_express);
			labelText.setText("快递物流");

			recordStore = new MarkDbHelper(context);
			mark.setMarkCode(CATEGORY_EXPRESS);
			mark.setNumber(target.getNumber());

			if (recordStore.findMarkByNumber(target.getNumber()) != null) {
				recordStore.updateMark(mark);
			} else {
				recordStore.insertMark(mark);
			}

			statusText.setText("快递物流");
			statusText.setTextColor(statusText.getResources().getColor(
					R.color.label_express));
			break;
		case R.id.button_fraud:
			loadingGif = (GifView) contentView.findViewById(R.id.gif1);
			loadingGif.a();
			loadingGif.a(com.ant.liao.f.SYNC_DECODER);

			mainLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			iconView.setBackgroundResource(R.drawable.icon_fraud);
			labelText.setText("诈骗钓鱼");

			recordStore = new MarkDbHelper(context);
			mark.setMarkCode(CATEGORY_FRAUD);
			mark.setNumber(target.getNumber());

			if (recordStore.findMarkByNumber(target.getNumber()) != null) {
				recordStore.updateMark(mark);
			} else {
				recordStore.insertMark(mark);
			}

			statusText.setText("诈骗钓鱼");
			statusText.setTextColor(statusText.getResources().getColor(
					R.color.label_fraud));
			break;
		case R.id.button_promotion:
			loadingGif = (GifView) contentView.findViewById(R.id.gif1);
			loadingGif.a();
			loadingGif.a(com.ant.liao.f.SYNC_DECODER);

			mainLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			iconView.setBackgroundResource(R.drawable.icon_promotion);
			labelText.setText("业务推销");

			recordStore = new MarkDbHelper(context);
			mark.setMarkCode(CATEGORY_PROMOTION);
			mark.setNumber(target.getNumber());

			if (recordStore.findMarkByNumber(target.getNumber()) != null) {
				recordStore.updateMark(mark);
			} else {
				recordStore.insertMark(mark);
			}

			statusText.setText("业务推销");
			statusText.setTextColor(statusText.getResources().getColor(
					R.color.label_promotion));
			break;
		case R.id.button_take_out:
			loadingGif = (GifView) contentView.findViewById(R.id.gif1);
			loadingGif.a();
			loadingGif.a(com.ant.liao.f.SYNC_DECODER);

			mainLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			iconView.setBackgroundResource(R.drawable.icon_takeout);
			labelText.setText("外卖订餐");

			recordStore = new MarkDbHelper(context);
			mark.setMarkCode(CATEGORY_TAKEOUT);
			mark.setNumber(target.getNumber());

			if (recordStore.findMarkByNumber(target.getNumber()) != null) {
				recordStore.updateMark(mark);
			} else {
				recordStore.insertMark(mark);
			}

			statusText.setText("外卖订餐");
			statusText.setTextColor(statusText.getResources().getColor(
					R.color.label_takeout));
			break;
		}
		// A row without a name hides statusText, its number line; the label shows there too.
		statusText.setVisibility(View.VISIBLE);
		// Runs after a click on any registered button. Message 1 makes PopupDismissHandler start
		// the leave animation, so the popup stays up for 700 ms to show the selected label, then
		// closes about 800 ms later.
		dismissHandler.sendEmptyMessageDelayed(1, 700);
	}

}
