/*
 * Keeps the repository for the fragment in an AndroidViewModel, and deletes favourites by the
 * English or the Urdu column.
 */
package app.dictionary.data;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public final class UrduViewModel extends AndroidViewModel {
    public final UrduRepository repository;

    public UrduViewModel(Application application) {
        super(application);
        repository = new UrduRepository(application);
    }

    /**
     * Removes every favourite row whose english column equals the given text.
     */
    public void deleteEnglishFavourite(String english) {
        repository.dao.deleteFavourites("english", english);
    }

    /**
     * Removes every favourite row whose urdu column equals the given text; the Urdu mode deletes
     * this way.
     */
    public void deleteUrduFavourite(String urdu) {
        repository.dao.deleteFavourites("urdu", urdu);
    }
}
