package com.valdador.domain.repository;

/**
 *
 * Common Repository
 *
 * Marker interface extended by every concrete repository.
 *
 */
public interface Repository {
}
