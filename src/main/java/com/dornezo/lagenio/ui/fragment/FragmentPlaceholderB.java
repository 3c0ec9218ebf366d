/*
 * Empty final class with no members or behavior of its own.
 */
package com.dornezo.lagenio.ui.fragment;

public final class FragmentPlaceholderB{}
