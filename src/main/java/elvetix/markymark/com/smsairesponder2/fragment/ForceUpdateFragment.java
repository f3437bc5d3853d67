/*
 * Shows a layout asking the user to update and passes a tap on its update button to
 * AppUpdater.startUpdate together with the hosting activity. The ButterKnife binding wires that
 * click; the fragment keeps no state of its own.
 */
package elvetix.markymark.com.smsairesponder2.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import timber.log.Timber;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.util.AppUpdater;

public class ForceUpdateFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_force_update, container, false);
        ButterKnife.bind(this, view);
        Timber.w("Displaying force update fragment");
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Reached only through the binding's click listener on update_button.
     */
    @OnClick(R.id.update_button)
    void onClickUpdate() {
        AppUpdater.startUpdate(getActivity());
    }

}
