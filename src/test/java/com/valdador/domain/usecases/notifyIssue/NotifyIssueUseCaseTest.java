/*
 * Checks that NotifyIssueUseCase refuses an empty, whitespace-only or null description through
 * onNotifyIssueNotValid, and that it does so before notifyIssue returns, since the outcomes are
 * read straight away without waiting.
 */
package com.valdador.domain.usecases.notifyIssue;

import static com.valdador.AppTestSupport.resetApp;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotifyIssueUseCaseTest {

    @Test
    public void blankMessageIsRefusedBeforeAnythingIsSent() {
        // The class has no @Before, so the reset runs inside the test.
        resetApp();
        List<String> outcomes = new ArrayList<>();
        NotifyIssueUseCase.NotifyIssueListener listener = new NotifyIssueUseCase.NotifyIssueListener() {
            @Override
            public void onNotifyIssueFinished(boolean result) {
                outcomes.add("finished " + result);
            }

            @Override
            public void onNotifyIssueNotValid() {
                outcomes.add("not valid");
            }
        };
        new NotifyIssueUseCase().notifyIssue("", "ana@example.com", listener);
        new NotifyIssueUseCase().notifyIssue(" \n ", "ana@example.com", listener);
        new NotifyIssueUseCase().notifyIssue(null, "ana@example.com", listener);
        // Three refusals in call order and no "finished", so nothing was sent for any of the three
        // inputs.
        assertEquals(List.of("not valid", "not valid", "not valid"), outcomes);
    }
}
