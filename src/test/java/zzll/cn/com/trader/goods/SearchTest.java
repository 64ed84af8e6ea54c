/*
 * Drives the goods search from the entry screen (SearchActivity2) to the result screen
 * (SearchActivity) under Robolectric, and asserts on the texts those screens show once their
 * answers arrive. search() is the shared path: it types a keyword, taps search, checks that the
 * entry screen starts the result screen and finishes, then builds the result screen from that same
 * intent. Any wait goes through AppHost.runUntil with a 10-second bound, so an assertion passes
 * only once the awaited text or toast has appeared. The search history is read back through
 * Allocation.
 */
package zzll.cn.com.trader.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.module.home.activity.SearchActivity;
import zzll.cn.com.trader.module.home.activity.SearchActivity2;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Types the keyword on the search entry page, taps search and opens the result screen it starts. */
    static SearchActivity search(String keyword) {
        // setup() creates, starts and resumes the entry screen, so its views exist before the
        // keyword is typed into search_edit.
        SearchActivity2 entry = Robolectric.buildActivity(SearchActivity2.class).setup().get();
        ((EditText) entry.findViewById(R.id.search_edit)).setText(keyword);
        entry.findViewById(R.id.search_img).performClick();
        // getNextStartedActivity removes the recorded intent, and the result screen is built from
        // it, so that screen gets whatever extras the entry screen put on it.
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // A single tap on search must both start the result screen and finish the entry screen.
        assertTrue(entry.isFinishing());
        return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }

    /**
     * Collects texts from the whole decor view, so a match may come from any part of the window.
     */
    static List<String> texts(android.app.Activity a) {
        return AppHost.texts(a.getWindow().getDecorView());
    }

    @Test
    public void searchingAKeywordListsTheMatchingGoodsAndKeepsItInTheHistory() {
        SearchActivity result = search("T恤");
        assertTrue(AppHost.runUntil(() -> texts(result).contains("纯棉短袖T恤 男女同款"), 10_000));
        // After the search, "T恤" must sit at index 0 of the stored search list.
        assertEquals("T恤", Allocation.getAllocation(result).getSearchList().get(0));

        // A new entry screen must show the history in search_f1 straight after setup, with no
        // wait. The hot words in search_f2 arrive later, so they need runUntil.
        SearchActivity2 again = Robolectric.buildActivity(SearchActivity2.class).setup().get();
        assertTrue(AppHost.texts(again.findViewById(R.id.search_f1)).contains("T恤"));
        assertTrue(AppHost.runUntil(() -> AppHost.texts(again.findViewById(R.id.search_f2)).contains("保温杯"), 10_000));
    }

    @Test
    public void aHotWordFindsItsGoods() {
        SearchActivity2 entry = Robolectric.buildActivity(SearchActivity2.class).setup().get();
        // The hot words load after setup, so the loop runs only after 纯棉T恤 has appeared. Every
        // child of search_f2 whose texts include it is clicked.
        ViewGroup hot = entry.findViewById(R.id.search_f2);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(hot).contains("纯棉T恤"), 10_000));
        for (int i = 0; i < hot.getChildCount(); i++) {
            if (AppHost.texts(hot.getChildAt(i)).contains("纯棉T恤")) hot.getChildAt(i).performClick();
        }
        SearchActivity result = Robolectric.buildActivity(SearchActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        assertTrue(AppHost.runUntil(() -> texts(result).contains("纯棉短袖T恤 男女同款"), 10_000));
    }

    @Test
    public void searchingOnTheVipshopTabShowsItsGoodsWithTheirDiscount() {
        // Skips the entry screen and builds the result screen from an intent carrying string_clip
        // and an int title extra. 5.0折 is read only after the goods name has shown up.
        Intent vipshop = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("string_clip", "围巾").putExtra("title", 4);
        SearchActivity result = Robolectric.buildActivity(SearchActivity.class, vipshop).setup().get();
        assertTrue(AppHost.runUntil(() -> texts(result).contains("羊毛混纺围巾"), 10_000));
        assertTrue(texts(result).contains("5.0折"));
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        SearchActivity2 entry = Robolectric.buildActivity(SearchActivity2.class).setup().get();
        // Nothing is typed, so the tap must raise the prompt toast and queue no screen, which the
        // null from getNextStartedActivity shows.
        entry.findViewById(R.id.search_img).performClick();
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void aKeywordWithoutMatchesSaysSo() {
        // A keyword with no match still reaches the result screen through search(). The only sign
        // of no results is a toast, so the wait polls the latest toast text.
        SearchActivity result = search("冰箱");
        assertTrue(AppHost.runUntil(() -> "没有此相关信息".equals(ShadowToast.getTextOfLatestToast()), 10_000));
    }
}
