package app.ui.main;

import android.content.Context;

import com.calvirio.focus.R;
import com.calvirio.focus.model.FocusSystem;

import d.k.d.r;
import d.k.d.w;

/**
 * Pager adapter for the configuration tabs.
 */
public class TabPagerAdapter extends w {
	
	public final Context context;
	public final FocusSystem focusSystem;
	
	/**
	 * The context and FocusSystem are fixed for the adapter's whole life.
	 */
	public TabPagerAdapter(Context context, r fm, FocusSystem focusSystem){
		super(fm, 1);
		this.context = context;
		this.focusSystem = focusSystem;
	}
	
	//各个tab的title
	public static final int[] TAB_TITLES = new int[]{R.string.tab_summary, R.string.tab_config, R.string.tab_network, R.string.tab_runtime, R.string.tab_feedback};
}
