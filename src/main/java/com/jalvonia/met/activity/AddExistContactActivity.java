/*
 * Lists contacts from the application's group list in a sticky-header list with a letter sidebar,
 * and swaps that list for a filtered search list while the search box holds text. Picking a
 * contact sends it to CallingCardEditActivity with position 1, along with its numbers flattened
 * into one list plus the "addExistNumber" string when that string is non-empty. The first row of
 * the main list instead opens that editor with position 0. onCreate must run initView before
 * initDate, since initDate uses the list, sidebar and search views that initView finds.
 */
package com.jalvonia.met.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import com.easylink.view.stickylistheaders.StickyListHeadersListView;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.adapter.ContactAdapter3;
import com.jalvonia.met.adapter.SearchableAdapter;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.view.SideBar;
import com.umeng.a.b_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddExistContactActivity extends Activity implements View.OnClickListener {

	ContactAdapter3 contactsListAdapter;

	public static final int UPDATE_VIEW = 111;
	Context mContext;
	StickyListHeadersListView contacts_list ;
	PhoneNumberModel model;

	/**
	 * Filled in initDate from the application's group list; the same list goes to the adapter, and
	 * its size decides whether the sidebar shows.
	 */
	private List<PhoneNumberModel> mContactsList;
	// 搜索开始

	EditText searchbar_input;
	TextView textDelete;
	ListView search_list;
	SearchableAdapter numSearchAdapter;
	/**
	 * Built on the first non-empty search and reused for every later filter call.
	 */
	Filter.FilterListener filterListener;
	View contacts_part;

    //添加滚动条
    private SideBar sideBar;
    //显示首字母对话框
    private TextView show_letters_dialog;

	/**
	 * Clearing the text fires the text watcher with an empty string, which hides the search list
	 * and shows the contacts again.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.seach_delete:
			searchbar_input.clearFocus();
			searchbar_input.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * Message 0 tells the adapter its data changed and calls b(0) on the contacts list;
	 * UPDATE_VIEW and other codes change nothing.
	 */
	public Handler handler = new ContactsHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_VIEW:
				break;
			case 0:
				contactsListAdapter.notifyDataSetChanged();
				contacts_list.b(0);
				break;
			}
		}
	};
	/**
	 * Concatenates every number list in the map into one new list in the map's iteration order,
	 * dropping the keys and keeping duplicates; for {1=[a, b], 2=[c]} it returns a, b and c, and
	 * an empty map gives an empty list.
	 */
	final ArrayList<String> getNumbers(HashMap<Integer,ArrayList<String>> maps){
		ArrayList<String> result = new ArrayList<String>();
		for(Map.Entry<Integer,ArrayList<String>> map : maps.entrySet()){
			result.addAll(map.getValue());
		}
		return result;
	}
	private void initDate() {
		// Read once here; both click listeners capture this final local.
		final String action = this.getIntent()
				.getStringExtra("addExistNumber");
		mContactsList = MyApplication.getInstance().getGroupList();

		// The adapter is built once and kept, so a repeated call only rebinds the new list.
		if (contactsListAdapter == null) {
			contactsListAdapter = new ContactAdapter3(mContext);

		}
		if(contactsListAdapter!=null && contacts_list!=null){
			contactsListAdapter.setContacts(mContactsList);
			contacts_list.a(contactsListAdapter);
		}


        // An empty contact list hides the sidebar; any contacts show it.
        if(mContactsList.size()==0){
            if(sideBar!=null){
                sideBar.setVisibility(View.GONE);
            }
        }else{
            if(sideBar!=null){
                sideBar.setVisibility(View.VISIBLE);
            }
        }
		contacts_list.a(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 opens the editor with position 0 and no contact or numbers; every other
				// row is read as a contact.
				if(position==0){
					Intent newIntent = new Intent(AddExistContactActivity.this,CallingCardEditActivity.class);
					newIntent.putExtra("position",0);
					mContext.startActivity(newIntent);
				}else{
					model = (PhoneNumberModel) contacts_list.a().getItem(position);
                    if(model!=null){
                        ArrayList<String> currentNumbers = getNumbers(model.getNumbers());
                        // With numbers [111, 222] and action "333", the list becomes [111, 222,
                        // 333] and "333" is also sent on its own; with an empty action only [111,
                        // 222] goes, and the single-number extra is left out.
                        if (action.length() > 0){
                            currentNumbers.add(action);
                        }
                        // All old numbers plus the new one go to the editor as a list of their own;
                        // the contact's map stays as it is, so a later pick joins it afresh.
                        Intent newIntent = new Intent(mContext, CallingCardEditActivity.class);
                        newIntent.putExtra("model", model);
                        newIntent.putStringArrayListExtra("numbersFromExistContact", currentNumbers);
                        if (action.length() > 0)

                            newIntent.putExtra("numberFromExistContact", action);
                        newIntent.putExtra("position",1);
                        // Static flag on the editor class, set before startActivity so it is
                        // already true when the editor starts.
                        CallingCardEditActivity.ADDNUMBERSTAG=true;
                        startActivity(newIntent);
                    }

				}
			}
		});
		// Same as a list tap.
		search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Unlike the main list, every position here, 0 included, is taken as a contact
				// from the search adapter.
				model = (PhoneNumberModel) search_list.getAdapter().getItem(position);
                if(model!=null){
                    ArrayList<String> currentNumbers = getNumbers(model.getNumbers());
                    if (action.length() > 0){
                        currentNumbers.add(action);
                    }
                    Intent newIntent = new Intent(mContext,CallingCardEditActivity.class);
                    newIntent.putExtra("model",model);
                    newIntent.putStringArrayListExtra("numbersFromExistContact", currentNumbers);
                    if (action.length() > 0)
                        newIntent.putExtra("numberFromExistContact", action);
                    newIntent.putExtra("position",1);
                    CallingCardEditActivity.ADDNUMBERSTAG=true;
                    startActivity(newIntent);
                }

			}
		});

	}

	/**
	 * Finds the views, ties the sidebar to the contacts list and the letter overlay, and wires the
	 * delete button and the search text watcher.
	 */
	private void initView() {
		contacts_list = (StickyListHeadersListView) findViewById(R.id.phone_list_contacts3);

		searchbar_input = (EditText) findViewById(R.id.searchbar_input);
		search_list = (ListView) findViewById(R.id.search_list);
		contacts_part = findViewById(R.id.contacts_part);
		textDelete = (TextView) findViewById(R.id.seach_delete);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        show_letters_dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setListView(contacts_list);
        sideBar.setOverlayView(show_letters_dialog);
        textDelete.setOnClickListener(this);
		searchbar_input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String currentString = searchbar_input.getText().toString();
				// Created on the first keystroke with that text and 2; later texts reach it only
				// through its filter.
				if (numSearchAdapter == null) {
					numSearchAdapter = new SearchableAdapter(
							AddExistContactActivity.this, currentString, 2);
				}

				// Non-empty text shows the search list and the delete button and hides the
				// contacts; the filter runs off the UI thread, and the listener refreshes the
				// adapter when it completes.
				if (!TextUtils.isEmpty(currentString)) {
					search_list.setVisibility(View.VISIBLE);
					contacts_part.setVisibility(View.GONE);
					textDelete.setVisibility(View.VISIBLE);
					search_list.setAdapter(numSearchAdapter);
					if (filterListener == null) {
						filterListener = new Filter.FilterListener() {
							@Override
							public void onFilterComplete(int count) {
								numSearchAdapter.refreshItems();
								numSearchAdapter.notifyDataSetChanged();
							}
						};
					}
					numSearchAdapter.getFilter().filter(currentString,
							filterListener);

				} else {
					search_list.setVisibility(View.GONE);
					contacts_part.setVisibility(View.VISIBLE);
					textDelete.setVisibility(View.GONE);
					numSearchAdapter.clearItems();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_contact_layout);
		mContext = this;
		initView();
		initDate();
	}

	/**
	 * Holds the context only through a weak reference and exposes it by a getter; it handles no
	 * messages itself.
	 */
	private static class ContactsHandler extends Handler {
		private final WeakReference<Context> mActivity;

		public ContactsHandler(Context activity) {
			mActivity = new WeakReference<Context>(activity);
		}

		public WeakReference<Context> getmActivity() {
			return mActivity;
		}

	}
	@Override
	protected void onPause() {
		super.onPause();
		b_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		b_2.b(this);
	}
    /**
     * Position 0 shows the sidebar; any other value hides it and, if the letter overlay is up,
     * also hides the overlay and clears the sidebar's selection.
     */
    public void switchSidebar(int position){
        if (sideBar != null){
            if(position == 0 ){
                sideBar.setVisibility(View.VISIBLE);
            }else{
                sideBar.setVisibility(View.GONE);
                if(show_letters_dialog.getVisibility() == View.VISIBLE){
                    show_letters_dialog.setVisibility(View.GONE);
                    sideBar.clearSelection();
                }
            }
        }

    }

}
