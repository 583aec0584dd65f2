package app.dictionary;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pakdata.FallonsDictionary.R;

/**
 * The launcher activity: its layout is a FragmentContainerView that hosts DictionaryFragment.
 */
public final class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate; inflating this layout creates DictionaryFragment, which
        // AppTest finds by R.id.fragment_container.
        setContentView(R.layout.activity_main);
    }
}
