/*
 * Checks saving and removing favourites through the row icons in both lists and both languages,
 * and that they persist after the activity is built again. saved() reads the favourites table
 * through the DAO, and icon() reads which drawable resource the row's favourite icon was made
 * from.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.pakdata.FallonsDictionary.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.dictionary.data.FavouriteWord;

public class FavouritesTest extends AppTest {

    @Test
    public void aFavouriteIsSavedAndRemovedFromEitherListInBothLanguages() {
        start();
        type("cat");
        saveThenRemove(R.id.subwordList, "education");
        saveThenRemove(R.id.wordList, "cat");
        swapLanguage();
        // In Urdu mode one letter fills both lists, and removal deletes by the Urdu column.
        type("ک");
        saveThenRemove(R.id.subwordList, "school");
        saveThenRemove(R.id.wordList, "dog");
    }

    @Test
    public void aSavedWordIsStillAFavouriteAfterARestart() {
        start();
        type("cat");
        tap(R.id.wordList, 0, R.id.favourite);
        // The new activity reads the same database, but the test expects the default icon until
        // the row is opened.
        start();
        type("cat");
        assertEquals(R.drawable.ic_fav_default, icon(R.id.wordList, 0));
        tap(R.id.wordList, 0, R.id.rootLayout);
        assertEquals(R.drawable.ic_fav, icon(R.id.wordList, 0));
        assertEquals(Collections.singletonList("cat"), saved());
    }

    @Test
    public void aWordIsSavedBesideALongerSavedWordThatHoldsIt() {
        start();
        type("catch");
        tap(R.id.wordList, 0, R.id.favourite);
        type("at");
        tap(R.id.subwordList, 0, R.id.rootLayout);
        assertEquals(R.drawable.ic_fav_default, icon(R.id.subwordList, 0));
        tap(R.id.subwordList, 0, R.id.favourite);
        assertEquals(R.drawable.ic_fav, icon(R.id.subwordList, 0));
        // Whole-word matching keeps the saved catch from marking cat, the first row with at after
        // its first letter, so cat is saved beside it.
        assertEquals(Arrays.asList("catch", "cat"), saved());
    }

    /** Taps the first row's favourite twice: the word is saved, then removed. */
    private void saveThenRemove(int list, String english) {
        // Opens the row's panel before its favourite icon is tapped.
        tap(list, 0, R.id.rootLayout);
        tap(list, 0, R.id.favourite);
        assertEquals(R.drawable.ic_fav, icon(list, 0));
        assertEquals(Collections.singletonList(english), saved());
        tap(list, 0, R.id.favourite);
        assertEquals(R.drawable.ic_fav_default, icon(list, 0));
        assertEquals(Collections.emptyList(), saved());
    }

    private int icon(int list, int position) {
        return shadowOf(((ImageView) row(list, position).findViewById(R.id.favourite)).getDrawable()).getCreatedFromResId();
    }

    private List<String> saved() {
        List<String> saved = new ArrayList<>();
        // getFavourites reloads from the table, so this reads what is stored and not what the
        // fragment last saw.
        for (FavouriteWord favouriteWord : fragment.urduViewModel.repository.dao.getFavourites().getValue()) {
            saved.add(favouriteWord.english);
        }
        return saved;
    }
}
