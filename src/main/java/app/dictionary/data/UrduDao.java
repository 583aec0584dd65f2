package app.dictionary.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pakdata.FallonsDictionary.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The dictionary's database: the words table, filled from res/raw/dictionary.tsv when the
 * database is first made, and the favourites table.
 */
public final class UrduDao extends SQLiteOpenHelper {
    private final Context context;
    private final MutableLiveData<List<FavouriteWord>> favourites = new MutableLiveData<>();

    public UrduDao(Context context) {
        // Version 1: onCreate runs only when dictionary.db does not exist yet, and onUpgrade only
        // when this number rises.
        super(context, "dictionary.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE words (english TEXT NOT NULL, urdu TEXT)");
        db.execSQL("CREATE TABLE favourites (word TEXT, english TEXT, urdu TEXT)");
        // SQLiteOpenHelper runs onCreate in a transaction, so a read failure rethrown below leaves
        // neither table nor half the words behind.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.dictionary), StandardCharsets.UTF_8))) {
            String line;
            // Each line must hold a tab, or parts[1] throws; split with -1 keeps a trailing empty
            // field, so "catwalk\t" gives {"catwalk", ""}.
            while ((line = reader.readLine()) != null) {
                // english, a tab, then the Urdu, empty for a word with no Urdu
                String[] parts = line.split("\t", -1);
                ContentValues values = new ContentValues();
                values.put("english", parts[0]);
                // An empty Urdu is stored as NULL, which reaches the lists as a null urdu.
                values.put("urdu", parts[1].isEmpty() ? null : parts[1]);
                db.insert("words", null, values);
            }
        } catch (IOException e) {
            // Unchecked, since onCreate declares no IOException; the throw aborts the creating
            // transaction.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Each word as {english, urdu} whose text in column ("english" or "urdu") holds text: at its
     * start when atStart, else only after it.
     */
    public List<String[]> find(String column, String text, boolean atStart) {
        List<String[]> rows = new ArrayList<>();
        // column is pasted into the SQL, so it must be "english" or "urdu"; text is bound. instr
        // counts from 1 and gives 0 when absent, so "catch" (1) goes to the word list, "education"
        // (5) to the sub-words, and no word lands in both.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT english, urdu FROM words WHERE instr(lower("
                + column + "), lower(?)) " + (atStart ? "= 1" : "> 1") + " ORDER BY " + column, new String[]{text})) {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        }
        return rows;
    }

    /** Loads the favourites from their table into the one LiveData that every observer holds. */
    public LiveData<List<FavouriteWord>> getFavourites() {
        List<FavouriteWord> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT word, english, urdu FROM favourites", null)) {
            while (cursor.moveToNext()) {
                FavouriteWord favouriteWord = new FavouriteWord();
                favouriteWord.word = cursor.getString(0);
                favouriteWord.english = cursor.getString(1);
                favouriteWord.urdu = cursor.getString(2);
                list.add(favouriteWord);
            }
        }
        // setValue needs the main thread and notifies every active observer of this one LiveData.
        favourites.setValue(list);
        return favourites;
    }

    public void insertFavourite(FavouriteWord favouriteWord) {
        ContentValues values = new ContentValues();
        values.put("word", favouriteWord.word);
        values.put("english", favouriteWord.english);
        values.put("urdu", favouriteWord.urdu);
        getWritableDatabase().insert("favourites", null, values);
        // Reloading pushes the new list to every observer of the favourites.
        getFavourites();
    }

    /** Deletes the favourites whose column ("english" or "urdu") is value. */
    public void deleteFavourites(String column, String value) {
        // column is pasted into the SQL, so it must be "english" or "urdu"; every matching row
        // goes, duplicates included.
        getWritableDatabase().delete("favourites", column + " = ?", new String[]{value});
        getFavourites();
    }
}
