package com.obvivik.zen.pojo;

import com.ixvozo.toolkit.zen.pojo.BaseActionParams;
import com.ixvozo.toolkit.zen.pojo.RemoteAction;

/**
 * Pojo object for sending a remote action for finishing DB update
 * 
 */
public class FinishUpdateDBRemoteAction extends RemoteAction {

    /**
     * Keep this value fixed so instances serialized with it can still be read back.
     */
    private static final long serialVersionUID = -2691318469472316225L;
    /**
     * Public, unlike the other constants. It is also the failure value returned by
     * parseSuccessFactor.
     */
    public static final String ZERO = "0";
    private static final String ONE_HUNDRED = "100";

    /**
     * @param action the remote action to clone
     */
    public FinishUpdateDBRemoteAction(RemoteAction action) {
        super(action);
    }

    /**
     * Params object for {@link FinishUpdateDBRemoteAction}
     */
    public static class Params extends BaseActionParams {

        /**
         * The severity of the update
         */
        public String severity;

        /**
         * The result of the update. Should be parsed using
         * {@link FinishUpdateDBRemoteAction#parseSuccessFactor(boolean)}
         */
        public String result;
    }

    /**
     * Interpret success value to be external analytics friendly:
     * <ul>
     * <li> 100 - For successful actions. </li>
     * <li> 0 - For unsuccessful actions.</li>
     * </ul>
     */
    public static String parseSuccessFactor(boolean success) {
        if (success) {
            return ONE_HUNDRED;
        } else {
            return ZERO;
        }
    }
}
