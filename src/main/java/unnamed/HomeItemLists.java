package unnamed;

import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.template.MoreAppsCls;

import java.util.ArrayList;

/**
 * The home items and more-apps entries built at start, kept for the home screen to hand on to the
 * player screen.
 */
public class HomeItemLists {
	/**
	 * Static, so they outlive the splash screen; CatalogueLoadTask replaces both lists rather than
	 * adding to them.
	 */
	public static ArrayList<HomeItemCls> homeItems = new ArrayList<HomeItemCls>();
	public static ArrayList<MoreAppsCls> moreAppsList = new ArrayList<MoreAppsCls>();
}
