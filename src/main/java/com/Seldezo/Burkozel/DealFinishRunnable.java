/*
 * Advances the controller to step 2 after a round-opening deal, otherwise to step 1.
 */
package com.Seldezo.Burkozel;

class DealFinishRunnable implements Runnable {
	
	final DealFinishListener listener;

	DealFinishRunnable(DealFinishListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.controller.advanceState(listener.reveal ? (byte) 2 : (byte) 1);
	}
	
}
