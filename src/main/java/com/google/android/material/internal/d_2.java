/*
 * Subclass of k whose protected constructor passes null to the k constructor.
 */
package com.google.android.material.internal;

import androidx.appcompat.view.menu.k;

public class d_2 extends k {

  protected d_2() {
    super(null);
  }
}
