package com.briteto.jyengine.signal;

import com.briteto.jyengine.util.ThreadPools;

import app.common.util.log.AppLogger;

import e.H;
import e.L;
import e.O;
import e.U;
import e.V;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Owns one socket connection. State moves from NEW to CONNECTED, CLOSED or ERROR; connect() runs
 * only from NEW, and no method here returns to NEW.
 */
public class WebSocketClient {
    public String channelName = "OkWebSocketChannel";
    public boolean closing = false;
    /**
     * Set by the close callback under closeLock; disconnect(true) waits on it.
     */
    public boolean closeSignaled;
    public U webSocket;
    public final Object closeLock = new Object();


    public enum ConnectionState {
        NEW, CONNECTED, CLOSED, ERROR;
    }

    public interface ChannelCallback {
        void onOpen();

        void onMessage(String msg);

        void onClosed();

        void onFailure(String err);
    }

    /**
     * Callbacks hand work to the executor; state changes happen in the notify tasks on that pool.
     */
    public final class ChannelListener extends V {
        // client this listener belongs to, read by the notify tasks
        public final WebSocketClient owner = WebSocketClient.this;

        @Override
        public void a(U webSocket, O response) {
            super.a(webSocket, response);
            // Kept for sendMessage() and disconnect().
            WebSocketClient.this.webSocket = webSocket;
            AppLogger.info("onOpen: ");
            executor.execute(new OpenNotifyTask(this));
        }


        @Override
        public void a(U webSocket, f.i bytes) {
            super.a(webSocket, bytes);
        }

        @Override
        public void a(U webSocket, String text) {
            super.a(webSocket, text);
            executor.execute(new MessageNotifyTask(this, text));
        }

        @Override
        public void b(U webSocket, int code, String reason) {
            super.b(webSocket, code, reason);
            AppLogger.info("onClosing. Code: " + code + ". Reason: " + reason);
        }

        @Override
        public void a(U webSocket, int code, String reason) {
            super.a(webSocket, code, reason);
            AppLogger.info("WebSocket connection closed. Code: " + code + ". Reason: " + reason + ". State: " + state);
            // Notify before scheduling CloseNotifyTask so a caller blocked in disconnect(true)
            // wakes without waiting on the pool.
            synchronized (closeLock) {
                closeSignaled = true;
                closeLock.notify();
            }
            executor.execute(new CloseNotifyTask(this));
        }

        @Override
        public void a(U webSocket, Throwable t, O response) {
            super.a(webSocket, t, response);
            AppLogger.info("onFailure: " + state);
            //当服务返回失败时，然后主动关闭连接，触发了 onFailure 接口时，上层不需要回调
            if (state == ConnectionState.CLOSED) {
                return;
            }
            executor.execute(new FailureNotifyTask(this, t));
        }
    }

    public boolean sendMessage(String s) {
        // Sends only while CONNECTED, which is set once OpenNotifyTask has run, not when the
        // socket first opens.
        if (state == ConnectionState.CONNECTED) {
            AppLogger.info("async_send--->: " + s);
            try {
                webSocket.a(s);
            } catch (Exception e) {
                e.printStackTrace();
                postError("WebSocket async_send error: " + e.getMessage());
            }
            return true;
        }
        return false;
    }


    public ConnectionState state = ConnectionState.NEW;
    public final ThreadPoolExecutor executor;
    public ChannelCallback listener;

    public void connect(String wss) {
        // A second call, or a call after close or error, is logged and ignored.
        if (state != ConnectionState.NEW) {
            AppLogger.error("WebSocket is already connected.");
            return;
        }
        AppLogger.info("Connecting WebSocket to: " + wss);
        // Cleared before the new connection so a later wait does not see a stale signal.
        closeSignaled = false;
        H.a builder = createClientBuilder();
        builder.b(5, TimeUnit.SECONDS);
        builder.c(5, TimeUnit.SECONDS);
        builder.a(10, TimeUnit.SECONDS);
        H httpClient = builder.a();
        try {
            L.a builder1 = new L.a();
            builder1.b(wss);
            L request = builder1.a();
            httpClient.a(request, new ChannelListener());
        } catch (IllegalArgumentException ex) {
            postError(ex.getMessage());
        } catch (Exception ex) {
            postError(ex.getMessage());
        }

    }

    /**
     * Logs now and reports on the pool; ErrorNotifyTask drops it if state is already ERROR.
     */
    private void postError(String errorMessage) {
        AppLogger.error(errorMessage);
        executor.execute(new ErrorNotifyTask(this, errorMessage));
    }

    public WebSocketClient(ChannelCallback clientCallback) {
        executor = ThreadPools.getWorkerPool();
        listener = clientCallback;
    }

    /**
     * Certificate checks use the platform default trust store; failure to build the TLS context is
     * rethrown unchecked.
     */
    public H.a createClientBuilder() {
        H.a builder = new H().s();
        builder.a(new SignalHostnameVerifier(this));

        try {
            // Use the platform's default certificate checks
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore loads the platform's default trusted roots.
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            final TrustManager[] trustManagers = new TrustManager[]{trustManager};
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            builder.a(sslSocketFactory, trustManager);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return builder;
    }

    /**
     * 只关闭socket
     *
     * @param wait 是否等待
     */
    public void disconnect(boolean wait) {
        AppLogger.info("Disconnect WebSocket. State: " + state);
        ConnectionState previousState = state;
        // Set CLOSED first so later open, close and message notifications are dropped and failures
        // are not scheduled.
        state = ConnectionState.CLOSED;
        // From NEW or CLOSED there is nothing to close and no wait.
        if (previousState == ConnectionState.CONNECTED || previousState == ConnectionState.ERROR) {
            if (webSocket != null) {
                webSocket.a(1000, "close");
            }
            if (wait) {
                synchronized (closeLock) {
                    // At most one timed wait of 1000 ms: the loop breaks after it whether or not
                    // the close arrived; only an interrupt waits again.
                    int waitMs = 1000;
                    while (true) {
                        if (closeSignaled) break;
                        try {
                            AppLogger.info("closeEventLock.wait");
                            closeLock.wait(waitMs);
                        } catch (InterruptedException e) {
                            AppLogger.error("Wait error: " + e.toString());
                            continue;
                        }
                        break;
                    }
                }
            }

        }

    }
}
