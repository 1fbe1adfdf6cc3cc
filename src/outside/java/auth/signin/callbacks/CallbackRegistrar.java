package auth.signin.callbacks;

/**
 * Accepts callbacks that receive {@link CallbackEvent} values.
 */
public interface CallbackRegistrar {
    /**
     * Adds a callback.
     *
     * @param callback the callback to add
     */
    void addCallback(Callback callback);

    /**
     * Callback receiving {@link CallbackEvent} values.
     */
    interface Callback {
        /**
         * Called once for each event delivered to this callback.
         */
        void onEvent(CallbackEvent event);
    }
}
