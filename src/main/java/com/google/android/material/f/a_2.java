/*
 * Static helpers compute padding from a shadow size and a corner radius, using b, the cosine of 45
 * degrees (about 0.707). The three-argument b gives 1.5 times the shadow size and a gives the
 * shadow size; each adds (1 − b) times the radius when corner padding is requested.
 */
package com.google.android.material.f;

import android.graphics.Rect;

import androidx.appcompat.b.a.e_2;

public class a_2 extends e_2 {

  static final double b = Math.cos(Math.toRadians(45));

  protected a_2() {
    super(null);
  }

  public final void a(float value) {
    throw null;
  }

  public void a(float value, float otherValue) {
    throw null;
  }

  public void b(float value) {
    throw null;
  }

  @Override
  public boolean getPadding(Rect rect) {
    throw null;
  }

  public float b() {
    throw null;
  }

  public static float b(
      float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
    if (addPaddingForCorners) {
      // With shadow 4 and radius 10: 6 + 0.293 × 10 ≈ 8.93.
      return (float) ((maxShadowSize * 1.5f) + (1 - b) * cornerRadius);
    } else {
      return (maxShadowSize * 1.5f);
    }
  }

  public static float a(
      float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
    if (addPaddingForCorners) {
      return (float) (maxShadowSize + (1 - b) * cornerRadius);
    } else {
      return maxShadowSize;
    }
  }
}
