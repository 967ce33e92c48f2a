package app.support;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScroller {
	private static boolean isPositionVisible(int position, RecyclerView recyclerView) {
		boolean result = false;

		final View itemView = recyclerView.getChildAt(position);
		if (itemView != null) {
			RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
			if (layoutManager instanceof LinearLayoutManager) {
				LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
				int firstVisibleItem = llm.V1();
				int lastVisibleItem = llm.a2();
				result = position >= firstVisibleItem && position <= lastVisibleItem;
			} else {
				result = layoutManager.isViewPartiallyVisible(itemView, true, true);
			}
		}

		return result;
	}

	public static void scrollToId(RecyclerView recyclerView, RecyclerView.Adapter adapter, long id) {
		for (int i = 0; i < adapter.d(); i++) {
			if (adapter.e(i) == id) {
				final int position = i;
				if (!isPositionVisible(position, recyclerView)) {
					recyclerView.i1(position);
				}
				break;
			}
		}
	}
}
