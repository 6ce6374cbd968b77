package shared.data.domain.model.response.base;

/**
 * Base of the datasource models that Gson reads from the network. It holds no state.
 */
public class BaseData {
}
