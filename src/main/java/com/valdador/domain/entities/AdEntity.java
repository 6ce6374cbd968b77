/*
 * Empty entity type that only inherits BaseEntity and adds no fields or behaviour.
 */
package com.valdador.domain.entities;

import shared.data.domain.model.entity.base.BaseEntity;

public class AdEntity extends BaseEntity {
}
