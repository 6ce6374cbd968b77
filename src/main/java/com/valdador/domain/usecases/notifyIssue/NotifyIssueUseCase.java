/*
 * Sends a user's issue report, with the device's Android release and maker and model, to a
 * repository and reports the outcome to a listener. A null or blank message is rejected locally
 * and never reaches the repository. The listener is optional, and every call to it is
 * null-guarded.
 */
package com.valdador.domain.usecases.notifyIssue;

import android.os.Build;

import com.valdador.datasource.dataproviders.NotifyIssueRepositoryDataProvider;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.repository.NotifyIssueRepository;

import okhttp3.ResponseBody;

public class NotifyIssueUseCase {

    NotifyIssueRepository notifyIssueRepository;

    public NotifyIssueUseCase() {
        this.notifyIssueRepository = NotifyIssueRepositoryDataProvider.INSTANCE.getRepository();
    }

    private boolean checkMessageIsValid(String message) {
        // Whitespace-only text counts as empty: "   " trims to "" and fails the check.
        if (message == null || "".equals(message.trim())) {
            return false;
        }
        return true;
    }

    public void notifyIssue(String message, String email, final NotifyIssueListener listener) {
        if (checkMessageIsValid(message)) {
            // For example, a release value of "13" gives "Android 13".
            String version = "Android " + Build.VERSION.RELEASE;
            String model = Build.MANUFACTURER + " " + Build.MODEL;

            // The email is passed on without any check here, and the outcome is reduced to true or
            // false without reading the response body.
            this.notifyIssueRepository.notifyIssue(message, email, "4.5.2-671",
                    version, model, new Callback<ResponseBody>() {
                        @Override
                        public void onError(Throwable e) {
                            if (listener != null){
                                listener.onNotifyIssueFinished(false);
                            }
                        }

                        @Override
                        public void onSuccess(ResponseBody response) {
                            if (listener != null) {
                                listener.onNotifyIssueFinished(true);
                            }
                        }
                    });
        } else {
            if (listener != null) {
                listener.onNotifyIssueNotValid();
            }
        }

    }

    /**
     * A rejected message triggers onNotifyIssueNotValid right away, while an accepted one triggers
     * onNotifyIssueFinished when the repository answers.
     */
    public interface NotifyIssueListener {
        void onNotifyIssueFinished(boolean result);

        void onNotifyIssueNotValid();
    }
}
