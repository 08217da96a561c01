/*
 * Mostly static helpers, grouped by the section markers: device ids and flags, display density and
 * keyboard, the main screen's pages and the detail screen, mobile-number normalizing and location
 * lookup, JSON codecs for number maps, a database copy, and call-time formatting. The static state
 * is the lazily made singleton, the density from initDisplay and the key-tone generator. Several
 * methods only forward to another, such as dip2px, hideSoftInput, createPageFragment and
 * findCityByNumber.
 */
package com.jalvonia.met.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.activity.ContactsDetailActivity;
import com.jalvonia.met.chat.fragment.ChatAllHistoryFragment;
import com.jalvonia.met.fragment.ContactsListFragment;
import com.jalvonia.met.fragment.DialListFragment;
import com.jalvonia.met.fragment.PersonageFragment;
import com.jalvonia.met.database.NumberLocationDbHelper;
import com.jalvonia.met.database.ShopDbHelper;
import com.jalvonia.met.model.CallRecord;
import com.jalvonia.met.model.CityModel;
import com.jalvonia.met.model.DisplayName;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.model.UserInfo;
import com.jalvonia.met.util.CommUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Device, display, number and format helpers shared by the app.
 */
public final class ChatUtils {

	/**
	 * Dial key per letter, indexed by the letter minus 'a': 'a' (0) gives '2', 's' (18) gives '7',
	 * 'z' (25) gives '9'.
	 */
	private static final String T9_KEYS = "22233344455566677778889999";
	/**
	 * Prefixes removeIpPrefix strips from the front of a number, tried in this order.
	 */
	private static final String[] IP_PREFIXES = { "17951", "17911", "12593" };

	/**
	 * Made by getInstance from the first context passed in; it keeps that context's application
	 * context.
	 */
	private static ChatUtils instance;
	/**
	 * Set by initDisplay; until then dpToPx(float) multiplies by 1 and returns dp unchanged.
	 */
	private static float density = 1f;
	private static ToneGenerator toneGenerator;

	private final Context context;

	private ChatUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * synchronized so two threads calling first cannot make two instances; the context of any
	 * later call is ignored.
	 */
	public static synchronized ChatUtils getInstance(Context context) {
		if (instance == null) {
			instance = new ChatUtils(context);
		}
		return instance;
	}

	/**
	 * Reads the density from the stored context, so it does not depend on initDisplay having run.
	 */
	public int dpToPx(int dp) {
		return dpToPx(context, dp);
	}

	public static String getImei(Context context) {
		// Reading the device id throws a SecurityException without the phone-state permission;
		// that and any other RuntimeException give null.
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static String getImsi(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * True when the package is built debuggable.
	 */
	public static boolean isDebugMode(Context context, String packageName) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
			return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package counts as not debuggable.
			return false;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		return CommUtil.isNetworkAvailable(context);
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	// ---- display ----

	public static void initDisplay(Context context) {
		// Density is pixels per dp, for example 1.5 on a 240 dpi screen.
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * init and initScreenSize both only read the density.
	 */
	public static void init(Context context) {
		initDisplay(context);
	}

	public static void initScreenSize(Context context) {
		initDisplay(context);
	}

	public static float dpToPx(float dp) {
		return dp * density;
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel for positive values: 3 dp at
		// density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	public static void hideKeyboard(Activity activity) {
		// Without a focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static void hideSoftInput(Activity activity) {
		hideKeyboard(activity);
	}

	public static void onActivityStopped(Activity activity) {
		hideKeyboard(activity);
	}

	/**
	 * A short key click of the dial pad.
	 */
	public static synchronized void playKeyTone() {
		try {
			// Made on first use on the DTMF stream at volume 80 and reused; each key plays the
			// DTMF 1 tone for 100 ms.
			if (toneGenerator == null) {
				toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 80);
			}
			toneGenerator.startTone(ToneGenerator.TONE_DTMF_1, 100);
		} catch (RuntimeException e) {
			// Making or playing the tone can throw a RuntimeException; the generator is dropped so
			// the next key press makes a new one.
			toneGenerator = null;
		}
	}

	// ---- pages and screens ----

	/**
	 * The main screen's pages: 0 contacts, 1 call log and dial pad, 2 messages, 3 the user's own
	 * page.
	 */
	public static Fragment createFragment(int position, Context context) {
		// Any position other than 0 to 2, negative ones included, gives the user's own page.
		switch (position) {
		case 0:
			return new ContactsListFragment();
		case 1:
			return new DialListFragment();
		case 2:
			return new ChatAllHistoryFragment();
		default:
			return new PersonageFragment();
		}
	}

	public static Fragment createPageFragment(int position, Context context) {
		return createFragment(position, context);
	}

	public static String getPageTag(int position) {
		// Position 2 gives "page2".
		return "page" + position;
	}

	/**
	 * The call history of a number (the "model" extra); "position" is its place in the call list.
	 */
	public static void openContactDetail(Context context, PhoneNumberModel model, int requestCode) {
		Intent intent = new Intent(context, ContactsDetailActivity.class);
		intent.putExtra("model", model);
		List<PhoneNumberModel> calls = MyApplication.getContactList();
		// The model is matched by identity, not equality. The last match sets position, and a
		// model not in the list leaves the extra out.
		for (int i = 0; i < calls.size(); i++) {
			if (calls.get(i) == model) {
				intent.putExtra("position", i);
			}
		}
		// From an Activity, the detail screen can return a result under requestCode; any other
		// context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void handleRecordAction(Context context, PhoneNumberModel record, int requestCode) {
		openContactDetail(context, record, requestCode);
	}

	public static CharSequence formatPhoneNumber(Context context, String number) {
		// Formatted by the rules for the CN region.
		return PhoneNumberUtils.formatNumber(number, "CN");
	}

	public static LatLng convertToLatLng(LatLonPoint point) {
		// Copies latitude and longitude from the search library's point type to the map library's.
		return new LatLng(point.getLatitude(), point.getLongitude());
	}

	/**
	 * The recommended items from the app's server (action recommendList): maps of imgUrl,
	 * description, content and jumpUrl. Empty when the server cannot be reached.
	 */
	public static List<Map<String, Object>> getRecommendList(Context context) throws JSONException {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String text;
		try {
			// A network IOException ends with the empty list; a reply that is not the expected
			// JSON throws a JSONException to the caller.
			text = CommUtil.requestApi(context, "recommendList", null);
		} catch (IOException e) {
			e.printStackTrace();
			return list;
		}
		JSONArray data = new JSONObject(text).getJSONArray("data");
		for (int i = 0; i < data.length(); i++) {
			JSONObject item = data.getJSONObject(i);
			Map<String, Object> map = new HashMap<String, Object>();
			// Every key of an item is copied, so a map may hold more than the four named keys.
			Iterator<String> keys = item.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, item.get(key));
			}
			list.add(map);
		}
		return list;
	}

	// ---- numbers ----

	private static String digitsOf(String number) {
		// Spaces, dashes and parentheses are removed, and a null number becomes empty: "(138)
		// 0013-8000" gives "13800138000". A '+' stays, which the "+86" check in
		// normalizeMobileNumber relies on.
		return number == null ? "" : number.replaceAll("[\\s\\-()]", "");
	}

	/**
	 * A mainland mobile number, alone or behind +86, 86 or an IP-dial prefix such as 17951.
	 */
	public static boolean isMobileNumber(String number) {
		// After normalizing, the number must be exactly 11 digits, starting with 1 and then 3 to
		// 9: "+86 138 0013 8000" passes, "12800138000" does not.
		return normalizeMobileNumber(number).matches("^1[3-9]\\d{9}$");
	}

	public static String normalizeMobileNumber(String number) {
		// The IP prefix is stripped before the country code. "86" is removed only when the number
		// has 13 digits, so "8613800138000" gives "13800138000" and an 11-digit number starting
		// with 86 is kept. "+86" is removed at any length.
		String digits = removeIpPrefix(digitsOf(number));
		if (digits.startsWith("+86")) {
			digits = digits.substring(3);
		} else if (digits.startsWith("86") && digits.length() == 13) {
			digits = digits.substring(2);
		}
		return digits;
	}

	public static String removeIpPrefix(String number) {
		for (String prefix : IP_PREFIXES) {
			// A prefix is stripped only when more than 10 digits follow it: "1795113800138000"
			// gives "13800138000", but "1795112345" stays as it is.
			if (number.startsWith(prefix) && number.length() > prefix.length() + 10) {
				return number.substring(prefix.length());
			}
		}
		return number;
	}

	/**
	 * Letters to the keys of a phone's dial pad: "zs" gives "97".
	 */
	public static String toDialNumber(String letters) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < letters.length(); i++) {
			// Each character goes through toCharNum alone; characters other than letters are kept
			// as they are.
			sb.append(toCharNum(letters.substring(i, i + 1)));
		}
		return sb.toString();
	}

	public static String toCharNum(String letter) {
		// Only the first character is used, and uppercase is folded, so "Z" and "z" both give "9".
		char c = Character.toLowerCase(letter.charAt(0));
		if (c >= 'a' && c <= 'z') {
			return String.valueOf(T9_KEYS.charAt(c - 'a'));
		}
		return String.valueOf(c);
	}

	/**
	 * The location of a number from the bundled number-location database, or null when it has
	 * none. The mobile area reads "province city".
	 */
	public static CityModel findCity(String number) {
		String digits = digitsOf(number);
		// Fewer than 5 digits return null without opening the database.
		if (digits.length() < 5) {
			return null;
		}
		NumberLocationDbHelper helper = NumberLocationDbHelper.getInstance(MyApplication.getInstance());
		Cursor cursor = null;
		// Mobile numbers are looked up by range. Numbers starting with 01 or 02 go to
		// queryAreaCode3, and other numbers starting with 0 go to queryAreaCode4. Any other number
		// gets no cursor and returns null.
		if (isMobileNumber(digits)) {
			cursor = helper.queryMobileRange(normalizeMobileNumber(digits));
		} else if (digits.startsWith("01") || digits.startsWith("02")) {
			cursor = helper.queryAreaCode3(digits);
		} else if (digits.startsWith("0")) {
			cursor = helper.queryAreaCode4(digits);
		}
		CityModel city = null;
		if (cursor != null) {
			// Only the first row is read, and an empty result leaves city null; the cursor is
			// closed either way.
			if (cursor.moveToFirst()) {
				city = new CityModel();
				city.setMobileArea(cursor.getString(cursor.getColumnIndex("MOBILE_AREA")));
				city.setMobileType(cursor.getString(cursor.getColumnIndex("MOBILE_TYPE")));
				city.setAreaCode(cursor.getString(cursor.getColumnIndex("AREA_CODE")));
				DisplayName area = new DisplayName();
				area.setText(city.getMobileArea());
				// The name is the text of a DisplayName made from the mobile area.
				city.setName(area.toString());
			}
			cursor.close();
		}
		return city;
	}

	public static CityModel findCityByNumber(String number) {
		return findCity(number);
	}

	public static String getPhoneArea(Context context, String number) {
		return NumberLocationDbHelper.getInstance(context).queryLocation(number).toString();
	}

	/**
	 * Counts the newest call against the number's shop or card record in shop.db, so the cache
	 * keeps the numbers called most and last.
	 */
	public static void updateLatestCall(int callType, PhoneNumberModel latest) {
		CallRecord record = latest.getShopModel();
		// A call without a record, or with an unnamed record, is not counted.
		if (record == null || TextUtils.isEmpty(record.getName())) {
			return;
		}
		ShopDbHelper helper = new ShopDbHelper(MyApplication.getInstance());
		// A positive _id means the record is already stored: its count rises by one and it is
		// updated. Otherwise it is inserted as it stands.
		if (record.get_id() > 0) {
			record.setCalltimes(record.getCalltimes() + 1);
			helper.updateCallRecord(record);
		} else {
			helper.insertCallRecord(record);
		}
	}

	// ---- codecs ----

	/**
	 * The number map of a card as JSON: {"2":["13800138000"]}.
	 */
	public static String encodeNumbers(HashMap<Integer, ArrayList<String>> numbers) {
		JSONObject json = new JSONObject();
		try {
			for (Map.Entry<Integer, ArrayList<String>> entry : numbers.entrySet()) {
				// JSON object keys are strings, so the integer key is written as text and
				// decodeNumbers parses it back.
				json.put(String.valueOf(entry.getKey()), new JSONArray(entry.getValue()));
			}
		} catch (JSONException e) {
			// A JSON error is logged, and the object built so far is returned.
			e.printStackTrace();
		}
		return json.toString();
	}

	public static HashMap<Integer, ArrayList<String>> decodeNumbers(String text) {
		HashMap<Integer, ArrayList<String>> numbers = new HashMap<Integer, ArrayList<String>>();
		try {
			JSONObject json = new JSONObject(text);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				JSONArray array = json.getJSONArray(key);
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < array.length(); i++) {
					list.add(array.getString(i));
				}
				numbers.put(Integer.valueOf(key), list);
			}
		} catch (JSONException e) {
			// On malformed JSON, the entries read before the error are returned, possibly none.
			e.printStackTrace();
		}
		return numbers;
	}

	public static String toJson(List<Map<String, Object>> list) {
		JSONArray array = new JSONArray();
		for (Map<String, Object> map : list) {
			// Each map becomes one JSON object, in list order.
			array.put(new JSONObject(map));
		}
		return array.toString();
	}

	/**
	 * The card of a phone-book contact: cate_type 1, keyed by the contact id.
	 */
	public static UserInfo toUserInfo(PhoneNumberModel contact) {
		UserInfo card = new UserInfo();
		card.setCateType(1);
		card.setName(contact.getName());
		card.setNumbers(contact.getNumbers());
		card.setCmobile1(contact.getNumber());
		ArrayList<String> cmobile = new ArrayList<String>();
		// cmobile gathers every number list of the contact into one list, in the map's iteration
		// order.
		for (ArrayList<String> numbers : contact.getNumbers().values()) {
			cmobile.addAll(numbers);
		}
		card.setCmobile(cmobile);
		// The contact id becomes the card's root id, as text.
		card.setRootId(String.valueOf(contact.getContactId()));
		card.setVersion(contact.getVersion());
		card.setDeleted(0);
		return card;
	}

	// ---- files ----

	public static void copyDatabase(Context context, InputStream in, String dbName) {
		File file = context.getDatabasePath(dbName);
		// The databases folder may not exist before the first database is made.
		file.getParentFile().mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			// Copies in 8 KB blocks until read returns no bytes at the end of the stream.
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			// Errors are logged, not thrown; the finally block closes both streams, including the
			// caller's input.
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// ---- time ----

	/**
	 * The time of a call as the call log shows it: "今天 10:20", "昨天 10:20", "12-01 10:20", or with
	 * the year for an earlier year.
	 */
	public static String toTimeOnCr(String dateMillis) {
		// dateMillis must hold a decimal number of milliseconds; otherwise Long.parseLong throws
		// NumberFormatException.
		long millis = Long.parseLong(dateMillis);
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(millis);
		String time = new SimpleDateFormat("HH:mm").format(new Date(millis));
		// A call from another year shows only the date, without the time.
		if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
			return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
		}
		// Within one year the day-of-year difference decides: 0 is today, 1 is yesterday, and
		// anything else shows month, day and time. A call on day 59 seen on day 60 gives 1, so
		// "昨天".
		int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
		if (days == 0) {
			return "今天 " + time;
		}
		if (days == 1) {
			return "昨天 " + time;
		}
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date(millis));
	}

	/**
	 * Shows month and day with 月 and 日, then hour and minute. formatTimestamp below adds the year;
	 * the chat lists use formatTimestamp.
	 */
	public static String formatTime(Long millis) {
		return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(millis));
	}

	public static String formatTimestamp(Long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}
}
