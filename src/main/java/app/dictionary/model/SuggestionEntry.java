package app.dictionary.model;

/**
 * A row of the word list; urdu is null for a word with no Urdu.
 */
public final class SuggestionEntry {
    /**
     * Element of the word list; the pronounce button casts position 0 to this type.
     */
    public final String english;
    public final String urdu;

    public SuggestionEntry(String english, String urdu) {
        this.english = english;
        this.urdu = urdu;
    }
}
