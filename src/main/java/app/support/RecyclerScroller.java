/*
 * Scrolls a RecyclerView to the item with a given id unless it already shows: the adapter is
 * scanned for the first matching id, and a visibility check decides whether scrollToPosition runs.
 */
package app.support;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScroller {
	private static boolean isPositionVisible(int position, RecyclerView recyclerView) {
		boolean result = false;

		// A position with no child view at that index counts as not visible, which leads to a
		// scroll.
		final View itemView = recyclerView.getChildAt(position);
		if (itemView != null) {
			RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
			if (layoutManager instanceof LinearLayoutManager) {
				LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
				int firstVisibleItem = llm.findFirstVisibleItemPosition();
				int lastVisibleItem = llm.findLastVisibleItemPosition();
				result = position >= firstVisibleItem && position <= lastVisibleItem;
			} else {
				// For other layout managers the view must be completely visible, with edges
				// touching the bounds accepted, to count.
				result = layoutManager.isViewPartiallyVisible(itemView, true, true);
			}
		}

		return result;
	}

	public static void scrollToId(RecyclerView recyclerView, RecyclerView.Adapter adapter, long id) {
		for (int i = 0; i < adapter.getItemCount(); i++) {
			if (adapter.getItemId(i) == id) {
				final int position = i;
				if (!isPositionVisible(position, recyclerView)) {
					recyclerView.scrollToPosition(position);
				}
				// Only the first item with the id is handled; if none matches, nothing scrolls.
				break;
			}
		}
	}
}
