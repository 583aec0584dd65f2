/*
 * Each edit of the search box runs search(), which queries the DAO twice and refills the two item
 * lists that the word and sub-word adapters share by reference, with an ad or a promo in the
 * second slot of each list that has words. The language toggle flips englishMode, which picks the
 * searched column, the word list's display order and the order in which the word and its meaning
 * are spoken. Favourite taps write through the DAO, and FavouriteUpdate observers copy each
 * reloaded favourites list into favoriteWords, which isFavourite reads. Text-to-speech is created
 * with the view and shut down with it.
 */
package app.dictionary.search;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pakdata.FallonsDictionary.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.dictionary.data.FavouriteWord;
import app.dictionary.data.UrduViewModel;
import app.dictionary.model.PromoItem;
import app.dictionary.model.SuggestionEntry;
import app.dictionary.model.WordEntry;
import app.dictionary.ui.SubwordAdapter;
import app.dictionary.ui.WordListAdapter;
import app.dictionary.util.Utils;
import z3.NativeAd;

/**
 * The dictionary screen: typing fills the word list with the words that start with the text and
 * the sub-word list with the words that hold it further on, in the language that fromLangView
 * names.
 */
public final class DictionaryFragment extends Fragment {
    /**
     * Locale has no Urdu constant, so the speech locale is built from the language code.
     */
    private static final Locale URDU = new Locale("ur");

    public UrduViewModel urduViewModel;
    /** The favourites as an observer saw them last. */
    public List<FavouriteWord> favoriteWords = new ArrayList<>();
    public TextView fromLangView;
    public Button pronounceButton;
    public TextToSpeech tts;
    /**
     * The last setLanguage result; the init callback and pronounceEntry compare it with the
     * missing-data and not-supported codes.
     */
    public int ttsLanguageResult;
    /**
     * True searches the english column and speaks English first; false searches the urdu column
     * and speaks Urdu first.
     */
    public boolean englishMode = true;
    /** The adapters hold these lists by reference; search() refills them. */
    public final ArrayList<Object> wordItems = new ArrayList<>();
    public final ArrayList<Object> subwordItems = new ArrayList<>();
    public WordListAdapter wordAdapter;
    public SubwordAdapter subwordAdapter;
    private EditText searchBox;

    public DictionaryFragment() {
        super(R.layout.fragment_dictionary);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A factory over this activity's Application, not the process-wide one that keeps the first.
        urduViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()))
                .get(UrduViewModel.class);
        fromLangView = view.findViewById(R.id.fromLang);
        fromLangView.setText("English");
        searchBox = view.findViewById(R.id.search);
        pronounceButton = view.findViewById(R.id.pronounceButton);
        final RecyclerView wordList = view.findViewById(R.id.wordList);
        // Mode 1 shows English first; the language toggle swaps in mode 2, which shows Urdu first.
        wordAdapter = new WordListAdapter(this, wordItems, 1);
        wordList.setAdapter(wordAdapter);
        subwordAdapter = new SubwordAdapter(this, subwordItems);
        ((RecyclerView) view.findViewById(R.id.subwordList)).setAdapter(subwordAdapter);
        // Once the engine reports success, the button is enabled only if US English has data and
        // is supported.
        tts = new TextToSpeech(requireContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    ttsLanguageResult = tts.setLanguage(Locale.US);
                    pronounceButton.setEnabled(ttsLanguageResult != TextToSpeech.LANG_MISSING_DATA
                            && ttsLanguageResult != TextToSpeech.LANG_NOT_SUPPORTED);
                }
            }
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke queries both lists again, and clearing the
                // box empties them.
                search();
            }
        });
        // A tap on the language swaps English and Urdu, and the word list's display order with it.
        fromLangView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                englishMode = !englishMode;
                fromLangView.setText(englishMode ? "English" : "Urdu");
                // The display mode is fixed when the adapter is built, so a new adapter over the
                // same wordItems list replaces the old one.
                wordAdapter = new WordListAdapter(DictionaryFragment.this, wordItems, englishMode ? 1 : 2);
                wordList.setAdapter(wordAdapter);
                search();
            }
        });
        pronounceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is always a word row when the list has items, because the ad slot is
                // inserted at index 1, so the cast holds.
                if (!wordItems.isEmpty()) {
                    pronounceEntry((SuggestionEntry) wordItems.get(0));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Releases the speech engine with the view; onViewCreated makes a new one if the view is
        // created again.
        tts.shutdown();
        super.onDestroyView();
    }

    /** Refills both lists from the search box; an empty box empties them. */
    public void search() {
        String text = searchBox.getText().toString();
        // Both lists are cleared first so that neither keeps rows from the previous text.
        wordItems.clear();
        subwordItems.clear();
        if (!text.isEmpty()) {
            String column = englishMode ? "english" : "urdu";
            // The word list takes words whose first match is at the start, and the sub-word list
            // takes words whose first match comes later, so no word is in both; for cat, catch
            // goes to the word list and education goes to the sub-word list.
            for (String[] row : urduViewModel.repository.dao.find(column, text, true)) {
                wordItems.add(new SuggestionEntry(row[0], row[1]));
            }
            for (String[] row : urduViewModel.repository.dao.find(column, text, false)) {
                subwordItems.add(new WordEntry(row[0], row[1]));
            }
            // The slot goes in after both queries, at index 1; for cat the word list becomes cat,
            // the slot, catch, category, catwalk.
            addAdSlot(wordItems);
            addAdSlot(subwordItems);
        }
        wordAdapter.notifyDataSetChanged();
        subwordAdapter.notifyDataSetChanged();
    }

    /** A list that has words gets its ad, or else the promo placeholder, in second place. */
    private void addAdSlot(List<Object> items) {
        // An empty list gets no slot, so an empty box or a text with no match shows nothing; a
        // list with one word gets the slot after that row.
        if (!items.isEmpty()) {
            // A null load leaves the slot to the promo, built from string resources; the word
            // list's slot is loaded before the sub-word list's.
            NativeAd ad = NativeAd.load();
            items.add(1, ad != null ? ad : new PromoItem(getString(R.string.promo_title),
                    getString(R.string.promo_description), R.drawable.ic_promo, getString(R.string.promo_url)));
        }
    }

    /** A word is a favourite when some saved word is its English. */
    public boolean isFavourite(String english) {
        for (FavouriteWord favouriteWord : favoriteWords) {
            // Whole-word, case-sensitive match on word, which insertFavourite sets to the English,
            // so a saved catch does not make cat a favourite.
            if (favouriteWord.word.equals(english)) {
                return true;
            }
        }
        return false;
    }

    public void showFavourite(ImageView favouriteView, String english) {
        favouriteView.setImageDrawable(requireContext().getDrawable(isFavourite(english) ? R.drawable.ic_fav : R.drawable.ic_fav_default));
    }

    public void insertFavourite(FavouriteWord favouriteWord) {
        // word must equal the English for isFavourite to find this entry later.
        favouriteWord.word = favouriteWord.english;
        // The DAO reloads the favourites after the insert, and the reload reaches every registered
        // FavouriteUpdate.
        urduViewModel.repository.dao.insertFavourite(favouriteWord);
        refreshFavouriteIcon();
    }

    /** Shows the favourite state of the word list's selected row, where there is one. */
    public void refreshFavouriteIcon() {
        // selectedPosition is -1 when no row is selected; the bounds and type checks skip a
        // position left over from an earlier search and the ad slot at index 1.
        int position = wordAdapter.selectedPosition;
        if (position != -1 && position < wordItems.size() && wordItems.get(position) instanceof SuggestionEntry) {
            showFavourite(wordAdapter.selectedHolder.favouriteView, ((SuggestionEntry) wordItems.get(position)).english);
        }
    }

    /** The word list's favourite icon: saves the word, or removes it when it is a favourite already. */
    public void toggleFavourite(SuggestionEntry entry, WordListAdapter.WordHolder holder) {
        // Registering on a started fragment delivers the freshly loaded list at once, so
        // favoriteWords is current before the check below, and later reloads from the insert or
        // the delete also pass through this observer.
        urduViewModel.repository.dao.getFavourites().observe(this, new SelectionUpdate(this, holder, entry));
        if (!isFavourite(entry.english)) {
            // The icon changes at once; the observer later redraws it from the reloaded list.
            holder.favouriteView.setImageDrawable(requireContext().getDrawable(R.drawable.ic_fav));
            FavouriteWord favouriteWord = new FavouriteWord();
            favouriteWord.english = entry.english;
            favouriteWord.urdu = entry.urdu;
            insertFavourite(favouriteWord);
        } else {
            holder.favouriteView.setImageDrawable(requireContext().getDrawable(R.drawable.ic_fav_default));
            // English mode deletes by the English and Urdu mode deletes by the Urdu, removing
            // every saved row with that value.
            if (fromLangView.getText().toString().equals("English")) {
                urduViewModel.deleteEnglishFavourite(entry.english);
            } else if (fromLangView.getText().equals("Urdu")) {
                urduViewModel.deleteUrduFavourite(entry.urdu);
            }
            refreshFavouriteIcon();
            // This observer receives the list reloaded after the delete, so the row's icon and
            // favoriteWords match the table.
            urduViewModel.repository.dao.getFavourites().observe(this, new SelectionUpdate(this, holder, entry));
        }
    }

    /**
     * The word list's pronounce icon: a tap while speaking stops; else the word in the typed
     * language, then its meaning in the other.
     */
    public void pronounceEntry(SuggestionEntry entry) {
        // A tap while speech is playing only stops it, so a second tap cuts the reading short.
        if (tts.isSpeaking()) {
            tts.stop();
            return;
        }
        // US English is checked first; if it is unavailable, a toast appears and nothing is
        // spoken.
        ttsLanguageResult = tts.setLanguage(Locale.US);
        if (ttsLanguageResult == TextToSpeech.LANG_MISSING_DATA
                || ttsLanguageResult == TextToSpeech.LANG_NOT_SUPPORTED) {
            Toast.makeText(getActivity().getApplicationContext(), "Language not supported", Toast.LENGTH_LONG).show();
            return;
        }
        pronounceButton.setEnabled(true);
        String word = "";
        String meaning = "";
        // A word with no Urdu leaves word and meaning empty, so the fixed phrase below is spoken
        // in their place.
        if (entry.english != null && entry.urdu != null) {
            if (fromLangView.getText().equals("English")) {
                word = entry.english;
                // formatText trims several meanings and joins them with the Urdu comma.
                meaning = Utils.formatText(entry.urdu);
            } else if (fromLangView.getText().equals("Urdu")) {
                word = Utils.formatText(entry.urdu);
                meaning = entry.english;
            }
        }
        if (word.isEmpty() || meaning.isEmpty()) {
            tts.speak("Empty Text", TextToSpeech.QUEUE_FLUSH, null);
            return;
        }
        // QUEUE_ADD queues both parts, so the meaning follows the word, and the locale is set
        // before each part is queued.
        speak(word, englishMode ? Locale.US : URDU);
        speak(meaning, englishMode ? URDU : Locale.US);
    }

    private void speak(String text, Locale locale) {
        ttsLanguageResult = tts.setLanguage(locale);
        tts.speak(text, TextToSpeech.QUEUE_ADD, null);
    }
}
