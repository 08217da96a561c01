/*
 * Binds call-log records to a ListView, one row per PhoneNumberModel, and drives each row's
 * expandable action panel. getView fills a row from its record and from the mark stored for its
 * number. It also attaches the package's click listeners, which read back the adapter's shared
 * fields (context, dataHelper, listener, callRecords). Only the row at expandedPosition shows its
 * panel; collapseExpanded animates it shut, and CollapseListener then resets expandedPosition to
 * -1. The scroll helpers post ScrollAdjustRunnable and ScrollRunnable, which read the heights
 * cached by updateScrollMetrics and move the list through a reflected call.
 */
package com.jalvonia.met.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.database.MarkDbHelper;
import com.jalvonia.met.model.MarkInfo;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.view.CategoryPopupWindow;
import com.jalvonia.met.view.ExpandableLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public final class CallLogAdapter extends BaseAdapter implements ViewTypeProvider {
    /**
     * Called by CallClickListener and NameClickListener; it must be set through setListener before
     * those actions are clicked.
     */
    public LabelCallback listener;
    List<PhoneNumberModel> callRecords;
    Context context;
    /**
     * Mark store read in getView and written by ExpandClickListener2.
     */
    MarkDbHelper dataHelper = null;
    CategoryPopupWindow popupWindow;
    /**
     * Set only by the list constructor, and makes getView hide each row's bottom view.
     */
    boolean fromList = false;
    /**
     * -1 means no row is expanded; getView compares it with each position, and CollapseListener
     * sets it back to -1.
     */
    int expandedPosition = -1;
    /**
     * 0 means not measured yet; updateScrollMetrics fills it and the item height, and
     * ScrollAdjustRunnable reads both.
     */
    int listHeight = 0;
    int itemHeight = 0;
    int visibleItemCount = 0;
    ListView listView;
    private int screenHeight;
    /**
     * -1 means no scroll is pending; ScrollAdjustRunnable sets it back to -1 after its shortened
     * scroll.
     */
    int pendingScrollPosition = -1;
    private View footerView;
    /**
     * ScrollAdjustRunnable sets this on its first next-to-last pass and reads it to choose a
     * scroll distance.
     */
    boolean isExpanding;
    /**
     * Passed unchanged to ChatUtils.handleRecordAction by ChatClickListener.
     */
    int maxExpandDistance = 99;
    /**
     * Holder of the open row that collapseExpanded animates shut; null when no row is open.
     */
    ContactViewHolder expandedHolder;
    // The labels and colours of CategoryPopupWindow's mark codes 1 to 6.
    private static final String[] MARK_LABELS = { "房产中介", "骚扰电话", "快递物流", "诈骗钓鱼", "业务推销", "外卖订餐" };
    private static final int[] MARK_COLORS = { R.color.label_agency, R.color.label_harassment, R.color.label_express,
            R.color.label_fraud, R.color.label_promotion, R.color.label_takeout };

    /**
     * This form leaves callRecords null, so the count stays 0 until setCallRecords.
     */
    public CallLogAdapter(Context context, ListView listView, View footerView) {
        this.context = context;
        this.listView = listView;
        this.footerView = footerView;
        this.dataHelper = new MarkDbHelper(context);
        // Kept for updateScrollMetrics, which subtracts the footer's measured height from it.
        this.screenHeight = ChatUtils.getScreenHeight(context);
    }

    public CallLogAdapter(Context paramContext, List<PhoneNumberModel> paramList) {
        this.context = paramContext;
        // This form sets no ListView, footer or screen height, so the scroll helpers need the
        // other constructor.
        this.fromList = true;
        MyApplication.getInstance();
        this.dataHelper = new MarkDbHelper(paramContext);
        // A null list leaves callRecords null, so getCount reports 0.
        if (paramList != null)
            this.callRecords = paramList;

    }

    static void postScrollAdjust(CallLogAdapter adapter, View view, int position, int targetPosition, int lastVisible) {
        // The adjustment runs later on the list's UI thread, not inside the caller.
        adapter.listView.post(new ScrollAdjustRunnable(adapter, view, position, lastVisible, targetPosition));
    }

    @Override
    public final int getViewType() {
        // Fixed type value that this adapter reports through ViewTypeProvider.
        return 18;
    }

    public final void setListener(LabelCallback paramLabelCallback) {
        this.listener = paramLabelCallback;
    }

    public final void setCallRecords(List<PhoneNumberModel> paramList) {
        // Observers are not notified, so the list keeps its old rows until a later
        // notifyDataSetChanged.
        this.callRecords = paramList;
    }

    public final void setCallRecordsAndRefresh(List<PhoneNumberModel> paramList) {
        this.callRecords = paramList;
        // Notifying right after the swap makes the list redraw with the new rows.
        super.notifyDataSetChanged();
    }

    public final List<PhoneNumberModel> getCallRecords() {
        return this.callRecords;
    }

    public final int getCount() {
        int num = 0;
        if (this.callRecords != null) {
            num = this.callRecords.size();
        }
        return num;
    }

    public final Object getItem(int position) {
        PhoneNumberModel log = null;
        // A position at or past the end gives null instead of throwing.
        if (position < this.callRecords.size()) {
            log = this.callRecords.get(position);
        }
        return log;
    }

    public final long getItemId(int position) {
        long id = -1;
        if (position < this.callRecords.size()) {
            // The id is the position itself, or -1 past the end.
            id = position;
        }
        return id;
    }
    public final void updateScrollMetrics(){
        // Each value is loaded only once: 0 stands for not yet set, so later calls keep the first
        // measurement.
        if(this.itemHeight == 0){
            this.itemHeight = (int) context.getResources().getDimension(R.dimen.call_log_item_height);
        }
        if(this.listHeight == 0){
            // Counts the rows on screen with both ends included: first 3 and last 10 give 8.
            this.visibleItemCount = this.listView.getLastVisiblePosition() - this.listView.getFirstVisiblePosition() + 1;
            // Example: a 1920 px screen with a 120 px footer gives a listHeight of 1800.
            this.listHeight = screenHeight - footerView.getMeasuredHeight();
        }
    }
    
    //折叠菜单
    public final void collapseExpanded(){
        if(this.expandedHolder!=null)
    	{
    		// Shrinks the open panel back to one row height.
    		this.expandedHolder.expandableLayout.setTargetHeight(itemHeight);
    		// expandedPosition is reset only when the animation reports the collapse, so getView
    		// draws the panel open until then.
    		this.expandedHolder.expandableLayout.setListener(new CollapseListener(this));
    		this.expandedHolder.expandableLayout.startAnimation();
    		// Cleared at once, so a second call before the animation ends does nothing.
    		this.expandedHolder = null;
    	}
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        // callRecords must be set and must hold this position before the list asks for the view.
        final PhoneNumberModel contact = this.callRecords.get(position);
        // A tagged view reuses its stored holder; a missing or untagged view is inflated fresh and
        // tagged.
        if (convertView != null && convertView.getTag() != null)
            holder = (ContactViewHolder) convertView.getTag();
        else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.call_log_item, parent, false);
            holder = new ContactViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.call_log_name);
            holder.numberText = (TextView) convertView.findViewById(R.id.call_log_numbertype);
            holder.typeText = (TextView) convertView.findViewById(R.id.call_log_time);
            holder.labelText = (TextView) convertView.findViewById(R.id.call_log_frequency);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.call_log_icon);
            holder.extraText = (TextView)convertView.findViewById(R.id.callLocation);
            holder.bottomView = convertView.findViewById(R.id.call_log_content);            
            //折叠
            holder.expandableLayout = (ExpandableLayout) convertView.findViewById(R.id.expandableLayout);
            
            convertView.findViewById(R.id.top);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.countText = (TextView) convertView.findViewById(R.id.count_text);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.subtitle_text);
            holder.dateText = (TextView) convertView.findViewById(R.id.date_text);
            holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
            holder.selectBox = (CheckBox) convertView.findViewById(R.id.select_cb);
            convertView.setTag(holder);
            // topView is the whole row, which gets the row click and long-click listeners below.
            holder.topView = convertView;
        }
			String name = contact.getName();
			String numberString = contact.getNumber();
			String callType = contact.getDialType();
			int freq = contact.getCallscount();
			// Records with from-tag 2 hide the date and count actions.
			if (contact.getFromTag() == 2) {
				holder.dateText.setVisibility(View.GONE);
				holder.countText.setVisibility(View.GONE);
			} else {
				holder.dateText.setVisibility(View.VISIBLE);
				holder.countText.setVisibility(View.VISIBLE);

			}
			// The checkbox stays hidden here, though it still gets a remove-on-check listener.
			holder.selectBox.setVisibility(View.GONE);
			holder.selectBox.setOnClickListener(new CheckClickListener2(this, holder, position));
			if (!TextUtils.isEmpty(name)) {
				holder.nameText.setText(name);
				// A named record shows its number on a second line, and its count action gets the
				// del_records text.
				holder.countText.setText(R.string.del_records);
				holder.numberText.setVisibility(View.VISIBLE);
				holder.numberText.setText(numberString);
			} else {
				if ("-1".equals(contact.getNumber()))
					holder.nameText.setText("来电号码隐藏");
				else {
					// An unnamed record uses its number as the name, gets add_remark on its count
					// action, and hides the second line.
					holder.nameText.setText(contact.getNumber());
					holder.countText.setText(R.string.add_remark);
				}
				holder.numberText.setVisibility(View.GONE);
			}
			// A marked number shows its mark's label, in the mark's colour, in place of the number.
			MarkInfo mark = dataHelper.findMarkByNumber(numberString);
			// Mark codes index the arrays from 1: code 3 picks MARK_LABELS[2] and MARK_COLORS[2].
			if (mark != null && mark.getMarkCode() > 0) {
				holder.numberText.setVisibility(View.VISIBLE);
				holder.numberText.setText(MARK_LABELS[mark.getMarkCode() - 1]);
				holder.numberText.setTextColor(context.getResources().getColor(MARK_COLORS[mark.getMarkCode() - 1]));
			} else {
				// Reset to extraText's colours, so a recycled row does not keep an earlier mark's
				// colour.
				holder.numberText.setTextColor(holder.extraText.getTextColors());
			}
			if(TextUtils.isEmpty(contact.getNumberLocation())){
				// An empty location shows a fixed default text.
				holder.extraText.setText("本地电话");
			}else{
				holder.extraText.setText(contact.getNumberLocation());
			}
			
			if(fromList){
				holder.bottomView.setVisibility(View.INVISIBLE);
			}
			holder.bottomView.setClickable(true);
			// 放大
			if (this.expandedPosition == position) {
				// Only the expanded row shows its panel and rebinds its five actions to this
				// record; every other row hides the panel, so a recycled view never keeps it open.
				holder.expandableLayout.setVisibility(View.VISIBLE);
				holder.expandableLayout.setClickable(true);
				holder.titleText.setClickable(true);
				holder.countText.setClickable(true);
				holder.subtitleText.setClickable(true);
				holder.dateText.setClickable(true);
				holder.statusText.setClickable(true);
				// The title adds a label, the count opens the record action, the subtitle opens
				// the mark popup, the date starts an SMS, and the status removes a label.
				holder.titleText.setOnClickListener(new CallClickListener(this, contact));
				holder.countText.setOnClickListener(new ChatClickListener(this, contact));
				holder.subtitleText.setOnClickListener(new ExpandClickListener2(this,contact,holder));
				holder.dateText.setOnClickListener(new DetailClickListener(this, contact));
				holder.statusText.setOnClickListener(new NameClickListener(this, contact));
			} else {
				holder.expandableLayout.setVisibility(View.GONE);
			}
			
			// Two exact dial-type strings pick their own icons; any other value gets the third
			// icon.
			if (callType.equals("呼出")) {
				holder.avatarView.setImageResource(R.drawable.iconf_call_out);
			} else if (callType.equals("已接")) {
				holder.avatarView.setImageResource(R.drawable.iconf_call_in);
			} else {
				holder.avatarView.setImageResource(R.drawable.iconf_call_losted);
			}
			if (!TextUtils.isEmpty(contact.getTimeOnCR())) {
				holder.typeText.setText(contact.getTimeOnCR());
			}
			holder.topView.setOnClickListener(new ContactClickListener(this, contact));
			holder.topView.setOnLongClickListener(new ContactLongClickListener());
			// A count above 1 is shown in brackets, so 3 gives "(3)"; 0 or 1 clears the text so
			// that a recycled row shows none.
			if(freq > 1){
				holder.labelText.setText("(" + freq + ")");
			}else{
				holder.labelText.setText("");
			}
			
			holder.bottomView.setOnClickListener(new ExpandClickListener(this,holder,position,convertView));

		return convertView;
	}
	/**
	 * Calls a method by name even when it is private. It searches the runtime class, then each
	 * superclass up to but not including Object, for a method declared with exactly these
	 * parameter types. It returns null for a null object, when no class declares the method, for a
	 * void method, and after printing any access, argument or invocation exception.
	 */
	public static Object invokeDeclaredMethod(Object object,
			String methodName, Object[] params,
			Class[] paramTypes) {
		if (object == null)
			return null;

		Class clazz = object.getClass();
		Method method = null;

		while (clazz != Object.class) {
			try {
				method = clazz.getDeclaredMethod(methodName, paramTypes);
				break;
			} catch (NoSuchMethodException | SecurityException e) {
				// A missing method or a security refusal moves the search one class up.
				clazz = clazz.getSuperclass();
			}
		}

		if (method != null) {
			// Required before non-public methods such as the list's trackMotionScroll can be
			// invoked.
			method.setAccessible(true);
			try {
				return method.invoke(object, params);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

		return null;
	}
	/**
	 * Hands a ScrollRunnable to the activity's UI thread with the distance unchanged; a null list
	 * is ignored.
	 */
	public final void scrollListBy(ListView listview,Activity activity,int distance){
		if(listview != null){
			Runnable runnable = new ScrollRunnable(this,listview,distance);
			activity.runOnUiThread(runnable);
		}
	}
	public static void noop()
	  {
	  }
	@Override
	public final void notifyDataSetChanged(){
		// Only delegates to BaseAdapter; CheckClickListener2 calls it after removing a record.
		super.notifyDataSetChanged();

	}
	
}
