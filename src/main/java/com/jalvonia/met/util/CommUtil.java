/*
 * Static helpers for the app's server calls and phone features. requestApi picks the endpoint from
 * a release host, a debug host or a stored base address, and postForm sends the parameters as a
 * UTF-8 form POST and returns a buffered body. callNumber dials directly or, when the dual_card
 * preference is on, asks which SIM to use. showContactNumbers and showNumberList feed numbers into
 * callNumber through a picker. The remaining methods report connectivity and read received SMS
 * into StringHolder rows.
 */
package com.jalvonia.met.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.AppHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easylink.view.dialog.ActionDialog;
import com.easylink.view.dialog.DialogAnimation;
import com.jalvonia.met.R;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.model.StringHolder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class CommUtil {
    public static String addCardAction = "addCard";

    public static String updateCardAction = "updateCard";

    public static String saveFriendsAction = "saveFriends";

    public static String copyFriendsAction = "copyFriends";

    public static String showCardAction = "showCard";

    public static String saveFriendLabelAction = "saveFriendLabel";

    public static String isRegisterAction = "isRegister";

    public static String getCheckCodeAction = "getCheckCode";

    public static String registerAction = "register";

    public static String bindAction = "bind";

    /* 登录 */
    public static String loginAction = "login";

    /**
     * Returns the response body as UTF-8 text, or an empty string when postForm returns null
     * because there was no body or the reply was 401. I/O failures propagate as IOException. The
     * request blocks for up to the timeouts set in postForm, so Android requires it to run off the
     * main thread.
     */
    public static String requestApi(Context context, String action, Map<String, String> params) throws IOException {
        String url = "http://api.service.example/easylink/" + action;
        // switch to the test server when the check on the package succeeds
        if (ChatUtils.isDebugMode(context, context.getPackageName())) {
            url = "http://203.0.113.10:9080/easylink/" + action;
        }
        // a base address in the preferences (key server_url) takes the place of either host
        url = AppHelper.getString(context, "server_url", url.substring(0, url.length() - action.length())) + action;
        HttpEntity entity = postForm(url, params);
        String responseText = "";
        if (entity != null) {
            responseText = EntityUtils.toString(entity, "UTF-8");
            LogUtil.log("PhoneUtil", url + "    请求结果:" + responseText);
        } else {
            LogUtil.log("PhoneUtil", url + "    请求结果为空");
        }
        return responseText;
    }

    /* 获取http请求结果 */
    private static HttpEntity postForm(String url, Map<String, String> params) throws IOException {
        HttpPost httpPost = null;
        StringBuilder sb = new StringBuilder(url);
        if (params != null) {
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            for (Entry<String, String> entry : params.entrySet()) {
                list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
            httpPost = new HttpPost(url);
            // Parameters are form-encoded as UTF-8. When params is null, the POST is sent with no
            // body.
            httpPost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
        } else {
            httpPost = new HttpPost(url);
        }
        LogUtil.log("PhoneUtil", url + "开始请求" + (params != null ? params.entrySet() : null));
        HttpParams httpParams = new BasicHttpParams();
        // The connection timeout and the read timeout are each 120000 ms, which is two minutes.
        HttpConnectionParams.setConnectionTimeout(httpParams, 120000);
        HttpConnectionParams.setSoTimeout(httpParams, 120000);
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        try {
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            // A 401 reply is treated like an empty body and returns null. Every other status,
            // including error codes, returns its body.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_UNAUTHORIZED) {
                // Buffering reads the whole body into memory, so the entity can still be read
                // after the finally block shuts down the connection manager.
                return entity == null ? null : new BufferedHttpEntity(entity);
            }
            return null;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * With dual_card off, this fires ACTION_CALL at once, which needs the CALL_PHONE permission;
     * the NEW_TASK flag lets a context that is not an activity start it. With dual_card on, a
     * bottom-sliding dialog titled with the number shows the operator names of the first two
     * entries from SimOperatorHelper.getSimInfos. Each of its two buttons dials with its own SIM
     * index.
     */
    public static void callNumber(Context context, String number) {
        boolean tellAddress = AppHelper.getBoolean(context, "dual_card", false);
        if (tellAddress) {
            ActionDialog dialog = new ActionDialog(context, R.style.Theme_dialog);

            View view = View.inflate(context, R.layout.dual_call, null);

            ((TextView) view.findViewById(R.id.call_card_1)).setText(SimOperatorHelper
                    .getInstance(context)
                    .getSimInfos()
                    .get(0)
                    .getOperator());
            ((TextView) view.findViewById(R.id.call_card_2)).setText(SimOperatorHelper
                    .getInstance(context)
                    .getSimInfos()
                    .get(1)
                    .getOperator());
            view.findViewById(R.id.call_card_1).setOnClickListener(new FirstCardListener(context, number, dialog));
            view.findViewById(R.id.call_card_2).setOnClickListener(new SecondCardListener(context, number, dialog));

            dialog.setAnimation(DialogAnimation.SlideBottom).setTitleText(number);
            dialog.setCustomView(view);
            dialog.show();
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens a messaging app addressed to the recipient, with the text prefilled through the
     * sms_body extra.
     */
    public static void sendSms(Context context, String smsbody, String to) {
        Uri smsTo = Uri.parse("smsto:" + to);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsTo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sms_body", smsbody);
        context.startActivity(intent);
    }

    /**
     * Flattens every number list in the map into one array, in the map's iteration order, which
     * HashMap leaves unspecified. Two or more numbers open the picker, and a single number is
     * dialed straight away.
     */
    public static void showContactNumbers(
            LayoutInflater inflater,
            Context context,
            HashMap<Integer, ArrayList<String>> numbers) {
        List<String> numberList = new ArrayList<String>();
        for (Entry<Integer, ArrayList<String>> entry : numbers.entrySet()) {
            numberList.addAll(entry.getValue());
        }
        String[] numberArray = new String[numberList.size()];
        for (int i = 0; i < numberList.size(); i++) {
            numberArray[i] = numberList.get(i);
        }

        if (numberArray.length > 1) {
            showNumberList(inflater, context, numberArray);
        } else {
            callNumber(context, numberArray[0]);
        }

    }

    /**
     * Shows the numbers as a list inside a right-sliding dialog. CallItemClickListener uses the
     * same array to map a tapped row back to its number and then closes this dialog.
     */
    public static void showNumberList(LayoutInflater inflater, Context context, String[] numberArray) {
        LinearLayout pick_phone_num = (LinearLayout) inflater.inflate(R.layout.pick_phone_number, null);
        ListView list = (ListView) pick_phone_num.findViewById(R.id.list);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
                R.layout.pick_phone_num_item,
                R.id.phone_num,
                numberArray);
        list.setAdapter(arrayAdapter);
        ActionDialog dialog = new ActionDialog(context, R.style.Theme_dialog);
        dialog.setAnimation(DialogAnimation.Slideright);
        dialog.setCustomView(pick_phone_num);
        dialog.setTitleText("拨打电话");

        list.setOnItemClickListener(new CallItemClickListener(context, numberArray, dialog));
        dialog.show();
    }

    /**
     * Returns true only when the context and the connectivity service both exist and the active
     * network reports that it is available. Any missing piece yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        } else {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            } else {
                if (connectivity.getActiveNetworkInfo() != null
                        && connectivity.getActiveNetworkInfo().isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when the active network is Wi-Fi, and false when there is no active network.
     * Unlike isNetworkAvailable, it requires a non-null context.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return info == null ? false : info.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }
    
    /**
     * Reads all SMS rows from the sms content provider, newest first, and keeps the received ones.
     * Each StringHolder holds four values in order: the person value, or the address when person
     * is null; the address; the date as month-day, so 3 March gives "03-03" and the year is lost;
     * and the body. A null cursor returns null rather than an empty list.
     */
    public static List<StringHolder> getRecentSms(Context context) {
        List<StringHolder> sbList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        String[] projection = new String[] {
                "_id",
                "address",
                "person",
                "body",
                "date",
                "type"};
        Uri uri = Uri.parse("content://sms/");
        Cursor cur = cr.query(uri, projection, null, null, "date desc");

        if (cur == null)
            return null;
        if (cur.moveToFirst()) {
            int index_Address = cur.getColumnIndex("address");
            int index_Person = cur.getColumnIndex("person");
            int index_Body = cur.getColumnIndex("body");
            int index_Date = cur.getColumnIndex("date");
            int index_Type = cur.getColumnIndex("type");
            do {
                // only the inbox is read; messages of another type are skipped
                if (cur.getInt(index_Type) != 1) {
                    // Inside a do-while, continue still evaluates the moveToNext condition, so a
                    // skipped row still advances the cursor.
                    continue;
                }
                StringHolder sb = new StringHolder();
                String strAddress = cur.getString(index_Person);
                String strNumber = cur.getString(index_Address);
                String strbody = cur.getString(index_Body);
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
                // The date column holds milliseconds since the epoch.
                Date d = new Date(Long.parseLong(cur.getString(index_Date)));
                String strDate = formatter.format(d);
                
                if(strAddress == null){
                    sb.setFirst(strNumber);
                } else {
                    sb.setFirst(strAddress);
                }
                
                sb.setSecond(strNumber);
                sb.setThird(strDate);
                sb.setFourth(strbody);
                sbList.add(sb);
            } while (cur.moveToNext());
        }
        if (cur != null) {
            cur.close();
        }
        return sbList;
    }
    
    
}
