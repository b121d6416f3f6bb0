/*
 * Holds one chain's ChainHandler entries sorted by ascending priority and lets dispatch ask them
 * from the highest priority down until one returns REQUEST_APPROVED. addHandler and removeHandler
 * change the shared list in place and, like dispatch, catch their own exceptions instead of
 * passing them to the caller.
 */
package app.handlers;

import java.util.Vector;

public class HandlerChain
{
    private final int chainId;
    /**
     * Sorted ascending by priority; equals decides whether a handler is already present.
     */
    private Vector<HandlerEntry> handlers = null;

    public class HandlerEntry
    {
        private final ChainHandler handler;
        private final int priority;

        public HandlerEntry(ChainHandler handler, int priority)
        {
            this.handler = handler;
            this.priority = priority;
        }

        public ChainHandler getHandler()
        {
            return handler;
        }

        public int getPriority()
        {
            return priority;
        }
    }

    public HandlerChain(int type)
    {
        this.handlers = new Vector<HandlerChain.HandlerEntry>();
        chainId = type;
    }

    /**
     * Since a match under any priority counts, addHandler keeps an existing handler at its old
     * priority; remove it first to change that.
     */
    private boolean containsHandler(ChainHandler handler, int priority)
    {
        boolean ret = false;

        try {
            //  Only the handler itself is compared; priority is ignored
            int nsize = this.handlers.size();

            for (int ii = 0; ii < nsize; ++ii) {
                HandlerEntry entry = this.handlers.elementAt(ii);

                ChainHandler curHandler = entry.getHandler();

                if (handler.equals(curHandler)) {
                    ret = true;

                    break;
                }
            }

        } catch (Exception ee) {
            //  Ignore
        }

        return ret;
    }

    /**
     * Example: priorities [1, 5, 9] are asked 9, then 5, then 1; if 5 approves, 1 is never asked.
     * If none approves, the answer of the last non-null handler asked is returned, which need not
     * be REQUEST_DENIED.
     */
    public int dispatch(int action, Object request)
    {
        //  Defaults to REQUEST_DENIED until a handler approves the request.

        int nret = ChainHandler.REQUEST_DENIED;

        try {
            if (this.handlers.size() == 0) {
                return ChainHandler.NO_HANDLER_INSTALLED;
            }

            final int nSize = this.handlers.size();

            //  Handlers are sorted by ascending priority, so the last one is asked first.
            for (int ii = nSize - 1; ii >= 0; --ii) {
                HandlerEntry entry = this.handlers.elementAt(ii);

                ChainHandler handler = entry.getHandler();

                // A null handler is skipped, and nret keeps the previous answer.
                if (handler != null) {
                    nret = handler.handle(action, request);

                    if (nret == ChainHandler.REQUEST_APPROVED) {
                        break;
                    }
                }
            }
        } catch (Exception ee) {
            // A handler that throws ends the walk, and the answer from the handler asked before
            // it, or REQUEST_DENIED, is returned.
            ee.printStackTrace();
        }

        return nret;
    }

    public int getChainId() {
        return chainId;
    }

    /**
     * Example: with priorities [2, 5], adding 5 inserts it before the old 5, so the older entry is
     * asked first; adding 7 appends it.
     */
    public void addHandler(ChainHandler handler, int priority)
    {
        try {
            if (this.containsHandler(handler, priority)) {
                return;
            }

            HandlerEntry entry = new HandlerEntry(handler, priority);
            int nsize = this.handlers.size();

            if (0 == nsize) {
                this.handlers.addElement(entry);
            } else {
                for (int ii = 0; ii < nsize; ++ii) {
                    int curpriority = this.handlers.elementAt(ii).getPriority();

                    if (priority <= curpriority) {
                        this.handlers.insertElementAt(entry, ii);

                        return;
                    }
                }
                //  No greater priority found, so add to end...
                this.handlers.addElement(entry);
            }
        } catch (Exception ee) {
        }
    }

    /**
     * Removes only the first equal entry; returning right after the removal keeps the loop within
     * the shrunken size.
     */
    public void removeHandler(ChainHandler handlerToRemove)
    {
        try {
            int nsize = this.handlers.size();

            for (int ii = 0; ii < nsize; ++ii) {
                final HandlerEntry entry = this.handlers.elementAt(ii);
                final ChainHandler curHandler = entry.getHandler();

                if (curHandler != null && curHandler.equals(handlerToRemove)) {
                    this.handlers.removeElementAt(ii);

                    return;
                }
            }
        } catch (Exception ee) {
        }
    }
}
