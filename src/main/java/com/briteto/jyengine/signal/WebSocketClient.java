/*
 * Wraps one OkHttp WebSocket for the signaling code and reports its life through a
 * ChannelCallback. connect builds a client with default TLS checks and opens the socket; OkHttp
 * then calls ChannelListener on its own threads, and each event is handed to a notify task on a
 * pool. Those tasks read and set the shared state field before calling the callback, so it gates
 * repeated or late events. disconnect sets CLOSED first and can wait on closeLock until onClosed
 * sets closeSignaled.
 */
package com.briteto.jyengine.signal;

import com.briteto.jyengine.util.ThreadPools;

import app.common.util.log.AppLogger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class WebSocketClient {
    public String channelName = "OkWebSocketChannel";
    public boolean closing = false;
    /**
     * Set true by onClosed under closeLock and cleared by connect; disconnect(true) waits for it.
     */
    public boolean closeSignaled;
    /**
     * Set by connect and again by onOpen; a non-null value blocks a second connect.
     */
    public WebSocket webSocket;
    public final Object closeLock = new Object();


    /**
     * OpenNotifyTask sets CONNECTED, the error and failure tasks set ERROR, and disconnect or
     * CloseNotifyTask set CLOSED; connect accepts only NEW, which none of these transitions leads
     * back to.
     */
    public enum ConnectionState {
        NEW, CONNECTED, CLOSED, ERROR;
    }

    /**
     * Called on pool threads, not OkHttp's: onMessage from the serial pool, the rest from the
     * worker pool.
     */
    public interface ChannelCallback {
        void onOpen();

        void onMessage(String msg);

        void onClosed();

        void onFailure(String err);
    }

    public final class ChannelListener extends WebSocketListener {
        // client this listener belongs to, read by the notify tasks
        public final WebSocketClient owner = WebSocketClient.this;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            WebSocketClient.this.webSocket = webSocket;
            AppLogger.info("onOpen: ");
            executor.execute(new OpenNotifyTask(this));
        }


        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            // One at a time and in order of arrival, on the serial pool.
            ThreadPools.getSerialPool().execute(new MessageNotifyTask(this, text));
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            AppLogger.info("onClosing. Code: " + code + ". Reason: " + reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            AppLogger.info("WebSocket connection closed. Code: " + code + ". Reason: " + reason + ". State: " + state);
            // Setting the flag before notify means a disconnect that reaches its check late still
            // sees the close and skips the wait.
            synchronized (closeLock) {
                closeSignaled = true;
                closeLock.notify();
            }
            // After a local disconnect the state is already CLOSED, so this task skips onClosed;
            // only a close started by the other side reaches the callback.
            executor.execute(new CloseNotifyTask(this));
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            AppLogger.info("onFailure: " + state);
            //当服务返回失败时，然后主动关闭连接，触发了 onFailure 接口时，上层不需要回调
            if (state == ConnectionState.CLOSED) {
                return;
            }
            executor.execute(new FailureNotifyTask(this, t));
        }
    }

    /**
     * Returns true whenever the state is CONNECTED, even when send throws and an error is posted;
     * OkHttp's own boolean result is not read. In any other state the text is dropped and false is
     * returned.
     */
    public boolean sendMessage(String s) {
        if (state == ConnectionState.CONNECTED) {
            AppLogger.info("async_send--->: " + s);
            try {
                webSocket.send(s);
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
        if (state != ConnectionState.NEW || webSocket != null) {
            AppLogger.error("WebSocket is already connected.");
            return;
        }
        AppLogger.info("Connecting WebSocket to: " + wss);
        closeSignaled = false;
        OkHttpClient.Builder builder = createClientBuilder();
        // Reads and writes time out after 5 s, the connection attempt after 10 s.
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        OkHttpClient httpClient = builder.build();
        try {
            Request.Builder builder1 = new Request.Builder();
            builder1.url(wss);
            Request request = builder1.build();
            // Returns before the handshake; the outcome arrives later through onOpen or onFailure.
            webSocket = httpClient.newWebSocket(request, new ChannelListener());
        } catch (IllegalArgumentException ex) {
            postError(ex.getMessage());
        } catch (Exception ex) {
            postError(ex.getMessage());
        }

    }

    private void postError(String errorMessage) {
        AppLogger.error(errorMessage);
        // The callback runs on the worker pool, not on the caller's thread.
        executor.execute(new ErrorNotifyTask(this, errorMessage));
    }

    public WebSocketClient(ChannelCallback clientCallback) {
        executor = ThreadPools.getWorkerPool();
        listener = clientCallback;
    }

    /**
     * Called by connect outside its try, so a RuntimeException thrown below escapes connect
     * instead of being posted as an error.
     */
    public OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.hostnameVerifier(new SignalHostnameVerifier(this));

        try {
            // Use the platform's default certificate checks
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            final TrustManager[] trustManagers = new TrustManager[]{trustManager};
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            builder.sslSocketFactory(sslSocketFactory, trustManager);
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
        // Sets CLOSED before closing, so later open, message and close tasks do nothing and
        // ChannelListener.onFailure returns early.
        AppLogger.info("Disconnect WebSocket. State: " + state);
        ConnectionState previousState = state;
        state = ConnectionState.CLOSED;
        // From NEW a pending socket is cancelled with no wait; from CLOSED there is nothing to close.
        if (previousState == ConnectionState.NEW && webSocket != null) {
            webSocket.cancel();
        }
        if (previousState == ConnectionState.CONNECTED || previousState == ConnectionState.ERROR) {
            if (webSocket != null) {
                // 1000 is the WebSocket normal-closure code.
                webSocket.close(1000, "close");
            }
            if (wait) {
                synchronized (closeLock) {
                    // At most one timed wait of 1000 ms: the loop breaks after it whether or not
                    // the close arrived, or on an interrupt.
                    int waitMs = 1000;
                    while (true) {
                        if (closeSignaled) break;
                        try {
                            AppLogger.info("closeEventLock.wait");
                            closeLock.wait(waitMs);
                        } catch (InterruptedException e) {
                            AppLogger.error("Wait error: " + e.toString());
                            // Restores the interrupt flag that wait cleared, so the caller can
                            // still see the interrupt.
                            Thread.currentThread().interrupt();
                            break;
                        }
                        break;
                    }
                }
            }

        }

    }
}
