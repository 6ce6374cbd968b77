/*
 * Asks the user to rate the app in two steps: a rating question and, after a negative answer, an
 * offer to send suggestions. Each answer to the rating question is saved through AnalyticsTracker,
 * and "yes" also opens the store. Suggestions go through a feedback dialog and NotifyIssueUseCase.
 * That flow ends by finishing the activity, either directly or from the result dialog shown
 * afterwards.
 */
package com.valdador.app.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdador.R;
import com.valdador.app.analytics.DialogUtils;
import com.valdador.app.dialogs.FeedbackDialogFragment;
import com.valdador.app.dialogs.InfoDialogFragment;
import com.valdador.app.managers.AnalyticsTracker;
import com.valdador.domain.usecases.notifyIssue.NotifyIssueUseCase;

public class RateAppActivity extends AppCompatActivity {

	@BindView(R.id.rate_title) TextView rateTitle;
	@BindView(R.id.rate_subtitle) TextView rateSubtitle;
	@BindView(R.id.like_button) AppCompatButton likeButton;
	@BindView(R.id.do_not_like_button) AppCompatButton doNotLikeButton;
	@BindView(R.id.do_not_want_rate_button) AppCompatButton doNotWantRateButton;
	@BindView(R.id.ask_rate_layout) RelativeLayout askRateLayout;

	@BindView(R.id.suggestions_title) TextView suggestionsTitle;
	@BindView(R.id.suggestions_subtitle) TextView suggestionsSubtitle;
	@BindView(R.id.suggestion_yes_button) AppCompatButton suggestionYesButton;
	@BindView(R.id.suggestion_no_button) AppCompatButton suggestionNoButton;
	@BindView(R.id.ask_suggestions_layout) RelativeLayout askSuggestionsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_rate_app);

		ButterKnife.bind(this);

		applyTypefaces();
	}

	// Back is ignored so the user has to answer
	@Override
	public void onBackPressed() {

	}

	private void applyTypefaces()
	{
		// Both fonts are loaded from the app's assets on each creation and applied to the titles,
		// subtitles and buttons of both steps.
		Typeface typefaceLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		Typeface typefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

		rateTitle.setTypeface(typefaceRegular);
		rateSubtitle.setTypeface(typefaceLight);
		likeButton.setTypeface(typefaceLight);
		doNotLikeButton.setTypeface(typefaceLight);
		doNotWantRateButton.setTypeface(typefaceLight);

		suggestionsTitle.setTypeface(typefaceRegular);
		suggestionsSubtitle.setTypeface(typefaceLight);
		suggestionYesButton.setTypeface(typefaceLight);
		suggestionNoButton.setTypeface(typefaceLight);
	}
	
	/**
	 * Swaps the rating question for the suggestions question on the same screen.
	 */
	private void showSuggestionsStep() {
		askRateLayout.setVisibility(View.GONE);
		askSuggestionsLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Each rating answer is saved as "yes", "no" or "not_now" before acting on it. Only "no" keeps
	 * the activity open, moving to the suggestions step.
	 */
	@OnClick void likeButtonPressed() {
		AnalyticsTracker.getInstance(this).saveUserResponse("yes");
		AnalyticsTracker.getInstance(this).openStore();
		this.finish();
	}

	@OnClick void doNotLikeButtonPressed() {
		AnalyticsTracker.getInstance(this).saveUserResponse("no");
		showSuggestionsStep();
	}

	@OnClick void doNotWantButtonPressed() {
		AnalyticsTracker.getInstance(this).saveUserResponse("not_now");
		this.finish();
	}


	/**
	 * Only reachable from the suggestions step.
	 */
	@OnClick void yesSuggestionsButtonPressed() {
		showFeedbackDialog();
	}

	@OnClick void noSuggestionsButtonPressed() {
		this.finish();
	}

	private void showFeedbackDialog() {
		final FeedbackDialogFragment feedbackDialog = FeedbackDialogFragment.newInstance();
		feedbackDialog.setListener(new FeedbackDialogFragment.OnFeedbackSubmitListener() {
			@Override
			public void onFeedbackResult(boolean confirmed, String feedbackComments, String feedbackEmail) {

				// A cancelled feedback dialog ends the activity without sending anything.
				if (confirmed) {
					NotifyIssueUseCase notifyIssueUseCase = new NotifyIssueUseCase();
					notifyIssueUseCase.notifyIssue(feedbackComments, feedbackEmail, new NotifyIssueUseCase.NotifyIssueListener() {
						@Override
						public void onNotifyIssueFinished(boolean success) {
							// On success, the activity finishes when the confirmation dialog is
							// dismissed.
							if (success) {
								InfoDialogFragment infoDialog = InfoDialogFragment.newInstance(
										getString(R.string.notification),
										getString(R.string.contact_mail_comment_sent_successfully),
										R.drawable.toast_send_img);

								infoDialog.setDismissListener(new InfoDialogFragment.DismissListener() {
									@Override
									public void onDismissed() {
										RateAppActivity.this.finish();
									}
								});

								// The saved-state check matters because showing a dialog fragment
								// after the state is saved throws an IllegalStateException.
								FragmentManager fm = getSupportFragmentManager();
								if (fm != null && !fm.isStateSaved()) {
									infoDialog.show(fm, "send_feedback");
								} else {
									// The confirmation cannot be shown once the state is saved.
									RateAppActivity.this.finish();
								}
							} else {
								// On failure, the error dialog's button finishes the activity.
								AlertDialog.Builder builder = DialogUtils.createConfirmDialogBuilder(RateAppActivity.this, "",
										getString(R.string.contact_mail_error_sending_comment), 0,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												RateAppActivity.this.finish();
											}
										});

								builder.show();
							}
						}

						@Override
						public void onNotifyIssueNotValid() {
							RateAppActivity.this.finish();
						}
					});
				} else {
					RateAppActivity.this.finish();
				}
			}
		});

		// Shown under the tag "feedback"; the outcome arrives through the listener set above.
		feedbackDialog.show(getSupportFragmentManager(), "feedback");
	}
}
