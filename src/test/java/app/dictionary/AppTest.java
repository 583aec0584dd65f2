/*
 * Robolectric tests build on this class: start() builds and resumes MainActivity and finds its
 * DictionaryFragment, and each helper acts on the real views and then idles the main looper so
 * that posted work, such as layout, runs before a check. row() scrolls a list so that the holder
 * for a position is bound before it is read.
 */
package app.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pakdata.FallonsDictionary.R;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.dictionary.search.DictionaryFragment;

/** Starts MainActivity and uses its screen as a person would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class AppTest {
    protected MainActivity activity;
    protected DictionaryFragment fragment;

    protected void start() {
        // setup() takes the activity through create, start, resume and visible, so the fragment's
        // view and listeners exist.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (DictionaryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * setText fires the fragment's TextWatcher, which runs search() at once.
     */
    protected void type(String text) {
        ((EditText) activity.findViewById(R.id.search)).setText(text);
        idle();
    }

    protected void swapLanguage() {
        fragment.fromLangView.performClick();
        idle();
    }

    protected View row(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        idle();
        // The holder is null unless the position is laid out, so the scroll and idle above come
        // first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected void tap(int listId, int position, int viewId) {
        row(listId, position).findViewById(viewId).performClick();
        idle();
    }

    /** Each row's text: a word row's words, an ad's headline or a promo's title. */
    protected List<String> rows(int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(listId, i);
            TextView text = row.findViewById(R.id.tvWords);
            // Ad and promo rows have no word text view, so their headline or title is used
            // instead.
            if (text == null) {
                text = row.findViewById(row.findViewById(R.id.ad_headline) != null ? R.id.ad_headline : R.id.promo_title);
            }
            rows.add(text.getText().toString());
        }
        // Scrolls back to the top so that later checks start from the first row.
        list.scrollToPosition(0);
        idle();
        return rows;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
