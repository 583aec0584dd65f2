package app.dictionary.model;

/**
 * A row of the sub-word list; urdu is null for a word with no Urdu.
 */
public final class WordEntry {
    /**
     * Element of the sub-word list; FavouriteUpdate reads its english.
     */
    public final String english;
    public final String urdu;

    public WordEntry(String english, String urdu) {
        this.english = english;
        this.urdu = urdu;
    }
}
