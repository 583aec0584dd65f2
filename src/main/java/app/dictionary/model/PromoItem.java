package app.dictionary.model;

/**
 * The placeholder that fills a list's ad slot when no ad is loaded.
 */
public final class PromoItem {
    public final String title;
    public final String description;
    public final int iconRes;
    /**
     * What the install button opens; DictionaryTest expects an ACTION_VIEW with this as its data.
     */
    public final String url;

    public PromoItem(String title, String description, int iconRes, String url) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.url = url;
    }
}
