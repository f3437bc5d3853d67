/*
 * Lists the user's custom reply rules, loaded from PrefsHelper, in a RecyclerView and keeps that
 * storage in step with the adapter. Swiping a row removes it from the adapter at once, while the
 * stored removal waits out a three-second undo window tracked by pendingDeletion and a Handler.
 * Adding or editing goes through AddCustomResponseActivity, whose result comes back as a JSON
 * extra that is written to PrefsHelper and then applied to the adapter. The activity is also the
 * adapter's ReplyEventListener: onRuleClicked toggles a rule and onRuleEditClicked reopens it for editing.
 */
package elvetix.markymark.com.smsairesponder2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;

import java.util.List;

import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.adapter.RuleListAdapter;
import elvetix.markymark.com.smsairesponder2.helpers.AdHelper;
import elvetix.markymark.com.smsairesponder2.listener.ReplyEventListener;
import elvetix.markymark.com.smsairesponder2.model.ResponseRule;
import elvetix.markymark.com.smsairesponder2.util.GsonProvider;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import elvetix.markymark.com.smsairesponder2.util.SwipeDeleteCallback;

public class CustomResponsesListActivity extends AppCompatActivity implements ReplyEventListener {

  static {
    // Runs in a static block, so it is set before this activity inflates any layout.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  @BindView(R.id.custom_rule_list) RecyclerView ruleList;
  @BindView(R.id.empty_view) TextView emptyView;
  @BindView(R.id.ad_view) AdView adView;
  @BindView(R.id.fab) FloatingActionButton fab;

  private RuleListAdapter adapter;
  private Handler handler = new Handler();
  /**
   * Rule swiped away whose stored removal is still pending. It is set on swipe and cleared by
   * undo or once its removal is stored.
   */
  private ResponseRule pendingDeletion;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_custom_responses);
    ButterKnife.bind(this);
    setupViews();
  }

  private void setupViews() {

    adapter = new RuleListAdapter();
    ruleList.setAdapter(adapter);
    ruleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    adapter.setListener(this);

    List<ResponseRule> rules = PrefsHelper.getCustomResponseRules(getApplicationContext());

    // With no saved rules, showEmptyState is not called, so the views keep their layout visibility
    // and the add button pulses instead.
    if (rules.isEmpty()) {
      final Animation animation =
          AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse_fast);
      fab.startAnimation(animation);
    } else {
      adapter.setRules(rules);
      showEmptyState(false);
    }

    setupSwipeToDelete();

    AdHelper.loadBanner(adView, getApplicationContext());
  }

  private void setupSwipeToDelete() {
    SwipeDeleteCallback swipeHandler = new SwipeDeleteCallback(this) {
      @Override
      public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        // The index from the view holder's getAdapterPosition() is used for both the lookup and the removal, so
        // both refer to the same row.
        final int position = viewHolder.getAdapterPosition();
        final ResponseRule rule = adapter.getRule(position);

        // A previously swiped rule is persisted as removed before the next one is taken.
        if (pendingDeletion != null) {
          PrefsHelper.removeCustomResponseRule(pendingDeletion, getApplicationContext());
        }

        // Only one rule waits at a time, because any earlier one was stored as removed just above.
        pendingDeletion = rule;
        adapter.removeRule(position);

        // Removing the last row switches to the empty view right away, before the undo window
        // ends.
        if (adapter.getItemCount() == 0) {
          showEmptyState(true);
        }

        deleteRuleWithUndo(rule, position);
      }
    };

    final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeHandler);

    itemTouchHelper.attachToRecyclerView(ruleList);
  }

  private void deleteRuleWithUndo(ResponseRule rule, int position) {

    // Removal is persisted after the undo period unless the user undoes it, or a later swipe has
    // already persisted it.
    final Runnable deleteRunnable = new Runnable() {
      @Override
      public void run() {
        if (pendingDeletion == rule) {
          PrefsHelper.removeCustomResponseRule(pendingDeletion, getApplicationContext());
          pendingDeletion = null;
        }
      }
    };

    // The 3000 ms delay matches the snackbar duration set below, so the stored removal happens
    // about when the undo action disappears.
    handler.postDelayed(deleteRunnable, 3000L);

    Snackbar.make(emptyView, R.string.rule_removed, Snackbar.LENGTH_SHORT).setAction(R.string.undo, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Clearing pendingDeletion and removing the callback both stop the stored removal. The
        // rule then goes back at its old index.
        pendingDeletion = null;
        handler.removeCallbacks(deleteRunnable);
        adapter.insertRule(rule, position);
        // After reinsertion at least one rule exists, so the list is shown again.
        showEmptyState(false);
      }
    }).setDuration(3000).show();
  }

  private void showEmptyState(boolean empty) {
    emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    ruleList.setVisibility(empty ? View.GONE : View.VISIBLE);
  }

  /**
   * Request code 1003 is shared with the edit path in onRuleEditClicked. onActivityResult does not check
   * the code and tells the two cases apart by the editing extra.
   */
  @OnClick({R.id.fab, R.id.empty_view}) void onClickAddResponse() {
    startActivityForResult(new Intent(getApplicationContext(), AddCustomResponseActivity.class),
        1003);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result that carries a new_response_rule extra is handled; any other result
    // is ignored.
    if (resultCode == RESULT_OK) {
      if (data != null) {
        if (data.hasExtra("new_response_rule")) {

          boolean updating = data.getBooleanExtra("editing", false);

          String json = data.getStringExtra("new_response_rule");
          // fromJson(json, ResponseRule.class) on the shared instance from GsonProvider turns the JSON
          // extra back into a rule.
          ResponseRule newRule = GsonProvider.getGson().fromJson(json, ResponseRule.class);

          // A new rule that containsRule reports as already present is rejected with a snackbar.
          // Edits skip this check.
          if (updating || !adapter.containsRule(newRule)) {

            if (updating) {
              PrefsHelper.updateCustomResponseRule(newRule, getApplicationContext());
              adapter.updateRule(newRule);
            } else {
              PrefsHelper.addCustomResponseRule(newRule, getApplicationContext());
              // With 0 rules, the list is made visible first and then receives its first item.
              if (adapter.getItemCount() == 0) {
                showEmptyState(false);
              }
              adapter.addRule(newRule);
            }

            // The AdModHelper.show_ad broadcast is sent only after an accepted add or edit, never
            // after a rejected duplicate.
            sendBroadcast(new Intent("AdModHelper.show_ad"));
          } else {
            Snackbar.make(emptyView, R.string.dup_rule, Snackbar.LENGTH_SHORT).show();
          }
        }
      }
    }
  }

  @Override
  public void onRuleClicked(ResponseRule rule) {
    // Read before toggleRule, so the toast depends on the value the rule had when this callback
    // ran: true shows the disabled message.
    boolean disableAction = rule.enabled;
    adapter.toggleRule(rule);
    PrefsHelper.updateCustomResponseRule(rule, getApplicationContext());
    Toast.makeText(CustomResponsesListActivity.this, disableAction ? R.string.disabled : R.string.enabled,
        Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onRuleEditClicked(ResponseRule rule) {
    // Opens the editor with the rule serialized by toJson(rule) and editing set to true.
    // onActivityResult reads that flag to update rather than add.
    Intent intent = new Intent(getApplicationContext(), AddCustomResponseActivity.class);
    intent.putExtra("new_response_rule", GsonProvider.getGson().toJson(rule));
    intent.putExtra("editing", true);
    startActivityForResult(intent, 1003);
  }
}
