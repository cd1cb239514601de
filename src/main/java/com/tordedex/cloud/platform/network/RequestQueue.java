/*
 * Singleton queue that sends ServerApi requests one at a time through HttpClient.post, each with a
 * ResponseListener for the reply. enqueue appends a request and starts a worker thread when none
 * is alive. The worker polls every 100 ms and, holding the queue lock, removes and sends the head.
 * stop sets the flag and drops the worker reference, ending the loop; the next enqueue starts a
 * fresh thread.
 */
package com.tordedex.cloud.platform.network;

import java.util.LinkedList;
import java.util.Queue;

import com.tordedex.cloud.platform.CloudGame.http.HttpClient;

public class RequestQueue
{
    /**
     * Read by the worker loop; volatile so that a stop from another thread is seen.
     */
    private volatile boolean stopped = false  ;

    // 请求队列
    private Queue<ServerApi> queue = new LinkedList<ServerApi>();

    public class QueueWorker implements Runnable
    {
        @Override public void run()
        {
            try
            {
                // 如果stopped为false则循环
                while (!stopped && worker == Thread.currentThread())
                {
                    synchronized (queue) {
                        if (!queue.isEmpty()) { processNext(); }
                    }
                    Thread.sleep(100);
                }
                synchronized (RequestQueue.this) {
                    // Only the current worker marks the queue stopped, so an older thread ending
                    // late cannot set the flag for a newer one.
                    if (worker == Thread.currentThread()) { stopped = true; }
                }
            }
            catch (InterruptedException e1)
            {
                e1.printStackTrace();
            }

        }
    }

    // 工作线程
    private volatile Thread worker = new Thread(new QueueWorker());

    // 单例模式访问
    private static RequestQueue instance;

    // 初始化队列，并不开始工作
    public RequestQueue()
    {
        stopped = false;
    }

    // 取出单例对象
    public static RequestQueue getInstance()
    {
        if (instance == null)
        {
            instance = new RequestQueue();
        }

        return instance;
    }

    // 处理请求队列
    private synchronized void processNext()
    {
        try
        {
            // 节点，取出请求队列的元素
            ServerApi current = queue.element();
            // 将元素从队列中移除
            queue.remove();

            // 发送请求
            send(current);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
    }

    // 在当前队列中进入一个队列, 将请求element增加到队尾
    public synchronized void enqueue(ServerApi request)
    {
        // The field starts as an unstarted thread, so the first enqueue sees it not alive and
        // replaces it with a started one.
        if (worker == null || !worker.isAlive())
        {
            stopped = false;
            worker = new Thread(new QueueWorker());
            worker.start();
        }
        try
        {
            queue.add(request);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
    }

    // 发送请求
    private void send(ServerApi httpRequest)
    {
        System.out.println("sendRequest:"+httpRequest.requestUrl);
        HttpClient.post(httpRequest.requestUrl,httpRequest.requestBody,new ResponseListener(this, httpRequest));
    }

    // 停止请求
    public void stop()
    {
        stopped = true;
        worker = null;
    }
}
