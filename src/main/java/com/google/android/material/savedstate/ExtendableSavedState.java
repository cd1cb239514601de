/*
 * Saved view state that carries, besides the parent state, a states object filled with String keys
 * and Bundles. writeToParcel writes the parent state, the entry count, all keys as a string array,
 * then all Bundles as a typed array. The Parcel constructor reads them back in exactly that order
 * and pairs each key with the Bundle at the same index.
 */
package com.google.android.material.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.a.c_2;

import b.b.i;

public class ExtendableSavedState extends c_2 {

  public static final Creator<ExtendableSavedState> CREATOR =
      new a_2();
  public final i<String, Bundle> states;

  public ExtendableSavedState(Parcelable superState) {
    super(superState);
    states = new i<>();
  }

  ExtendableSavedState(Parcel in, ClassLoader loader) {
    super(in, loader);
    int size = in.readInt();
    String[] keys = new String[size];
    // readStringArray fills an array already sized from the count, so the count and both arrays
    // written by writeToParcel must agree in length.
    in.readStringArray(keys);
    Bundle[] states = new Bundle[size];
    in.readTypedArray(states, Bundle.CREATOR);
    this.states = new i<>(size);
    for (int i = 0; i < size; i++) {
      this.states.put(keys[i], states[i]);
    }
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    int size = states.size();
    dest.writeInt(size);
    String[] keys = new String[size];
    Bundle[] states = new Bundle[size];
    for (int i = 0; i < size; i++) {
      // Keys and Bundles are copied out index by index so their positions in the two arrays match.
      keys[i] = this.states.b(i);
      states[i] = this.states.d(i);
    }
    dest.writeStringArray(keys);
    dest.writeTypedArray(states, 0);
  }

  @Override
  public String toString() {
    return "ExtendableSavedState{"
        + Integer.toHexString(System.identityHashCode(this))
        + " states="
        + states
        + "}";
  }
}
