/*
 * Holds the one UrduDao that the view model and the fragment reach through dao.
 */
package app.dictionary.data;

import android.content.Context;

public final class UrduRepository {
    public final UrduDao dao;

    public UrduRepository(Context context) {
        dao = new UrduDao(context);
    }
}
