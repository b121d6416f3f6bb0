/*
 * A lazily created singleton that holds one HandlerChain per integer identifier, so repeated
 * getOrCreateChain calls with the same identifier share one chain and a new identifier adds a new
 * chain.
 */
package app.handlers;

import java.util.Vector;

public class HandlerChainRegistry
{
    /**
     * Static but assigned in the private constructor, so findChain works only after getInstance
     * has run once.
     */
    private static Vector<HandlerChain> chains;
    private static HandlerChainRegistry instance = null;

    /**
     * Singleton method.
     *
     */
    public static HandlerChainRegistry getInstance() {

        if (null == instance) {
            instance = new HandlerChainRegistry();
        }

        return (instance);
    }

    private HandlerChainRegistry()
    {
        chains = new Vector<HandlerChain>();
    }

    public HandlerChain getOrCreateChain(int nChainIdent)
    {
        HandlerChain ret = findChain(nChainIdent);

        if (ret != null) {
            return ret;
        }
        ret = new HandlerChain(nChainIdent);

        chains.addElement(ret);

        return (ret);
    }

    private static HandlerChain findChain(int nChainIdent)
    {
        HandlerChain ret = null;
        int nsize = chains.size();

        for (int ii = 0; ii < nsize; ++ii) {
            ret = chains.elementAt(ii);

            if (nChainIdent == ret.getChainId()) {
                return ret;
            }
        }

        return null;
    }

}
