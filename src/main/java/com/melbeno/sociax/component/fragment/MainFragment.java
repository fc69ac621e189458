package com.melbeno.sociax.component.fragment;

import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

/**
 * Base of the home-screen tab fragments.
 */
public class MainFragment extends Fragment {

	public MainFragment() {
	}

	/**
	 * The adapter of the fragment's list, for fragments that have one.
	 */
	public BaseAdapter getAdapter() {
		// With no list there is no adapter; fragments that have a list override this.
		return null;
	}
}
