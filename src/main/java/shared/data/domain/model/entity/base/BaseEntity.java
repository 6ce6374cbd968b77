package shared.data.domain.model.entity.base;

/**
 * Base of the domain entities and DTOs. It holds no state; BaseMapper converts its subclasses
 * field by field.
 */
public class BaseEntity {
}
