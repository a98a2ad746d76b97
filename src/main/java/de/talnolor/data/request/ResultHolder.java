package de.talnolor.data.request;

/**
 * Gives access to a stored request
 */
public interface ResultHolder<T extends BaseRequest>
{
    /**
     * T is bounded by BaseRequest, so the stored item is a request.
     */
    void setItem(T result);

    T getItem();
}
