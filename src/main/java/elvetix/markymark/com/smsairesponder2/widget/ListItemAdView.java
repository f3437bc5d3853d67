/*
 * A list row holding a single AdView. The constructor inflates the row layout into itself, binds
 * the AdView, makes the row fill the parent's width and starts loading an ad with a default
 * AdRequest.
 */
package elvetix.markymark.com.smsairesponder2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import elvetix.markymark.com.smsairesponder2.R;

public class ListItemAdView extends FrameLayout {
    @BindView(R.id.ad_view)
    AdView adView;

    public ListItemAdView(Context context) {
        this(context, null);
    }

    public ListItemAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.list_item_ad_view, this);
        ButterKnife.bind(this);

        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Loading starts at construction, so each new row instance issues its own request.
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
