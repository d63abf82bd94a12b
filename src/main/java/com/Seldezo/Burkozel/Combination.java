/*
 * Accumulates scores for up to four cards picked by index from a card list: each addIndex call
 * stores the index and adds the card's point, hand-value and priority figures to running byte
 * totals.
 */
package com.Seldezo.Burkozel;

import java.util.ArrayList;

public class Combination {
	
	public byte trumpCount;
	public byte plainPoints = 0;
	public byte bonusPoints = 0;
	public byte totalPoints = 0;
	public byte tablePoints;
	public byte[] indexes = new byte[4];
	public boolean flagged = false;
	public byte points;
	public byte extraPoints;
	private byte count = 0;
	
	public Combination(byte tablePoints) {
		this.tablePoints = tablePoints;
		points = (byte) 0;
		extraPoints = (byte) 0;
	}
	
	public void addIndex(ArrayList<Card> cards, byte index) {
		// indexes has four slots, so a fifth call throws; the byte sums wrap past 127.
		indexes[count++] = index;
		Card c = cards.get(index);
		byte cp = c.getPointValue();
		totalPoints += cp;
		// Trump cards count toward trumpCount and bonusPoints; others add their points to
		// plainPoints.
		if (c.trump) {
			bonusPoints += c.getPriority(cards);
			trumpCount++;
		} else plainPoints += cp;
		points += c.getValueInHand(cards);
		extraPoints += c.getPriority(cards);
	}
}
