/*
 * Empty model class with no fields or methods; holds no state.
 */
package com.welvenix.main.mvp.moudel.fragment;

public final class HomeFragmentModel {
}
