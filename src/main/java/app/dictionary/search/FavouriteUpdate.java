package app.dictionary.search;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import java.util.List;

import app.dictionary.data.FavouriteWord;
import app.dictionary.model.WordEntry;
import app.dictionary.ui.SubwordAdapter;

/**
 * Observes the favourites for one sub-word row: each list it receives becomes the fragment's
 * favoriteWords, and the row's favourite icon shows whether the word is among them.
 */
public class FavouriteUpdate implements Observer<List<FavouriteWord>> {
    /**
     * Not final: SelectionUpdate extends it for the word list.
     */
    private final DictionaryFragment fragment;
    private final ImageView favouriteView;
    private final String english;

    public FavouriteUpdate(DictionaryFragment fragment, SubwordAdapter.SubwordHolder holder, WordEntry entry) {
        this(fragment, holder.favouriteView, entry.english);
    }

    /**
     * Package-private; the public constructors take a holder and entry instead.
     */
    FavouriteUpdate(DictionaryFragment fragment, ImageView favouriteView, String english) {
        this.fragment = fragment;
        this.favouriteView = favouriteView;
        this.english = english;
    }

    @Override
    public void onChanged(List<FavouriteWord> favourites) {
        // Every row observer writes the same received list, so the latest delivery wins.
        fragment.favoriteWords = favourites;
        fragment.showFavourite(favouriteView, english);
    }
}
