/*
 * Keeps one line-based TCP connection to the server for session replies and pushes. open connects
 * on the single sender thread, starts a reader thread and writes ReqInit first; each later write
 * also runs on the sender thread, so lines leave in the order they were queued. The reader parses
 * each line's cmd in dispatch and posts the results to the main thread: RspInit to loginCallback
 * and the init waiters, RspLogout to the logout waiters, and pushes to their handlers. When the
 * reader ends or a write fails, close resets the state and failPending answers whoever still
 * waits, after which open can connect again.
 */
package com.calrerex.linkwin.socket;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.logic.JsonUtils;
import com.calrerex.linkwin.logic.MarketStatusHelper;
import com.calrerex.linkwin.socket.entity.MarketStateBean;
import com.calrerex.linkwin.socket.entity.PshAdInfo;
import com.calrerex.linkwin.socket.entity.PshPopupBean;
import com.calrerex.linkwin.socket.entity.RspInitBean;
import com.calrerex.linkwin.socket.entity.UnReadMessageBean;
import com.calrerex.linkwin.util.AppUpdater;
import com.calrerex.linkwin.util.AttentionTipPopup;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.SystemUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

/**
 * 长链接：连接 ServerUrls.getWsUrl()（tcp://host:port），每行一个 JSON 对象，命令名在 "cmd" 中（见 SocketCommands）。
 * 连接和发送在一个后台线程上，读取在另一个后台线程上，回调都在主线程上执行。
 */
public class SocketManager {

    private static final String TAG = "SocketManager";

    public interface SocketCallback {
        void onResult(Object result);
    }

    private static SocketManager instance = new SocketManager();

    public static SocketManager getInstance() {
        return instance;
    }

    /**
     * One thread runs connecting and writing in turn, so a write queued behind open runs only
     * after the connect attempt ends; the daemon flag keeps this thread from holding the process
     * alive.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "socket-sender");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * volatile because these are written on the sender and reader threads and read from any
     * caller.
     */
    private volatile Socket socket;
    private volatile OutputStream output;
    private volatile boolean connected;
    /**
     * Set under the open lock so two open calls cannot start two connects; cleared on the sender
     * thread when the attempt ends, whether it succeeds or fails.
     */
    private volatile boolean connecting;

    private volatile SocketCallback adCallback;
    private volatile SocketCallback loginCallback;
    /**
     * Each waiter list is answered once and then emptied, unlike loginCallback, which stays until
     * it is replaced.
     */
    private final List<SocketCallback> initCallbacks = new ArrayList<SocketCallback>();
    private final List<SocketCallback> logoutCallbacks = new ArrayList<SocketCallback>();

    private SocketManager() {
    }

    /**
     * The callback receives every RspInit (a RspInitBean) until it is replaced or cleared, or a
     * String when the connection cannot be made.
     */
    public void connect(SocketCallback callback) {
        loginCallback = callback;
        // When already connected, a new ReqInit is sent instead of reconnecting, and its answer
        // reaches the new callback through loginCallback.
        if (isConnected()) {
            sendInit(null);
        } else {
            open();
        }
    }

    public void setAdCallback(SocketCallback callback) {
        adCallback = callback;
    }

    public void setLoginCallback(SocketCallback callback) {
        loginCallback = callback;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Connects if not connected or connecting; a new connection starts with ReqInit.
     */
    public synchronized void open() {
        // A call made while connecting returns at once; waiters registered through sendInit still
        // get the result of the attempt in progress.
        if (connected || connecting) return;
        connecting = true;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    URI uri = URI.create(ServerUrls.getWsUrl());
                    // 5000 ms connect timeout; a URL without a port makes getPort return -1, which
                    // InetSocketAddress rejects, ending in the failure branch.
                    s.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), 5000);
                    // socket is stored before the reader starts, so if the reader ends at once,
                    // close still finds it current and resets the state.
                    socket = s;
                    output = s.getOutputStream();
                    connected = true;
                    connecting = false;
                    startReader(s);
                    // ReqInit goes first on each new connection, ahead of anything queued behind
                    // this task.
                    write(buildInit());
                } catch (Exception e) {
                    Log.i(TAG, "连接失败: " + e);
                    // deliverInit gives the failure string to loginCallback and to every init
                    // waiter.
                    closeQuietly(s);
                    connecting = false;
                    deliverInit("连接失败");
                }
            }
        });
    }

    /**
     * The callback, if any, receives the next RspInit, or a String when the connection fails.
     */
    public void sendInit(SocketCallback callback) {
        // The waiter is registered before the connection check, so it is in place whichever path
        // answers.
        if (callback != null) {
            synchronized (initCallbacks) {
                initCallbacks.add(callback);
            }
        }
        if (isConnected()) {
            sender.execute(new Runnable() {
                @Override
                public void run() {
                    write(buildInit());
                }
            });
        } else {
            open();
        }
    }

    /**
     * Without a connection there is no session to end, and the callback runs at once with null.
     */
    public void sendLogout(final SocketCallback callback) {
        if (!isConnected()) {
            if (callback != null) {
                // The null answer is posted, so it still arrives on the main thread after this
                // method returns.
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(null);
                    }
                });
            }
            return;
        }
        // The waiter is answered by the next RspLogout with the raw line, or with null if the
        // connection closes first.
        if (callback != null) {
            synchronized (logoutCallbacks) {
                logoutCallbacks.add(callback);
            }
        }
        send(command(SocketCommands.REQ_LOGOUT));
    }

    public void sendHeartbeat() {
        send(command(SocketCommands.REQ_HEARTBEAT));
    }

    public void sendPopupRead(PshPopupBean bean) {
        JSONObject json = command(SocketCommands.REQ_POPUP_READ);
        try {
            // If a field cannot be added, the error is printed and the command is sent without it.
            json.put("id", bean.getId());
            json.put("type", bean.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(json);
    }

    /**
     * A popup read without an id marks every popup of the session read.
     */
    public void sendEmptyPopupRead() {
        send(command(SocketCommands.REQ_POPUP_READ));
    }

    private JSONObject command(String cmd) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", cmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Built when sent, so it carries the session of that moment: the user's lsid and id when
     * logged in, the anonymous lsid otherwise.
     */
    private JSONObject buildInit() {
        JSONObject json = command(SocketCommands.REQ_INIT);
        try {
            TApplication app = TApplication.getInstance();
            json.put("client_type", ApiParams.CLIENT_TYPE_ANDROID);
            json.put("uuid", SystemUtils.getDeviceId(app));
            json.put("appver", AppUpdater.getVersionName(app));
            UserEntity user = AppSettings.getCurrentUser();
            if (user != null) {
                json.put("lsid", user.getLsid());
                // mid goes as a string while login goes as a number.
                json.put("mid", String.valueOf(user.getId()));
                json.put("login", 1);
            } else {
                // Without a user and without an anonymous lsid, the key is left out.
                if (ApiUrls.lsid != null) json.put("lsid", ApiUrls.lsid);
                json.put("login", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private void send(final JSONObject json) {
        // Commands sent while disconnected are dropped, not queued; only open and the init paths
        // start a connection.
        if (!isConnected()) return;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                write(json);
            }
        });
    }

    /**
     * Runs on the sender thread only.
     */
    private void write(JSONObject json) {
        // The field is read once, so a close on the reader thread cannot swap the stream during
        // this call; null means the connection is already gone.
        OutputStream out = output;
        if (out == null) return;
        try {
            // The newline ends the line the server reads as one JSON object, encoded as UTF-8 to
            // match the reader.
            out.write((json.toString() + "\n").getBytes("UTF-8"));
            out.flush();
        } catch (Exception e) {
            Log.i(TAG, "发送失败: " + e);
            // A failed write tears down the current connection, and close answers the pending
            // waiters.
            close(socket);
        }
    }

    private void startReader(final Socket s) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                    String line;
                    while ((line = in.readLine()) != null) {
                        // Blank lines are skipped; readLine returns null when the server closes
                        // the stream, which ends the loop.
                        if (line.length() > 0) dispatch(line);
                    }
                } catch (Exception e) {
                    Log.i(TAG, "连接断开: " + e);
                }
                // Reached after both a clean end and an error, so each reader exit goes through
                // close.
                close(s);
            }
        }, "socket-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private synchronized void close(Socket s) {
        // The identity check lets the reader and a failed write both call close while only the
        // first resets the state, and it keeps a reader of an older connection from closing a
        // newer one.
        if (s == null || s != socket) return;
        connected = false;
        socket = null;
        output = null;
        closeQuietly(s);
        failPending();
    }

    /**
     * Answers the callbacks still waiting on the closed connection: init with a String, logout with null.
     */
    private void failPending() {
        // The lists are copied and cleared under their locks and answered later on the main
        // thread, so a callback that registers a new waiter lands in the emptied list and waits
        // for the next answer.
        final List<SocketCallback> inits;
        final List<SocketCallback> logouts;
        synchronized (initCallbacks) {
            inits = new ArrayList<SocketCallback>(initCallbacks);
            initCallbacks.clear();
        }
        synchronized (logoutCallbacks) {
            logouts = new ArrayList<SocketCallback>(logoutCallbacks);
            logoutCallbacks.clear();
        }
        // No task is posted when nobody waits.
        if (inits.isEmpty() && logouts.isEmpty()) return;
        post(new Runnable() {
            @Override
            public void run() {
                for (SocketCallback c : inits) {
                    c.onResult("连接失败");
                }
                for (SocketCallback c : logouts) {
                    c.onResult(null);
                }
            }
        });
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (Exception e) {
        }
    }

    private void dispatch(final String line) {
        String cmd;
        try {
            // Lines that are not JSON are logged and dropped; a line without cmd matches no branch
            // below and is ignored.
            cmd = new JSONObject(line).optString("cmd");
        } catch (Exception e) {
            Log.i(TAG, "无法解析: " + line);
            return;
        }
        if (SocketCommands.RSP_INIT.equals(cmd)) {
            // The bean is parsed on the reader thread; only delivery is posted.
            deliverInit(JsonUtils.fromJson(line, RspInitBean.class));
        } else if (SocketCommands.RSP_LOGOUT.equals(cmd)) {
            final List<SocketCallback> callbacks;
            synchronized (logoutCallbacks) {
                callbacks = new ArrayList<SocketCallback>(logoutCallbacks);
                logoutCallbacks.clear();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    for (SocketCallback callback : callbacks) {
                        // Each waiter gets the raw line, not a parsed bean.
                        callback.onResult(line);
                    }
                }
            });
        } else if (SocketCommands.PSH_AD_INFO.equals(cmd)) {
            final PshAdInfo adInfo = JsonUtils.fromJson(line, PshAdInfo.class);
            post(new Runnable() {
                @Override
                public void run() {
                    // adCallback is read when the task runs, so a callback set after the message
                    // arrived still receives it.
                    SocketCallback callback = adCallback;
                    if (callback != null) callback.onResult(adInfo);
                }
            });
        } else if (SocketCommands.PSH_POPUP.equals(cmd)) {
            post(new Runnable() {
                @Override
                public void run() {
                    AttentionTipPopup.getInstance().showFromJson(line);
                }
            });
        } else if (SocketCommands.PSH_LOGIN_PROMPT.equals(cmd)) {
            // the lines that the login gate's prompt (LoginUtil) shows
            AppSettings.setRegisterAwardInfo(line);
        } else if (SocketCommands.PSH_MARKET_STATUS.equals(cmd)) {
            final MarketStateBean state = JsonUtils.fromJson(line, MarketStateBean.class);
            // An unparsable state message is dropped before anything is posted.
            if (state == null) return;
            post(new Runnable() {
                @Override
                public void run() {
                    // reloadOnStateChange compares with the stored state, so it runs first
                    MarketStatusHelper.reloadOnStateChange(state);
                    MarketStatusHelper.updateState(state);
                }
            });
        } else if (SocketCommands.PSH_NEW_NUM.equals(cmd)) {
            final UnReadMessageBean unread = JsonUtils.fromJson(line, UnReadMessageBean.class);
            // A message without a follow part changes nothing.
            if (unread == null || unread.getFollow() == null) return;
            post(new Runnable() {
                @Override
                public void run() {
                    ObservableHub.getInstance().publish(unread.getFollow());
                }
            });
        } else if (SocketCommands.PSH_OFFLINE.equals(cmd)) {
            post(new Runnable() {
                @Override
                public void run() {
                    // MainActivity shows the "logged in elsewhere" dialog for this code
                    AppConfig.pendingRemoveCode = 1;
                    // The broadcast carries no extras; receivers learn the reason from
                    // pendingRemoveCode, which is set just before.
                    TApplication.getInstance().sendBroadcast(new Intent(AppSettings.ACTION_REMOVE_TOP_ACTIVITY));
                }
            });
        }
    }

    /**
     * Each RspInit and each connect failure empties the waiter list, so a waiter gets at most one
     * answer, while loginCallback gets every one.
     */
    private void deliverInit(final Object result) {
        final List<SocketCallback> callbacks;
        synchronized (initCallbacks) {
            callbacks = new ArrayList<SocketCallback>(initCallbacks);
            initCallbacks.clear();
        }
        post(new Runnable() {
            @Override
            public void run() {
                // loginCallback is read when the task runs, so a callback set in the meantime
                // receives this result.
                SocketCallback callback = loginCallback;
                if (callback != null) callback.onResult(result);
                for (SocketCallback c : callbacks) {
                    c.onResult(result);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        // The handler is bound to the main looper, so every callback runs on the UI thread in the
        // order posted.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
