package app.dictionary.search;

import app.dictionary.model.SuggestionEntry;
import app.dictionary.ui.WordListAdapter;

/**
 * FavouriteUpdate for a row of the word list.
 */
public final class SelectionUpdate extends FavouriteUpdate {

    public SelectionUpdate(DictionaryFragment fragment, WordListAdapter.WordHolder holder, SuggestionEntry entry) {
        // Only the holder and entry types differ; word-list rows reuse the sub-word icon logic.
        super(fragment, holder.favouriteView, entry.english);
    }
}
