/*
 * Finishes a deal once the last dealt card's animation ends. It sorts every seat's hand, shows
 * scores when the deal opened a round, and drops the animator from the controller's list. Its
 * start also plays a deal sound.
 */
package com.Seldezo.Burkozel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DealFinishListener extends AnimatorListenerAdapter {
	
	final GameController controller;
	final boolean reveal;

	DealFinishListener(GameController controller, boolean reveal) {
		this.controller = controller;
		this.reveal = reveal;
	}

	@Override
	public void onAnimationEnd(Animator finishedAnimator) {
		super.onAnimationEnd(finishedAnimator);
		byte playerIndex = 0;
		while (playerIndex < _cls_BurKozel.playerCount) {
			controller.players.get(playerIndex).sortCards();
			if (reveal) {
				controller.players.get(playerIndex).showScore();
			}
			playerIndex++;
		}
		controller.animators.remove(finishedAnimator);
		// Posting defers the step change until this callback has returned.
		_cls_BurKozel.handler.post(new DealFinishRunnable(this));
	}

	@Override
	public void onAnimationStart(Animator startedAnimator) {
		super.onAnimationStart(startedAnimator);
		controller.playDealSound();
	}

}
