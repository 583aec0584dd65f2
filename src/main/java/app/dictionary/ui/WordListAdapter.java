/*
 * Binds a RecyclerView to a mixed list of suggestion entries, native ads and promo items, choosing
 * the layout by each element's runtime type, with the same layouts as SubwordAdapter. The mode
 * given at construction decides how entry rows read: 1 puts English first and needs English text,
 * 2 puts Urdu first and needs Urdu text, and any other mode binds no entry rows. Pronouncing and
 * favouriting are handed to the host fragment through pronounceEntry and toggleFavourite.
 * selectedPosition and selectedHolder let a row tap close the panel of the row tapped before.
 */
package app.dictionary.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pakdata.FallonsDictionary.R;
import com.pakdata.FallonsDictionary.View.CustomView.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.dictionary.ads.InstallHolder;
import app.dictionary.ads.NativeAdHolder;
import app.dictionary.model.PromoItem;
import app.dictionary.model.SuggestionEntry;
import app.dictionary.search.DictionaryFragment;
import app.dictionary.search.SelectionUpdate;
import app.dictionary.util.Utils;
import z3.NativeAd;

public final class WordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself, read live by getItemCount and binding.
     */
    public final List<Object> items;
    public final LayoutInflater inflater;
    public WordHolder selectedHolder;
    /**
     * -1 until a row is tapped; after that, selectedHolder is the holder bound at that position.
     */
    public int selectedPosition=-1;
    /**
     * Fixed for the adapter's lifetime; only 1 and 2 bind entry rows.
     */
    public final int mode;
    public final DictionaryFragment host;
    /**
     * Pronunciation calls go through ttsHost and favourite calls through dictHost; either can be
     * replaced after construction.
     */
    public DictionaryFragment ttsHost, dictHost;



    public WordListAdapter(DictionaryFragment host, ArrayList<Object> suggestions, int mode) {
        inflater = LayoutInflater.from(host.getActivity());
        items = suggestions;
        this.mode=mode;
        this.host = host;
        // The fields are null at this point, so both always take the host.
        if (ttsHost == null) ttsHost=host;
        if (dictHost == null) dictHost=host;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Types come from getItemViewType, so each branch's casts match the holder
        // onCreateViewHolder made for that type.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            WordHolder wordHolder = (WordHolder) viewHolder;
            // A null element reaches here as type 0, and neither mode branch binds it.
            SuggestionEntry entry = (SuggestionEntry) this.items.get(position);
            // mode 1 shows the English word first, mode 2 the Urdu word first
            if (this.mode == 1 && entry != null && entry.english != null) {
                // Mode 1 example: English "cat" with Urdu text shows "cat", a line break, then the
                // formatted Urdu; without Urdu it is "cat" and a trailing break.
                String text = entry.english+"\n";
                if (entry.urdu != null) {
                    text += Utils.formatText(entry.urdu);
                }


                wordHolder.wordView.setText(text);

                // Toggles this row's panel, closes the previously selected row's panel when that
                // was a different position, then records this row as selected.
                wordHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (wordHolder.favouritePanel.getVisibility() == View.VISIBLE) {
                            wordHolder.favouritePanel.setVisibility(View.GONE);
                        } else {
                            wordHolder.favouritePanel.setVisibility(View.VISIBLE);
                        }
// When the user selects a new item, show its LL panel and hide from the previous item
                        if (selectedPosition != -1 && selectedPosition!=position) {
                            selectedHolder.favouritePanel.setVisibility(View.GONE);
                        }
                        selectedPosition=position;
                        selectedHolder=wordHolder;
                        // Only mode 1 registers a SelectionUpdate observer on each tap, with
                        // dictHost as owner and this holder and entry; the mode 2 row tap does
                        // not.
                        dictHost.urduViewModel.repository.dao.getFavourites().observe(dictHost,new SelectionUpdate(dictHost,wordHolder,entry));
                    }
                });

                // Captured once per bind: the row text, a blank line and the app's store link.
                final String finalTextToShare = text + "\n\n" + "https://play.google.com/store/apps/details?id=com.example.dictionary";

                wordHolder.shareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Utils.playClickFeedback(host.getActivity(), view);
                        // Any exception from building or starting the chooser is caught and
                        // ignored.
                        try {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("text/plain");
                            intent.putExtra("android.intent.extra.TEXT", finalTextToShare);
                            host.startActivity(Intent.createChooser(intent, "Choose one"));
                        } catch (Exception unused) {
                        }
                    }
                });
//                onClick on pronounce
                wordHolder.pronounceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Utils.playClickFeedback(host.getActivity(), v);
                        // Speech is left entirely to the fragment's pronounceEntry, which receives
                        // the whole entry.
                        ttsHost.pronounceEntry(entry);
                    }
                });
            // onclick on favourite icon
                wordHolder.favouriteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Utils.playClickFeedback(host.getActivity(), v);
                        // The favourite icon leaves saving or removing the word to the fragment.
                        dictHost.toggleFavourite(entry,wordHolder);
                    }
                });
            }
            else if (this.mode == 2 && entry != null && entry.urdu != null) {
                // Mode 2 example: Urdu text U with English "cat" shows formatted U, a line break,
                // then "cat"; with no English the text ends in the line break.
                String text = Utils.formatText(entry.urdu) + "\n";
                if (entry.english != null) {
                    text += entry.english;
                }
                wordHolder.wordView.setText(text);

                wordHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Same toggle and single-selection rule as in mode 1, but no observer is
                        // registered here.
                        if (wordHolder.favouritePanel.getVisibility() == View.VISIBLE) {
                            wordHolder.favouritePanel.setVisibility(View.GONE);
                        } else {
                            wordHolder.favouritePanel.setVisibility(View.VISIBLE);
                        }
                        if (selectedPosition != -1 && selectedPosition!=position) {
                            selectedHolder.favouritePanel.setVisibility(View.GONE);
                        }
                        selectedPosition=position;
                        selectedHolder=wordHolder;
                    }
                });

                // Same share layout as mode 1, built from the Urdu-first row text.
                final String finalTextToShare = text + "\n\n" + "https://play.google.com/store/apps/details?id=com.example.dictionary";

                wordHolder.shareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Utils.playClickFeedback(host.getActivity(), view);
                        try {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("text/plain");
                            intent.putExtra("android.intent.extra.TEXT", finalTextToShare);
                            host.startActivity(Intent.createChooser(intent, "Choose one"));
                        } catch (Exception unused) {
                        }
                    }
                });
//                onClick on pronounce
                wordHolder.pronounceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Utils.playClickFeedback(host.getActivity(), v);
                        // Same delegation as mode 1; the mode is not passed, so the fragment gets
                        // only the entry.
                        ttsHost.pronounceEntry(entry);
                    }
                });
                // onclick on favourite icon
                wordHolder.favouriteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Log.d("SWA", "onClick: caled");
                        Utils.playClickFeedback(host.getActivity(), v);
                       // Both modes hand the fragment the same pair, the entry and this row's
                       // holder.
                       dictHost.toggleFavourite(entry,wordHolder);
                    }
                });
            }
        } else if (viewType == 1) {
            NativeAdHolder nativeAdHolder = (NativeAdHolder) viewHolder;
            NativeAd nativeAd = (NativeAd) this.items.get(position);
            // Each ad asset falls back to fixed text or a bundled drawable when null, and its view
            // is shown either way.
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
            // Handed to the ad view last, after its asset views are filled.
            nativeAdHolder.adView.setNativeAd(nativeAd);
        } else if (viewType == 2) {
            // Promo rows bind title, description and icon resource; the button opens promoItem.url
            // with ACTION_VIEW.
            final PromoItem promoItem = (PromoItem) this.items.get(position);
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
        }
        // Every holder is made non-recyclable, which keeps its listeners and panel state tied to
        // this position.
        viewHolder.setIsRecyclable(false);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // The default branch is not reached, since getItemViewType only yields 0, 1 or 2.
        switch (viewType) {
            case 0:
                return new WordHolder(inflater.inflate(R.layout.subwords_item, recyclerView, false));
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
        // Anything not an ad or promo, null included, becomes type 0 and must be a SuggestionEntry
        // or null to pass the cast in binding.
        Object o = items.get(position);
        if (o instanceof NativeAd) {
            return 1;
        }
        return o instanceof PromoItem ? 2 : 0;
    }
    /**
     * Looks up the six views of the entry row layout once per holder; the row tap toggles
     * favouritePanel.
     */
    public final class WordHolder extends RecyclerView.ViewHolder {
        public final TextView wordView;
        public final ImageView pronounceView;
        public final ImageView favouriteView;
        public final ImageView shareView;
        public final RelativeLayout rootLayout;
        public final LinearLayout favouritePanel;

        public WordHolder(View view) {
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
