/*
 * Shows a single text view that displays an optional HTML-formatted message passed in through the
 * fragment arguments. newInstance stores the text under the construction_text key, and
 * onCreateView reads it back after binding the view.
 */
package elvetix.markymark.com.smsairesponder2.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import timber.log.Timber;

import elvetix.markymark.com.smsairesponder2.R;

public class UnderConstructionFragment extends Fragment {

  /**
   * Creates a new instance of this class
   * @param constructionText The under-construction message to display
   */
  public static UnderConstructionFragment newInstance(String constructionText) {
    UnderConstructionFragment fragment = new UnderConstructionFragment();

    Bundle args = new Bundle();
    args.putString("construction_text", constructionText);
    fragment.setArguments(args);

    return fragment;
  }

  @BindView (R.id.construction_text) TextView constructionText;

  @Override public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_under_construction, container, false);
    ButterKnife.bind(this, view);
    // Missing arguments, or a null or empty string, leave the text view unchanged.
    String text = getArguments() == null ? null : getArguments().getString("construction_text");
    if (!TextUtils.isEmpty(text)) {
      // Html.fromHtml turns the markup in the string into styled text.
      constructionText.setText(Html.fromHtml(text));
    }

    Timber.d("Displaying under construction fragment");

    return view;

  }
}
