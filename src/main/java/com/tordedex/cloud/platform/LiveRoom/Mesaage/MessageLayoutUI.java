/*
 * One shared Style holds the look of the chat rows: the time line, the tip rows, the avatar, the
 * sender's name, the bubble and the message text. Holders reach it through getInstance and read it
 * with the getters. Each getter returns its field as stored, with no default filled in.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage;

import android.graphics.drawable.Drawable;

/**
 * Look of the chat list rows. The holders read one shared Style; 0 or null means "not set", and
 * the holder then keeps the look its layout gives.
 */
public class MessageLayoutUI {

    public static class Style {
        /**
         * Built eagerly when the class loads, so getInstance needs no lock and every caller gets
         * the same object.
         */
        private static final Style INSTANCE = new Style();

        /**
         * Each field keeps Java's default of 0 or null until it is assigned, and the holders read
         * that default as unset.
         */
        private Drawable timeBackground;
        private int timeTextColor;
        private int timeTextSize;
        private Drawable tipsBackground;
        private int tipsTextColor;
        private int tipsTextSize;
        private int avatarDefaultRes;
        private int avatarRadius;
        /**
         * The getter hands back this same array, so a change a caller makes to its elements shows
         * for every holder that reads it.
         */
        private int[] avatarSize;
        private int nameTextColor;
        private int nameTextSize;
        private Drawable bubbleBackground;
        private int chatContentTextSize;
        private int chatContentTextColor;

        public static Style getInstance() {
            return INSTANCE;
        }

        public Drawable getTimeBackground() {
            return timeBackground;
        }

        public int getTimeTextColor() {
            return timeTextColor;
        }

        public int getTimeTextSize() {
            return timeTextSize;
        }

        public Drawable getTipsBackground() {
            return tipsBackground;
        }

        public int getTipsTextColor() {
            return tipsTextColor;
        }

        public int getTipsTextSize() {
            return tipsTextSize;
        }

        public int getAvatarDefaultRes() {
            return avatarDefaultRes;
        }

        public int getAvatarRadius() {
            return avatarRadius;
        }

        public int[] getAvatarSize() {
            return avatarSize;
        }

        public int getNameTextColor() {
            return nameTextColor;
        }

        public int getNameTextSize() {
            return nameTextSize;
        }

        public Drawable getBubbleBackground() {
            return bubbleBackground;
        }

        public int getChatContentTextSize() {
            return chatContentTextSize;
        }

        public int getChatContentTextColor() {
            return chatContentTextColor;
        }
    }
}
