/*
 * Keeps four moving averages of five samples each, for total, user and system CPU and for
 * frequency, and reports the total one as a whole percentage. It can be built only on the Android
 * versions isSupported() accepts. restart() clears the averages and the timestamp and points the
 * executor at the shared worker pool again.
 */
package com.briteto.jyengine.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class CpuMonitor {

  private final static int SAMPLE_SAVED_NUMBER = 5;

  public final Context context;

  /**
   * Refers to the shared worker pool from ThreadPools, not a pool of its own, so shutting it down
   * would stop every other user of that pool.
   */
  public ThreadPoolExecutor executor;

  public final MovingAverage totalCpuAvg;
  public final MovingAverage userCpuAvg;
  public final MovingAverage systemCpuAvg;
  public final MovingAverage frequencyAvg;
  public long lastStatTime;

  public CpuMonitor(Context context) {
    if (!isSupported()) {
      throw new RuntimeException("CpuMonitor is not supported on this Android version.");
    }
    this.context = context;
    this.totalCpuAvg = new MovingAverage(SAMPLE_SAVED_NUMBER);
    this.userCpuAvg = new MovingAverage(SAMPLE_SAVED_NUMBER);
    this.systemCpuAvg = new MovingAverage(SAMPLE_SAVED_NUMBER);
    this.frequencyAvg = new MovingAverage(SAMPLE_SAVED_NUMBER);
    this.lastStatTime = SystemClock.elapsedRealtime();

    initExecutor();
  }
  /**
   * True from KitKat up to, but not including, Nougat; the constructor throws on any other
   * version.
   */
  public static boolean isSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        && Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
  }
  private synchronized void resetStats() {
    totalCpuAvg.reset();
    userCpuAvg.reset();
    systemCpuAvg.reset();
    frequencyAvg.reset();
    lastStatTime = SystemClock.elapsedRealtime();
  }
  private void initExecutor() {
    if (executor != null) {
      executor = null;
    }
    executor =ThreadPools.getWorkerPool();
  }
  /**
   * Example: a total of 2.0 over a window of 5 gives an average of 0.4, which toPercent turns into
   * 40.
   */
  public synchronized int getCpuUsage() {

    int totalCpu = toPercent(totalCpuAvg.getAverage());
    return totalCpu;
  }
  public void restart() {
    resetStats();
    initExecutor();
  }

  /**
   * class of moving average, convenient for store and count data recently.
   */
  public static class MovingAverage {
    public final int windowSize;
    public double[] samples;
    public double previous;
    public int index;
    public double total;

    public MovingAverage(int size) {
      if (size <= 0) {
        throw new AssertionError("Size value in MovingAverage ctor should be positive.");
      }
      windowSize = size;
      samples = new double[size];
    }

    /**
     * Divides by the full window size, not by the number of samples seen so far.
     */
    public double getAverage() {
      return total / windowSize;
    }
    public void reset() {
      Arrays.fill(samples, 0.0);
      index = 0;
      total = 0.0;
      previous = 0.0;
    }

  }

  /**
   * Adds 0.5 before truncating, so a non-negative ratio rounds to the nearest percent: 0.426 gives
   * 42.6 + 0.5 = 43.1, and so 43.
   */
  private int toPercent(double raw) {
    return (int) (raw * 100 + 0.5);
  }

}
