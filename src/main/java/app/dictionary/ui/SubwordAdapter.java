/*
 * Binds a RecyclerView to one mixed list of dictionary entries, native ads and promo items,
 * choosing each row's layout from the runtime type of its element: getItemViewType maps it to 0, 1
 * or 2, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it and
 * attaches click handlers. Entry rows open a favourite panel on tap and offer sharing, speaking
 * word and meaning through the host fragment's text-to-speech engine, and adding or removing a
 * favourite. selectedPosition and selectedHolder are shared by every row's click handler, so
 * opening one row's panel closes the panel opened before.
 */
package app.dictionary.ui;

import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pakdata.FallonsDictionary.R;
import com.pakdata.FallonsDictionary.View.CustomView.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.dictionary.ads.InstallHolder;
import app.dictionary.ads.NativeAdHolder;
import app.dictionary.data.FavouriteWord;
import app.dictionary.model.PromoItem;
import app.dictionary.model.WordEntry;
import app.dictionary.search.DictionaryFragment;
import app.dictionary.search.FavouriteUpdate;
import app.dictionary.util.Utils;
import z3.NativeAd;

public final class SubwordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list object itself, not a copy, so getItemCount and binding always read
     * the fragment's current contents of that list.
     */
    public final List<Object> items;
    public final LayoutInflater inflater;
    /**
     * The holder and adapter position of the row whose panel was last toggled, with -1 meaning no
     * row has been tapped yet; both are set together in the row click handler, so selectedHolder
     * is non-null whenever selectedPosition is not -1.
     */
    public SubwordHolder selectedHolder;
    public int selectedPosition=-1;
    public final DictionaryFragment host;
    /**
     * Text-to-speech calls go through ttsHost and favourite storage through dictHost; both are
     * public and writable, so another fragment can be put in their place after construction.
     */
    public DictionaryFragment ttsHost, dictHost;

    public SubwordAdapter(DictionaryFragment host, ArrayList<Object> suggestions) {
        inflater = LayoutInflater.from(host.getActivity());
        items = suggestions;
        this.host = host;
        // The fields are still null when the constructor runs, so both always start as the host
        // fragment.
        if (ttsHost == null) ttsHost=host;
        if (dictHost == null) dictHost=host;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The view type is recomputed from the element, so the cast in each case matches the
        // holder onCreateViewHolder built for that same type.
        switch (getItemViewType(position)) {
            case 0:
                // Type 0 covers every element that is neither an ad nor a promo, so this cast
                // requires such elements to be WordEntry objects or null.
                final WordEntry entry=(WordEntry) items.get(position);
                final SubwordHolder subwordHolder = (SubwordHolder) viewHolder;
                //set data to Views here
                if(entry!=null){
                    // A null element, or an entry without English text, gets no text and no
                    // listeners, so its row stays as inflated.
                    if (entry.english != null) {
                        // For English "cat" the row reads "cat", a line break, then the Urdu text
                        // after Utils.formatText; with no Urdu it is just "cat" and a trailing
                        // line break. The same string is reused for sharing.
                        String text = entry.english + "\n";
                        if (entry.urdu != null) {
                            text += Utils.formatText(entry.urdu);
                        }
                        subwordHolder.wordView.setText(text);
                        // Tapping the row body toggles this row's favourite panel, then closes the
                        // previously selected row's panel if that was a different position.
                        subwordHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                if (subwordHolder.favouritePanel.getVisibility() == View.VISIBLE) {
                                    subwordHolder.favouritePanel.setVisibility(View.GONE);
                                } else {
                                    subwordHolder.favouritePanel.setVisibility(View.VISIBLE);
                                }
// When the user selects a new item, show its LL panel and hide from the previous item
                                if (selectedPosition != -1 && selectedPosition!=position) {
                                    // Example: tap row 3 and its panel opens; tap row 5 and row 5
                                    // opens while row 3 closes; tap row 5 again and it closes
                                    // while selectedPosition stays 5. position is the value
                                    // captured when this row was bound.
                                    selectedHolder.favouritePanel.setVisibility(View.GONE);
                                }
                                selectedPosition=position;
                                selectedHolder=subwordHolder;
                                // Every tap registers another FavouriteUpdate observer on the
                                // favourites query, with dictHost as owner and this holder and
                                // entry handed to it.
                                dictHost.urduViewModel.repository.dao.getFavourites().observe(dictHost,new FavouriteUpdate(dictHost,subwordHolder,entry));
                            }
                        });
                        // Shared text is the row text, a blank line, then the app's store link,
                        // captured once per bind.
                        final String finalTextToShare = text + "\n\n" + "https://play.google.com/store/apps/details?id=com.example.dictionary";
                        subwordHolder.shareView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                Utils.playClickFeedback(host.getActivity(), view);
                                try {
                                    // Sends plain text through the system chooser; any exception,
                                    // such as having no app to receive it, is caught and the tap
                                    // does nothing further.
                                    Intent intent = new Intent("android.intent.action.SEND");
                                    intent.setType("text/plain");
                                    intent.putExtra("android.intent.extra.TEXT", finalTextToShare);
                                    host.startActivity(Intent.createChooser(intent, "Choose one"));
                                } catch (Exception unused) {
                                }
                            }
                        });
                        // Speak All button
                        subwordHolder.pronounceView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                // The pronounce button acts as a toggle: a tap while the engine is
                                // speaking only stops it.
                                Utils.playClickFeedback(host.getActivity(), view);
                                String meaning = "";
                                // pronouncing
                                if (ttsHost.tts.isSpeaking()) {
                                    ttsHost.tts.stop();
                                    return;
                                } else {
                                    // Each tap checks English afresh, as the engine's start did,
                                    // so an Urdu failure on one tap does not block the next.
                                    ttsHost.ttsLanguageResult = ttsHost.tts.setLanguage(Locale.US);
                                    // Any result but missing data or an unsupported language is
                                    // treated as usable.
                                    if (ttsHost.ttsLanguageResult != TextToSpeech.LANG_MISSING_DATA
                                            && ttsHost.ttsLanguageResult != TextToSpeech.LANG_NOT_SUPPORTED) {
                                        // Once English is usable, the host's pronounce button is
                                        // enabled before the word and meaning are picked.
                                        ttsHost.pronounceButton.setEnabled(true);
                                        String word = "";
                                        if (entry.english != null) {
                                            if (entry.urdu != null) {
                                                // Word and meaning come from the host's
                                                // source-language label; both sides of the entry
                                                // must exist, and a label other than "English" or
                                                // "Urdu" leaves both empty.
                                                if (ttsHost.fromLangView.getText().equals("English")) {
                                                    // the English word first, then its Urdu meaning
                                                    word = entry.english;
                                                    meaning = Utils.formatText(entry.urdu);
                                                } else if (ttsHost.fromLangView.getText().equals("Urdu")) {
                                                    // the Urdu word first, then its English meaning
                                                    word = Utils.formatText(entry.urdu);
                                                    meaning = entry.english;
                                                }
                                            }
                                        }
                                        // Missing text on either side speaks a fixed notice with
                                        // QUEUE_FLUSH, which drops anything already queued,
                                        // instead of the entry.
                                        if (word.length() == 0 || meaning.length() == 0) {
                                            ttsHost.tts.speak("Empty Text", TextToSpeech.QUEUE_FLUSH, null);
                                            return;
                                        }
                                        // first part: English in English mode, Urdu otherwise
                                        if (ttsHost.englishMode) {
                                            // QUEUE_ADD adds each utterance after the one before.
                                            // The language is switched before each speak.
                                            ttsHost.ttsLanguageResult = ttsHost.tts.setLanguage(Locale.US);
                                            ttsHost.tts.speak(word, TextToSpeech.QUEUE_ADD, null);
                                        } else {
                                            // With englishMode off the word is spoken in Urdu and,
                                            // below, the meaning in US English; the label that
                                            // chose word and meaning has no say in which locale
                                            // each part uses.
                                            ttsHost.ttsLanguageResult = ttsHost.tts.setLanguage(new Locale("ur"));
                                            ttsHost.tts.speak(word, TextToSpeech.QUEUE_ADD, null);
                                        }
                                        // second part in the other language
                                        if (ttsHost.englishMode) {
                                            ttsHost.ttsLanguageResult = ttsHost.tts.setLanguage(new Locale("ur"));
                                            ttsHost.tts.speak(meaning, TextToSpeech.QUEUE_ADD, null);
                                        } else {
                                            ttsHost.ttsLanguageResult = ttsHost.tts.setLanguage(Locale.US);
                                            ttsHost.tts.speak(meaning, TextToSpeech.QUEUE_ADD, null);
                                        }
                                        // Returning here skips the unsupported-language toast that
                                        // follows.
                                        return;
                                    }
                                    // TTS engine does not support language of text
                                    Toast.makeText(ttsHost.getActivity().getApplicationContext(), "Language not supported", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        });
                        //add to favourite click listener
                        subwordHolder.favouriteView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Adding or removing depends on whether the entry's English text
                                // is already in the host's cached favoriteWords list, not on a
                                // fresh database read.
                                Log.d("SAdapt", "onClick: Called");
                                Utils.playClickFeedback(host.getActivity(), view);
                                Log.d("DFF", "insertFavSubWord: called");
                                // An observer is registered before the check, as in the row click
                                // handler, with the same holder and entry.
                                dictHost.urduViewModel.repository.dao.getFavourites().observe(dictHost,new FavouriteUpdate(dictHost,subwordHolder,entry));
//                              Check if the word is in Fav
                                boolean isFavourite=false;
                                // Linear scan stopping at the first match; an empty list means the
                                // entry counts as not yet a favourite.
                                for (int i=0;i< dictHost.favoriteWords.size();i++){
                                    Log.d("DFF", "insertFavSubWord: word: "+ dictHost.favoriteWords.get(i));
                                    // An entry is a favourite when a saved word is its English
                                    // text, so a saved "category" leaves "cat" unsaved.
                                    if(dictHost.favoriteWords.get(i).word.equals(entry.english)){
                                        isFavourite=true;
                                        break;
                                    }
                                }
                                // In both branches the icon changes first, before insertFavourite
                                // or a delete is called.
                                if(!isFavourite){
                                    //add to Fav
                                    subwordHolder.favouriteView.setImageDrawable(dictHost.requireContext().getDrawable(R.drawable.ic_fav));
                                    // The new favourite copies both sides of the entry; the Urdu
                                    // side may be null here.
                                    FavouriteWord favouriteWord=new FavouriteWord();
                                    favouriteWord.english = entry.english;
                                    favouriteWord.urdu = entry.urdu;
                                    dictHost.insertFavourite(favouriteWord);
                                }
                                else{
                                    //remove from fav
                                    subwordHolder.favouriteView.setImageDrawable(dictHost.requireContext().getDrawable(R.drawable.ic_fav_default));
                                    // Deletion keys on the side the user searches from: English
                                    // text when the label reads "English", Urdu text when it reads
                                    // "Urdu"; any other label deletes nothing although the icon
                                    // has already changed.
                                    if(dictHost.fromLangView.getText().toString().equals("English")){
                                        //remove word from fav
                                        dictHost.urduViewModel.deleteEnglishFavourite(entry.english);
                                    }
                                    else if(dictHost.fromLangView.getText().equals("Urdu")){
                                        //remove word from fav
                                        dictHost.urduViewModel.deleteUrduFavourite(entry.urdu);
                                    }
                                    // After a removal the host refreshes its icon and another
                                    // observer is added; the add branch calls neither.
                                    dictHost.refreshFavouriteIcon();
                                    dictHost.urduViewModel.repository.dao.getFavourites().observe(dictHost,new FavouriteUpdate(dictHost,subwordHolder,entry));
                                }
                            }
                        });
                    }
                }
                break;
            case 1:
                // Each ad asset falls back to fixed text or a bundled drawable when null, and each
                // asset view is made visible in both branches, so a missing asset never hides its
                // view.
                NativeAdHolder nativeAdHolder = (NativeAdHolder) viewHolder;
                NativeAd nativeAd = (NativeAd) items.get(position);
                if (nativeAd.getCallToAction() == null) {
                    nativeAdHolder.adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdHolder.adView.getCallToActionView()).setText("Install");
                } else {
                    nativeAdHolder.adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdHolder.adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }
                if (nativeAd.getIcon() != null) {
                    ((CircleImageView) nativeAdHolder.adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                } else {
                    ((CircleImageView) nativeAdHolder.adView.getIconView()).setImageResource(R.drawable.ic_spotify);
                }
                nativeAdHolder.adView.getIconView().setVisibility(View.VISIBLE);
                if (nativeAd.getBody() == null) {
                    nativeAdHolder.adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdHolder.adView.getBodyView()).setText("Spotify gives you easy access millions of songs on your app");
                } else {
                    nativeAdHolder.adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdHolder.adView.getBodyView()).setText(nativeAd.getBody());
                }
                if (nativeAd.getHeadline() == null) {
                    nativeAdHolder.adView.getHeadlineView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdHolder.adView.getHeadlineView()).setText("Spotify");
                } else {
                    nativeAdHolder.adView.getHeadlineView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdHolder.adView.getHeadlineView()).setText(nativeAd.getHeadline());
                }
                // The ad object is handed to the ad view only after its asset views are filled.
                nativeAdHolder.adView.setNativeAd(nativeAd);
                break;
            case 2:
                // Promo rows take title, description and icon resource straight from the item; the
                // button opens promoItem.url with ACTION_VIEW, and unlike sharing no exception is
                // caught around that start.
                final PromoItem promoItem = (PromoItem) items.get(position);
                InstallHolder installHolder = (InstallHolder) viewHolder;
                installHolder.titleView.setText(promoItem.title);
                installHolder.descriptionView.setText(promoItem.description);
                installHolder.iconView.setImageResource(promoItem.iconRes);
                installHolder.installButton.setText("Install");
                installHolder.installButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        host.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(promoItem.url)));
                    }
                });
                break;
        }
        // Every holder, of any type, is marked non-recyclable, so RecyclerView does not reuse it
        // for another position while it keeps this row's listeners and panel state.
        viewHolder.setIsRecyclable(false);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // getItemViewType only returns 0, 1 or 2, so the default branch is not reached through
        // this adapter's own types.
        switch (viewType) {
            case 0:
                return new SubwordHolder(inflater.inflate(R.layout.subwords_item, recyclerView, false));
            case 1:
                return new NativeAdHolder(inflater.inflate(R.layout.native_ad_floating_panel_suggested, recyclerView, false));
            case 2:
                return new InstallHolder(inflater.inflate(R.layout.place_holder_suggested_ad_item, recyclerView, false));
            default:
                return new InstallHolder(inflater.inflate(R.layout.place_holder_suggested_ad_item, recyclerView, false));

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is neither NativeAd nor PromoItem is treated as type 0, and the bind step
        // casts it to WordEntry.
        Object o = items.get(position);
        if (o instanceof NativeAd) {
            return 1;
        }
        return o instanceof PromoItem ? 2 : 0;
    }

    /**
     * Looks up the six views of the entry layout once, when the holder is created; favouritePanel
     * is the panel that the row tap toggles.
     */
    public final class SubwordHolder extends RecyclerView.ViewHolder {
        public final TextView wordView;
        public final ImageView pronounceView;
        public final ImageView favouriteView;
        public final ImageView shareView;
        public final RelativeLayout rootLayout;
        public final LinearLayout favouritePanel;

        public SubwordHolder(View view) {
            super(view);
            wordView = view.findViewById(R.id.tvWords);
            rootLayout = view.findViewById(R.id.rootLayout);
            favouritePanel = view.findViewById(R.id.LLFav);
            pronounceView = view.findViewById(R.id.pronounce);
            favouriteView = view.findViewById(R.id.favourite);
            shareView = view.findViewById(R.id.share);
        }
    }



}
