/*
 * Drives SearchActivity. The first test checks that the hint comes from the start argument, that a
 * search adds its word to the history tags, that the history is still there in a new activity, and
 * that delete followed by confirm empties it. The second test searches a word, flings the visible
 * sort tab until the end footer shows, and checks that the price tab sorts cheapest first and then
 * dearest first.
 */
package cn.alvirex.yanxuan.mvp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.mvp.home.ui.activity.SearchActivity;
import cn.alvirex.yanxuan.mvp.home.ui.fragment.HotProductFragment;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ShopScreens {
    @Test
    public void promptHistoryTagsAndClear() {
        SearchActivity search = open(a -> SearchActivity.start(a, "全棉四件套"));
        EditText box = search.findViewById(R.id.clet_search_content);
        assertEquals("全棉四件套", box.getHint().toString());
        TagFlowLayout tags = search.findViewById(R.id.flowlayout_search);
        // No search has been made yet, so there are no history tags.
        assertEquals(0, tags.getChildCount());

        box.setText("四件套");
        tap(search.findViewById(R.id.tv_search_ok));
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchresult_fragment_container).getVisibility());
        // Back from the results returns to the search record panel, where the word just searched
        // is now a tag.
        tap(search.findViewById(R.id.toolbar_back));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_record).getVisibility());
        assertEquals("四件套|", texts(tags));

        // A second activity shows the same tag, so the history outlasts the activity that saved
        // it.
        search = open(a -> SearchActivity.start(a, ""));
        tags = search.findViewById(R.id.flowlayout_search);
        assertEquals("四件套|", texts(tags));
        tap(search.findViewById(R.id.history_delete));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(0, tags.getChildCount());
    }

    @Test
    public void searchedWordListsItsGoodsBySortTabToTheEnd() {
        SearchActivity search = open(a -> SearchActivity.start(a, ""));
        ((EditText) search.findViewById(R.id.clet_search_content)).setText("棉");
        tap(search.findViewById(R.id.tv_search_ok));
        View results = search.findViewById(R.id.searchresult_fragment_container);
        until("goods listed to the end", () -> {
            for (Fragment tab : search.getSupportFragmentManager().getFragments()) {
                // Each sort tab is its own HotProductFragment, and only the visible one is flung.
                if (tab instanceof HotProductFragment && tab.isVisible()) fling(tab.getView().findViewById(R.id.recy));
            }
            return texts(results).contains("没有更多了");
        });
        String shown = texts(results);
        // Goods with the word in their titles are listed, and the cup, which lacks it, is not.
        assertTrue(shown, shown.contains("全棉水洗四件套") && shown.contains("男式纯棉圆领T恤") && !shown.contains("保温杯"));

        tap(clickable(withText(results, "价格")));   // cheapest first
        // matches with ".*" between the titles checks their order as well as their presence.
        until("by price", () -> texts(results).matches(".*男式纯棉圆领T恤.*全棉水洗四件套.*"));
        tap(clickable(withText(results, "价格")));   // then dearest first
        until("by price, dearest first", () -> texts(results).matches(".*全棉水洗四件套.*男式纯棉圆领T恤.*"));
    }
}
