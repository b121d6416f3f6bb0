/*
 * One method, handle, takes an action code and a request and answers with one of the int result
 * codes below.
 */
package app.handlers;

public interface ChainHandler {

    int handle(int action, Object request);

    /**
     * Result codes for dispatch. NO_HANDLER_INSTALLED is returned only when the chain holds no
     * entries.
     */
    int REQUEST_APPROVED = 1;
    int REQUEST_DENIED = 2;
    int NO_HANDLER_INSTALLED = 3;

}
