package app.dictionary.util;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;

public final class Utils {

    /**
     * The dictionary's Urdu holds one meaning or several separated by ";": each is trimmed and
     * they are joined with the Urdu comma.
     */
    public static String formatText(String urdu) {
        // urdu must not be null; "زمرہ; قسم " splits into two parts, which are trimmed and joined
        // as "زمرہ، قسم". split drops trailing empty parts, so a final ";" adds nothing.
        String[] meanings = urdu.split(";");
        for (int i = 0; i < meanings.length; i++) {
            meanings[i] = meanings[i].trim();
        }
        return TextUtils.join("، ", meanings);
    }

    /** The system click sound and a haptic tap on the view. */
    public static void playClickFeedback(Context context, View view) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
        // VIRTUAL_KEY is the haptic constant for a key press.
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }
}
