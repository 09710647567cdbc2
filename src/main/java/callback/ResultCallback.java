package callback;

/**
 * Told how an action (a fee request, an order, a list load) ended: paid and done, failed, or
 * canceled by the user, each with the action's result.
 */
public interface ResultCallback<T> {
    void onActionSuccess(T result);

    void onActionFailed(T result);

    void onActionCancel(T result);
}
