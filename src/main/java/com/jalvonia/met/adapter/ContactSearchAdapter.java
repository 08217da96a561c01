/*
 * Lists contact search results with the matched part of the name or number coloured red.
 * ContactFilter fills results off the UI thread, and refreshItems then copies them into items,
 * which getCount, getItem and getView read, so rows change only after refreshItems runs. matchMode
 * selects one of three row layouts and, when 1, turns an avatar tap into a label event.
 * Highlighting follows the contact's own match mode and trie data when the search set them;
 * otherwise it falls back to substring matches of keyword against the number and pinyin fields.
 */
package com.jalvonia.met.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonia.met.R;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.pinyin.CharsTrie;
import com.jalvonia.met.pinyin.IndexRange;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 
 * 搜索联系人的适配器
 * 
 */
public class ContactSearchAdapter extends BaseAdapter implements Filterable,ViewTypeProvider{


	/**
	 * Created on the first getFilter call and reused afterwards, so every search on this adapter
	 * goes through one ContactFilter.
	 */
	protected Filter filter;

	/**
	 * Package-private so ContactFilter and ContactItemClickListener can reach it for resources and
	 * for starting screens.
	 */
	Context context;

	/**
	 * Latest hits, assigned by ContactFilter.publishResults; rows stay the same until refreshItems
	 * copies this list into items.
	 */
	protected List<PhoneNumberModel> results;


	/**
	 * Rows read by getCount, getItem and getView; null after clearItems, when getCount returns 0
	 * and getItem returns null.
	 */
	private List<PhoneNumberModel> items;


	/**
	 * Starts as the constructor argument and is replaced by each filtering pass with the typed
	 * text; the fallback highlighting compares it with the number and pinyin fields.
	 */
	protected String keyword;

	/**
	 * Chooses the row layout in getView and, when 1, makes an avatar tap post a label event; it
	 * stays 0 with the two-argument constructor.
	 */
	int matchMode;

	public ContactSearchAdapter(Context context, String keyword) {
		super();
		this.context = context;
		items = new ArrayList<PhoneNumberModel>();
		this.keyword = keyword;
	}

	public ContactSearchAdapter(Context context, String keyword,int matchMode) {
		super();
		this.context = context;
		items = new ArrayList<PhoneNumberModel>();
		this.keyword = keyword;
		this.matchMode = matchMode;

	}
	
	@Override
	public int getViewType() {
		
		// Same value for every instance, whatever matchMode is.
		return 17;
	}

	/**
	 *清空当前数据
	 */
	public final void clearItems() {
		items = null;
	}

	/**
	 *刷新数据集
	 */
	public final synchronized void refreshItems() {
		// Synchronized so two calls cannot interleave the clear and the copy; items is refilled in
		// place, or created again after clearItems, and ends up holding the elements of results,
		// or none when results is null.
		if(this.items != null) {
			this.items.clear();
		} else {
			this.items = new ArrayList<PhoneNumberModel>();
		}
		if(this.results != null) {
			this.items.addAll(this.results);
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}


	/**
	 * 使用自定义Filter进行搜索过滤
	 */
	@Override
	public Filter getFilter() {
		// Lazy creation keeps a single filter per adapter.
		if(this.filter == null) {
			this.filter = new ContactFilter(this);
		}
		return this.filter;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * 高亮显示相关字段
	 */
	@Override
	@SuppressLint("SimpleDateFormat")
	public View getView(int position, View convertView, ViewGroup parent) {
		// items must be non-null and position in range, since the list is read before any check.
		final PhoneNumberModel contact = items.get(position);
		ContactViewHolder2 holder;
		if (matchMode == 1) {
			// The three branches differ only in the layout: white_list_tab_item2 for matchMode 1,
			// contact_list_item2_1 for 2 and contact_list_item2 for any other value; each new row
			// is tagged with the Integer 0.
			if (convertView==null || convertView.getTag().equals(0)) {
				holder = new ContactViewHolder2();
				convertView = LayoutInflater.from(context).inflate(R.layout.white_list_tab_item2, parent, false);
				holder.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.number = (TextView) convertView.findViewById(R.id.tv_number);
				holder.from = (TextView) convertView.findViewById(R.id.tv_from);
				holder.tag = (TextView) convertView.findViewById(R.id.tv_tag);
				holder.avatar = (ImageView) convertView.findViewById(R.id.contact_head);
				convertView.setTag(0);
			} else {
				holder = (ContactViewHolder2) convertView.getTag();
			}
		}else if(matchMode==2){
			if (convertView==null || convertView.getTag().equals(0)) {
				holder = new ContactViewHolder2();
				convertView = LayoutInflater.from(context).inflate(R.layout.contact_list_item2_1, parent, false);
				holder.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.number = (TextView) convertView.findViewById(R.id.tv_number);
				holder.from = (TextView) convertView.findViewById(R.id.tv_from);
				holder.tag = (TextView) convertView.findViewById(R.id.tv_tag);
				holder.avatar = (ImageView) convertView.findViewById(R.id.contact_head);
				convertView.setTag(0);
			} else {
				holder = (ContactViewHolder2) convertView.getTag();
			}
		}
		else {
			if (convertView==null || convertView.getTag().equals(0)) {
				holder = new ContactViewHolder2();
				convertView = LayoutInflater.from(context).inflate(R.layout.contact_list_item2, parent, false);
				holder.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.number = (TextView) convertView.findViewById(R.id.tv_number);
				holder.from = (TextView) convertView.findViewById(R.id.tv_from);
				holder.tag = (TextView) convertView.findViewById(R.id.tv_tag);
				holder.avatar = (ImageView) convertView.findViewById(R.id.contact_head);
				convertView.setTag(0);
			} else {
				holder = (ContactViewHolder2) convertView.getTag();
			}
		}
		String name = contact.getName();
		String number = contact.getNumber()==null?"":contact.getNumber();
		final String from = contact.getFrom();
		final String pyFirst = contact.getPyFirst();
		final String pyFirstNum = contact.getPyFirstNum();
		// The avatar is hidden for matchMode 2, for fromTag 0 rows without a name and for fromTag
		// 2 rows; since the click listener sits on the avatar, those rows have no tap action.
		if (matchMode==2) {
			holder.avatar.setVisibility(View.GONE);
		}
		if (contact.getFromTag()==0) {
			if (contact.getName()==null || TextUtils.isEmpty(contact.getName())) {
				holder.avatar.setVisibility(View.GONE);
			}
		}
		if (contact.getFromTag()==2) {
			holder.avatar.setVisibility(View.GONE);
		}

		// Row 0 shows a section label when its source is the box or stock label. A later row shows
		// one only when its source is the box label and the previous row's nonempty source
		// differs, so sources [contacts, box, box] label only row 1.
		if (position ==0 && from.equals(context.getString(R.string.contact_from_box))) {
			holder.tag.setText(from);
			holder.tag.setVisibility(View.VISIBLE);
		} else if(position ==0 && from.equals(context.getString(R.string.contact_from_stock))) {
			holder.tag.setText(from);
			holder.tag.setVisibility(View.VISIBLE);
		}else {
			if (position > 0) {
				String prevFrom = items.get(position - 1).getFrom();
				if (!TextUtils.isEmpty(from)) {
					if (from.equals(context.getString(R.string.contact_from_box))) {
						if (!TextUtils.isEmpty(prevFrom)&&!prevFrom.equals(from)) {
							holder.tag.setText(from);
							holder.tag.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
		//名字非空显示名字
		if (TextUtils.isEmpty(name)) {
			holder.name.setText("未识别号码");
		} else {
			holder.name.setText(name);
		}
		holder.number.setText(number);

		// Highlighting runs only when there is a name or number, and a non-null match mode from
		// the search is used instead of the keyword fallback below.
		if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(number)) {
			holder.name.setTextColor(context.getResources().getColor(R.color.dialer_list_item_text_primary_color));
			if (contact.getMatchMode()!=null) {

				// 1048577 and 1048593 colour word starts through highlightMatches with letter and
				// pinyin matches respectively; 1048849 and 1052945 colour the range
				// CharsTrie.findRange gives for the name and for the number; any other value
				// leaves plain text.
				switch (contact.getMatchMode()) {
				case 1048577:

					SpannableStringBuilder builder = highlightMatches(contact, name, 1);
					holder.name.setText(builder);

					break;
				case 1048593:
					builder = highlightMatches(contact, name, 0);
					holder.name.setText(builder);
					break;

				case 1048849:
					IndexRange indexRange = CharsTrie.findRange(contact.getName(), contact.getSlp(), contact.getErp());
					if (indexRange!=null) {
						SpannableStringBuilder strBuilder = new SpannableStringBuilder(name);  
						// The loop stops at the range end or the text end, whichever comes first,
						// so a range reaching past the text is clipped, and characters matching
						// invalidCharPattern stay uncoloured; range 1 to 4 on a six-character name
						// colours indices 1, 2 and 3.
						for (int i=indexRange.getStart();(i<indexRange.getEnd() && i<name.length());i++) {
							if (!CharsTrie.invalidCharPattern.matcher(""+name.charAt(i)).find()) {
								strBuilder.setSpan(new ForegroundColorSpan(Color.RED), i, i+1, 
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//需要高亮的区域
							}
						}
						holder.name.setText(strBuilder);
					}
					break;
				case 1052945:
					IndexRange iRange = CharsTrie.findRange(contact.getNumber(), contact.getSlp(), contact.getErp());
					if (iRange!=null) {
						SpannableStringBuilder strBuilder = new SpannableStringBuilder(number);  
						// Same clipping on the number, which is "" when the contact has none.
						for (int i=iRange.getStart();(i<iRange.getEnd() && i<number.length());i++) {
							if (!CharsTrie.invalidCharPattern.matcher(""+number.charAt(i)).find()) {
								strBuilder.setSpan(new ForegroundColorSpan(Color.RED), i, i+1, 
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//需要高亮的区域
							}
						}
						holder.number.setText(strBuilder);
					}
					break;

				default:
					break;
				}
			}else{
				String pynamenums = contact.getPyNameNum();
				if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(this.keyword)) {
					holder.name.setTextColor(context.getResources().getColor(R.color.dialer_list_item_text_primary_color));
					// A keyword starting with a digit is matched against the number, then
					// pyNameNum and pyFirstNum; any other keyword only against pyFirst.
					if (this.keyword.charAt(0)<='9' && keyword.charAt(0)>='0') {
						if (number.contains(keyword)) {
							// For number 13800138000 and keyword 800, indexOf gives 2 and endIndex
							// 5, so characters 2 to 4 turn red.
							int startIndex = number.indexOf(keyword);
							int endIndex = keyword.length()+startIndex;
							SpannableStringBuilder strBuilder = new SpannableStringBuilder(number);  
							ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);  
							strBuilder.setSpan(span, startIndex, endIndex, 
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//需要高亮的区域
							holder.number.setText(strBuilder);  
						} else if (!TextUtils.isEmpty(pynamenums) && pynamenums.contains(keyword) && pynamenums.indexOf(keyword) < name.length()) {
							int startIndex = pynamenums.indexOf(keyword);
							String newName = name.substring(startIndex);

							int endIndex = keyword.length()+startIndex;


							int length = this.keyword.length();
							int count = 0;
							int euStart = 0;
							int itStart = 0;
							StringBuffer buffer = new StringBuffer("");
							// When the rest of the name has any character other than an ASCII
							// letter, a digit, a literal | or ^, or a CJK character in the
							// pattern's range, the span is recomputed: leading such characters are
							// skipped, then characters are copied until keyword-length CJK
							// characters are counted. For "-张a三" and a two-character keyword,
							// euStart is 1, the buffer is "张a三", and the span starts one later and
							// is three long.
							if (Pattern.compile("[^a-zA-Z0-9|^\u4e00-\u9fa5]+").matcher(newName).find()) {
								char[] charArray = newName.toCharArray();

								// euStart ends as the number of leading characters of that kind,
								// stopping at the first letter, digit or CJK character.
								if (Pattern.compile("[^a-zA-Z0-9|^\u4e00-\u9fa5]+").matcher(String.valueOf(charArray[euStart])).find()) {
									euStart++;
									for (int i = euStart;i<charArray.length;i++) {
										if (Pattern.compile("[^a-zA-Z0-9|^\u4e00-\u9fa5]+").matcher(String.valueOf(charArray[i])).find()) {
											if (i<charArray.length-1) {
												euStart++;
											}else {
												euStart++;
											}
										}else {
											break;
										}
									}
								}

								itStart = startIndex+euStart;
								for (int i = euStart;i<charArray.length;i++) {
									char c = charArray[i];
									if (count==length) {
										break;
									}
									if (!Pattern.compile("[\u4e00-\u9fa5]+").matcher(String.valueOf(c)).find()) {
										buffer.append(c);   
									}else {
										buffer.append(c);   
										count++; 
									}
								}
								startIndex = startIndex+euStart;
								endIndex = startIndex+buffer.length();  
							}else {
								// Without such characters the span runs from startIndex for the
								// keyword's length.
								itStart = startIndex;
							}

							SpannableStringBuilder strBuilder = new SpannableStringBuilder(contact.getName());  
							ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);  
							// Math.min keeps the end within the name, since the recomputed end can
							// pass it.
							strBuilder.setSpan(span, itStart, Math.min(endIndex, strBuilder.length()), 
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//需要高亮的区域


							holder.name.setText(strBuilder);
						}
						// This check is separate from the one above, so a pyFirstNum hit replaces
						// any name highlight set there; its index is used directly as a position
						// in the name.
						if (!TextUtils.isEmpty(pyFirstNum) && pyFirstNum.contains(keyword)) {
							int startIndex = pyFirstNum.indexOf(keyword);
							int endIndex = keyword.length()+startIndex;
							SpannableStringBuilder strBuilder = new SpannableStringBuilder(name);  
							ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);  
							strBuilder.setSpan(span, startIndex, endIndex, 
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//需要高亮的区域
							holder.name.setText(strBuilder);  
						}
					}else {
						// Letter keywords use the initials in pyFirst the same way, taking the
						// index as a position in the name.
						if (!TextUtils.isEmpty(pyFirst) && pyFirst.contains(keyword)) {
							int startIndex = pyFirst.indexOf(keyword);
							int endIndex = keyword.length()+startIndex;
							SpannableStringBuilder strBuilder = new SpannableStringBuilder(name);  
							ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);  
							strBuilder.setSpan(span, startIndex, endIndex, 
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//需要高亮的区域
							holder.name.setText(strBuilder);  
						}

					}
					holder.from.setText(ChatUtils.formatPhoneNumber(context, number));
				}

			}
			holder.from.setText("");
		}
		// A new listener per bind ties a recycled row's avatar to the contact it now shows.
		holder.avatar.setOnClickListener(new ContactItemClickListener(this, contact));
		return convertView;
	}

	/*
	 * 把匹配到的搜索的名题高亮显示
	 */
	private static SpannableStringBuilder highlightMatches(PhoneNumberModel contact, String name, int preferMode) {
		Pattern matcherPattern = Pattern.compile("[a-zA-Z0-9|\u4e00-\u9fa5]");
		Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5]");
		Pattern noChinesePattern = Pattern.compile("[a-zA-Z0-9]");
		char[] charArray = name.toCharArray();


		List<Integer> startIndexes = new ArrayList<Integer>();

		// Collects word start positions: index 0 when it is a letter, digit, | or CJK character,
		// every CJK character, and each letter or digit whose previous character is neither; "Tom李
		// Li" gives 0, 3 and 5.
		for (int i = 0; i < charArray.length; i++) {
			if (i==0 && matcherPattern.matcher(""+charArray[i]).find()) {
				startIndexes.add(i);//把初始位置加入list
			}else if (chinesePattern.matcher(""+charArray[i]).find()) {
				startIndexes.add(i);//每个中文字都加入list
			}else if(noChinesePattern.matcher(""+charArray[i]).find()) {//如果上一位不是字母或数字
				if (!noChinesePattern.matcher(""+charArray[i-1]).find()) {
					startIndexes.add(i);
				}
			}
		}

		SpannableStringBuilder builder = new SpannableStringBuilder(name);
		// index counts word starts in order and is the key into the trie's match maps, not a
		// character position.
		int index = 0; //记录list的下标

		for (Integer i : startIndexes) {

			// preferMode 0 reads getPinyinMatches and any other value getLetterMatches; a CJK
			// start gets a one-character span and any other start a span of the map value plus
			// one, so word 2 at position 5 with value 1 colours positions 5 and 6.
			if (preferMode==0) {
				if (contact.getCharTrie()!=null && contact.getCharTrie().getPinyinMatches()!=null && contact.getCharTrie().getPinyinMatches().containsKey(Integer.parseInt(""+index))) {
					if (chinesePattern.matcher(""+charArray[i]).find()) {
						builder.setSpan(new ForegroundColorSpan(Color.RED) , i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//需要高亮的区域
					}else {
						builder.setSpan(new ForegroundColorSpan(Color.RED) , i, i+contact.getCharTrie().getPinyinMatches().get(index)+1, 
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//需要高亮的区域
					}
				}
				index++;
			}else {
				if (contact.getCharTrie()!=null && contact.getCharTrie().getLetterMatches()!=null && 
						contact.getCharTrie().getLetterMatches().containsKey(Integer.parseInt(""+index))) {
					if (chinesePattern.matcher(""+charArray[i]).find()) {
						builder.setSpan(new ForegroundColorSpan(Color.RED) , i, i+1, 
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//需要高亮的区域
					}else {
						if (contact.getCharTrie().getLetterMatches().get(index)!=null) {
							builder.setSpan(new ForegroundColorSpan(Color.RED) , i, i+contact.getCharTrie().getLetterMatches().get(index)+1, 
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//需要高亮的区域
						}
					}
				}
				index++;
			}
		}

		return builder;
	}


}
