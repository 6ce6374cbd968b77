/*
 * Connects a RateAppActivity to its layout. The constructor looks up each required view in the
 * given root by id, stores it in the activity's fields, and wires five buttons to the activity's
 * handler methods through debounced click listeners. The binding also keeps its own reference to
 * each clickable view so unbind can detach its listener later. The constructor must run before any
 * bound field is used, and unbind may run only once: the second call throws because the stored
 * target is already null.
 */
package com.valdador.app.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdador.R;

public class RateAppActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so null here means the bindings have
   * already been released.
   */
  private RateAppActivity target;

  /**
   * Held separately from the activity's likeButton field so unbind can still reach the view and
   * remove its listener after that field is nulled.
   */
  private View likeButtonView;

  private View doNotLikeButtonView;

  private View doNotWantRateButtonView;

  private View suggestionYesButtonView;

  private View suggestionNoButtonView;

  /**
   * Each findRequired call throws if the id is missing from source or the view has the wrong type,
   * so a layout lacking any of these views fails here rather than later with a null field. The
   * description string only labels that error.
   */
  public RateAppActivity_ViewBinding(final RateAppActivity target, View source) {
    this.target = target;

    View view;
    target.askRateLayout = Utils.findRequiredViewAsType(source, R.id.ask_rate_layout, "field 'askRateLayout'", RelativeLayout.class);
    target.askSuggestionsLayout = Utils.findRequiredViewAsType(source, R.id.ask_suggestions_layout, "field 'askSuggestionsLayout'", RelativeLayout.class);
    target.rateTitle = Utils.findRequiredViewAsType(source, R.id.rate_title, "field 'rateTitle'", TextView.class);
    target.rateSubtitle = Utils.findRequiredViewAsType(source, R.id.rate_subtitle, "field 'rateSubtitle'", TextView.class);
    // A view that is both a field and a click target is fetched once, then cast for the field and
    // kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.like_button, "field 'likeButton' and method 'likeButtonPressed'");
    target.likeButton = Utils.castView(view, R.id.like_button, "field 'likeButton'", AppCompatButton.class);
    likeButtonView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks, so one tap calls
    // likeButtonPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likeButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.do_not_like_button, "field 'doNotLikeButton' and method 'doNotLikeButtonPressed'");
    target.doNotLikeButton = Utils.castView(view, R.id.do_not_like_button, "field 'doNotLikeButton'", AppCompatButton.class);
    doNotLikeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNotLikeButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.do_not_want_rate_button, "field 'doNotWantRateButton' and method 'doNotWantButtonPressed'");
    target.doNotWantRateButton = Utils.castView(view, R.id.do_not_want_rate_button, "field 'doNotWantRateButton'", AppCompatButton.class);
    doNotWantRateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNotWantButtonPressed();
      }
    });
    // The suggestion views are bound the same way as the rating views above, but they belong to
    // the second layout, askSuggestionsLayout.
    target.suggestionsTitle = Utils.findRequiredViewAsType(source, R.id.suggestions_title, "field 'suggestionsTitle'", TextView.class);
    target.suggestionsSubtitle = Utils.findRequiredViewAsType(source, R.id.suggestions_subtitle, "field 'suggestionsSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.suggestion_yes_button, "field 'suggestionYesButton' and method 'yesSuggestionsButtonPressed'");
    target.suggestionYesButton = Utils.castView(view, R.id.suggestion_yes_button, "field 'suggestionYesButton'", AppCompatButton.class);
    suggestionYesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yesSuggestionsButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.suggestion_no_button, "field 'suggestionNoButton' and method 'noSuggestionsButtonPressed'");
    target.suggestionNoButton = Utils.castView(view, R.id.suggestion_no_button, "field 'suggestionNoButton'", AppCompatButton.class);
    suggestionNoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noSuggestionsButtonPressed();
      }
    });
  }

  @Override
  public void unbind() {
    RateAppActivity target = this.target;
    // Guards against a double unbind. The target is then cleared before the fields, so a later
    // call also throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.askRateLayout = null;
    target.askSuggestionsLayout = null;
    target.rateTitle = null;
    target.rateSubtitle = null;
    target.likeButton = null;
    target.doNotLikeButton = null;
    target.doNotWantRateButton = null;
    target.suggestionsTitle = null;
    target.suggestionsSubtitle = null;
    target.suggestionYesButton = null;
    target.suggestionNoButton = null;

    // Removing each listener stops a click that arrives after unbind from calling into an activity
    // whose fields are now null.
    likeButtonView.setOnClickListener(null);
    likeButtonView = null;
    doNotLikeButtonView.setOnClickListener(null);
    doNotLikeButtonView = null;
    doNotWantRateButtonView.setOnClickListener(null);
    doNotWantRateButtonView = null;
    suggestionYesButtonView.setOnClickListener(null);
    suggestionYesButtonView = null;
    suggestionNoButtonView.setOnClickListener(null);
    suggestionNoButtonView = null;
  }
}
