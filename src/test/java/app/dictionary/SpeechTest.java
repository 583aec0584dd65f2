/*
 * Checks the dictionary's pronunciation through Robolectric's text-to-speech and toast shadows,
 * using the typing, tapping and language-swap helpers inherited from AppTest. startWithVoices
 * registers the available voices, starts the app and reports the engine ready, and spoken() reads
 * back every utterance in order. Each test drives the UI and then compares that utterance list,
 * the engine's current language or the toasts shown.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.pakdata.FallonsDictionary.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SpeechTest extends AppTest {
    private static final Locale URDU = new Locale("ur");

    /** Starts the app with these voices and reports the speech engine ready. */
    private void startWithVoices(Locale... voices) {
        for (Locale voice : voices) {
            ShadowTextToSpeech.addLanguageAvailability(voice);
        }
        start();
        // Robolectric does not call the init listener by itself, so without this the fragment
        // would never hear that its engine is ready.
        shadowOf(fragment.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    private List<String> spoken() {
        return shadowOf(fragment.tts).getSpokenTextList();
    }

    @Test
    public void pronounceSpeaksTheWordThenItsMeaningInBothLanguages() {
        startWithVoices(Locale.US, URDU);
        type("cat");
        tap(R.id.subwordList, 0, R.id.pronounce);
        tap(R.id.wordList, 0, R.id.pronounce);
        // After the English word and its Urdu meaning, the engine stays on the language of the
        // last utterance, Urdu.
        assertEquals(URDU, shadowOf(fragment.tts).getCurrentLanguage());
        swapLanguage();
        type("کا");
        tap(R.id.subwordList, 0, R.id.pronounce);
        type("کتا");
        tap(R.id.wordList, 0, R.id.pronounce);
        // After the swap, the order reverses: the Urdu word first, then the English meaning, so
        // the language ends on US.
        assertEquals(Locale.US, shadowOf(fragment.tts).getCurrentLanguage());
        assertEquals(Arrays.asList("education", "تعلیم", "cat", "بلی", "روشنی، ہلکا", "light", "کتا", "dog"), spoken());
    }

    @Test
    public void aWordWithoutUrduSpeaksEmptyText() {
        startWithVoices(Locale.US, URDU);
        type("catwalk");
        tap(R.id.wordList, 0, R.id.pronounce);
        type("atwalk");
        tap(R.id.subwordList, 0, R.id.pronounce);
        // One "Empty Text" per tap, whether the tap is on a word row or a subword row.
        assertEquals(Arrays.asList("Empty Text", "Empty Text"), spoken());
    }

    @Test
    public void withoutTheUrduVoiceEachTapSpeaksAndWithoutEnglishItSaysLanguageNotSupported() {
        startWithVoices(Locale.US);
        type("cat");
        tap(R.id.wordList, 0, R.id.pronounce);
        tap(R.id.subwordList, 0, R.id.pronounce);
        tap(R.id.wordList, 0, R.id.pronounce);
        // Even with no Urdu voice, each of the three taps speaks both the word and its meaning,
        // which gives six entries.
        assertEquals(Arrays.asList("cat", "بلی", "education", "تعلیم", "cat", "بلی"), spoken());
        // Clears the registered voices, so English is no longer available either; the next two
        // taps add nothing to the six and each shows one toast.
        ShadowTextToSpeech.reset();
        tap(R.id.subwordList, 0, R.id.pronounce);
        tap(R.id.wordList, 0, R.id.pronounce);
        assertEquals(6, spoken().size());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Language not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePronounceButtonSpeaksTheFirstWord() {
        startWithVoices(Locale.US, URDU);
        assertTrue(fragment.pronounceButton.isEnabled());
        type("cat");
        fragment.pronounceButton.performClick();
        assertEquals(Arrays.asList("cat", "بلی"), spoken());
    }
}
