/*
 * Implements s from the appcompat menu package and declares getters and setters for int values,
 * two ColorStateLists, a Drawable and an o item. The overloads of a, b and c share names and
 * differ only in parameter type, so the argument type picks the method.
 */
package com.google.android.material.internal;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.view.menu.o;
import androidx.appcompat.view.menu.s;

public class f_2 implements s {

  public void a(int value) {
    throw null;
  }

  public void a(ColorStateList list) {
    throw null;
  }

  public void a(Drawable drawable) {
    throw null;
  }

  public void a(o item) {
    throw null;
  }

  public void b(int value) {
    throw null;
  }

  public void b(ColorStateList list) {
    throw null;
  }

  public o c() {
    throw null;
  }

  public void c(int value) {
    throw null;
  }

  public int d() {
    throw null;
  }

  public Drawable e() {
    throw null;
  }

  public int f() {
    throw null;
  }

  public int g() {
    throw null;
  }

  public ColorStateList h() {
    throw null;
  }

  public ColorStateList i() {
    throw null;
  }
}
