/* Stand-in for the in-house kit's tag group: tags shown as TextViews in rows that wrap, and, while
 * appending is enabled, a field at the end to type a new one. The XML attribute groupType (read by
 * name) says what a tap does: in a group of type 1 (tags on offer) it picks the tag, marks it
 * selected and reports it through onAppend; in any other group the first tap selects a tag and a
 * tap on a selected tag deletes it (onDelete). A tag typed in the field and confirmed is added and
 * reported through onAppend. appendTag and setTags change the tags without telling the listener. */
package com.easylink.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TagGroup extends XCFlowLayout {

	private static final int COLOR_TAG = 0xFF49C120;

	private final List<TextView> tagViews = new ArrayList<TextView>();
	private final EditText input;
	private int groupType;
	private boolean appendEnabled = true;
	private TagGroupListener listener;

	public TagGroup(Context context) {
		this(context, null);
	}

	public TagGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			for (int i = 0; i < attrs.getAttributeCount(); i++) {
				if ("groupType".equals(attrs.getAttributeName(i))) {
					groupType = attrs.getAttributeIntValue(i, 0);
				}
			}
		}
		input = new EditText(context);
		input.setHint("添加标签");
		input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		input.setSingleLine(true);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		input.setImeOptions(EditorInfo.IME_ACTION_DONE);
		input.setMinWidth(dp(80));
		input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN)) {
					submitInput();
					return true;
				}
				return false;
			}
		});
		addView(input, params());
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	private MarginLayoutParams params() {
		MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int margin = dp(4);
		lp.setMargins(margin, margin, margin, margin);
		return lp;
	}

	/** Adds the typed text as a tag and reports it; blank or already shown text is left alone. */
	private void submitInput() {
		String tag = input.getText().toString().trim();
		if (tag.length() == 0 || getTagIndex(tag) >= 0) {
			return;
		}
		input.setText("");
		appendTag(tag);
		if (listener != null) {
			listener.onAppend(this, tag);
		}
	}

	public void setOnTagChangeListener(TagGroupListener listener) {
		this.listener = listener;
	}

	public int getGroupType() {
		return groupType;
	}

	public void setTags(List<String> tags) {
		for (TextView view : tagViews) {
			removeView(view);
		}
		tagViews.clear();
		if (tags != null) {
			for (String tag : tags) {
				appendTag(tag);
			}
		}
	}

	public String[] getTags() {
		String[] tags = new String[tagViews.size()];
		for (int i = 0; i < tags.length; i++) {
			tags[i] = tagViews.get(i).getText().toString();
		}
		return tags;
	}

	/** Adds a tag after the others; a tag already shown is not added twice. */
	public void appendTag(String tag) {
		if (tag == null || getTagIndex(tag) >= 0) {
			return;
		}
		final TextView view = new TextView(getContext());
		view.setText(tag);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		view.setPadding(dp(12), dp(4), dp(12), dp(4));
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onTagTapped(view);
			}
		});
		tagViews.add(view);
		showSelected(view, false);
		addView(view, indexOfChild(input), params());
	}

	private void onTagTapped(TextView view) {
		String tag = view.getText().toString();
		if (groupType == 1) {
			if (appendEnabled && !view.isSelected()) {
				showSelected(view, true);
				if (listener != null) {
					listener.onAppend(this, tag);
				}
			}
		} else if (!view.isSelected()) {
			showSelected(view, true);
		} else {
			tagViews.remove(view);
			removeView(view);
			if (listener != null) {
				listener.onDelete(this, tag);
			}
		}
	}

	public int getTagIndex(String tag) {
		for (int i = 0; i < tagViews.size(); i++) {
			if (tagViews.get(i).getText().toString().equals(tag)) {
				return i;
			}
		}
		return -1;
	}

	public void setTagSelected(int index, boolean selected) {
		if (index >= 0 && index < tagViews.size()) {
			showSelected(tagViews.get(index), selected);
		}
	}

	/** Shows or hides the field for a new tag; in a type 1 group it also allows or stops picking. */
	public void setAppendEnabled(boolean enabled) {
		appendEnabled = enabled;
		input.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	private void showSelected(TextView view, boolean selected) {
		view.setSelected(selected);
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(dp(14));
		background.setStroke(dp(1), COLOR_TAG);
		background.setColor(selected ? COLOR_TAG : Color.WHITE);
		view.setBackgroundDrawable(background);
		view.setTextColor(selected ? Color.WHITE : COLOR_TAG);
	}
}
