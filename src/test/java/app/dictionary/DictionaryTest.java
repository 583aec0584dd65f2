/*
 * Checks the dictionary screen through its views: the starting state, what typing puts in each
 * list in both languages, row panels, sharing, the promo's install button and queued ads, plus
 * Utils.formatText. Each test starts a fresh activity, and expected rows show the ad slot second.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pakdata.FallonsDictionary.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import app.dictionary.util.Utils;
import z3.NativeAd;

public class DictionaryTest extends AppTest {
    /**
     * What the share action is expected to add after the row's text.
     */
    private static final String SHARE_LINK = "\n\nhttps://play.google.com/store/apps/details?id=com.example.dictionary";

    @Test
    public void startsOnAnEmptyEnglishScreen() {
        start();
        assertEquals("English", fragment.fromLangView.getText().toString());
        assertEquals(Collections.emptyList(), rows(R.id.wordList));
        assertEquals(Collections.emptyList(), rows(R.id.subwordList));
    }

    @Test
    public void formatTextJoinsMeaningsWithTheUrduComma() {
        assertEquals("بلی", Utils.formatText("بلی"));
        // Spaces around each meaning are trimmed before the meanings are joined.
        assertEquals("زمرہ، قسم", Utils.formatText("زمرہ; قسم "));
    }

    @Test
    public void typingEnglishListsWordsThenSubwordsAndClearingEmptiesThem() {
        start();
        type("cat");
        // The word list holds cat, the promo slot and the words starting with cat in order;
        // catwalk has no Urdu, so its second line is empty.
        assertEquals(Arrays.asList("cat\nبلی", "Urdu Keyboard", "catch\nپکڑنا", "category\nزمرہ، قسم", "catwalk\n"),
                rows(R.id.wordList));
        // Sub-words contain cat after their first letter; the promo again sits second.
        assertEquals(Arrays.asList("education\nتعلیم", "Urdu Keyboard", "location\nمقام، جگہ", "scatter\nبکھیرنا",
                "vacation\nچھٹی، تعطیل"), rows(R.id.subwordList));
        // Clearing the box empties both lists and leaves no promo.
        type("");
        assertEquals(Collections.emptyList(), rows(R.id.wordList));
        assertEquals(Collections.emptyList(), rows(R.id.subwordList));
    }

    @Test
    public void afterTheSwapUrduWordsListUrduFirst() {
        start();
        // The swap comes before typing so that the search uses the urdu column.
        swapLanguage();
        assertEquals("Urdu", fragment.fromLangView.getText().toString());
        assertFalse(fragment.englishMode);
        type("کا");
        // Sub-word rows still show English first in Urdu mode.
        assertEquals(Arrays.asList("light\nروشنی، ہلکا", "Urdu Keyboard", "house\nگھر، مکان"), rows(R.id.subwordList));
        type("کتا");
        // Word rows show Urdu first, because the swap rebuilt the adapter in mode 2.
        assertEquals(Arrays.asList("کتا\ndog", "Urdu Keyboard", "کتاب\nbook"), rows(R.id.wordList));
    }

    @Test
    public void aRowTapTogglesItsPanelAndHidesTheLastOne() {
        start();
        type("cat");
        tap(R.id.subwordList, 0, R.id.rootLayout);
        assertEquals(View.VISIBLE, row(R.id.subwordList, 0).findViewById(R.id.LLFav).getVisibility());
        tap(R.id.subwordList, 0, R.id.rootLayout);
        assertEquals(View.GONE, row(R.id.subwordList, 0).findViewById(R.id.LLFav).getVisibility());
        tap(R.id.wordList, 0, R.id.rootLayout);
        // Position 2 is the second word because position 1 is the ad slot; the test expects that
        // opening it closes the first row's panel.
        tap(R.id.wordList, 2, R.id.rootLayout);
        assertEquals(View.GONE, row(R.id.wordList, 0).findViewById(R.id.LLFav).getVisibility());
        assertEquals(View.VISIBLE, row(R.id.wordList, 2).findViewById(R.id.LLFav).getVisibility());
    }

    @Test
    public void shareSendsTheRowTextAndTheStoreLink() {
        start();
        type("cat");
        tap(R.id.wordList, 0, R.id.share);
        assertEquals("cat\nبلی" + SHARE_LINK, sharedText());
        tap(R.id.subwordList, 0, R.id.share);
        assertEquals("education\nتعلیم" + SHARE_LINK, sharedText());
    }

    private String sharedText() {
        // The shared text is wrapped in a chooser, so it is read from the inner intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void installOnThePlaceholderOpensItsStoreLink() {
        start();
        type("cat");
        for (int list : new int[]{R.id.wordList, R.id.subwordList}) {
            // With no ad queued, position 1 in both lists is the promo placeholder.
            tap(list, 1, R.id.promo_install);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(activity.getString(R.string.promo_url), intent.getDataString());
        }
    }

    @Test
    public void aQueuedAdFillsTheAdSlotWithItsTextsOrTheFallbacks() {
        // The first queued ad is expected in the word list, whose slot is loaded first, and the ad
        // with no texts in the sub-word list.
        NativeAd.queue(new NativeAd("Tea House", "Fresh tea daily", "Visit", null));
        NativeAd.queue(new NativeAd(null, null, null, null));
        start();
        type("cat");
        assertEquals(Arrays.asList("Tea House", "Fresh tea daily", "Visit"), adTexts(row(R.id.wordList, 1)));
        // An ad with null texts is expected to show fixed fallback headline, body and button
        // texts.
        assertEquals(Arrays.asList("Spotify", "Spotify gives you easy access millions of songs on your app", "Install"),
                adTexts(row(R.id.subwordList, 1)));
    }

    private static java.util.List<String> adTexts(View ad) {
        return Arrays.asList(((TextView) ad.findViewById(R.id.ad_headline)).getText().toString(),
                ((TextView) ad.findViewById(R.id.ad_body)).getText().toString(),
                ((TextView) ad.findViewById(R.id.ad_call_to_action)).getText().toString());
    }
}
