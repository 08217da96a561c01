/*
 * Checks a server for a newer app version and prompts the user. checkUpdate starts an
 * UpdateCheckThread, which calls fetchUpdateInfo to POST to the update address and parse the XML
 * reply into an UpdateInfo. The thread stores the result in updateInfo and updateFound, and the
 * UpdateHandler built in the constructor then calls showUpdateDialog on its own thread. The dialog
 * is kept in the static updateDialog, which the start and cancel listeners dismiss and clear.
 */
package com.jalvonia.met.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v7.widget.AppHelper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonia.met.R;
import com.jalvonia.met.chat.utils.ChatUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class UpdateChecker {
    Context context;

    Handler handler;

    /**
     * Written by the background thread and read by the handler only after message 1, which is sent
     * after both writes.
     */
    UpdateInfo updateInfo = null;

    boolean updateFound = false;

    /**
     * Static, so one prompt is shared by every checker. showUpdateDialog replaces a visible prompt
     * instead of stacking a second one.
     */
    static AlertDialog updateDialog = null;

    /**
     * Must be called on a thread with a looper, because the handler created here delivers message
     * 1 to that thread and showUpdateDialog builds its views there.
     */
    public UpdateChecker(Context context) {
        this.context = context;
        handler = new UpdateHandler(this);
    }

    /**
     * Expects an update element holding version, name and url elements plus an infos element of
     * info children. The update tag must come first, because the other tags write into the object
     * it creates. Any exception during parsing yields null, and the stream is closed in every
     * case.
     */
    private static UpdateInfo parseUpdateInfo(InputStream input) {
        UpdateInfo info = null;
        try {
            XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlPullParser.setInput(input, "utf-8");
            int type = xmlPullParser.getEventType();
            String flag = null;
            List<String> infos = null;
            while (type != XmlPullParser.END_DOCUMENT) {
                flag = xmlPullParser.getName();
                switch (type) {
                case XmlPullParser.START_TAG:
                    if ("update".equals(flag)) {
                        info = new UpdateInfo();
                    } else if ("version".equals(flag)) {
                        info.setVersion(xmlPullParser.nextText());
                    } else if ("name".equals(flag)) {
                        info.setName(xmlPullParser.nextText());
                    } else if ("url".equals(flag)) {
                        info.setUrl(xmlPullParser.nextText());
                    } else if ("infos".equals(flag)) {
                        infos = new ArrayList<String>();
                        info.setInfos(infos);
                    } else if ("info".equals(flag) && infos != null) {
                        infos.add(xmlPullParser.nextText());
                    }
                    break;
                }
                type = xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        } finally {
            try {
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    public void checkUpdate() {
        PackageManager pm = context.getPackageManager();
        try {
            UpdateCheckThread update = new UpdateCheckThread(this, pm);
            update.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one text row per change line, padded 8 dp on each side, in a vertical layout and uses
     * it as the dialog body. The positive button starts the download, and the negative button only
     * closes the dialog.
     */
    public void showUpdateDialog(UpdateInfo info) {

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        for (String text : info.getInfos()) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setPadding(ChatUtils.getInstance(context).dpToPx(8), ChatUtils.getInstance(context).dpToPx(8),
                    ChatUtils.getInstance(context).dpToPx(8), ChatUtils.getInstance(context).dpToPx(8));
            content.addView(tv, params);
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        updateDialog = new AlertDialog.Builder(context)
                .setTitle("有新版本")
                .setPositiveButton("更新", new StartUpdateListener(this, info))
                .setNegativeButton("下次再说", new CancelUpdateListener())
                .setView(content).create();

        updateDialog.show();
    }

    /**
     * Performs network I/O on the calling thread, which is UpdateCheckThread here. The address
     * comes from the updateUrl string resource, split after its last slash. The part up to the
     * slash is the default for the server_url preference, and the file name is appended to
     * whichever base is stored. Only a 200 reply is parsed; any other status or any exception
     * returns null.
     */
    public UpdateInfo fetchUpdateInfo() {
        HttpClient client = new DefaultHttpClient();

        String path = context.getResources().getString(R.string.updateUrl);
        // a base address in the preferences (key server_url) takes the place of the host
        path = AppHelper.getString(context, "server_url", path.substring(0, path.lastIndexOf('/') + 1)) + path.substring(path.lastIndexOf('/') + 1);
        HttpPost request = new HttpPost(path);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ISO-8859-1", "utf-8"));
        UpdateInfo info = null;
        try {
            request.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                InputStream input = response.getEntity().getContent();
                info = parseUpdateInfo(input);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // parseUpdateInfo has already read the whole stream before this shutdown runs.
            client.getConnectionManager().shutdown();
        }
        return info;
    }
}
