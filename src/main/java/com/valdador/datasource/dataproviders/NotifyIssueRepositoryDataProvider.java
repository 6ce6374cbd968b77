/*
 * Enum singleton that creates one NotifyIssueRepositoryImpl on the first request and returns it on
 * every later call; the varargs are not read.
 */
package com.valdador.datasource.dataproviders;

import com.valdador.datasource.dataproviders.network.NotifyIssueRepositoryImpl;
import com.valdador.domain.repository.NotifyIssueRepository;

public enum NotifyIssueRepositoryDataProvider {

    INSTANCE;

    private NotifyIssueRepository repository;

    public NotifyIssueRepository getRepository(Object... args) {
        if ( repository == null) {
            repository = new NotifyIssueRepositoryImpl();
        }

        return repository;
    }
}
