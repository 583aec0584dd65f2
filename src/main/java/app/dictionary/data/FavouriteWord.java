package app.dictionary.data;

/**
 * One row of the favourites table; word is the text that the favourite check reads.
 */
public final class FavouriteWord {
    /**
     * The favourite check compares word, not english; DictionaryFragment.insertFavourite copies
     * english into it.
     */
    public String word;
    public String english;
    public String urdu;
}
