/*
 * Holds the cards played to the table in one round as three piles (the lead and up to two replies)
 * and positions them on screen. play appends cards to the pile that stage points at and then
 * advances stage. For each reply it records an outcome in flags, and for an open reply it reorders
 * the cards by the combination that findCombinations returns. orderIndex turns those flags into a
 * row of ORDER that decides the stacking used by layout and getOrderedCards. save and load keep
 * the piles, flags and stage under the names cardsN, cs and ci.
 */
package com.Seldezo.Burkozel;

import android.graphics.Rect;

import java.util.ArrayList;

public class TablePile {

	/**
	 * Each row lists pile indexes bottom first; layout brings them to front in this sequence, so
	 * the last used entry is drawn on top.
	 */
	private static byte[][] ORDER = {
			{0, 1, 2}, {1, 0, 2}, {2, 0, 1}, {2, 1, 0}
		};
	
	private boolean valid = false;
	private byte[] flags;
	/**
	 * The number of piles played so far, 0 to 3; it is also the index of the pile the next play
	 * fills.
	 */
	private byte stage;
	private ArrayList<Card>[] piles;

	/**
	 * At stage 2, a first reply flagged 2 or 3 is stacked under the lead (row 1). Later, both
	 * flags choose the row: {2,1} gives {1,0,2}, {1,2} gives {2,0,1}, and a closed first reply or
	 * {2,2} gives {2,1,0}, which puts the lead on top.
	 */
	private byte orderIndex() {
		if (stage == 2) {
			if (flags[0] == 3 || flags[0] == 2) return 1;
			else return 0;
		}
		if (flags[0] == 3) return 3;
		else if ((flags[0] == 2) && (flags[1] == 1)) return 1;
		else if ((flags[0] == 1) && (flags[1] == 2)) return 2;
		else if ((flags[0] == 2) && (flags[1] == 2)) return 3;
		else return 0;
	}
	
	/**
	 * Gives how many dxShow/dyShow steps layout shifts the stack's start point. A closed table
	 * uses (stage-1)*2, e.g. 4 at stage 3.
	 */
	private byte overlap() {
		if (flags[0] == 3) return (byte) ((stage - 1) << 1);
		else if (stage == 2) return (byte) ((flags[0] == 2) ? 1 : 0);
		else return (byte) (
				((flags[0] == 2) && (flags[1] == 1)) || 
				((flags[0] == 1) && (flags[1] == 2)) ? 1 : 
				((flags[0] == 2) && (flags[1] == 2)) ? 2 : 0);
	}
	
	public byte countPoints() {
		byte res = 0;
		for (byte i = 0; i < _cls_BurKozel.playerCount; i++)
			for (byte j = 0; j < piles[i].size(); j++)
				res += piles[i].get(j).getPointValue();
		return res;
	}
	
	public void addCards(ArrayList<Card> src, boolean closed, boolean updateViews) {
		play(src, closed, updateViews, false);
	}
	
	private Rect bounds = new Rect();
	
	@SuppressWarnings("unchecked")
	public TablePile() {
		piles = new ArrayList[3];
		flags = new byte[2];
		for (byte i = 0; i < 3; i++) {
			piles[i] = new ArrayList<Card>();
			if (i < 2) flags[i] = 0;
		}
		stage = 0;
	}
	
	public TablePile(StateBundle stateBundle) {
		valid = load(stateBundle);
	}

	public void play(ArrayList<Card> cards, boolean closed, boolean updateViews, boolean emptyCards) {
		for (byte j = 0; j < cards.size(); j++) // cards played
			piles[stage].add(cards.get(j));
		// The lead only fills piles[0] and advances stage; it sets no flag.
		if (stage == 0) {
			stage++;
			if (!emptyCards) layout(updateViews);
			return;
		}
		if (!closed) {
			byte prev = (byte) (stage - 1);
			// A second reply that follows a first reply flagged 2 is matched against the lead in
			// piles[0] instead of piles[1].
			if ((stage == 2) && (flags[0] == 2)) prev--;
			ArrayList<Combination> ms = _cls_BurKozel.game.
					findCombinations(cards, piles[prev]);
			byte i = 0;
			while ((i < ms.size()) && (!ms.get(i).flagged)) i++;
			if (i >= ms.size()) i = 0; // none flagged: take the first one
			Combination max = ms.get(i);
			// The reply is refilled in the index order recorded by the chosen combination.
			piles[stage].clear();
			for (byte j = 0; j < cards.size(); j++)
				piles[stage].add(cards.get(max.indexes[j]));
			// Flag per reply: 1 if a flagged combination was found, 2 if not, 3 for a closed reply.
			flags[stage - 1] = (byte) (max.flagged ? 1 : 2);
		} else {
			flags[stage - 1] = 3;
			// Message and sound only for the last player's closed reply.
			if (stage == _cls_BurKozel.playerCount - 1) {
				_cls_BurKozel.showMessage(R.string._idc_msg_cards_discarded);
				GameHelper.playSound(GameHelper.CARDS_OUT_ID);
			}
		}
		stage++;
		if (!emptyCards) layout(updateViews);
	}
	
	public byte winningReply() {
		// The second reply flagged 1 takes precedence over the first one flagged 1; with neither,
		// the result is the lead, 0.
		return (byte) (flags[1] == 1 ? 2 : flags[0] == 1 ? 1 : 0);
	}
	
	/**
	 * Reads pile ORDER[order][k] using the size of piles[k], so the played piles are expected to
	 * hold equal card counts.
	 */
	public ArrayList<Card> getOrderedCards() {
		ArrayList<Card> res = new ArrayList<Card>();
		if (stage == 0) return res;
		byte order = orderIndex();
		for (byte k = 0; k < stage; k++)
			for (byte j = 0; j < piles[k].size(); j++) {
				byte index = ORDER[order][k];
				res.add(piles[index].get(j));
			}
		return res;
	}
	
	/**
	 * Card i of every played pile goes into column i. Columns are at most two card widths and
	 * centred in bounds, e.g. a width of 600 with 4 cards and cardWidth 100 gives 150-wide columns
	 * with the first card 25 in. Each pile higher in the stack moves up by an eighth of the card
	 * height and, unless closed, right by the same amount.
	 */
	public void layout(boolean updateViews) {
		byte size = (byte) piles[0].size();
		// Stops before bounds.width() / size could divide by zero.
		if (size == 0) return;
		boolean closed = flags[0] == 3;
		byte order = orderIndex();
		byte overlap = overlap();
		int maxSpace = bounds.width() / size;
		if (maxSpace > (2 * CardImageLoader.cardWidth)) maxSpace = 2 * CardImageLoader.cardWidth;
		int dxShow = CardImageLoader.cardHeight >> 3;
		int dyShow = CardImageLoader.cardHeight >> 3;
		for (byte i = 0; i < size; i++) {
			int xpos = bounds.left + ((bounds.width() - (maxSpace * size)) >> 1) + 
					(i * maxSpace) + ((maxSpace - CardImageLoader.cardWidth) >> 1) - 
					overlap * dxShow * (closed ? 0 : 1);
			int ypos = bounds.top + ((bounds.height() - CardImageLoader.cardHeight) >> 1) + 
					overlap * dyShow;
			for (byte k = 0; k < stage; k++) {
				byte index = ORDER[order][k];
				piles[index].get(i).setPositionUpdatingView(xpos, ypos, updateViews);
				if (!closed) xpos += dxShow;
				ypos -= dyShow;
			}
		}
		order = orderIndex();
		for (byte i = 0; i < stage; i++)
			for (byte j = 0; j < piles[ORDER[order][i]].size(); j++)
				piles[ORDER[order][i]].get(j).view.
					bringToFront();
	}
	
	public byte countFirst() {
		if (stage == 0) return 0;
		else return (byte) piles[0].size();
	}
	
	public void refreshCards() {
		for (byte j = 0; j < piles.length; j++)
			for (byte i = 0; i < piles[j].size(); i++)
				piles[j].get(i).refreshImage();
	}
	
	public byte getStage() {
		return stage;
	}
	
	public boolean isClosed() {
		return flags[0] == 3;
	}
	
	public boolean isLoaded() {
		return valid;
	}
	
	/**
	 * Returns the latest reply flagged 1, otherwise the lead; null at stage 0.
	 */
	public ArrayList<Card> getVisible() {
		if (stage == 0) return null;
		else if (stage == 1) return piles[0];
		else if (stage == 2) return (flags[0] == 1) ? piles[1] : piles[0];
		else if (stage == 3) return flags[1] == 1 ? piles[2] :
				flags[0] == 1 ? piles[1] : piles[0];
		else return null;
	}
	
	public byte getLastValue() {
		// Gives the flag of the most recent reply, so at stage 3 it is flags[1]; before any reply
		// it is 0.
		return stage >= 2 ? flags[stage - 2] : 0;
	}
	
	/**
	 * Restores the piles, flags and stage from a saved state.
	 * 
	 * @param stateBundle saved state
	 * @return false if the state could not be read
	 */
	@SuppressWarnings("unchecked")
	public boolean load(StateBundle stateBundle) {
		try {
			piles = new ArrayList[3];
			for (byte i = 0; i < 3; i++) {
				ArrayList<StateBundle> pileBundles = stateBundle.
					findChildrenNamed("cards" + String.valueOf(i));
				piles[i] = new ArrayList<Card>();
				for (int j = 0; j < pileBundles.size(); j++) {
					Card card = new Card(pileBundles.get(j));
					piles[i].add(card);
				}
			}
			// The length of flags comes from the saved entry count; 2 is used only when nothing
			// was saved.
			flags = stateBundle.getBytes("cs", 2);
			stage = stateBundle.getByte("ci", (byte) 0);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}
	
	/**
	 * Recomputes the table bounds and relayouts the cards.
	 */
	public void relayout() {
		bounds.left = _cls_BurKozel.margin + CardImageLoader.cardWidth; 
		bounds.right = _cls_BurKozel.screenWidth;
		bounds.top = _cls_BurKozel.marginY + (_cls_BurKozel.marginY >> 1) + CardImageLoader.cardHeight;
		bounds.bottom = _cls_BurKozel.screenHeight - bounds.top;
		layout(true);
	}
	
	public void clear() {
		reset(true);
	}

	public void reset(boolean animate) {
		for (byte i = 0; i < 3; i++) {
			if (animate)
				for (byte j = 0; j < piles[i].size(); j++)
					piles[i].get(j).setHighlighted(true);
			piles[i].clear();
			if (i < 2) flags[i] = 0;
		}
		stage = 0;
	}
	
	public void showCards() {
		for (byte i = 0; i < piles.length; i++)
			for (byte j = 0; j < piles[i].size(); j++)
				piles[i].get(j).bindView();
	}
	
	public void hideCards() {
		for (byte i = 0; i < piles.length; i++)
			for (byte j = 0; j < piles[i].size(); j++)
				piles[i].get(j).clearImage();
	}
	
	/**
	 * Writes the piles, flags and stage into the given state.
	 * 
	 * @param stateBundle state to write into
	 */
	public void save(StateBundle stateBundle) {
		// Every card gets its own child named cardsN after its pile, which load collects again
		// with findChildrenNamed.
		for (byte i = 0; i < 3; i++) {
			String pileStateName = "cards" + String.valueOf(i);
			for (int j = 0; j < piles[i].size(); j++) {
				StateBundle cardBundle = stateBundle.addChildNamed(pileStateName);
				piles[i].get(j).saveState(cardBundle);
			}
		}
		stateBundle.addBytes("cs", flags);
		stateBundle.addByte("ci", stage);
	}
}
