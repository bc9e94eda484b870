package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad network's banner, which can't be had here: a plain grey strip that counts
 * the ads asked of it.
 */
public class AdBanner extends TextView {
    public int adsLoaded = 0;

    public AdBanner(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        loadAd();
    }

    public void loadAd() {
        adsLoaded++;
        setText("Anuncio " + adsLoaded);
    }
}
