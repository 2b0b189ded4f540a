/*
 * Callback interface that hands an ITotalRecallService instance to whoever implements it.
 */
package com.talvelia.totalrecall.market;

public interface ServiceConnectedListener {

	void onServiceConnected(ITotalRecallService service);

}
