/*
 * Base class for activities that need the service binder. It listens only while resumed, stores
 * the binder in service and calls updateUI on each connection.
 */
package com.talvelia.totalrecall.market;

import org.elvezo.ui.ThemedActivity;

public abstract class TotalRecallServiceActivity extends ThemedActivity {
    
    protected final TotalRecallApplication application = TotalRecallApplication.getInstance();

	//The service.
	protected ITotalRecallService service;

    @Override
    protected void onResume() {
        super.onResume();
        
        application.addServiceConnectedListener(serviceListener);
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	application.removeServiceConnectedListener(serviceListener);
    }
    

	private final ServiceConnectedListener serviceListener = new ServiceConnectedListener() {

		@Override
		public void onServiceConnected(ITotalRecallService binder) {
			service = binder;
			updateUI();
		}
	};
	
    /**
     * Subclasses must handle being called before service is set.
     */
    protected abstract void updateUI();

}
