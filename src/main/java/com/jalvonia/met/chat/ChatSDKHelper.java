/*
 * Sets up the chat SDK only in the process whose name the model reports, and passes connection
 * events on to overridable hooks. A subclass supplies createModel, and a null result is replaced
 * by DefaultChatModel. init2 then starts the SDK, applies chat options, builds the notifier with
 * its profile provider, and registers a ChatConnectionListener that calls back into this helper.
 * The model stays null until init2 has run, so setUsername, setCurrentUser and getUsername need
 * init2 first. The constructor publishes each new object through the static getInstance.
 */
package com.jalvonia.met.chat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.jalvonia.met.chat.core.ChatModel;
import com.jalvonia.met.chat.core.ChatNotifier;
import com.jalvonia.met.chat.core.DefaultChatModel;
import com.jalvonia.met.chat.core.UserProfileProvider;

import java.util.Iterator;
import java.util.List;

/**
 * 环信SDK帮助类 使用时请先调用初始化，初始化进行各种回调配置 {@link #init2(Context)}
 * 
 */
public abstract class ChatSDKHelper {

    /**
     * 全局上下文
     */
    protected Context context = null;

    /**
     * 数据模型
     */
    protected ChatModel model = null;

    /**
     * 环信连接监听器
     */
    private EMConnectionListener connectionListener = null;

    /**
     * 当前用户名
     */
    private String username = null;

    /**
     * 实例
     */
    private static ChatSDKHelper instance = null;

    /**
     * 是否已初始化
     */
    private boolean initialized = false;

    /**
     * 新消息通知器
     */
    private ChatNotifier notifier = null;

    public ChatSDKHelper() {
        // Each construction overwrites the shared static, so getInstance returns the newest
        // helper, and a second instance replaces the first.
        instance = this;
    }

    /**
     * 数据模型
     */
    protected abstract ChatModel createModel();

    /**
     * Does nothing by default. ChatConnectionListener calls it on disconnect code -1023, so a
     * subclass overrides it to react.
     */
    protected void onAccountConflict() {
    }

    /**
     * 连接成功回调
     */
    protected static void onConnected() {
    }

    /**
     * 连接错误回调
     */
    protected static void onConnectionError() {
    }

    /**
     * 获取单例实例
     */
    public static ChatSDKHelper getInstance() {
        // Null until some subclass has been constructed.
        return instance;
    }

    /**
     * 获取进程名字
     * 
     * @param pID
     *            进程ID
     * @return 进程名，找不到时为null
     */
    private String getProcessName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        // Walks the running processes looking for the given pid. For the matching entry, the
        // application-info and label lookup must not throw. If it does, the exception is swallowed
        // and the result stays null; no match also gives null, and init2 treats null as not the
        // main process.
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
                    .next());
            try {
                if (info.pid == pID) {
                    pm.getApplicationLabel(pm
                            .getApplicationInfo(info.processName,
                                    PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * 是否已登录
     */
    public static boolean isLoggedIn2() {
        // Asks the SDK directly and ignores this helper's initialized flag and cached username.
        return EMChat.getInstance().isLoggedIn();
    }

    /**
     * 设置当前用户名
     * 
     * @param username
     */
    public final void setUsername(String username) {
        // A null name is ignored, and the cached name changes only when the model reports a
        // successful save. After a failed save, getUsername keeps returning the earlier value.
        if (username != null) {
            if (model.saveUsername(username)) {
                this.username = username;
            }
        }
    }

    /**
     * 初始化环信SDK并注册连接监听
     * 
     * @param context
     *            全局上下文
     * @return boolean true 环信初始化成功,可以使用；false 环信初始化失败，不能使用
     */
    public final synchronized boolean init2(Context context) {
        // Once setup has completed, later calls return true without checking the process again. A
        // rejected process leaves the flag false, so a repeat call runs createModel and the check
        // again.
        if (!initialized) {
            // 设置全局上下文
            this.context = context;
            // 数据模型
            model = createModel();
            if (model == null) {
                model = new DefaultChatModel(this.context);
            }

            int pid = android.os.Process.myPid();
            String processAppName = getProcessName(pid);
            Log.d("HXSDKHelper", "process app name : " + processAppName);

            // 只在主进程中初始化SDK
            if (processAppName == null
                    || !processAppName.equalsIgnoreCase(model.getAppProcessName())) {
                // Reached when the pid was not found, the lookup threw, or the name differs from
                // the model's (compared ignoring case). The SDK is left untouched.
                Log.e("HXSDKHelper", "enter the service process!");
                return false;
            }
            // 初始化环信SDK
            EMChat.getInstance().init(context);

            // 调试模式
            if (model.isDebugMode()) {
                EMChat.getInstance().setDebugMode(true);
            }
            Log.d("HXSDKHelper", "initialize EMChat SDK");

            // 开始初始化HuanXin Options
            initChatOptions();

            // 注册连接监听
            registerConnectionListener();

            // Set only after every step, so an exception in any step leaves it false and a later
            // init2 call starts over.
            initialized = true;

        }

        return true;
    }

    /**
     * 取数据模型实例
     */
    public ChatModel getModel() {
        return model;
    }

    /**
     * 设置当前用户
     * 
     * @param account
     */
    public final void setCurrentUser(String account) {
        // 设置数据模型帐号
        model.saveAccount(account);
    }

    /**
     * 获取当前用户名
     */
    public final String getUsername() {
        // Loaded lazily from the model. If the model also returns null, the field stays null and
        // the model is asked again on the next call.
        if (username == null) {
            username = model.getUsername();

        }
        return username;
    }

    /**
     * 初始化环信SDK Options
     */
    protected void initChatOptions() {
        Log.d("HXSDKHelper", "init HuanXin Options");

        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        // 设置不主动加好友
        options.setAcceptInvitationAlways(false);
        // 设置不使用roster
        options.setUseRoster(false);
        // 设置消息需要消息ACK
        options.setRequireAck(true);
        // 设置消息不需要对方消息已送达ACK
        options.setRequireDeliveryAck(false);

        options.setNumberOfMessagesLoaded(1);

        // 新消息通知器
        notifier = createNotifier();
        // createNotifier must not return null here, and init runs before the profile provider is
        // attached.
        notifier.init(context);

        // 设置profile监听器
        notifier.setUserProfileProvider(createUserProfileProvider());
    }

    /**
     * 消息通知器
     */
    protected ChatNotifier createNotifier() {
        return new ChatNotifier();
    }

    /**
     * 获取消息通知器
     */
    public final ChatNotifier getNotifier() {
        return notifier;
    }

    /**
     * 资料提供器
     */
    protected UserProfileProvider createUserProfileProvider() {
        // The default null is handed to the notifier unchanged; a subclass overrides this to
        // supply a provider.
        return null;
    }

    /**
     * 注册连接状态监听
     */
    protected void registerConnectionListener() {
        // Each call adds another listener to the SDK; init2 calls it once per successful setup.
        Log.d("HXSDKHelper", "init listener");
        // 创建连接状态监听器
        connectionListener = new ChatConnectionListener(this);
        // 添加连接状态监听
        EMChatManager.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * 登出
     * 
     */
    protected void logout2() {
        // ChatConnectionListener calls this on disconnect code -1014.
        EMChatManager.getInstance().logout();
    }

}
