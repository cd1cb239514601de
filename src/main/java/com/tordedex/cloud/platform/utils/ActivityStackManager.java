/*
 * Tracks live activities in two static stacks that the lifecycle callbacks fill, and uses those
 * stacks to switch the app between its game screens and everything else. The callbacks put four
 * lobby and game classes into gameActivities and every other activity into otherActivities, in
 * creation order. The static methods reorder the oldest or newest game screen to the front through
 * PlatformHelper.context, and set GameConfig.playing to match. Nothing is tracked until an
 * instance is registered with the Application. The two reorder methods need at least one game
 * activity alive, because firstElement and lastElement throw NoSuchElementException on an empty
 * stack.
 */
package com.tordedex.cloud.platform.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tordedex.cloud.platform.CloudGame.CustomGameActivity;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.LiveRoom.AudienceActivity;
import com.tordedex.cloud.platform.LiveRoom.HouseActivity;
import com.tordedex.cloud.platform.PlatformHelper;

import java.util.Stack;

import org.cocos2dx.cpp.AppActivity;

public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Kept in creation order, so index 0 is the oldest game screen and lastElement the newest;
     * onActivityDestroyed removes entries as screens die.
     */
    private static Stack<Activity> gameActivities = new Stack<>();
    private static Stack<Activity> otherActivities = new Stack<>();

    /**
     * Marks play as stopped and asks the system to move the oldest game screen's class to the
     * front; REORDER_TO_FRONT reuses an existing instance in the task instead of stacking a new
     * one.
     */
    public static void restoreFirstActivity(){
        GameConfig.playing = false;
        Activity firstActivity = gameActivities.firstElement();
        Intent intent = new Intent(PlatformHelper.context, firstActivity.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PlatformHelper.context.startActivity(intent);
        System.out.println("111111111111111113");
    }

    /**
     * The reverse of restoreFirstActivity: marks play as running, reorders the newest game screen
     * forward, then drops the floating window shown while away from the game.
     */
    public static void bringLastActivityToFront(){
        GameConfig.playing = true;
        Activity lastActivity = gameActivities.lastElement();
        Intent intent = new Intent(PlatformHelper.context, lastActivity.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PlatformHelper.context.startActivity(intent);
        System.out.println("111111111111111112");

        AppActivity.removeFloatingWindow();
    }


    /**
     * finish() only schedules destruction, so the stack is cleared here to be empty at once; the
     * later onActivityDestroyed calls then remove from an empty stack, which does nothing.
     */
    public static void finishOtherActivities(){
        //关闭其他sdk拉起页面
        for (int i=0;i<otherActivities.size();i++) {
            otherActivities.get(i).finish();
        }
        otherActivities.clear();
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Exact class equality is used, so a subclass of any of these four lands in
        // otherActivities.
        if(activity.getClass() == AppActivity.class
                || activity.getClass() == CustomGameActivity.class
                || activity.getClass() == HouseActivity.class
                || activity.getClass() == AudienceActivity.class){
            gameActivities.add(activity);
        }else {
            otherActivities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Any activity coming to the foreground clears the background flag, whichever stack it
        // belongs to.
        PlatformHelper.inBackground = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        System.out.println("onActivityDestroyed::"+activity.getClass());
        // This four-class test must stay identical to the one in onActivityCreated, so each
        // instance is removed from the same stack it was added to.
        if(activity.getClass() == AppActivity.class
                || activity.getClass() == CustomGameActivity.class
                || activity.getClass() == HouseActivity.class
                || activity.getClass() == AudienceActivity.class){
            gameActivities.remove(activity);
        }else {
            otherActivities.remove(activity);
        }
    }

    /** The lobby and game screens open now, oldest first. */
    public static java.util.List<Activity> getGameActivities() {
        // Returns a copy, so callers can iterate it while lifecycle callbacks keep changing the
        // stack.
        return new java.util.ArrayList<>(gameActivities);
    }
}
