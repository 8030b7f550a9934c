/*
 * Supplies the configuration pager with one tab per title in TAB_TITLES. It builds a fresh
 * PlaceholderFragment for each page, and every page shares the given FocusSystem.
 */
package app.ui.main;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calvirio.focus.R;
import com.calvirio.focus.model.FocusSystem;
import com.calvirio.focus.ui.main.PlaceholderFragment;

/**
 * Pager adapter for the configuration tabs.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
	
	public final Context context;
	public final FocusSystem focusSystem;
	
	public TabPagerAdapter(Context context, FragmentManager fm, FocusSystem focusSystem){
		// With this behaviour only the visible page's fragment is resumed; the others stop at
		// started.
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.context = context;
		this.focusSystem = focusSystem;
	}
	
	//各个tab的title
	public static final int[] TAB_TITLES = new int[]{R.string.tab_summary, R.string.tab_config, R.string.tab_network, R.string.tab_runtime, R.string.tab_feedback};

	@Override
	public Fragment getItem(int position) {
		PlaceholderFragment fragment = new PlaceholderFragment(focusSystem);
		Bundle args = new Bundle();
		// The section number is 1-based, so position 0 gets 1 and the last of the five tabs gets
		// 5.
		args.putInt("section_number", position + 1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return TAB_TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions must be in 0..4; anything else throws ArrayIndexOutOfBoundsException.
		return context.getString(TAB_TITLES[position]);
	}
}
